/*
 * Presents tiles for starting a photo collage: sizes the tile images as squares from the screen
 * width, loads icons, and routes taps to activities. Tiles 1, 2 and 10 start the multiple-product
 * selection, single-product or upload activity directly, with VideoType "COLLAGE_X". Tile 9
 * instead opens a bottom sheet offering those same three choices, which start the same activities
 * with VideoType "COLLAGE". The bottomSheet field links collage_x_options, which creates and shows
 * the sheet, to onComplete, which dismisses it before launching.
 */
package com.evnelio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.andexert.library.RippleView;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.activity.CollageSingleProductImageActivity;
import com.evnelio.activity.ShoutOutImageSelectionActivity;
import com.evnelio.activity.UploadImageActivity;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.utils.Utils;

public class SelectCollageFragment extends Fragment  implements View.OnClickListener, RippleView.OnRippleCompleteListener {
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_collage_select,
                container, false);
        // The frames receive the clicks; the inner image views are only sized, padded and filled.
        grid_1 = (RelativeLayout) rootView.findViewById(R.id.frame_1);
        grid_2 = (RelativeLayout) rootView.findViewById(R.id.frame_2);
        grid_9 = (RelativeLayout) rootView.findViewById(R.id.frame_9);
        grid_10 = (RelativeLayout) rootView.findViewById(R.id.frame_10);
        grid_image_1 = (ImageView) rootView.findViewById(R.id.grid_image_1);
        grid_image_2 = (ImageView) rootView.findViewById(R.id.grid_image_2);
        grid_image_9 = (ImageView) rootView.findViewById(R.id.grid_image_9);
        grid_image_10 = (ImageView) rootView.findViewById(R.id.grid_image_10);
        progressBar_1=(ProgressBar)rootView.findViewById(R.id.progressBar_1);
        progressBar_2=(ProgressBar)rootView.findViewById(R.id.progressBar_2);
        progressBar_10=(ProgressBar)rootView.findViewById(R.id.progressBar_10);

        // Tile size is the screen width minus Utils.dpToPx(getActivity(), 50), halved, so two
        // tiles fit per row. If that call returns 150 on a 1080-pixel-wide screen, width is 930
        // and each tile is 465 square.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        width=width-Utils.dpToPx(getActivity(),50);
        int mWidth=width/2;
        // Height and width get the same value, so every tile image is square.
        grid_image_1.getLayoutParams().height=mWidth;
        grid_image_1.getLayoutParams().width=mWidth;
        grid_image_2.getLayoutParams().height=mWidth;
        grid_image_2.getLayoutParams().width=mWidth;
        grid_image_9.getLayoutParams().height=mWidth;
        grid_image_9.getLayoutParams().width=mWidth;
        grid_image_10.getLayoutParams().height=mWidth;
        grid_image_10.getLayoutParams().width=mWidth;
        // Padding is taken from the full usable width, not the tile width; with width 930 it is
        // 930/14 = 66 pixels on each side.
        int pad=width/14;
        grid_image_1.setPadding(pad,pad,pad,pad);
        grid_image_2.setPadding(pad,pad,pad,pad);
        grid_image_9.setPadding(pad,pad,pad,pad);
        grid_image_10.setPadding(pad,pad,pad,pad);
        grid_1.setOnClickListener(this);
        grid_2.setOnClickListener(this);
        grid_9.setOnClickListener(this);
        grid_10.setOnClickListener(this);
        // Only tiles 1, 2 and 10 get a remote icon here, each with its own progress bar.
        Utils.setImageWithOutHeight(getActivity(), "https://cdn.app.example/static/images/app_icons/collage_multiple_selection.png", grid_image_1,progressBar_1);
        Utils.setImageWithOutHeight(getActivity(), "https://cdn.app.example/static/images/app_icons/collage_single_selection.png", grid_image_2,progressBar_2);
        Utils.setImageWithOutHeight(getActivity(), "https://cdn.app.example/static/images/app_icons/upload_images_selection.jpg", grid_image_10,progressBar_10);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Tiles map to activities by frame id; ids not listed are ignored.
        switch (v.getId()) {
            // Multiple-product selection in collage mode.
            case R.id.frame_1:
                Intent multipleProductsIntent = new Intent(getActivity(), ShoutOutImageSelectionActivity.class);
                multipleProductsIntent.putExtra("isCollage",true);
                multipleProductsIntent.putExtra("VideoType","COLLAGE_X");
                startActivity(multipleProductsIntent);
                break;
            // Single-product screen; isGiff false asks for a still-image collage rather than a
            // GIF.
            case R.id.frame_2:
                Intent singleProductIntent = new Intent(getActivity(), CollageSingleProductImageActivity.class);
                singleProductIntent.putExtra("isGiff",false);
                singleProductIntent.putExtra("VideoType","COLLAGE_X");
                startActivity(singleProductIntent);
                break;
            // This tile opens a choice sheet instead of starting an activity.
            case R.id.frame_9:
                collage_x_options();
                break;
            // The upload flow is marked with the extra "isCollageX", while the sheet's upload
            // choice uses "isCollage".
            case R.id.frame_10:
                Intent uploadIntent = new Intent(getActivity(), UploadImageActivity.class);
                uploadIntent.putExtra("isCollageX",true);
                uploadIntent.putExtra("VideoType","COLLAGE_X");
                startActivity(uploadIntent);
                break;
        }
    }

    /**
     * The sheet created most recently by collage_x_options; it is null until that runs and is
     * replaced on each call.
     */
    BottomSheet bottomSheet;

    /**
     * Reuses a shared option layout, but hides the top row and two dividers, leaving the
     * bottom-left, bottom-right and center choices. Each call inflates a new view and builds a new
     * sheet.
     */
    public void collage_x_options() {
        // Inflated with no parent because the BottomSheet, not this fragment's hierarchy, hosts
        // the view.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_collage_option, null);
        RippleView top_left_layout = (RippleView) view.findViewById(R.id.top_left_layout);
        top_left_layout.setVisibility(View.GONE);
        RippleView top_right_layout = (RippleView) view.findViewById(R.id.top_right_layout);
        top_right_layout.setVisibility(View.GONE);
        View center_divider = view.findViewById(R.id.center_divider);
        center_divider.setVisibility(View.GONE);
        View top_left_divider = view.findViewById(R.id.top_left_divider);
        top_left_divider.setVisibility(View.GONE);

        Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) view.findViewById(R.id.title);
        title.setText("Create a Photo Collage");

        Textview_Proximanova_Content btm_left_title = (Textview_Proximanova_Content) view.findViewById(R.id.btm_left_title);
        btm_left_title.setText("Create from multiple products");

        Textview_Proximanova_Content btm_right_title = (Textview_Proximanova_Content) view.findViewById(R.id.btm_right_title);
        btm_right_title.setText("Create from single product");

        Textview_Proximanova_Content center_title = (Textview_Proximanova_Content) view.findViewById(R.id.center_title);
        center_title.setText("Create from uploaded images");


        // The sheet is built first and shown only after all three choices have their ripple
        // listeners, so no choice appears without a handler.
        bottomSheet = new BottomSheet.Builder(getActivity()).setView(view).create();
        RippleView btm_left_layout = (RippleView) view.findViewById(R.id.btm_left_layout);
        btm_left_layout.setOnRippleCompleteListener(this);
        RippleView btm_right_layout = (RippleView) view.findViewById(R.id.btm_right_layout);
        btm_right_layout.setOnRippleCompleteListener(this);
        RippleView center_layout = (RippleView) view.findViewById(R.id.center_layout);
        center_layout.setOnRippleCompleteListener(this);
        bottomSheet.show();
    }

    @Override
    public void onComplete(RippleView rv) {
        // The sheet is closed before navigating, so it is not left open when the user returns. The
        // null check covers a ripple firing before any sheet exists.
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        // Same three destinations as the direct tiles in onClick, but tagged with VideoType
        // "COLLAGE".
        switch (rv.getId()) {
            case R.id.btm_left_layout:
                Intent multipleProductsIntent = new Intent(getActivity(), ShoutOutImageSelectionActivity.class);
                multipleProductsIntent.putExtra("isCollage",true);
                multipleProductsIntent.putExtra("VideoType","COLLAGE");
                startActivity(multipleProductsIntent);
                break;
            case R.id.btm_right_layout:
                Intent singleProductIntent = new Intent(getActivity(), CollageSingleProductImageActivity.class);
                singleProductIntent.putExtra("isGiff",false);
                singleProductIntent.putExtra("VideoType","COLLAGE");
                startActivity(singleProductIntent);
                break;
            case R.id.center_layout:
                Intent uploadIntent = new Intent(getActivity(), UploadImageActivity.class);
                uploadIntent.putExtra("isCollage",true);
                uploadIntent.putExtra("VideoType","COLLAGE");
                startActivity(uploadIntent);
                break;

        }

    }


/**
 * All view fields are assigned in onCreateView and used only while that view exists.
 */
RelativeLayout grid_1,grid_2, grid_9, grid_10;
ImageView grid_image_1, grid_image_2, grid_image_9, grid_image_10;
ProgressBar progressBar_1,progressBar_2,progressBar_10;





}
