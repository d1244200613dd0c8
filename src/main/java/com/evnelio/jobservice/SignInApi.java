/*
 * Describes, as Retrofit annotations, the HTTP requests the app makes: sign-in and logout,
 * dashboards and notifications, stock and sale images, sales and shout-outs, templates, hashtags,
 * channel links, store and blog imports, shop sign-ins, video and GIF jobs, promoq entries, and a
 * few GIF searches. A Retrofit instance turns the interface into an object whose methods each
 * return an unsent Call; nothing goes over the network until the caller runs execute or enqueue on
 * it. The app code and token are passed as arguments on every call rather than set once. Most
 * calls hand back a raw ResponseBody for the caller to parse, while the rest name a model class
 * and rely on a converter registered on that Retrofit instance.
 */
package com.evnelio.jobservice;

import com.evnelio.model.ConnectChannelModel;
import com.evnelio.model.FeatureRequestDefaultResponse;
import com.evnelio.model.Promotions.PromotionResponse;
import com.evnelio.model.SignIn;
import com.evnelio.model.SimpleResponse;
import com.evnelio.model.UserHastagList.CreateHashtagList;
import com.evnelio.model.UserHastagList.UserHashtagList;
import com.evnelio.model.UserProfile.ProfileUser;
import com.evnelio.model.UserTimezone.TimeZoneListResponse;
import com.evnelio.model.reviews.ReviewThemeResponse;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.OPTIONS;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * This is the Retrofit service for the app's backend calls, plus a few third-party media searches.
 * Every path is relative with no leading slash, so it is appended to the base URL's path, and
 * Retrofit requires that base URL to end in "/". Nearly every call sends the x-evnelio-app-code
 * header, and calls made for a signed-in user also send an app token; the mixed casing of header
 * names does not matter in HTTP. Null handling follows Retrofit:
 */
public interface SignInApi {
    /**
     * The credentials go out as an application/x-www-form-urlencoded body, and Retrofit
     * form-encodes each value, so the caller passes the password as plain text. A null argument
     * drops its field from the form rather than sending it empty. The SignIn result can only be
     * built if the Retrofit instance has a converter that can read that model.
     */
    @POST("authenticate")
    @FormUrlEncoded
    Call<SignIn> getLogin(@Header("x-evnelio-app-code") String nAppcode, @Field("email") String nConsumerUserId, @Field("password") String nConsumerPassword, @Field("deviceToken") String nDeviceToken, @Field("devicePlatform") String nDevicePlatform, @Field("tokenType") String token);

    /**
     * This posts to the same authenticate path without email or password fields. The existing app
     * token goes in the X-Evnelio-App-Token header, along with the device details.
     */
    @POST("authenticate")
    @FormUrlEncoded
    Call<SignIn> getLoginWithAccessToken(@Header("x-evnelio-app-code") String nAppcode, @Header("X-Evnelio-App-Token") String nAppToken, @Field("deviceToken") String nDeviceToken, @Field("devicePlatform") String nDevicePlatform, @Field("tokenType") String nTokenType);

    /**
     * This takes no token argument, only the app code, and sends the email as its single form
     * field. The reply stays a raw ResponseBody that the caller reads and interprets.
     */
    @POST("reset_password")
    @FormUrlEncoded
    Call<ResponseBody> getResetPswrd(@Header("x-evnelio-app-code") String nAppcode, @Field("email") String nConsumerUserId);

    /**
     * This sends both headers plus the deviceToken and devicePlatform fields that the sign-in
     * calls also send. A null device field is left out of the form. The reply is parsed into
     * SimpleResponse.
     */
    @POST("logout")
    @FormUrlEncoded
    Call<SimpleResponse> getLogOut(@Header("x-evnelio-app-code") String nAppcode,
                                   @Header("X-Evnelio-App-Token") String nAppToken,
                                   @Field("deviceToken") String deviceToken,
                                   @Field("devicePlatform") String devicePlatform);

    /**
     * The whole overview travels as one form value, so any structure inside it has to be flattened
     * into that String by the caller before the call.
     */
    @POST("user/device_overview/update")
    @FormUrlEncoded
    Call<SimpleResponse> getdeviceOverview(@Header("x-evnelio-app-code") String nAppcode,
                                   @Header("X-Evnelio-App-Token") String nAppToken,
                                   @Field("overview") String overview);

    /**
     * This posts to the same user/dashboard path as getAdvanceDashBaord and differs only in
     * sending two fields. page_number is a String, so the caller formats it, for example "1".
     */
    @POST("user/dashboard")
    @FormUrlEncoded
    Call<ResponseBody> getUserDashBaord(@Header("x-evnelio-app-code") String nAppcode,
                                   @Header("X-Evnelio-App-Token") String nAppToken,
                                   @Field("page_number") String pageNumber,
                                   @Field("keywords") String keywords);

    /**
     * The ids go out as one form value. Retrofit repeats a field only when the argument is an
     * Iterable or array, so any list must already be joined into this String.
     */
    @POST("notification/remove")
    @FormUrlEncoded
    Call<ResponseBody> getRemoveNotification(@Header("x-evnelio-app-code") String nAppcode,
                                        @Header("X-Evnelio-App-Token") String nAppToken,
                                        @Field("notification_ids") String id);

    /**
     * On a GET the page goes in the query string rather than a body. For example, page "2" yields
     * list_unread_notifications?page_number=2, and a null page drops the parameter entirely.
     */
    @GET("list_unread_notifications")
    Call<ResponseBody> getMissedNotifications(@Header("x-evnelio-app-code") String nAppcode,
                                                    @Header("X-Evnelio-App-Token") String nAppToken,
                                              @Query("page_number") String pageNumber);

    /**
     * This uses the same header and paging pattern as getMissedNotifications against
     * web_notifications. A null pageNumber leaves the URL with no query.
     */
    @GET("web_notifications")
    Call<ResponseBody> getUserAlerts(@Header("x-evnelio-app-code") String nAppcode,
                                           @Header("X-Evnelio-App-Token") String nAppToken,
                                     @Query("page_number") String pageNumber);

    /**
     * Each of the three queries is left out when null. A call with page "1" and null saleType and
     * filter therefore becomes sale/index?page_number=1.
     */
    @GET("sale/index")
    Call<ResponseBody> getStandardUserSale(@Header("x-evnelio-app-code") String nAppcode,
                                     @Header("X-Evnelio-App-Token") String nAppToken,
                                           @Query("page_number") String pageNumber,
                                           @Query("saleType") String saleType,
                                           @Query("filter") String filter);

    /**
     * The id fills one path segment and Retrofit percent-encodes it, so a slash inside it cannot
     * add segments. A null id makes Retrofit throw when this method is called instead of returning
     * a Call. Here the id is the last argument.
     */
    @GET("sale/{id}/backgrounds")
    Call<ResponseBody> getThemeBackGrounds(@Header("x-evnelio-app-code") String nAppcode,
                                                 @Header("X-Evnelio-App-Token") String nAppToken,
                                           @Path("id") String id);

    /**
     * This is the wider user/dashboard post, and Retrofit drops null fields. With only page_number
     * and keywords set, it sends the same body as getUserDashBaord.
     */
    @POST("user/dashboard")
    @FormUrlEncoded
    Call<ResponseBody> getAdvanceDashBaord(@Header("x-evnelio-app-code") String nAppcode,
                                           @Header("X-Evnelio-App-Token") String nAppToken,
                                           @Field("page_number") String pageNumber,
                                           @Field("page_size") String pageSize,
                                           @Field("keywords") String keywords,
                                           @Field("channel_code") String channel_code,
                                           @Field("status_code") String status_code,
                                           @Field("sort_order") String sort_order,
                                           @Field("category") String category);

    /**
     * The query names here are page and size, not the page_number and page_size used elsewhere.
     * Arguments bind by position, and every one is a String, so swapping page and size compiles
     * and sends the wrong values.
     */
    @GET("activities")
    Call<ResponseBody> getNewUserActivity(@Header("x-evnelio-app-code") String nAppcode,
                                          @Header("X-Evnelio-App-Token") String nAppToken,
                                          @Query("tab") String tab,
                                          @Query("page") String pageNumber,
                                          @Query("size") String size,
                                          @Query("incl_tt") String incl_tt,
                                          @Query("channel") String channel);

