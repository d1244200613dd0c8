/*
 * Lets the user search product images from a paged server endpoint and pick them into a selection
 * shared through the Constants lists selectedProducts, selectedProductsImage and
 * selectedProductIds, which are kept aligned by index. Each keystroke restarts a two-second
 * CountDownTimer. When it finishes, it resets paging, raises searchGeneration and calls
 * setServiceResponse, whose callback parses the JSON into search_dashboard_list and refreshes the
 * grid adapter. Scrolling to the end of the grid calls loadMore for the next page while the last
 * response reported has_more and no request is in flight. Grid taps add to the selection, delete
 * icons remove from it, and setBottomLayout redraws the nine-slot strip after each change.
 */
package com.evnelio.activity;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.GiffProductImageAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.ImagesOfProduct;
import com.evnelio.model.UserDashProductImages;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.GridViewWithHeaderAndFooter;
import com.evnelio.utils.Utils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The three listener roles split the work: scroll callbacks drive paging, clicks handle the nine
 * delete icons, and ripple completions handle closing and submitting.
 */
public class GiffProductImageSearchActivity extends AppCompatActivity implements  AbsListView.OnScrollListener,View.OnClickListener,RippleView.OnRippleCompleteListener
{
    /**
     * Set by the debounce timer's onFinish. The first error_code 0 response after that clears it
     * and rebuilds the adapter on an emptied list, so results of a new query replace the old ones
     * instead of being appended.
     */
    private boolean fromSearch=false;
    /**
     * Set on each timer tick and cleared in onFinish, onDestroy and when the text is emptied.
     * onTextChanged cancels the timer only while this is true.
     */
    private boolean isRunning=false;
    /**
     * Raised each time a new search starts. Responses to requests sent before that are ignored.
     */
    private int searchGeneration=0;

