package com.evnelio.activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.preference.MyPreference;
import com.evnelio.promotion.PromotionView;
import com.evnelio.utils.Utils;

import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Collage screen that shows the merged collage or stickers and hands the chosen layout back to its
 * caller. Results travel through static fields on Constants, not through the returned Intent.
 */
public class CollageActivity extends AppCompatActivity implements PromotionView.EditClickItem,
		View.OnClickListener, RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * These statics outlive any one activity instance. stickerAlign must hold a corner name before
	 * the sticker result arrives.
	 */
	public static String stickerAlign;
	public static Bitmap stickerImageBitmap;
	public static boolean is_sticker_present;
	PromotionView photoSorter;
	LinearLayout frame2_1, frame2_2, frame3_1, frame3_2, frame3_3, frame3_4, frame4_1, frame4_2, frame4_3, frame4_4;
	LinearLayout frame4_5, frame4_6, frame2, frame3, frame4, stickerOptionsLayout;
	LinearLayout frame5_1, frame5_2, frame5_3, frame5_4, frame6_3, frame6_4;
	LinearLayout frame7_1, frame7_2, frame7_3, frame7_4, frame7_5, frame8_1, frame8_2, frame8_3, frame8_4;
	LinearLayout frame9_2, frame9_3;
	/**
	 * Index of the chosen layout within the current image count. It is read for every count, not
	 * only four, and valid ranges differ per count and per frame set.
	 */
	int fourCollagePos = 0;
	/**
	 * Chooses which collage-id table sendIntentToShoutOut uses.
	 */
	boolean is_basic_frames = true;
	LinearLayout btmLayout, editbtmLayout;
	RelativeLayout backgroundLayouts, mainLayout;
	ImageView collageView;
	Textview_Proximanova_Heading addBtnSticker;
	private MyPreference myPreference;

	// Picks the collage id (and, for some basic frames, the product coordinates)
	// for the chosen layout and image count, then returns to the caller.
	private void sendIntentToShoutOut() {
		// Both outputs are reset first, so an image count or position with no mapping leaves an
		// empty list and an empty id rather than a stale earlier selection.
		Constants.selectedProductCoordinate = new ArrayList<>();
		Constants.selectedCollageId = "";
		// Basic frames set coordinates only for some layouts. With 5, 7 or 8 images only the id is
		// set and the coordinate list stays empty. For example, 3 images at position 2 give
		// collage_3_3 and "ct0003".
		if (is_basic_frames) {
			if (Constants.selectedFIlteredImagesBitmap.size() == 4) {
				if (fourCollagePos == 0) {
					Constants.selectedProductCoordinate = Constants.collage_4_1;
					Constants.selectedCollageId = "ct0005";
				} else if (fourCollagePos == 1) {
					Constants.selectedProductCoordinate = Constants.collage_4_2;
					Constants.selectedCollageId = "ct0013";
				} else if (fourCollagePos == 2) {
					Constants.selectedProductCoordinate = Constants.collage_4_3;
					Constants.selectedCollageId = "ct0014";
				} else if (fourCollagePos == 3) {
					Constants.selectedProductCoordinate = Constants.collage_4_4;
					Constants.selectedCollageId = "ct0015";
				} else if (fourCollagePos == 4) {
					Constants.selectedProductCoordinate = Constants.collage_4_5;
					Constants.selectedCollageId = "ct0016";
				} else if (fourCollagePos == 5) {
					Constants.selectedProductCoordinate = Constants.collage_4_6;
					Constants.selectedCollageId = "ct0006";
				}
			} else if (Constants.selectedFIlteredImagesBitmap.size() == 2) {
				if (fourCollagePos == 0) {
					Constants.selectedProductCoordinate = Constants.collage_2_1;
					Constants.selectedCollageId = "ct0020";
				} else  if (fourCollagePos == 1) {
					Constants.selectedProductCoordinate = Constants.collage_2_2;
					Constants.selectedCollageId = "ct0021";
				}
			} else if (Constants.selectedFIlteredImagesBitmap.size() == 3) {
				if (fourCollagePos == 0) {
					Constants.selectedProductCoordinate = Constants.collage_3_1;
					Constants.selectedCollageId = "ct0001";
				} else if (fourCollagePos == 1) {
					Constants.selectedProductCoordinate = Constants.collage_3_2;
					Constants.selectedCollageId = "ct0002";
				} else if (fourCollagePos == 2) {
					Constants.selectedProductCoordinate = Constants.collage_3_3;
					Constants.selectedCollageId = "ct0003";
				} else if (fourCollagePos == 3) {
					Constants.selectedProductCoordinate = Constants.collage_3_4;
					Constants.selectedCollageId = "ct0004";
				}
			} else if (Constants.selectedFIlteredImagesBitmap.size() == 5) {
				if (fourCollagePos == 0) {
					Constants.selectedCollageId = "ct0024";
				} else if (fourCollagePos == 1) {
					Constants.selectedCollageId = "ct0025";
				} else if (fourCollagePos == 2) {
					Constants.selectedCollageId = "ct0026";
				} else if (fourCollagePos == 3) {
					Constants.selectedCollageId = "ct0027";
				}
			} else if (Constants.selectedFIlteredImagesBitmap.size() == 6) {
				if (fourCollagePos == 0) {
					Constants.selectedProductCoordinate = Constants.collage_6_1;
					Constants.selectedCollageId = "ct0017";
				} else if (fourCollagePos == 1) {
					Constants.selectedProductCoordinate = Constants.collage_6_2;
					Constants.selectedCollageId = "ct0018";
				} else if (fourCollagePos == 2) {
					Constants.selectedCollageId = "ct0028";
				} else if (fourCollagePos == 3) {
					Constants.selectedCollageId = "ct0029";
				}
			} else if (Constants.selectedFIlteredImagesBitmap.size() == 7) {
				if (fourCollagePos == 0) {
					Constants.selectedCollageId = "ct0030";
				} else if (fourCollagePos == 1) {
					Constants.selectedCollageId = "ct0031";
				} else if (fourCollagePos == 2) {
					Constants.selectedCollageId = "ct0032";
				} else if (fourCollagePos == 3) {
					Constants.selectedCollageId = "ct0033";
				} else if (fourCollagePos == 4) {
					Constants.selectedCollageId = "ct0034";
				}
			} else if (Constants.selectedFIlteredImagesBitmap.size() == 8) {
				if (fourCollagePos == 0) {
					Constants.selectedCollageId = "ct0035";
				} else if (fourCollagePos == 1) {
					Constants.selectedCollageId = "ct0036";
				} else if (fourCollagePos == 2) {
					Constants.selectedCollageId = "ct0037";
				} else if (fourCollagePos == 3) {
					Constants.selectedCollageId = "ct0038";
				}
			} else if (Constants.selectedFIlteredImagesBitmap.size() == 9) {
				if (fourCollagePos == 0) {
					Constants.selectedProductCoordinate = Constants.collage_9_1;
					Constants.selectedCollageId = "ct0019";
				} else if (fourCollagePos == 1) {
					Constants.selectedCollageId = "ct0039";
				} else if (fourCollagePos == 2) {
					Constants.selectedCollageId = "ct0040";
				} else if (fourCollagePos == 3) {
					Constants.selectedCollageId = "ct0041";
				}
			}
		} else {
			if (Constants.selectedFIlteredImagesBitmap.size() == 4) {
				if (fourCollagePos == 0) {
					Constants.selectedCollageId = "ct0072";
				} else if (fourCollagePos == 1) {
					Constants.selectedCollageId = "ct0073";
				} else if (fourCollagePos == 2) {
					Constants.selectedCollageId = "ct0074";
				} else if (fourCollagePos == 3) {
					Constants.selectedCollageId = "ct0075";
				} else if (fourCollagePos == 4) {
					Constants.selectedCollageId = "ct0076";
				} else if (fourCollagePos == 5) {
					Constants.selectedCollageId = "ct0077";
				} else if (fourCollagePos == 6) {
					Constants.selectedCollageId = "ct0078";
				}
			} else if (Constants.selectedFIlteredImagesBitmap.size() == 2) {
				if (fourCollagePos == 0) {
					Constants.selectedCollageId = "ct0049";
				} else if (fourCollagePos == 1) {
					Constants.selectedCollageId = "ct0050";
				} else if (fourCollagePos == 2) {
					Constants.selectedCollageId = "ct0051";
				} else if (fourCollagePos == 3) {
					Constants.selectedCollageId = "ct0052";
				} else if (fourCollagePos == 4) {
					Constants.selectedCollageId = "ct0053";
				} else if (fourCollagePos == 5) {
					Constants.selectedCollageId = "ct0054";
				} else if (fourCollagePos == 6) {
					Constants.selectedCollageId = "ct0055";
				} else if (fourCollagePos == 7) {
					Constants.selectedCollageId = "ct0056";
				} else if (fourCollagePos == 8) {
					Constants.selectedCollageId = "ct0057";
				} else if (fourCollagePos == 9) {
					Constants.selectedCollageId = "ct0058";
				} else if (fourCollagePos == 10) {
					Constants.selectedCollageId = "ct0059";
				} else if (fourCollagePos == 11) {
					Constants.selectedCollageId = "ct0060";
				}
			} else if (Constants.selectedFIlteredImagesBitmap.size() == 3) {
				if (fourCollagePos == 0) {
					Constants.selectedCollageId = "ct0061";
				} else if (fourCollagePos == 1) {
					Constants.selectedCollageId = "ct0062";
				} else if (fourCollagePos == 2) {
					Constants.selectedCollageId = "ct0063";
				} else if (fourCollagePos == 3) {
					Constants.selectedCollageId = "ct0064";
				} else if (fourCollagePos == 4) {
					Constants.selectedCollageId = "ct0065";
				} else if (fourCollagePos == 5) {
					Constants.selectedCollageId = "ct0066";
				} else if (fourCollagePos == 6) {
					Constants.selectedCollageId = "ct0067";
				} else if (fourCollagePos == 7) {
					Constants.selectedCollageId = "ct0068";
				} else if (fourCollagePos == 8) {
					Constants.selectedCollageId = "ct0069";
				} else if (fourCollagePos == 9) {
					Constants.selectedCollageId = "ct0070";
				} else if (fourCollagePos == 10) {
					Constants.selectedCollageId = "ct0071";
				}
			} else if (Constants.selectedFIlteredImagesBitmap.size() == 5) {
				if (fourCollagePos == 0) {
					Constants.selectedCollageId = "ct0079";
				} else if (fourCollagePos == 1) {
					Constants.selectedCollageId = "ct0080";
				} else if (fourCollagePos == 2) {
					Constants.selectedCollageId = "ct0081";
				} else if (fourCollagePos == 3) {
					Constants.selectedCollageId = "ct0082";
				} else if (fourCollagePos == 4) {
					Constants.selectedCollageId = "ct0083";
				} else if (fourCollagePos == 5) {
					Constants.selectedCollageId = "ct0084";
				}
			}
		}
		// The Intent carries no extras. The caller must read Constants.selectedCollageId and
		// selectedProductCoordinate, so they are set before finishing.
		setResult(RESULT_OK, new Intent());
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// The result is first passed to the superclass, and only results with RESULT_OK are
			// handled below.
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == RESULT_OK) {
				if (requestCode == 5) {
					try {
						// Every frame and the sorter view are hidden so that only the merged
						// result and the edit bar remain visible.
						frame2_1.setVisibility(View.GONE);
						frame2_2.setVisibility(View.GONE);
						frame3_1.setVisibility(View.GONE);
						frame3_2.setVisibility(View.GONE);
						frame3_3.setVisibility(View.GONE);
						frame3_4.setVisibility(View.GONE);
						frame4_1.setVisibility(View.GONE);
						frame4_2.setVisibility(View.GONE);
						frame4_3.setVisibility(View.GONE);
						frame4_4.setVisibility(View.GONE);
						frame4_5.setVisibility(View.GONE);
						frame4_6.setVisibility(View.GONE);
						frame2.setVisibility(View.GONE);
						frame3.setVisibility(View.GONE);
						frame4.setVisibility(View.GONE);
						frame5_1.setVisibility(View.GONE);
						frame5_2.setVisibility(View.GONE);
						frame5_3.setVisibility(View.GONE);
						frame5_4.setVisibility(View.GONE);
						frame6_3.setVisibility(View.GONE);
						frame6_4.setVisibility(View.GONE);
						frame7_1.setVisibility(View.GONE);
						frame7_2.setVisibility(View.GONE);
						frame7_3.setVisibility(View.GONE);
						frame7_4.setVisibility(View.GONE);
						frame7_5.setVisibility(View.GONE);
						frame8_1.setVisibility(View.GONE);
						frame8_2.setVisibility(View.GONE);
						frame8_3.setVisibility(View.GONE);
						frame8_4.setVisibility(View.GONE);
						frame9_2.setVisibility(View.GONE);
						frame9_3.setVisibility(View.GONE);
						photoSorter.setVisibility(View.GONE);
						if (mainLayout.getVisibility() == View.GONE) {
							mainLayout.setVisibility(View.VISIBLE);
						}
						Textview_Proximanova_Content pageSubTittle = findViewById(R.id.pageSubTittle);
						pageSubTittle.setVisibility(View.GONE);
						if (backgroundLayouts.getVisibility() == View.VISIBLE) {
							backgroundLayouts.setVisibility(View.GONE);
						}
						if (btmLayout.getVisibility() == View.VISIBLE) {
							btmLayout.setVisibility(View.GONE);
						}
						if (editbtmLayout.getVisibility() == View.GONE) {
							editbtmLayout.setVisibility(View.VISIBLE);
						}

						Bitmap collmerged = Utils.decodeUri(Uri.fromFile(Constants.COLLAGE_EDIT_FILE), this, myPreference.getisNormalCollage());
						if (myPreference.getisNormalCollage()) {
							// The on-screen preview uses 1024 bounds. The saved gallery copy below
							// uses 2048 bounds.
							collmerged = Utils.getResizedBitmap(collmerged, 1024, 1024);
							collageView.setVisibility(View.VISIBLE);
							collageView.setImageBitmap(collmerged);
							// COLLAGE_FILE now names the same path, and the next step deletes that
							// file. The decoded image remains only in collageView.
							Constants.COLLAGE_FILE = Constants.COLLAGE_EDIT_FILE;
							if (Constants.COLLAGE_EDIT_FILE.isFile()) {
								boolean is_deleted = Constants.COLLAGE_EDIT_FILE.delete();
								if (is_deleted) {
									Log.d("FILE DELETED", "main file deleted: " + Constants.COLLAGE_EDIT_FILE);
								}
							}
						} else {
							collmerged = Utils.getResizedBitmap(collmerged, 2048, 2048);
							// Deleting here is safe for the image because it was already decoded
							// into memory above.
							if (Constants.COLLAGE_EDIT_FILE.isFile()) {
								boolean is_deleted = Constants.COLLAGE_EDIT_FILE.delete();
								if (is_deleted) {
									Log.d("FILE DELETED", "main file deleted: " + Constants.COLLAGE_EDIT_FILE);
								}
							}
							// From Android Q on, the context-taking variant picks the output file;
							// older versions use the path-only variant.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
								Constants.COLLAGE_FILE = Utils.getOutputMediaFileGalleryUpdated(CollageActivity.this, 1);
							} else {
								Constants.COLLAGE_FILE = Utils.getOutputMediaFileGallery(1);
							}
							try {
								// The caller is notified only after the JPEG is flushed and
								// closed, so it never sees a partial file. Any write exception
								// skips sendIntentToShoutOut and the activity stays open.
								FileOutputStream out = new FileOutputStream(Constants.COLLAGE_FILE);
								collmerged.compress(Bitmap.CompressFormat.JPEG, 90, out);
								out.flush();
								out.close();
								sendIntentToShoutOut();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (OutOfMemoryError e) {
						Toast.makeText(this, "More Images are not supported by your phone", Toast.LENGTH_SHORT).show();
					}
				} else if (requestCode == 133) {
					// Any value other than the three named corners is treated as top_left, and
					// stickerAlign is rewritten so later reads agree. A null stickerAlign throws
					// here, the outer catch absorbs it, and nothing below runs.
					if (stickerAlign.contentEquals("top_right")) {
						stickerImageBitmap = Constants.collageStickersBitmap.get("top_right");
					} else if (stickerAlign.contentEquals("bottom_right")) {
						stickerImageBitmap = Constants.collageStickersBitmap.get("bottom_right");
					} else if (stickerAlign.contentEquals("bottom_left")) {
						stickerImageBitmap = Constants.collageStickersBitmap.get("bottom_left");
					} else {
						stickerAlign = "top_left";
						stickerImageBitmap = Constants.collageStickersBitmap.get("top_left");
					}
					addBtnSticker.setVisibility(View.GONE);
					stickerOptionsLayout.setVisibility(View.VISIBLE);
					// The flag is set before the layout and option calls that follow.
					is_sticker_present = true;
					setStickerInLayout(true);
					setStickerDefaults();
					showStickerOptions();
				}
			}
		} catch (Exception e) {
		} catch (Error e) {
		}
	}

	@Override
	public void passDataToEdit(int position) {

	}

}