    /**
     * This sends the same three paging fields as getAdvanceDashBaord, to user/product_images, and
     * each one is a String the caller formats.
     */
    @POST("user/product_images")
    @FormUrlEncoded
    Call<ResponseBody> getImageDashboard(@Header("x-evnelio-app-code") String nAppcode,
                                              @Header("X-Evnelio-App-Token") String nAppToken,
                                              @Field("page_number") String pageNumber,
                                              @Field("page_size") String pageSize,
                                              @Field("keywords") String keywords);

    /**
     * The item is named by sid plus a type field, and the reply is parsed into SimpleResponse. A
     * null type is dropped from the form rather than sent as an empty value.
     */
    @POST("user/stock/remove")
    @FormUrlEncoded
    Call<SimpleResponse> getRemoveImage(@Header("x-evnelio-app-code") String nAppcode,
                                           @Header("X-Evnelio-App-Token") String nAppToken,
                                           @Field("sid") String sid,
                                           @Field("type") String type);

    /**
     * Both parameters ride in the URL and no body is sent. A null one is omitted, so with both
     * null the request is plain user/stock/new.
     */
    @GET("user/stock/new")
    Call<ResponseBody> getImageURL(@Header("x-evnelio-app-code") String nAppcode,
                                   @Header("X-Evnelio-App-Token") String nAppToken,
                                   @Query("stock_format") String stock_format,
                                   @Query("stock_type") String stock_type);

    /**
     * All four values are form fields, so a long image_data string makes the request body larger,
     * not the URL. This call sends text fields only and carries no multipart file part.
     */
    @POST("user/stock/create")
    @FormUrlEncoded
    Call<ResponseBody> getImageConfrmtn(@Header("x-evnelio-app-code") String nAppcode,
                                   @Header("X-Evnelio-App-Token") String nAppToken,
                                        @Field("key") String key,
                                        @Field("sid") String sid,
                                        @Field("stock_type") String stock_type,
                                        @Field("image_data") String image_data);

    /**
     * This names the stock item by user_stock_id, whereas getRemoveImage names it by sid. draft is
     * a String, so the caller picks its text form.
     */
    @POST("user/stock/update")
    @FormUrlEncoded
    Call<ResponseBody> getUpdateImage(@Header("x-evnelio-app-code") String nAppcode,
                                        @Header("X-Evnelio-App-Token") String nAppToken,
                                      @Field("user_stock_id") String user_stock_id,
                                      @Field("draft") String draft);


    /**
     * This GET sends nothing but the two headers. Being a GET, it cannot carry a body.
     */
    @GET("user/logo/remove")
    Call<ResponseBody> getLogoRemove(@Header("x-evnelio-app-code") String nAppcode,
                                 @Header("X-Evnelio-App-Token") String nAppToken);

    /**
     * The Java names differ from the names sent: key goes out as s3Key and image_data as url.
     * Callers pass values in declaration order, so the order is key, sid, then url.
     */
    @POST("user/logo/create")
    @FormUrlEncoded
    Call<ResponseBody> getLogoImageConfrmtn(@Header("x-evnelio-app-code") String nAppcode,
                                        @Header("X-Evnelio-App-Token") String nAppToken,
                                        @Field("s3Key") String key,
                                        @Field("sid") String sid,
                                        @Field("url") String image_data);

    /**
     * The shout_out argument is sent under the field name titbit. sale is a single String field,
     * so any structured sale data has to be serialized by the caller first.
     */
    @POST("sale/create")
    @FormUrlEncoded
    Call<ResponseBody> getPostSale(@Header("x-evnelio-app-code") String nAppcode,
                                   @Header("X-Evnelio-App-Token") String nAppToken,
                                   @Field("sale") String sale,
                                   @Field("titbit") String shout_out);

    /**
     * This uses the same sid field name as getRemoveImage but posts to user_sale_photo/remove. The
     * reply is parsed into SimpleResponse.
     */
    @POST("user_sale_photo/remove")
    @FormUrlEncoded
    Call<SimpleResponse> getRemovePromotionImage(@Header("x-evnelio-app-code") String nAppcode,
                                                 @Header("X-Evnelio-App-Token") String nAppToken,
                                                 @Field("sid") String sid);

    /**
     * The argument named sid is sent as user_sale_id, and it is the only field in the form.
     */
    @POST("sale/delete")
    @FormUrlEncoded
    Call<ResponseBody> getRemovePromotion(@Header("x-evnelio-app-code") String nAppcode,
                                          @Header("X-Evnelio-App-Token") String nAppToken,
                                          @Field("user_sale_id") String sid);

    /**
     * Here the path id is the first argument, before the headers, which is unlike
     * getThemeBackGrounds. A null id throws when the method is called, while a null page only
     * drops page_number.
     */
    @GET("sale/{id}/scheduled")
    Call<ResponseBody> getScheduledPromotn(@Path("id") String id,
                                           @Header("x-evnelio-app-code") String nAppcode,
                                           @Header("X-Evnelio-App-Token") String nAppToken,
                                           @Query("page_number") String pageNumber);

    /**
     * This takes only the path id and the two headers, with no query. For example, id "12"
     * requests sale/12/activity.
     */
    @GET("sale/{id}/activity")
    Call<ResponseBody> getPublishPromotnActivity(@Path("id") String id,
                                           @Header("x-evnelio-app-code") String nAppcode,
                                           @Header("X-Evnelio-App-Token") String nAppToken);

    /**
     * This is a one-field form post. Retrofit form-encodes titbit itself, so the caller passes the
     * text unescaped, and characters such as & or = cannot split it into extra fields.
     */
    @POST("shoutout/create")
    @FormUrlEncoded
    Call<ResponseBody> getPostShout(@Header("x-evnelio-app-code") String nAppcode,
                                    @Header("X-Evnelio-App-Token") String nAppToken,
                                    @Field("titbit") String titbit);

    /**
     * user_templates is one String field, so whatever it holds must already be a single string.
     * template_id and template_version are also plain Strings.
     */
    @POST("user_template/update")
    @FormUrlEncoded
    Call<ResponseBody> getUpdateTemplate(@Header("x-evnelio-app-code") String nAppcode,
                                    @Header("X-Evnelio-App-Token") String nAppToken,
                                    @Field("user_templates") String user_templates,
                                    @Field("template_id") String template_id,
                                    @Field("template_version") String template_version);

    @POST("user_template/{id}/set_as_default")
    @FormUrlEncoded
    Call<ResponseBody> getUpdateDefaultTemplate(@Path("id") String id,
                                         @Header("x-evnelio-app-code") String nAppcode,
                                         @Header("X-Evnelio-App-Token") String nAppToken,
                                         @Field("set_as_default") String set_as_default);

    /**
     * Neither a query nor a body is sent here, only the app code and token headers.
     */
    @GET("user/account_balance")
    Call<ResponseBody> getAccountBalance(@Header("x-evnelio-app-code") String nAppcode,
                                                @Header("X-Evnelio-App-Token") String nAppToken);

    /**
     * This is a GET to dashboard with one type query, separate from the user/dashboard form posts.
     * A null type sends plain dashboard.
     */
    @GET("dashboard")
    Call<ResponseBody> getDashBoard(@Header("x-evnelio-app-code") String nAppcode,
                                         @Header("X-Evnelio-App-Token") String nAppToken,
                                    @Query("type") String type);

    /**
     * The id fills the consumers/{id} segment, so id "42" requests consumers/42/identify. A null
     * id throws before any Call exists.
     */
    @GET("consumers/{id}/identify")
    Call<ResponseBody> getAvailableToSwitch(@Path("id") String id,
                                    @Header("x-evnelio-app-code") String nAppcode,
                                    @Header("X-Evnelio-App-Token") String nAppToken);

