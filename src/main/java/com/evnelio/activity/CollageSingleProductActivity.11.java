package com.evnelio.activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.andexert.library.RippleView;
import com.evnelio.helper.Constants;
import com.evnelio.promotion.PromotionView;
import java.util.ArrayList;

/**
 * The selection method shown here passes its result back only through static fields on Constants
 * and then closes with RESULT_OK, so whatever started this activity has to read those fields after
 * the result arrives.
 */
public class CollageSingleProductActivity extends AppCompatActivity implements PromotionView.EditClickItem, CompoundButton.OnCheckedChangeListener, RippleView.OnRippleCompleteListener, View.OnClickListener {

    /**
     * Selects which id table sendIntentToShoutOut uses. It is true by default, so the basic table
     * applies until it is changed. Only the basic table ever supplies product coordinates.
     */
    boolean is_basic_frames = true;
    /**
     * Index of the chosen frame within the list for the current image count and frame kind. It is
     * read for every count from one to six, not only four. For basic frames the valid ranges are
     * 0–21 for six images, 0–17 for five, 0–13 for four, 0–7 for three, 0–3 for two and 0–1 for
     * one. For the other frames they are 0–41 for six or five, 0–35 for four, 0–28 for three, 0–17
     * for two and 0–5 for one. Any other value, negative included, leaves no collage chosen.
     */
    int fourCollagePos = 0;

