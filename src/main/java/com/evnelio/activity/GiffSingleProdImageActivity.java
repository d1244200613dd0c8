/*
 * Lets the user pick product images for a GIF and then opens GiffActivity with them. On create, a
 * background thread checks whether each entry of Constants.selectedProductImages has its image
 * available, then posts to mImageHandler, which builds the starting selection in
 * Constants.selectedImages and sets up the three-column grid adapter. Taps on grid items add or
 * remove URLs in that shared list, renumber the selected items and turn the submit button on once
 * min_count is reached. Submit downloads the GIF defaults the first time only (guarded by
 * Constants.gif_defaults), stores them, and starts GiffActivity with request code 7; an OK result
 * from it is passed back and this screen closes.
 */
package com.evnelio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.andexert.library.RippleView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evnelio.R;
import com.evnelio.adapter.SingleProdCollageReplaceImageAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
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

public class GiffSingleProdImageActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener
{
    private RecyclerView mDashbrdRecyclerView;
    SingleProdCollageReplaceImageAdapter search_Adapter;
    AVLoadingIndicatorView midleBar;
    GridLayoutManager layoutManager;
    Textview_Proximanova_Heading selectedText;
    RippleView done;
    MyPreference myPrefrence;
    private RelativeLayout selectedImagesLayout;
    protected CustomProgressDialog progressDialog;
    /**
     * Lower and upper bounds on how many images may be selected, read from stored ints in
     * onCreate; they gate the submit button, the submit check and the add path of the grid
     * callback.
     */
    int min_count,max_count;

    HorizontalScrollView tabScroll;
    RelativeLayout layout1,layout2,layout3,layout4,layout5,layout6;
    ImageView selectImage1,selectImage2,selectImage3,selectImage4,selectImage5,selectImage6;
    ImageView deleteImage1,deleteImage2,deleteImage3,deleteImage4,deleteImage5,deleteImage6;
    ProgressBar bar1,bar2,bar3,bar4,bar5,bar6;


    @Override
    public void onComplete(RippleView rippleView)
    {
        // Both ripples register this activity as listener in onCreate, so the id tells which was
        // tapped.
        switch (rippleView.getId())
        {
            case R.id.deleteIcon:
                // Closes without setting a result, so the caller gets no OK from this path.
                finish();
                break;

            case R.id.submit_image:
                 // The button is already disabled below min_count by setBottomLayout, but the
                 // count is checked again here and a dialog names the minimum.
                 if(Constants.selectedImages.size()>=min_count)
                 {
                     // Load the GIF defaults from the server once, then open the GIF editor
                     if(Constants.gif_defaults)
                         sendToGiffACtivity();
                     else
                         fetchGifDefaults();
                 }
                 else
                 {
                     CustomDialogs.showWarningDialog(GiffSingleProdImageActivity.this,"Please select at least " + min_count + " images.",getResources().getString(R.string.ok),true).show();
                 }
                break;
        }
    }