    /**
     * channels and page_type are form fields, and the product id sits in the path, so id "7" posts
     * to products/7/publish.
     */
    @POST("products/{id}/publish")
    @FormUrlEncoded
    Call<ResponseBody> getPostProduct(@Path("id") String id,
                                      @Header("x-evnelio-app-code") String nAppcode,
                                      @Header("X-Evnelio-App-Token") String nAppToken,
                                      @Field("channels") String channels,
                                      @Field("page_type") String page_type);

    /**
     * This uses the same channels field as getPostProduct plus edit_by_filter, but under
     * jobs/{id}/edit.
     */
    @POST("jobs/{id}/edit")
    @FormUrlEncoded
    Call<ResponseBody> getEditScheduleProduct(@Path("id") String id,
                                      @Header("x-evnelio-app-code") String nAppcode,
                                      @Header("X-Evnelio-App-Token") String nAppToken,
                                      @Field("channels") String channels,
                                      @Field("edit_by_filter") String edit_by_filter);

    /**
     * This shares shoutout/push_to_shop with getPushToShopBigCommerce. Because Retrofit drops null
     * fields, calling getPushToShopBigCommerce with a null titbit_id sends the same body as this
     * call.
     */
    @POST("shoutout/push_to_shop")
    @FormUrlEncoded
    Call<ResponseBody> getPushToShop(@Header("x-evnelio-app-code") String nAppcode,
                                     @Header("X-Evnelio-App-Token") String nAppToken,
                                      @Field("user_stock_id") String user_stock_id);

    /**
     * This sends the same path and user_stock_id as getPushToShop and adds titbit_id.
     */
    @POST("shoutout/push_to_shop")
    @FormUrlEncoded
    Call<ResponseBody> getPushToShopBigCommerce(@Header("x-evnelio-app-code") String nAppcode,
                                     @Header("X-Evnelio-App-Token") String nAppToken,
                                     @Field("user_stock_id") String user_stock_id,
                                                @Field("titbit_id") String titbit_id);

    /**
     * The argument named nPageNumber goes out as the ts query, not as page_number. show_titbit is
     * a second query that is omitted when null.
     */
    @GET("planner")
    Call<ResponseBody> getPlannerFeed(@Header("x-evnelio-app-code") String nAppcode,
                                              @Header("X-Evnelio-App-Token") String nAppToken,
                                              @Query("ts") String nPageNumber,
                                      @Query("show_titbit") String show_titbit);

    /**
     * The shout id goes in the path, while the new titbit text and edit_by_filter go in the form.
     * This mirrors the field pairing of getEditScheduleProduct.
     */
    @POST("shoutout/{id}/edit")
    @FormUrlEncoded
    Call<ResponseBody> getEditShout(@Path("id") String id,
                                      @Header("x-evnelio-app-code") String nAppcode,
                                      @Header("X-Evnelio-App-Token") String nAppToken,
                                      @Field("titbit") String titbit,
                                    @Field("edit_by_filter") String edit_by_filter);

    /**
     * Both entity and id fill path segments. For example, entity "a" and id "5" give a/5/remove,
     * and each value is percent-encoded, so neither can carry a slash into the path. A null in
     * either throws, while the two filters are queries that drop out when null.
     */
    @GET("{entity}/{id}/remove")
    Call<ResponseBody> getRemoveSchedule(@Path("entity") String entity,
                                         @Path("id") String id,
                                  @Header("x-evnelio-app-code") String nAppcode,
                                  @Header("X-Evnelio-App-Token") String nAppToken,
                                         @Query("edit_by_filter") String edit_by_filter,
                                         @Query("channel_code") String channel_code);

    /**
     * The ticket id travels in the form body as id, not in the path.
     */
    @POST("support_tickets/update")
    @FormUrlEncoded
    Call<ResponseBody> getUpdateSupport(@Header("x-evnelio-app-code") String nAppcode,
                                 @Header("X-Evnelio-App-Token") String nAppToken,
                                        @Field("id") String id);

    /**
     * The video id fills the path segment, but it is the last argument, after both headers. A null
     * id throws when the method is called.
     */
    @GET("videos/{id}/status")
    Call<ResponseBody> getVideoStatus(@Header("x-evnelio-app-code") String nAppcode,
                                        @Header("X-Evnelio-App-Token") String nAppToken,
                                      @Path("id") String id);

    /**
     * video_options is a single form String, so any options structure has to be flattened into it
     * by the caller.
     */
    @POST("videos/create")
    @FormUrlEncoded
    Call<ResponseBody> getCreateVideo(@Header("x-evnelio-app-code") String nAppcode,
                               @Header("X-Evnelio-App-Token") String nAppToken,
                                      @Field("video_options") String video_options);

    /**
     * This GET takes no parameters and sends only the two headers.
     */
    @GET("videos/templates")
    Call<ResponseBody> getVideoTemplate(@Header("x-evnelio-app-code") String nAppcode,
                                              @Header("X-Evnelio-App-Token") String nAppToken);

    @POST("autopilot/task/{id}")
    Call<ResponseBody> getUpdateAutopilotStatus(@Path("id") String id,
                                     @Header("x-evnelio-app-code") String nAppcode,
                                     @Header("X-Evnelio-App-Token") String nAppToken,
                                     @Body RequestBody body);

    /**
     * This has the same shape as getUpdateAutopilotStatus, with the id first and a caller-built
     * RequestBody, but under smart_queue/task/{id}.
     */
    @POST("smart_queue/task/{id}")
    Call<ResponseBody> getUpdateSmartQStatus(@Path("id") String id,
                                     @Header("x-evnelio-app-code") String nAppcode,
                                     @Header("X-Evnelio-App-Token") String nAppToken,
                                     @Body RequestBody body);

    /**
     * Paging uses the page_number and page_size queries, and a null page_size leaves that query
     * out of the URL.
     */
    @GET("products/reviews")
    Call<ResponseBody> getUserReview(@Header("x-evnelio-app-code") String nAppcode,
                                       @Header("X-Evnelio-App-Token") String nAppToken,
                                       @Query("page_number") String pageNumber,
                                       @Query("page_size") String pageSize);

    /**
     * The reply is parsed into UserHashtagList, so the Retrofit instance needs a converter that
     * can read it. The other hashtag reads in this interface return raw bodies.
     */
    @GET("hashtags/list")
    Call<UserHashtagList> getUserHashtag(@Header("x-evnelio-app-code") String nAppcode,
                                        @Header("X-Evnelio-App-Token") String nAppToken);

    /**
     * This is a parameterless GET, and the caller parses the raw body.
     */
    @GET("hashtags/categories/map")
    Call<ResponseBody> getHashtagCategoryMap(@Header("x-evnelio-app-code") String nAppcode,
                                         @Header("X-Evnelio-App-Token") String nAppToken);

    /**
     * A link is named by three form ids: uid, cid and hid. getDeleteHastagMap sends the same three
     * fields to the same path with DELETE.
     */
    @POST("categories/hashtags")
    @FormUrlEncoded
    Call<ResponseBody> getCreateHastagMap(@Header("x-evnelio-app-code") String nAppcode,
                                                  @Header("X-Evnelio-App-Token") String nAppToken,
                                          @Field("uid") String uid,
                                          @Field("cid") String cid,
                                          @Field("hid") String hid);

    @HTTP(hasBody = true, method = "DELETE", path = "categories/hashtags")
    @FormUrlEncoded
    Call<ResponseBody> getDeleteHastagMap(@Header("x-evnelio-app-code") String nAppcode,
                                          @Header("X-Evnelio-App-Token") String nAppToken,
                                          @Field("uid") String uid,
                                          @Field("cid") String cid,
                                          @Field("hid") String hid);

    /**
     * This sends five form fields, and any that is null is dropped. getDeleteMapCategory sends the
     * same five to the same path.
     */
    @POST("category/board")
    @FormUrlEncoded
    Call<ResponseBody> getCreateMapCategory(@Header("x-evnelio-app-code") String nAppcode,
                                          @Header("X-Evnelio-App-Token") String nAppToken,
                                            @Field("channel_code") String channel_code,
                                            @Field("board_type") String board_type,
                                            @Field("board_id") String board_id,
                                            @Field("category_id") String categoryId,
                                            @Field("channel_id") String channelid);

