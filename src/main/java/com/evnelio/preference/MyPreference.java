package com.evnelio.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Thin wrapper over the app's default SharedPreferences. Each setter opens a fresh editor and
 * calls commit(), which writes to disk synchronously on the calling thread; the success flag it
 * returns is ignored. Getters never write, so a key reads its default until its setter runs.
 */
public class MyPreference {

    private SharedPreferences mPreferences;

    private SharedPreferences.Editor editor;
    /**
     * These strings are the keys on disk. Renaming a constant is harmless, but changing its string
     * orphans any value already saved under the old key, and the getter falls back to its default.
     * Each key must also keep one value type, because SharedPreferences throws ClassCastException
     * when a key stored as one type is read as another.
     */
    public static final String genericLayout = "generic_layout";
    public static final String productLayout = "product_layout";
    public static final String collageXLayoutOneImages = "layout_one_images";
    public static final String collageXLayoutTwoImages = "layout_two_images";
    public static final String collageXLayoutThreeImages = "layout_three_images";
    public static final String collageXLayoutFourImages = "layout_four_images";
    public static final String storeLayoutTwoImages = "store_layout_two_images";
    public static final String storeLayoutThreeImages = "store_layout_three_images";
    public static final String shopStatus = "shopStatus";
    public static final String heartHashtagLimit = "heart_hashtag_limit";
    public static final String polyvoreHashtagLimit = "polyvore_hashtag_limit";
    public static final String INSTAGRAM_NOTIFICATION = "instagram_notification";

    public static final String activity_page = "activity_page";
    public static final String dashboard_page = "dashboard_page";
    public static final String schedule_page = "schedule_page";
    public static final String activity_load = "activity_load";
    public static final String dashboard_load = "dashboard_load";
    public static final String schedule_load = "schedule_load";
    public static final String show_buy_credit = "show_buy_credit";
    public static final String CREDIT_BALANCE = "credit_balance";
    public static final String SHOW_SHARE_TIP = "show_share_tip";
    public static final String SHOW_SALE_TIP = "show_sale_tip";
    public static final String New_Feature_Time = "new_feature_time";
    public static final String SHOW_New_Feature = "show_new_feature";

    public static final String IS_REGISTERED_GCM = "is_registered_GCM";
    public static final String IS_INSTAGRAM_CONNECTED = "is_instagram_connected";

    /**
     * The key string differs from the constant name. Saved tokens live under this exact string, so
     * it must stay as written.
     */
    public static final String AUTH_TOKEN = "access_token";
    public static final String USER_EMAIL = "user_mail";
    public static final String USER_CURRENCY = "user_currency";
    public static final String SHOP_URL = "shop_url";
    public static final String USER_TIMEZONE = "user_timezone";
    public static final String USER_TIMEZONE_NAME = "user_timezone_name";
    public static final String REG_ID_FCM = "regid_fcm";
    public static final String userId = "user_id";
    public static final String NORMAL_COLLAGE = "normal_collage";
    public static final String INSTAGRAM_USER_NAME = "instagram_username";
    public static final String INSTAGRAM_USER_PIC = "instagram_user_pic";

    public static final String sameSchedule = "sameSchedule";
    public static final String show_insta_dialog = "show_insta_dialog";
    public static final String show_insta_multi_user = "show_insta_multi_user";
    public static final String syncGenericLayout = "sync_generic_layout";
    public static final String syncProductLayout = "sync_product_layout";
    public static final String synccollageXLayoutOneImages = "sync_layout_one_images";
    public static final String synccollageXLayoutTwoImages = "sync_layout_two_images";
    public static final String synccollageXLayoutThreeImages = "sync_layout_three_images";
    public static final String synccollageXLayoutFourImages = "sync_layout_four_images";
    public static final String syncStoreLayoutTwoImages = "sync_store_layout_two_images";
    public static final String syncStoreLayoutThreeImages = "sync_store_layout_three_images";
    public static final String include_price_fbpage = "include_price_fbpage";
    public static final String include_price_fb = "include_price_fb";

