/*
 * Shows one entry of the shared Constants.product_detail_array as a detail card for a single
 * posting channel. onCreateView reads the entry position from the fragment arguments and binds
 * every view through setInitializeVariable. It then runs a series of independent channel checks on
 * the entry's code; these set the logo, hide rows and relabel headings. Generic passes then fill
 * or hide the price, promotional line, hashtag, category and collection, depending on what the
 * channel checks left visible, and the job status picks a status icon. The shared list must still
 * hold the position when the view is created; if it doesn't, the app restarts at the splash
 * screen.
 */
package com.evnelio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.evnelio.R;
import com.evnelio.activity.SplashActivity;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;

import java.util.Currency;

/**
 * Keeps only the position and the bound views; every value is read again from the static list on
 * each access rather than cached, so the list must not shrink while onCreateView runs.
 */
public class PostChannelDetailFragment extends Fragment {
	
	/**
	 * Position of the entry in Constants.product_detail_array; Bundle.getInt returns 0 when
	 * "section_number" is absent, so a missing key shows the first entry instead of failing.
	 */
	int index ; 
	String code ;
	ImageView channel_logo, status_logo ;
	/**
	 * Value views; name also carries the tweet text for Twitter, and errorText is made visible
	 * only by the Instagram branch when there is no usable promotional line.
	 */
	Textview_Proximanova_Content name, collection, category,tag, detail, promotional, hashtag, errorText ,
			product_price ;
	Textview_Proximanova_Heading promoHeading, detailHeading, nameHeading, hashtagHeading, 
			collectionHeading, categoryHeading, tagHeading ;
	/**
	 * Row containers; hiding one removes the value row, while the matching heading views are
	 * hidden through their own fields.
	 */
	LinearLayout promotional_linear,name_linear, description_linear,hastag_linear, 
			collection_linear , category_linear, tag_linear;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment manager adds the returned view to
		// the container itself.
		View rootView = inflater.inflate(
				R.layout.fragment_post_channel_detail, container, false);
		// getArguments must be non-null here; this line runs before the try, so a fragment created
		// without arguments throws NullPointerException instead of going to the splash screen.
		Bundle args = getArguments();
		index = args.getInt("section_number");
		code = args.getString("sectionm_code");
		
		// Binding must come before any visibility or text call below, since every branch and pass
		// writes to these fields; a null field would throw outside the handled exception type.
		setInitializeVariable(rootView);
		
