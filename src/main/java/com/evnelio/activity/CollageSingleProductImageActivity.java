/*
 * Shows a paged grid of the user's products loaded from a dashboard API, and lets the user pick
 * one product as the source for a collage, GIF or video, or, in PROMOQ mode, as the product to
 * promote. onCreate reads the mode flags from the launching intent, builds the grid and adapter,
 * and requests page 1. onScroll asks for further pages when the last cell is visible, the last
 * page reported more, and no request is in flight. Tapping a product copies its image URLs into
 * static lists on Constants and starts the matching editor for a result with request code 6, 7 or
 * 127. The search button uses code 128, and onActivityResult then routes to the shout-out or
 * planner screen and finishes.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.CollageSIngleProdImageAdapter;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.ImagesOfProduct;
import com.evnelio.model.SingleProductCollageModel;
import com.evnelio.model.UserDashProductImages;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.GridViewWithHeaderAndFooter;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CollageSingleProductImageActivity extends AppCompatActivity implements AbsListView.OnScrollListener,RippleView.OnRippleCompleteListener {
    /**
     * Grid with one cell per product; its footer view acts as the loading row for further pages.
     */
    GridViewWithHeaderAndFooter search_grid;
    private View footerView;
    /**
     * Mirrors the has_more flag of the last parsed page; onScroll only requests another page while
     * it is true.
     */
    private boolean loadMore=false;
    AVLoadingIndicatorView midleBar;
    CollageSIngleProdImageAdapter search_Adapter;
    MyPreference myPreference;
    /**
     * Products from every loaded page, appended in order; click positions from the adapter index
     * straight into this list.
     */
    ArrayList<UserDashProductImages> dashboard_list ;
    /**
     * One-based page number sent to the API; loadMore raises it before each request and onFailure
     * steps it back.
     */
    int pagenumb;
    private boolean serviceprogress=false;
    /**
     * Read from the launching intent; when both are false the screen runs in collage mode, and
     * when both are true the GIF branches win.
     */
    private boolean isGiff=false,isVideo=false;
    PinpointManager pinpointManager;
    /**
     * Mode string that onCreate resolves again; the code compares it with GIF, COLLAGE, COLLAGE_X,
     * PROMOQ and PROFESSIONAL.
     */
    String video_Type="GIF";

    /**
     * processType is "Share" unless the intent says otherwise; "Schedule" makes results go to the
     * planner page, and only then are the date, time and product time read.
     */
    String selectDate="",selectTime="",productTime="",processType="";

    /**
     * Runs after a ripple button's animation ends; the search button passes the current mode to
     * the search screen and waits for result 128, and the close button finishes with no result.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        int getId = rippleView.getId();
        switch (getId){

            case R.id.search_image:
                Intent search = new Intent(this, CollageSingleProductSearchImageActivity.class);
                search.putExtra("isGiff",isGiff);
                search.putExtra("isVideo",isVideo);
                search.putExtra("VideoType",video_Type);
                startActivityForResult(search,128);
                break;
            case R.id.deleteIcon:
                this.finish();
                break;
        }
    }

    @Override
    /**
     * Go to the next page based on the request code, only when resultCode==-1.
     * requestCode==6 Go to the shout-out page (or the planner page when scheduling) as collage flow.
     * requestCode==7 Go to the shout-out page (or the planner page when scheduling) as GIF flow.
     * requestCode==127 Mark the professional video as created and close.
     * requestCode==128 Store the searched product for promotion when the type is PROMOQ, then close.
     * **/
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        // Any Exception or Error thrown below is swallowed, so if starting the next screen throws,
        // finish is skipped and this grid stays open.
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Any result other than RESULT_OK, such as backing out of the editor, does nothing and
            // leaves the user on this grid.
            if(resultCode == RESULT_OK) {
                if(requestCode==6) {
                    Intent selectMedia;
                    // In Schedule mode the planner gets the three values joined to "", which turns
                    // each into a String; a null becomes the text "null".
                    if (processType.contentEquals("Schedule")){
                        selectMedia = new Intent(this, ShoutOutPlannrInstantPage.class);
                        selectMedia.putExtra("ProductTime",""+productTime);
                        selectMedia.putExtra("Date",""+selectDate);
                        selectMedia.putExtra("Time",""+selectTime);
                    } else{
                        selectMedia = new Intent(this, ShoutOutActivity.class);
                    }
                    // The CollageX flag is cleared as soon as it is read, so it shapes only this
                    // hand-off: it picks the fromCollageX extra and the analytics label instead of
                    // fromCollage.
                    if (Constants.create_single_collagex) {
                        Constants.create_single_collagex = false;
                        selectMedia.putExtra("fromCollageX", true);
                        // Records the creation event through the Pinpoint manager together with
                        // the user id from preferences.
                        Utils.sendEventToAWS(pinpointManager, "ShoutOut", "Create", "CollageX : Single product", "", myPreference.getUserId());
                    }else{
                        selectMedia.putExtra("fromCollage", true);
                        Utils.sendEventToAWS(pinpointManager, "ShoutOut", "Create", "Collage : Single product", "", myPreference.getUserId());
                    }
                    selectMedia.putExtra("fromVideo", false);
                    startActivity(selectMedia);
                    // Finishing removes this picker from the back stack, so going back from the
                    // shout-out screen does not return here.
                    finish();
                } else if (requestCode == 7) {
                    // In the GIF flow the analytics event is sent before the destination is
                    // chosen; in the collage flow it is sent after.
                    Utils.sendEventToAWS(pinpointManager, "ShoutOut", "Create", "GIF : Single product", "", myPreference.getUserId());
                    Intent giff;
                    if (processType.contentEquals("Schedule")){
                        giff = new Intent(this, ShoutOutPlannrInstantPage.class);
                        giff.putExtra("ProductTime",""+productTime);
                        giff.putExtra("Date",""+selectDate);
                        giff.putExtra("Time",""+selectTime);
                    } else{
                        giff = new Intent(this, ShoutOutActivity.class);
                    }
                    giff.putExtra("fromGiff", true);
                    giff.putExtra("GiffSingle", true);
                    giff.putExtra("fromVideo", false);
                    // The gallery URL comes from the static Constants.stock_url, not from the
                    // result intent.
                    giff.putExtra("GalleryUrl", Constants.stock_url);
                    startActivity(giff);
                    finish();
                }else if (requestCode == 127) {
                    // Sets a shared flag that other screens can read, then closes this picker.
                    Constants.create_single_prof_video = true;
                    finish();
                }else if (requestCode== 128) {
                    // In PROMOQ mode the search result carries the product's id and name; they are
                    // stored in the same Constants fields that a grid tap fills in setAdapter,
                    // with the name going into ProductPrice.
                    if(video_Type!=null && video_Type.contentEquals("PROMOQ")) {
                        String productID = data.getStringExtra("ProductId");
                        String productName = data.getStringExtra("ProductName");
                        Constants.ProductPromotion = "Product";
                        Constants.ProductJobId = productID;
                        Constants.ProductPrice = productName;
                        Constants.refreshConectionList=true;
                        Log.d("Resposne","productId_"+productID);
                        finish();
                    } else{
                        finish();
                    }
                }
            }
        } catch (Exception ex) {
        } catch (Error ex){

        }
    }

    @Override
    /**
     * setContentView(R.layout.activity_collage_single_product_image) it act as main page.
     * **/
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_single_product_image);
        // Both flags default to false when the launching intent lacks them.
        isGiff=getIntent().getBooleanExtra("isGiff",false);
        isVideo=getIntent().getBooleanExtra("isVideo",false);

        // A missing or empty ProcessType extra keeps the default "Share".
        processType="Share";
        String process_Type=getIntent().getStringExtra("ProcessType");
        if(process_Type!=null && process_Type.length()>0){
            processType=process_Type;
        }

        if (processType.contentEquals("Schedule")){
            productTime= getIntent().getStringExtra("ProductTime");
            selectDate= getIntent().getStringExtra("Date");
            selectTime= getIntent().getStringExtra("Time");
        }
        // GIF mode keeps "GIF". Video mode takes the VideoType extra and calls finish when that
        // extra is missing or empty.
        video_Type="GIF";
        if(isVideo){
            video_Type = getIntent().getStringExtra("VideoType");
            if(video_Type==null || video_Type.length()<=0) {
                finish();
            }
        }
        // Collage mode takes a non-empty VideoType extra or falls back to "COLLAGE"; for example,
        // an extra of "COLLAGE_X" gives the CollageX heading here and a four-image limit in
        // createCollage.
        if(!isVideo && !isGiff){
            video_Type="COLLAGE";
            video_Type = getIntent().getStringExtra("VideoType");
            if(video_Type==null || video_Type.length()<=0)
                video_Type="COLLAGE";
        }

        pinpointManager = Constants.getPinpointManager(getApplicationContext());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The heading is picked in the order GIF, video, COLLAGE_X, PROMOQ; plain COLLAGE keeps
        // the heading from the layout.
        if(isGiff){
            Textview_Proximanova_Heading pageHeading = (Textview_Proximanova_Heading) findViewById(R.id.pageTittle);
            pageHeading.setText("CREATE GIF");
        }else if(isVideo){
            Textview_Proximanova_Heading pageHeading = (Textview_Proximanova_Heading) findViewById(R.id.pageTittle);
            pageHeading.setText("CREATE VIDEO");
        }else if(video_Type!=null && video_Type.contentEquals("COLLAGE_X")){
            Textview_Proximanova_Heading pageHeading = (Textview_Proximanova_Heading) findViewById(R.id.pageTittle);
            pageHeading.setText(getResources().getString(R.string.txt_head_multiple_collagex));
        }else if(video_Type!=null && video_Type.contentEquals("PROMOQ")){
            Textview_Proximanova_Heading pageHeading = (Textview_Proximanova_Heading) findViewById(R.id.pageTittle);
            pageHeading.setText(getResources().getString(R.string.txt_head_multiple_promoq));
        }
        myPreference = new MyPreference(this);
        RippleView search = (RippleView) findViewById(R.id.search_image);

        search_grid = (GridViewWithHeaderAndFooter) findViewById(R.id.evnelio_gallery_grid);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated against the grid for layout parameters but not attached; setAdapter attaches it
        // as a footer.
        footerView = inflater.inflate(R.layout.view_dashboard_footer, search_grid, false);
        midleBar = (AVLoadingIndicatorView) findViewById(R.id.progressBarcenter);

        dashboard_list =new ArrayList<UserDashProductImages>();
        // The shared selection lists are replaced so picks from an earlier flow do not carry into
        // this one.
        Constants.selectedImages=new ArrayList<String>();
        Constants.selectedIds=new ArrayList<String>();
        Constants.selectedStockIds=new ArrayList<String>();

        pagenumb=1;
        loadMore=false;
        search_grid.setOnScrollListener(this);

        search.setOnRippleCompleteListener(this);
        RippleView backlayout = (RippleView) findViewById(R.id.deleteIcon);
        backlayout.setOnRippleCompleteListener(this);

        // Starts each visit with the CollageX flag cleared; onActivityResult reads and clears it
        // again.
        Constants.create_single_collagex=false;

        // The loader is shown and the grid hidden first, the adapter is then bound to the
        // still-empty list, and page 1 is requested last; responses append to that same list, so
        // notifyDataSetChanged is enough to show them.
        setInitialValue();
        setAdapter(true);
        setServiceResponse();
    }

    private void setInitialValue() {
        if(search_grid.getVisibility()== View.VISIBLE){
            search_grid.setVisibility(View.GONE);
        }
        if(midleBar.getVisibility()==View.GONE){
            midleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set adapter to gridview and set on item click listener to gridview
     * **/
    private void setAdapter(boolean refreshCheck) {
        Resources res = getResources();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Column width is the screen width minus a 12dp margin, split into three; for example,
        // with screenWidth 1080 and space 36, gridWidth is (1080 - 36) / 3 = 348, and integer
        // division drops any remainder.
        int screenWidth = displayMetrics.widthPixels;
        int space =  Utils.dpToPx(CollageSingleProductImageActivity.this,12);

        int newspace = screenWidth-space;
        int gridWidth=newspace/3;

        search_grid.setColumnWidth(gridWidth);
        search_Adapter = new CollageSIngleProdImageAdapter(CollageSingleProductImageActivity.this,dashboard_list,res, new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int getPosition) {
                // A stale or out-of-range position is ignored instead of being read.
                if(dashboard_list!=null && dashboard_list.size()>getPosition) {
                    // In PROMOQ mode any product is accepted, even one with no images, and the
                    // screen closes at once.
                    if (video_Type != null && video_Type.contentEquals("PROMOQ")) {
                        String productId = dashboard_list.get(getPosition).getId();
                        Log.d("Resposne", "productId_" + productId);
                        Constants.ProductPromotion = "Product";
                        Constants.ProductJobId = dashboard_list.get(getPosition).getId();
                        Constants.ProductPrice = dashboard_list.get(getPosition).getName();
                        Constants.refreshConectionList = true;
                        finish();
                    } else if (dashboard_list.get(getPosition).getImages() != null && dashboard_list.get(getPosition).getImages().size() > 0) {
                        // The product page URL is stored before the mode branch, so every builder
                        // path can use it.
                        Constants.shoutout_product_url = dashboard_list.get(getPosition).getUrl();
                        if (isGiff) {
                            Constants.shoutout_giff_single = dashboard_list.get(getPosition).getId();
                            createGiff(getPosition);
                        } else if (isVideo) {
                            Constants.shoutout_giff_single=dashboard_list.get(getPosition).getId();
                            createVideo(getPosition);
                        } else {
                            createCollage(getPosition);
                        }

                    } else {
                        // The count wording is "0 images" unless there are more than one, in which
                        // case it becomes "N images".
                        String count="0 images";
                        if(dashboard_list.get(getPosition).getImages().size()>1){
                            count=dashboard_list.get(getPosition).getImages().size()+" images";
                        }
                        if(isGiff){
                            // The minimum shown in the GIF warning is the stored gif_min_image
                            // value, the same one createGiff checks.
                            int maxsize= Utils.getStoredInt(CollageSingleProductImageActivity.this, "gif_min_image");
                            CustomDialogs.showWarningDialog(CollageSingleProductImageActivity.this,
                                    "Oops! this product has only "+count+" and a minimum of "+ maxsize +" images are needed to create a GIF. Try choosing another product.",
                                    getResources().getString(R.string.ok),true).show();
                        } else if(isVideo){
                            if(dashboard_list.get(getPosition).getImages().size()>1) {
                                createVideo(getPosition);
                            } else{
                                CustomDialogs.showWarningDialog(CollageSingleProductImageActivity.this,
                                        "Oops! this product has only " + count + " and a minimum of 3 images are needed to create a Video. Try choosing another product.",
                                        getResources().getString(R.string.ok), true).show();
                            }
                        } else {
                            CustomDialogs.showWarningDialog(CollageSingleProductImageActivity.this,
                                    "Oops! this product has only " + count + " and a minimum of 1 image is needed to create a collage. Try choosing another product.",
                                    getResources().getString(R.string.ok), true).show();
                        }
                    }
                }
            }
        });
        // The footer is added only when a network connection is present; this is the only call and
        // it passes true, so the footer is attached here.
        if(Utils.checkNetworkConnection(CollageSingleProductImageActivity.this)){
            if(refreshCheck) {
                search_grid.addFooterView(footerView);
            }else{
                footerView.setVisibility(View.VISIBLE);
            }
        }
        // The adapter is set after the footer is added, since the footer must be in place before
        // the grid gets its adapter.
        search_grid.setAdapter(search_Adapter);
    }

    /**
     * Create a video from the single product's images.
     * Calling VideoSingleProdImageActivity when the product has enough images.
     * **/
    private void createVideo(int getPosition){
        // Each image URL of the product is wrapped in a model and collected into the shared list,
        // replacing any previous selection.
        Constants.selectedProductImages = new ArrayList<SingleProductCollageModel>();
        Constants.selectedImages = new ArrayList<String>();
        // The default minimum is 2 images; PROFESSIONAL videos use the stored prof_video_min_image
        // value instead.
        int minImages=2;
        if(dashboard_list!=null && dashboard_list.get(getPosition).getImages()!=null && dashboard_list.get(getPosition).getImages().size()>0){
            for (int n=0;n<dashboard_list.get(getPosition).getImages().size();n++){
                String src = dashboard_list.get(getPosition).getImages().get(n).getImageURL();
                SingleProductCollageModel mediaModel = new SingleProductCollageModel(src,0,false,true);
                Constants.selectedProductImages.add(mediaModel);
            }
        }
        if(video_Type!=null && video_Type.contentEquals("PROFESSIONAL")){
            minImages =Utils.getStoredInt(getApplicationContext(),"prof_video_min_image");
        }
        // For example, a product with 2 images passes in the default video mode, while one with 1
        // image gets a warning reading "only 1 image" and "a minimum of 2".
        if(Constants.selectedProductImages.size()>=minImages){
            Intent videoPreview = new Intent(CollageSingleProductImageActivity.this, VideoSingleProdImageActivity.class);
            videoPreview.putExtra("Product_Id", dashboard_list.get(getPosition).getId());
            videoPreview.putExtra("VideoType", video_Type);
            // Result code 127 makes onActivityResult set the professional-video flag and close
            // this screen.
            startActivityForResult(videoPreview,127);
        } else{
            String count="1 image";
            if(Constants.selectedProductImages.size()>1){
                count=Constants.selectedProductImages.size()+" images";
            }
            CustomDialogs.showWarningDialog(CollageSingleProductImageActivity.this,
                    "Oops! this product has only " + count + " and a minimum of "+minImages+" images are needed to create a Video. Try choosing another product.",
                    getResources().getString(R.string.ok), true).show();
        }
    }
    private void createCollage(int getPosition){
        // At most 6 images are preselected for a collage, or 4 for COLLAGE_X.
        int arraySize= 6;
        if(video_Type!=null && video_Type.contentEquals("COLLAGE_X")){
            arraySize=4;
        }
        Constants.selectedProductImages = new ArrayList<SingleProductCollageModel>();
        Constants.selectedProductIds=new ArrayList<String>();
        Constants.selectedImages = new ArrayList<String>();
        if(dashboard_list!=null && dashboard_list.get(getPosition).getImages()!=null && dashboard_list.get(getPosition).getImages().size()>0){
            for (int n=0;n<dashboard_list.get(getPosition).getImages().size();n++){
                String src = dashboard_list.get(getPosition).getImages().get(n).getImageURL();
                SingleProductCollageModel mediaModel = new SingleProductCollageModel(src,0,false,true);
                Constants.selectedProductImages.add(mediaModel);
            }
            // The product id is recorded only when the product has images.
            Constants.selectedProductIds.add(dashboard_list.get(getPosition).getId());
        }
        if(Constants.selectedProductImages.size()>0){
            // The first min(size, arraySize) images are numbered 0 upward, marked present, and
            // have their URLs copied to selectedImages. For example, 9 images in COLLAGE mode
            // preselect images 0 to 5, and images 6 to 8 keep number 0 and their initial flags.
            if(Constants.selectedProductImages.size()>= arraySize) {
                for (int n = 0; n < arraySize; n++) {
                    Constants.selectedImages.add(Constants.selectedProductImages.get(n).getUrl());
                    Constants.selectedProductImages.get(n).setNumber(n);
                    Constants.selectedProductImages.get(n).setPresent(true);
                }
            } else {
                for (int m = 0; m < Constants.selectedProductImages.size(); m++) {
                    Constants.selectedImages.add(Constants.selectedProductImages.get(m).getUrl());
                    Constants.selectedProductImages.get(m).setNumber(m);
                    Constants.selectedProductImages.get(m).setPresent(true);
                }
            }
            Intent selectCollageimage = new Intent(CollageSingleProductImageActivity.this,CollageSingleProductImageSelectActivity.class);
            selectCollageimage.putExtra("Type", video_Type);
            // Result code 6 leads onActivityResult to the shout-out or planner page as the collage
            // flow.
            startActivityForResult(selectCollageimage, 6);
        } else{
            CustomDialogs.showWarningDialog(CollageSingleProductImageActivity.this,
                    "Oops! a minimum of 1 image is needed to create a collage. Try choosing another product.",
                    getResources().getString(R.string.ok),true).show();
        }
    }
    private void createGiff(int getPosition){
        Constants.selectedProductImages = new ArrayList<SingleProductCollageModel>();
        Constants.selectedProductIds=new ArrayList<String>();
        Constants.selectedImages = new ArrayList<String>();
        if(dashboard_list!=null && dashboard_list.get(getPosition).getImages()!=null && dashboard_list.get(getPosition).getImages().size()>0){
            for (int n=0;n<dashboard_list.get(getPosition).getImages().size();n++){
                String src = dashboard_list.get(getPosition).getImages().get(n).getImageURL();
                SingleProductCollageModel mediaModel = new SingleProductCollageModel(src,0,false,true);
                Constants.selectedProductImages.add(mediaModel);
            }
            Constants.selectedProductIds.add(dashboard_list.get(getPosition).getId());
        }
        // The GIF threshold comes from the stored gif_min_image value; for example, with a stored
        // 3, a product with 2 images gets the warning instead of the GIF screen.
        int minImages =Utils.getStoredInt(getApplicationContext(),"gif_min_image");
        if(Constants.selectedProductImages.size()>=minImages){
            Intent selectCollageimage = new Intent(CollageSingleProductImageActivity.this,GiffSingleProdImageActivity.class);
            selectCollageimage.putExtra("Select",Constants.selectedImages);
            // Result code 7 leads onActivityResult to the shout-out or planner page as the GIF
            // flow.
            startActivityForResult(selectCollageimage, 7);
        } else{
            CustomDialogs.showWarningDialog(CollageSingleProductImageActivity.this,
                    "Oops! a minimum of "+minImages+" images are needed to create a GIF. Try choosing another product.",
                    getResources().getString(R.string.ok),true).show();
        }
    }

    /**
     * Call the dashboard api for the current page and read images url, id, name, url when error_code is 0.
     * Set this response into list and notifyDataSet for adapter.
     * **/
    private void setServiceResponse() {
        // Set while a request is in flight so that onScroll does not start a second page request.
        // It is cleared when any response arrives and on failure.
        serviceprogress=true;
        // Sends the current page number as text with the stored authorisation token; the other
        // arguments are fixed values.
        String number =Integer.toString(pagenumb);
        Log.d("number","_"+number);
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi userService = retrofit.create(SignInApi.class);
        Call<ResponseBody> login = userService.getImageDashboard("1",myPreference.getAuthorisationToken(),number,"18","");
        // The request runs asynchronously, and Retrofit on Android delivers these callbacks on the
        // main thread, where they can update views.
        login.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The loader is hidden and the grid shown on every response, whether or not it
                // succeeds.
                serviceprogress=false;
                if(midleBar.getVisibility()==View.VISIBLE){
                    midleBar.setVisibility(View.GONE);
                }
                if(search_grid.getVisibility()==View.GONE){
                    search_grid.setVisibility(View.VISIBLE);
                }

                // A non-2xx response only shows the network warning; the list, page number and
                // loadMore stay as they were.
                if(response.isSuccessful()) {
                    try {
                        String res = response.body().string();
                        JSONObject mainObject = new JSONObject(res);
                        int status = mainObject.getInt("error_code");
                        // A non-zero error_code is ignored, leaving loadMore and the footer as
                        // they were.
                        if (status == 0) {
                            JSONObject profileObject = mainObject.getJSONObject("response_data");
                            JSONArray dashboardArray = profileObject.optJSONArray("products");
                            if(dashboardArray!=null && dashboardArray.length()>0) {
                                for (int m = 0; m < dashboardArray.length(); m++) {
                                    UserDashProductImages productImages = new UserDashProductImages();
                                    // Each array entry is turned back into text and parsed again
                                    // as its own object.
                                    String productJson = dashboardArray.get(m).toString();
                                    JSONObject productObject = new JSONObject(productJson);

                                    String img_to_show = productObject.optString("thumbnail");
                                    String imgOnParent = productObject.optString("image");
                                    String productId = productObject.optString("id");
                                    JSONArray imageOfProductArray = productObject.optJSONArray("images");

                                    // The thumbnail is preferred. optString gives "" for a missing
                                    // key, and a JSON null comes back as the text "null", which is
                                    // rejected; a value with no "http" in it, such as one starting
                                    // with //, gets "https:" put in front.
                                    if (img_to_show != null && img_to_show.length() > 0 && !img_to_show.contentEquals("null")) {
                                        if(!img_to_show.contains("http")) {
                                            img_to_show = "https:"+img_to_show;
                                        }
                                        productImages.setImage(img_to_show);
                                    } else if(imgOnParent != null && imgOnParent.length() > 0){
                                        productImages.setImage(imgOnParent);
                                    }
                                    productImages.setId(productId);
                                    // Only non-null, non-empty image objects are kept, and j
                                    // advances only for kept ones, so the product's image list has
                                    // no gaps.
                                    if (imageOfProductArray != null && imageOfProductArray.length() > 0) {
                                        int j = 0;
                                        for (int n = 0; n < imageOfProductArray.length(); n++) {
                                            JSONObject imageObject = imageOfProductArray.optJSONObject(n);
                                            if (imageObject != null && imageObject.length() > 0) {
                                                String urlImages =imageObject.optString("url");
                                                ImagesOfProduct imgOfProduct = new ImagesOfProduct("",urlImages,"",false);
                                                productImages.getImages().add(j, imgOfProduct);
                                                j++;
                                            }
                                        }
                                    }
                                    // getString throws when name is missing, which ends parsing of
                                    // the page in the catch; products already added stay in the
                                    // list, but has_more is not read.
                                    productImages.setName(productObject.getString("name"));
                                    productImages.setUrl(productObject.optString("url"));
                                    dashboard_list.add(productImages);
                                }
                                // The adapter is notified once per page, after all of the page's
                                // products are appended.
                                search_Adapter.notifyDataSetChanged();
                                serviceprogress=false;
                            } else{
                                    // An empty first page hides the grid.
                                    if(dashboard_list.isEmpty() && search_grid.getVisibility()==View.VISIBLE) {
                                        search_grid.setVisibility(View.GONE);
                                    }
                            }
                            // has_more decides whether scrolling to the end can fetch another
                            // page; a missing key throws into the catch.
                            boolean hasMore=profileObject.getBoolean("has_more");
                            if(hasMore){
                                loadMore=true;
                                footerView.setVisibility(View.VISIBLE);
                            }else{
                                loadMore=false;
                                footerView.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception ex) {
                        // A parse failure is only logged; the grid keeps whatever was loaded
                        // before.
                        Log.d("AppPosition", "Response FDail exmes_" + ex.getMessage());
                    }
                }else{
                    CustomDialogs.showWarningDialog(CollageSingleProductImageActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok),true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the page number is stepped back so the next scroll to the end retries
                // the same page. It never goes below 1. The loader is hidden and a warning shown.
                serviceprogress=false;
                if(midleBar.getVisibility()==View.VISIBLE){
                    midleBar.setVisibility(View.GONE);
                }
                if(search_grid.getVisibility()==View.GONE){
                    search_grid.setVisibility(View.VISIBLE);
                }
                CustomDialogs.showWarningDialog(CollageSingleProductImageActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok),true).show();
                if(pagenumb>1) {
                    pagenumb-=1;
                }
            }
        });
    }

    /**
     * Only the visible positions reported to onScroll matter; scroll state changes are ignored.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        // The end is reached when firstVisible plus visibleCount equals totalCount; for example,
        // 12 + 6 == 18 triggers a check.
        if ((i + i1 == i2)) {
            if (loadMore) {
                // A request already in flight blocks a second one, so repeated onScroll calls at
                // the end fetch only one page.
                if (!serviceprogress) {
                    loadMore();
                }
            } else {
                Log.d("loadMore", "_" + loadMore);
                // With no further pages, reaching the end hides the loading footer.
                footerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When scroll over, load the next page through setServiceResponse.
     * **/
    private void loadMore(){
        // Offline, nothing happens and the page number stays unchanged, so a later scroll to the
        // end tries the same page.
        if(Utils.checkNetworkConnection(CollageSingleProductImageActivity.this)){
            // The page is raised before the request; if the request fails, onFailure lowers it
            // again so the page is retried.
            pagenumb++;
            setServiceResponse();
        }
    }
}