    @HTTP(hasBody = true, method = "DELETE", path = "category/board")
    @FormUrlEncoded
    Call<ResponseBody> getDeleteMapCategory(@Header("x-evnelio-app-code") String nAppcode,
                                            @Header("X-Evnelio-App-Token") String nAppToken,
                                            @Field("channel_code") String channel_code,
                                            @Field("board_type") String board_type,
                                            @Field("board_id") String board_id,
                                            @Field("category_id") String categoryId,
                                            @Field("channel_id") String channelid);


    /**
     * The four fields are plain form text. url is sent as a string, and no file part is attached.
     */
    @POST("feature_request/create")
    @FormUrlEncoded
    Call<ResponseBody> getCreateFeatureRequest(@Header("x-evnelio-app-code") String nAppcode,
                                                @Header("X-Evnelio-App-Token") String nAppToken,
                                                @Field("title") String title,
                                               @Field("description") String description,
                                               @Field("url") String url,
                                               @Field("category") String category);

    /**
     * The reply is parsed into FeatureRequestDefaultResponse by the converter on the Retrofit
     * instance.
     */
    @GET("feature_request/defaults")
    Call<FeatureRequestDefaultResponse> getFeatureDefaults(@Header("x-evnelio-app-code") String nAppcode,
                                               @Header("X-Evnelio-App-Token") String nAppToken);

    /**
     * This GET takes no query and follows the same naming pattern as getImageURL and
     * getSaleImageURL.
     */
    @GET("feature_request/new")
    Call<ResponseBody> getFeatureImageURL(@Header("x-evnelio-app-code") String nAppcode,
                                          @Header("X-Evnelio-App-Token") String nAppToken);

    /**
     * This GET takes no parameters, and the caller reads the raw body.
     */
    @GET("autopilot/defaults")
    Call<ResponseBody> getAutoPilotListDefaults(@Header("x-evnelio-app-code") String nAppcode,
                                                @Header("X-Evnelio-App-Token") String nAppToken);

    /**
     * type is a primitive int, so unlike the String queries elsewhere it can never be null and is
     * always sent. For example, 0 yields autopilot?type=0.
     */
    @GET("autopilot")
    Call<ResponseBody> getAutoPilotTypeList(@Header("x-evnelio-app-code") String nAppcode,
                                            @Header("X-Evnelio-App-Token") String nAppToken,
                                            @Query("type") int type);

    /**
     * Unlike getAutoPilotTypeList, this takes no type query, so the request is always plain
     * smart_queue.
     */
    @GET("smart_queue")
    Call<ResponseBody> getSmartQueueTypeList(@Header("x-evnelio-app-code") String nAppcode,
                                            @Header("X-Evnelio-App-Token") String nAppToken);

    /**
     * The reply is parsed as CreateHashtagList. getUpdateHashtagCloud sends status, set_as_default
     * and hash_tags to hashtag/{id}/update and expects the same model back.
     */
    @POST("hashtag/create")
    @FormUrlEncoded
    Call<CreateHashtagList> getCreateHashtag(@Header("x-evnelio-app-code") String nAppcode,
                                                @Header("X-Evnelio-App-Token") String nAppToken,
                                                @Field("name") String name,
                                               @Field("status") String status,
                                               @Field("set_as_default") String set_as_default,
                                             @Field("hash_tags") String hash_tags);

    /**
     * This posts the id plus hash_tags, and a null hash_tags leaves only id in the form.
     */
    @POST("hashtag/remove")
    @FormUrlEncoded
    Call<ResponseBody> getRemoveHashtag(@Header("x-evnelio-app-code") String nAppcode,
                                                @Header("X-Evnelio-App-Token") String nAppToken,
                                                @Field("id") String id,
                                        @Field("hash_tags") String hash_tags);

    /**
     * This shares hashtag/{id}/update with getUpdateHashtagCloud. The two differ only in the
     * fields they send, name here, and in the type they parse the reply into.
     */
    @POST("hashtag/{id}/update")
    @FormUrlEncoded
    Call<ResponseBody> getUpdateHashtagTitl(@Path("id") String id,
                                               @Header("x-evnelio-app-code") String nAppcode,
                                               @Header("X-Evnelio-App-Token") String nAppToken,
                                        @Field("name") String name);

    /**
     * This uses the same path as getUpdateHashtagTitl but sends status, set_as_default and
     * hash_tags. The reply is parsed as CreateHashtagList.
     */
    @POST("hashtag/{id}/update")
    @FormUrlEncoded
    Call<CreateHashtagList> getUpdateHashtagCloud(@Path("id") String id,
                                              @Header("x-evnelio-app-code") String nAppcode,
                                              @Header("X-Evnelio-App-Token") String nAppToken,
                                                  @Field("status") String status,
                                                  @Field("set_as_default") String set_as_default,
                                                  @Field("hash_tags") String hash_tags
                                               );

    /**
     * The channel value fills a path segment, so channel "x" posts to channel/x/connect.
     * profile_details is one form String, and the reply is parsed into ConnectChannelModel.
     */
    @POST("channel/{channel}/connect")
    @FormUrlEncoded
    Call<ConnectChannelModel> getConnectUserToChannel(@Path("channel") String channel,
                                                      @Header("x-evnelio-app-code") String nAppcode,
                                            @Header("X-Evnelio-App-Token") String nAppToken,
                                                      @Field("profile_details") String profile_details);

    /**
     * The shop_id argument is sent as id, while channel chooses the path segment.
     */
    @POST("channel/{channel}/disconnect")
    @FormUrlEncoded
    Call<ResponseBody> getDisConnectUserToChannel(@Path("channel") String channel,
                                                            @Header("x-evnelio-app-code") String nAppcode,
                                                            @Header("X-Evnelio-App-Token") String nAppToken,
                                                  @Field("id") String shop_id);

    /**
     * mediaType is sent as post_video_as_reel and shop_id as id. All six fields are Strings bound
     * by position, so a swapped argument goes out under another field name without any compile
     * error.
     */
    @POST("channel/{channel}/update_profile")
    @FormUrlEncoded
    Call<ResponseBody> getUpdateNetwork(@Path("channel") String channel,
                                            @Header("x-evnelio-app-code") String nAppcode,
                                            @Header("X-Evnelio-App-Token") String nAppToken,
                                      @Field("postAsImage") String postAsImage,
                                        @Field("postMultipleImages") String postMultipleImages,
                                        @Field("randomizeImages") String randomizeImages,
                                        @Field("post_video_as_reel") String mediaType,
                                        @Field("post_visibility") String post_visibility,
                                        @Field("id") String shop_id);

    /**
     * selected_collections is one form String, so several collections must be combined by the
     * caller. shop_id goes out as id.
     */
    @POST("channel/{channel}/update_collection")
    @FormUrlEncoded
    Call<ResponseBody> getUpdateCollection(@Path("channel") String channel,
                                        @Header("x-evnelio-app-code") String nAppcode,
                                        @Header("X-Evnelio-App-Token") String nAppToken,
                                        @Field("selected_collections") String selected_collections,
                                        @Field("id") String shop_id);

    /**
     * This GET takes no parameters and sends only the app code and token.
     */
    @GET("pricing")
    Call<ResponseBody> getPricingList(@Header("x-evnelio-app-code") String nAppcode,
                                            @Header("X-Evnelio-App-Token") String nAppToken);

    /**
     * There are five String form fields, and Retrofit form-encodes each, so values with reserved
     * characters need no escaping by the caller. A null field is dropped.
     */
    @POST("recharge")
    @FormUrlEncoded
    Call<ResponseBody> getRechargeUser(@Header("x-evnelio-app-code") String nAppcode,
                                       @Header("X-Evnelio-App-Token") String nAppToken,
                                       @Field("status") String status,
                                       @Field("type") String type,
                                       @Field("purchase") String purchase,
                                       @Field("token") String token,
                                       @Field("creation") String creation);

