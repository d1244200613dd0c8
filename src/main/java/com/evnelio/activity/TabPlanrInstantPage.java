package com.evnelio.activity;

import android.content.Intent;
import android.view.View;

import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.model.AvailableChannelToPost;
import com.evnelio.model.PostProduct;
import com.evnelio.model.ProductDetail;

import java.util.ArrayList;

/**
 * First step of planning a product into an empty planner slot. It works like TabShareInstantPage,
 * but every channel entry is scheduled for the slot's "Date" and "Time" in the user's time zone,
 * the entries go to Constants.planr_product_array, and TabPlanrEditPage comes next. That page
 * sets Constants.selected_chnge on success, which closes the product list that started this
 * screen and refreshes the planner.
 */
public class TabPlanrInstantPage extends TabShareInstantPage {

    /**
     * From the caller: the slot's heading ("Tittle"), its "dd MMM yyyy HH:mm" time that the edit
     * page checks ("ProductTime"), and the date and time the posts are scheduled for.
     */
    String scheduleTitle = "", productTime = "", selectDate = "", selectTime = "";

    @Override
    protected boolean setPageDetails() {
        scheduleTitle = getIntent().getStringExtra("Tittle");
        productTime = getIntent().getStringExtra("ProductTime");
        selectDate = getIntent().getStringExtra("Date");
        selectTime = getIntent().getStringExtra("Time");
        boolean found = super.setPageDetails();
        ((Textview_Proximanova_Heading) findViewById(R.id.pageTittle)).setText("PLAN YOUR PRODUCT");
        ((Textview_Proximanova_Heading) findViewById(R.id.editShareText)).setText(getResources().getString(R.string.edit_save_schedule));
        sharedText = "Your Product will be scheduled on ";
        Textview_Proximanova_Content scheduleText = (Textview_Proximanova_Content) findViewById(R.id.schedule_time);
        scheduleText.setText("Scheduled " + scheduleTitle);
        scheduleText.setVisibility(View.VISIBLE);
        return found;
    }

    @Override
    protected ProductDetail newProductDetail(String code, AvailableChannelToPost channel) {
        ProductDetail detail = super.newProductDetail(code, channel);
        detail.setLast_schedule_date(selectDate);
        detail.setLast_schedule_time(selectTime);
        detail.setProduct_schedule_date(selectDate);
        detail.setProduct_schedule_time(selectTime);
        detail.setProduct_toschedule(true);
        return detail;
    }

    @Override
    protected void setProducts(ArrayList<PostProduct> list) {
        Constants.planr_product_array = list;
        setProductCollections(list);
    }

    @Override
    protected void goToEditPage() {
        Intent intent = new Intent(this, TabPlanrEditPage.class);
        intent.putExtra("ID", product_id);
        intent.putExtra("IMAGE", product_image_url);
        intent.putExtra("ProductTime", productTime);
        startActivityForResult(intent, EDIT_PAGE);
    }
}