    /**
     * Posts the defaults request and returns at once; the blocking progress dialog stays up until
     * either callback dismisses it, and only an error_code of 0 moves on to GiffActivity.
     */
    private void fetchGifDefaults()
    {
        shoeProgressDialog();
        SignInApi apiInterface = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> gifDefaultsCall = apiInterface.getGifDefaults("1",myPrefrence.getAuthorisationToken());
        gifDefaultsCall.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    try
                    {
                        // The body can be read only once, so it is kept as a string before
                        // parsing.
                        String bodOfResponse=response.body().string();
                        JSONObject jsonObject=new JSONObject(bodOfResponse);
                        int errCode=jsonObject.getInt("error_code");
                        if(errCode== 0)
                        {
                            jsonObject=jsonObject.getJSONObject("response_data");
                            // optJSONObject and optJSONArray return null for a missing key; the
                            // toString calls below then throw into the catch, which records the
                            // error and shows the same toast, so Constants.gif_defaults stays
                            // false and the next submit tries again.
                            JSONObject backgrounds=jsonObject.optJSONObject("backgounds");
                            JSONObject stickers=jsonObject.optJSONObject("stickers");
                            JSONArray templates=jsonObject.optJSONArray("templates");
                            Utils.setStoredString(GiffSingleProdImageActivity.this,"gif_background",backgrounds.toString());
                            Utils.setStoredString(GiffSingleProdImageActivity.this,"gif_sticker",stickers.toString());
                            Utils.setStoredString(GiffSingleProdImageActivity.this,"gif_template_frames",templates.toString());
                            // Set only after all three values are stored, so later submits skip
                            // the request and go straight to GiffActivity.
                            Constants.gif_defaults=true;
                            sendToGiffACtivity();
                        }
                        else
                            Toast.makeText(GiffSingleProdImageActivity.this,"Something went wrong. Please try again later.",Toast.LENGTH_LONG).show();
                    }
                    catch (Exception exmes) {
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.recordException(exmes);
                        Log.d("AppPosition", "Response FDail exmes_" + exmes.getMessage());
                        Toast.makeText(GiffSingleProdImageActivity.this,"Something went wrong. Please try again later.",Toast.LENGTH_LONG).show();
                    }
                }
                else
                    Toast.makeText(GiffSingleProdImageActivity.this,"Something went wrong. Please try again later.",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                dismissProgressDialog();
                Toast.makeText(GiffSingleProdImageActivity.this,"Something went wrong. Please try again later.",Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Safe to call when no dialog was ever shown, since it checks for null first.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
    /**
     * Dismisses any dialog still on screen before making a new one, so the progressDialog field
     * always refers to the visible dialog and dismissProgressDialog closes the right one.
     */
    private void shoeProgressDialog()
    {
        if(progressDialog!=null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog=new CustomProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait));
        // Not cancelable, so the user cannot interact with the grid until the availability check
        // or the network call finishes.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    private void sendToGiffACtivity()
    {
        Intent intent = new Intent(this, GiffActivity.class);
        // Sends the shared selection list as the extra, so the GIF screen receives the URLs in the
        // order the user picked them.
        intent.putExtra("Select", Constants.selectedImages);
        // Request code 7 is the one onActivityResult checks for.
        startActivityForResult(intent, 7);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        try
        {
            super.onActivityResult(requestCode, resultCode, data);
            // Only an OK result from the GIF screen ends this screen; a cancel leaves it open with
            // the current selection kept.
            if (resultCode == Activity.RESULT_OK && requestCode == 7)
            {
                // Passes success on to whatever started this activity before closing.
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
        }catch (Error | Exception e){}
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giff_products_image);
        myPrefrence=new MyPreference(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        done = (RippleView) findViewById(R.id.submit_image);
        RippleView search= (RippleView) findViewById(R.id.search_image);
        Textview_Proximanova_Content selectImageText= (Textview_Proximanova_Content) findViewById(R.id.selectImageText);
        search.setVisibility(View.INVISIBLE);
        selectImageText.setVisibility(View.GONE);
        mDashbrdRecyclerView = (RecyclerView) findViewById(R.id.gallery_gridview);
        selectedImagesLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        // The grid's size does not depend on its content, so RecyclerView can skip re-measuring
        // when items change.
        mDashbrdRecyclerView.setHasFixedSize(true);

        layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        mDashbrdRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator animator = mDashbrdRecyclerView.getItemAnimator();
        // Turning off change animations and the change duration stops each notifyItemChanged call
        // in setBottomLayout from cross-fading the cell when selection numbers are redrawn.
        if (animator instanceof SimpleItemAnimator)
        {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // Read before any selection is built, since updateSelectedImages and setBottomLayout
        // compare against these counts.
        min_count= Utils.getStoredInt(getApplicationContext(),"gif_min_image");
        max_count= Utils.getStoredInt(getApplicationContext(),"gif_max_image");


        mDashbrdRecyclerView.getItemAnimator().setChangeDuration(0);
        mDashbrdRecyclerView.getItemAnimator().endAnimations();
        tabScroll= (HorizontalScrollView) findViewById(R.id.scrollview);
        layout1= (RelativeLayout) findViewById(R.id.layout0);
        layout2= (RelativeLayout) findViewById(R.id.layout1);
        layout3= (RelativeLayout) findViewById(R.id.layout2);
        layout4= (RelativeLayout) findViewById(R.id.layout3);
        layout5= (RelativeLayout) findViewById(R.id.layout4);
        layout6= (RelativeLayout) findViewById(R.id.layout5);

        selectImage1=(ImageView) findViewById(R.id.image0);
        selectImage2=(ImageView) findViewById(R.id.image1);
        selectImage3=(ImageView) findViewById(R.id.image2);
        selectImage4=(ImageView) findViewById(R.id.image3);
        selectImage5=(ImageView) findViewById(R.id.image4);
        selectImage6=(ImageView) findViewById(R.id.image5);

        deleteImage1=(ImageView) findViewById(R.id.delete0);
        deleteImage2=(ImageView) findViewById(R.id.delete1);
        deleteImage3=(ImageView) findViewById(R.id.delete2);
        deleteImage4=(ImageView) findViewById(R.id.delete3);
        deleteImage5=(ImageView) findViewById(R.id.delete4);
        deleteImage6=(ImageView) findViewById(R.id.delete5);

        bar1= (ProgressBar) findViewById(R.id.progressBar0);
        bar2= (ProgressBar) findViewById(R.id.progressBar1);
        bar3= (ProgressBar) findViewById(R.id.progressBar2);
        bar4= (ProgressBar) findViewById(R.id.progressBar3);
        bar5= (ProgressBar) findViewById(R.id.progressBar4);
        bar6= (ProgressBar) findViewById(R.id.progressBar5);

        selectedText=(Textview_Proximanova_Heading) findViewById(R.id.selected_text);
        midleBar = (AVLoadingIndicatorView) findViewById(R.id.middleBar);
        RippleView deleteIcon= (RippleView) findViewById(R.id.deleteIcon);

        deleteIcon.setOnRippleCompleteListener(this);
        done.setOnRippleCompleteListener(this);

        // Submit starts disabled with the greyed icon; setBottomLayout enables it once the
        // selection reaches min_count.
        done.setEnabled(false);
        ImageView submitIcon= (ImageView) findViewById(R.id.submit_image_icon);
        submitIcon.setImageResource(R.drawable.ic_submit_disable);

        // Starts the availability check; without any product images nothing is posted to the
        // handler, so no adapter is set and submit stays disabled.
        checkImageAvailability();
    }
    private void checkImageAvailability()
    {
        // Runs only when there are product images to check.
        if(Constants.selectedProductImages!=null && Constants.selectedProductImages.size()>0)
        {
            shoeProgressDialog();
            // The availability check runs off the main thread; results go back through
            // mImageHandler, because the views can be touched only on the main thread.
            Thread availabilityThread=new Thread()
            {
                @Override
                public void run()
                {
                    try
                    {
                        for(int i=0;i<Constants.selectedProductImages.size();i++)
                        {
                            boolean isPresent= Utils.isImageBitmapAvailable(GiffSingleProdImageActivity.this,Constants.selectedProductImages.get(i).getUrl());
                            // Each item's available flag is written on this worker thread and read
                            // later on the main thread by updateSelectedImages and the grid
                            // callback.
                            Constants.selectedProductImages.get(i).setAvailable(isPresent);
                        }
                        // Message 2 marks success and 1 marks failure, but handleMessage does not
                        // look at msg.what, so both lead to the same update; after a failure,
                        // items not yet checked keep whatever flag they had.
                        mImageHandler.sendMessage(mImageHandler.obtainMessage(2, 1, 0));
                    }
                    catch(Exception err)
                    {
                        mImageHandler.sendMessage(mImageHandler.obtainMessage(1, 1, 0));
                        err.printStackTrace();
                    }
                }
            };
            availabilityThread.start();
        }
    }
    /**
     * Builds a fresh starting selection. It looks only at the first total items, total being the
     * smaller of the list size and max_count, and takes the available ones among them. For
     * example, with max_count 5, eight items and item 2 unavailable, items 0, 1, 3 and 4 are
     * selected and numbered 0 to 3.
     */
    private void updateSelectedImages()
    {
        Constants.selectedImages=new ArrayList<>();
        int total=max_count;
        if(Constants.selectedProductImages.size()<max_count)
            total=Constants.selectedProductImages.size();

        for(int i=0;i<total;i++)
        {
            if(Constants.selectedProductImages.get(i).isAvailable())
            {
                Constants.selectedImages.add(Constants.selectedProductImages.get(i).getUrl());
                // The number set here is the place in selectedImages, as setBottomLayout(true)
                // renumbers items.
                Constants.selectedProductImages.get(i).setNumber(Constants.selectedImages.size() - 1);
                Constants.selectedProductImages.get(i).setPresent(true);
            }
        }
        // Order matters: the progress indicator is hidden and the grid shown, then the button and
        // title are set, and the adapter is created last, after every item's number and present
        // flag are set.
        setInitialValue();
        setBottomLayout(false);
        setAdapter();
    }
    /**
     * anim is false for the first layout, when numbers were just set and no adapter exists yet;
     * the tap callback passes true after it changes the selection.
     */
    private void setBottomLayout(boolean anim)
    {
        if(Constants.selectedImages.size()>=min_count)
        {
            done.setEnabled(true);
            ImageView submitIcon= (ImageView) findViewById(R.id.submit_image_icon);
            submitIcon.setImageResource(R.drawable.ic_submit);
        }
        else
        {
            done.setEnabled(false);
            ImageView submitIcon= (ImageView) findViewById(R.id.submit_image_icon);
            submitIcon.setImageResource(R.drawable.ic_submit_disable);
        }
        Textview_Proximanova_Heading pageTitle=findViewById(R.id.pageTittle);
        // The title shows the current count, for example 3 Item(s) Selected.
        pageTitle.setText(Constants.selectedImages.size() + " Item(s) Selected");
        // When the selection is empty nothing is renumbered here; the tapped cell is refreshed by
        // the callback itself.
        if(anim && Constants.selectedImages.size()>0)
        {
            // Renumber the selected items and refresh them in the grid
            ArrayList<Integer> positions=new ArrayList<>();
            for(int i=0;i<Constants.selectedProductImages.size();i++)
            {
                if(Constants.selectedProductImages.get(i).isPresent())
                {
                    // Each present item's number becomes its index in selectedImages. For example,
                    // if A, B, C are selected and B is removed, C moves from 2 to 1.
                    int pos=Constants.selectedImages.indexOf(Constants.selectedProductImages.get(i).getUrl());
                    Constants.selectedProductImages.get(i).setNumber(pos);
                    positions.add(i);
                }
            }
            for(int i=0;i<positions.size();i++)
            {
                // Passing the item as the payload lets the adapter update only that cell's bound
                // views instead of rebinding it fully.
                search_Adapter.notifyItemChanged(positions.get(i), Constants.selectedProductImages.get(positions.get(i)));
            }
        }
    }
    @SuppressLint("HandlerLeak")
    private Handler mImageHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            dismissProgressDialog();
            // Runs once the availability thread finishes, whatever the outcome.
            updateSelectedImages();
        }
    };

    private void setInitialValue()
    {
        // Shows the grid and hides the middle loading indicator if they are not already in that
        // state.
        if (mDashbrdRecyclerView.getVisibility() == View.GONE)
        {
            mDashbrdRecyclerView.setVisibility(View.VISIBLE);
        }

        if (midleBar.getVisibility() == View.VISIBLE) {
            midleBar.setVisibility(View.GONE);
        }


    }

    private void setAdapter()
    {
        DisplayMetrics metrics = new DisplayMetrics();
        GiffSingleProdImageActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Three equal columns fill the screen width less 12dp. For example, if Utils.dpToPx
        // returns 36 for 12dp, a 1080px-wide screen gives (1080 - 36) / 3 = 348px per cell.
        int cellWidth = ((metrics.widthPixels - Utils.dpToPx(GiffSingleProdImageActivity.this, 12)) / 3);

        search_Adapter = new SingleProdCollageReplaceImageAdapter(GiffSingleProdImageActivity.this, Constants.selectedProductImages,cellWidth, new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int pos)
            {

                // A tap on a selected image deselects it: the first matching URL is removed,
                // remaining items are renumbered, and the tapped cell is refreshed.
                if(Constants.selectedImages.contains(Constants.selectedProductImages.get(pos).getUrl())) {
                    Constants.selectedProductImages.get(pos).setPresent(false);

                    for(int i=0;i<Constants.selectedImages.size();i++){
                        if(Constants.selectedImages.get(i).contentEquals(Constants.selectedProductImages.get(pos).getUrl())){
                            Constants.selectedImages.remove(i);
                            setBottomLayout(true);
                            break;
                        }
                    }

                    search_Adapter.notifyItemChanged(pos, Constants.selectedProductImages.get(pos));
                    return;
                }
                else
                {

                    // A new image can be added only below max_count; at the limit a dialog asks
                    // the user to remove one first.
                    if(Constants.selectedImages.size()<max_count)
                    {

                        boolean flag = false;
                        for (int i = 0; i < Constants.selectedImages.size(); i++)
                        {
                            if (Constants.selectedImages.get(i).toString().contentEquals(Constants.selectedProductImages.get(pos).getUrl())) {
                                flag = true;
                                break;
                            }
                        }
                        if (flag) {
                            CustomDialogs.showWarningDialog(GiffSingleProdImageActivity.this,"This image is already selected by you.",getResources().getString(R.string.ok),true).show();
                        }
                        else
                        {
                            // Images whose availability check failed are not added, and the tap
                            // shows no message.
                            if(Constants.selectedProductImages.get(pos).isAvailable())
                            {
                                Constants.selectedProductImages.get(pos).setPresent(true);
                                // Appending keeps selection order, and setBottomLayout gives the
                                // new item the last number.
                                Constants.selectedImages.add(Constants.selectedProductImages.get(pos).getUrl());
                                setBottomLayout(true);
                            }
                        }
                    }
                    else
                        { CustomDialogs.showWarningDialog(GiffSingleProdImageActivity.this,"You can select upto " + max_count + " images. Remove an image to replace or proceed to create your GIF.",getResources().getString(R.string.ok),true).show();
                    }
                }

            }
        },false);
        // Stable ids let RecyclerView keep each cell tied to its item when notifyItemChanged is
        // called.
        search_Adapter.setHasStableIds(true);
        mDashbrdRecyclerView.setAdapter(search_Adapter);

        // The last adapter position spans all three columns and every other position takes one
        // column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {

            @Override
            public int getSpanSize(int position) {
                if (position == layoutManager.getItemCount() - 1)
                    return layoutManager.getSpanCount();
                else
                    return 1;
            }
        });
    }
}