    /**
     * This sends only the app code, with no token. Six methods share shop/{id}/oauth_url and
     * differ only in their query parameters; this one adds shopName.
     */
    @GET("shop/{id}/oauth_url")
    Call<ResponseBody> getJumpsellerOauthURL(@Path("id") String id,
                                            @Header("x-evnelio-app-code") String nAppcode,
                                           @Query("shopName") String shopName);

    /**
     * This is the barest oauth_url request: only the path id and the app code, with no query.
     */
    @GET("shop/{id}/oauth_url")
    Call<ResponseBody> getEtsyOauthURL(@Path("id") String id,
                                             @Header("x-evnelio-app-code") String nAppcode);

    /**
     * This matches getEtsyOauthURL plus oauth_version. With a null version, it builds exactly the
     * same URL as getEtsyOauthURL.
     */
    @GET("shop/{id}/oauth_url")
    Call<ResponseBody> getEtsyV3OauthURL(@Path("id") String id,
                                       @Header("x-evnelio-app-code") String nAppcode,
                                       @Query("oauth_version") String oauthVersion);

    /**
     * This sends the app code only, without a token, and the id fills shop/{id}/marketplace.
     */
    @GET("shop/{id}/marketplace")
    Call<ResponseBody> getAmazonMarketPlaces(@Path("id") String id,
                                             @Header("x-evnelio-app-code") String nAppcode);

    /**
     * This adds the single marketplace_type query to the shared oauth_url path. A null value
     * yields the same URL as getEtsyOauthURL.
     */
    @GET("shop/{id}/oauth_url")
    Call<ResponseBody> getAmazonOauthURL(@Path("id") String id,
                                       @Header("x-evnelio-app-code") String nAppcode,
                                       @Query("marketplace_type") String marketplace_type);

    /**
     * The shop_id query is separate from the {id} path segment, and both are sent. For example, id
     * "b" and shop_id "3" give shop/b/oauth_url?shop_id=3.
     */
    @GET("shop/{id}/oauth_url")
    Call<ResponseBody> getBonanzaOauthURL(@Path("id") String id,
                                       @Header("x-evnelio-app-code") String nAppcode,
                                       @Query("shop_id") String shop_id);

    /**
     * shop_url, username and password are URL-encoded query parameters of a GET, so all three
     * become part of the request URL.
     */
    @GET("shop/{id}/oauth_url")
    Call<ResponseBody> getMagentoOauthURL(@Path("id") String id,
                                          @Header("x-evnelio-app-code") String nAppcode,
                                          @Query("shop_url") String shop_url,
                                          @Query("username") String username,
                                          @Query("password") String password);

    /**
     * Here id is a query parameter, while channel is the path segment.
     */
    @GET("channel/{channel}/creator_info")
    Call<ResponseBody> getChannelCreatorInfo(@Path("channel") String channel,
                                          @Header("x-evnelio-app-code") String nAppcode,
                                          @Header("X-Evnelio-App-Token") String nAppToken,
                                          @Query("id") String id);

    /**
     * All four queries are optional. For example, a null task_id with the others set leaves only
     * activity_type, page_number and channel_code in the URL.
     */
    @GET("user_feed/scheduled")
    Call<ResponseBody> getUserSchedules(@Header("x-evnelio-app-code") String nAppcode,
                                     @Header("X-Evnelio-App-Token") String nAppToken,
                                     @Query("activity_type") String activity_type,
                                     @Query("page_number") String page_number,
                                     @Query("channel_code") String channel_code,
                                        @Query("task_id") String task_id);

    /**
     * Coupons are paged through the page_number and page_size queries, which come in that order.
     */
    @GET("shop/coupons")
    Call<ResponseBody> getDiscountCoupons(@Header("x-evnelio-app-code") String nAppcode,
                                          @Header("X-Evnelio-App-Token") String nAppToken,
                                        @Query("page_number") String page_number,
                                          @Query("page_size") String page_size);

    /**
     * The GIF search and trending calls send no x-evnelio headers and pass their key as a query
     * parameter. Their relative paths resolve against the base URL of whichever Retrofit instance
     * created this interface. limit and offset are boxed Integers, so null leaves them out of the
     * URL.
     */
    @GET("gifs/search")
    Call<ResponseBody> getGIPHYSearch(@Query("q") String q,
                                                  @Query("api_key") String api_key,
                                                  @Query("limit") Integer limit,
                                                  @Query("offset") Integer offset);
    /**
     * Trending replaces the q search term with a rating query; the key, limit and offset handling
     * matches getGIPHYSearch.
     */
    @GET("gifs/trending")
    Call<ResponseBody> getGIPHYTrending(@Query("rating") String rating,
                                         @Query("api_key") String api_key,
                                         @Query("limit") Integer limit,
                                        @Query("offset") Integer offset);

    /**
     * Paging here uses an Integer count and a String cursor rather than an offset, and the
     * argument named offset is sent as cursor. No key or app headers are sent.
     */
    @GET("gfycats/search")
    Call<ResponseBody> getGfyCatSearch(@Query("search_text") String q,
                                    @Query("count") Integer count,
                                    @Query("cursor") String offset);
    /**
     * The argument names do not match what is sent: rating goes out as tagName, api_key as
     * gfyCount, and limit as cursor.
     */
    @GET("reactions/populated")
    Call<ResponseBody> getGfyCatTrending(@Query("tagName") String rating,
                                        @Query("gfyCount") Integer api_key,
                                        @Query("cursor") String limit);

    /**
     * The order is media_filter, q, key, limit, then pos. Paging uses the String pos rather than
     * an offset, and a null pos or limit is left out of the URL.
     */
    @GET("search")
    Call<ResponseBody> getTenorSearch(@Query("media_filter") String mediaFilter,
                                      @Query("q") String q,
                                             @Query("key") String api_key,
                                             @Query("limit") Integer limit,
                                             @Query("pos") String pos);
    /**
     * This matches getTenorSearch without the q term and resolves trending against the same base
     * URL.
     */
    @GET("trending")
    Call<ResponseBody> getTenorTrending(@Query("media_filter") String mediaFilter,
                                        @Query("key") String api_key,
                                        @Query("limit") Integer limit,
                                        @Query("pos") String pos);

    /**
     * This is the sale-photo counterpart of getImageURL and takes no query parameters.
     */
    @GET("user_sale_photo/new")
    Call<ResponseBody> getSaleImageURL(@Header("x-evnelio-app-code") String nAppcode,
                                          @Header("X-Evnelio-App-Token") String nAppToken);

    /**
     * The fields match getLogoImageConfrmtn, with key sent as s3Key and image_data as url, plus
     * theme_uid.
     */
    @POST("user_sale_photo/create")
    @FormUrlEncoded
    Call<ResponseBody> getSaleImageConfrmtn(@Header("x-evnelio-app-code") String nAppcode,
                                       @Header("X-Evnelio-App-Token") String nAppToken,
                                            @Field("s3Key") String key,
                                            @Field("sid") String sid,
                                            @Field("url") String image_data,
                                            @Field("theme_uid") String theme_uid);

    /**
     * This GET takes no parameters, and the caller parses the raw body.
     */
    @GET("gif_advance/defaults")
    Call<ResponseBody> getGifDefaults(@Header("x-evnelio-app-code") String nAppcode,
                                                    @Header("X-Evnelio-App-Token") String nAppToken);

    /**
     * The job is looked up by the sid query. A Retrofit Call runs only once, so repeated status
     * checks need fresh Calls or a clone.
     */
    @GET("gif_advance/status")
    Call<ResponseBody> getGifStatus(@Header("x-evnelio-app-code") String nAppcode,
                                    @Header("X-Evnelio-App-Token") String nAppToken,
                                    @Query("sid") String sid);

    /**
     * GET and POST share user/preferences: this call reads the preferences and
     * getCreateEmailPreference writes them.
     */
    @GET("user/preferences")
    Call<ResponseBody> getPreferenceDefaults(@Header("x-evnelio-app-code") String nAppcode,
                                    @Header("X-Evnelio-App-Token") String nAppToken);