    /**
     * Dispatches on the id of the ripple view once its animation completes. deleteIcon closes the
     * screen and leaves the shared selection as it is. For example, with shoutout_min_count 3 and
     * two images selected, submit shows "Please select at least 3 images." and the screen stays
     * open.
     */
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                finish();
                break;
            case R.id.submit_image:
                // Uses >=, so a selection of exactly the minimum count is accepted.
                if (Constants.selectedProductsImage.size()>=Constants.shoutout_min_count){
                    // Flag for ShoutOutImageSelectionActivity, set before this screen closes.
                    ShoutOutImageSelectionActivity.finishActivity=true;
                    finish();
                }else {
                    CustomDialogs.showWarningDialog(GiffProductImageSearchActivity.this,"Please select at least "+Constants.shoutout_min_count+" images.", getResources().getString(R.string.ok),true).show();
                }
                break;
        }
    }
    /**
     * Each delete icon N removes index N from the three parallel lists and marks the selection
     * page for refresh, and setBottomLayout then redraws the strip. Later items shift left, so
     * with three selected, tapping delete1 leaves two items: the old third image now shows in slot
     * 1, and slot 2 is hidden.
     */
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.delete0:
                ShoutOutImageSelectionActivity.refreshSelectedPage=true;
                // All three lists must lose the same index, or product, image and id would no
                // longer line up for later slots. The int literal selects List.remove(int index),
                // not removal by value.
                Constants.selectedProducts.remove(0);
                Constants.selectedProductsImage.remove(0);
                Constants.selectedProductIds.remove(0);

                setBottomLayout();
                break;
            case R.id.delete1:
                ShoutOutImageSelectionActivity.refreshSelectedPage=true;
                Constants.selectedProducts.remove(1);
                Constants.selectedProductsImage.remove(1);
                Constants.selectedProductIds.remove(1);

                setBottomLayout();
                break;
            case R.id.delete2:
                ShoutOutImageSelectionActivity.refreshSelectedPage=true;
                Constants.selectedProducts.remove(2);
                Constants.selectedProductsImage.remove(2);
                Constants.selectedProductIds.remove(2);

                setBottomLayout();
                break;
            case R.id.delete3:
                ShoutOutImageSelectionActivity.refreshSelectedPage=true;
                Constants.selectedProducts.remove(3);
                Constants.selectedProductsImage.remove(3);
                Constants.selectedProductIds.remove(3);

                setBottomLayout();
                break;
            case R.id.delete4:
                ShoutOutImageSelectionActivity.refreshSelectedPage=true;
                Constants.selectedProducts.remove(4);
                Constants.selectedProductsImage.remove(4);
                Constants.selectedProductIds.remove(4);

                setBottomLayout();
                break;
            case R.id.delete5:
                ShoutOutImageSelectionActivity.refreshSelectedPage=true;
                Constants.selectedProducts.remove(5);
                Constants.selectedProductsImage.remove(5);
                Constants.selectedProductIds.remove(5);

                setBottomLayout();
                break;
            case R.id.delete6:
                ShoutOutImageSelectionActivity.refreshSelectedPage=true;
                Constants.selectedProducts.remove(6);
                Constants.selectedProductsImage.remove(6);
                Constants.selectedProductIds.remove(6);

                setBottomLayout();
                break;
            case R.id.delete7:
                ShoutOutImageSelectionActivity.refreshSelectedPage=true;
                Constants.selectedProducts.remove(7);
                Constants.selectedProductsImage.remove(7);
                Constants.selectedProductIds.remove(7);

                setBottomLayout();
                break;
            case R.id.delete8:
                ShoutOutImageSelectionActivity.refreshSelectedPage=true;
                Constants.selectedProducts.remove(8);
                Constants.selectedProductsImage.remove(8);
                Constants.selectedProductIds.remove(8);

                setBottomLayout();
                break;
        }

    }


    /**
     * serviceprogress keeps onScroll from starting a second page request while one is running.
     * loadMore mirrors has_more from the last successful response.
     */
    private boolean serviceprogress = false,loadMore=false;

    /**
     * footerView is inflated once in onCreate and holds the paging spinner (progressBar) and
     * footer_btm_view. It is attached to the grid only by setAdapter(true).
     */
    private View footer_btm_view,footerView;
    GridViewWithHeaderAndFooter search_grid;
    /**
     * The nine bar, layout, selectImage and deleteImage fields form nine bottom-strip slots.
     * Selection index i maps to the fields numbered i+1, which are bound to the view ids numbered
     * i.
     */
    ProgressBar bar1,bar2,bar3,bar4,bar5,bar6,bar7,bar8,bar9;
    private CountDownTimer mCountDownTimer;
    MaterialEditText searcheditText;
    GiffProductImageAdapter search_Adapter;
    RelativeLayout layout1,layout2,layout3,layout4,layout5,layout6,layout7,layout8,layout9;
    ImageView selectImage1,selectImage2,selectImage3,selectImage4,selectImage5,selectImage6,selectImage7,selectImage8,selectImage9;
    ImageView deleteImage1,deleteImage2,deleteImage3,deleteImage4,deleteImage5,deleteImage6,deleteImage7,deleteImage8,deleteImage9;
    Textview_Proximanova_Content noText, max_text;
    RelativeLayout no_layout;
    MyPreference myPreference;
    /**
     * One-based page number, sent as a string. onFinish sets it to 1, loadMore raises it, and
     * failure paths lower it again when it is above 1.
     */
    int pagenumb;
    AVLoadingIndicatorView progressBar,midleBar;
    Textview_Proximanova_Heading selectedText;
    HorizontalScrollView tabScroll;
    /**
     * The same list instance is handed to every adapter built in setAdapter and is cleared in
     * place, so the adapter always reads the current results.
     */
    ArrayList<UserDashProductImages> search_dashboard_list;
    /**
     * isVideo and isCollage change only the wording of the max-count warning and whether the
     * VideoType extra is required. video_Type defaults to "GIF".
     */
    private boolean isVideo=false;
    private boolean isCollage=false;
    String video_Type="GIF";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giff_product_image_search);
        isVideo=getIntent().getBooleanExtra("isVideo",false);
        isCollage=getIntent().getBooleanExtra("isCollage",false);
        video_Type="GIF";
        // For video or collage, a missing or empty VideoType extra calls finish(). finish() only
        // schedules the close, so the setup below still runs in this call.
        if (isVideo||isCollage){
            video_Type=getIntent().getStringExtra("VideoType");
            if (video_Type==null||video_Type.length() <= 0){
                finish();
            }
        }
        Utils.disableSoftKeyBoard(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        RippleView deleteIcon=(RippleView)findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);
        RippleView submit_image=(RippleView)findViewById(R.id.submit_image);
        submit_image.setOnRippleCompleteListener(this);


        myPreference=new MyPreference(this);
        search_grid = (GridViewWithHeaderAndFooter) findViewById(R.id.evnelio_gallery_grid);
        searcheditText = ( MaterialEditText)findViewById(R.id.editText1);
        no_layout = (RelativeLayout) findViewById(R.id.no_layout);
        // Inflated with the grid as the parent for layout parameters but not attached (false).
        // Attaching happens through addFooterView in setAdapter.
        footerView = getLayoutInflater().inflate(
                R.layout.view_dashboard_footer, search_grid, false);
        footer_btm_view = footerView.findViewById(R.id.btm_view);
        progressBar = (AVLoadingIndicatorView) footerView.findViewById(R.id.progressBar);

        tabScroll = (HorizontalScrollView) findViewById(R.id.scrollview);
        layout1 =(RelativeLayout) findViewById(R.id.layout0);
        layout2 =(RelativeLayout) findViewById(R.id.layout1);
        layout3 =(RelativeLayout) findViewById(R.id.layout2);
        layout4 =(RelativeLayout)findViewById(R.id.layout3);
        layout5 =(RelativeLayout)findViewById(R.id.layout4);
        layout6 =(RelativeLayout)findViewById(R.id.layout5);
        layout7 =(RelativeLayout)findViewById(R.id.layout6);
        layout8 =(RelativeLayout) findViewById(R.id.layout7);
        layout9 =(RelativeLayout) findViewById(R.id.layout8);
        noText=(Textview_Proximanova_Content) findViewById(R.id.no_product);

        //ImageView
        selectImage1 =(ImageView)findViewById(R.id.image0);
        selectImage2 =(ImageView) findViewById(R.id.image1);
        selectImage3 =(ImageView) findViewById(R.id.image2);
        selectImage4 =(ImageView) findViewById(R.id.image3);
        selectImage5 =(ImageView) findViewById(R.id.image4);
        selectImage6 =(ImageView) findViewById(R.id.image5);
        selectImage7 =(ImageView) findViewById(R.id.image6);
        selectImage8 =(ImageView) findViewById(R.id.image7);
        selectImage9 =(ImageView) findViewById(R.id.image8);

        //Delete
        deleteImage1 =(ImageView)findViewById(R.id.delete0);
        deleteImage2 =(ImageView) findViewById(R.id.delete1);
        deleteImage3 =(ImageView) findViewById(R.id.delete2);
        deleteImage4 =(ImageView) findViewById(R.id.delete3);
        deleteImage5 =(ImageView) findViewById(R.id.delete4);
        deleteImage6 =(ImageView) findViewById(R.id.delete5);
        deleteImage7 =(ImageView) findViewById(R.id.delete6);
        deleteImage8 =(ImageView) findViewById(R.id.delete7);
        deleteImage9 =(ImageView) findViewById(R.id.delete8);

        //progressBar bar
        bar1 =(ProgressBar)findViewById(R.id.progressBar0);
        bar2 =(ProgressBar) findViewById(R.id.progressBar1);
        bar3 =(ProgressBar) findViewById(R.id.progressBar2);
        bar4 =(ProgressBar) findViewById(R.id.progressBar3);
        bar5 =(ProgressBar) findViewById(R.id.progressBar4);
        bar6 =(ProgressBar) findViewById(R.id.progressBar5);
        bar7 =(ProgressBar) findViewById(R.id.progressBar6);
        bar8 =(ProgressBar) findViewById(R.id.progressBar7);
        bar9 =(ProgressBar) findViewById(R.id.progressBar8);

        //Text
        selectedText = (Textview_Proximanova_Heading) findViewById(R.id.selected_text);
        max_text = (Textview_Proximanova_Content) findViewById(R.id.max_text);

        //ProgressBar
        midleBar = (AVLoadingIndicatorView) findViewById(R.id.middleBar);

        search_grid.setOnScrollListener(this);

        deleteImage1.setOnClickListener(this);
        deleteImage2.setOnClickListener(this);
        deleteImage3.setOnClickListener(this);
        deleteImage4.setOnClickListener(this);
        deleteImage5.setOnClickListener(this);
        deleteImage6.setOnClickListener(this);
        deleteImage7.setOnClickListener(this);
        deleteImage8.setOnClickListener(this);
        deleteImage9.setOnClickListener(this);

        // Must exist before setAdapter, which passes this instance to the adapter.
        search_dashboard_list=new ArrayList<UserDashProductImages>();


        Typeface typefaceNormal = Typeface.createFromAsset(getAssets(), "fonts/proximanova_content.otf");
        searcheditText.setTypeface(typefaceNormal);

        // The order matters. setInitialValue shows the "Search Your Product" placeholder.
        // setBottomLayout draws any selection already held in Constants. setAdapter(true) is the
        // only call that adds the footer.
        setInitialValue();
        setBottomLayout();
        setAdapter(true);
        // Debounce of 2000 ms with 100 ms ticks. Every keystroke restarts it, so a query is sent
        // only after two seconds without typing. Typing "shoe" sends a single request, two seconds
        // after the final "e".
        mCountDownTimer = new CountDownTimer(2000,100) {
            @Override
            public void onTick(long millisUntilFinished) {
                isRunning=true;
            }

            @Override
            public void onFinish() {
                isRunning=false;
                // Resets to page 1 and raises searchGeneration, so any reply still pending for an
                // earlier query or page is dropped by the generation check in the callbacks. The
                // list is cleared and the middle spinner shown before the request goes out.
                pagenumb=1;
                loadMore=false;
                fromSearch=true;
                searchGeneration++;
                search_dashboard_list.clear();
                no_layout.setVisibility(View.GONE);
                search_grid.setVisibility(View.GONE);
                midleBar.setVisibility(View.VISIBLE);
                setServiceResponse(searcheditText.getText().toString());
            }
        };
        searcheditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-empty text starts the timer. Clearing the field cancels a pending
                // search but leaves the results already on screen.
                if(s.toString().length()>0){
                    if (isRunning&&mCountDownTimer!=null){
                        mCountDownTimer.cancel();
                    }
                    // The running timer is cancelled first, so the two-second window restarts from
                    // this keystroke.
                    mCountDownTimer.start();
                } else if (isRunning&&mCountDownTimer!=null){
                    mCountDownTimer.cancel();
                    isRunning=false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Picks singular or plural wording. With min 1 and max 9, the label reads "out of 9
        // images(Min... 1 image)".
        if (Constants.shoutout_min_count == 1) {
            max_text.setText("out of " + Constants.shoutout_max_count + " images" + "(Min... " + Constants.shoutout_min_count
                    + " image)");
        } else {
            max_text.setText("out of " + Constants.shoutout_max_count + " images" + "(Min... " + Constants.shoutout_min_count
                    + " images)");
        }

    }
    @Override
    protected void onDestroy() {
        // Cancelling here stops onFinish from sending a request after the activity is destroyed.
        if (mCountDownTimer!=null)
            mCountDownTimer.cancel();
        isRunning=false;
        super.onDestroy();
    }
    /**
     * Hides all thirty-six slot views, then shows one slot for each selected image, so slots freed
     * by a deletion do not stay visible.
     */
    private void setBottomLayout() {
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        layout5.setVisibility(View.GONE);
        layout6.setVisibility(View.GONE);
        layout7.setVisibility(View.GONE);
        layout8.setVisibility(View.GONE);
        layout9.setVisibility(View.GONE);
        selectImage1.setVisibility(View.GONE);
        selectImage2.setVisibility(View.GONE);
        selectImage3.setVisibility(View.GONE);
        selectImage4.setVisibility(View.GONE);
        selectImage5.setVisibility(View.GONE);
        selectImage6.setVisibility(View.GONE);
        selectImage7.setVisibility(View.GONE);
        selectImage8.setVisibility(View.GONE);
        selectImage9.setVisibility(View.GONE);
        deleteImage1.setVisibility(View.GONE);
        deleteImage2.setVisibility(View.GONE);
        deleteImage3.setVisibility(View.GONE);
        deleteImage4.setVisibility(View.GONE);
        deleteImage5.setVisibility(View.GONE);
        deleteImage6.setVisibility(View.GONE);
        deleteImage7.setVisibility(View.GONE);
        deleteImage8.setVisibility(View.GONE);
        deleteImage9.setVisibility(View.GONE);
        bar1.setVisibility(View.GONE);
        bar2.setVisibility(View.GONE);
        bar3.setVisibility(View.GONE);
        bar4.setVisibility(View.GONE);
        bar5.setVisibility(View.GONE);
        bar6.setVisibility(View.GONE);
        bar7.setVisibility(View.GONE);
        bar8.setVisibility(View.GONE);
        bar9.setVisibility(View.GONE);
        // Counts image URLs, which are added and removed together with products and ids.
        selectedText.setText(Constants.selectedProductsImage.size() + " Selected");

        // setLayout has cases only for indices 0 to 8, so the strip shows at most nine selections.
        for (int i=0;i<Constants.selectedProductsImage.size();i++){
            setLayout(i,Constants.selectedProductsImage.get(i));
        }
        // Posted to the view's queue so the scroll runs after the newly shown slots are laid out,
        // leaving the newest selection visible at the right end.
        tabScroll.post(new Runnable() {
            @Override
            public void run() {
                tabScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });
    }
    /**
     * Makes slot i visible and loads Constants.selectedProductsImage.get(i) into it through
     * Utils.setTimelineDetailImage, together with that slot's progress bar. An index above 8
     * matches no case and changes nothing.
     */
    private void setLayout(int i, String imageUrl) {

        switch (i){
            case 0:
                layout1.setVisibility(View.VISIBLE);
                selectImage1.setVisibility(View.VISIBLE);
                deleteImage1.setVisibility(View.VISIBLE);
                bar1.setVisibility(View.VISIBLE);
                Utils.setTimelineDetailImage(this,Constants.selectedProductsImage.get(0), selectImage1, bar1,0);
                break;
            case 1:
                layout2.setVisibility(View.VISIBLE);
                selectImage2.setVisibility(View.VISIBLE);
                deleteImage2.setVisibility(View.VISIBLE);
                bar2.setVisibility(View.VISIBLE);
                Utils.setTimelineDetailImage(this,Constants.selectedProductsImage.get(1), selectImage2, bar2,0);
                break;
            case 2:
                layout3.setVisibility(View.VISIBLE);
                selectImage3.setVisibility(View.VISIBLE);
                deleteImage3.setVisibility(View.VISIBLE);
                bar3.setVisibility(View.VISIBLE);
                Utils.setTimelineDetailImage(this,Constants.selectedProductsImage.get(2), selectImage3, bar3,0);
                break;
            case 3:
                layout4.setVisibility(View.VISIBLE);
                selectImage4.setVisibility(View.VISIBLE);
                deleteImage4.setVisibility(View.VISIBLE);
                bar4.setVisibility(View.VISIBLE);
                Utils.setTimelineDetailImage(this,Constants.selectedProductsImage.get(3), selectImage4, bar4,0);
                break;
            case 4:
                layout5.setVisibility(View.VISIBLE);
                selectImage5.setVisibility(View.VISIBLE);
                deleteImage5.setVisibility(View.VISIBLE);
                bar5.setVisibility(View.VISIBLE);
                Utils.setTimelineDetailImage(this,Constants.selectedProductsImage.get(4), selectImage5, bar5,0);
                break;
            case 5:
                layout6.setVisibility(View.VISIBLE);
                selectImage6.setVisibility(View.VISIBLE);
                deleteImage6.setVisibility(View.VISIBLE);
                bar6.setVisibility(View.VISIBLE);
                Utils.setTimelineDetailImage(this,Constants.selectedProductsImage.get(5), selectImage6, bar6,0);
                break;
            case 6:
                layout7.setVisibility(View.VISIBLE);
                selectImage7.setVisibility(View.VISIBLE);
                deleteImage7.setVisibility(View.VISIBLE);
                bar7.setVisibility(View.VISIBLE);
                Utils.setTimelineDetailImage(this,Constants.selectedProductsImage.get(6), selectImage7, bar7,0);
                break;
            case 7:
                layout8.setVisibility(View.VISIBLE);
                selectImage8.setVisibility(View.VISIBLE);
                deleteImage8.setVisibility(View.VISIBLE);
                bar8.setVisibility(View.VISIBLE);
                Utils.setTimelineDetailImage(this,Constants.selectedProductsImage.get(7), selectImage8, bar8,0);
                break;
            case 8:
                layout9.setVisibility(View.VISIBLE);
                selectImage9.setVisibility(View.VISIBLE);
                deleteImage9.setVisibility(View.VISIBLE);
                bar9.setVisibility(View.VISIBLE);
                Utils.setTimelineDetailImage(this,Constants.selectedProductsImage.get(8), selectImage9, bar9,0);
                break;
        }
    }
    /**
     * Placeholder state: grid and middle spinner hidden, message area shown with the prompt text.
     */
    private void setInitialValue() {
        if (search_grid.getVisibility() == View.VISIBLE)
            search_grid.setVisibility(View.GONE);
        if (midleBar.getVisibility() == View.VISIBLE)
            midleBar.setVisibility(View.GONE);
        if (no_layout.getVisibility() == View.GONE)
            no_layout.setVisibility(View.VISIBLE);
        noText.setText("Search Your Product");
    }
    /**
     * Builds a new adapter over search_dashboard_list with a column width of one third of the
     * screen width minus 12 dp. For example, on a 1080 px screen where dpToPx(12) gives 36 px, the
     * width is (1080 - 36) / 3 = 348. isAdd is true only from onCreate. Later rebuilds pass false
     * and only show the footer that is already attached.
     */
    private void setAdapter(boolean isAdd) {
        Resources resources = getResources();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = ((displayMetrics.widthPixels) - Utils.dpToPx(this, 12)) / 3;
        search_grid.setColumnWidth(width);
        search_Adapter = new GiffProductImageAdapter(GiffProductImageSearchActivity.this, search_dashboard_list,
                resources, width,new DashboardDialogActivity.OnImageClickInterface() {
            // Handles a tap on grid position pos. The item is added to all three shared lists if
            // it is new and the count is below shoutout_max_count; otherwise a warning dialog is
            // shown. For example, with a maximum of 9 and nine already chosen, the "upto 9 images"
            // message appears.
            public void getCallBack(int pos) {
                int maxCount=Constants.shoutout_max_count;
                String msg="You can select upto "+Constants.shoutout_max_count+" images. Remove an image to replace or proceed to create your GIF.";
                if (isVideo) {
                    msg="You can select upto "+Constants.shoutout_max_count+" images. Remove an image to replace or proceed to create your Video.";
                }else if (isCollage){
                    msg="You can select upto "+Constants.shoutout_max_count+" images. Remove an image to replace or proceed to create your Collage.";
                }
                // Duplicates are detected by image URL string, so two products that share an image
                // URL count as the same selection.
                if (!Constants.selectedProductsImage.contains(search_dashboard_list.get(pos).getImage())){
                    if ((Constants.selectedProductsImage.size()) < maxCount) {
                        ShoutOutImageSelectionActivity.refreshSelectedPage=true;
                        Constants.selectedProducts.add(search_dashboard_list.get(pos));
                        Constants.selectedProductsImage.add(search_dashboard_list.get(pos).getImage());
                        Constants.selectedProductIds.add(search_dashboard_list.get(pos).getId());
                        setBottomLayout();
                    } else {
                        CustomDialogs.showWarningDialog(GiffProductImageSearchActivity.this, msg, getResources().getString(R.string.ok),true).show();
                    }
                }else {
                    CustomDialogs.showWarningDialog(GiffProductImageSearchActivity.this,"This product is already selected by you.", getResources().getString(R.string.ok),true).show();
                }
            }
        });
        // The footer is attached or shown only if a network connection is reported at this moment.
        if (Utils.checkNetworkConnection(this)) {
            if (isAdd)
                search_grid.addFooterView(footerView);
            else
                footerView.setVisibility(View.VISIBLE);
        }
        search_grid.setAdapter(search_Adapter);
    }
    /**
     * Requests page pagenumb of the image dashboard for the search text, 18 items per page, with
     * the stored auth token. The call is enqueued asynchronously. The generation captured below
     * ties the reply to the search that was current when the request was sent.
     */
    private void setServiceResponse(final String search) {
        // Cleared when a non-empty page has been added, on an error response, or on failure.
        serviceprogress = true;
        final int generation = searchGeneration;
        String page = Integer.toString(pagenumb);
        Log.d("number", "_" + page);
        SignInApi itemdetails = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> responceSearch =itemdetails.getImageDashboard("1",myPreference.getAuthorisationToken(),page,"18",search);

        responceSearch.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A reply from an older search is discarded, so it cannot mix results into the
                // current list.
                if (generation != searchGeneration)
                    return;
                if (response.isSuccessful()) {
                    try {
                        // The body stream can be read only once, so it is parsed from this single
                        // string.
                        String jsonData = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonData);
                        if (jsonObject.getInt("error_code") == 0){
                            if (midleBar.getVisibility() == View.VISIBLE)
                                midleBar.setVisibility(View.GONE);
                            if (no_layout.getVisibility() == View.VISIBLE)
                                no_layout.setVisibility(View.GONE);
                            if (search_grid.getVisibility() == View.GONE)
                                search_grid.setVisibility(View.VISIBLE);
                            // The first page of a new search detaches the adapter, empties the
                            // list and builds a fresh adapter, so the grid restarts from the top
                            // with the new results.
                            if (fromSearch) {
                                fromSearch = false;
                                search_dashboard_list.clear();
                                footerView.setVisibility(View.GONE);
                                search_grid.setAdapter(null);
                                setAdapter(false);
                            }
                            JSONObject response_data = jsonObject.getJSONObject("response_data");
                            JSONArray products = response_data.optJSONArray("products");
                            // Each product becomes one UserDashProductImages entry appended to the
                            // list.
                            if (products != null && products.length() > 0) {
                                for (int i = 0; i < products.length(); i++) {
                                    UserDashProductImages mData = new UserDashProductImages();
                                    Object product = products.get(i);
                                    String pro_json = product.toString();
                                    JSONObject attr = new JSONObject(pro_json);
                                    String thumbnail = attr.optString("thumbnail");
                                    String image = attr.optString("image");
                                    String item_id = attr.optString("id");

                                    JSONArray images = attr.optJSONArray("images");

                                    if (image != null && image.length() > 0 && !image.contentEquals("null")) {
                                        mData.setImage(image);
                                    } else if (thumbnail != null && thumbnail.length() > 0 && !thumbnail.contentEquals("null")) {
                                        String img = (!thumbnail.contains("http")) ? "https:" + thumbnail : thumbnail;
                                        mData.setImage(img);
                                    }
                                    if (thumbnail != null && thumbnail.length() > 0 && !thumbnail.contentEquals("null")) {
                                        String img = (!thumbnail.contains("http")) ? "https:" + thumbnail : thumbnail;
                                        mData.setThumbnail(img);
                                    }
                                    mData.setId(item_id);

                                    // Entries that are missing or empty objects are skipped, and l
                                    // advances only for added entries, so the images list has no
                                    // gaps.
                                    if (images!=null&&images.length()>0){
                                        int l=0;
                                        for (int k=0;k<images.length();k++){
                                            JSONObject image1=images.optJSONObject(k);
                                            if (image1!=null&&image1.length()>0){
                                                String url=image1.optString("url");
                                                ImagesOfProduct pro=new ImagesOfProduct("",url,"",false);
                                                mData.getImages().add(l,pro);
                                                l++;
                                            }
                                        }
                                    }
                                    // getString throws a JSONException if "name" is absent, which
                                    // ends parsing in the catch below.
                                    mData.setName(attr.getString("name"));
                                    mData.setUrl(attr.optString("url"));
                                    mData.setProduct(true);
                                    search_dashboard_list.add(mData);
                                }
                                // Notified once, after the whole page is appended, rather than
                                // once per item.
                                search_Adapter.notifyDataSetChanged();
                                serviceprogress = false;
                            } else {
                                if (search_grid.getVisibility() == View.VISIBLE)
                                    search_grid.setVisibility(View.GONE);
                                if (no_layout.getVisibility() == View.GONE)
                                    no_layout.setVisibility(View.VISIBLE);
                                noText.setText("no product found!");
                            }

                            // has_more decides whether a later scroll to the bottom may fetch
                            // another page. Without more pages, the footer spinner is hidden and
                            // the bottom spacer is shown.
                            boolean has_more = response_data.getBoolean("has_more");
                            if (has_more) {
                                loadMore = true;
                                footerView.setVisibility(View.VISIBLE);
                            } else {
                                loadMore = false;
                                progressBar.setVisibility(View.GONE);
                                footer_btm_view.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A nonzero error_code shows the empty-result message and releases the
                            // in-flight guard.
                            serviceprogress = false;
                            if (midleBar.getVisibility() == View.VISIBLE)
                                midleBar.setVisibility(View.GONE);
                            no_layout.setVisibility(View.VISIBLE);
                            noText.setText("no product found!");
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    // For a non-2xx reply, the page number is stepped back so the next loadMore
                    // requests the same page again, and a network warning dialog is shown.
                    serviceprogress = false;
                    if (midleBar.getVisibility() == View.VISIBLE)
                        midleBar.setVisibility(View.GONE);
                    if (pagenumb > 1)
                        pagenumb--;
                    CustomDialogs.showWarningDialog(GiffProductImageSearchActivity.this,getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok),true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failures of stale requests are ignored for the same reason as stale responses.
                if (generation != searchGeneration)
                    return;
                serviceprogress = false;
                // With nothing loaded yet, the failure replaces the grid with the "Bad Network
                // Connection" message. With results already on screen, they stay, and only the
                // page number is rolled back for a retry.
                if (search_dashboard_list == null
                        || search_dashboard_list.size() == 0){
                    if (midleBar.getVisibility() == View.VISIBLE)
                        midleBar.setVisibility(View.GONE);
                    if (search_grid.getVisibility() == View.VISIBLE)
                        search_grid.setVisibility(View.GONE);
                    if (no_layout.getVisibility() == View.GONE)
                        no_layout.setVisibility(View.VISIBLE);
                    noText.setText("Bad Network Connection");
                }
                else if (pagenumb > 1)
                    pagenumb--;
            }
        });
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Runs on every scroll event. The sum matches the total only when the last row is visible, and
     * the total includes the footer. For example, 18 items plus the footer give 19, so
     * firstVisibleItem 12 with 7 visible triggers a load.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if (loadMore) {
                if (!serviceprogress)
                    loadMore();
            } else
                progressBar.setVisibility(View.GONE);
        }
    }
    /**
     * Does nothing without a network connection, so pagenumb is raised only when a request is
     * actually sent.
     */
    private void loadMore() {
        if (Utils.checkNetworkConnection(this)) {
            progressBar.setVisibility(View.VISIBLE);
            if ( Constants.selectedProductsImage.size() > 0)
                footer_btm_view.setVisibility(View.VISIBLE);
            // Raised before the request. A non-2xx reply or onFailure lowers it again.
            pagenumb++;
            // An empty field still requests the next page, with an empty search term.
            if (searcheditText.getText().toString().length() == 0)
                setServiceResponse("");
            else
                setServiceResponse(searcheditText.getText().toString());
        }
    }
}
