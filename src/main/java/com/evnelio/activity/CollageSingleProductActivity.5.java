package com.evnelio.activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.andexert.library.RippleView;
import com.google.gson.Gson;
import com.evnelio.R;
import com.evnelio.collage.CollageModelClass;
import com.evnelio.helper.Constants;
import com.evnelio.model.Helper.CollageCustomShapeModel;
import com.evnelio.model.Helper.CollagePath;
import com.evnelio.model.Helper.CollageShapeModel;
import com.evnelio.model.Helper.CustomShapeValue;
import com.evnelio.promotion.PromotionView;
import com.evnelio.utils.Utils;
import java.util.ArrayList;

public class CollageSingleProductActivity extends AppCompatActivity implements PromotionView.EditClickItem,
        View.OnClickListener, RippleView.OnRippleCompleteListener, CompoundButton.OnCheckedChangeListener {

    ImageView view1_01;

    LinearLayout frame1;
    LinearLayout frame2;
    LinearLayout frame3;
    LinearLayout frame4;
    LinearLayout frame5;
    LinearLayout frame6;
    LinearLayout frame5_1;
    LinearLayout frame5_2;
    LinearLayout frame5_3;
    LinearLayout frame5_4;
    LinearLayout frame6_1;
    LinearLayout frame6_2;
    LinearLayout frame6_3;
    LinearLayout frame6_4;
    LinearLayout frame1_1;
    LinearLayout frame1_2;
    LinearLayout frame2_1;
    LinearLayout frame2_2;
    LinearLayout frame3_1;
    LinearLayout frame3_2;
    LinearLayout frame3_3;
    LinearLayout frame3_4;
    int frameWidth;
    int imageWidth;
    ImageView frame1_01;
    ScrollView scroll1_01;
    HorizontalScrollView horiScroll1_01;
    PromotionView photoSorter;
    boolean is_basic_frames = true;


    /**
     * Shows exactly one collage frame for the given list position. What a position means depends
     * on how many images are selected. With 6 images, positions 0-3 are six-image layouts, 4-7
     * five-image, 8-13 four-image, 14-17 three-image, 18-19 two-image and 20-21 one-image. With
     * fewer images the list starts at the layouts for that count, so position 0 with 3 images is
     * frame3_1. A position past the end, or an image count outside 1-6, leaves every frame hidden.
     */
    private void setFourCollageAdapter(int position) {

        // Every frame is hidden first so that switching layouts never leaves the previous frame
        // visible underneath the new one.
        frame1_1.setVisibility(View.GONE);
        frame1_2.setVisibility(View.GONE);
        frame2_1.setVisibility(View.GONE);
        frame2_2.setVisibility(View.GONE);
        frame3_1.setVisibility(View.GONE);
        frame3_2.setVisibility(View.GONE);
        frame3_3.setVisibility(View.GONE);
        frame3_4.setVisibility(View.GONE);
        frame1.setVisibility(View.GONE);
        frame2.setVisibility(View.GONE);
        frame3.setVisibility(View.GONE);
        frame4.setVisibility(View.GONE);
        frame5.setVisibility(View.GONE);
        frame6.setVisibility(View.GONE);
        frame5_1.setVisibility(View.GONE);
        frame5_2.setVisibility(View.GONE);
        frame5_3.setVisibility(View.GONE);
        frame5_4.setVisibility(View.GONE);
        frame6_1.setVisibility(View.GONE);
        frame6_2.setVisibility(View.GONE);
        frame6_3.setVisibility(View.GONE);
        frame6_4.setVisibility(View.GONE);

        // Basic frames use the fixed grid layouts; otherwise the shape collage is drawn inside
        // photoSorter, and the grid frames stay hidden.
        if (is_basic_frames) {
            photoSorter.setVisibility(View.GONE);
            if (Constants.selectedFIlteredImagesBitmap.size() == 6) {
                if (position == 0) {

                    frame6_1.setVisibility(View.VISIBLE);
                    setLayoutOption6_1(frameWidth);
                } else if (position == 1) {

                    frame6_2.setVisibility(View.VISIBLE);
                    setLayoutOption6_2(frameWidth);
                } else if (position == 2) {

                    frame6_3.setVisibility(View.VISIBLE);
                    setLayoutOption6_3(frameWidth);
                } else if (position == 3) {

                    frame6_4.setVisibility(View.VISIBLE);
                    setLayoutOption6_4(frameWidth);
                } else if (position == 4) {

                    frame5_1.setVisibility(View.VISIBLE);
                    setLayoutOption5_1(frameWidth);
                } else if (position == 5) {

                    frame5_2.setVisibility(View.VISIBLE);
                    setLayoutOption5_2(frameWidth);
                } else if (position == 6) {

                    frame5_3.setVisibility(View.VISIBLE);
                    setLayoutOption5_3(frameWidth);
                } else if (position == 7) {

                    frame5_4.setVisibility(View.VISIBLE);
                    setLayoutOption5_4(frameWidth);
                } else if (position == 8) {

                    frame1.setVisibility(View.VISIBLE);
                    setLayoutOption4_1(frameWidth);
                } else if (position == 9) {

                    frame2.setVisibility(View.VISIBLE);
                    setLayoutOption4_2(frameWidth);
                } else if (position == 10) {

                    frame3.setVisibility(View.VISIBLE);
                    setLayoutOption4_3(frameWidth);
                } else if (position == 11) {

                    frame4.setVisibility(View.VISIBLE);
                    setLayoutOption4_4(frameWidth);
                } else if (position == 12) {

                    frame5.setVisibility(View.VISIBLE);
                    setLayoutOption4_5(frameWidth);
                } else if (position == 13) {

                    frame6.setVisibility(View.VISIBLE);
                    setLayoutOption4_6(frameWidth);
                } else if (position == 14) {

                    frame3_1.setVisibility(View.VISIBLE);
                    setLayoutOption3_1(frameWidth);
                } else if (position == 15) {

                    frame3_2.setVisibility(View.VISIBLE);
                    setLayoutOption3_2(frameWidth);
                } else if (position == 16) {

                    frame3_3.setVisibility(View.VISIBLE);
                    setLayoutOption3_3(frameWidth);
                } else if (position == 17) {

                    frame3_4.setVisibility(View.VISIBLE);
                    setLayoutOption3_4(frameWidth);
                } else if (position == 18) {

                    frame2_1.setVisibility(View.VISIBLE);
                    setLayoutOption2_1(frameWidth);
                } else if (position == 19) {

                    frame2_2.setVisibility(View.VISIBLE);
                    setLayoutOption2_2(frameWidth);
                } else if (position == 20) {

                    frame1_1.setVisibility(View.VISIBLE);
                    setLayoutOption1_1(frameWidth);
                } else if (position == 21) {

                    frame1_2.setVisibility(View.VISIBLE);
                    setLayoutOption1_2(frameWidth);
                }
            } else if (Constants.selectedFIlteredImagesBitmap.size() == 5) {
                if (position == 0) {
                    frame5_1.setVisibility(View.VISIBLE);
                    setLayoutOption5_1(frameWidth);
                } else if (position == 1) {
                    frame5_2.setVisibility(View.VISIBLE);
                    setLayoutOption5_2(frameWidth);
                } else if (position == 2) {
                    frame5_3.setVisibility(View.VISIBLE);
                    setLayoutOption5_3(frameWidth);
                } else if (position == 3) {
                    frame5_4.setVisibility(View.VISIBLE);
                    setLayoutOption5_4(frameWidth);
                } else if (position == 4) {
                    frame1.setVisibility(View.VISIBLE);
                    setLayoutOption4_1(frameWidth);
                } else if (position == 5) {
                    frame2.setVisibility(View.VISIBLE);
                    setLayoutOption4_2(frameWidth);
                } else if (position == 6) {
                    frame3.setVisibility(View.VISIBLE);
                    setLayoutOption4_3(frameWidth);
                } else if (position == 7) {
                    frame4.setVisibility(View.VISIBLE);
                    setLayoutOption4_4(frameWidth);
                } else if (position == 8) {
                    frame5.setVisibility(View.VISIBLE);
                    setLayoutOption4_5(frameWidth);
                } else if (position == 9) {
                    frame6.setVisibility(View.VISIBLE);
                    setLayoutOption4_6(frameWidth);
                } else if (position == 10) {
                    frame3_1.setVisibility(View.VISIBLE);
                    setLayoutOption3_1(frameWidth);
                } else if (position == 11) {
                    frame3_2.setVisibility(View.VISIBLE);
                    setLayoutOption3_2(frameWidth);
                } else if (position == 12) {
                    frame3_3.setVisibility(View.VISIBLE);
                    setLayoutOption3_3(frameWidth);
                } else if (position == 13) {
                    frame3_4.setVisibility(View.VISIBLE);
                    setLayoutOption3_4(frameWidth);
                } else if (position == 14) {
                    frame2_1.setVisibility(View.VISIBLE);
                    setLayoutOption2_1(frameWidth);
                } else if (position == 15) {
                    frame2_2.setVisibility(View.VISIBLE);
                    setLayoutOption2_2(frameWidth);
                } else if (position == 16) {
                    frame1_1.setVisibility(View.VISIBLE);
                    setLayoutOption1_1(frameWidth);
                } else if (position == 17) {
                    frame1_2.setVisibility(View.VISIBLE);
                    setLayoutOption1_2(frameWidth);
                }
            } else if (Constants.selectedFIlteredImagesBitmap.size() == 4) {
                if (position == 0) {
                    frame1.setVisibility(View.VISIBLE);
                    setLayoutOption4_1(frameWidth);
                } else if (position == 1) {
                    frame2.setVisibility(View.VISIBLE);
                    setLayoutOption4_2(frameWidth);
                } else if (position == 2) {
                    frame3.setVisibility(View.VISIBLE);
                    setLayoutOption4_3(frameWidth);
                } else if (position == 3) {
                    frame4.setVisibility(View.VISIBLE);
                    setLayoutOption4_4(frameWidth);
                } else if (position == 4) {
                    frame5.setVisibility(View.VISIBLE);
                    setLayoutOption4_5(frameWidth);
                } else if (position == 5) {
                    frame6.setVisibility(View.VISIBLE);
                    setLayoutOption4_6(frameWidth);
                } else if (position == 6) {
                    frame3_1.setVisibility(View.VISIBLE);
                    setLayoutOption3_1(frameWidth);
                } else if (position == 7) {
                    frame3_2.setVisibility(View.VISIBLE);
                    setLayoutOption3_2(frameWidth);
                } else if (position == 8) {
                    frame3_3.setVisibility(View.VISIBLE);
                    setLayoutOption3_3(frameWidth);
                } else if (position == 9) {
                    frame3_4.setVisibility(View.VISIBLE);
                    setLayoutOption3_4(frameWidth);
                } else if (position == 10) {
                    frame2_1.setVisibility(View.VISIBLE);
                    setLayoutOption2_1(frameWidth);
                } else if (position == 11) {
                    frame2_2.setVisibility(View.VISIBLE);
                    setLayoutOption2_2(frameWidth);
                } else if (position == 12) {
                    frame1_1.setVisibility(View.VISIBLE);
                    setLayoutOption1_1(frameWidth);
                } else if (position == 13) {
                    frame1_2.setVisibility(View.VISIBLE);
                    setLayoutOption1_2(frameWidth);
                }
            } else if (Constants.selectedFIlteredImagesBitmap.size() == 3) {
                if (position == 0) {
                    frame3_1.setVisibility(View.VISIBLE);
                    setLayoutOption3_1(frameWidth);
                } else if (position == 1) {
                    frame3_2.setVisibility(View.VISIBLE);
                    setLayoutOption3_2(frameWidth);
                } else if (position == 2) {
                    frame3_3.setVisibility(View.VISIBLE);
                    setLayoutOption3_3(frameWidth);
                } else if (position == 3) {
                    frame3_4.setVisibility(View.VISIBLE);
                    setLayoutOption3_4(frameWidth);
                } else if (position == 4) {
                    frame2_1.setVisibility(View.VISIBLE);
                    setLayoutOption2_1(frameWidth);
                } else if (position == 5) {
                    frame2_2.setVisibility(View.VISIBLE);
                    setLayoutOption2_2(frameWidth);
                } else if (position == 6) {
                    frame1_1.setVisibility(View.VISIBLE);
                    setLayoutOption1_1(frameWidth);
                } else if (position == 7) {
                    frame1_2.setVisibility(View.VISIBLE);
                    setLayoutOption1_2(frameWidth);
                }
            } else if (Constants.selectedFIlteredImagesBitmap.size() == 2) {
                if (position == 0) {
                    frame2_1.setVisibility(View.VISIBLE);
                    setLayoutOption2_1(frameWidth);
                } else if (position == 1) {
                    frame2_2.setVisibility(View.VISIBLE);
                    setLayoutOption2_2(frameWidth);
                } else if (position == 2) {
                    frame1_1.setVisibility(View.VISIBLE);
                    setLayoutOption1_1(frameWidth);
                } else if (position == 3) {
                    frame1_2.setVisibility(View.VISIBLE);
                    setLayoutOption1_2(frameWidth);
                }
            } else if (Constants.selectedFIlteredImagesBitmap.size() == 1) {
                if (position == 0) {
                    frame1_1.setVisibility(View.VISIBLE);
                    setLayoutOption1_1(frameWidth);

                } else if (position == 1) {
                    frame1_2.setVisibility(View.VISIBLE);
                    setLayoutOption1_2(frameWidth);
                }
            }
        } else {

            photoSorter.setVisibility(View.VISIBLE);
            setShapeCollage(position);
        }
    }


    /**
     * Rebuilds the shape collage for a list position from the assets hexa.json (clip shapes by
     * name) and shapes.json (layout groups). Both files are parsed again on every call.
     */
    private void setShapeCollage(int position) {
        // The shared image lists and the drawables are emptied before anything is added, so images
        // from an earlier layout do not stay on screen.
        PromotionView.mImages.clear();
        PromotionView.arrBitmap.clear();
        photoSorter.Drawable.clear();
        // Zero alpha makes the background fully transparent, whatever the RGB part is.
        photoSorter.setBackgroundColor(Color.parseColor("#00ffffff"));

        String JsonString = Utils.getJsonFromAssets(getApplicationContext(),
                "hexa.json");
        String JsonString2 = Utils.getJsonFromAssets(getApplicationContext(),
                "shapes.json");
        Gson gson = new Gson();
        CollageShapeModel collageShapeModel = gson.fromJson(JsonString, CollageShapeModel.class);
        CollageCustomShapeModel collageCustomShapeModel = gson.fromJson(JsonString2, CollageCustomShapeModel.class);

        CollagePath collagePath = null;

        // The first shape group usable with the selected image count decides the layout
        for (int i = 0; i < collageCustomShapeModel.getSingle_data().size(); i++) {

            if (collageCustomShapeModel.getSingle_data().get(i).getImageCount() <= Constants.selectedFIlteredImagesBitmap.size()) {

                // Only the first group that fits the image count is ever looked at. If that group
                // has no entry at this position, the loop stops without laying anything out, and
                // photoSorter stays empty.
                if (collageCustomShapeModel.getSingle_data().get(i).getValues().size() > position) {


                    for (int j = 0; j < collageShapeModel.getShapes().size(); j++) {
                        // The layout entry names its shape by type. The clip path is the one whose
                        // shape name matches it exactly.
                        if (collageShapeModel.getShapes().get(j).getShape().contentEquals(collageCustomShapeModel.getSingle_data().get(i).getValues().get(position).getType())) {
                            collagePath = collageShapeModel.getShapes().get(j).getClipPath();
                            break;
                        }

                    }
                    setCustomShapeLayot(collageCustomShapeModel.getSingle_data().get(i).getValues().get(position), collagePath);

                    break;
                } else {
                    break;


                }

            }
        }
    }

    /**
     * customWidthreq is set to 1080 before each use, so the starting value 1120 is never used in a
     * ratio.
     */
    float customWidthreq = 1120;
    float customDeviceWeidth = 400;

    /**
     * Places one clipped image per layout object. Object i takes selected image i, so a layout
     * needs no more objects than there are selected images.
     */
    private void setCustomShapeLayot(CustomShapeValue customShapeValue, CollagePath collagePath2) {

        customWidthreq = 1080;
        // Layout JSON coordinates are scaled by 400/1080, about 0.370. An object at x 108 with
        // width 270 ends up at 40 to 140 on screen.
        float customLayoutratio = customDeviceWeidth / customWidthreq;
        // These lists are cleared again here, so this method gives the same result whether or not
        // setShapeCollage has just cleared them.
        PromotionView.mImages.clear();
        PromotionView.arrBitmap.clear();
        photoSorter.Drawable.clear();

        Integer borderWidth = 0;
        Integer radius = 0;
        boolean isCircle = false;
        BitmapDrawable mDrawable = null;

        int bitmpPos = 0;
        for (int i = 0; i < customShapeValue.getObjs().size(); i++) {


            float x = customShapeValue.getObjs().get(i).getX().floatValue();
            float y = customShapeValue.getObjs().get(i).getY().floatValue();
            float width = customShapeValue.getObjs().get(i).getWidth().floatValue();
            float height = customShapeValue.getObjs().get(i).getHeight().floatValue();

            CollageModelClass collageModelClass1 = new CollageModelClass();
            collageModelClass1.setBitmpPos(bitmpPos);
            collageModelClass1.setBorderRadius(borderWidth);
            collageModelClass1.setBorderWidth(radius);
            collageModelClass1.setCircleShape(isCircle);

            // The image is first cropped to a square the size of the scaled clip-path width, then
            // masked to the shape. This way the mask and the bitmap have the same pixel size.
            Bitmap bmp = getCustomShapeBitmap(ThumbnailUtils.extractThumbnail(Constants.selectedFIlteredImagesBitmap.get(bitmpPos), (int) (collagePath2.getWidth().floatValue() * customLayoutratio), (int) (collagePath2.getWidth().floatValue() * customLayoutratio)), collagePath2);
            int bWidth = (int) (width * customLayoutratio);
            int bHeight = (int) (height * customLayoutratio);
            // The masked square is then stretched to the object's own scaled width and height,
            // which need not be square.
            bmp = Bitmap.createScaledBitmap(bmp, bWidth, bHeight, true);

            // The bounds use the same scaled coordinates as the bitmap, and the centre is their
            // midpoint. For example, minX 40 and maxX 140 give centerX 90.
            float minX = x * customLayoutratio;
            float minY = y * customLayoutratio;
            float maxX = (x + width) * customLayoutratio;
            float maxY = (y + height) * customLayoutratio;


            collageModelClass1.setImage(bmp);

            collageModelClass1.setText(false);
            collageModelClass1.setClickable(true);
            collageModelClass1.setDragble(true);
            collageModelClass1.setEnable(true);
            collageModelClass1.setComment("image");

            collageModelClass1.setAnchor("center");
            collageModelClass1.setmAngle(0.0);
            collageModelClass1.setmMaxX(maxX);
            collageModelClass1.setmMaxY(maxY);
            collageModelClass1.setmMinX(minX);
            collageModelClass1.setmMinY(minY);
            collageModelClass1.setmWidth(bWidth);
            collageModelClass1.setmHeight(bHeight);
            collageModelClass1.setmCenterX((minX + maxX) / 2);
            collageModelClass1.setmCenterY((maxY + minY) / 2);


            PromotionView.arrBitmap.add(collageModelClass1);
            mDrawable = new BitmapDrawable(getResources(), bmp);

            photoSorter.Drawable.add(mDrawable);


            bitmpPos++;
        }


        // These two calls read arrBitmap and Drawable, so they have to come after both lists are
        // fully filled.
        photoSorter.addInit(this);
        photoSorter.loadImagesWithCenter(this);

    }

    /**
     * Returns a square bitmap, as wide as the scaled clip path, with the image visible only inside
     * the shape's path. Everything outside the path is transparent.
     */
    private Bitmap getCustomShapeBitmap(Bitmap mScaleBit2, CollagePath collageClipPath) {

        customWidthreq = 1080;
        float customLayoutratio = customDeviceWeidth / customWidthreq;


        Bitmap output = Bitmap.createBitmap((int) (collageClipPath.getWidth() * customLayoutratio), (int) (collageClipPath.getWidth() * customLayoutratio),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);


        final int color = 0xff424242;
        final Paint paint = new Paint();
        final android.graphics.Path path = new android.graphics.Path();
        final Rect rect = new Rect(0, 0, (int) (collageClipPath.getWidth() * customLayoutratio), (int) (collageClipPath.getWidth() * customLayoutratio));
        paint.setAntiAlias(true);
        // The canvas starts fully transparent, so pixels outside the path stay clear after the
        // masking step.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        {

            // Each entry is an SVG-style command letter followed by its numeric arguments
            try {
                // x1 and y1 track the current pen point in scaled pixels. Lowercase commands are
                // offsets from that point, and uppercase commands are absolute.
                float x1 = 0.0f, y1 = 0.0f;
                for (int i = 0; i < collageClipPath.getPath().size(); i++) {
                    String act = "";
                    ArrayList<Double> kj = new ArrayList<Double>();


                    for (int j = 0; j < collageClipPath.getPath().get(i).size(); j++) {
                        // The first element of each entry is the command letter, and the rest are
                        // its numbers.
                        if (j == 0)
                            act = collageClipPath.getPath().get(i).get(j).toString();
                        else {
                            // Each argument is cast to Double. Any other type throws, which ends
                            // the parsing, but the path built up to that point is still closed and
                            // drawn.
                            kj.add((Double) collageClipPath.getPath().get(i).get(j));
                        }
                    }

                    // A command with an unknown letter or the wrong number of arguments is skipped
                    // without changing the pen point.
                    if (act.contentEquals("m") && (kj.size() == 2)) {
                        x1 = kj.get(0).floatValue() * customLayoutratio;
                        y1 = kj.get(1).floatValue() * customLayoutratio;
                        path.moveTo(x1, y1);

                    } else if (act.contentEquals("l") && (kj.size() == 2)) {
                        x1 = x1 + kj.get(0).floatValue() * customLayoutratio;
                        y1 = y1 + kj.get(1).floatValue() * customLayoutratio;
                        path.lineTo(x1, y1);
                    } else if (act.contentEquals("L") && (kj.size() == 2)) {
                        x1 = kj.get(0).floatValue() * customLayoutratio;
                        y1 = kj.get(1).floatValue() * customLayoutratio;
                        path.lineTo(x1, y1);
                    } else if (act.contentEquals("h") && (kj.size() == 1)) {
                        x1 = x1 + kj.get(0).floatValue() * customLayoutratio;
                        y1 = y1 + 0;
                        path.lineTo(x1, y1);
                    } else if (act.contentEquals("v") && (kj.size() == 1)) {
                        x1 = x1 + 0;
                        y1 = y1 + kj.get(0).floatValue() * customLayoutratio;
                        path.lineTo(x1, y1);
                    } else if (act.contentEquals("H") && (kj.size() == 1)) {
                        x1 = kj.get(0).floatValue() * customLayoutratio;
                        y1 = 0;
                        path.lineTo(x1, y1);
                    } else if (act.contentEquals("V") && (kj.size() == 1)) {
                        y1 = kj.get(0).floatValue() * customLayoutratio;
                        x1 = 0;
                        path.lineTo(x1, y1);
                    } else if (act.contentEquals("c") && (kj.size() == 6)) {
                        // All three points of a relative curve are offsets from the same start
                        // point. The pen only moves to the end point after the curve is added.
                        path.cubicTo(x1 + kj.get(0).floatValue() * customLayoutratio, y1 + kj.get(1).floatValue() * customLayoutratio,
                                x1 + kj.get(2).floatValue() * customLayoutratio, y1 + kj.get(3).floatValue() * customLayoutratio,
                                x1 + kj.get(4).floatValue() * customLayoutratio, y1 + kj.get(5).floatValue() * customLayoutratio);
                        x1 = x1 + kj.get(4).floatValue() * customLayoutratio;
                        y1 = y1 + kj.get(5).floatValue() * customLayoutratio;
                    } else if (act.contentEquals("C") && (kj.size() == 6)) {
                        path.cubicTo(kj.get(0).floatValue() * customLayoutratio, kj.get(1).floatValue() * customLayoutratio,
                                kj.get(2).floatValue() * customLayoutratio, kj.get(3).floatValue() * customLayoutratio,
                                kj.get(4).floatValue() * customLayoutratio, kj.get(5).floatValue() * customLayoutratio);
                        x1 = kj.get(4).floatValue() * customLayoutratio;
                        y1 = kj.get(5).floatValue() * customLayoutratio;
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Closing joins the last point back to the start of the current subpath, so the shape is
        // filled as one area.
        path.close();
        canvas.drawPath(path, paint);
        // The mode is set only after the path is drawn. SRC_IN then keeps image pixels only where
        // the path left opaque pixels, so the path colour itself never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Source and destination use the same rect, so the image is copied 1:1. This relies on
        // mScaleBit2 being at least as large as that square.
        canvas.drawBitmap(mScaleBit2, rect, rect, paint);

        return output;
    }

    /**
     * Lays out the single-image frame for a collage of the given width. The padding dimension is
     * turned into dp and back to pixels, and it is taken once on each side.
     */
    private void setLayoutOption1_1(int collageWidth) {
        // The image area is the collage width minus both paddings. For example, with 8 px padding
        // and a width of 600 it is 584.
        imageWidth = collageWidth - Utils.dpToPx(this, (int) ((getResources().getDimension(R.dimen.collage_four_padding) / getResources().getDisplayMetrics().density))) * 2;
        // The outer frame is the collage width plus both paddings. With the same numbers it is 616
        // on each side.
        frame1_01.getLayoutParams().height = (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + collageWidth;
        frame1_01.getLayoutParams().width = (int) getResources().getDimension(R.dimen.collage_four_padding) * 2 + collageWidth;
        scroll1_01.getLayoutParams().height = collageWidth;
        scroll1_01.getLayoutParams().width = imageWidth;
        horiScroll1_01.getLayoutParams().height = collageWidth;
        horiScroll1_01.getLayoutParams().width = imageWidth;
        // If no image is selected, only the sizes are set and no image is loaded. The logo is
        // added either way.
        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 0) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth, ((int) (getResources().getDimension(R.dimen.collage_four_padding)) * 2) + collageWidth, view1_01);
        }
        setLogoInLayout();
    }

}