    // Maps the chosen frame position, for the current image count, to a collage id
    // (and, for the basic frames, to the product coordinates of that layout).
    private void sendIntentToShoutOut() {
        // Both outputs are reset first because they live in shared static state and there is no
        // final else. When the image count is not 1 to 6, or fourCollagePos is past the end of its
        // list, nothing below assigns them. Without this reset the caller would see the layout
        // from an earlier call. A new empty list is assigned instead of clearing the old one,
        // because the old value may be one of the Constants.collage_* lists itself.
        Constants.selectedProductCoordinate = new ArrayList<>();
        // An empty id is also what remains when selectedImages holds zero or more than six
        // entries, because no branch below matches those counts.
        Constants.selectedCollageId = "";
        // The two frame kinds use separate tables, and the same fourCollagePos maps to different
        // ids in each. Changing is_basic_frames without resetting fourCollagePos changes which
        // layout is chosen.
        if (is_basic_frames) {
            // Calling size() requires Constants.selectedImages to be non-null. For six images the
            // first eight positions are layouts offered only for five or six images. They set an
            // id but no coordinates, so the coordinate list stays empty for them.
            if (Constants.selectedImages.size() == 6) {
                if (fourCollagePos == 0) {
                    Constants.selectedCollageId = "ct0017";
                }
                else if (fourCollagePos == 1) {
                    Constants.selectedCollageId = "ct0018";
                }
                else if (fourCollagePos == 2) {
                    Constants.selectedCollageId = "ct0028";
                }
                else if (fourCollagePos == 3) {
                    Constants.selectedCollageId = "ct0029";
                }
                else if (fourCollagePos == 4) {
                    Constants.selectedCollageId = "ct0024";
                }
                else if (fourCollagePos == 5) {
                    Constants.selectedCollageId = "ct0025";
                }
                else if (fourCollagePos == 6) {
                    Constants.selectedCollageId = "ct0026";
                }
                else if (fourCollagePos == 7) {
                    Constants.selectedCollageId = "ct0027";
                }
                else {
                    // Positions 8 to 21 repeat the fourteen-entry four-image list shifted by 8.
                    // For example, position 8 gives ct0005 with collage_4_1 and position 14 gives
                    // ct0001 with collage_3_1. Coordinates here come from the same lists used for
                    // four images, even though six images are selected.
                    if (fourCollagePos == 8) {
                            // This is a plain reference assignment. selectedProductCoordinate
                            // becomes the same list object as Constants.collage_4_1, not a copy,
                            // so any later change made through it also changes collage_4_1 for
                            // every following call. The same holds for every coordinate assignment
                            // in this method.
                            Constants.selectedProductCoordinate = Constants.collage_4_1;
                            Constants.selectedCollageId = "ct0005";
                    }
                    else if (fourCollagePos == 9) {
                            Constants.selectedProductCoordinate = Constants.collage_4_2;
                            Constants.selectedCollageId = "ct0013";
                    }
                    else if (fourCollagePos == 10) {
                            Constants.selectedProductCoordinate = Constants.collage_4_3;
                            Constants.selectedCollageId = "ct0014";
                    }
                    else if (fourCollagePos == 11) {
                            Constants.selectedProductCoordinate = Constants.collage_4_4;
                            Constants.selectedCollageId = "ct0015";
                    }
                    else if (fourCollagePos == 12) {
                            Constants.selectedProductCoordinate = Constants.collage_4_5;
                            Constants.selectedCollageId = "ct0016";
                    }
                    else if (fourCollagePos == 13) {
                            Constants.selectedProductCoordinate = Constants.collage_4_6;
                            Constants.selectedCollageId = "ct0006";
                    }
                    else if (fourCollagePos == 14) {
                            Constants.selectedProductCoordinate = Constants.collage_3_1;
                            Constants.selectedCollageId = "ct0001";
                    }
                    else if (fourCollagePos == 15) {
                            Constants.selectedProductCoordinate = Constants.collage_3_2;
                            Constants.selectedCollageId = "ct0002";
                    }
                    else if (fourCollagePos == 16) {
                            Constants.selectedProductCoordinate = Constants.collage_3_3;
                            Constants.selectedCollageId = "ct0003";
                    }
                    else if (fourCollagePos == 17) {
                            Constants.selectedProductCoordinate = Constants.collage_3_4;
                            Constants.selectedCollageId = "ct0004";
                    }
                    else if (fourCollagePos == 18) {
                            Constants.selectedProductCoordinate = Constants.collage_2_1;
                            Constants.selectedCollageId = "ct0020";
                    }
                    else if (fourCollagePos == 19) {
                            Constants.selectedProductCoordinate = Constants.collage_2_2;
                            Constants.selectedCollageId = "ct0021";
                    }
                    else if (fourCollagePos == 20) {
                            Constants.selectedProductCoordinate = Constants.collage_1_1;
                            Constants.selectedCollageId = "ct0022";
                    }
                    else if (fourCollagePos == 21) {
                            Constants.selectedProductCoordinate = Constants.collage_1_2;
                            Constants.selectedCollageId = "ct0023";
                    }
                }
            } else if (Constants.selectedImages.size() == 5) {
                // For five images the first four positions give the same ids as positions 4 to 7
                // for six images (ct0024 to ct0027), again without coordinates. ct0017, ct0018,
                // ct0028 and ct0029 are not offered for five.
                if (fourCollagePos == 0) {
                    Constants.selectedCollageId = "ct0024";
                }
                else if (fourCollagePos == 1) {
                    Constants.selectedCollageId = "ct0025";
                }
                else if (fourCollagePos == 2) {
                    Constants.selectedCollageId = "ct0026";
                }
                else if (fourCollagePos == 3) {
                    Constants.selectedCollageId = "ct0027";
                }
                else {
                    // Positions 4 to 17 repeat the four-image list shifted by 4. For example,
                    // position 10 gives ct0001 with collage_3_1, the same layout as position 6 for
                    // four images and position 14 for six.
                    if (fourCollagePos == 4) {
                            Constants.selectedProductCoordinate = Constants.collage_4_1;
                            Constants.selectedCollageId = "ct0005";
                    }
                    else if (fourCollagePos == 5) {
                            Constants.selectedProductCoordinate = Constants.collage_4_2;
                            Constants.selectedCollageId = "ct0013";
                    }
                    else if (fourCollagePos == 6) {
                            Constants.selectedProductCoordinate = Constants.collage_4_3;
                            Constants.selectedCollageId = "ct0014";
                    }
                    else if (fourCollagePos == 7) {
                            Constants.selectedProductCoordinate = Constants.collage_4_4;
                            Constants.selectedCollageId = "ct0015";
                    }
                    else if (fourCollagePos == 8) {
                            Constants.selectedProductCoordinate = Constants.collage_4_5;
                            Constants.selectedCollageId = "ct0016";
                    }
                    else if (fourCollagePos == 9) {
                            Constants.selectedProductCoordinate = Constants.collage_4_6;
                            Constants.selectedCollageId = "ct0006";
                    }
                    else if (fourCollagePos == 10) {
                            Constants.selectedProductCoordinate = Constants.collage_3_1;
                            Constants.selectedCollageId = "ct0001";
                    }
                    else if (fourCollagePos == 11) {
                            Constants.selectedProductCoordinate = Constants.collage_3_2;
                            Constants.selectedCollageId = "ct0002";
                    }
                    else if (fourCollagePos == 12) {
                            Constants.selectedProductCoordinate = Constants.collage_3_3;
                            Constants.selectedCollageId = "ct0003";
                    }
                    else if (fourCollagePos == 13) {
                            Constants.selectedProductCoordinate = Constants.collage_3_4;
                            Constants.selectedCollageId = "ct0004";
                    }
                    else if (fourCollagePos == 14) {
                            Constants.selectedProductCoordinate = Constants.collage_2_1;
                            Constants.selectedCollageId = "ct0020";
                    }
                    else if (fourCollagePos == 15) {
                            Constants.selectedProductCoordinate = Constants.collage_2_2;
                            Constants.selectedCollageId = "ct0021";
                    }
                    else if (fourCollagePos == 16) {
                            Constants.selectedProductCoordinate = Constants.collage_1_1;
                            Constants.selectedCollageId = "ct0022";
                    }
                    else if (fourCollagePos == 17) {
                            Constants.selectedProductCoordinate = Constants.collage_1_2;
                            Constants.selectedCollageId = "ct0023";
                    }
                }
            } else if (Constants.selectedImages.size() == 4) {
                // This is the reference list for the basic frames, fourteen positions in all. It
                // holds six layouts with collage_4_* coordinates (ids ct0005, ct0013 to ct0016,
                // ct0006), then four with collage_3_*, two with collage_2_* and two with
                // collage_1_*. Every other basic image count reuses this exact order: smaller
                // counts take its tail, and larger counts put extra entries in front of it.
                // Reordering or inserting here therefore shifts what a given fourCollagePos means
                // in the five other basic branches.
                if (fourCollagePos == 0) {
                    Constants.selectedProductCoordinate = Constants.collage_4_1;
                    Constants.selectedCollageId = "ct0005";
                }
                else if (fourCollagePos == 1) {
                    Constants.selectedProductCoordinate = Constants.collage_4_2;
                    Constants.selectedCollageId = "ct0013";
                }
                else if (fourCollagePos == 2) {
                    Constants.selectedProductCoordinate = Constants.collage_4_3;
                    Constants.selectedCollageId = "ct0014";
                }
                else if (fourCollagePos == 3) {
                    Constants.selectedProductCoordinate = Constants.collage_4_4;
                    Constants.selectedCollageId = "ct0015";
                }
                else if (fourCollagePos == 4) {
                    Constants.selectedProductCoordinate = Constants.collage_4_5;
                    Constants.selectedCollageId = "ct0016";
                }
                else if (fourCollagePos == 5) {
                    Constants.selectedProductCoordinate = Constants.collage_4_6;
                    Constants.selectedCollageId = "ct0006";
                }
                else if (fourCollagePos == 6) {
                    Constants.selectedProductCoordinate = Constants.collage_3_1;
                    Constants.selectedCollageId = "ct0001";
                }
                else if (fourCollagePos == 7) {
                    Constants.selectedProductCoordinate = Constants.collage_3_2;
                    Constants.selectedCollageId = "ct0002";
                }
                else if (fourCollagePos == 8) {
                    Constants.selectedProductCoordinate = Constants.collage_3_3;
                    Constants.selectedCollageId = "ct0003";
                }
                else if (fourCollagePos == 9) {
                    Constants.selectedProductCoordinate = Constants.collage_3_4;
                    Constants.selectedCollageId = "ct0004";
                }
                else if (fourCollagePos == 10) {
                    Constants.selectedProductCoordinate = Constants.collage_2_1;
                    Constants.selectedCollageId = "ct0020";
                }
                else if (fourCollagePos == 11) {
                    Constants.selectedProductCoordinate = Constants.collage_2_2;
                    Constants.selectedCollageId = "ct0021";
                }
                else if (fourCollagePos == 12) {
                    Constants.selectedProductCoordinate = Constants.collage_1_1;
                    Constants.selectedCollageId = "ct0022";
                }
                else if (fourCollagePos == 13) {
                    Constants.selectedProductCoordinate = Constants.collage_1_2;
                    Constants.selectedCollageId = "ct0023";
                }
            } else if (Constants.selectedImages.size() == 3) {
                // Three images use the four-image list from its seventh entry, a shift of 6, so
                // the collage_4_* layouts are not offered. Position 0 here is position 6 for four
                // images.
                if (fourCollagePos == 0) {
                    Constants.selectedProductCoordinate = Constants.collage_3_1;
                    Constants.selectedCollageId = "ct0001";
                }
                else if (fourCollagePos == 1) {
                    Constants.selectedProductCoordinate = Constants.collage_3_2;
                    Constants.selectedCollageId = "ct0002";
                }
                else if (fourCollagePos == 2) {
                    Constants.selectedProductCoordinate = Constants.collage_3_3;
                    Constants.selectedCollageId = "ct0003";
                }
                else if (fourCollagePos == 3) {
                    Constants.selectedProductCoordinate = Constants.collage_3_4;
                    Constants.selectedCollageId = "ct0004";
                }
                else if (fourCollagePos == 4) {
                    Constants.selectedProductCoordinate = Constants.collage_2_1;
                    Constants.selectedCollageId = "ct0020";
                }
                else if (fourCollagePos == 5) {
                    Constants.selectedProductCoordinate = Constants.collage_2_2;
                    Constants.selectedCollageId = "ct0021";
                }
                else if (fourCollagePos == 6) {
                    Constants.selectedProductCoordinate = Constants.collage_1_1;
                    Constants.selectedCollageId = "ct0022";
                }
                else if (fourCollagePos == 7) {
                    Constants.selectedProductCoordinate = Constants.collage_1_2;
                    Constants.selectedCollageId = "ct0023";
                }
            } else if (Constants.selectedImages.size() == 2) {
                // Two images keep only the collage_2_* and collage_1_* layouts, a shift of 10 from
                // the four-image list. Position 0 gives ct0020.
                if (fourCollagePos == 0) {
                    Constants.selectedProductCoordinate = Constants.collage_2_1;
                    Constants.selectedCollageId = "ct0020";
                }
                else if (fourCollagePos == 1) {
                    Constants.selectedProductCoordinate = Constants.collage_2_2;
                    Constants.selectedCollageId = "ct0021";
                }
                else if (fourCollagePos == 2) {
                    Constants.selectedProductCoordinate = Constants.collage_1_1;
                    Constants.selectedCollageId = "ct0022";
                }
                else if (fourCollagePos == 3) {
                    Constants.selectedProductCoordinate = Constants.collage_1_2;
                    Constants.selectedCollageId = "ct0023";
                }
            } else if (Constants.selectedImages.size() == 1) {
                // One image keeps only the two collage_1_* layouts, a shift of 12 from the
                // four-image list. Position 0 gives ct0022 and position 1 gives ct0023.
                if (fourCollagePos == 0) {
                    Constants.selectedProductCoordinate = Constants.collage_1_1;
                    Constants.selectedCollageId = "ct0022";
                }
                else if (fourCollagePos == 1) {
                    Constants.selectedProductCoordinate = Constants.collage_1_2;
                    Constants.selectedCollageId = "ct0023";
                }
            }
        } else {
            // The other frame kind never assigns coordinates, so the caller always gets the empty
            // list from the reset above for any id chosen here. The full list has 42 positions in
            // five runs: ct0079 to ct0084 (six entries), ct0072 to ct0078 (seven), ct0061 to
            // ct0071 (eleven), ct0049 to ct0060 (twelve) and ct0043 to ct0048 (six). Smaller image
            // counts drop runs from the front.
            if (Constants.selectedImages.size() == 6) {
                if (fourCollagePos == 0) {
                    Constants.selectedCollageId = "ct0079";
                }
                else if (fourCollagePos == 1) {
                    Constants.selectedCollageId = "ct0080";
                }
                else if (fourCollagePos == 2) {
                    Constants.selectedCollageId = "ct0081";
                }
                else if (fourCollagePos == 3) {
                    Constants.selectedCollageId = "ct0082";
                }
                else if (fourCollagePos == 4) {
                    Constants.selectedCollageId = "ct0083";
                }
                else if (fourCollagePos == 5) {
                    Constants.selectedCollageId = "ct0084";
                }
                else if (fourCollagePos == 6) {
                    Constants.selectedCollageId = "ct0072";
                }
                else if (fourCollagePos == 7) {
                    Constants.selectedCollageId = "ct0073";
                }
                else if (fourCollagePos == 8) {
                    Constants.selectedCollageId = "ct0074";
                }
                else if (fourCollagePos == 9) {
                    Constants.selectedCollageId = "ct0075";
                }
                else if (fourCollagePos == 10) {
                    Constants.selectedCollageId = "ct0076";
                }
                else if (fourCollagePos == 11) {
                    Constants.selectedCollageId = "ct0077";
                }
                else if (fourCollagePos == 12) {
                    Constants.selectedCollageId = "ct0078";
                }
                else if (fourCollagePos == 13) {
                    Constants.selectedCollageId = "ct0061";
                }
                else if (fourCollagePos == 14) {
                    Constants.selectedCollageId = "ct0062";
                }
                else if (fourCollagePos == 15) {
                    Constants.selectedCollageId = "ct0063";
                }
                else if (fourCollagePos == 16) {
                    Constants.selectedCollageId = "ct0064";
                }
                else if (fourCollagePos == 17) {
                    Constants.selectedCollageId = "ct0065";
                }
                else if (fourCollagePos == 18) {
                    Constants.selectedCollageId = "ct0066";
                }
                else if (fourCollagePos == 19) {
                    Constants.selectedCollageId = "ct0067";
                }
                else if (fourCollagePos == 20) {
                    Constants.selectedCollageId = "ct0068";
                }
                else if (fourCollagePos == 21) {
                    Constants.selectedCollageId = "ct0069";
                }
                else if (fourCollagePos == 22) {
                    Constants.selectedCollageId = "ct0070";
                }
                else if (fourCollagePos == 23) {
                    Constants.selectedCollageId = "ct0071";
                }
                else if (fourCollagePos == 24) {
                    Constants.selectedCollageId = "ct0049";
                }
                else if (fourCollagePos == 25) {
                    Constants.selectedCollageId = "ct0050";
                }
                else if (fourCollagePos == 26) {
                    Constants.selectedCollageId = "ct0051";
                }
                else if (fourCollagePos == 27) {
                    Constants.selectedCollageId = "ct0052";
                }
                else if (fourCollagePos == 28) {
                    Constants.selectedCollageId = "ct0053";
                }
                else if (fourCollagePos == 29) {
                    Constants.selectedCollageId = "ct0054";
                }
                else if (fourCollagePos == 30) {
                    Constants.selectedCollageId = "ct0055";
                }
                else if (fourCollagePos == 31) {
                    Constants.selectedCollageId = "ct0056";
                }
                else if (fourCollagePos == 32) {
                    Constants.selectedCollageId = "ct0057";
                }
                else if (fourCollagePos == 33) {
                    Constants.selectedCollageId = "ct0058";
                }
                else if (fourCollagePos == 34) {
                    Constants.selectedCollageId = "ct0059";
                }
                else if (fourCollagePos == 35) {
                    Constants.selectedCollageId = "ct0060";
                }
                else if (fourCollagePos == 36) {
                    Constants.selectedCollageId = "ct0043";
                }
                else if (fourCollagePos == 37) {
                    Constants.selectedCollageId = "ct0044";
                }
                else if (fourCollagePos == 38) {
                    Constants.selectedCollageId = "ct0045";
                }
                else if (fourCollagePos == 39) {
                    Constants.selectedCollageId = "ct0046";
                }
                else if (fourCollagePos == 40) {
                    Constants.selectedCollageId = "ct0047";
                }
                else if (fourCollagePos == 41) {
                    Constants.selectedCollageId = "ct0048";
                }
            } else if (Constants.selectedImages.size() == 5) {
                // Five images use exactly the same 42-entry list as six images. Here, unlike the
                // basic frames, the two counts share every position. For example, position 13
                // gives ct0061 for both.
                if (fourCollagePos == 0) {
                    Constants.selectedCollageId = "ct0079";
                }
                else if (fourCollagePos == 1) {
                    Constants.selectedCollageId = "ct0080";
                }
                else if (fourCollagePos == 2) {
                    Constants.selectedCollageId = "ct0081";
                }
                else if (fourCollagePos == 3) {
                    Constants.selectedCollageId = "ct0082";
                }
                else if (fourCollagePos == 4) {
                    Constants.selectedCollageId = "ct0083";
                }
                else if (fourCollagePos == 5) {
                    Constants.selectedCollageId = "ct0084";
                }
                else if (fourCollagePos == 6) {
                    Constants.selectedCollageId = "ct0072";
                }
                else if (fourCollagePos == 7) {
                    Constants.selectedCollageId = "ct0073";
                }
                else if (fourCollagePos == 8) {
                    Constants.selectedCollageId = "ct0074";
                }
                else if (fourCollagePos == 9) {
                    Constants.selectedCollageId = "ct0075";
                }
                else if (fourCollagePos == 10) {
                    Constants.selectedCollageId = "ct0076";
                }
                else if (fourCollagePos == 11) {
                    Constants.selectedCollageId = "ct0077";
                }
                else if (fourCollagePos == 12) {
                    Constants.selectedCollageId = "ct0078";
                }
                else if (fourCollagePos == 13) {
                    Constants.selectedCollageId = "ct0061";
                }
                else if (fourCollagePos == 14) {
                    Constants.selectedCollageId = "ct0062";
                }
                else if (fourCollagePos == 15) {
                    Constants.selectedCollageId = "ct0063";
                }
                else if (fourCollagePos == 16) {
                    Constants.selectedCollageId = "ct0064";
                }
                else if (fourCollagePos == 17) {
                    Constants.selectedCollageId = "ct0065";
                }
                else if (fourCollagePos == 18) {
                    Constants.selectedCollageId = "ct0066";
                }
                else if (fourCollagePos == 19) {
                    Constants.selectedCollageId = "ct0067";
                }
                else if (fourCollagePos == 20) {
                    Constants.selectedCollageId = "ct0068";
                }
                else if (fourCollagePos == 21) {
                    Constants.selectedCollageId = "ct0069";
                }
                else if (fourCollagePos == 22) {
                    Constants.selectedCollageId = "ct0070";
                }
                else if (fourCollagePos == 23) {
                    Constants.selectedCollageId = "ct0071";
                }
                else if (fourCollagePos == 24) {
                    Constants.selectedCollageId = "ct0049";
                }
                else if (fourCollagePos == 25) {
                    Constants.selectedCollageId = "ct0050";
                }
                else if (fourCollagePos == 26) {
                    Constants.selectedCollageId = "ct0051";
                }
                else if (fourCollagePos == 27) {
                    Constants.selectedCollageId = "ct0052";
                }
                else if (fourCollagePos == 28) {
                    Constants.selectedCollageId = "ct0053";
                }
                else if (fourCollagePos == 29) {
                    Constants.selectedCollageId = "ct0054";
                }
                else if (fourCollagePos == 30) {
                    Constants.selectedCollageId = "ct0055";
                }
                else if (fourCollagePos == 31) {
                    Constants.selectedCollageId = "ct0056";
                }
                else if (fourCollagePos == 32) {
                    Constants.selectedCollageId = "ct0057";
                }
                else if (fourCollagePos == 33) {
                    Constants.selectedCollageId = "ct0058";
                }
                else if (fourCollagePos == 34) {
                    Constants.selectedCollageId = "ct0059";
                }
                else if (fourCollagePos == 35) {
                    Constants.selectedCollageId = "ct0060";
                }
                else if (fourCollagePos == 36) {
                    Constants.selectedCollageId = "ct0043";
                }
                else if (fourCollagePos == 37) {
                    Constants.selectedCollageId = "ct0044";
                }
                else if (fourCollagePos == 38) {
                    Constants.selectedCollageId = "ct0045";
                }
                else if (fourCollagePos == 39) {
                    Constants.selectedCollageId = "ct0046";
                }
                else if (fourCollagePos == 40) {
                    Constants.selectedCollageId = "ct0047";
                }
                else if (fourCollagePos == 41) {
                    Constants.selectedCollageId = "ct0048";
                }
            } else if (Constants.selectedImages.size() == 4) {
                // Four images drop the first run (ct0079 to ct0084), so the list starts at ct0072
                // and is shifted by 6 from the six-image list. For example, ct0061 moves from
                // position 13 to position 7.
                if (fourCollagePos == 0) {
                    Constants.selectedCollageId = "ct0072";
                }
                else if (fourCollagePos == 1) {
                    Constants.selectedCollageId = "ct0073";
                }
                else if (fourCollagePos == 2) {
                    Constants.selectedCollageId = "ct0074";
                }
                else if (fourCollagePos == 3) {
                    Constants.selectedCollageId = "ct0075";
                }
                else if (fourCollagePos == 4) {
                    Constants.selectedCollageId = "ct0076";
                }
                else if (fourCollagePos == 5) {
                    Constants.selectedCollageId = "ct0077";
                }
                else if (fourCollagePos == 6) {
                    Constants.selectedCollageId = "ct0078";
                }
                else if (fourCollagePos == 7) {
                    Constants.selectedCollageId = "ct0061";
                }
                else if (fourCollagePos == 8) {
                    Constants.selectedCollageId = "ct0062";
                }
                else if (fourCollagePos == 9) {
                    Constants.selectedCollageId = "ct0063";
                }
                else if (fourCollagePos == 10) {
                    Constants.selectedCollageId = "ct0064";
                }
                else if (fourCollagePos == 11) {
                    Constants.selectedCollageId = "ct0065";
                }
                else if (fourCollagePos == 12) {
                    Constants.selectedCollageId = "ct0066";
                }
                else if (fourCollagePos == 13) {
                    Constants.selectedCollageId = "ct0067";
                }
                else if (fourCollagePos == 14) {
                    Constants.selectedCollageId = "ct0068";
                }
                else if (fourCollagePos == 15) {
                    Constants.selectedCollageId = "ct0069";
                }
                else if (fourCollagePos == 16) {
                    Constants.selectedCollageId = "ct0070";
                }
                else if (fourCollagePos == 17) {
                    Constants.selectedCollageId = "ct0071";
                }
                else if (fourCollagePos == 18) {
                    Constants.selectedCollageId = "ct0049";
                }
                else if (fourCollagePos == 19) {
                    Constants.selectedCollageId = "ct0050";
                }
                else if (fourCollagePos == 20) {
                    Constants.selectedCollageId = "ct0051";
                }
                else if (fourCollagePos == 21) {
                    Constants.selectedCollageId = "ct0052";
                }
                else if (fourCollagePos == 22) {
                    Constants.selectedCollageId = "ct0053";
                }
                else if (fourCollagePos == 23) {
                    Constants.selectedCollageId = "ct0054";
                }
                else if (fourCollagePos == 24) {
                    Constants.selectedCollageId = "ct0055";
                }
                else if (fourCollagePos == 25) {
                    Constants.selectedCollageId = "ct0056";
                }
                else if (fourCollagePos == 26) {
                    Constants.selectedCollageId = "ct0057";
                }
                else if (fourCollagePos == 27) {
                    Constants.selectedCollageId = "ct0058";
                }
                else if (fourCollagePos == 28) {
                    Constants.selectedCollageId = "ct0059";
                }
                else if (fourCollagePos == 29) {
                    Constants.selectedCollageId = "ct0060";
                }
                else if (fourCollagePos == 30) {
                    Constants.selectedCollageId = "ct0043";
                }
                else if (fourCollagePos == 31) {
                    Constants.selectedCollageId = "ct0044";
                }
                else if (fourCollagePos == 32) {
                    Constants.selectedCollageId = "ct0045";
                }
                else if (fourCollagePos == 33) {
                    Constants.selectedCollageId = "ct0046";
                }
                else if (fourCollagePos == 34) {
                    Constants.selectedCollageId = "ct0047";
                }
                else if (fourCollagePos == 35) {
                    Constants.selectedCollageId = "ct0048";
                }
            } else if (Constants.selectedImages.size() == 3) {
                // Three images also drop the ct0072 to ct0078 run, a shift of 13 from the
                // six-image list. Position 0 gives ct0061 and position 23 gives ct0043.
                if (fourCollagePos == 0) {
                    Constants.selectedCollageId = "ct0061";
                }
                else if (fourCollagePos == 1) {
                    Constants.selectedCollageId = "ct0062";
                }
                else if (fourCollagePos == 2) {
                    Constants.selectedCollageId = "ct0063";
                }
                else if (fourCollagePos == 3) {
                    Constants.selectedCollageId = "ct0064";
                }
                else if (fourCollagePos == 4) {
                    Constants.selectedCollageId = "ct0065";
                }
                else if (fourCollagePos == 5) {
                    Constants.selectedCollageId = "ct0066";
                }
                else if (fourCollagePos == 6) {
                    Constants.selectedCollageId = "ct0067";
                }
                else if (fourCollagePos == 7) {
                    Constants.selectedCollageId = "ct0068";
                }
                else if (fourCollagePos == 8) {
                    Constants.selectedCollageId = "ct0069";
                }
                else if (fourCollagePos == 9) {
                    Constants.selectedCollageId = "ct0070";
                }
                else if (fourCollagePos == 10) {
                    Constants.selectedCollageId = "ct0071";
                }
                else if (fourCollagePos == 11) {
                    Constants.selectedCollageId = "ct0049";
                }
                else if (fourCollagePos == 12) {
                    Constants.selectedCollageId = "ct0050";
                }
                else if (fourCollagePos == 13) {
                    Constants.selectedCollageId = "ct0051";
                }
                else if (fourCollagePos == 14) {
                    Constants.selectedCollageId = "ct0052";
                }
                else if (fourCollagePos == 15) {
                    Constants.selectedCollageId = "ct0053";
                }
                else if (fourCollagePos == 16) {
                    Constants.selectedCollageId = "ct0054";
                }
                else if (fourCollagePos == 17) {
                    Constants.selectedCollageId = "ct0055";
                }
                else if (fourCollagePos == 18) {
                    Constants.selectedCollageId = "ct0056";
                }
                else if (fourCollagePos == 19) {
                    Constants.selectedCollageId = "ct0057";
                }
                else if (fourCollagePos == 20) {
                    Constants.selectedCollageId = "ct0058";
                }
                else if (fourCollagePos == 21) {
                    Constants.selectedCollageId = "ct0059";
                }
                else if (fourCollagePos == 22) {
                    Constants.selectedCollageId = "ct0060";
                }
                else if (fourCollagePos == 23) {
                    Constants.selectedCollageId = "ct0043";
                }
                else if (fourCollagePos == 24) {
                    Constants.selectedCollageId = "ct0044";
                }
                else if (fourCollagePos == 25) {
                    Constants.selectedCollageId = "ct0045";
                }
                else if (fourCollagePos == 26) {
                    Constants.selectedCollageId = "ct0046";
                }
                else if (fourCollagePos == 27) {
                    Constants.selectedCollageId = "ct0047";
                }
                else if (fourCollagePos == 28) {
                    Constants.selectedCollageId = "ct0048";
                }
            } else if (Constants.selectedImages.size() == 2) {
                // Two images keep only the last two runs, a shift of 24 from the six-image list.
                // Position 0 gives ct0049 and position 12 gives ct0043.
                if (fourCollagePos == 0) {
                    Constants.selectedCollageId = "ct0049";
                }
                else if (fourCollagePos == 1) {
                    Constants.selectedCollageId = "ct0050";
                }
                else if (fourCollagePos == 2) {
                    Constants.selectedCollageId = "ct0051";
                }
                else if (fourCollagePos == 3) {
                    Constants.selectedCollageId = "ct0052";
                }
                else if (fourCollagePos == 4) {
                    Constants.selectedCollageId = "ct0053";
                }
                else if (fourCollagePos == 5) {
                    Constants.selectedCollageId = "ct0054";
                }
                else if (fourCollagePos == 6) {
                    Constants.selectedCollageId = "ct0055";
                }
                else if (fourCollagePos == 7) {
                    Constants.selectedCollageId = "ct0056";
                }
                else if (fourCollagePos == 8) {
                    Constants.selectedCollageId = "ct0057";
                }
                else if (fourCollagePos == 9) {
                    Constants.selectedCollageId = "ct0058";
                }
                else if (fourCollagePos == 10) {
                    Constants.selectedCollageId = "ct0059";
                }
                else if (fourCollagePos == 11) {
                    Constants.selectedCollageId = "ct0060";
                }
                else if (fourCollagePos == 12) {
                    Constants.selectedCollageId = "ct0043";
                }
                else if (fourCollagePos == 13) {
                    Constants.selectedCollageId = "ct0044";
                }
                else if (fourCollagePos == 14) {
                    Constants.selectedCollageId = "ct0045";
                }
                else if (fourCollagePos == 15) {
                    Constants.selectedCollageId = "ct0046";
                }
                else if (fourCollagePos == 16) {
                    Constants.selectedCollageId = "ct0047";
                }
                else if (fourCollagePos == 17) {
                    Constants.selectedCollageId = "ct0048";
                }
            } else if (Constants.selectedImages.size() == 1) {
                // One image keeps only the final six-entry run, a shift of 36. ct0043 is position
                // 0 here, 12 for two images, 23 for three, 30 for four and 36 for five or six.
                if (fourCollagePos == 0) {
                    Constants.selectedCollageId = "ct0043";
                }
                else if (fourCollagePos == 1) {
                    Constants.selectedCollageId = "ct0044";
                }
                else if (fourCollagePos == 2) {
                    Constants.selectedCollageId = "ct0045";
                }
                else if (fourCollagePos == 3) {
                    Constants.selectedCollageId = "ct0046";
                }
                else if (fourCollagePos == 4) {
                    Constants.selectedCollageId = "ct0047";
                }
                else if (fourCollagePos == 5) {
                    Constants.selectedCollageId = "ct0048";
                }
            }
        }
        // The result Intent carries no extras. The choice reaches the caller only through
        // Constants.selectedCollageId and Constants.selectedProductCoordinate, which is why both
        // are written before this line. RESULT_OK is sent even when no layout matched, so an empty
        // id is the only sign of that.
        setResult(RESULT_OK, new Intent());
        // setResult is called before finish() so the result is already set when the activity
        // closes.
        finish();
    }
}