    /**
     * Any Context works here. The default preferences file is per application, so every instance
     * shares one store and sees the others' commits.
     */
    public MyPreference(Context cntx) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(cntx);
    }

    //variable to store synchronise option for 1 image collagex layout
    public boolean getsynccollageXLayoutOneImages() {
        // Every sync option defaults to true and stays true until false is stored.
        return mPreferences.getBoolean(synccollageXLayoutOneImages, true);
    }

    public void setsynccollageXLayoutOneImages(boolean value) {
        editor = mPreferences.edit();
        editor.putBoolean(synccollageXLayoutOneImages, value);
        editor.commit();
    }

    //variable to store synchronise option for 2 image collagex layout
    public boolean getsynccollageXLayoutTwoImages() {
        return mPreferences.getBoolean(synccollageXLayoutTwoImages, true);
    }

    public void setsynccollageXLayoutTwoImages(boolean value) {
        editor = mPreferences.edit();
        editor.putBoolean(synccollageXLayoutTwoImages, value);
        editor.commit();
    }

    //variable to store synchronise option for 3 image collagex layout
    public boolean getsynccollageXLayoutThreeImages() {
        return mPreferences.getBoolean(synccollageXLayoutThreeImages, true);
    }

    public void setsynccollageXLayoutThreeImages(boolean value) {
        editor = mPreferences.edit();
        editor.putBoolean(synccollageXLayoutThreeImages, value);
        editor.commit();
    }

    //variable to store synchronise option for 4 image collagex layout
    public boolean getsynccollageXLayoutFourImages() {
        return mPreferences.getBoolean(synccollageXLayoutFourImages, true);
    }

    public void setsynccollageXLayoutFourImages(boolean value) {
        editor = mPreferences.edit();
        editor.putBoolean(synccollageXLayoutFourImages, value);
        editor.commit();
    }

    //variable to store synchronise option for 2 image store layout
    public boolean getsyncStoreLayoutTwoImages() {
        return mPreferences.getBoolean(syncStoreLayoutTwoImages, true);
    }

    public void setsyncStoreLayoutTwoImages(boolean value) {
        editor = mPreferences.edit();
        editor.putBoolean(syncStoreLayoutTwoImages, value);
        editor.commit();
    }

    //variable to store synchronise option for 3 image store layout
    public boolean getsyncStoreLayoutThreeImages() {
        return mPreferences.getBoolean(syncStoreLayoutThreeImages, true);
    }

    public void setsyncStoreLayoutThreeImages(boolean value) {
        editor = mPreferences.edit();
        editor.putBoolean(syncStoreLayoutThreeImages, value);
        editor.commit();
    }

    //variable to store synchronise option for generic layout
    public boolean getsyncGenericLayout() {
        return mPreferences.getBoolean(syncGenericLayout, true);
    }

    public void setsyncGenericLayout(boolean value) {
        editor = mPreferences.edit();
        editor.putBoolean(syncGenericLayout, value);
        editor.commit();
    }

    //variable to store synchronise option for product layout
    public boolean getsyncProductLayout() {
        return mPreferences.getBoolean(syncProductLayout, true);
    }

    public void setsyncProductLayout(boolean value) {
        editor = mPreferences.edit();
        editor.putBoolean(syncProductLayout, value);
        editor.commit();
    }

    //variable to store credit balance of user
    public int getcreditBalance() {
        // -1 marks a balance that was never stored, which sets it apart from a real zero. A stored
        // -1 reads the same as no value.
        return mPreferences.getInt(CREDIT_BALANCE, -1);
    }

    public void setcreditBalance(int value) {
        editor = mPreferences.edit();
        editor.putInt(CREDIT_BALANCE, value);
        editor.commit();
    }

    //variable to store username of instagram connected user
    public String getInstagramUserName() {
        // String getters return "" when the key is unset, never null. Passing null to a String
        // setter removes the key, so a cleared value also reads back as "" and callers cannot tell
        // unset from cleared.
        return mPreferences.getString(INSTAGRAM_USER_NAME, "");
    }

    public void setInstagramUserName(String value) {
        editor = mPreferences.edit();
        editor.putString(INSTAGRAM_USER_NAME, value);
        editor.commit();
    }

    //variable to store profile picture of instagram connected user
    public String getInstagramUserPic() {
        return mPreferences.getString(INSTAGRAM_USER_PIC, "");
    }

    public void setInstagramUserPic(String value) {
        editor = mPreferences.edit();
        editor.putString(INSTAGRAM_USER_PIC, value);
        editor.commit();
    }

    //variable to store shop url of the user
    public String getshopURL() {
        return mPreferences.getString(SHOP_URL, "");
    }

    public void setshopURL(String value) {
        editor = mPreferences.edit();
        editor.putString(SHOP_URL, value);
        editor.commit();
    }

    //variable to store instagram notification settings of the user
    public int getinstagramNotifictn() {
        // -1 likewise means no notification setting has been saved yet.
        return mPreferences.getInt(INSTAGRAM_NOTIFICATION, -1);
    }

    public void setinstagramNotifictn(int value) {
        editor = mPreferences.edit();
        editor.putInt(INSTAGRAM_NOTIFICATION, value);
        editor.commit();
    }

    //variable to store timezone settings of the user
    public String getuserTimezone() {
        // The timezone and its name sit under separate keys and are written by separate calls, so
        // one can be set while the other is still "".
        return mPreferences.getString(USER_TIMEZONE, "");
    }

    public void setuserTimezone(String value) {
        editor = mPreferences.edit();
        editor.putString(USER_TIMEZONE, value);
        editor.commit();
    }

    //variable to store timezone name of the user
    public String getuserTimezoneName() {
        return mPreferences.getString(USER_TIMEZONE_NAME, "");
    }

    public void setuserTimezoneName(String value) {
        editor = mPreferences.edit();
        editor.putString(USER_TIMEZONE_NAME, value);
        editor.commit();
    }

    //variable to store currency of the user
    public String getuserCurrency() {
        return mPreferences.getString(USER_CURRENCY, "");
    }

    public void setuserCurrency(String value) {
        editor = mPreferences.edit();
        editor.putString(USER_CURRENCY, value);
        editor.commit();
    }

    //variable to store user email of the account
    public String getUserEmail() {
        return mPreferences.getString(USER_EMAIL, "");
    }

    public void setUserEmail(String email) {
        editor = mPreferences.edit();
        editor.putString(USER_EMAIL, email);
        editor.commit();
    }

    //variable to store FCM registration id
    public String getRegIdFCM() {
        return mPreferences.getString(REG_ID_FCM, "");
    }

    public void setRegIdFCM(String value) {
        editor = mPreferences.edit();
        editor.putString(REG_ID_FCM, value);
        editor.commit();
    }

    //variable to store authorization token of user
    public String getAuthorisationToken() {
        // An empty string is the only sign that no token is stored. clearMyPrefences() returns it
        // to that state.
        return mPreferences.getString(AUTH_TOKEN, "");
    }

    public void setAuthorisationToken(String value) {
        editor = mPreferences.edit();
        editor.putString(AUTH_TOKEN, value);
        editor.commit();
    }

    //variable to store user id of the user
    public String getUserId() {
        return mPreferences.getString(userId, "");
    }

    public void setUserId(String UId) {
        editor = mPreferences.edit();
        editor.putString(userId, UId);
        editor.commit();
    }

    //variable to store whether normal collage is used
    public boolean getisNormalCollage() {
        return mPreferences.getBoolean(NORMAL_COLLAGE, true);
    }

    public void setisNormalCollage(boolean isCollage) {
        editor = mPreferences.edit();
        editor.putBoolean(NORMAL_COLLAGE, isCollage);
        editor.commit();
    }

    //variable to store whether the share tip is shown
    public boolean getshowShareTip() {
        return mPreferences.getBoolean(SHOW_SHARE_TIP, false);
    }

    public void setshowShareTip(boolean FirstShareTip) {
        editor = mPreferences.edit();
        editor.putBoolean(SHOW_SHARE_TIP, FirstShareTip);
        editor.commit();
    }

    //variable to store whether the sale tip is shown
    public boolean getshowSaleTip() {
        return mPreferences.getBoolean(SHOW_SALE_TIP, false);
    }

    public void setshowSaleTip(boolean FirstSaleTip) {
        editor = mPreferences.edit();
        editor.putBoolean(SHOW_SALE_TIP, FirstSaleTip);
        editor.commit();
    }

    //variable to store whether the new feature is shown
    public boolean getShowNewFeature() {
        // Unlike the share and sale tip flags, which default to false, this flag reads true until
        // false is stored.
        return mPreferences.getBoolean(SHOW_New_Feature, true);
    }

    public void setShowNewFeature(boolean ShowNewFeature) {
        editor = mPreferences.edit();
        editor.putBoolean(SHOW_New_Feature, ShowNewFeature);
        editor.commit();
    }

    //variable to store new feature time
    public String getNewFeatureTime() {
        // Stored as a plain String; "" means it was never set. Any time format is left to callers.
        return mPreferences.getString(New_Feature_Time, "");
    }

    public void setNewFeatureTime(String value) {
        editor = mPreferences.edit();
        editor.putString(New_Feature_Time, value);
        editor.commit();
    }

    //variable to know if gcm registered for the user
    public boolean getisRegisteredGCM() {
        // Independent of the FCM id above: setRegIdFCM neither sets nor clears this flag.
        return mPreferences.getBoolean(IS_REGISTERED_GCM, false);
    }

    public void setisRegisteredGCM(boolean isRegisteredGCM) {
        editor = mPreferences.edit();
        editor.putBoolean(IS_REGISTERED_GCM, isRegisteredGCM);
        editor.commit();
    }

    //variable to know if instagram is connected
    public boolean getisInstagramConnected() {
        return mPreferences.getBoolean(IS_INSTAGRAM_CONNECTED, false);
    }

    public void setisInstagramConnected(boolean isInstaConnected) {
        editor = mPreferences.edit();
        editor.putBoolean(IS_INSTAGRAM_CONNECTED, isInstaConnected);
        editor.commit();
    }

    //variable to store shop status, 0 by default
    public int getshopStatus() {
        // 0 comes back both when nothing is stored and when 0 was stored.
        return mPreferences.getInt(shopStatus, 0);
    }

    public void setshopStatus(int value) {
        editor = mPreferences.edit();
        editor.putInt(shopStatus, value);
        editor.commit();
    }

    //variable to know whether schedule tab needs loading
    public boolean getschedule_load() {
        // The load flags default to true, so each tab reads as needing a load until false is
        // stored.
        return mPreferences.getBoolean(schedule_load, true);
    }

    public void setschedule_load(boolean checked) {
        editor = mPreferences.edit();
        editor.putBoolean(schedule_load, checked);
        editor.commit();
    }

    //variable to know whether to show buy credit option or not
    public boolean getshow_buy_credit() {
        return mPreferences.getBoolean(show_buy_credit, false);
    }

    public void setshow_buy_credit(boolean checked) {
        editor = mPreferences.edit();
        editor.putBoolean(show_buy_credit, checked);
        editor.commit();
    }

    //variable to know whether dashboard tab needs loading
    public boolean getdashboard_load() {
        return mPreferences.getBoolean(dashboard_load, true);
    }

    public void setdashboard_load(boolean checked) {
        editor = mPreferences.edit();
        editor.putBoolean(dashboard_load, checked);
        editor.commit();
    }

    //variable to know whether activity tab needs loading
    public boolean getactivity_load() {
        return mPreferences.getBoolean(activity_load, true);
    }

    public void setactivity_load(boolean checked) {
        editor = mPreferences.edit();
        editor.putBoolean(activity_load, checked);
        editor.commit();
    }

    //variable to store polyvore hashtag limit
    public int getpolyvoreHashtagLimit() {
        // The fallbacks, 50 here and 8 for the heart limit, apply only until a value is stored.
        // Any stored limit, even 0, replaces them.
        return mPreferences.getInt(polyvoreHashtagLimit, 50);
    }

    public void setpolyvoreHashtagLimit(int value) {
        editor = mPreferences.edit();
        editor.putInt(polyvoreHashtagLimit, value);
        editor.commit();
    }

    //variable to store heart hashtag limit
    public int getheartHashtagLimit() {
        return mPreferences.getInt(heartHashtagLimit, 8);
    }

    public void setheartHashtagLimit(int value) {
        editor = mPreferences.edit();
        editor.putInt(heartHashtagLimit, value);
        editor.commit();
    }

    //variable to store page position of dashboard tab
    public int getdashboard_page() {
        // -1 means no page position has been saved, so it is not a usable index. The activity and
        // schedule pages follow the same rule.
        return mPreferences.getInt(dashboard_page, -1);
    }

    public void setdashboard_page(int value) {
        editor = mPreferences.edit();
        editor.putInt(dashboard_page, value);
        editor.commit();
    }

    //variable to store page position of activity tab
    public int getactivity_page() {
        return mPreferences.getInt(activity_page, -1);
    }

    public void setactivity_page(int value) {
        editor = mPreferences.edit();
        editor.putInt(activity_page, value);
        editor.commit();
    }

    //variable to store page position of schedule tab
    public int getschedule_page() {
        return mPreferences.getInt(schedule_page, -1);
    }

    public void setschedule_page(int value) {
        editor = mPreferences.edit();
        editor.putInt(schedule_page, value);
        editor.commit();
    }

    //variable to store same schedule option
    public boolean getsameSchedule() {
        return mPreferences.getBoolean(sameSchedule, false);
    }

    public void setsameSchedule(boolean value) {
        editor = mPreferences.edit();
        editor.putBoolean(sameSchedule, value);
        editor.commit();
    }

    //variable to store if price to be included in facebook page posts
    public boolean getinclude_price_fbpage() {
        return mPreferences.getBoolean(include_price_fbpage, true);
    }

    /**
     * Inside this method, include_price_fb names the boolean parameter, not the key constant. The
     * page and feed price settings stay separate only because the body writes to
     * include_price_fbpage.
     */
    public void setinclude_price_fbpage(boolean include_price_fb) {
        editor = mPreferences.edit();
        editor.putBoolean(include_price_fbpage, include_price_fb);
        editor.commit();
    }

    //variable to store if price to be included in facebook feed posts
    public boolean getinclude_price_fb() {
        return mPreferences.getBoolean(include_price_fb, true);
    }

    public void setinclude_price_fb(boolean value) {
        editor = mPreferences.edit();
        editor.putBoolean(include_price_fb, value);
        editor.commit();
    }

    //variable to store whether to show the instagram dialog
    public boolean getshow_insta_dialog() {
        return mPreferences.getBoolean(show_insta_dialog, true);
    }

    public void setshow_insta_dialog(boolean value) {
        editor = mPreferences.edit();
        editor.putBoolean(show_insta_dialog, value);
        editor.commit();
    }

    //variable to store whether to show the instagram multi user option
    public boolean getshow_insta_multi_user() {
        return mPreferences.getBoolean(show_insta_multi_user, true);
    }

    public void setshow_insta_multi_user(boolean value) {
        editor = mPreferences.edit();
        editor.putBoolean(show_insta_multi_user, value);
        editor.commit();
    }


    //variable to store layout for 1 image collagex layout
    public String getcollageXLayoutOneImages() {
        // Layout strings default to "", meaning no layout has been chosen yet. Their content is
        // whatever callers store.
        return mPreferences.getString(collageXLayoutOneImages, "");
    }

    public void setcollageXLayoutOneImages(String value) {
        editor = mPreferences.edit();
        editor.putString(collageXLayoutOneImages, value);
        editor.commit();
    }

    //variable to store layout for 2 image collagex layout
    public String getcollageXLayoutTwoImages() {
        return mPreferences.getString(collageXLayoutTwoImages, "");
    }

    public void setcollageXLayoutTwoImages(String value) {
        editor = mPreferences.edit();
        editor.putString(collageXLayoutTwoImages, value);
        editor.commit();

    }

    //variable to store layout for 3 image collagex layout
    public String getcollageXLayoutThreeImages() {
        return mPreferences.getString(collageXLayoutThreeImages, "");
    }

    public void setcollageXLayoutThreeImages(String value) {
        editor = mPreferences.edit();
        editor.putString(collageXLayoutThreeImages, value);
        editor.commit();
    }

    //variable to store layout for 4 image  collage layout
    public String getcollageXLayoutFourImages() {
        return mPreferences.getString(collageXLayoutFourImages, "");
    }

    public void setcollageXLayoutFourImages(String value) {
        editor = mPreferences.edit();
        editor.putString(collageXLayoutFourImages, value);
        editor.commit();
    }

    //variable to store layout for 2 image store layout
    public String getstoreLayoutTwoImages() {
        return mPreferences.getString(storeLayoutTwoImages, "");
    }

    public void setstoreLayoutTwoImages(String value) {
        editor = mPreferences.edit();
        editor.putString(storeLayoutTwoImages, value);
        editor.commit();
    }

    //variable to store layout for 3 image store layout
    public String getstoreLayoutThreeImages() {
        return mPreferences.getString(storeLayoutThreeImages, "");
    }

    public void setstoreLayoutThreeImages(String value) {
        editor = mPreferences.edit();
        editor.putString(storeLayoutThreeImages, value);
        editor.commit();
    }

    //variable to store layout for generic layout
    public String getGenericLayout() {
        return mPreferences.getString(genericLayout, "");
    }

    public void setGenericLayout(String value) {
        editor = mPreferences.edit();
        editor.putString(genericLayout, value);
        editor.commit();
    }

    //variable to store layout for product layout
    public String getProductLayout() {
        return mPreferences.getString(productLayout, "");
    }

    public void setProductLayout(String value) {
        editor = mPreferences.edit();
        editor.putString(productLayout, value);
        editor.commit();
    }

    /**
     * Removes every key in the default preferences file, including keys not declared here.
     * Afterwards all getters return their defaults: sync and load flags true, balance and page
     * positions -1, and the token, user id and layouts "".
     */
    public void clearMyPrefences() {
        editor = mPreferences.edit();
        editor.clear();
        editor.commit();
    }

}