    /**
     * preferences is one form String, so all preference data has to travel serialized in that
     * single value.
     */
    @POST("user/preferences")
    @FormUrlEncoded
    Call<ResponseBody> getCreateEmailPreference(@Header("x-evnelio-app-code") String nAppcode,
                                          @Header("X-Evnelio-App-Token") String nAppToken,
                                                @Field("preferences") String preferences);

    /**
     * The reply is parsed into TimeZoneListResponse by the converter on the Retrofit instance.
     */
    @GET("timezones_list")
    Call<TimeZoneListResponse> getUserTimeZoneList(@Header("x-evnelio-app-code") String nAppcode,
                                                   @Header("X-Evnelio-App-Token") String nAppToken);

    /**
     * This GET takes no parameters and returns the raw template list body.
     */
    @GET("user_templates")
    Call<ResponseBody> getUserTemplateList(@Header("x-evnelio-app-code") String nAppcode,
                                                   @Header("X-Evnelio-App-Token") String nAppToken);

    /**
     * template_version is the only query. The show, duplicate and remove template calls send it as
     * well.
     */
    @GET("user_template/new")
    Call<ResponseBody> getCreateTemplate(@Header("x-evnelio-app-code") String nAppcode,
                                           @Header("X-Evnelio-App-Token") String nAppToken,
                                         @Query("template_version") String template_version);

    /**
     * The show, duplicate and remove calls all use GET with the id first and template_version
     * last. For example, id "4" requests user_template/4/show.
     */
    @GET("user_template/{id}/show")
    Call<ResponseBody> getShowTemplate(@Path("id") String id,
                                            @Header("x-evnelio-app-code") String nAppcode,
                                            @Header("X-Evnelio-App-Token") String nAppToken,
                                       @Query("template_version") String template_version);

    /**
     * The copy is requested with a GET, so no body is sent, and the version goes as a query.
     */
    @GET("user_template/{id}/duplicate")
    Call<ResponseBody> getDuplicateTemplate(@Path("id") String id,
                                       @Header("x-evnelio-app-code") String nAppcode,
                                       @Header("X-Evnelio-App-Token") String nAppToken,
                                            @Query("template_version") String template_version);

    /**
     * Removal is also a GET. A null template_version drops the query and leaves plain
     * user_template/{id}/remove.
     */
    @GET("user_template/{id}/remove")
    Call<ResponseBody> getRemoveTemplate(@Path("id") String id,
                                       @Header("x-evnelio-app-code") String nAppcode,
                                       @Header("X-Evnelio-App-Token") String nAppToken,
                                       @Query("template_version") String template_version);

    /**
     * Like getConnectUserToChannel, the reply is parsed into ConnectChannelModel, and shop_id is
     * sent as id.
     */
    @POST("channel/{channel}/refresh_collection")
    @FormUrlEncoded
    Call<ConnectChannelModel> getRefreshCollection(@Path("channel") String channel,
                                                         @Header("x-evnelio-app-code") String nAppcode,
                                                         @Header("X-Evnelio-App-Token") String nAppToken,
                                                   @Field("id") String shop_id);
    /**
     * All three fields are Strings, so the caller chooses their text form. The same getStatusOnly
     * field is also sent by getReviewSync and getStoreSync.
     */
    @POST("blog/import")
    @FormUrlEncoded
    Call<ResponseBody> getBlogSync(@Header("x-evnelio-app-code") String nAppcode,
                                   @Header("X-Evnelio-App-Token") String nAppToken,
                                   @Field("getStatusOnly") String getStatusOnly,
                                   @Field("blogId") String blogId,
                                   @Field("forced") String forced);

    /**
     * The argument named blogId is sent as the web field, while the path id fills the blog/{id}
     * segment.
     */
    @POST("blog/{id}/template_preview")
    @FormUrlEncoded
    Call<ResponseBody> getBlogTemplate(@Path("id") String id,
                                   @Header("x-evnelio-app-code") String nAppcode,
                                   @Header("X-Evnelio-App-Token") String nAppToken,
                                   @Field("web") String blogId);

    /**
     * On this GET, the argument named getStatusOnly is sent as the entity_type query.
     */
    @GET("product/{id}/template_preview")
    Call<ResponseBody> getProductTemplate(@Path("id") String id,
                                       @Header("x-evnelio-app-code") String nAppcode,
                                       @Header("X-Evnelio-App-Token") String nAppToken,
                                       @Query("entity_type") String getStatusOnly);

    /**
     * Two path segments come first, so "a" and "9" post to entity/a/9/cancel_schedule. The
     * argument named getStatusOnly is sent as the web field.
     */
    @POST("entity/{entitytype}/{entityId}/cancel_schedule")
    @FormUrlEncoded
    Call<ResponseBody> getCancelSchedules(@Path("entitytype") String entitytype,
                                          @Path("entityId") String entityId,
                                          @Header("x-evnelio-app-code") String nAppcode,
                                          @Header("X-Evnelio-App-Token") String nAppToken,
                                          @Field("web") String getStatusOnly);

    /**
     * Here entity and entityId go in the form, not the path. scheduledTime and timezone are
     * Strings, so their format is up to the caller.
     */
    @POST("planner/update_scheduled_time")
    @FormUrlEncoded
    Call<ResponseBody> getChangeScheduleTime(@Header("x-evnelio-app-code") String nAppcode,
                                          @Header("X-Evnelio-App-Token") String nAppToken,
                                          @Field("entity") String entity,
                                             @Field("entityId") String entityId,
                                             @Field("scheduledTime") String scheduledTime,
                                                @Field("timezone") String timezone);

    /**
     * The argument named endId is sent as channels, and entityId is a form field alongside the
     * path id.
     */
    @POST("planner/products/{id}/edit")
    @FormUrlEncoded
    Call<ResponseBody> getEditProduct(@Path("id") String id,
                                     @Header("x-evnelio-app-code") String nAppcode,
                                     @Header("X-Evnelio-App-Token") String nAppToken,
                                     @Field("entityId") String entityId,
                                     @Field("channels") String endId);

    /**
     * The product id is sent in the form body as id, not in the path.
     */
    @POST("product/images")
    @FormUrlEncoded
    Call<ResponseBody> getSpecificProductImage(@Header("x-evnelio-app-code") String nAppcode,
                                               @Header("X-Evnelio-App-Token") String nAppToken,
                                               @Field("id") String id);

    /**
     * This sends the same getStatusOnly field as getBlogSync and getStoreSync, with shopId going
     * out as shop_id.
     */
    @POST("products/reviews/import")
    @FormUrlEncoded
    Call<ResponseBody> getReviewSync(@Header("x-evnelio-app-code") String nAppcode,
                                   @Header("X-Evnelio-App-Token") String nAppToken,
                                   @Field("getStatusOnly") String getStatusOnly,
                                   @Field("shop_id") String shopId);

    /**
     * There are six String form fields, bound in declaration order: shopType, shopName,
     * getStatusOnly, shopId, us, forced. Any that is null is dropped.
     */
    @POST("shop/import")
    @FormUrlEncoded
    Call<ResponseBody> getStoreSync(@Header("x-evnelio-app-code") String nAppcode,
                                     @Header("X-Evnelio-App-Token") String nAppToken,
                                     @Field("shopType") String shopType,
                                     @Field("shopName") String shopName,
                                     @Field("getStatusOnly") String getStatusOnly,
                                     @Field("shopId") String shopId,
                                    @Field("us") String us,
                                    @Field("forced") String forced);
    /**
     * Ten sign-in methods share shop/{id}/auth. All of them send the app code only, with no token,
     * end with deviceToken, devicePlatform and tokenType, and parse SignIn; they differ in their
     * credential fields. Here the credential is one code field.
     */
    @POST("shop/{id}/auth")
    @FormUrlEncoded
    Call<SignIn> getLoginWithETSY(@Path("id") String id,
                                            @Header("x-evnelio-app-code") String nAppcode,
                                            @Field("code") String nCode,
                                  @Field("deviceToken") String nDeviceToken,
                                  @Field("devicePlatform") String nDevicePlatform,
                                  @Field("tokenType") String tokenType);

