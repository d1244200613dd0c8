/*
 * Lets the user edit one saved template's per-channel text and name, then send the result to the
 * server. onCreate rebuilds the static lists in Constants from the stored network status and
 * copies the selected template's fields into Constants.user_template_channel_array, with one entry
 * per live channel that both the template and the connected accounts share. setRemainingWork then
 * hides icons for unused channels, decides whether the icon strip is centred or scrolls, and keeps
 * the highlighted icon in step with the pager page. startSubmit reads that same shared list,
 * checks text lengths against per-channel limits kept in storage, and posts the JSON through
 * Retrofit; success finishes with RESULT_OK. onCreate must fill the shared lists before any other
 * method here reads them, and every way out except a successful save passes through a confirmation
 * dialog.
 */
package com.evnelio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.andexert.library.RippleView;
import com.google.gson.Gson;
import com.evnelio.R;
import com.evnelio.adapter.TemplatesPagerAdapter;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.AvailableChannelToPost;
import com.evnelio.model.UserProfile.Limit;
import com.evnelio.model.UserTemplateModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for the channel icons and the template name row, and as the ripple
 * listener for the toolbar actions; both listeners pick their action by the view id.
 */
public class UserTemplateEditActivity extends AppCompatActivity implements View.OnClickListener,RippleView.OnRippleCompleteListener {
    /**
     * Horizontal strip holding the channel icons; focusOnView scrolls it to its left or right end
     * when the page changes.
     */
    HorizontalScrollView tabScroll;
    /**
     * One icon per channel code, in this fixed order: 0 facebook_page, 1 twitter, 2 pinterest, 3
     * youtube, 4 instagram, 5 tumblr, 6 kit, 7 tiktok. onClick, setSelectedIcon and
     * setBottomTabLayout each repeat this mapping, so changing it means changing all three.
     */
    ImageView tabimage0,tabimage1,tabimage2,tabimage3,tabimage4,tabimage5,tabimage6,tabimage7;
    ViewPager viewPager;
    TemplatesPagerAdapter channel_adapter;
    /**
     * Shared by startSubmit and its Retrofit callbacks. A new dialog is made for each submit, and
     * any earlier one still showing is dismissed first.
     */
    protected CustomProgressDialog progressDialog;
    /**
     * Set in setRemainingWork. It is false only when all visible icons fit with more than 40 dp to
     * spare; the strip is then centred and, on phones, no longer scrolls on page change.
     */
    boolean scroll=true;
    /**
     * Created in onCreate; startSubmit reads the authorisation token from it for the update
     * request.
     */
    private MyPreference myPreference;
    PinpointManager pinpointManager;
    /**
     * Runs after the ripple animation ends. deleteIcon and discardShare both lead to the exit
     * confirmation, editShare validates and uploads, and infoIcon opens the tips screen.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.infoIcon:
                sendToTipsScreen();
                break;
            case R.id.deleteIcon:
            case R.id.discardShare:
                showCancelCollageDialog();
                break;
            case R.id.editShare:
                startSubmit();
                break;

        }
    }

    /**
     * The tips screen opens on top of this one; this activity is not finished, so going back
     * returns to the edit in progress.
     */
    private void sendToTipsScreen() {
        startActivity( new Intent(this,UserTemplateTipsActivity.class));
    }


