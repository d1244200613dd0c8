/*
 * Shows one kind of gallery, chosen by the "type" argument, as a paged two-column grid. Items are
 * fetched 18 per page from a Retrofit service and parsed by hand from JSON into
 * EvnelioGalleryModel items. onCreateView sets up the views, builds the adapter and asks for page
 * 1. The adapter's load-more callback, swipe-to-refresh and changeFilterCall all go through
 * setServiceResponse and share pagenumb, loadMore, serviceprogress and uploaded_collages_list.
 * Item actions reported by the adapter lead to share, preview, draft or delete flows, and each of
 * those sends its own request behind a progress dialog. Several flows hand data to the next screen
 * through static fields of Constants, set just before startActivity.
 */
package com.evnelio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.andexert.library.RippleView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.activity.PostSaleActivity;
import com.evnelio.activity.PreviewVideoActivity;
import com.evnelio.activity.ShoutOutActivity;
import com.evnelio.activity.SplashActivity;
import com.evnelio.adapter.EvnelioGalleryGridAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.EvnelioGalleryModel;
import com.evnelio.model.SimpleResponse;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class EvnelioGalleryFragment extends Fragment {
    /**
     * Gallery kind read from the "type" argument. It is the first parameter of the page request
     * and picks the labels, the JSON parsing rules and the empty-state text. When it is empty,
     * onCreateView leaves through sendToHome.
     */
    String gallery_type = "";
    private RecyclerView mDashbrdRecyclerView;
    EvnelioGalleryGridAdapter uploaded_image_Adapter;
    /**
     * Every item loaded so far, across all pages. Refresh, a filter change and deleting the last
     * item replace it with a new list, so after each change the adapter is given the current
     * reference through setFeedResponse.
     */
    ArrayList<EvnelioGalleryModel> uploaded_collages_list;
    RelativeLayout top_header;
    Textview_Proximanova_Content no_text;
    AVLoadingIndicatorView midleBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Mirrors the server's has_more flag. It gates the load-more callback, is passed to the
     * adapter with each update, and makes the last grid position span the full width.
     */
    private boolean loadMore = false;
    /**
     * Set just before a gallery page request is sent. While it is true the load-more callback does
     * nothing, so scrolling cannot start a second page request on top of a running one.
     */
    private boolean serviceprogress = false;
    MyPreference myPreference;
    GridLayoutManager layoutManager;
    /**
     * One-based page index sent with each page request. loadMore raises it before sending. HTTP
     * and network failures lower it by one when it is above 1, so the next scroll asks for the
     * same page again.
     */
    int pagenumb;
    /**
     * Only one dialog is kept. showProgressDialog dismisses any showing dialog before it creates a
     * new one.
     */
    protected CustomProgressDialog progressDialog;
    /**
     * Holds whichever sheet was built last. The share chooser and the upload sheet both store
     * themselves here, so each can be dismissed from its own buttons.
     */
    BottomSheet bottomSheet;
    /**
     * selectedPosition remembers the item behind a preview or draft action, because the result
     * arrives later. filterPosition 0, 1 and 2 map to the filter values "all", "true" and "false"
     * in setServiceResponse.
     */
    int selectedPosition = 0,filterPosition = 0;
    /**
     * Latest gallery page call. A newer request cancels it, and its onFailure returns early when
     * cancelled, so a stale call does not roll back the page counter.
     */
    private Call<ResponseBody> galleryCall;

    /**
     * Restarts the app at SplashActivity in a fresh task with the back stack cleared, then
     * finishes the host activity. This happens when no gallery type was given, or when a progress
     * dialog throws while being shown or dismissed.
     */
    private void sendToHome() {
        Intent m = new Intent(getActivity(), SplashActivity.class);
        m.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(m);
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evnelio_gallery, container, false);
        gallery_type = getArguments().getString("type", "");
        // Both positions are reset, so a recreated view starts again from the first filter
        // ("all").
        selectedPosition = 0;
        filterPosition = 0;
        myPreference = new MyPreference(getActivity());
        top_header = (RelativeLayout) view.findViewById(R.id.top_header);
        no_text = (Textview_Proximanova_Content) view.findViewById(R.id.no_text);
        mDashbrdRecyclerView = (RecyclerView) view.findViewById(R.id.gallery_gridview);
        mDashbrdRecyclerView.setHasFixedSize(true);
        // Two columns. setAdapter halves the screen width for each cell, and the span lookup gives
        // the footer both spans, so all three depend on this count.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        mDashbrdRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = mDashbrdRecyclerView.getItemAnimator();

        // Change animations are turned off. Updates from setFeedResponse, such as an item's draft
        // flag changing, then rebind in place without the cross-fade that DefaultItemAnimator
        // would run.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // A zero change duration is also set on the animator itself, so even an animator that is
        // not a SimpleItemAnimator does not animate item changes.
        mDashbrdRecyclerView.getItemAnimator().setChangeDuration(0);
        mDashbrdRecyclerView.getItemAnimator().endAnimations();

        mSwipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.gallery_swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_to_refresh);
        // Pull-to-refresh starts again from page 1 with an empty list. When there is no
        // connection, only the spinner is stopped and the items shown stay as they are.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.checkNetworkConnection(getActivity())) {
                    // The list is replaced, not cleared. The adapter keeps the old reference until
                    // the response calls setFeedResponse with the new list.
                    uploaded_collages_list = new ArrayList<EvnelioGalleryModel>();
                    pagenumb = 1;
                    loadMore = true;
                    setServiceResponse();
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        midleBar = (AVLoadingIndicatorView) view.findViewById(R.id.middleBar);
        uploaded_collages_list = new ArrayList<EvnelioGalleryModel>();
        pagenumb = 1;
        loadMore = true;
        // getString with a default of "" gives "" when the key is missing, so in practice only an
        // empty type reaches sendToHome.
        if (gallery_type != null && gallery_type.length() > 0) {
            // The order matters. setInitialValue shows the loading state, and setAdapter must have
            // created uploaded_image_Adapter before setServiceResponse, because the response
            // handler calls setFeedResponse on it.
            setInitialValue();
            setAdapter();
            setServiceResponse();
        } else
            sendToHome();
        return view;
    }

    /**
     * Puts the screen into its loading state: header, empty-state text and grid hidden, centre
     * spinner shown. A successful first response reverses each of these.
     */
    private void setInitialValue() {
        top_header.setVisibility(View.GONE);
        if (no_text.getVisibility() == View.VISIBLE) {
            no_text.setVisibility(View.GONE);
        }
        if (mDashbrdRecyclerView.getVisibility() == View.VISIBLE) {
            mDashbrdRecyclerView.setVisibility(View.GONE);
        }
        if (midleBar.getVisibility() == View.GONE) {
            midleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cell width is (screen width − 12dp) / 2. For example, if dpToPx gives 36px for 12dp on a
     * 1080px-wide screen, each cell is (1080 − 36) / 2 = 522px wide.
     */
    private void setAdapter() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = (metrics.widthPixels - Utils.dpToPx(getActivity(), 12)) / 2;
        // The adapter reports an action string and a position. "Share", "Preview" and "Draft" are
        // matched by name, and any other string is handled as a delete.
        uploaded_image_Adapter = new EvnelioGalleryGridAdapter(getActivity(), uploaded_collages_list,width, new DashboardFragment.OnClickInterface() {
            @Override
            public void getCallBack(String sharePosition, int mposition) {
                // Promotions open PostSaleActivity with an empty Id and Url and carry the gallery
                // image URL and id instead. Other items open the chooser sheet when push-to-shop
                // is allowed for them, and otherwise go straight to the publish screen.
                if (sharePosition.contentEquals("Share")) {
                    if (uploaded_collages_list.get(mposition).getType().contentEquals("promotion")) {
                        Intent i = new Intent(getActivity(), PostSaleActivity.class);
                        i.putExtra("Type", "Generic");
                        i.putExtra("Id", "");
                        i.putExtra("Url", "");
                        i.putExtra("fromEvnelioGallery", true);
                        i.putExtra("GalleryUrl", uploaded_collages_list.get(mposition).getImage_url());
                        i.putExtra("Image_Id", uploaded_collages_list.get(mposition).getImage_id());
                        startActivity(i);
                    } else {
                        if(uploaded_collages_list.get(mposition).getShowPushToShop())
                        {
                            showUploadShareDialog(mposition);
                        }
                        else {
                            sendToPublishScreen(mposition);
                        }

                    }
                } else if (sharePosition.contentEquals("Preview")) {

                    // The position is stored because onActivityResult needs it when the preview
                    // returns with request code 127.
                    selectedPosition = mposition;
                    Intent sharepage = new Intent(getActivity(), PreviewVideoActivity.class);
                    // An uploaded-video gallery previews as "GALLERY". Every other gallery type,
                    // including professional-video, previews as "PROFESSIONAL".
                    if (gallery_type.contentEquals("uploaded-video")) {
                        sharepage.putExtra("VideoType", "GALLERY");
                    } else {
                        sharepage.putExtra("VideoType", "PROFESSIONAL");
                    }
                    sharepage.putExtra("VideoUrl", uploaded_collages_list.get(mposition).getVideo_url());
                    startActivityForResult(sharepage, 127);
                }else if (sharePosition.contentEquals("Draft")) {
                    // The field is set and then passed on. updateVideoToDraft captures the value
                    // as its own parameter for the asynchronous reply.
                    selectedPosition = mposition;
                    updateVideoToDraft(uploaded_collages_list.get(selectedPosition).getSid(),selectedPosition);
                } else {
                    // A nonzero stock_type is deleted by image id through the stock endpoint. With
                    // stock_type 0, only promotions are deleted, by sid through the promotion
                    // endpoint. Any other item with stock_type 0 is left alone.
                    if (uploaded_collages_list.get(mposition).getStock_type() != 0) {
                        removeImage(uploaded_collages_list.get(mposition).getImage_id(), mposition, false);
                    } else {
                        if(uploaded_collages_list.get(mposition).getType().contentEquals("promotion"))
                        {
                            removeImage(uploaded_collages_list.get(mposition).getSid(), mposition, true);
                        }

                    }
                }
            }
        }, new DashboardFragment.OnLoadMoreInterface() {
            @Override
            public void getLoadMoreCallBack() {
                // A further page is fetched only while the server reports more pages and no page
                // request is in flight.
                if (loadMore && !serviceprogress) {
                    loadMore();
                }
            }
        },loadMore);
        uploaded_image_Adapter.setHasStableIds(true);
        mDashbrdRecyclerView.setAdapter(uploaded_image_Adapter);
        // The trailing load-more row spans the whole grid width
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With loadMore true, the last position the layout manager reports takes both
                // spans and every other position takes one. With loadMore false, every cell takes
                // one span.
                return loadMore &&(position == layoutManager.getItemCount() - 1) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    /**
     * Reuses the sort-sheet layout as a two-option chooser. The high and low options and two
     * dividers are hidden, and the "latest" and "oldest" rows are relabelled as Share and Upload
     * To Shop. Any sheet already showing is closed first.
     */
    private void showUploadShareDialog(final int mposition){
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_dashboard_sort,null);
        RippleView high_layout =  view.findViewById(R.id.high_layout);
        high_layout.setVisibility(View.GONE);
        RippleView low_layout = view.findViewById(R.id.low_layout);
        low_layout.setVisibility(View.GONE);
        View divider3 = view.findViewById(R.id.divider3);
        divider3.setVisibility(View.GONE);
        View divider2 = view.findViewById(R.id.divider2);
        divider2.setVisibility(View.GONE);

        // Collage maps to "Collage", gif to "GIF", and both video kinds to "Video". Every other
        // gallery type keeps "Image".
        String mTypeName = "Image";
        if (gallery_type.contentEquals("collage")) {
            mTypeName = "Collage";
        } else if (gallery_type.contentEquals("gif")) {
            mTypeName = "GIF";
        } else if (gallery_type.contentEquals("professional-video") || gallery_type.contentEquals("uploaded-video")) {
            mTypeName = "Video";
        }

        Textview_Proximanova_Content latest_title = view.findViewById(R.id.latest_title);
        latest_title.setText("Share " +mTypeName);

        Textview_Proximanova_Content oldest_title = view.findViewById(R.id.oldest_title);
        oldest_title.setText("Upload To Shop");

        Textview_Proximanova_Heading title = view.findViewById(R.id.title);
        title.setText("Choose Option");

        // The sheet is built only after the texts are set, and its reference is stored so that the
        // option handlers below can dismiss it.
        bottomSheet = new BottomSheet.Builder(getActivity()).setView(view).create();

        RippleView latest_layout = (RippleView)view.findViewById(R.id.latest_layout);
        latest_layout.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // The chooser is closed before leaving, so it is not left open behind
                // ShoutOutActivity.
                if (bottomSheet != null && bottomSheet.isShowing())
                    bottomSheet.dismiss();
                sendToPublishScreen(mposition);
            }
        });

        RippleView oldest_layout = (RippleView) view.findViewById(R.id.oldest_layout);
        oldest_layout.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (bottomSheet != null && bottomSheet.isShowing())
                    bottomSheet.dismiss();
                // Replaces the chooser with the upload sheet. openUploadDialog overwrites the
                // bottomSheet field.
                openUploadDialog(mposition);
            }
        });
        bottomSheet.show();
    }

    /**
     * Builds a confirmation sheet showing the item's product title and image. A warning appears
     * when the item was already pushed to the shop. The button sends the push request through
     * sendToUploadShop.
     */
    private void openUploadDialog(final int mposition) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_upload_image_shop, null);
        String mTypeName = "Image";
        if (gallery_type.contentEquals("collage")) {
            mTypeName = "Collage";
        } else if (gallery_type.contentEquals("gif")) {
            mTypeName = "GIF";
        } else if (gallery_type.contentEquals("professional-video") || gallery_type.contentEquals("uploaded-video")) {
            mTypeName = "Video";
        }

        // Only a warning: the upload button still works when the item was already pushed.
        if(uploaded_collages_list.get(mposition).getPushedToShop())
        {
            Textview_Proximanova_Content textview_proximanova_content =  view.findViewById(R.id.txt_warning);
            textview_proximanova_content.setVisibility(View.VISIBLE);
            textview_proximanova_content.setText("Warning - You have already pushed this "+mTypeName.toLowerCase()+" to your product page");
        }

        Textview_Proximanova_Heading textview_proximanova_heading = view.findViewById(R.id.title);
        textview_proximanova_heading.setText("Upload this "+mTypeName.toLowerCase() +" to my product page on store");
        Textview_Proximanova_Content prod_title =  view.findViewById(R.id.prod_title);
        prod_title.setText(uploaded_collages_list.get(mposition).getProduct_title());
        ImageView saleImage = (ImageView) view.findViewById(R.id.saleImage);
        ProgressBar progressBar1 = (ProgressBar) view.findViewById(R.id.progressBar1);
        // URLs ending in ".gif" load through the retry helper with the same value as width and
        // height. Every other URL goes through the timeline image helper.
        if(uploaded_collages_list.get(mposition).getImage_url().endsWith(".gif")) {
            Utils.setImageWithBarHeightWithRetry(getActivity(), uploaded_collages_list.get(mposition).getImage_url(),
                    saleImage, progressBar1, (int) getResources().getDimension(R.dimen.share_viewpager_image_height),
                    (int) getResources().getDimension(R.dimen.share_viewpager_image_height),1);
        }else {
            Utils.setTimelineDetailImage(getActivity(), uploaded_collages_list.get(mposition).getImage_url(),
                    saleImage, progressBar1, (int) getResources().getDimension(R.dimen.share_viewpager_image_height));
        }
        Button button1 = (Button) view.findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed without an isShowing check before the push request starts
                // its progress dialog.
                if (bottomSheet != null) {
                    bottomSheet.dismiss();
                }
                sendToUploadShop(mposition);
            }
        });
        // The bottomSheet field now points at this upload sheet, which is what the button above
        // dismisses.
        bottomSheet = new BottomSheet.Builder(getActivity()).setView(view).create();
        bottomSheet.show();
    }

    /**
     * Sends the item's related object id, which parsing fills from "id" only when
     * allow_push_to_shop is true. The outcome is shown as the server's message in a dialog.
     */
    private void sendToUploadShop(final int mPosition){
        Log.d("AppPosition","object_id_" + uploaded_collages_list.get(mPosition).getRelated_object_id());
        showProgressDialog(getResources().getString(R.string.wait));
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi signInApi = retrofit.create(SignInApi.class);
        Call<ResponseBody> call = signInApi.getPushToShop("1", myPreference.getAuthorisationToken(),uploaded_collages_list.get(mPosition).getRelated_object_id());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    try {
                        String getResponse = response.body().string();
                        Log.d("AppPosition","getkeys_" + getResponse);
                        JSONObject jsonObject = new JSONObject(getResponse);
                        // The value of error_code does not affect the result, but a missing key
                        // throws, and the exception is only logged. On success the message in
                        // response_data is shown.
                        jsonObject.getInt("error_code");
                        JSONObject response_data = jsonObject.getJSONObject("response_data");
                        CustomDialogs.showWarningDialog(getActivity(), response_data.getString("message"), getResources().getString(R.string.ok), true).show();
                    } catch (Exception e) {
                        Log.d("AppPosition","Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    // Any non-2xx reply shows the same no-network warning that a transport failure
                    // shows.
                    CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgressDialog();
                CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * Hands the item to ShoutOutActivity. Most of the data goes through static fields of
     * Constants, and an intent flag tells the screen which kind of item it is. stock_url starts as
     * the image URL, and selectedProductIds is reset to an empty list each time.
     */
    private void sendToPublishScreen(int mposition) {
        Constants.stock_url = uploaded_collages_list.get(mposition).getImage_url();
        Intent i = new Intent(getActivity(), ShoutOutActivity.class);
        Constants.selectedProductIds = new ArrayList<String>();
        // Parsing sets each item's type to gallery_type, so the checks on the item's type and on
        // gallery_type below test the same value. They are tried in order: collage, gif,
        // professional-video, uploaded-video, product-review, then everything else.
        if (uploaded_collages_list.get(mposition).getType().contentEquals("collage")) {
            i.putExtra("fromEvnelioGalleryCollage", true);
            i.putExtra("GalleryUrl", Constants.stock_url);
        } else if (gallery_type.contentEquals("gif")) {
            i.putExtra("fromGiff", true);
            // optString turns a JSON null into the text "null". A gif therefore switches to its
            // video URL only when that value is non-empty and is not the literal "null".
            if (uploaded_collages_list.get(mposition).getVideo_url() != null
                    && uploaded_collages_list.get(mposition).getVideo_url().length() > 0
                    && !uploaded_collages_list.get(mposition).getVideo_url().contentEquals("null")) {
                Constants.stock_url = uploaded_collages_list.get(mposition).getVideo_url();
            }
            Constants.stock_id = uploaded_collages_list.get(mposition).getImage_id();
            i.putExtra("GalleryUrl", Constants.stock_url);
        }else if (uploaded_collages_list.get(mposition).getType().contentEquals("professional-video")) {
            // Videos pass their URL through TitbitVideoUrl and VideoSId instead of stock_url, and
            // GalleryUrl repeats the video URL.
            Constants.TitbitVideoUrl = uploaded_collages_list.get(mposition).getVideo_url();
            Constants.VideoSId = uploaded_collages_list.get(mposition).getImage_id();
            i.putExtra("fromProfessionalVideo", true);
            i.putExtra("GalleryUrl", Constants.TitbitVideoUrl);
        } else if (uploaded_collages_list.get(mposition).getType().contentEquals("uploaded-video")) {
            Constants.TitbitVideoUrl = uploaded_collages_list.get(mposition).getVideo_url();
            Constants.VideoSId = uploaded_collages_list.get(mposition).getImage_id();
            i.putExtra("fromEvnelioGalleryVideo", true);
            i.putExtra("GalleryUrl", Constants.TitbitVideoUrl);
        } else if (uploaded_collages_list.get(mposition).getType().contentEquals("product-review")) {
            Constants.stock_url = uploaded_collages_list.get(mposition).getImage_url();
            Constants.stock_id = uploaded_collages_list.get(mposition).getImage_id();
            i.putExtra("fromEvnelioGalleryReview", true);
            i.putExtra("GalleryUrl", Constants.stock_url);
        } else {
            i.putExtra("fromEvnelioGallery", true);
            i.putExtra("GalleryUrl", Constants.stock_url);
        }
        startActivity(i);
    }

    /**
     * Sends the sid with "true" to the update endpoint. When error_code is 0 it marks the item at
     * that position as draft and hands the list back to the adapter. The parameter shadows the
     * field, so the position is fixed when the call is made.
     */
    private void updateVideoToDraft(String sid,final int selectedPosition) {
        showProgressDialog(getResources().getString(R.string.draft_video));
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi signInApi = retrofit.create(SignInApi.class);
        Call<ResponseBody> call = signInApi.getUpdateImage("1", myPreference.getAuthorisationToken(), sid, "true");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    try {
                        String getResponse = response.body().string();
                        JSONObject jsonObject = new JSONObject(getResponse);
                        int error_code = jsonObject.getInt("error_code");
                        if (error_code == 0) {
                            uploaded_collages_list.get(selectedPosition).setDraft(true);
                            uploaded_image_Adapter.setFeedResponse(uploaded_collages_list, loadMore);
                        } else {
                            // An error_code other than 0 shows the server's error_message. A
                            // missing key throws into the catch block, where the exception is
                            // reported to Crashlytics and logged.
                            CustomDialogs.showWarningDialog(getActivity(), jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgressDialog();
                CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a preview (request 127) that returned RESULT_OK goes on to the share screen.
        // Cancelled previews do nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 127) {
                sendToSHareScreen();
            }
        }
    }

    /**
     * Opens ShoutOutActivity for the item stored in selectedPosition. It sets the
     * professional-video flag whatever the gallery type, and clears SHARE_PROFESSIONAL_VIDEO and
     * the gif and plain-video flags.
     */
    private void sendToSHareScreen() {
        Constants.SHARE_PROFESSIONAL_VIDEO = false;
        Constants.stock_url = uploaded_collages_list.get(selectedPosition).getImage_url();
        Constants.TitbitVideoUrl = uploaded_collages_list.get(selectedPosition).getVideo_url();
        Constants.VideoSId = uploaded_collages_list.get(selectedPosition).getImage_id();
        Intent j = new Intent(getActivity(), ShoutOutActivity.class);
        Constants.selectedProductIds = new ArrayList<String>();
        j.putExtra("fromGiff", false);
        j.putExtra("GiffSingle", false);
        j.putExtra("fromVideo", false);
        j.putExtra("fromProfessionalVideo", true);
        j.putExtra("ProfessionalVideoSingle", false);
        j.putExtra("GalleryUrl", Constants.TitbitVideoUrl);
        startActivity(j);
    }

    /**
     * Asks for confirmation before deleting. The text says "video" for both video gallery types
     * and "image" for all others, and ispromotion picks the promotion endpoint or the stock
     * endpoint.
     */
    private void removeImage(final String image_id, final int mposition,final boolean ispromotion) {
        String DialogMessage = "Are you sure you want to delete this image?";
        if (gallery_type.contentEquals("professional-video") || gallery_type.contentEquals("uploaded-video")) {
            DialogMessage = "Are you sure you want to delete this video?";
        }

        final CustomDialogs alert = new CustomDialogs();
        alert.showCustomDialog(getActivity(), "Confirm", DialogMessage, false, "Yes", "No",
                new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        alert.dismissDialog();
                        if(ispromotion)
                            startDeletePromotionImage(image_id,mposition);
                        else
                            startDeleteImage(image_id, mposition);
                    }
                });
    }

    /**
     * The dialog is cancelable, so the user can close it with back. The request it belongs to
     * still runs. Any exception while showing it sends the user to the splash screen.
     */
    private void showProgressDialog(String msg) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new CustomProgressDialog(getActivity());
            progressDialog.setMessage(msg);
            progressDialog.setCancelable(true);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            sendToHome();
        }
    }

    /**
     * Does nothing when no dialog exists or none is showing. An exception while dismissing leads
     * to sendToHome.
     */
    private void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendToHome();
        }
    }

    /**
     * Deletes a promotion by its sid. On success with more than one item, the entry at mposition
     * is removed and the adapter updated. For example, deleting position 1 from three items leaves
     * two. When it was the only item, the list is replaced, the grid is hidden and the promotions
     * empty text is shown.
     */
    private void startDeletePromotionImage(final String sid, final int mposition) {
        showProgressDialog(getResources().getString(R.string.delete_image));
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi signInApi = retrofit.create(SignInApi.class);
        Call<SimpleResponse> call = signInApi.getRemovePromotionImage("1", myPreference.getAuthorisationToken(), sid);
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    try {
                        SimpleResponse simpleResponse = response.body();
                        // response.body() is used directly. A null body throws inside the try and
                        // is only logged, so the list stays as it was.
                        if (simpleResponse.getErrorCode() == 0) {
                            if (uploaded_collages_list.size() > 1) {
                                uploaded_collages_list.remove(mposition);
                                uploaded_image_Adapter.setFeedResponse(uploaded_collages_list, loadMore);
                            } else {
                                uploaded_collages_list = new ArrayList<EvnelioGalleryModel>();
                                if (mDashbrdRecyclerView.getVisibility() == View.VISIBLE) {
                                    mDashbrdRecyclerView.setVisibility(View.GONE);
                                }
                                no_text.setVisibility(View.VISIBLE);
                                no_text.setText("You don't seem to create any promotions yet. Start creating some promotions right away.");
                            }
                        } else {
                            CustomDialogs.showWarningDialog(getActivity(), simpleResponse.getErrorMessage(), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                dismissProgressDialog();
                CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * Deletes a stock item by id. The item's stock_type goes along as text, and it is read while
     * the request is built, before any reply. The same rule as for promotions handles the list and
     * the empty state.
     */
    private void startDeleteImage(final String sid, final int mposition) {
        showProgressDialog(getResources().getString(R.string.delete_image));
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi signInApi = retrofit.create(SignInApi.class);
        Call<SimpleResponse> call = signInApi.getRemoveImage("1", myPreference.getAuthorisationToken(), sid, Integer.toString(uploaded_collages_list.get(mposition).getStock_type()));
        call.enqueue(new Callback<SimpleResponse>() {
            @Override
            public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    try {
                        SimpleResponse simpleResponse = response.body();
                        if (simpleResponse.getErrorCode() == 0) {
                            if (uploaded_collages_list.size() > 1) {
                                uploaded_collages_list.remove(mposition);
                                uploaded_image_Adapter.setFeedResponse(uploaded_collages_list, loadMore);
                            } else {
                                uploaded_collages_list = new ArrayList<EvnelioGalleryModel>();
                                if (mDashbrdRecyclerView.getVisibility() == View.VISIBLE) {
                                    mDashbrdRecyclerView.setVisibility(View.GONE);
                                }
                                no_text.setVisibility(View.VISIBLE);
                                if (gallery_type.contentEquals("collage")) {
                                    no_text.setText("You don't seem to create any collages yet. Start creating some collages of your products right away.");
                                } else if (gallery_type.contentEquals("gif")) {
                                    no_text.setText("You don't seem to create any GIFs yet. Start creating some GIFs of your products right away.");
                                } else if (gallery_type.contentEquals("professional-video")) {
                                    // For professional-video, the filter header is also hidden
                                    // once the last item is gone.
                                    top_header.setVisibility(View.GONE);
                                    no_text.setText("You don't seem to create any videos yet. Start creating some videos of your products right away.");
                                } else if (gallery_type.contentEquals("uploaded-video")) {
                                    no_text.setText("You don't seem to uploaded any videos yet. Start uploading some videos from gallery right away.");
                                } else if (gallery_type.contentEquals("product-review")) {
                                    no_text.setText("Oops ! You haven't created any Reviews templates yet! Start creating your product reviews templates right away.");
                                } else {
                                    no_text.setText("You don't seem to uploaded any images yet. Start uploading some images from gallery right away.");
                                }
                            }
                        } else {
                            CustomDialogs.showWarningDialog(getActivity(), simpleResponse.getErrorMessage(), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<SimpleResponse> call, Throwable t) {
                dismissProgressDialog();
                CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * Public hook for the professional-video filter. Other gallery types ignore it. It resets to
     * page 1, empties the list, shows the loading state and fetches again with the new filter
     * position.
     */
    public void changeFilterCall(int position){
        if (gallery_type.contentEquals("professional-video")) {
            filterPosition = position;
            pagenumb = 1;
            loadMore = true;
            top_header.setVisibility(View.GONE);
            mDashbrdRecyclerView.setVisibility(View.GONE);
            midleBar.setVisibility(View.VISIBLE);
            if (no_text.getVisibility() == View.VISIBLE) {
                no_text.setVisibility(View.GONE);
            }
            uploaded_collages_list = new ArrayList<EvnelioGalleryModel>();
            setServiceResponse();
        }
    }

    /**
     * Requests page pagenumb of gallery_type and appends the parsed items to
     * uploaded_collages_list. Professional videos map filterPosition 1 to "true", 2 to "false" and
     * any other value to "all". Every other type sends "all".
     */
    private void setServiceResponse() {
        String filter = "all";
        if(gallery_type.contentEquals("professional-video") ){
            if(filterPosition == 1){
                filter = "true";
            }else if(filterPosition == 2){
                filter = "false";
            }else{
                filter = "all";
            }
        }

        serviceprogress = true;
        final String number = Integer.toString(pagenumb);
        Log.d("number", "_" + number);
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi signInApi = retrofit.create(SignInApi.class);
        // With 18 items per page, each page fills 9 rows of the two-column grid.
        String perpage = "18";
        Call<ResponseBody> call = signInApi.getEvnelioGalleryImages(gallery_type, "1", myPreference.getAuthorisationToken(), perpage, number, filter);
        // Any earlier page call is cancelled before the new one starts. Its onFailure then returns
        // at the isCanceled check and does not change the page counter.
        if (galleryCall != null) galleryCall.cancel();
        galleryCall = call;
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String getResponse = response.body().string();
                        Log.d("Response", "_" + getResponse);
                        JSONObject jsonObject = new JSONObject(getResponse);
                        int error_code = jsonObject.getInt("error_code");
                        // error_code 0 ends every loading indicator and shows the grid, even when
                        // the page turns out to be empty, and before the data is looked at.
                        if (error_code == 0) {
                            mSwipeRefreshLayout.setRefreshing(false);
                            if (midleBar.getVisibility() == View.VISIBLE) {
                                midleBar.setVisibility(View.GONE);
                            }
                            if (mDashbrdRecyclerView.getVisibility() == View.GONE) {
                                mDashbrdRecyclerView.setVisibility(View.VISIBLE);
                            }
                            if (no_text.getVisibility() == View.VISIBLE) {
                                no_text.setVisibility(View.GONE);
                            }
                            JSONObject response_data = jsonObject.getJSONObject("response_data");
                            JSONArray data = response_data.optJSONArray("data");
                            // A missing or non-array "data" gives null from optJSONArray and is
                            // handled like an empty array. Either way, on the first page the grid is
                            // hidden and the empty-state text for the gallery type is shown. A later
                            // page just stops loading more.
                            if (data != null && data.length() > 0) {
                                for (int i = 0; i < data.length(); i++) {
                                    EvnelioGalleryModel dmodel = new EvnelioGalleryModel();
                                    // Each array entry is turned back into text and parsed again
                                    // as its own JSONObject.
                                    String obj = data.get(i).toString();
                                    JSONObject jsonObject1 = new JSONObject(obj);
                                    // For both video types, "url" is the video and "thumbnail_url"
                                    // the picture shown in the grid. For every other type, "url"
                                    // is the picture and there is no video URL.
                                    if (gallery_type.contentEquals("professional-video") ||
                                            gallery_type.contentEquals("uploaded-video")) {
                                        dmodel.setVideo_url(jsonObject1.optString("url"));
                                        dmodel.setImage_url(jsonObject1.optString("thumbnail_url"));
                                    } else {
                                        dmodel.setVideo_url("");
                                        dmodel.setImage_url(jsonObject1.optString("url"));
                                    }
                                    // A gif with a real video_url is treated like a video:
                                    // video_url becomes the video and thumbnail_url the picture.
                                    if (gallery_type.contentEquals("gif") && jsonObject1.optString("video_url") != null
                                            && jsonObject1.optString("video_url").length() > 0
                                            && !jsonObject1.optString("video_url").contentEquals("null")) {
                                        dmodel.setVideo_url(jsonObject1.optString("video_url"));
                                        dmodel.setImage_url(jsonObject1.optString("thumbnail_url"));
                                    }
                                    // Promotions take stock_type 0, the image id from "id" and the
                                    // sid from "sid". Other types take stock_type from "type"
                                    // (default 0) and the image id from "sid", and only
                                    // professional-video sets the sid, from "id". getString throws
                                    // when a key is missing, which ends parsing of the page.
                                    if (gallery_type.contentEquals("promotion")) {
                                        dmodel.setStock_type(0);
                                        dmodel.setImage_id(jsonObject1.getString("id"));
                                        dmodel.setSid(jsonObject1.getString("sid"));
                                    } else {
                                        dmodel.setStock_type(jsonObject1.optInt("type",0));
                                        dmodel.setImage_id(jsonObject1.getString("sid"));
                                        if(gallery_type.contentEquals("professional-video")){
                                            dmodel.setSid(jsonObject1.getString("id"));
                                        }
                                    }
                                    dmodel.setStatus(jsonObject1.optInt("status",0));
                                    dmodel.setImage_width(jsonObject1.optInt("width", 0));
                                    dmodel.setImage_height(jsonObject1.optInt("height", 0));
                                    dmodel.setDraft(jsonObject1.optBoolean("draft", false));
                                    dmodel.setSelected(false);
                                    dmodel.setType(gallery_type);
                                    // Push-to-shop starts off and is turned on only when
                                    // allow_push_to_shop is true and a non-empty "id" is present.
                                    // That id becomes the related object id sent by
                                    // sendToUploadShop.
                                    dmodel.setShowPushToShop(false);
                                    dmodel.setRelated_object_id("");
                                    dmodel.setProduct_title("");

                                    String product_title = jsonObject1.optString("shop_product_title","");
                                    if(product_title != null && product_title.length() > 0){
                                        dmodel.setProduct_title(product_title);
                                    }
                                    dmodel.setPushedToShop(jsonObject1.optBoolean("pushed_to_shop",false));
                                    if(jsonObject1.optBoolean("allow_push_to_shop",false)){
                                        String object_id = jsonObject1.optString("id","");
                                        if(object_id != null && object_id.length() >0){
                                            dmodel.setShowPushToShop(true);
                                            dmodel.setRelated_object_id(object_id);
                                        }
                                    }
                                    uploaded_collages_list.add(dmodel);
                                }
                                // getBoolean throws when has_more is missing. In that case the
                                // items already added are kept, and the catch below refreshes the
                                // adapter with the old loadMore.
                                serviceprogress = false;
                                if (response_data.getBoolean("has_more")) {
                                    loadMore = true;
                                } else {
                                    loadMore = false;
                                }
                                // The adapter always receives the whole list built up so far, not
                                // just this page.
                                uploaded_image_Adapter.setFeedResponse(uploaded_collages_list, loadMore);
                                // The filter header appears only for professional-video, and only
                                // after a page with data.
                                if (gallery_type.contentEquals("professional-video")) {
                                    if (top_header.getVisibility() == View.GONE) {
                                        top_header.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else if (pagenumb > 1) {
                                serviceprogress = false;
                                loadMore = false;
                                uploaded_image_Adapter.setFeedResponse(uploaded_collages_list, loadMore);
                            } else {
                                if (mDashbrdRecyclerView.getVisibility() == View.VISIBLE) {
                                    mDashbrdRecyclerView.setVisibility(View.GONE);
                                }
                                no_text.setVisibility(View.VISIBLE);
                                if (gallery_type.contentEquals("collage")) {
                                    no_text.setText("You don't seem to create any collages yet. Start creating some collages of your products right away.");
                                } else if (gallery_type.contentEquals("gif")) {
                                    no_text.setText("You don't seem to create any GIFs yet. Start creating some GIFs of your products right away.");
                                } else if (gallery_type.contentEquals("professional-video")) {
                                    no_text.setText("You don't seem to create any videos yet. Start creating some videos of your products right away.");
                                } else if (gallery_type.contentEquals("uploaded-video")) {
                                    no_text.setText("You don't seem to uploaded any videos yet. Start uploading some videos from gallery right away.");
                                } else if (gallery_type.contentEquals("promotion")) {
                                    no_text.setText("You don't seem to create any promotions yet. Start creating some promotions right away.");
                                } else if (gallery_type.contentEquals("product-review")) {
                                    no_text.setText("Oops ! You haven't created any Reviews templates yet! Start creating your product reviews templates right away.");
                                } else {
                                    no_text.setText("You don't seem to uploaded any images yet. Start uploading some images from gallery right away.");
                                }
                            }
                        } else {
                            // A server error code rolls back the page the same way a network
                            // failure does, then shows the server's error_message.
                            endFailedPage();
                            CustomDialogs.showWarningDialog(getActivity(), jsonObject.optString("error_message"), getResources().getString(R.string.ok), true).show();
                        }

                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                        // The page is not asked again: the items read before the fault are kept,
                        // and the same page would fail at the same item.
                        mSwipeRefreshLayout.setRefreshing(false);
                        midleBar.setVisibility(View.GONE);
                        serviceprogress = false;
                        uploaded_image_Adapter.setFeedResponse(uploaded_collages_list, loadMore);
                    }
                } else {
                    // A non-2xx reply stops the refresh spinner, lets the load-more gate open
                    // again and steps the page back. No dialog is shown, and the centre spinner is
                    // left as it is.
                    mSwipeRefreshLayout.setRefreshing(false);
                    serviceprogress = false;
                    if (pagenumb > 1)
                        pagenumb--;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A cancelled call returns without touching any state, because the newer request
                // now owns pagenumb and serviceprogress.
                if (call.isCanceled()) return;
                // Network failure is rolled back the same way as an HTTP error, and the spinner
                // is hidden and a warning shown.
                endFailedPage();
                CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * Runs from the adapter's load-more callback, and only while loadMore is true and no page
     * request is in flight. Without a connection nothing changes, and a later callback can try
     * again.
     */
    private void loadMore() {
        if (Utils.checkNetworkConnection(getActivity())) {
            // The page number is raised before the request is sent. The failure paths in
            // setServiceResponse undo this step.
            pagenumb++;
            setServiceResponse();
        }
    }

    /**
     * Undoes a page that failed. For example, if page 3 fails, pagenumb goes back to 2, so the
     * next loadMore asks for page 3 again. Page 1 stays at 1.
     */
    private void endFailedPage() {
        mSwipeRefreshLayout.setRefreshing(false);
        midleBar.setVisibility(View.GONE);
        serviceprogress = false;
        if (pagenumb > 1)
            pagenumb--;
    }

}