    /**
     * The credentials are shop_url, token and store_code, with the argument nToken going out as
     * token.
     */
    @POST("shop/{id}/auth")
    @FormUrlEncoded
    Call<SignIn> getLoginWithMagento(@Path("id") String id,
                                         @Header("x-evnelio-app-code") String nAppcode,
                                         @Field("shop_url") String shop_url,
                                         @Field("token") String nToken,
                                      @Field("store_code") String storeCode,
                                      @Field("deviceToken") String nDeviceToken,
                                      @Field("devicePlatform") String nDevicePlatform,
                                      @Field("tokenType") String tokenType);

    /**
     * This sign-in carries one credential field, data_user_id, before the three device fields.
     */
    @POST("shop/{id}/auth")
    @FormUrlEncoded
    Call<SignIn> getLoginWithWooCOmmerce(@Path("id") String id,
                                         @Header("x-evnelio-app-code") String nAppcode,
                                         @Field("data_user_id") String data_user_id,
                                         @Field("deviceToken") String nDeviceToken,
                                         @Field("devicePlatform") String nDevicePlatform,
                                         @Field("tokenType") String tokenType);

    /**
     * shop_user_id, timestamp, site_id and hmac are forwarded exactly as passed. No signature is
     * computed in this call.
     */
    @POST("shop/{id}/auth")
    @FormUrlEncoded
    Call<SignIn> getLoginWithWeebly(@Path("id") String id,
                                           @Header("x-evnelio-app-code") String nAppcode,
                                           @Field("shop_user_id") String shop_user_id,
                                    @Field("timestamp") String timestamp,
                                    @Field("site_id") String site_id,
                                    @Field("hmac") String hmac,
                                            @Field("deviceToken") String nDeviceToken,
                                            @Field("devicePlatform") String nDevicePlatform,
                                            @Field("tokenType") String tokenType);

    /**
     * store_id, email and password travel in the form body, and Retrofit form-encodes each value.
     */
    @POST("shop/{id}/auth")
    @FormUrlEncoded
    Call<SignIn> getLoginWithBonanza(@Path("id") String id,
                                    @Header("x-evnelio-app-code") String nAppcode,
                                    @Field("store_id") String store_id,
                                    @Field("email") String email,
                                    @Field("password") String password,
                                     @Field("deviceToken") String nDeviceToken,
                                     @Field("devicePlatform") String nDevicePlatform,
                                     @Field("tokenType") String tokenType);

    /**
     * This posts a single jwt field in place of the four fields that getLoginWithWeebly sends.
     */
    @POST("shop/{id}/auth")
    @FormUrlEncoded
    Call<SignIn> getLoginWithJWTWeebly(@Path("id") String id,
                                                @Header("x-evnelio-app-code") String nAppcode,
                                                @Field("jwt") String jwt,
                                       @Field("deviceToken") String nDeviceToken,
                                       @Field("devicePlatform") String nDevicePlatform,
                                       @Field("tokenType") String tokenType);

    /**
     * The argument named jwt is sent as code, the same field name that getLoginWithETSY uses.
     */
    @POST("shop/{id}/auth")
    @FormUrlEncoded
    Call<SignIn> getLoginWithJumpseller(@Path("id") String id,
                                       @Header("x-evnelio-app-code") String nAppcode,
                                       @Field("code") String jwt,
                                        @Field("deviceToken") String nDeviceToken,
                                        @Field("devicePlatform") String nDevicePlatform,
                                        @Field("tokenType") String tokenType);
    /**
     * nUserName is sent as shopName, nAccessToken as accessToken, and nScope as scope.
     */
    @POST("shop/{id}/auth")
    @FormUrlEncoded
    Call<SignIn> getLoginWithShopifyStore(@Path("id") String id,
                                        @Header("x-evnelio-app-code") String nAppcode,
                                        @Field("shopName") String nUserName,
                                        @Field("accessToken") String nAccessToken,
                                          @Field("scope") String nScope,
                                          @Field("deviceToken") String nDeviceToken,
                                          @Field("devicePlatform") String nDevicePlatform,
                                          @Field("tokenType") String tokenType);

    /**
     * Here nUserName is sent as shopId, whereas getLoginWithShopifyStore sends it as shopName.
     */
    @POST("shop/{id}/auth")
    @FormUrlEncoded
    Call<SignIn> getLoginWithEcwidStore(@Path("id") String id,
                                            @Header("x-evnelio-app-code") String nAppcode,
                                            @Field("shopId") String nUserName,
                                          @Field("accessToken") String nAccessToken,
                                        @Field("deviceToken") String nDeviceToken,
                                        @Field("devicePlatform") String nDevicePlatform,
                                        @Field("tokenType") String tokenType);

    /**
     * The credentials are selling_partner_id and oauth_code, followed by the three device fields.
     */
    @POST("shop/{id}/auth")
    @FormUrlEncoded
    Call<SignIn> getLoginWithAmazon(@Path("id") String id,
                                        @Header("x-evnelio-app-code") String nAppcode,
                                        @Field("selling_partner_id") String selling_partner_id,
                                        @Field("oauth_code") String oauth_code,
                                    @Field("deviceToken") String nDeviceToken,
                                    @Field("devicePlatform") String nDevicePlatform,
                                    @Field("tokenType") String tokenType);

    /**
     * The reply is parsed into SimpleResponse. instagram_app_installed is a String, so the caller
     * passes its text form.
     */
    @POST("instagram_intent")
    @FormUrlEncoded
    Call<SimpleResponse> getShoutIntentFire(@Header("x-evnelio-app-code") String nAppcode,
                                            @Header("X-Evnelio-App-Token") String nAppToken,
                                            @Field("entity") String entity,
                                      @Field("entityId") String entityId,
                                      @Field("instagram_app_installed") String instagram_app_installed,
                                      @Field("promotionalText") String promotionalText);

    /**
     * notification_id and channel_code are optional queries, and each is dropped when null.
     */
    @GET("channelwise_detail_eh")
    Call<ResponseBody> getShoutOutDetail(@Header("x-evnelio-app-code") String nAppcode,
                                            @Header("X-Evnelio-App-Token") String nAppToken,
                                         @Query("notification_id") String notification_id,
                                         @Query("channel_code") String channel_code);

    /**
     * sale_type is the only query, and the raw body is returned. getFabricPromotions and
     * getCollageXLayouts send the same query but parse typed models.
     */
    @GET("sale/tag/sections")
    Call<ResponseBody> getStandardPromotionTags(@Header("x-evnelio-app-code") String nAppcode,
                                            @Header("X-Evnelio-App-Token") String nAppToken,
                                                @Query("sale_type") String sale_type);

    /**
     * The reply is parsed into PromotionResponse, the same model that getCollageXLayouts uses.
     */
    @GET("sale/fabric/settings")
    Call<PromotionResponse> getFabricPromotions(@Header("x-evnelio-app-code") String nAppcode,
                                                @Header("X-Evnelio-App-Token") String nAppToken,
                                                @Query("sale_type") String sale_type);

    /**
     * This sends the same sale_type query and parses the same PromotionResponse as
     * getFabricPromotions, but from sale/collagex/v2/frames.
     */
    @GET("sale/collagex/v2/frames")
    Call<PromotionResponse> getCollageXLayouts(@Header("x-evnelio-app-code") String nAppcode,
                                                @Header("X-Evnelio-App-Token") String nAppToken,
                                                @Query("sale_type") String sale_type);

    /**
     * The reply is parsed into ReviewThemeResponse, paged by page_number then page_size.
     */
    @GET("products/reviews/themes")
    Call<ReviewThemeResponse> getReviewPromotions(@Header("x-evnelio-app-code") String nAppcode,
                                                @Header("X-Evnelio-App-Token") String nAppToken,
                                                  @Query("page_number") String pageNumber,
                                                  @Query("page_size") String page_size);
    /**
     * uploaded_sticker_allowed is a String query, and getUserStickersList sends it as well.
     */
    @GET("collage/defaults")
    Call<ResponseBody> getCollageDefault(@Header("x-evnelio-app-code") String nAppcode,
                                       @Header("X-Evnelio-App-Token") String nAppToken,
                                         @Query("uploaded_sticker_allowed") String uploaded_sticker_allowed);

