/*
 * Checks for a stored session at launch and either forwards to sign-in or loads the account before
 * opening Home. With a token, the work runs as a chain of asynchronous Retrofit callbacks:
 * getProfile, then storeProfile on success, then the two services, then getTimeZones, whose
 * callback always ends in openHome. A failed profile request goes to showRetry, whose button calls
 * getProfile again, while a rejected token ends in a logout dialog instead. The intent extras,
 * including a deep link merged in from SignInActivity's static field, are carried to whichever
 * screen comes next.
 */
package com.evnelio.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.evnelio.R;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.UploadDeviceInfo;
import com.evnelio.helper.UserProfileService;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.UserProfile.ChannelPromotion;
import com.evnelio.model.UserProfile.Network;
import com.evnelio.model.UserProfile.ProfileUser;
import com.evnelio.model.UserProfile.ResponseData;
import com.evnelio.model.UserProfile.RollingChannelConfig;
import com.evnelio.model.UserProfile.ShoutoutRollingShareConfig;
import com.evnelio.model.UserTimezone.TimeZoneListResponse;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.google.gson.Gson;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Start of every signed-in session and the restart target when shared state is gone. Without a
 * stored token it sends the caller on to SignInActivity. Otherwise it refreshes the profile, keeps
 * the settings other screens read from it, starts UserProfileService (channels, consumers) and
 * UploadDeviceInfo, and opens HomeActivity with the caller's extras.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Created in onCreate before any request is made; every later step reads the token and writes
     * the profile values through this one instance.
     */
    private MyPreference myPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        myPreference = new MyPreference(this);
        // A null or empty token both count as signed out; the null test comes first so length() is
        // never called on null.
        if (myPreference.getAuthorisationToken() == null || myPreference.getAuthorisationToken().length() <= 0) {
            Intent intent = new Intent(getApplicationContext(), SignInActivity.class);
            // Deep-link extras go along, so sign-in can hand them back after login.
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            // Clearing the task removes this screen and anything under it, so Back from sign-in
            // cannot return to a signed-out splash.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            // Without this return, getProfile would still run with no token after finish().
            return;
        }
        // A deep link that arrived before sign-in is handed to Home after the login.
        if (getIntent().getBooleanExtra("fromSignIn", false) && SignInActivity.deeplink_extras != null) {
            // Merged into this activity's own intent, so openHome later copies the deep link to
            // Home together with the other extras.
            getIntent().putExtras(SignInActivity.deeplink_extras);
            // Cleared after one use, so a later launch that also carries fromSignIn cannot apply
            // the same deep link twice.
            SignInActivity.deeplink_extras = null;
        }
        getProfile();
    }

    private void getProfile() {
        SignInApi signInApi = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // The call is queued and returns at once; the result arrives in the callback below, so
        // onCreate finishes before the profile is known.
        signInApi.getUserProfile("1", myPreference.getAuthorisationToken()).enqueue(new Callback<ProfileUser>() {
            @Override
            public void onResponse(Call<ProfileUser> call, Response<ProfileUser> response) {
                // A non-2xx HTTP reply never reaches the error-code checks and is shown as a
                // network problem with a retry.
                if (response.isSuccessful()) {
                    // A null body or null response data throws inside this block and is handled
                    // like a network failure; values that storeProfile had already written before
                    // the exception stay stored.
                    try {
                        ProfileUser profileUser = response.body();
                        // An error code of 0 is success. The profile is stored before the services
                        // start and before the time zones are fetched, and Home only opens from
                        // the time-zone callback.
                        if (profileUser.getErrorCode() == 0) {
                            storeProfile(profileUser.getResponseData());
                            startService(new Intent(getApplicationContext(), UserProfileService.class));
                            startService(new Intent(getApplicationContext(), UploadDeviceInfo.class));
                            getTimeZones();
                        } else if ((profileUser.getStatusCode() != null && profileUser.getStatusCode() >= 400 && profileUser.getStatusCode() < 500)
                                || (profileUser.getErrorMessage() != null && profileUser.getErrorMessage().contains("Invalid Token"))) {
                            // The stored session is no longer accepted: sign out and start over.
                            CustomDialogs.singleButtonDialogWithCalback(SplashActivity.this, profileUser.getErrorMessage(), false, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Utils.do_logout gets the same preference instance this
                                    // screen has been reading the token from.
                                    Utils.do_logout(SplashActivity.this, myPreference);
                                }
                            });
                        } else {
                            // Any other server error keeps the session and offers a retry with the
                            // server's message; for example, status 503 without "Invalid Token"
                            // lands here, while status 403 takes the logout branch above.
                            showRetry(profileUser.getErrorMessage());
                        }
                    } catch (Exception e) {
                        // The exception is only logged; the user sees the generic network warning,
                        // not the exception text.
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                        showRetry(getResources().getString(R.string.warnning_no_network));
                    }
                } else {
                    showRetry(getResources().getString(R.string.warnning_no_network));
                }
            }

            @Override
            public void onFailure(Call<ProfileUser> call, Throwable t) {
                // A failure with no HTTP reply at all, such as no connection or a timeout, gets
                // the same retry dialog as a non-2xx reply.
                showRetry(getResources().getString(R.string.warnning_no_network));
            }
        });
    }

    private void showRetry(String message) {
        // The callback can arrive after the activity has started finishing, for example after the
        // user left it; no dialog is then shown for a screen that is going away.
        if (isFinishing()) {
            return;
        }
        // Each press starts a new profile request, and a failure there opens a new dialog, so the
        // loop repeats until the profile loads or the token is rejected.
        CustomDialogs.singleButtonDialogTitlWithCalback(this, "Error", message, false, "Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getProfile();
            }
        });
    }

    /**
     * Keeps the profile values that other screens read from storage. Values the server leaves out
     * keep what was stored before.
     */
    private void storeProfile(ResponseData data) {
        // The pool id, region and bucket are written together from the same credentials object, so
        // they always come from one response.
        if (data.getAwsCognitoCredentials() != null) {
            Utils.setStoredString(this, "cognitoPoolId", data.getAwsCognitoCredentials().getIdentityPoolId());
            Utils.setStoredString(this, "region", data.getAwsCognitoCredentials().getRegion());
            Utils.setStoredString(this, "bucket", data.getAwsCognitoCredentials().getBucket());
        }
        if (data.getGiphyConfig() != null) {
            Utils.setStoredString(this, "giphy_config", data.getGiphyConfig());
        }
        if (data.getTenorConfig() != null) {
            Utils.setStoredString(this, "tenor_config", data.getTenorConfig());
        }
        if (data.getGifConfig() != null) {
            // Gif image counts are written only when the server sends the config; otherwise the
            // old minimum and maximum stay.
            Utils.setStoredInt(this, "gif_min_image", data.getGifConfig().getMinImageCount());
            Utils.setStoredInt(this, "gif_max_image", data.getGifConfig().getMaxImageCount());
        }
        if (data.getProfessionalVideoConfig() != null) {
            Utils.setStoredInt(this, "prof_video_min_image", data.getProfessionalVideoConfig().getMinImageCount());
            Utils.setStoredInt(this, "prof_video_max_image", data.getProfessionalVideoConfig().getMaxImageCount());
        }
        if (data.getMaxRestrictionsNetwork() != null) {
            // Only written when present, so a response without it keeps the earlier limit.
            Utils.setStoredInt(this, "max_restrictions_network", data.getMaxRestrictionsNetwork());
        }
        // How many accounts of each network the plan allows, and what to say when it allows none:
        // UserChannelAccountActivity reads them as "<code>_count" / "<code>_restriction_error_message".
        if (data.getRestrictions_by_networks() != null) {
            for (Map.Entry<String, Integer> restriction : data.getRestrictions_by_networks().entrySet()) {
                // Each map entry becomes its own key, for example {"twitter": 3} stores 3 under
                // "twitter_count"; networks missing from a later response keep their old count.
                Utils.setStoredInt(this, restriction.getKey() + "_count", restriction.getValue());
            }
        }
        if (data.getError_message_for_restrictions() != null) {
            for (Map.Entry<String, String> message : data.getError_message_for_restrictions().entrySet()) {
                // For example, an entry "pinterest" -> "Upgrade to add more" is stored under
                // "pinterest_restriction_error_message".
                Utils.setStoredString(this, message.getKey() + "_restriction_error_message", message.getValue());
            }
        }
        // A missing flag hides the option.
        Utils.setStoredBoolean(this, "show_review_option", data.getShow_product_reviews() != null && data.getShow_product_reviews());
        // Same rule as above: a null flag is stored as false, so the option is hidden, not left at
        // its old value.
        Utils.setStoredBoolean(this, "show_autopilot_options", data.getShow_autopilot_options() != null && data.getShow_autopilot_options());
        if (data.getSupportTickets() != null) {
            // A missing count is stored as 0, and missing data as an empty string, so later
            // readers never get the previous ticket values for these keys.
            Utils.setStoredInt(this, "support_ticket_count", data.getSupportTickets().getCount() != null ? data.getSupportTickets().getCount() : 0);
            Utils.setStoredString(this, "support_ticket_email", data.getSupportTickets().getEmail());
            // The data is stored through its toString(), not as JSON built with Gson.
            Utils.setStoredString(this, "support_ticket_data", data.getSupportTickets().getData() != null ? data.getSupportTickets().getData().toString() : "");
        }
        // The linked accounts, read back by Utils.loadConsumerCurrentShop / loadConsumerOtherShop
        // (Home's drawer header and account switch).
        if (data.getConsumers() != null) {
            // Both lists are written to storage first and then read back into the static Constants
            // fields, so the in-memory copies other screens use match what was just stored.
            Utils.storeSaleLayout(this, data.getConsumers().getCurrent(), "consumer_current_shop");
            Utils.storeSaleLayout(this, data.getConsumers().getOthers(), "consumer_other_shop");
            Constants.consumerCurrentShop = Utils.loadConsumerCurrentShop(this);
            Constants.consumerOtherShop = Utils.loadConsumerOtherShop(this);
        }
        if (data.getWebToken() != null) {
            Utils.setStoredString(this, "web_token", data.getWebToken());
        }
        // Home's drawer shows the stored balance; the shop (status 1) or blog (status 2) and its URL
        // are stored as the email sign-in stores them, also for the shop sign-ins that do not.
        if (data.getPostingBalance() != null) {
            // A missing balance leaves the previously stored balance in place.
            myPreference.setcreditBalance(data.getPostingBalance());
        }
        // Shops win over blogs, and only the first entry's URL is kept. When there are neither
        // shops nor blogs, the stored status and URL are left unchanged.
        if (data.getShops() != null && data.getShops().size() > 0) {
            myPreference.setshopStatus(1);
            myPreference.setshopURL(data.getShops().get(0).getUrl());
        } else if (data.getBlogs() != null && data.getBlogs().size() > 0) {
            myPreference.setshopStatus(2);
            myPreference.setshopURL(data.getBlogs().get(0).getUrl());
        }
        // No subscription in the profile means the account runs on credits.
        Utils.setStoredBoolean(this, "is_a_subscriber", data.getSubscription() != null);
        // The subscriber flag above is always rewritten, but the plan details are only rewritten
        // when a subscription exists, so older plan values can stay behind for a credit account.
        if (data.getSubscription() != null) {
            Utils.setStoredString(this, "plan_name", data.getSubscription().getPlanName());
            Utils.setStoredString(this, "plan_duration", data.getSubscription().getPlanDuration());
            Utils.setStoredString(this, "plan_price", data.getSubscription().getPlanPrice());
            Utils.setStoredString(this, "activated_at", data.getSubscription().getActivatedAt());
            Utils.setStoredString(this, "valid_till", data.getSubscription().getValidTill());
        }
        // Each channel's promotion repeat choices, read back by Utils.loadPromotionFilters.
        if (data.getPromotionFilters() != null) {
            // The two arrays are index-aligned (promotions[0] is stored under keys[0], and so on),
            // so a channel added to one must be added at the same position in the other.
            ChannelPromotion[] promotions = {data.getPromotionFilters().getFacebookPage(), data.getPromotionFilters().getTwitter(), data.getPromotionFilters().getInstagram(), data.getPromotionFilters().getPinterest(), data.getPromotionFilters().getTumblr()};
            String[] keys = {"fb_promotion_filter", "twitter_promotion_filter", "instagram_promotion_filter", "pinterest_promotion_filter", "tumblr_promotion_filter"};
            for (int i = 0; i < promotions.length; i++) {
                // A channel with no promotion or no filters is skipped, so its earlier stored
                // filters stay.
                if (promotions[i] != null && promotions[i].getFilters() != null) {
                    Utils.storeSaleLayout(this, promotions[i].getFilters(), keys[i]);
                }
            }
        }
        if (data.getJobRollingShareConfig() != null) {
            // Only twitter and tumblr job configs are stored, each serialised to JSON by Gson.
            Gson gson = new Gson();
            if (data.getJobRollingShareConfig().getTwitter() != null) {
                Utils.setStoredString(this, "twitter_job_rolling", gson.toJson(data.getJobRollingShareConfig().getTwitter()));
            }
            if (data.getJobRollingShareConfig().getTumblr() != null) {
                Utils.setStoredString(this, "tumblr_job_rolling", gson.toJson(data.getJobRollingShareConfig().getTumblr()));
            }
        }
        // Shoutout and video configs share one type, so one helper stores both, with only the key
        // part differing: "twitter_shout_rolling" and "twitter_video_rolling".
        storeRolling(data.getShoutoutRollingShareConfig(), "shout");
        storeRolling(data.getVideoRollingShareConfig(), "video");
        if (data.getNetworks() != null) {
            for (Network network : data.getNetworks()) {
                // Every key below is built from or compared with the code, so a network without
                // one is skipped rather than stored under a "null" prefix.
                if (network.getCode() == null) {
                    continue;
                }
                // The per-channel edit pages read their text limits from "<code>_sharing_limit".
                if (network.getLimit() != null) {
                    // The whole limit object is kept as JSON; for example, code "pinterest" stores
                    // it under "pinterest_sharing_limit".
                    Utils.setStoredString(this, network.getCode() + "_sharing_limit", new Gson().toJson(network.getLimit()));
                }
                // contentEquals compares the full code, so "facebook" never matches this
                // "facebook_page" branch. A network whose shareAs is null writes nothing here and
                // keeps its old share settings.
                if (network.getCode().contentEquals("facebook_page") && network.getShareAs() != null) {
                    Utils.setStoredString(this, "fb_share_product", network.getShareAs().getProduct());
                    Utils.setStoredString(this, "fb_share_as_promotion", network.getShareAs().getPromotion());
                    Utils.setStoredString(this, "fb_share_as_shoutout", network.getShareAs().getShoutout());
                } else if (network.getCode().contentEquals("tumblr") && network.getShareAs() != null) {
                    Utils.setStoredString(this, "tumblr_share_product", network.getShareAs().getProduct());
                    Utils.setStoredString(this, "tumblr_share_as_promotion", network.getShareAs().getPromotion());
                    Utils.setStoredString(this, "tumblr_share_as_shoutout", network.getShareAs().getShoutout());
                } else if (network.getCode().contentEquals("twitter") && network.getShareAs() != null) {
                    // Read by the twitter pages of the share and edit screens, as the networks screen stores them.
                    Utils.setStoredString(this, "twitter_share_product", network.getShareAs().getProduct());
                    Utils.setStoredString(this, "twitter_share_as_promotion", network.getShareAs().getPromotion());
                    Utils.setStoredString(this, "twitter_share_as_shoutout", network.getShareAs().getShoutout());
                }
                // The tumblr pages of the share and plan screens cap their fields at these ints.
                if (network.getCode().contentEquals("tumblr") && network.getLimit() != null) {
                    // Each tumblr limit is written only if the server sends it, so a partial limit
                    // object updates only the fields it carries.
                    if (network.getLimit().getPromotionalText() != null) {
                        Utils.setStoredInt(this, "tumblr_promotional_limit", network.getLimit().getPromotionalText());
                    }
                    if (network.getLimit().getTitle() != null) {
                        Utils.setStoredInt(this, "tumblr_title_limit", network.getLimit().getTitle());
                    }
                    if (network.getLimit().getImageCaption() != null) {
                        Utils.setStoredInt(this, "tumblr_caption_limit", network.getLimit().getImageCaption());
                    }
                    if (network.getLimit().getHashtags() != null) {
                        Utils.setStoredInt(this, "tumblr_hashtag_limit", network.getLimit().getHashtags());
                    }
                }
                // These four branches form one else-if chain, but each tests a different code, so
                // a network can match at most one of them. A twitter entry without template
                // defaults simply stores no hashtag limit.
                if (network.getCode().contentEquals("twitter") && network.getUserTemplateDefaults() != null && network.getUserTemplateDefaults().getTwitterHashtagLimit() != null) {
                    Utils.setStoredInt(this, "twitter_hashtag_limit", network.getUserTemplateDefaults().getTwitterHashtagLimit());
                } else if (network.getCode().contentEquals("tiktok") && network.getAuthorizationUrl() != null) {
                    Utils.setStoredString(this, "tiktok_authorization_url", network.getAuthorizationUrl());
                } else if (network.getCode().contentEquals("weheartit") && network.getLimit() != null && network.getLimit().getHashtags() != null) {
                    // Unlike most values, these two hashtag limits go into MyPreference rather
                    // than the Utils stored values.
                    myPreference.setheartHashtagLimit(network.getLimit().getHashtags());
                } else if (network.getCode().contentEquals("polyvore") && network.getLimit() != null && network.getLimit().getHashtags() != null) {
                    myPreference.setpolyvoreHashtagLimit(network.getLimit().getHashtags());
                }
            }
        }
        // A layout set whose server time differs from the stored one is fetched again on its next
        // use (the screens fetch while the sync flag is false).
        if (data.getCollage_x_templates() != null) {
            // Each layout set gets its own sync flag. For example, a set whose server time matches
            // the stored time keeps true, and one with a changed time becomes false.
            myPreference.setsynccollageXLayoutOneImages(isSynced(myPreference.getcollageXLayoutOneImages(), data.getCollage_x_templates().getLayoutOneImages()));
            myPreference.setsynccollageXLayoutTwoImages(isSynced(myPreference.getcollageXLayoutTwoImages(), data.getCollage_x_templates().getLayoutTwoImages()));
            myPreference.setsynccollageXLayoutThreeImages(isSynced(myPreference.getcollageXLayoutThreeImages(), data.getCollage_x_templates().getLayoutThreeImages()));
            myPreference.setsynccollageXLayoutFourImages(isSynced(myPreference.getcollageXLayoutFourImages(), data.getCollage_x_templates().getLayoutFourImages()));
        }
        if (data.getSale() != null) {
            // The store and generic/product layouts follow the same rule as the collage sets
            // above.
            myPreference.setsyncStoreLayoutTwoImages(isSynced(myPreference.getstoreLayoutTwoImages(), data.getSale().getStoreLayoutTwoImages()));
            myPreference.setsyncStoreLayoutThreeImages(isSynced(myPreference.getstoreLayoutThreeImages(), data.getSale().getStoreLayoutThreeImages()));
            myPreference.setsyncGenericLayout(isSynced(myPreference.getGenericLayout(), data.getSale().getGenericLayout()));
            myPreference.setsyncProductLayout(isSynced(myPreference.getProductLayout(), data.getSale().getProductLayout()));
        }
    }

    private boolean isSynced(String storedTime, Integer serverTime) {
        // Returns true when the server sent no time, since there is nothing to compare. It returns
        // false when the stored time is null or empty, whatever the server sent, and otherwise
        // true only if the stored text equals Utils.getUpdateTime(serverTime).
        return serverTime == null || (storedTime != null && storedTime.length() > 0 && storedTime.contentEquals(Utils.getUpdateTime(serverTime)));
    }

    /**
     * Stores each network's rolling-share settings as the JSON the share screens parse back into
     * RollingChannelConfig, under "<network>_<kind>_rolling".
     */
    private void storeRolling(ShoutoutRollingShareConfig config, String kind) {
        if (config == null) {
            // A missing config leaves every stored rolling value of that kind unchanged.
            return;
        }
        Gson gson = new Gson();
        // The two arrays are index-aligned; for example, configs[1] (facebook page) is stored
        // under "fbpage_<kind>_rolling", so their order must match.
        RollingChannelConfig[] configs = {config.getInstagram(), config.getFacebookPage(), config.getTwitter(), config.getPinterest(), config.getTumblr()};
        String[] names = {"instagram", "fbpage", "twitter", "pinterest", "tumblr"};
        for (int i = 0; i < configs.length; i++) {
            // Networks without a config are skipped and keep their previous JSON.
            if (configs[i] != null) {
                Utils.setStoredString(this, names[i] + "_" + kind + "_rolling", gson.toJson(configs[i]));
            }
        }
    }

    /**
     * The time-zone list is kept for the scheduling screens. Home opens whether or not it loads.
     */
    private void getTimeZones() {
        SignInApi signInApi = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // This is the last request before Home, and it is only reached after a successful profile
        // load.
        signInApi.getUserTimeZoneList("1", myPreference.getAuthorisationToken()).enqueue(new Callback<TimeZoneListResponse>() {
            @Override
            public void onResponse(Call<TimeZoneListResponse> call, Response<TimeZoneListResponse> response) {
                try {
                    // A null body or null response data throws and is caught below, so a bad reply
                    // only means the list is not refreshed.
                    if (response.isSuccessful() && response.body().getErrorCode() == 0) {
                        // Read back by Utils.loadUserTimeZone.
                        Utils.storeSaleLayout(SplashActivity.this, response.body().getResponseData().getTimezones(), "timezone_list");
                    }
                } catch (Exception e) {
                    Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                }
                // Placed after the try/catch so that Home opens on success, on an error code and
                // on an exception alike.
                openHome();
            }

            @Override
            public void onFailure(Call<TimeZoneListResponse> call, Throwable t) {
                // A failed request also opens Home, so a missing time-zone list never blocks the
                // launch.
                openHome();
            }
        });
    }

    private void openHome() {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        // The extras include any deep link merged in by onCreate, which Home then receives.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from Home does not return here
        // and repeat the profile load.
        finish();
    }
}
