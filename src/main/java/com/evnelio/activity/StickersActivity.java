/*
 * Lets the user pick a sticker, grouped by background colour, from a JSON string cached under
 * "gif_sticker". onCreate reads the keys of its "stickers" object and turns the known colour keys
 * into ranked, sorted colour tabs in a horizontal list. The stickers of the selected colour appear
 * in a four-column grid. Tapping a colour updates the static sticker_bg_selected_color, refreshes
 * the selection marks and rebuilds the grid. Tapping a sticker writes its four corner images and
 * thumbnail into Constants.GIFStickersBitmap, records its id on CollageActivity and finishes with
 * RESULT_OK.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.StickerBackgroundColorAdapter;
import com.evnelio.adapter.StickersAdapter;
import com.evnelio.helper.Constants;
import com.evnelio.model.StickerBackgroundImageModel;
import com.evnelio.model.StickerBackgroundSelectModel;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class StickersActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {
    GridLayoutManager layoutManager;
    StickersAdapter adapter;
    ArrayList<StickerBackgroundImageModel> bgStickerslist;
    ArrayList<StickerBackgroundSelectModel> bgStickersColorlist;
    StickerBackgroundColorAdapter bgImageAdapter;
   /**
    * Static, so the last chosen colour carries over to the next time this screen opens; it starts
    * as "blue" and is used both to mark a colour tab and to choose which stickers fill the grid.
    */
   public static String sticker_bg_selected_color="blue";
    /**
     * Only keys found in this list become colour tabs; any other key under "stickers" is ignored.
     */
    String[] bg_colors_code = {"animated","blue", "green", "magenta", "red", "yellow", "black"};
    String gif_sticker_background;
    boolean from_gif=false;
    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                finish();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_api);
        from_gif=getIntent().getBooleanExtra("from_gif",false);
        RippleView close_btn = (RippleView) findViewById(R.id.deleteIcon);
        close_btn.setOnRippleCompleteListener(this);
        RecyclerView horizontal_bg_recyclerView = (RecyclerView) findViewById(R.id.backroundImageHorizontalList);
        RecyclerView sticker_gridView = (RecyclerView) findViewById(R.id.sticker_gridview);
        sticker_gridView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getApplicationContext(), 4);
        sticker_gridView.setLayoutManager(layoutManager);
        bgStickersColorlist = new ArrayList<>();

        // If the stored string does not parse or has no "stickers" object, the exception is caught
        // below and no colour tabs are built; changeColorStickers then also leaves the grid empty.
        gif_sticker_background = Utils.getStoredString(getApplicationContext(), "gif_sticker");
        try {
             Iterator<String> keys = new JSONObject(gif_sticker_background).getJSONObject("stickers").keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (Arrays.asList(bg_colors_code).contains(key)) {
                    StickerBackgroundSelectModel stickerBackgroundSelectModel = new StickerBackgroundSelectModel();
                    stickerBackgroundSelectModel.setBdId(key);
                    stickerBackgroundSelectModel.setSelected(false);
                    // Only the key equal to the static selected colour is marked, so at most one
                    // tab starts selected.
                    if (sticker_bg_selected_color.contentEquals(key)) {
                        stickerBackgroundSelectModel.setSelected(true);
                    }
                    // Fixed ranks: animated is 0, and blue through black are 1 to 6.
                    if (key.contentEquals("blue")){
                        stickerBackgroundSelectModel.setRank(1);
                    }else if (key.contentEquals("green")){
                        stickerBackgroundSelectModel.setRank(2);
                    }else if (key.contentEquals("magenta")){
                        stickerBackgroundSelectModel.setRank(3);
                    }else if (key.contentEquals("red")){
                        stickerBackgroundSelectModel.setRank(4);
                    }else if (key.contentEquals("yellow")){
                        stickerBackgroundSelectModel.setRank(5);
                    }else if (key.contentEquals("black")){
                        stickerBackgroundSelectModel.setRank(6);
                    }else if (key.contentEquals("animated")){
                        stickerBackgroundSelectModel.setRank(0);
                    }
                    bgStickersColorlist.add(stickerBackgroundSelectModel);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Orders the tabs by the model's own ordering, because the key order of a JSON object is
        // not guaranteed.
        Collections.sort(bgStickersColorlist);

        // The grid list starts empty and is handed to the adapter once; changeColorStickers clears
        // and refills this same instance, so it must never be replaced.
        bgStickerslist = new ArrayList<>();
        bgImageAdapter = new StickerBackgroundColorAdapter(bgStickersColorlist, getApplicationContext(), new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int pos) {
                // pos indexes the sorted colour list, the same list the adapter displays.
                sticker_bg_selected_color=bgStickersColorlist.get(pos).getBdId();
                   changeBotomColorIndicator();
                  changeColorStickers();
            }
        });
        horizontal_bg_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        horizontal_bg_recyclerView.setAdapter(bgImageAdapter);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Subtracts the 12 dp of gaps and splits the rest into four square cells with integer
        // division; for example, if 12 dp is 36 px on a 1080 px wide screen, each cell is (1080 -
        // 36) / 4 = 261 px.
        int image_height = displayMetrics.widthPixels - Utils.dpToPx(StickersActivity.this, 3 * 4);
        image_height = image_height / 4;
        // The callback takes the chosen entry from bgStickerslist by pos and does not read its
        // bitmap argument.
        adapter = new StickersAdapter(StickersActivity.this, bgStickerslist, image_height, false, new StickerAPIActivity.OnStickerClickInterface() {
            @Override
            public void getCallBack(int pos, Bitmap bitmap) {
                // A new map replaces any earlier selection, so only the current sticker's five
                // images are passed on.
                Constants.GIFStickersBitmap=new HashMap<>();
                Constants.GIFStickersBitmap.put("top_left",bgStickerslist.get(pos).getBgImage());
                Constants.GIFStickersBitmap.put("top_right",bgStickerslist.get(pos).getBgImageRight());
                Constants.GIFStickersBitmap.put("bottom_left",bgStickerslist.get(pos).getBgImageBtmLeft());
                Constants.GIFStickersBitmap.put("bottom_right",bgStickerslist.get(pos).getBgImageBtmRight());
                Constants.GIFStickersBitmap.put("thumb_image",bgStickerslist.get(pos).getThumbImage());
                CollageActivity.is_sticker_present=true;
                CollageActivity.stickerId=bgStickerslist.get(pos).getBdId();
                Intent intent = new Intent();
                // The result is set before finish so the calling activity receives RESULT_OK; the
                // empty intent carries no data, since the choice travels through the static fields
                // set above.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        sticker_gridView.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every cell spans one column, which gives four stickers per row.
                return 1;
            }
        });

     // Fills the grid for the colour that is selected at startup.
     changeColorStickers();
    }
    /**
     * Marks exactly the entry whose id equals the selected colour and clears all others; if that
     * colour has no tab, none is marked.
     */
    private void changeBotomColorIndicator(){
        for (int i=0; i<bgStickersColorlist.size();i++){
            if (sticker_bg_selected_color.contentEquals(bgStickersColorlist.get(i).getBdId())){
                bgStickersColorlist.get(i).setSelected(true);
            }else {
                bgStickersColorlist.get(i).setSelected(false);
            }
        }
        bgImageAdapter.notifyDataSetChanged();
    }
    private void changeColorStickers(){
        // Cleared first so stickers of the previous colour do not remain; if parsing fails, the
        // grid ends up empty.
        bgStickerslist.clear();

        try {
            JSONObject object = new JSONObject(gif_sticker_background).getJSONObject("stickers");
            Iterator<String> keys = object.keys();
            while(keys.hasNext()) {
                String key = keys.next();
               // Only the array under the selected colour is read; if that value is not an array,
               // the exception stops the loop and keeps whatever was added so far.
               if (sticker_bg_selected_color.contentEquals(key)){
                   JSONArray jsonArray = object.getJSONArray(key);
                   if (jsonArray != null && jsonArray.length() > 0) {
                       for (int i=0; i<jsonArray.length();i++){
                           // Each element is parsed again from its string form; optString returns
                           // an empty string for any missing field, so incomplete entries are
                           // still added.
                           String data = jsonArray.get(i).toString();
                           JSONObject jsonObject = new JSONObject(data);
                           StickerBackgroundImageModel stickerBackgroundImageModel = new StickerBackgroundImageModel();
                           stickerBackgroundImageModel.setThumbImage(jsonObject.optString("thumbnail"));
                           stickerBackgroundImageModel.setBgImage(jsonObject.optString("tl"));
                           stickerBackgroundImageModel.setBgImageRight(jsonObject.optString("tr"));
                           stickerBackgroundImageModel.setBgImageBtmLeft(jsonObject.optString("bl"));
                           stickerBackgroundImageModel.setBgImageBtmRight(jsonObject.optString("br"));
                           stickerBackgroundImageModel.setBdId(jsonObject.optString("id"));
                           stickerBackgroundImageModel.setSelected(false);
                           bgStickerslist.add(stickerBackgroundImageModel);
                       }
                   }
               }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called after the catch, so the adapter is refreshed even when the list is empty or only
        // partly filled.
        adapter.notifyDataSetChanged();
    }
}
