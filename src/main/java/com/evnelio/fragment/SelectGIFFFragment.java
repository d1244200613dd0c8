/*
 * Presents five tiles for starting a GIF: multiple-product selection, single product, upload, and
 * two GIF search screens. Tile images are sized as squares from the screen width, with the same
 * arithmetic as the collage picker. Three tiles show static icons, and the two search tiles load
 * animated previews through a retrying loader. Taps go to onClick, which starts one activity per
 * tile and passes flags that mark the request as a GIF rather than a video.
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

import com.evnelio.R;
import com.evnelio.activity.CollageSingleProductImageActivity;
import com.evnelio.activity.SearchGiphyActivity;
import com.evnelio.activity.SearchTenorActivity;
import com.evnelio.activity.ShoutOutImageSelectionActivity;
import com.evnelio.activity.UploadImageActivity;
import com.evnelio.utils.Utils;

public class SelectGIFFFragment extends Fragment implements View.OnClickListener{
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_giff_select,
                container, false);
        // Five frames receive clicks; the matching image views and progress bars are only used for
        // display.
        grid_3 = (RelativeLayout) rootView.findViewById(R.id.frame_3);
        grid_4 = (RelativeLayout) rootView.findViewById(R.id.frame_4);
        grid_9 = (RelativeLayout) rootView.findViewById(R.id.frame_9);
        grid_10 = (RelativeLayout) rootView.findViewById(R.id.frame_10);
        grid_11 = (RelativeLayout) rootView.findViewById(R.id.frame_11);
        grid_image_3 = (ImageView) rootView.findViewById(R.id.grid_image_3);
        grid_image_4 = (ImageView) rootView.findViewById(R.id.grid_image_4);
        grid_image_9 = (ImageView) rootView.findViewById(R.id.grid_image_9);
        grid_image_10 = (ImageView) rootView.findViewById(R.id.grid_image_10);
        grid_image_11 = (ImageView) rootView.findViewById(R.id.grid_image_11);
        progressBar_3=(ProgressBar)rootView.findViewById(R.id.progressBar_3);
        progressBar_4=(ProgressBar)rootView.findViewById(R.id.progressBar_4);
        progressBar_10=(ProgressBar)rootView.findViewById(R.id.progressBar_10);
        progressBar_giphy=(ProgressBar)rootView.findViewById(R.id.progressBar_giphy);
        progressBar_tenor=(ProgressBar)rootView.findViewById(R.id.progressBar_tenor);
        grid_3.setOnClickListener(this);
        grid_4.setOnClickListener(this);
        grid_9.setOnClickListener(this);
        grid_10.setOnClickListener(this);
        grid_11.setOnClickListener(this);
        // Usable width is the screen width minus Utils.dpToPx(getActivity(), 50), split into two
        // square tiles per row; if that call returns 150 on a 1080-pixel screen, each tile is 465
        // pixels.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        width=width-Utils.dpToPx(getActivity(),50);
        int mWidth=width/2;
        grid_image_3.getLayoutParams().height=mWidth;
        grid_image_3.getLayoutParams().width=mWidth;
        grid_image_4.getLayoutParams().height=mWidth;
        grid_image_4.getLayoutParams().width=mWidth;
        grid_image_9.getLayoutParams().height=mWidth;
        grid_image_9.getLayoutParams().width=mWidth;
        grid_image_10.getLayoutParams().height=mWidth;
        grid_image_10.getLayoutParams().width=mWidth;
        grid_image_11.getLayoutParams().height=mWidth;
        grid_image_11.getLayoutParams().width=mWidth;
        // Padding, width/14 (66 pixels for width 930), is applied to the icon tiles 3, 4 and 10
        // only, so the two animated previews fill their whole tile.
        int pad=width/14;
        grid_image_3.setPadding(pad,pad,pad,pad);
        grid_image_4.setPadding(pad,pad,pad,pad);
        grid_image_10.setPadding(pad,pad,pad,pad);
        // Static icons load with setImageWithOutHeight, each paired with its own progress bar.
        Utils.setImageWithOutHeight(getActivity(), "https://cdn.app.example/static/images/app_icons/gif_multiple_selection.png", grid_image_3,progressBar_3);
        Utils.setImageWithOutHeight(getActivity(), "https://cdn.app.example/static/images/app_icons/gif_single_selection.png", grid_image_4,progressBar_4);
        Utils.setImageWithOutHeight(getActivity(), "https://cdn.app.example/static/images/app_icons/upload_images_selection.jpg", grid_image_10,progressBar_10);
        // The search-tile previews go through setGiphyWithBarHeightWithRetry, each with a separate
        // progress bar for its source.
        Utils.setGiphyWithBarHeightWithRetry(getActivity(), "https://www.app.example/img/shoutout/giphy.gif", grid_image_9,progressBar_giphy,0);
        Utils.setGiphyWithBarHeightWithRetry(getActivity(), "https://www.app.example/img/shoutout/tenor.gif", grid_image_11,progressBar_tenor,0);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Each frame id starts one activity; ids not listed are ignored.
        switch (v.getId()) {
            case R.id.frame_3:
                Intent multipleProductsIntent = new Intent(getActivity(), ShoutOutImageSelectionActivity.class);
                // isVideo false tells the selection screen to build a GIF; unlike the collage
                // picker, no VideoType extra is sent.
                multipleProductsIntent.putExtra("isVideo",false);
                startActivity(multipleProductsIntent);
                break;
            case R.id.frame_4:
                Intent singleProductIntent = new Intent(getActivity(), CollageSingleProductImageActivity.class);
                // isGiff true, where the collage picker sends false for this same single-product
                // activity.
                singleProductIntent.putExtra("isGiff",true);
                startActivity(singleProductIntent);
                break;
            // Search tiles start their activity with no extras.
            case R.id.frame_9:
                startActivity(new Intent(getActivity(), SearchGiphyActivity.class));
                break;
            case R.id.frame_10:
                // The upload flow gets the same isVideo false flag as the multiple-product
                // selection.
                Intent uploadIntent = new Intent(getActivity(), UploadImageActivity.class);
                uploadIntent.putExtra("isVideo",false);
                startActivity(uploadIntent);
                break;
            case R.id.frame_11:
                startActivity(new Intent(getActivity(), SearchTenorActivity.class));
                break;

        }
    }
    /**
     * Assigned in onCreateView; progressBar_giphy and progressBar_tenor belong to the two animated
     * preview tiles.
     */
    RelativeLayout grid_3,grid_4, grid_9, grid_10,grid_11;
    ImageView grid_image_3, grid_image_4, grid_image_9, grid_image_10,grid_image_11;
    ProgressBar progressBar_3,progressBar_4,progressBar_10,progressBar_giphy,progressBar_tenor;
}
