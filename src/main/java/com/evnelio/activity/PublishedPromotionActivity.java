package com.evnelio.activity;

import android.os.Bundle;

import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * The published posts of one promotion, from the "Id" extra (the sale id). The rows, their
 * network icons and push-to-shop links are the activity feed's, fed by the sale's activity call.
 */
public class PublishedPromotionActivity extends UserActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Textview_Proximanova_Heading pageTittle = findViewById(R.id.pageTittle);
        pageTittle.setText("PUBLISHED POSTS");
    }

    /**
     * The sale's activity comes in one answer; the call has no page.
     */
    @Override
    protected Call<ResponseBody> activityCall(int page) {
        return RetrofitInstance.getRetrofitInstance().create(SignInApi.class).getPublishPromotnActivity(getIntent().getStringExtra("Id"), "1", myPrefrence.getAuthorisationToken());
    }
}
