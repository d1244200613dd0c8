package com.evnelio.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.helper.Constants;
import com.evnelio.model.Helper.CollagePath;
import com.evnelio.promotion.PromotionView;
import com.evnelio.utils.Utils;
import java.util.ArrayList;
import java.util.List;

public class CollageActivity extends AppCompatActivity implements PromotionView.EditClickItem,
        View.OnClickListener, RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener {

    int imageWidth;
    int imageHeight;
    int frameWidth;

    LinearLayout frame3;
    LinearLayout frame8_1, frame8_2, frame8_3, frame8_4;
    LinearLayout frame7_1, frame7_2, frame7_3, frame7_4, frame7_5;
    LinearLayout frame5_1, frame5_2, frame5_3, frame5_4, frame6_3, frame6_4, frame9_2, frame9_3, frame9_4;
    LinearLayout frame2, frame3_1, frame3_2, frame3_3, frame3_4, frame4;

    ImageView frame8_01, frame8_02, frame8_03, frame8_04, frame8_05, frame8_06, frame8_07, frame8_08;
    ImageView view8_01, view8_02, view8_03, view8_04, view8_05, view8_06, view8_07, view8_08;
    ScrollView scroll8_01, scroll8_02, scroll8_03, scroll8_04, scroll8_05, scroll8_06, scroll8_07, scroll8_08;
    HorizontalScrollView horiScroll8_01, horiScroll8_02, horiScroll8_03, horiScroll8_04,
            horiScroll8_05, horiScroll8_06, horiScroll8_07, horiScroll8_08;

    /**
     * True selects the LinearLayout frames; false makes the three- and five-photo adapters use the
     * shape collage in photoSorter.
     */
    boolean is_basic_frames = true;

    float customWidthreq = 1120, customDeviceWeidth = 400;

    PromotionView photoSorter;


    // Builds a path from SVG-like commands scaled to the device width and masks the bitmap with it.
    private Bitmap getCustomShapeBitmap(Bitmap bitmap, CollagePath path_object) {

        Bitmap output;

        // Reset on every call, so the 1120 set at the field never reaches the scale factor below.
        // Path data is taken to be authored for a 1080-wide canvas.
        customWidthreq = 1080;

        // Factor from path units to output pixels. With 400 / 1080 ≈ 0.37, a path width of 1080
        // gives a 400 x 400 output.
        float percent = customDeviceWeidth / customWidthreq;

        // Both sides use getWidth(), so the output is always square and the path's height is never
        // read.
        output = Bitmap.createBitmap((int) (percent * path_object.getWidth()), (int) (percent * path_object.getWidth()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();

        Path path = new Path();
        {

            float prevX = 0;
            float prevY = 0;

            Rect rect = new Rect(0, 0, (int) (percent * path_object.getWidth()), (int) (percent * path_object.getWidth()));
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);

            try {
                for (int i = 0; i < path_object.getPath().size(); i++) {

                    String name = "";
                    List<Double> frames = new ArrayList<>();
                    for (int j = 0; j < path_object.getPath().get(i).size(); j++) {
                        if (j == 0) {
                            name = (path_object.getPath().get(i).get(j)).toString();
                        } else {
                            frames.add((Double) path_object.getPath().get(i).get(j));
                        }
                    }

                    // Each entry is a command letter followed by its Double arguments. An entry
                    // with the wrong argument count, or an unlisted letter, is skipped without
                    // moving the current point.
                    if (name.contentEquals("m") && frames.size() == 2) {

                        // "m" sets the current point to the scaled coordinates as given; the
                        // previous point is not added.
                        prevX = frames.get(0).floatValue() * percent;
                        prevY = frames.get(1).floatValue() * percent;
                        path.moveTo(prevX, prevY);
                    } else if (name.contentEquals("l") && frames.size() == 2) {

                        // prevX/prevY always hold the current point in output pixels, so relative
                        // commands add a scaled offset to them.
                        prevX = prevX + frames.get(0).floatValue() * percent;
                        prevY = prevY + frames.get(1).floatValue() * percent;
                        path.lineTo(prevX, prevY);
                    } else if (name.contentEquals("L") && frames.size() == 2) {

                        prevX = frames.get(0).floatValue() * percent;
                        prevY = frames.get(1).floatValue() * percent;
                        path.lineTo(prevX, prevY);
                    } else if (name.contentEquals("h") && frames.size() == 1) {

                        prevX += frames.get(0).floatValue() * percent;
                        prevY += 0;
                        path.lineTo(prevX, prevY);
                    } else if (name.contentEquals("v") && frames.size() == 1) {

                        prevX += 0;
                        prevY += frames.get(0).floatValue() * percent;
                        path.lineTo(prevX, prevY);
                    } else if (name.contentEquals("H") && frames.size() == 1) {

                        prevX = frames.get(0).floatValue() * percent;
                        path.lineTo(prevX, prevY);
                    } else if (name.contentEquals("V") && frames.size() == 1) {

                        prevY = frames.get(0).floatValue() * percent;
                        path.lineTo(prevX, prevY);
                    } else if (name.contentEquals("c") && frames.size() == 6) {

                        path.cubicTo(prevX + frames.get(0).floatValue() * percent, prevY + frames.get(1).floatValue() * percent,
                                prevX + frames.get(2).floatValue() * percent, prevY + frames.get(3).floatValue() * percent,
                                prevX + frames.get(4).floatValue() * percent, prevY + frames.get(5).floatValue() * percent);
                        // The end point of a relative curve is measured from the point before the
                        // curve, so prevX/prevY may only change after cubicTo has used them.
                        prevX = prevX + frames.get(4).floatValue() * percent;
                        prevY = prevY + frames.get(5).floatValue() * percent;
                    } else if (name.contentEquals("C") && frames.size() == 6) {

                        path.cubicTo(frames.get(0).floatValue() * percent, frames.get(1).floatValue() * percent,
                                frames.get(2).floatValue() * percent, frames.get(3).floatValue() * percent,
                                frames.get(4).floatValue() * percent, frames.get(5).floatValue() * percent);
                        prevX = frames.get(4).floatValue() * percent;
                        prevY = frames.get(5).floatValue() * percent;
                    }
                }
            } catch (Exception e) {
                // A non-Double argument or a malformed entry stops parsing here. The path built so
                // far is still closed and drawn below.
                e.printStackTrace();
            }
            path.close();
            canvas.drawPath(path, paint);
            // The mode must be set after the shape is drawn. SRC_IN keeps bitmap pixels only where
            // the shape left coverage. Set earlier, it would draw the shape onto a transparent
            // canvas and leave nothing.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // The same rect is used for source and destination, so the top-left square of the
            // bitmap is copied 1:1 without scaling.
            canvas.drawBitmap(bitmap, rect, rect, paint);
        }

        return output;
    }


    /**
     * Hides every three-photo frame, then shows one. Any "which" other than 0 to 2 falls through
     * to frame3_4.
     */
    private void setThreeCollageAdapter(int which) {
        frame3_1.setVisibility(View.GONE);
        frame3_2.setVisibility(View.GONE);
        frame3_3.setVisibility(View.GONE);
        frame3_4.setVisibility(View.GONE);

        if (is_basic_frames) {

            // Basic frames and the shape collage are exclusive, so photoSorter is hidden whenever
            // a LinearLayout frame is shown.
            photoSorter.setVisibility(View.GONE);
            if (which == 0) {
                frame3_1.setVisibility(View.VISIBLE);
                setLayoutOption3_1(frameWidth);
            } else if (which == 1) {
                frame3_2.setVisibility(View.VISIBLE);
                setLayoutOption3_2(frameWidth);
            } else if (which == 2) {
                frame3_3.setVisibility(View.VISIBLE);
                setLayoutOption3_3(frameWidth);
            } else {
                frame3_4.setVisibility(View.VISIBLE);
                setLayoutOption3_4(frameWidth);
            }
        } else {

            photoSorter.setVisibility(View.VISIBLE);
            setShapeCollage(which);
        }
    }

    /**
     * A "which" outside 0 to 3 leaves every five-photo frame hidden.
     */
    private void setFiveCollageAdapter(int which) {
        frame5_1.setVisibility(View.GONE);
        frame5_2.setVisibility(View.GONE);
        frame5_3.setVisibility(View.GONE);
        frame5_4.setVisibility(View.GONE);


        if (is_basic_frames) {

            photoSorter.setVisibility(View.GONE);
            if (which == 0) {
                frame5_1.setVisibility(View.VISIBLE);
                setLayoutOption5_1(frameWidth);
            } else if (which == 1) {
                frame5_2.setVisibility(View.VISIBLE);
                setLayoutOption5_2(frameWidth);
            } else if (which == 2) {
                frame5_3.setVisibility(View.VISIBLE);
                setLayoutOption5_3(frameWidth);
            } else if (which == 3) {
                frame5_4.setVisibility(View.VISIBLE);
                setLayoutOption5_4(frameWidth);
            }
        } else {

            photoSorter.setVisibility(View.VISIBLE);
            setShapeCollage(which);
        }
    }

    /**
     * This and the seven- and eight-photo adapters ignore is_basic_frames and never change
     * photoSorter's visibility.
     */
    private void setSixCollageAdapter(int which) {
        frame2.setVisibility(View.GONE);
        frame3.setVisibility(View.GONE);
        frame6_3.setVisibility(View.GONE);
        frame6_4.setVisibility(View.GONE);

        if (which == 0) {
            // Index 0 of the six-photo set uses frame2, and index 1 uses frame3.
            frame2.setVisibility(View.VISIBLE);
            setLayoutOption6_1(frameWidth);
        } else if (which == 1) {
            frame3.setVisibility(View.VISIBLE);
            setLayoutOption6_2(frameWidth);
        } else if (which == 2) {
            frame6_3.setVisibility(View.VISIBLE);
            setLayoutOption6_3(frameWidth);
        } else if (which == 3) {
            frame6_4.setVisibility(View.VISIBLE);
            setLayoutOption6_4(frameWidth);
        }
    }

    private void setSevenCollageAdapter(int which) {
        frame7_1.setVisibility(View.GONE);
        frame7_2.setVisibility(View.GONE);
        frame7_3.setVisibility(View.GONE);
        frame7_4.setVisibility(View.GONE);
        frame7_5.setVisibility(View.GONE);

        if (which == 0) {
            frame7_1.setVisibility(View.VISIBLE);
            setLayoutOption7_1(frameWidth);
        } else if (which == 1) {
            frame7_2.setVisibility(View.VISIBLE);
            setLayoutOption7_2(frameWidth);
        } else if (which == 2) {
            frame7_3.setVisibility(View.VISIBLE);
            setLayoutOption7_3(frameWidth);
        } else if (which == 3) {
            frame7_4.setVisibility(View.VISIBLE);
            setLayoutOption7_4(frameWidth);
        } else if (which == 4) {
            frame7_5.setVisibility(View.VISIBLE);
            setLayoutOption7_5(frameWidth);
        }
    }

    private void setEightCollageAdapter(int which) {
        frame8_1.setVisibility(View.GONE);
        frame8_2.setVisibility(View.GONE);
        frame8_3.setVisibility(View.GONE);
        frame8_4.setVisibility(View.GONE);

        if (which == 0) {
            frame8_1.setVisibility(View.VISIBLE);
            setLayoutOption8_1(frameWidth);
        } else if (which == 1) {
            frame8_2.setVisibility(View.VISIBLE);
            setLayoutOption8_2(frameWidth);
        } else if (which == 2) {
            frame8_3.setVisibility(View.VISIBLE);
            setLayoutOption8_3(frameWidth);
        } else if (which == 3) {
            frame8_4.setVisibility(View.VISIBLE);
            setLayoutOption8_4(frameWidth);
        }
    }

    private void setNineCollageAdapter(int which) {
        frame4.setVisibility(View.GONE);
        frame9_2.setVisibility(View.GONE);
        frame9_3.setVisibility(View.GONE);
        frame9_4.setVisibility(View.GONE);

        if (which == 0) {
            frame4.setVisibility(View.VISIBLE);
            setLayoutOption9_1(frameWidth);
        } else if (which == 1) {
            frame9_3.setVisibility(View.VISIBLE);
            setLayoutOption9_3(frameWidth);
        } else if (which == 2) {
            frame9_2.setVisibility(View.VISIBLE);
            setLayoutOption9_2(frameWidth);
        } else {
            frame9_4.setVisibility(View.VISIBLE);
            setLayoutOption9_4(frameWidth);
        }
    }


    private void setLayoutOption8_1(int frameWidth) {
        // Padding is converted from pixels to dp and truncated to an int, then turned back into
        // pixels below. A fractional dp value is rounded down, e.g. 10.5 dp becomes 10.
        int space = (int) (getResources().getDimension(R.dimen.collage_six_padding) /
                getResources().getDisplayMetrics().density);
        // Four columns by two rows share the frame width minus two paddings. With frameWidth 1000
        // and 10 px padding, each image is 245 wide and 490 tall.
        imageWidth = (frameWidth - (Utils.dpToPx(this, space) * 2)) / 4;
        imageHeight = (frameWidth - (Utils.dpToPx(this, space) * 2)) / 2;

        // Cells are sized from the raw pixel padding, not the rounded one. With padding 10 and
        // frameWidth 1000, a cell is 510 tall and 257 wide.
        frame8_01.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + frameWidth) / 2;
        frame8_01.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + frameWidth) / 4;
        frame8_02.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + frameWidth) / 2;
        frame8_02.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + frameWidth) / 4;
        frame8_03.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + frameWidth) / 2;
        frame8_03.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + frameWidth) / 4;
        frame8_04.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + frameWidth) / 2;
        frame8_04.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + frameWidth) / 4;
        frame8_05.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 2 + frameWidth) / 2;
        frame8_05.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + frameWidth) / 4;
        // The last three cells add three paddings to the height instead of two.
        frame8_06.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + frameWidth) / 2;
        frame8_06.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + frameWidth) / 4;
        frame8_07.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + frameWidth) / 2;
        frame8_07.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + frameWidth) / 4;
        frame8_08.getLayoutParams().height = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + frameWidth) / 2;
        frame8_08.getLayoutParams().width = ((int) getResources().getDimension(R.dimen.collage_six_padding) * 3 + frameWidth) / 4;


        // The scroll containers take the image size, not the cell size.
        scroll8_01.getLayoutParams().height = imageHeight;
        scroll8_01.getLayoutParams().width = imageWidth;
        scroll8_02.getLayoutParams().height = imageHeight;
        scroll8_02.getLayoutParams().width = imageWidth;
        scroll8_03.getLayoutParams().height = imageHeight;
        scroll8_03.getLayoutParams().width = imageWidth;
        scroll8_04.getLayoutParams().height = imageHeight;
        scroll8_04.getLayoutParams().width = imageWidth;
        scroll8_05.getLayoutParams().height = imageHeight;
        scroll8_05.getLayoutParams().width = imageWidth;
        scroll8_06.getLayoutParams().height = imageHeight;
        scroll8_06.getLayoutParams().width = imageWidth;
        scroll8_07.getLayoutParams().height = imageHeight;
        scroll8_07.getLayoutParams().width = imageWidth;
        scroll8_08.getLayoutParams().height = imageHeight;
        scroll8_08.getLayoutParams().width = imageWidth;

        horiScroll8_01.getLayoutParams().height = imageHeight;
        horiScroll8_01.getLayoutParams().width = imageWidth;
        horiScroll8_02.getLayoutParams().height = imageHeight;
        horiScroll8_02.getLayoutParams().width = imageWidth;
        horiScroll8_03.getLayoutParams().height = imageHeight;
        horiScroll8_03.getLayoutParams().width = imageWidth;
        horiScroll8_04.getLayoutParams().height = imageHeight;
        horiScroll8_04.getLayoutParams().width = imageWidth;
        horiScroll8_05.getLayoutParams().height = imageHeight;
        horiScroll8_05.getLayoutParams().width = imageWidth;
        horiScroll8_06.getLayoutParams().height = imageHeight;
        horiScroll8_06.getLayoutParams().width = imageWidth;
        horiScroll8_07.getLayoutParams().height = imageHeight;
        horiScroll8_07.getLayoutParams().width = imageWidth;
        horiScroll8_08.getLayoutParams().height = imageHeight;
        horiScroll8_08.getLayoutParams().width = imageWidth;

        // Bitmaps are only placed when at least eight are selected. With fewer, the views keep
        // whatever they showed before.
        if (Constants.selectedFIlteredImagesBitmap != null) {
            if (Constants.selectedFIlteredImagesBitmap.size() > 7) {
                // Selected bitmaps 0 to 7 fill view8_01 to view8_08 in list order.
                setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, imageHeight, view8_01);
                setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth, imageHeight, view8_02);
                setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view8_03);
                setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view8_04);
                setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view8_05);
                setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view8_06);
                setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(6), imageWidth, imageHeight, view8_07);
                setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(7), imageWidth, imageHeight, view8_08);
            }
        }

        // Runs whether or not any images were placed.
        setLogoInLayout();
    }


}