		// Only IndexOutOfBoundsException from the list lookup is handled; any other exception
		// propagates out of onCreateView.
		try {
		// Starts with the error line hidden; only the Instagram branch can show it again.
		if (errorText.getVisibility() == View.VISIBLE) {
			errorText.setVisibility(View.GONE);
		}
		// Default of two lines for the name; the Twitter branch raises it to five because it
		// writes the whole tweet into this view.
		name.setMaxLines(2);
		
		// The channel checks are separate ifs, not else-ifs, so every matching check runs in
		// order. Most match by substring with contains, while facebook_page, tumblr and facebook
		// need the exact code; for example "facebook_page" skips the "facebook" check because
		// contentEquals compares the whole string.
		if (Constants.product_detail_array.get(index).getCode().contains("instagram")) {
			channel_logo.setImageResource(R.drawable.instagram);
			detailHeading.setVisibility(View.GONE);
			hashtagHeading.setVisibility(View.GONE);
			nameHeading.setVisibility(View.GONE);
			product_price.setVisibility(View.GONE);
			name_linear.setVisibility(View.GONE);
			description_linear.setVisibility(View.GONE);
			hastag_linear.setVisibility(View.GONE);
			collection_linear.setVisibility(View.GONE);
			category_linear.setVisibility(View.GONE);
			tag_linear.setVisibility(View.GONE);
			
			

			// Instagram shows only the promotional line. A null, empty or literal "null" value
			// hides the row and its heading and shows errorText in their place.
			if (Constants.product_detail_array.get(index)
					.getPromotionalLine() != null
					&& Constants.product_detail_array.get(index)
							.getPromotionalLine().length() > 0) {
				if (!Constants.product_detail_array.get(index).getPromotionalLine().contentEquals("null")) {
				promotional
						.setText(Constants.product_detail_array.get(index)
								.getPromotionalLine());
			}  else {
				promotional_linear.setVisibility(View.GONE);
				promoHeading.setVisibility(View.GONE);
				errorText.setVisibility(View.VISIBLE);
				}
			} else {
				errorText.setVisibility(View.VISIBLE);
				promotional_linear.setVisibility(View.GONE);
				promoHeading.setVisibility(View.GONE);
			}
		} 
		// Wanelo keeps the name, promotional, collection and category rows; the promotional,
		// collection and category texts set here are checked again by the generic passes below,
		// which hide a row whose value is empty or "null".
		if (Constants.product_detail_array.get(index).getCode().contains("wanelo")) {
			channel_logo.setImageResource(R.drawable.wanelo_64);
			detailHeading.setVisibility(View.GONE);
			description_linear.setVisibility(View.GONE);
			product_price.setVisibility(View.GONE);
			hashtagHeading.setVisibility(View.GONE);
			hastag_linear.setVisibility(View.GONE);
			tag_linear.setVisibility(View.GONE);
			


				
						promotional.setText(Constants
								.product_detail_array.get(index)
								.getPromotionalLine());
						
						name.setText(Constants
								.product_detail_array.get(index)
								.getName());
						collection
						.setText(Constants
								.product_detail_array.get(index)
								.getCollection_selected());		
						category.setText(Constants
								.product_detail_array.get(index)
								.getCategory_selected());

		}
		// Keep shows only the name and collection rows, both written unchecked.
		if (Constants.product_detail_array.get(index).getCode().contains("keep")) {
			channel_logo.setImageResource(R.drawable.keep);
			detailHeading.setVisibility(View.GONE);
			promotional_linear.setVisibility(View.GONE);
			promoHeading.setVisibility(View.GONE);
			description_linear.setVisibility(View.GONE);
			hashtagHeading.setVisibility(View.GONE);
			hastag_linear.setVisibility(View.GONE);
			category_linear.setVisibility(View.GONE);
			product_price.setVisibility(View.GONE);
			tag_linear.setVisibility(View.GONE);
			


				
						name.setText(Constants
								.product_detail_array.get(index)
								.getName());
						collection
						.setText(Constants
								.product_detail_array.get(index)
								.getCollection_selected());		


		}

		// Exact match on the whole code, unlike the contains checks around it.
		if (Constants.product_detail_array.get(index).getCode()
				.contentEquals("facebook_page")) {
			channel_logo.setImageResource(R.drawable.facebook_page);
			detailHeading.setVisibility(View.GONE);
			description_linear.setVisibility(View.GONE);
			hashtagHeading.setVisibility(View.GONE);
			hastag_linear.setVisibility(View.GONE);
			// The collection row is reused to show the page.
			collectionHeading.setText("Your Page :");
			category_linear.setVisibility(View.GONE);
			tag_linear.setVisibility(View.GONE);
			
			// When the entry isn't flagged to show a price, the price, the name value and its
			// heading are hidden, and the promotional heading is relabelled as the image caption;
			// name_linear itself stays visible.
			if (!Constants.product_detail_array.get(index).isShowPrice() ) {
				product_price.setVisibility(View.GONE);
				name.setVisibility(View.GONE);
				nameHeading.setVisibility(View.GONE);
				promoHeading.setText("Image Caption");
			}
			
			promotional
					.setText(Constants.product_detail_array.get(index)
							.getPromotionalLine());
			// Null, empty or the literal text "null" all leave the name blank rather than printing
			// "null".
			if (Constants.product_detail_array.get(index)
    				.getName() != null && Constants.product_detail_array.get(index)
							.getName().length() > 0 && !Constants.product_detail_array.get(index).getName().contentEquals("null")) {
				name.setText(Constants
    				.product_detail_array.get(index).getName());
    		} else {
    		name.setText("");
    		}
			
			
			collection
			.setText(Constants
					.product_detail_array.get(index)
					.getCollection_selected());
		}

		// Twitter reuses the name row for the tweet: it writes the promotional line into name,
		// allows five lines and relabels the heading, while every other row, including the price,
		// is hidden.
		if (Constants.product_detail_array.get(index).getCode()
				.contains("twitter")) {

			channel_logo.setImageResource(R.drawable.twitter);
			detailHeading.setVisibility(View.GONE);
			promotional_linear.setVisibility(View.GONE);
			promoHeading.setVisibility(View.GONE);
			product_price.setVisibility(View.GONE);
			hashtagHeading.setVisibility(View.GONE);
			hastag_linear.setVisibility(View.GONE);
			collection_linear.setVisibility(View.GONE);
			category_linear.setVisibility(View.GONE);
			tag_linear.setVisibility(View.GONE);
			promotional_linear.setVisibility(View.GONE);
			description_linear.setVisibility(View.GONE);
			
				name.setText(Constants
    				.product_detail_array.get(index)
    				.getPromotionalLine());
				name.setMaxLines(5);
				nameHeading.setText("Tweet :");
		}

		if (Constants.product_detail_array.get(index).getCode()
				.contains("pinterest")) {
			// Pinterest keeps the name and collection, with the collection relabelled as the
			// board.
			channel_logo.setImageResource(R.drawable.pinterest);
			detailHeading.setVisibility(View.GONE);
			promotional_linear.setVisibility(View.GONE);
			promoHeading.setVisibility(View.GONE);
			description_linear.setVisibility(View.GONE);
			product_price.setVisibility(View.GONE);
			hashtagHeading.setVisibility(View.GONE);
			hastag_linear.setVisibility(View.GONE);
			tag_linear.setVisibility(View.GONE);
			collectionHeading.setText("Board :");
			category_linear.setVisibility(View.GONE);
			


				
						name.setText(Constants
								.product_detail_array.get(index)
								.getName());
						collection
						.setText(Constants
								.product_detail_array.get(index)
								.getCollection_selected());		


		}

		// YouTube keeps the promotional, hashtag, name, collection (as channel) and category (as
		// video category) rows; the price is hidden, and the hashtag row is left for the hashtag
		// pass to fill or hide.
		if (Constants.product_detail_array.get(index).getCode()
				.contains("youtube")) {
			channel_logo.setImageResource(R.drawable.youtube);
			detailHeading.setVisibility(View.GONE);
			description_linear.setVisibility(View.GONE);
			product_price.setVisibility(View.GONE);
			tag_linear.setVisibility(View.GONE);
			collectionHeading.setText("Channel :");
			categoryHeading.setText("Video Category :");

			
			
						promotional
								.setText(Constants
										.product_detail_array.get(index)
										.getPromotionalLine());
						name.setText(Constants
								.product_detail_array.get(index)
								.getName());
						collection
						.setText(Constants
								.product_detail_array.get(index)
								.getCollection_selected());
						category
						.setText(Constants
								.product_detail_array.get(index)
								.getCategory_selected());


		}

		// TikTok shows only the promotional line; unlike Instagram, a missing value just hides the
		// row in the generic pass below, and errorText stays hidden.
		if (Constants.product_detail_array.get(index).getCode()
				.contains("tiktok")) {
			channel_logo.setImageResource(R.drawable.tiktok);
			detailHeading.setVisibility(View.GONE);
			hashtagHeading.setVisibility(View.GONE);
			nameHeading.setVisibility(View.GONE);
			name_linear.setVisibility(View.GONE);
			description_linear.setVisibility(View.GONE);
			product_price.setVisibility(View.GONE);
			tag_linear.setVisibility(View.GONE);
			collection_linear.setVisibility(View.GONE);
			category_linear.setVisibility(View.GONE);
			hastag_linear.setVisibility(View.GONE);
			
						promotional.setText(Constants
                                .product_detail_array.get(index)
                               .getPromotionalLine());

		}
		// Tumblr hides the price in every case; isShowPrice only decides whether the name is shown
		// and how the promotional heading reads.
		if (Constants.product_detail_array.get(index).getCode().contentEquals("tumblr")) {
			channel_logo.setImageResource(R.drawable.tumblr);
			detailHeading.setVisibility(View.GONE);
			description_linear.setVisibility(View.GONE);
			product_price.setVisibility(View.GONE);
			collectionHeading.setText("Blog :");
			category_linear.setVisibility(View.GONE);
			tag_linear.setVisibility(View.GONE);
			
			if (!Constants.product_detail_array.get(index).isShowPrice()) {
				name.setVisibility(View.GONE);
				nameHeading.setVisibility(View.GONE);
				promoHeading.setText("Image Caption");
			}
			
			
			promotional.setText(Constants
                    .product_detail_array.get(index)
                   .getPromotionalLine());
			name.setText(Constants
							.product_detail_array.get(index)
							.getName());
					collection
							.setText(Constants
									.product_detail_array.get(index)
									.getCollection_selected());
			
		}

		// Plain Facebook hides the collection and category, unlike facebook_page, which shows the
		// page as collection; the price stays visible only when isShowPrice is true, and then goes
		// through the price pass.
		if (Constants.product_detail_array.get(index).getCode().contentEquals("facebook")) {
			channel_logo.setImageResource(R.drawable.facebook);
			detailHeading.setVisibility(View.GONE);
			description_linear.setVisibility(View.GONE);
			hashtagHeading.setVisibility(View.GONE);
			hastag_linear.setVisibility(View.GONE);
			collection_linear.setVisibility(View.GONE);
			category_linear.setVisibility(View.GONE);
			tag_linear.setVisibility(View.GONE);
			promotional.setText(Constants
                    .product_detail_array.get(index)
                   .getPromotionalLine());
						 // Same blanking rule as facebook_page: null, empty or "null" gives an
						 // empty name; the view is then hidden anyway when isShowPrice is false.
						 if (Constants.product_detail_array.get(index)
						    				.getName() != null && Constants.product_detail_array.get(index)
						    				.getName().length() > 0 && !Constants.product_detail_array.get(index).getName().contentEquals("null")) {
						       name.setText(Constants
						    				.product_detail_array.get(index).getName());
                    		} else {
                    			name.setText("");
                    		}
			
			
			if (!Constants.product_detail_array.get(index).isShowPrice() ) {
				product_price.setVisibility(View.GONE);
				name.setVisibility(View.GONE);
				nameHeading.setVisibility(View.GONE);
				promoHeading.setText("Image Caption");
			}
			
			

		}

		// Fancy keeps the name, detail, collection (as list) and category rows, and is one of
		// several branches that fill the description row from getDetail.
		if (Constants.product_detail_array.get(index).getCode()
				.contains("fancy")) {
			channel_logo.setImageResource(R.drawable.fancy);
			promotional_linear.setVisibility(View.GONE);
			promoHeading.setVisibility(View.GONE);
			product_price.setVisibility(View.GONE);
			hashtagHeading.setVisibility(View.GONE);
			hastag_linear.setVisibility(View.GONE);
			tag_linear.setVisibility(View.GONE);
			collectionHeading.setText("List :");
			


				
						name.setText(Constants
								.product_detail_array.get(index)
								.getName());
						detail.setText(Constants
								.product_detail_array.get(index)
								.getDetail());
						collection
								.setText(Constants
										.product_detail_array.get(index)
										.getCollection_selected());
						category.setText(Constants
								.product_detail_array.get(index)
								.getCategory_selected());



		}
		// We Heart It keeps the hashtag row and fills it here; the hashtag pass later writes the
		// same value again or hides the row if it is empty or "null".
		if (Constants.product_detail_array.get(index).getCode().contains("weheartit")) {
			channel_logo.setImageResource(R.drawable.weheartit_64);
			detailHeading.setVisibility(View.GONE);
			promotional_linear.setVisibility(View.GONE);
			promoHeading.setVisibility(View.GONE);
			description_linear.setVisibility(View.GONE);
			product_price.setVisibility(View.GONE);
			
			collectionHeading.setText("Collection :");
			category_linear.setVisibility(View.GONE);
			tag_linear.setVisibility(View.GONE);
			
				name.setText(Constants
						.product_detail_array.get(index)
						.getName());
				hashtag.setText(Constants
						.product_detail_array.get(index).getHashtag());
				collection
						.setText(Constants
								.product_detail_array.get(index)
								.getCollection_selected());
			


		}
		
		// The Hunt keeps the name, detail and collection (as hunt); its category row is hidden.
		if (Constants.product_detail_array.get(index).getCode().contains("thehunt")) {
			channel_logo.setImageResource(R.drawable.thehunt);
			promotional_linear.setVisibility(View.GONE);
			promoHeading.setVisibility(View.GONE);
			product_price.setVisibility(View.GONE);
			hashtagHeading.setVisibility(View.GONE);
			hastag_linear.setVisibility(View.GONE);
			tag_linear.setVisibility(View.GONE);
			collectionHeading.setText("Hunt :");
			category_linear.setVisibility(View.GONE);
		
				name.setText(Constants
						.product_detail_array.get(index)
						.getName());
				detail.setText(Constants
						.product_detail_array.get(index)
						.getDetail());
				collection
						.setText(Constants
								.product_detail_array.get(index)
								.getCollection_selected());
			


		}
		
		// Shopcade keeps the name, detail, collection (as list) and category rows, like Fancy.
		if (Constants.product_detail_array.get(index).getCode().contains("shopcade")) {
			channel_logo.setImageResource(R.drawable.shopcade);
			promotional_linear.setVisibility(View.GONE);
			promoHeading.setVisibility(View.GONE);
			product_price.setVisibility(View.GONE);
			hashtagHeading.setVisibility(View.GONE);
			hastag_linear.setVisibility(View.GONE);
			tag_linear.setVisibility(View.GONE);
			collectionHeading.setText("List :");			
			
			
						name.setText(Constants
								.product_detail_array.get(index)
								.getName());
						detail.setText(Constants
								.product_detail_array.get(index)
								.getDetail());
						collection
								.setText(Constants
										.product_detail_array.get(index)
										.getCollection_selected());
						category.setText(Constants
								.product_detail_array.get(index)
								.getCategory_selected());
			


		}
		
		// Polyvore keeps the name, hashtag and collection rows, with no description or category.
		if (Constants.product_detail_array.get(index).getCode().contains("polyvore")) {
			channel_logo.setImageResource(R.drawable.polyvore);
			detailHeading.setVisibility(View.GONE);
			promotional_linear.setVisibility(View.GONE);
			promoHeading.setVisibility(View.GONE);
			description_linear.setVisibility(View.GONE);
			product_price.setVisibility(View.GONE);
			tag_linear.setVisibility(View.GONE);
			collectionHeading.setText("Collection :");
			category_linear.setVisibility(View.GONE);
			
			
						name.setText(Constants
								.product_detail_array.get(index)
								.getName());
						hashtag.setText(Constants
								.product_detail_array.get(index).getHashtag());
						collection
								.setText(Constants
										.product_detail_array.get(index)
										.getCollection_selected());
					


		}
		
		// Juxtapost keeps the name, detail and collection rows.
		if (Constants.product_detail_array.get(index).getCode().contains("juxtapost")) {
			channel_logo.setImageResource(R.drawable.juxtapost);
			promotional_linear.setVisibility(View.GONE);
			promoHeading.setVisibility(View.GONE);
			product_price.setVisibility(View.GONE);
			hashtagHeading.setVisibility(View.GONE);
			hastag_linear.setVisibility(View.GONE);
			collectionHeading.setText("Collection :");
			category_linear.setVisibility(View.GONE);
			tag_linear.setVisibility(View.GONE);
			
				name.setText(Constants
						.product_detail_array.get(index)
						.getName());
				detail.setText(Constants
						.product_detail_array.get(index)
						.getDetail());
				collection
						.setText(Constants
								.product_detail_array.get(index)
								.getCollection_selected());
			


		}
		
		// Wheretoget is the only channel branch that keeps the tag row, labelled Tag, alongside
		// garment and sex as the collection and category labels; no later pass checks the tag, so
		// an empty value shows as empty text.
		if (Constants.product_detail_array.get(index).getCode().contains("wheretoget")) {
			channel_logo.setImageResource(R.drawable.wheretoget);
			promotional_linear.setVisibility(View.GONE);
			promoHeading.setVisibility(View.GONE);
			product_price.setVisibility(View.GONE);
			hashtagHeading.setVisibility(View.GONE);
			hastag_linear.setVisibility(View.GONE);
			collectionHeading.setText("Garment :");
			categoryHeading.setText("Sex :");
			tagHeading.setText("Tag :");
			
				name.setText(Constants
						.product_detail_array.get(index)
						.getName());
				detail.setText(Constants
						.product_detail_array.get(index)
						.getDetail());
				collection
						.setText(Constants
								.product_detail_array.get(index)
								.getCollection_selected());
				category
				.setText(Constants
						.product_detail_array.get(index)
						.getCategory_selected());
				tag
				.setText(Constants
						.product_detail_array.get(index)
						.getTag_selected());

		}
		
		// Matched by the substring "kit", so any code containing those three letters runs this
		// branch in addition to any other branch it matches.
		if (Constants.product_detail_array.get(index).getCode().contains("kit")) {
			channel_logo.setImageResource(R.drawable.kit);
			promotional_linear.setVisibility(View.GONE);
			promoHeading.setVisibility(View.GONE);
			product_price.setVisibility(View.GONE);
			hashtagHeading.setVisibility(View.GONE);
			hastag_linear.setVisibility(View.GONE);
			collectionHeading.setText("Kit :");
			category_linear.setVisibility(View.GONE);
			tag_linear.setVisibility(View.GONE);
			
			
				name.setText(Constants
						.product_detail_array.get(index)
						.getName());
				detail.setText(Constants
						.product_detail_array.get(index)
						.getDetail());
				collection
						.setText(Constants
								.product_detail_array.get(index)
								.getCollection_selected());
			


		}

		// The generic passes run after all channel branches and only touch rows those branches
		// left visible, so a field a channel hid is never shown again. The price is shown only
		// when it is non-null, non-empty and not the literal "null"; otherwise the price view is
		// hidden.
		if (product_price.getVisibility() == View.VISIBLE) {
			if (Constants.product_detail_array.get(index).getPrice() != null
					&& Constants.product_detail_array.get(index).getPrice()
							.length() > 0) {
				if (!Constants.product_detail_array.get(index).getPrice()
						.contentEquals("null")) {
					// Currency.getInstance needs an ISO 4217 code. A null code throws
					// NullPointerException and an unknown code throws IllegalArgumentException;
					// in those cases the amount is shown without a symbol.
					String currencySymbol = "";
					try {
						Currency c = Currency
								.getInstance(Constants.product_detail_array
										.get(index).getCurrency());
						currencySymbol = c.getSymbol();
					} catch (NullPointerException | IllegalArgumentException e) {
						currencySymbol = "";
					}
					// The is_phone string resource picks the format: with a symbol "$" and price
					// "12.50", phone layouts show "$ 12.50" and others show "Price: $ 12.50"; with
					// no symbol the text keeps a leading space, as in " 12.50".
					if (getActivity().getResources()
							.getString(R.string.is_phone)
							.contentEquals("phone")) {
						product_price.setText(currencySymbol
								+ " "
								+ Constants.product_detail_array.get(index)
										.getPrice());
					} else {
						product_price.setText("Price: " + currencySymbol + " "
								+ Constants.product_detail_array.get(index)
										.getPrice());
					}
				} else {
					product_price.setVisibility(View.GONE);
				}
			} else {
				product_price.setVisibility(View.GONE);
			}
		}

		// Applies the null, empty and "null" rule to every branch that left the promotional row
		// visible, including those that set the text unchecked; hiding here does not show
		// errorText.
		if (promotional_linear.getVisibility() == View.VISIBLE) {
			if (Constants.product_detail_array.get(index)
					.getPromotionalLine() != null
					&& Constants.product_detail_array.get(index)
							.getPromotionalLine().length() > 0) {
				if (!Constants.product_detail_array.get(index)
						.getPromotionalLine().contentEquals("null")) {
					promotional
							.setText(Constants.product_detail_array.get(index)
									.getPromotionalLine());
				} else {
					promotional_linear.setVisibility(View.GONE);
					promoHeading.setVisibility(View.GONE);
				}
			} else {
				promotional_linear.setVisibility(View.GONE);
				promoHeading.setVisibility(View.GONE);
			}
		}
		// Only branches that left the hashtag row visible reach this check, for example YouTube,
		// We Heart It and Polyvore.
		if (hastag_linear.getVisibility() == View.VISIBLE) {
			if (Constants.product_detail_array.get(index)
					.getHashtag() != null
					&& Constants.product_detail_array.get(index).getHashtag()
							.length() > 0) {
				if (!Constants.product_detail_array.get(index).getHashtag()
						.contentEquals("null")) {
					hashtag.setText(Constants.product_detail_array
							.get(index).getHashtag());
				} else {
					hastag_linear.setVisibility(View.GONE);
					hashtagHeading.setVisibility(View.GONE);
				}
			} else {
				hastag_linear.setVisibility(View.GONE);
				hashtagHeading.setVisibility(View.GONE);
			}
		}
		
		// Checks the category TextView's own visibility, which hiding category_linear does not
		// change, so this also runs for channels that hid the row; in that case hiding only
		// repeats what the branch already did.
		if (category.getVisibility() == View.VISIBLE) {
			if (Constants.product_detail_array.get(index)
					.getCategory_selected()  != null
					&& Constants.product_detail_array.get(index).getCategory_selected() 
							.length() > 0) {
				if (!Constants.product_detail_array.get(index).getCategory_selected() 
						.contentEquals("null")) {
					category
							.setText(Constants.product_detail_array.get(index)
									.getCategory_selected());
				} else {
					category_linear.setVisibility(View.GONE);
					categoryHeading.setVisibility(View.GONE);
				}
			} else {
				category_linear.setVisibility(View.GONE);
				categoryHeading.setVisibility(View.GONE);
			}
		}
		
		// Same rule for the collection; for a channel such as Twitter that hid collection_linear,
		// an empty value just hides the already hidden row and heading again.
		if (collection.getVisibility() == View.VISIBLE) {
			if (Constants.product_detail_array.get(index)
					.getCollection_selected()  != null
					&& Constants.product_detail_array.get(index).getCollection_selected()
							.length() > 0) {
				if (!Constants.product_detail_array.get(index).getCollection_selected()
						.contentEquals("null")) {
					collection
							.setText(Constants.product_detail_array.get(index)
									.getCollection_selected());
				} else {
					collection_linear.setVisibility(View.GONE);
					collectionHeading.setVisibility(View.GONE);
				}
			} else {
				collection_linear.setVisibility(View.GONE);
				collectionHeading.setVisibility(View.GONE);
			}
		}
		
		// The status icon starts hidden and is shown only for job status "200", "500" or "100",
		// each with its own drawable; any other value or null leaves no icon.
		status_logo.setVisibility(View.GONE);
		if (Constants.product_detail_array.get(index).getJob_status()  != null
				&& Constants.product_detail_array.get(index).getJob_status()
						.contentEquals("200")) {
			status_logo.setVisibility(View.VISIBLE);
			status_logo.setImageResource(R.drawable.ic_success_scheduled);
		} else if (Constants.product_detail_array.get(index).getJob_status()  != null
				&& Constants.product_detail_array.get(index).getJob_status()
				.contentEquals("500")) {
			status_logo.setVisibility(View.VISIBLE);
			status_logo.setImageResource(R.drawable.ic_failed);
		} else if (Constants.product_detail_array.get(index).getJob_status()  != null
				&& Constants.product_detail_array.get(index).getJob_status()
				.contentEquals("100")) {
			status_logo.setVisibility(View.VISIBLE);
			status_logo.setImageResource(R.drawable.ic_queued); }
		

	} catch (IndexOutOfBoundsException e) {
		// the product details are gone, so start over from the splash screen
		Intent intent = new Intent(getActivity(), SplashActivity.class);
		// NEW_TASK together with CLEAR_TASK drops the current back stack so the splash screen
		// starts a fresh task; finish then ends the hosting activity.
		intent.addFlags(
		Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		getActivity().finish();
	
	}
	
		
		
		// Returned on the restart path too, so the fragment still gets a view whose fields may be
		// only partly filled.
		return rootView;
	}
	
