package com.evnelio.activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.google.gson.Gson;
import com.evnelio.R;
import com.evnelio.adapter.ImagesFilterAdapter;
import com.evnelio.collage.CollageModelClass;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.helper.ImageFilterManager;
import com.evnelio.model.Helper.CollageCustomShapeModel;
import com.evnelio.model.Helper.CollagePath;
import com.evnelio.model.Helper.CollageShapeModel;
import com.evnelio.model.Helper.CustomShapeValue;
import com.evnelio.model.ImagesFilterModel;
import com.evnelio.promotion.PromotionView;
import com.evnelio.utils.UIUtils;
import com.evnelio.utils.Utils;
import com.zomato.photofilters.imageprocessors.Filter;
import java.util.ArrayList;

/**
 * Screen that lays out the selected, optionally filtered images either as fixed grid frames or as
 * a shape collage inside PromotionView.
 */
public class CollageActivity extends AppCompatActivity implements View.OnClickListener, RippleView.OnRippleCompleteListener,
        CompoundButton.OnCheckedChangeListener, PromotionView.EditClickItem {

    LinearLayout frame2_1, frame2_2;
    LinearLayout frame4_1, frame4_2, frame4_3, frame4_4, frame4_5, frame4_6;
    HorizontalScrollView horiScroll9_31, horiScroll9_32, horiScroll9_33, horiScroll9_34, horiScroll9_35, horiScroll9_36,
            horiScroll9_37, horiScroll9_38, horiScroll9_39;
    ScrollView scroll9_31, scroll9_32, scroll9_33, scroll9_34, scroll9_35, scroll9_36, scroll9_37, scroll9_38, scroll9_39;
    ImageView frame9_31, frame9_32, frame9_33, frame9_34, frame9_35, frame9_36, frame9_37, frame9_38, frame9_39;
    ImageView view9_31, view9_32, view9_33, view9_34, view9_35, view9_36, view9_37, view9_38, view9_39;
    /**
     * Index of the layout chosen by the user. It is used for every image count, not only for four
     * images.
     */
    int fourCollagePos = 0;
    /**
     * When true, fixed grid frames are used; when false, the shape collage is used.
     */
    boolean is_basic_frames = true;
    RecyclerView filters_image_recycler;
    int frameWidth;
    ImagesFilterAdapter filtersAdapter;
    ArrayList<ImagesFilterModel> thumbnailFilterList;
    int imageWidth, imageHeight, imageWidth1, imageHeight1;
    /**
     * Reference layout width and on-screen width whose ratio scales the shape coordinates.
     */
    float customWidthreq = 1120, customDeviceWeidth = 400;
    PromotionView photoSorter;
    protected CustomProgressDialog progressDialog;

    private void setLayoutOption9_4(int size) {
        int padding = (int) (getResources().getDimension(R.dimen.collage_other_padding) / getResources().getDisplayMetrics().density);
        // Padding is turned from pixels back to dp and then to pixels again. With size 1000 and 10
        // px padding, small cells are 245 wide and 242 high, and large cells are 485 wide and 490
        // high.
        imageWidth = ((size - Utils.dpToPx(this, padding) * 2) / 4);
        imageHeight = (size - Utils.dpToPx(this, padding) * 3) / 4;
        imageWidth1 = (size - Utils.dpToPx(this, padding) * 3) / 2;

        imageHeight1 = (size - Utils.dpToPx(this, padding) * 2) / 2;

        // Frames are sized from size plus four paddings using integer division. With size 1000 and
        // 10 px padding, a half frame is 520 and a quarter frame is 260.
        frame9_31.getLayoutParams().height = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 2;
        frame9_31.getLayoutParams().width = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 2;

        frame9_32.getLayoutParams().height = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 4;
        frame9_32.getLayoutParams().width = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 2;

        frame9_33.getLayoutParams().height = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 4;
        frame9_33.getLayoutParams().width = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 4;

        frame9_34.getLayoutParams().height = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 4;
        frame9_34.getLayoutParams().width = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 4;

        frame9_35.getLayoutParams().height = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 4;
        frame9_35.getLayoutParams().width = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 4;

        frame9_36.getLayoutParams().height = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 4;
        frame9_36.getLayoutParams().width = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 4;

        frame9_37.getLayoutParams().height = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 2;
        frame9_37.getLayoutParams().width = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 2;

        frame9_38.getLayoutParams().height = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 4;
        frame9_38.getLayoutParams().width = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 4;

        frame9_39.getLayoutParams().height = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 4;
        frame9_39.getLayoutParams().width = (size + (int) getResources().getDimension(R.dimen.collage_other_padding) * 4) / 4;


        // The vertical and horizontal scroll containers of each cell get identical sizes. Cells 31
        // and 37 are large, cell 32 is wide and short, and the rest are small.
        scroll9_31.getLayoutParams().height = imageHeight1;
        scroll9_31.getLayoutParams().width = imageWidth1;

        scroll9_32.getLayoutParams().height = imageHeight;
        scroll9_32.getLayoutParams().width = imageWidth1;

        scroll9_33.getLayoutParams().height = imageHeight;
        scroll9_33.getLayoutParams().width = imageWidth;

        scroll9_34.getLayoutParams().height = imageHeight;
        scroll9_34.getLayoutParams().width = imageWidth;

        scroll9_35.getLayoutParams().height = imageHeight;
        scroll9_35.getLayoutParams().width = imageWidth;

        scroll9_36.getLayoutParams().height = imageHeight;
        scroll9_36.getLayoutParams().width = imageWidth;

        scroll9_37.getLayoutParams().height = imageHeight1;
        scroll9_37.getLayoutParams().width = imageWidth1;
        scroll9_38.getLayoutParams().height = imageHeight;
        scroll9_38.getLayoutParams().width = imageWidth;

        scroll9_39.getLayoutParams().height = imageHeight;
        scroll9_39.getLayoutParams().width = imageWidth;


        horiScroll9_31.getLayoutParams().height = imageHeight1;
        horiScroll9_31.getLayoutParams().width = imageWidth1;

        horiScroll9_32.getLayoutParams().height = imageHeight;
        horiScroll9_32.getLayoutParams().width = imageWidth1;

        horiScroll9_33.getLayoutParams().height = imageHeight;
        horiScroll9_33.getLayoutParams().width = imageWidth;

        horiScroll9_34.getLayoutParams().height = imageHeight;
        horiScroll9_34.getLayoutParams().width = imageWidth;

        horiScroll9_35.getLayoutParams().height = imageHeight;
        horiScroll9_35.getLayoutParams().width = imageWidth;

        horiScroll9_36.getLayoutParams().height = imageHeight;
        horiScroll9_36.getLayoutParams().width = imageWidth;

        horiScroll9_37.getLayoutParams().height = imageHeight1;
        horiScroll9_37.getLayoutParams().width = imageWidth1;

        horiScroll9_38.getLayoutParams().height = imageHeight;
        horiScroll9_38.getLayoutParams().width = imageWidth;

        horiScroll9_39.getLayoutParams().height = imageHeight;
        horiScroll9_39.getLayoutParams().width = imageWidth;


        if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() > 7) {
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(0), imageWidth1, imageHeight1, view9_31);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(1), imageWidth1, imageHeight, view9_32);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(2), imageWidth, imageHeight, view9_33);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(3), imageWidth, imageHeight, view9_34);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(4), imageWidth, imageHeight, view9_35);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(5), imageWidth, imageHeight, view9_36);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(6), imageWidth1, imageHeight1, view9_37);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(7), imageWidth, imageHeight, view9_38);
            setImageResizeAndLayout(Constants.selectedFIlteredImagesBitmap.get(8), imageWidth, imageHeight, view9_39);
        }
        setLogoInLayout();
    }


    private void showDialog(String message) {
        // Any dialog still showing is closed first, so only one progress dialog is held at a time.
        dismissDialog();
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(message);
        // The user cannot close it; dismissDialog must be called to remove it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissDialog() {
        // A failure while closing the dialog is only printed, so callers never get an exception
        // from closing it.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Set Filters Images With Adapter
    private void setImageFiltersAdapter() {
        // The preview thumbnails are all cut from the first selected image, so
        // selectedImagesBitmap must hold at least one image here.
        Bitmap smallBitmap = ThumbnailUtils.extractThumbnail(Constants.selectedImagesBitmap.get(0), (int) getResources().getDimension(R.dimen.thumbnail_size), (int) getResources().getDimension(R.dimen.thumbnail_size));
        // The thumbnail store and list are emptied first, so calling this again does not add
        // duplicate filter entries.
        ImageFilterManager.clearThumbs();
        thumbnailFilterList.clear();
        ImagesFilterModel imagesFilterModel = new ImagesFilterModel();
        imagesFilterModel.image = smallBitmap;
        imagesFilterModel.filterName = "Normal";

        ImageFilterManager.addThumb(imagesFilterModel);

        for (Filter filter : UIUtils.getFilterPack(this)) {
            ImagesFilterModel model = new ImagesFilterModel();
            model.image = smallBitmap;
            model.filter = filter;
            model.filterName = filter.getName();
            ImageFilterManager.addThumb(model);
        }

        thumbnailFilterList.addAll(ImageFilterManager.processThumbs(this));
        // Position 0 in the adapter is the "Normal" entry, which has no filter. Every other
        // position maps to the filter at the same index in thumbnailFilterList.
        filtersAdapter = new ImagesFilterAdapter(thumbnailFilterList, getApplicationContext(), 0, new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int position) {

                // The filtered list is rebuilt from scratch on every choice, so filters never
                // stack on top of earlier ones.
                Constants.selectedFIlteredImagesBitmap = new ArrayList<>();
                for (int i = 0; i < Constants.selectedImagesBitmap.size(); i++) {
                    if (position == 0) {
                        Bitmap bitmap = Constants.selectedImagesBitmap.get(i).copy(Bitmap.Config.ARGB_8888, true);
                        Constants.selectedFIlteredImagesBitmap.add(bitmap);
                    } else {
                        // The filter gets a mutable ARGB_8888 copy, so the images in
                        // selectedImagesBitmap stay unchanged for the next choice.
                        Bitmap bitmap = Constants.selectedImagesBitmap.get(i).copy(Bitmap.Config.ARGB_8888, true);
                        Constants.selectedFIlteredImagesBitmap.add(thumbnailFilterList.get(position).filter.processFilter(bitmap));
                    }
                }
                filtersAdapter.notifyDataSetChanged();

                // The current layout is redrawn for the image count with the same fourCollagePos
                // index for every count. Counts outside 2 to 9 redraw nothing.
                if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 4) {
                    setFourCollageAdapter(fourCollagePos);
                } else if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 2) {
                    setTwoCollageAdapter(fourCollagePos);
                } else if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 3) {
                    setThreeCollageAdapter(fourCollagePos);
                } else if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 5) {
                    setFiveCollageAdapter(fourCollagePos);
                } else if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 6) {
                    setSixCollageAdapter(fourCollagePos);
                } else if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 7) {
                    setSevenCollageAdapter(fourCollagePos);
                } else if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 8) {
                    setEightCollageAdapter(fourCollagePos);
                } else if (Constants.selectedFIlteredImagesBitmap != null && Constants.selectedFIlteredImagesBitmap.size() == 9) {
                    setNineCollageAdapter(fourCollagePos);
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        filters_image_recycler.setLayoutManager(layoutManager);
        filters_image_recycler.setAdapter(filtersAdapter);
    }

    private void setFourCollageAdapter(int pos) {
        frame4_1.setVisibility(View.GONE);
        frame4_2.setVisibility(View.GONE);
        frame4_3.setVisibility(View.GONE);
        frame4_4.setVisibility(View.GONE);
        frame4_5.setVisibility(View.GONE);
        frame4_6.setVisibility(View.GONE);

        // Only one of the six grid frames stays visible. Any pos above 4 falls through to the
        // sixth frame.
        if (is_basic_frames) {
            photoSorter.setVisibility(View.GONE);
            if (pos == 0) {
                frame4_1.setVisibility(View.VISIBLE);
                setLayoutOption4_1(frameWidth);
            } else if (pos == 1) {
                frame4_2.setVisibility(View.VISIBLE);
                setLayoutOption4_2(frameWidth);
            } else if (pos == 2) {
                frame4_3.setVisibility(View.VISIBLE);
                setLayoutOption4_3(frameWidth);
            } else if (pos == 3) {
                frame4_4.setVisibility(View.VISIBLE);
                setLayoutOption4_4(frameWidth);
            } else if (pos == 4) {
                frame4_5.setVisibility(View.VISIBLE);
                setLayoutOption4_5(frameWidth);
            } else {
                frame4_6.setVisibility(View.VISIBLE);
                setLayoutOption4_6(frameWidth);
            }
        } else {
            // Shape mode replaces the grid frames with the free-form view.
            photoSorter.setVisibility(View.VISIBLE);
            setShapeCollage(pos);
        }
    }

    private void setTwoCollageAdapter(int pos) {
        frame2_1.setVisibility(View.GONE);
        frame2_2.setVisibility(View.GONE);

        if (is_basic_frames) {
            photoSorter.setVisibility(View.GONE);
            // Any pos other than 0 picks the second two-image frame.
            if (pos == 0) {
                frame2_1.setVisibility(View.VISIBLE);
                setLayoutOption2_1(frameWidth);
            } else {
                frame2_2.setVisibility(View.VISIBLE);
                setLayoutOption2_2(frameWidth);
            }
        } else {
            photoSorter.setVisibility(View.VISIBLE);
            setShapeCollage(pos);
        }
    }

    private void setShapeCollage(int pos) {
        // The static image lists and the drawable list are shared with PromotionView. They are
        // emptied before a new layout is added, so old pieces do not stay on screen.
        PromotionView.mImages.clear();
        PromotionView.arrBitmap.clear();
        photoSorter.Drawable.clear();
        // Alpha 00 makes the background fully transparent.
        photoSorter.setBackgroundColor(Color.parseColor("#00ffffff"));

        String json1 = Utils.getJsonFromAssets(getApplicationContext(), "hexa.json");
        String json2 = Utils.getJsonFromAssets(getApplicationContext(), "shapes.json");

        Gson gson = new Gson();

        CollageShapeModel ttsss = gson.fromJson(json1, CollageShapeModel.class);
        CollageCustomShapeModel ttsss2 = gson.fromJson(json2, CollageCustomShapeModel.class);

        // The first layout entry matching the image count decides; its shape type selects the clip path
        for (int jsonList = 0; jsonList < ttsss2.getData().size(); jsonList++) {
            if (ttsss2.getData().get(jsonList).getImageCount() == Constants.selectedFIlteredImagesBitmap.size()) {
                // If the first matching entry has no layout at pos, the loop stops and nothing is
                // drawn.
                if (ttsss2.getData().get(jsonList).getValues().size() > pos) {
                    CollagePath clip_path = null;
                    for (int i = 0; i < ttsss.getShapes().size(); i++) {
                        // The first shape whose name equals the layout's type supplies the clip
                        // path.
                        if (ttsss.getShapes().get(i).getShape().contentEquals(ttsss2.getData().get(jsonList).getValues().get(pos).getType())) {
                            clip_path = (ttsss.getShapes().get(i).getClipPath());
                            break;
                        }
                    }
                    setCustomShapeLayot(ttsss2.getData().get(jsonList).getValues().get(pos), clip_path);
                    return;
                }
                break;
            }
        }
    }

    private void setCustomShapeLayot(CustomShapeValue value, CollagePath clip_path) {
        // This overrides the field's starting value of 1120 every time a shape layout is built, so
        // the scale factor depends only on customDeviceWeidth.
        customWidthreq = 1080;

        // Layout coordinates from shapes.json are scaled by customDeviceWeidth / customWidthreq,
        // 400 / 1080 ≈ 0.370; an object at x = 540 with width 270 spans 200 to 300 on screen, so
        // its width becomes 100.
        float scaleValue = customDeviceWeidth / customWidthreq;
        PromotionView.mImages.clear();
        PromotionView.arrBitmap.clear();
        photoSorter.Drawable.clear();

        // Object i is filled with filtered image i, so a layout entry must not list more objects
        // than there are selected images.
        for (int i = 0; i < value.getObjs().size(); i++) {

            float startX = (value.getObjs().get(i).getX()) * scaleValue;
            float startY = (value.getObjs().get(i).getY()) * scaleValue;
            float endX = (value.getObjs().get(i).getX() + value.getObjs().get(i).getWidth()) * scaleValue;
            float endY = (value.getObjs().get(i).getY() + value.getObjs().get(i).getHeight()) * scaleValue;

            CollageModelClass bean = new CollageModelClass();
            bean.setBitmpPos(i);
            bean.setBorderRadius(0);
            bean.setBorderWidth(0);
            bean.setCircleShape(false);

            // The image is first cropped to a square whose side is the clip path width scaled the
            // same way, so the shape mask is applied at screen scale before stretching.
            Bitmap tempBitmapforShape = ThumbnailUtils.extractThumbnail(Constants.selectedFIlteredImagesBitmap.get(i), (int) (clip_path.getWidth() * scaleValue), (int) (clip_path.getWidth() * scaleValue));
            Bitmap shapeBitmap = getCustomShapeBitmap(tempBitmapforShape, clip_path);

            int width = (int) ((value.getObjs().get(i).getWidth()) * scaleValue);
            int height = (int) ((value.getObjs().get(i).getHeight()) * scaleValue);
            // Width and height are truncated to whole pixels, so the drawn bitmap can be up to one
            // pixel smaller than the float bounds set below.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(shapeBitmap, width, height, true);

            float minX = startX;
            float minY = startY;
            float maxX = endX;
            float maxY = endY;

            bean.setImage(scaledBitmap);
            bean.setText(false);
            bean.setClickable(true);
            bean.setDragble(true);
            bean.setEnable(true);
            bean.setComment("image");
            bean.setAnchor(("center"));
            bean.setmAngle(0);
            bean.setmMaxX(maxX);
            bean.setmMaxY(maxY);
            bean.setmMinX(minX);
            bean.setmMinY(minY);
            bean.setmWidth(width);
            bean.setmHeight(height);
            // The centre is the midpoint of the unrounded bounds, not of the truncated bitmap
            // size.
            bean.setmCenterX((minX + maxX) / 2F);
            bean.setmCenterY((minY + maxY) / 2F);

            PromotionView.arrBitmap.add(bean);
            photoSorter.Drawable.add(new BitmapDrawable(getResources(), scaledBitmap));
        }
        // Both calls come only after every bean and drawable is added, so the view starts with the
        // full set of pieces.
        photoSorter.addInit(this);
        photoSorter.loadImagesWithCenter(this);
    }

}