    /**
     * Builds a body shaped as {"templates": {channelCode: {fields}}, "template_name": name} from
     * the shared channel list. The channel's branch below sets which fields go into each inner
     * object. The request is sent only when no limit is exceeded.
     */
    private void startSubmit() {
        //Check every channel's text against its sharing limit, then send the template update

        JSONObject json = new JSONObject();
        // Maps each channel code to its field object. If two list entries had the same code, the
        // later put would replace the earlier one.
        JSONObject json_timeline = new JSONObject();
        String str_priority_order = "";
        // Holds only the most recent exceeded-limit message, so if several checks fail the user
        // sees the last one. For example, when both the facebook_page caption and promo are too
        // long, the promo message is shown.
        String caption_msg="";
        // These flags live outside the loop. Each known channel branch assigns the title, promo,
        // caption and hashtag flags again, so one channel's choice does not carry over to the
        // next.
        Boolean flag_title=false;
        Boolean flag_promtext=false;
        Boolean flag_hashc=false;
        Boolean flag_imgcapt=false;
        Boolean flag_desc=false;
        // Becomes true as soon as any length check fails. It then blocks the upload and a warning
        // dialog is shown instead.
        boolean validDataFlag=false;
        for(int i=0;i< Constants.user_template_channel_array.size();i++) {
            // Stays 0 for a channel code that no branch matches, and is then sent as the text "0".
            Integer maxex_tag_cnt= 0;
            JSONObject jsonevent_data = new JSONObject();
            Limit limit = null;
            // The key is the channel code plus "_sharing_limit", for example
            // "twitter_sharing_limit". A missing or empty stored value leaves limit null, and
            // every length check for that channel is then skipped.
            String sharinLimitString = Utils.getStoredString(this,
                    Constants.user_template_channel_array.get(i).getChannel_code().toString()+"_sharing_limit");
            if (sharinLimitString != null && sharinLimitString.length() > 0) {
                limit = new Gson().fromJson(sharinLimitString, Limit.class);
            }
            String strdescription="";
            String strimage_caption_post="",strpromotional_data_post="",strhashctags="";
            String strtitle_post="";
            // facebook_page sends title, promotional text and image caption but no hashtags. Only
            // the caption and promo lengths are checked.
            if (Constants.user_template_channel_array.get(i).getChannel_code().contentEquals("facebook_page")) {
                strtitle_post = Constants.user_template_channel_array.get(i).getTitle();
                strpromotional_data_post = Constants.user_template_channel_array.get(i).getPromotional_text();
                strimage_caption_post = Constants.user_template_channel_array.get(i).getImage_caption();
                maxex_tag_cnt = Constants.user_template_channel_array.get(i).getMax_tag_count();
                flag_title = true;
                flag_promtext = true;
                flag_imgcapt = true;
                flag_hashc = false;
                // The check uses strictly greater than, so text exactly at the limit passes. With
                // a limit of 100, a 100-character caption is accepted and a 101-character one is
                // rejected.
                if (strimage_caption_post != null && limit != null && strimage_caption_post.length() >
                        limit.getImageCaption()) {
                    caption_msg ="Facebook Image Caption has exceeded limit of "+limit.getImageCaption()+" characters";
                    validDataFlag =true;
                }

                if (strpromotional_data_post != null && limit != null && strpromotional_data_post.length() >
                        limit.getPromotionalText()) {
                    caption_msg ="Facebook Promo has exceeded limit of "+limit.getPromotionalText()+" characters";
                    validDataFlag =true;
                }

            } else if (Constants.user_template_channel_array.get(i).getChannel_code().contentEquals("tumblr")) {
                strtitle_post = Constants.user_template_channel_array.get(i).getTitle();
                strpromotional_data_post = Constants.user_template_channel_array.get(i).getPromotional_text();
                strimage_caption_post = Constants.user_template_channel_array.get(i).getImage_caption();
                strhashctags = Constants.user_template_channel_array.get(i).getHashtags();
                maxex_tag_cnt = Constants.user_template_channel_array.get(i).getMax_tag_count();
                flag_title = true;
                flag_promtext = true;
                flag_imgcapt = true;
                flag_hashc = true;

            } else if (Constants.user_template_channel_array.get(i).getChannel_code().contentEquals("twitter")) {
                strtitle_post = "";
                strpromotional_data_post = Constants.user_template_channel_array.get(i).getPromotional_text();
                strimage_caption_post = Constants.user_template_channel_array.get(i).getImage_caption();
                maxex_tag_cnt = Constants.user_template_channel_array.get(i).getMax_tag_count();
                flag_title = false;
                flag_promtext = true;
                flag_imgcapt = true;
                flag_hashc = false;
                if (strimage_caption_post != null && limit != null && strimage_caption_post.length() >
                        limit.getImageCaption()) {
                    caption_msg ="Twitter Image Caption has exceeded limit of "+limit.getImageCaption()+" characters";
                    validDataFlag =true;
                }

                if (strpromotional_data_post != null && limit != null && strpromotional_data_post.length() >
                        limit.getPromotionalText()) {
                    caption_msg ="Twitter Promo has exceeded limit of "+limit.getPromotionalText()+" characters";
                    validDataFlag =true;
                }
            } else if (Constants.user_template_channel_array.get(i).getChannel_code().contentEquals("pinterest")) {
                strhashctags = "";
                strtitle_post = Constants.user_template_channel_array.get(i).getTitle();
                strpromotional_data_post = Constants.user_template_channel_array.get(i).getPromotional_text();
                strimage_caption_post = "";
                maxex_tag_cnt = Constants.user_template_channel_array.get(i).getMax_tag_count();
                flag_title = true;
                flag_promtext = true;
                flag_imgcapt = false;
                flag_hashc=false;

                if (strtitle_post != null && limit != null && strtitle_post.length() >
                        limit.getTitle()) {
                    caption_msg ="Pinterest Title has exceeded limit of "+limit.getTitle()+" characters";
                    validDataFlag =true;
                }

                if (strpromotional_data_post != null && limit != null && strpromotional_data_post.length() >
                        limit.getPromotionalText()) {
                    caption_msg ="Pinterest Caption has exceeded limit of "+limit.getPromotionalText()+" characters";
                    validDataFlag =true;
                }
            } else if (Constants.user_template_channel_array.get(i).getChannel_code().contentEquals("instagram") ||
                    Constants.user_template_channel_array.get(i).getChannel_code().contentEquals("tiktok")) {
                strhashctags = "";
                strtitle_post = "";
                strpromotional_data_post = Constants.user_template_channel_array.get(i).getPromotional_text();
                strimage_caption_post = "";
                maxex_tag_cnt = Constants.user_template_channel_array.get(i).getMax_tag_count();
                flag_title = false;
                flag_promtext = true;
                flag_imgcapt = false;
                flag_hashc=false;

                if (strpromotional_data_post != null && limit != null && strpromotional_data_post.length() >
                        limit.getPromotionalText()) {
                    caption_msg =(Constants.user_template_channel_array.get(i).getChannel_code().contentEquals("tiktok")
                            ? "TikTok":"Instagram")+" Caption has exceeded limit of "+limit.getPromotionalText()+" characters";
                    validDataFlag =true;
                }
            } else if (Constants.user_template_channel_array.get(i).getChannel_code().contentEquals("youtube")) {
                strpromotional_data_post = Constants.user_template_channel_array.get(i).getPromotional_text();
                strtitle_post = Constants.user_template_channel_array.get(i).getTitle();
                strhashctags = Constants.user_template_channel_array.get(i).getHashtags();
                maxex_tag_cnt = Constants.user_template_channel_array.get(i).getMax_tag_count();
                flag_title = true;
                flag_promtext = true;
                flag_imgcapt = false;
                flag_desc = false;
                flag_hashc=true;
                if (strpromotional_data_post != null && limit != null && strpromotional_data_post.length() >
                        limit.getPromotionalText()) {
                    caption_msg ="Youtube Caption has exceeded limit of "+limit.getPromotionalText()+" characters";
                    validDataFlag =true;
                }

                if (strtitle_post != null && limit != null && strtitle_post.length() >
                        limit.getTitle()) {
                    caption_msg ="Youtube Title has exceeded limit of "+limit.getTitle()+" characters";
                    validDataFlag =true;
                }
            } else if (Constants.user_template_channel_array.get(i).getChannel_code().contentEquals("kit")) {
                strhashctags = "";
                strimage_caption_post = "";
                strpromotional_data_post = "";
                strtitle_post = Constants.user_template_channel_array.get(i).getTitle();
                maxex_tag_cnt = Constants.user_template_channel_array.get(i).getMax_tag_count();
                flag_title = true;
                flag_promtext = false;
                flag_imgcapt = false;
                flag_desc = false;
                flag_hashc=false;
                if (strtitle_post != null && limit != null && strtitle_post.length() >
                        limit.getTitle()) {
                    caption_msg ="Kit Title has exceeded limit of "+limit.getTitle()+" characters";
                    validDataFlag =true;
                }
            } else {
                flag_title = false;
                flag_promtext = false;
                flag_imgcapt = false;
                flag_hashc = false;
            }

            // JSONObject.put declares the checked JSONException, so the building steps sit in this
            // try. A failure is only printed, and the loop goes on to the next channel.
            try {
                strpromotional_data_post = strpromotional_data_post.replace("\"", "\"");
                strimage_caption_post = strimage_caption_post.replace("\"", "\"");
                strtitle_post = strtitle_post.replace("\"", "\"");
                strdescription = strdescription.replace("\"", "\"");
                if (flag_title) {
                    jsonevent_data.put("title", strtitle_post);
                }
                if (flag_promtext) {
                    jsonevent_data.put("promotional_text", strpromotional_data_post);
                }
                if (flag_imgcapt) {
                    jsonevent_data.put("image_caption", strimage_caption_post);
                }
                if (flag_desc) {
                    jsonevent_data.put("description", strdescription);
                }

                if (flag_hashc) {
                    jsonevent_data.put("hashtags", strhashctags);
                }
                // Joining an Integer with "" gives its decimal text, so a count of 30 is sent as
                // the string "30", not as a number.
                jsonevent_data.put("max_tag_count", maxex_tag_cnt + "");
                // templates and template_name are put again on every pass. Because json_timeline
                // is the same object each time, the final json holds every channel, and the name
                // comes from selectedTemplate, which the rename dialog may have changed.
                json_timeline.put(Constants.user_template_channel_array.get(i).getChannel_code(), jsonevent_data);
                json.put("templates", json_timeline);
                json.put("template_name", Constants.selectedTemplate.getName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // nested objects are already serialized as JSON objects
        String strstatus = json.toString();


        Log.d("finlresult", strstatus);
        // Any exceeded limit stops here without a network call. The user stays on the screen to
        // shorten the text.
        if (validDataFlag){
            CustomDialogs.showWarningDialog(UserTemplateEditActivity.this, caption_msg,
                    getResources().getString(R.string.ok), true).show();
        } else {
            str_priority_order = strstatus;
            // The header reads "creating" unless selectedTemplate has a non-empty id, in which
            // case it reads "updating". The same id is passed to the request below.
            String header_message=getResources().getString(R.string.creating_template);
            if(Constants.selectedTemplate.getId()!=null && Constants.selectedTemplate.getId().length() >0){
                header_message=getResources().getString(R.string.updating_template);
            }
            // Closes any dialog left from an earlier submit so that only one is on screen.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new CustomProgressDialog(UserTemplateEditActivity.this);
            progressDialog.setMessage(header_message);
            // Not cancelable, so the user cannot close it while the request runs. Only the
            // callbacks below dismiss it.
            progressDialog.setCancelable(false);
            progressDialog.show();


            // Sends the JSON text as a string argument, together with the token and template id.
            // The id may be null or empty when the template is new.
            Call<ResponseBody> resobj =RetrofitInstance.getRetrofitInstance().
                    create(SignInApi.class).
                    getUpdateTemplate("1", myPreference.
                                    getAuthorisationToken(), str_priority_order,
                            Constants.selectedTemplate.getId(),"v2");
            // The call runs asynchronously. On Android, Retrofit delivers these callbacks on the
            // main thread, which is why they can touch dialogs and call finish directly.
            resobj.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // An HTTP success is not enough: the JSON error_code must also be 0. Then the
                    // activity returns RESULT_OK and closes; any other code shows the server's
                    // error_message.
                    if (response.isSuccessful()) {
                        try {
                            // A response body can be read only once, so it is kept as a string
                            // before parsing.
                            String strRes = response.body().string();//Getting response here
                            JSONObject jsonobj=new JSONObject(strRes);
                            int nerror=jsonobj.getInt("error_code");
                            if(nerror==0){
                                Intent returnIntent = new Intent();
                                setResult(Activity.RESULT_OK,returnIntent);
                                finish();
                            }else{
                                CustomDialogs.showWarningDialog(UserTemplateEditActivity.this, jsonobj.getString("error_message"),
                                        getResources().getString(R.string.ok), true).show();
                            }
                        } catch (Exception e) {
                            Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                        }
                    } else {
                        CustomDialogs.showWarningDialog(UserTemplateEditActivity.this, UserTemplateEditActivity.this.getResources().getString(R.string.warnning_no_network),
                                getResources().getString(R.string.ok), true).show();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    CustomDialogs.showWarningDialog(UserTemplateEditActivity.this, UserTemplateEditActivity.this.getResources().getString(R.string.warnning_no_network),
                            getResources().getString(R.string.ok), true).show();
                }
            });
        }

    }

    /**
     * Each icon id is turned into its channel code and the pager jumps to that channel. The name
     * row opens the rename dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image0:
                setViewPagerPositn("facebook_page",v);
                break;
            case R.id.image1:
                setViewPagerPositn("twitter",v);
                break;
            case R.id.image2:
                setViewPagerPositn("pinterest",v);
                break;
            case R.id.image3:
                setViewPagerPositn("youtube",v);
                break;
            case R.id.image4:
                setViewPagerPositn("instagram",v);
                break;
            case R.id.image5:
                setViewPagerPositn("tumblr",v);
                break;
            case R.id.image6:
                setViewPagerPositn("kit",v);
                break;
            case R.id.image7:
                setViewPagerPositn("tiktok",v);
                break;
            case R.id.template_name_layout:
                showUpdatetitlDialog();
                break;
        }
    }

    /**
     * Reuses the hashtag-update layout to rename the template. The new name changes only
     * Constants.selectedTemplate and the page title on this device; it reaches the server with the
     * next submit.
     */
    private void showUpdatetitlDialog(){
        final Dialog dialog1=new Dialog(UserTemplateEditActivity.this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.dialog_hashtag_update);
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog1.setCancelable(true);


        // Both typefaces are loaded from assets each time the dialog opens.
        Typeface face=Typeface.createFromAsset(getAssets(), "fonts/proximanova_heading.otf");
        Typeface face_content=Typeface.createFromAsset(getAssets(), "fonts/proximanova_content.otf");

        final MaterialEditText txt_hashtag_name=(MaterialEditText)dialog1.findViewById(R.id.txt_hashtag_name);
        final Textview_Proximanova_Heading error_heading=(Textview_Proximanova_Heading)dialog1.findViewById(R.id.txt_error);
        txt_hashtag_name.setTypeface(face_content);
        txt_hashtag_name.setText(Constants.selectedTemplate.getName());
        Textview_Proximanova_Heading txt_hashtag_titl=(Textview_Proximanova_Heading)dialog1.findViewById(R.id.txt_hashtag_titl);
        txt_hashtag_titl.setText("Update Template name");
        // Puts the cursor after the current name so the user can edit from the end.
        txt_hashtag_name.setSelection(txt_hashtag_name.getText().length());

        Button btn_update=(Button)dialog1.findViewById(R.id.btn_update);
        btn_update.setTypeface(face);

        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepts only input that has at least one non-space character, and stores it
                // trimmed: "  Promo  " becomes "Promo". Blank input clears the field and shows the
                // error line, and the dialog stays open.
                if(txt_hashtag_name.getText()!=null && txt_hashtag_name.getText().toString().length()>0
                        && txt_hashtag_name.getText().toString().trim().length()>0 ){
                    Constants.selectedTemplate.setName(txt_hashtag_name.getText().toString().trim());

                    ((Textview_Proximanova_Heading)findViewById(R.id.pageTittle)).setText(Constants.selectedTemplate.getName());

                    dialog1.dismiss();
                }else{
                    txt_hashtag_name.setText("");
                    error_heading.setVisibility(View.VISIBLE);
                }
            }
        });

        dialog1.show();
        // The soft keyboard mode is set after show(), once the dialog's window exists, so the
        // keyboard opens together with the dialog.
        dialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

    }



    /**
     * Posting the scroll runs it after pending layout passes, so fullScroll works with the widths
     * after icons have been resized. FOCUS_LEFT scrolls to the start of the strip and FOCUS_RIGHT
     * to the end.
     */
    private final void focusOnView(final int direction){

        tabScroll.post(new Runnable() {

            @Override
            public void run() {
                tabScroll.fullScroll(direction);

            }
        });



    }
    /**
     * Rebuilds all shared channel lists from storage and fills the edit list from
     * Constants.selectedTemplate. Without a usable template it goes back to the splash screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With adjust-pan, the window shifts rather than resizes when the keyboard opens, so the
        // pager keeps its size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_user_template_edit);
         pinpointManager = Constants.getPinpointManager(getApplicationContext());
        myPreference = new MyPreference(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ((RippleView)findViewById(R.id.deleteIcon)).setOnRippleCompleteListener(this);
        ((RippleView)findViewById(R.id.discardShare)).setOnRippleCompleteListener(this);
        ((RippleView)findViewById(R.id.editShare)).setOnRippleCompleteListener(this);
        ((RippleView)findViewById(R.id.infoIcon)).setOnRippleCompleteListener(this);
        ((LinearLayout) findViewById(R.id.template_name_layout)).setOnClickListener(this);
        viewPager = findViewById(R.id.pager);
        tabScroll=(HorizontalScrollView)findViewById(R.id.scrollview);
        tabimage0=(ImageView) findViewById(R.id.image0);
        tabimage1=(ImageView) findViewById(R.id.image1);
        tabimage2=(ImageView) findViewById(R.id.image2);
        tabimage3=(ImageView) findViewById(R.id.image3);
        tabimage4=(ImageView) findViewById(R.id.image4);
        tabimage5=(ImageView) findViewById(R.id.image5);
        tabimage6=(ImageView) findViewById(R.id.image6);
        tabimage7=(ImageView) findViewById(R.id.image7);
        tabimage0.setOnClickListener(this);
        tabimage1.setOnClickListener(this);
        tabimage2.setOnClickListener(this);
        tabimage3.setOnClickListener(this);
        tabimage4.setOnClickListener(this);
        tabimage5.setOnClickListener(this);
        tabimage6.setOnClickListener(this);
        tabimage7.setOnClickListener(this);
        // A fresh list on every create, so entries from an earlier edit session are never reused.
        Constants.user_template_channel_array = new ArrayList<>();
        Constants.acntstatusList = new ArrayList<>();
        Constants.acntstatusList = Utils.loadNetworkData(UserTemplateEditActivity.this, "network_status");
        Constants.chanl_avalabl_post = new ArrayList<>();
        // Keeps only accounts that are both connected and allowed to connect, copying the fields
        // later code needs.
        for (int i = 0; i < Constants.acntstatusList.size(); i++) {
            if (Constants.acntstatusList.get(i).getIsConnected() && Constants.acntstatusList.get(i).getAllowConnection()) {
                AvailableChannelToPost channelmodel = new AvailableChannelToPost();
                channelmodel.setCodeOfChannel(Constants.acntstatusList.get(i).getChannelCode());
                channelmodel.setRank(Constants.acntstatusList.get(i).getRank());
                channelmodel.setNameOfChannel(Constants.acntstatusList.get(i).getChannelName());
                channelmodel.setAccountHandle(Constants.acntstatusList.get(i).getAccountHandle());
                channelmodel.setProfileChannelId(Constants.acntstatusList.get(i).getProfileChannelId());
                channelmodel.setApiType(Constants.acntstatusList.get(i).getApiType());
                channelmodel.setPostAsImage(Constants.acntstatusList.get(i).getPostAsImage());
                channelmodel.setAllowMultipleCollectionPost(Constants.acntstatusList.get(i).getAllowMultipleCollectionPost());
                Constants.chanl_avalabl_post.add(channelmodel);
            }
        }
        // Sorted by AvailableChannelToPost's own order before grouping, so each code's list keeps
        // that order and index 0 is the first account of that code.
        Collections.sort(Constants.chanl_avalabl_post);
        // Channel code to every usable account with that code. Two accounts with the same code end
        // up in one list.
        Constants.multi_chanl_avalabl_post = new HashMap<>();
        for (int j = 0; j < Constants.chanl_avalabl_post.size(); j++) {
            if (!Constants.multi_chanl_avalabl_post.containsKey(Constants.chanl_avalabl_post.get(j).getCodeOfChannel())) {
                Constants.multi_chanl_avalabl_post.put(Constants.chanl_avalabl_post.get(j).getCodeOfChannel(),
                        new ArrayList<>());
            }
            Constants.multi_chanl_avalabl_post.get(Constants.chanl_avalabl_post.get(j).getCodeOfChannel()).
                    add(Constants.chanl_avalabl_post.get(j));
        }

        // Editing needs a selected template with at least one channel template; otherwise the user
        // is sent to the splash screen.
        if (Constants.selectedTemplate != null && Constants.selectedTemplate.getTemplates()!=null &&
                Constants.selectedTemplate.getTemplates().size() > 0) {
            ((Textview_Proximanova_Heading) findViewById(R.id.pageTittle)).setText(Constants.selectedTemplate.getName());
            // HashMap key order is not defined, which is why the finished list is sorted
            // afterwards.
            for (String channelCode:Constants.multi_chanl_avalabl_post.keySet()) {
                if(Arrays.asList(Constants.channelTemplatesLIVE).contains(channelCode) &&
                        Constants.selectedTemplate.getUserChannels().contains(channelCode)){//add only livechannels only suppot on template
                    ArrayList<AvailableChannelToPost> chnlList=Constants.multi_chanl_avalabl_post.get(channelCode);
                    if(chnlList!=null && chnlList.size() >0){
                        // One model per channel code even when several accounts share it. Rank and
                        // postAsImage come from the first account in that code's list.
                        UserTemplateModel channel_model_template = new UserTemplateModel();
                        // The first template entry with a matching code is used; the break skips
                        // any later entry with the same code.
                        for(int index=0;index<Constants.selectedTemplate.getTemplates().size();index++){
                            if( channelCode.contentEquals(Constants.selectedTemplate.getTemplates().get(index).getChannel_code())) {
                                channel_model_template.setChannel_rank(chnlList.get(0).getRank());
                                channel_model_template.setChannel_code(Constants.selectedTemplate.getTemplates().get(index).getChannel_code());
                                channel_model_template.setMax_tag_count(Constants.selectedTemplate.getTemplates().get(index).getMax_tag_count());
                                channel_model_template.setPostAsImage(chnlList.get(0).getPostAsImage());
                                String strpromotional_data_post = Constants.selectedTemplate.getTemplates().get(index).getPromotional_text();
                                String strtitle_post = Constants.selectedTemplate.getTemplates().get(index).getTitle();
                                String strdescription = Constants.selectedTemplate.getTemplates().get(index).getDescription();
                                String strimage_caption = Constants.selectedTemplate.getTemplates().get(index).getImage_caption();
                                String hashtag = Constants.selectedTemplate.getTemplates().get(index).getHashtags();
                                // Hashtag options are copied for every channel except kit, and are
                                // added onto the model's own list.
                                if (!channelCode.contentEquals("kit") &&
                                        Constants.selectedTemplate.getTemplates().get(index).getHashtagOptions() != null &&
                                        Constants.selectedTemplate.getTemplates().get(index).getHashtagOptions().size() > 0) {
                                    for (int k = 0; k < Constants.selectedTemplate.getTemplates().get(index).getHashtagOptions().size(); k++) {
                                        channel_model_template.getHashtagOptions().add(Constants.selectedTemplate.getTemplates().get(index).getHashtagOptions().get(k));
                                    }
                                }
                                // Every text field starts as "". A stored value that is null,
                                // empty or the literal text "null" stays "", so a title saved as
                                // "null" is shown empty.
                                channel_model_template.setTitle("");
                                channel_model_template.setDescription("");
                                channel_model_template.setPromotional_text("");
                                channel_model_template.setImage_caption("");
                                channel_model_template.setHashtags("");
                                if(strtitle_post !=null && strtitle_post.length() >0 && !strtitle_post.contentEquals("null")){
                                    channel_model_template.setTitle(strtitle_post);
                                }
                                if(strdescription !=null && strdescription.length() >0 && !strdescription.contentEquals("null")){
                                    channel_model_template.setDescription(strdescription);
                                }
                                if(strpromotional_data_post !=null && strpromotional_data_post.length() >0 &&
                                        !strpromotional_data_post.contentEquals("null")){
                                    channel_model_template.setPromotional_text(strpromotional_data_post);
                                }
                                if(strimage_caption !=null && strimage_caption.length() >0 && !strimage_caption.contentEquals("null")){
                                    channel_model_template.setImage_caption(strimage_caption);
                                }
                                if(hashtag !=null && hashtag.length() >0 && !hashtag.contentEquals("null")){
                                    channel_model_template.setHashtags(hashtag);
                                }
                                Constants.user_template_channel_array.add(channel_model_template);
                                break;
                            }
                        }
                    }
                }

            }
            // Sorted by UserTemplateModel's own order. Pager page i is then treated as list index
            // i by setSelectedIcon and setViewPagerPositn.
            Collections.sort(Constants.user_template_channel_array);
            // Runs only after the list is complete, because the adapter setup, hidden icons and
            // first highlight all read it.
            setRemainingWork();
        }else{
            sendToHomePage();
        }
    }

    private void sendToHomePage() {
        //No template to edit: restart from the splash screen
        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TASK with NEW_TASK removes the whole back stack, so back from the splash screen
        // cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Shrinks and greys every visible icon; icons set to GONE are skipped. It always runs before
     * setSelectedIcon, which enlarges and colours one icon again.
     */
    private void setGrayScale() {

        if(tabimage0.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage0);
        }
        if(tabimage1.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage1);
        }
        if(tabimage2.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage2);
        }
        if(tabimage3.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage3);
        }
        if(tabimage4.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage4);
        }
        if(tabimage5.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage5);
        }
        if(tabimage6.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage6);
        }
        if(tabimage7.getVisibility() == View.VISIBLE) {
            setGrayScaleAndReSize(tabimage7);
        }
    }

    /**
     * Width and height use the same dimension, so the unselected icon is square.
     */
    private void setGrayScaleAndReSize(ImageView iv) {
        iv.getLayoutParams().height = (int) getResources()
                .getDimension(R.dimen.share_edit_tab_image_height);
        iv.getLayoutParams().width = (int) getResources()
                .getDimension(R.dimen.share_edit_tab_image_height);
        Utils.setGrayScale(iv);
        iv.requestLayout();
    }

    /**
     * Looks up the channel code at the pager position and highlights the matching icon. An empty
     * list or an unknown code leaves all icons grey.
     */
    private void setSelectedIcon(int position) {
        if(Constants.user_template_channel_array!=null && Constants.user_template_channel_array.size() >0) {
            String selectedIconString = Constants.user_template_channel_array.get(position).getChannel_code();
            if (selectedIconString.contentEquals("facebook_page")) {
                removeGrayScaleAndReSize(tabimage0);
            } else if (selectedIconString.contentEquals("twitter")) {
                removeGrayScaleAndReSize(tabimage1);
            } else if (selectedIconString.contentEquals("pinterest")) {
                removeGrayScaleAndReSize(tabimage2);
            } else if (selectedIconString.contentEquals("youtube")) {
                removeGrayScaleAndReSize(tabimage3);
            } else if (selectedIconString.contentEquals("instagram")) {
                removeGrayScaleAndReSize(tabimage4);
            } else if (selectedIconString.contentEquals("tumblr")) {
                removeGrayScaleAndReSize(tabimage5);
            } else if (selectedIconString.contentEquals("kit")){
                removeGrayScaleAndReSize(tabimage6);
            } else if (selectedIconString.contentEquals("tiktok")) {
                removeGrayScaleAndReSize(tabimage7);
            }
        }
    }

    /**
     * Uses the larger selected dimension for both sides and removes the grey filter.
     */
    private void removeGrayScaleAndReSize(ImageView iv) {
        iv.getLayoutParams().height = (int) getResources()
                .getDimension(R.dimen.new_ui_share_edit_tab_selected_image_height);
        iv.getLayoutParams().width = (int) getResources()
                .getDimension(R.dimen.new_ui_share_edit_tab_selected_image_height);
        Utils.removeGrayScale(iv);
        iv.requestLayout();
    }

    /**
     * Attaches the pager adapter and hides the icon of every live channel that has no entry in the
     * edit list. For example, eight live channels with three in the list leaves five icons hidden.
     */
    private void setRemainingWork() {
        channel_adapter = new TemplatesPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(channel_adapter);
        ArrayList<String> disablelist = new ArrayList<>();
        for(int j=0;j<Constants.channelTemplatesLIVE.length;j++) {
            boolean channelselected=false;
            for (int i = 0; i < Constants.user_template_channel_array.size(); i++) {
                if(Constants.channelTemplatesLIVE[j].contentEquals(Constants.user_template_channel_array.get(i).getChannel_code())){
                    channelselected=true;
                    break;
                }
            }
            if(!channelselected){
                disablelist.add(Constants.channelTemplatesLIVE[j]);
            }
        }
        for (int i = 0; i < disablelist.size(); i++) {
            setBottomTabLayout(disablelist.get(i));
        }

        //center the tab icons when all of them fit on the screen
        Display mdisp = getWindowManager().getDefaultDisplay();
        // Example: a 1080-pixel-wide screen at density 3 is 360 dp. If one tab is 60 dp and five
        // are visible, the total is 300 dp; 60 dp spare is more than 40, so the strip is centred.
        // With six tabs the total is 360 dp, not less than the width, so scrolling stays on.
        DisplayMetrics met = new DisplayMetrics();
        mdisp.getMetrics(met);
        float density = getResources().getDisplayMetrics().density;
        // Change px to dp
        float mWidthPixels = met.widthPixels / density;
        // Tab width is the unselected icon size plus a margin on each side, in pixels; dividing by
        // density converts it to dp before multiplying by the visible count.
        float mTabWidth = getResources().getDimension(R.dimen.share_edit_tab_image_height) + 2f *
                getResources().getDimension(R.dimen.new_ui_share_edit_tab_indicator_margin);
        float totalTabsWidth = (mTabWidth / density) * (Constants.channelTemplatesLIVE.length - disablelist.size());
        LinearLayout ll = (LinearLayout) findViewById(R.id.showingOptions);
        scroll = true;
        if (mWidthPixels > totalTabsWidth) {
            //don't scroll, width is ok
            if ((mWidthPixels - totalTabsWidth) > 40) {
                ll.setGravity(Gravity.CENTER);
                scroll = false;
            }
        }
        // Starts with every icon grey and the first page's icon highlighted, to match the pager's
        // first page.
        setGrayScale();
        setSelectedIcon(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // This method will be invoked when a new page becomes selected.
            @Override
            public void onPageSelected(int position) {
                setGrayScale();
                setSelectedIcon(position);
                // The is_phone resource decides the rule. On a phone with scrolling on, pages
                // after index 3 scroll the strip to its end and others to its start. On other
                // devices, index 5 and up scroll to the end whatever scroll is. On a phone with a
                // centred strip, nothing scrolls.
                if (scroll) {
                    if (getResources().getString(R.string.is_phone).contentEquals("phone")) {
                        if (position > 3) {
                            focusOnView(View.FOCUS_RIGHT);
                        } else {
                            focusOnView(View.FOCUS_LEFT);
                        }
                    } else {
                        if (position >= 5) {
                            focusOnView(View.FOCUS_RIGHT);
                        } else {
                            focusOnView(View.FOCUS_LEFT);
                        }
                    }
                } else {
                    if (!getResources().getString(R.string.is_phone).contentEquals("phone")) {
                        if (position >= 5) {
                            focusOnView(View.FOCUS_RIGHT);
                        } else {
                            focusOnView(View.FOCUS_LEFT);
                        }
                    }
                }
            }

            // This method will be invoked when the current page is scrolled
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            // Called when the scroll state changes:
            // SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING, SCROLL_STATE_SETTLING
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * GONE takes the icon out of the layout, so the strip narrows. An unknown code changes
     * nothing.
     */
    private void setBottomTabLayout(String channelCode) {
        if (channelCode.contentEquals("facebook_page")){
            tabimage0.setVisibility(View.GONE);
        }else if (channelCode.contentEquals("twitter")){
            tabimage1.setVisibility(View.GONE);
        }else if(channelCode.contentEquals("pinterest")){
            tabimage2.setVisibility(View.GONE);
        }else if(channelCode.contentEquals("youtube")){
            tabimage3.setVisibility(View.GONE);
        }else if(channelCode.contentEquals("instagram")){
            tabimage4.setVisibility(View.GONE);
        }else if(channelCode.contentEquals("tumblr")){
            tabimage5.setVisibility(View.GONE);
        }else if(channelCode.contentEquals("kit")){
            tabimage6.setVisibility(View.GONE);
        }else if(channelCode.contentEquals("tiktok")){
            tabimage7.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the soft keyboard, then opens the first page whose channel code matches. If no entry
     * matches, it falls back to page 0.
     */
    private void setViewPagerPositn(String channelCode, View v) {
        Utils.disableSoftkeyBoardOnButtonClicked(UserTemplateEditActivity.this, v);
        int setPosition=0;
        for (int j= 0; j<Constants.user_template_channel_array.size();j++) {
            if(Constants.user_template_channel_array.get(j).getChannel_code().contentEquals(channelCode)){
                setPosition = j;
                break;
            }
        }
        viewPager.setCurrentItem(setPosition);
    }

    /**
     * Only the positive action is wired here. It closes the dialog and finishes without calling
     * setResult, so the caller gets RESULT_CANCELED and no changes are sent.
     */
    private void showCancelCollageDialog() {
        final CustomDialogs alert = new CustomDialogs();
        alert.showCustomDialog(UserTemplateEditActivity.this, "Warning",
                "Your changes will be lost if you exit. Are you sure you want to exit?",
                false, "" + getResources().getString(R.string.ok),
                getResources().getString(R.string.cancel), new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onComplete(RippleView rippleView) {
                        alert.dismissDialog();
                        finish();
                    }
                });
    }


    /**
     * Back never leaves directly; it always asks first, the same way the discard buttons do.
     */
    @Override
    public void onBackPressed() {
        showCancelCollageDialog();
    }
}