	/**
	 * Looks up every view once by id; each cast requires the layout to use that exact class, and a
	 * missing id leaves a null field whose first use in onCreateView throws outside the handled
	 * exception type.
	 */
	private void setInitializeVariable(View main) {
		
		channel_logo = (ImageView)main.findViewById(R.id.channel_logo);
		status_logo= (ImageView)main.findViewById(R.id.status_logo);
		errorText = (Textview_Proximanova_Content)main.findViewById(R.id.errorText);
		
		// The ids don't follow the field names (editText1 is the name, editText21 the detail,
		// editText31 the promotional line), so change them only together with the layout.
		name = (Textview_Proximanova_Content)main.findViewById(R.id.editText1);
		collection = (Textview_Proximanova_Content)main.findViewById(R.id.collectionText);
		category = (Textview_Proximanova_Content)main.findViewById(R.id.editText22);
		tag = (Textview_Proximanova_Content)main.findViewById(R.id.editText32);
		detail = (Textview_Proximanova_Content)main.findViewById(R.id.editText21);
		promotional = (Textview_Proximanova_Content)main.findViewById(R.id.editText31);
		hashtag = (Textview_Proximanova_Content)main.findViewById(R.id.editText41);
		product_price = (Textview_Proximanova_Content) main.findViewById(R.id.price_title);
		
		promoHeading = (Textview_Proximanova_Heading) main.findViewById(R.id.promo_title);
		detailHeading = (Textview_Proximanova_Heading)main.findViewById(R.id.desc_title);
		nameHeading = (Textview_Proximanova_Heading)main.findViewById(R.id.name_title);
		hashtagHeading = (Textview_Proximanova_Heading)main.findViewById(R.id.hashtag_title);
		// textview4, textview5 and textview6 are the collection, category and tag headings that
		// the channel branches relabel.
		collectionHeading = (Textview_Proximanova_Heading)main.findViewById(R.id.textview4);
		categoryHeading = (Textview_Proximanova_Heading)main.findViewById(R.id.textview5);
		tagHeading = (Textview_Proximanova_Heading)main.findViewById(R.id.textview6);
		
		promotional_linear = (LinearLayout) main.findViewById(R.id.LinearLayout11);
		name_linear =  (LinearLayout) main.findViewById(R.id.LinearLayout21);
		description_linear = (LinearLayout) main.findViewById(R.id.LinearLayout31);
		hastag_linear = (LinearLayout) main.findViewById(R.id.LinearLayout41);
		collection_linear = (LinearLayout) main.findViewById(R.id.collectionLayout);
		category_linear = (LinearLayout) main.findViewById(R.id.categoryLayout);
		tag_linear = (LinearLayout) main.findViewById(R.id.tagLayout);
	}
	
}