    /**
     * Unlike getUserStickersList, this sends no query parameter.
     */
    @GET("user/stickers")
    Call<ResponseBody> getUserUploadedStickers(@Header("x-evnelio-app-code") String nAppcode,
                                               @Header("X-Evnelio-App-Token") String nAppToken);

    /**
     * This sends the same uploaded_sticker_allowed query as getCollageDefault, to stickers/list.
     */
    @GET("stickers/list")
    Call<ResponseBody> getUserStickersList(@Header("x-evnelio-app-code") String nAppcode,
                                                @Header("X-Evnelio-App-Token") String nAppToken,
                                           @Query("uploaded_sticker_allowed") String uploaded_sticker_allowed);

    /**
     * galleryId fills {id}. Here page_size comes before page_number, the reverse of the other
     * paged calls in this interface, so a positional mix-up silently swaps the two values.
     */
    @GET("photos/{id}/index")
    Call<ResponseBody> getEvnelioGalleryImages(@Path("id") String galleryId,
                                                   @Header("x-evnelio-app-code") String nAppcode,
                                                   @Header("X-Evnelio-App-Token") String nAppToken,
                                             @Query("page_size") String page_size,
                                             @Query("page_number") String page_number,
                                             @Query("draft") String draft);

    /**
     * This GET takes no parameters, and the caller parses the raw body.
     */
    @GET("professional_videos/defaults")
    Call<ResponseBody> getProfessionalVideoDefaults(@Header("x-evnelio-app-code") String nAppcode,
                                             @Header("X-Evnelio-App-Token") String nAppToken);

    /**
     * category is an optional query that is omitted when null.
     */
    @GET("professional_videos/templates")
    Call<ResponseBody> getProfessionalVideoTemplate(@Header("x-evnelio-app-code") String nAppcode,
                                                    @Header("X-Evnelio-App-Token") String nAppToken,
                                                    @Query("category") String category);

    /**
     * The argument named category is sent as the draft query.
     */
    @GET("professional_videos/index")
    Call<ResponseBody> getProfessionalVideoList(@Header("x-evnelio-app-code") String nAppcode,
                                                    @Header("X-Evnelio-App-Token") String nAppToken,
                                                    @Query("draft") String category);

    /**
     * The video is looked up by the sid query, just as getGifStatus does for gif_advance.
     */
    @GET("professional_videos/status")
    Call<ResponseBody> getProfessionalVideoStatus(@Header("x-evnelio-app-code") String nAppcode,
                                                @Header("X-Evnelio-App-Token") String nAppToken,
                                                @Query("sid") String sid);

    @POST("professional_videos")
    Call<ResponseBody> getCreateProfessionalVideo(@Header("x-evnelio-app-code") String nAppcode,
                                                @Header("X-Evnelio-App-Token") String nAppToken,
                                                @Body RequestBody body);

    /**
     * This posts a caller-built RequestBody to gif_advance/create, using X-Evnelio-App-Token
     * rather than the promoq token header.
     */
    @POST("gif_advance/create")
    Call<ResponseBody> getMAkeWEBGIF(@Header("x-evnelio-app-code") String nAppcode,
                                                @Header("X-Evnelio-App-Token") String nAppToken,
                                                @Body RequestBody body);

    /**
     * The promoq calls send the token under "x-evnelio-token", which is a different header name from
     * the "X-Evnelio-App-Token" used by most other calls. HTTP header names ignore case, but these
     * two names differ in their words, so a token passed to one group goes out under a different
     * header than the other group uses. OPTIONS sends no body. The same promoq path is also called
     * with GET and POST below.
     */
    @OPTIONS("promoq")
    Call<ResponseBody> getPromoQTemplates(@Header("x-evnelio-app-code") String nAppcode,
                                       @Header("x-evnelio-token") String nAppToken);

    /**
     * The static headers ask for JSON in both directions. Even though a GET has no body, Retrofit
     * still adds the declared Content-Type as a request header.
     */
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    @GET("promoq")
    Call<ResponseBody> getPromoQListing(@Header("x-evnelio-app-code") String nAppcode,
                                            @Header("x-evnelio-token") String nAppToken);

    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    @POST("promoq")
    Call<ResponseBody> getCreatePromoQ(@Header("x-evnelio-app-code") String nAppcode,
                                      @Header("x-evnelio-token") String nAppToken,
                                      @Body RequestBody body);

    /**
     * This is a PATCH with the id as the first argument. The static header relabels the body as
     * application/json.
     */
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    @PATCH("promoq/{id}")
    Call<ResponseBody> getUpdaatePromoQStatus(@Path("id") String nID,
                                               @Header("x-evnelio-app-code") String nAppcode,
                                               @Header("x-evnelio-token") String nAppToken,
                                               @Body RequestBody body);

    /**
     * category fills the path. The arguments channelId and evnelioImageId are sent as the cid and
     * oid queries.
     */
    @GET("promoq/create/{category}")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<ResponseBody> getPromoQCreate(@Path("category") String category,
                                                @Header("x-evnelio-app-code") String nAppcode,
                                                @Header("x-evnelio-token") String nAppToken,
                                                @Query("cid") String channelId,
                                       @Query("oid") String evnelioImageId);

    /**
     * The status is looked up by path id, using the x-evnelio-token header like the other promoq
     * calls.
     */
    @GET("promoq/{id}/status")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<ResponseBody> getPromoQStatus(@Path("id") String id,
                                           @Header("x-evnelio-app-code") String nAppcode,
                                           @Header("x-evnelio-token") String nAppToken);

    /**
     * This GET fetches one entry's edit details by path id, with the same JSON headers as the
     * other promoq reads.
     */
    @GET("promoq/{id}/edit")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<ResponseBody> getPromoQEditDetail(@Path("id") String id,
                                                        @Header("x-evnelio-app-code") String nAppcode,
                                                        @Header("x-evnelio-token") String nAppToken);

    /**
     * This uses the X-Evnelio-App-Token header, unlike the promoq calls, and sets no Content-Type
     * override, so the RequestBody's MediaType is used.
     */
    @POST("sale/wheel/promotion")
    Call<ResponseBody> getPromoQThemes(@Header("x-evnelio-app-code") String nAppcode,
                                             @Header("X-Evnelio-App-Token") String nAppToken,
                                             @Body RequestBody body);

    @GET("sale/promoq/themes")
    Call<ResponseBody> getPromoqTags(@Header("x-evnelio-app-code") String nAppcode,
                                         @Header("X-Evnelio-App-Token") String nAppToken);

    /**
     * The preview body is relabelled application/json and sent under x-evnelio-token.
     */
    @POST("promoq/preview")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<ResponseBody> getPromoQPreview(@Header("x-evnelio-app-code") String nAppcode,
                                                       @Header("x-evnelio-token") String nAppToken,
                                                       @Body RequestBody body);

    @POST("me/delete")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    Call<ResponseBody> getDeleteUser(@Header("x-evnelio-app-code") String nAppcode,
                                @Header("x-evnelio-token") String nAppToken,
                                       @Body Map<String, String> body);

    /**
     * type is the only query. A null type requests plain support/zendesk.
     */
    @GET("support/zendesk")
    Call<ResponseBody> getZendeskURL(@Header("x-evnelio-app-code") String nAppcode,
                                               @Header("X-Evnelio-App-Token") String nAppToken,
                                               @Query("type") String type);

    /**
     * The reply is parsed into ProfileUser by the converter on the Retrofit instance.
     */
    @GET("user/profile")
    Call<ProfileUser> getUserProfile(@Header("x-evnelio-app-code") String nAppcode,
                                     @Header("X-Evnelio-App-Token") String nAppToken);

}
