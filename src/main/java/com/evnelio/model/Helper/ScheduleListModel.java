/*
 * Holds one scheduled item as a flat, mutable set of values: a product reference and its media, a
 * shared date and time, and a block of settings for each platform prefix. Nothing is computed
 * here, and each accessor only returns or stores its field exactly as given, so any checking,
 * defaulting and cross-field consistency happens in the code that fills or reads the object.
 * Platform data is spread over parallel groups keyed by a name prefix (flag, time, timezone,
 * channel id, job id, appdate, apptime), so a new platform needs a field and accessor pair added
 * in each group.
 */
package com.evnelio.model.Helper;

import com.evnelio.model.ImagesOfProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no constructor, so Java supplies the public no-argument one, and every field starts at
 * its initializer or language default. It extends nothing and overrides neither equals nor
 * hashCode, so two instances holding identical values are still unequal and hash apart in sets and
 * maps. No method is synchronized, so an instance shared between threads needs coordination by its
 * callers.
 */
public class ScheduleListModel {

    /**
     * Plain int with no initializer, so it reads 0 until set; the setter accepts any int,
     * including negatives, without a range check.
     */
    private int channel_to_schedule;
    /**
     * The only scalar field with an explicit starting value: new ScheduleListModel().getType()
     * returns 1, while getChannel_to_schedule() on the same fresh object returns 0.
     */
    private int type = 1;
    private String name;
    private String product_id;
    /**
     * Kept apart from the images list, from selectedImage and from selected_images; setting one
     * never updates the others, so callers must keep them in step themselves.
     */
    private String image;
    /**
     * The date and time are opaque strings with no parsing or format check, and they are not
     * derived from or copied into the per-platform time, appdate or apptime fields.
     */
    private String date;
    private String time;
    private String video;
    /**
     * Starts as an empty ArrayList, so getImages() on a fresh object returns an empty list rather
     * than null; it becomes null only if setImages(null) is called.
     */
    private List<ImagesOfProduct> images = new ArrayList<>();


    /**
     * Each platform flag is a Boolean wrapper that starts as null, not false. Unboxing it, as in
     * if (model.getInstagram()), throws a NullPointerException on a fresh object, while
     * Boolean.TRUE.equals(model.getInstagram()) returns false in the same case.
     */
    private Boolean instagram;
    private Boolean wanelo;
    private Boolean keep;
    private Boolean facebookPage;
    private Boolean twitter;
    private Boolean pinterest;
    private Boolean facebook;
    private Boolean fancy;
    private Boolean weheartit;
    private Boolean thehunt;
    private Boolean polyvore;
    private Boolean shopcade;
    private Boolean juxtapost;
    private Boolean wheretoget;
    private Boolean kit;
    private Boolean youtube;

    /**
     * Stored as a plain string with no URL check. Despite its position it is not part of the time
     * group below it and has no link to pinterestURL's neighbours.
     */
    private String pinterestURL;
    /**
     * One time string per flag above, in the same order. Setting a flag to true does not require
     * or fill the matching time; a caller can set instagram to true and leave instagramtime null.
     */
    private String instagramtime;
    private String wanelotime;
    private String keeptime;
    private String facebookPagetime;
    private String twittertime;
    private String pinteresttime;
    private String facebooktime;
    private String fancytime;
    private String weheartittime;
    private String thehunttime;
    private String polyvoretime;
    private String shopcadetime;
    private String juxtaposttime;
    private String wheretogettime;
    private String kittime;
    private String youtubetime;


    /**
     * Timezone strings sit beside the time strings but are never combined with them here, so any
     * conversion of a time into a zone is left to the caller.
     */
    private String instagramtimezone;
    private String wanelotimezone;
    private String keeptimezone;
    private String facebookPagetimezone;
    private String twittertimezone;
    private String pinteresttimezone;
    private String facebooktimezone;
    private String fancytimezone;
    private String weheartittimezone;
    private String thehunttimezone;
    private String polyvoretimezone;
    private String shopcadetimezone;
    private String juxtaposttimezone;
    private String wheretogettimezone;
    private String kittimezone;
    private String youtubetimezone;


    /**
     * Channel ids are strings, whereas channel_to_schedule is an int; nothing ties the two
     * together or checks that an id exists when its flag is true.
     */
    private String instagram_channel_id;
    private String wanelo_channel_id;
    private String keep_channel_id;
    private String facebookPage_channel_id;
    private String twitter_channel_id;
    private String pinterest_channel_id;
    private String facebook_channel_id;
    private String fancy_channel_id;
    private String weheartit_channel_id;
    private String thehunt_channel_id;
    private String polyvore_channel_id;
    private String shopcade_channel_id;
    private String juxtapost_channel_id;
    private String wheretoget_channel_id;
    private String kit_channel_id;
    private String youtube_channel_id;


    /**
     * Job ids start null and are filled only through their setters; a null job id cannot be told
     * apart from one that was set to null on purpose.
     */
    private String instagramjobId;
    private String wanelojobId;
    private String keepjobId;
    private String facebookPagejobId;
    private String twitterjobId;
    private String pinterestjobId;
    private String facebookjobId;
    private String fancyjobId;
    private String weheartitjobId;
    private String thehuntjobId;
    private String polyvorejobId;
    private String shopcadejobId;
    private String juxtapostjobId;
    private String wheretogetjobId;
    private String kitjobId;
    private String youtubejobId;


    /**
     * The appdate strings are separate from the shared date field and from the per-platform time
     * strings; no accessor copies or derives one from another.
     */
    private String instagramappdate;
    private String waneloappdate;
    private String keepappdate;
    private String facebookPageappdate;
    private String twitterappdate;
    private String pinterestappdate;
    private String facebookappdate;
    private String fancyappdate;
    private String weheartitappdate;
    private String thehuntappdate;
    private String polyvoreappdate;
    private String shopcadeappdate;
    private String juxtapostappdate;
    private String wheretogetappdate;
    private String kitappdate;
    private String youtubeappdate;

    /**
     * The apptime strings pair with the appdate strings of the same prefix, but that pairing is
     * kept only by naming, not by code.
     */
    private String instagramapptime;
    private String waneloapptime;
    private String keepapptime;
    private String facebookPageapptime;
    private String twitterapptime;
    private String pinterestapptime;
    private String facebookapptime;
    private String fancyapptime;
    private String weheartitapptime;
    private String thehuntapptime;
    private String polyvoreapptime;
    private String shopcadeapptime;
    private String juxtapostapptime;
    private String wheretogetapptime;
    private String kitapptime;
    private String youtubeapptime;

    /**
     * Every tumblr field is gathered in this block instead of being split across the parallel
     * groups above, so searching one group for a tumblr value finds nothing; its flag, time,
     * channel id, timezone, job id, appdate and apptime are all here.
     */
    private Boolean tumblr;
    private String tumblrtime;
    private String tumblr_channel_id;
    private String tumblrtimezone;
    private String tumblrjobId;
    private String tumblrappdate;
    private String tumblrapptime;
    private String tumblrPromotionalText;
    private String tumblrTittle;
    private String tumblrShareAs;
    private String tumblrHashtag;
    private String tumblrCollection;
    private String tumblrURL;
    /**
     * The two rolling flags are Boolean wrappers and start null, while the two counts are ints and
     * start at 0, so a fresh object reports tumblrrollingTimes as 0 even though no one set it.
     */
    private Boolean tumblrhasRollingShares;
    private Boolean tumblrisRollingShares;
    private int tumblrrollingTimes;
    private int tumblrrollingEvery;


    /**
     * The unprefixed rolling group, separate from the per-platform rolling fields; changing it
     * does not change the tumblr, fbPage, twtr, pinterest, instagram, youtube or tiktok values.
     */
    private Boolean hasRollingShares;
    /**
     * Read and written through getRollingShares and setRollingShares rather than an accessor named
     * after the field.
     */
    private Boolean isRollingShares;
    /**
     * Primitive ints, so an unset count and an explicit 0 look the same to a reader, unlike the
     * Boolean flags whose null marks a value never set.
     */
    private int rollingTimes;
    private int rollingEvery;

    /**
     * Promotional text is kept per prefix, and fb and fbPage are distinct keys with separate
     * fields; setting one leaves the other unchanged.
     */
    private String waneloPromotionalText;
    private String pinterestPromotionalText;
    private String fbPagePromotionalText;
    private String fbPromotionalText;
    private String twitterPromotionalText;
    private String instagramPromotionalText;

    /**
     * Field and accessor names keep the spelling Tittle; renaming a field alone would leave its
     * getter and setter names unchanged, and renaming those changes the bean property names
     * callers use.
     */
    private String waneloTittle;
    private String keepTittle;
    private String fbPageTittle;
    private String fbPageShareAs;
    private String fbTittle;
    private String twitterShareAs;
    private String fbShareAs;
    /**
     * Unrelated to the title fields around it; it is a lone string with its own accessor pair.
     */
    private String batchId;

    private String fancyTittle;
    private String weHeartItTittle;
    private String huntTittle;
    private String shopcadeTittle;
    private String polyvoreTittle;
    private String pinterestTittle;
    /**
     * Descriptions exist only for the prefixes declared here; other prefixes store their text in
     * PromotionalText or Tittle fields instead.
     */
    private String shopcadeDescription;
    private String huntDescription;
    private String fancyDescription;
    private String weHeartItHashtag;
    private String polyvoreHashtag;


    /**
     * The IncludePrice flags are Boolean wrappers that start null; product_price and currency are
     * plain strings, so no number parsing, rounding or currency formatting happens in this class.
     */
    private Boolean fbPageIncludePrice;
    private Boolean twitterIncludePrice;
    private Boolean fbIncludePrice;
    private String product_price;
    private String currency;
    /**
     * These two fields use the prefix waneelo while every other field of that platform uses
     * wanelo, so a search for one spelling misses the other.
     */
    private String waneeloCollection;
    private String waneeloCategory;
    private String keepCollection;
    private String fbPageCollection;
    private String instagramCollection;
    /**
     * Board and section are independent strings; setting the section does not require a board.
     */
    private String pinterestBoard;
    private String pinterestSection;
    private String fancyCategory;
    /**
     * Holds a single string despite its name; nothing here splits or joins it as a list.
     */
    private String fancylist;
    private String weHeartItCollection;
    private String huntCollection;
    private String shopcadeCategory;
    private String shopcadelist;
    private String polyvoreCollection;

    private String juxtapostTittle;
    private String wheretogetTittle;
    private String kitTittle;

    private String juxtapostDescription;
    private String wheretogetDescription;
    private String kitDescription;

    private String juxtapostCollection;
    private String wheretogetCollection;
    private String wheretogetCategory;
    private String wheretogetTag;
    private String kitCollection;


    private String entity;
    /**
     * Starts as an empty ArrayList and is handed out by reference; depends_on below is a separate
     * single string, and neither is checked against the other.
     */
    private List<String> dependent = new ArrayList<>();
    private String depends_on;
    /**
     * A single string unrelated to the images and selected_images lists; updating one leaves the
     * others as they were.
     */
    private String selectedImage;

    private String youtubePromotionalText;
    private String youtubeTittle;
    private String youtubeHashtag;
    private String youtubeVideoCategory;
    private String youtubePostVisibility;
    private String youtubeCollection;
    /**
     * Unlike the tumblr, fbPage, twtr, pinterest and instagram groups, youtube has only the two
     * Boolean rolling flags and no times or every counts.
     */
    private Boolean youtubehasRollingShares;
    private Boolean youtubeisRollingShares;

    /*instagram post video as reel*/
    private Boolean instagramPostVideoAsReel;

    /**
     * Starts as an empty ArrayList, so getSelected_images() returns an empty list until replaced.
     */
    private List<String> selected_images = new ArrayList<>();

    /**
     * The tiktok fields, like tumblr's, are gathered here rather than added to the parallel groups
     * declared earlier.
     */
    private Boolean tiktok;
    private String tiktok_channel_id;
    private String tiktoktime;
    private String tiktoktimezone;
    private String tiktokappdate;
    private String tiktokapptime;
    private String tiktokjobId;
    /**
     * Only the two Boolean rolling flags exist for tiktok; there are no int counts for it.
     */
    private Boolean tiktokhasRollingShares;
    private Boolean tiktokisRollingShares;

    /**
     * Each option is a Boolean wrapper, so null (never set) and false are distinct states, and
     * code that unboxes them must handle null first.
     */
    private Boolean tiktokPostCommentAllowed;
    private Boolean tiktokPostDuetAllowed;
    private Boolean tiktokPostStitchAllowed;
    /**
     * Organic and brand content are two independent flags; nothing prevents both from being true
     * or both null at the same time.
     */
    private Boolean tiktokOrganicContent;
    private Boolean tiktokBrandContent;
    private String tiktokPromotionalText;
    private String tiktokPostVisibility;

    /**
     * Returns 1 on a fresh object because of the field initializer, not 0.
     */
    public int getType() {
        return type;
    }

    /**
     * Overwrites the initial 1 with any int, with no check on the value.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getPinterestURL() {
        return pinterestURL;
    }

    public void setPinterestURL(String pinterestURL) {
        this.pinterestURL = pinterestURL;
    }

    /**
     * Declared among the methods; field position in a Java class has no effect on initialization
     * order relative to methods, and it starts null like the other strings.
     */
    private String fbPageURL;

    public String getFbPageURL() {
        return fbPageURL;
    }

    public void setFbPageURL(String fbPageURL) {
        this.fbPageURL = fbPageURL;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * Returns the stored list itself, not a copy: after m.getImages().add(img),
     * m.getImages().size() is 1, so callers that change the returned list change this object.
     */
    public List<ImagesOfProduct> getImages() {
        return images;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list show through
     * getImages(), and passing null makes getImages() return null.
     */
    public void setImages(List<ImagesOfProduct> images) {
        this.images = images;
    }

    /**
     * Reads a field declared further down in the class; Java resolves instance fields by name
     * regardless of where they appear.
     */
    public Boolean getFbPagehasRollingShares() {
        return fbPagehasRollingShares;
    }

    public void setFbPagehasRollingShares(Boolean fbPagehasRollingShares) {
        this.fbPagehasRollingShares = fbPagehasRollingShares;
    }

    public Boolean getFbPageisRollingShares() {
        return fbPageisRollingShares;
    }

    public void setFbPageisRollingShares(Boolean fbPageisRollingShares) {
        this.fbPageisRollingShares = fbPageisRollingShares;
    }

    /**
     * Returns 0 when the count was never set, because the field is a primitive int.
     */
    public int getFbPagerollingTimes() {
        return fbPagerollingTimes;
    }

    public void setFbPagerollingTimes(int fbPagerollingTimes) {
        this.fbPagerollingTimes = fbPagerollingTimes;
    }

    public int getFbPagerollingEvery() {
        return fbPagerollingEvery;
    }

    public void setFbPagerollingEvery(int fbPagerollingEvery) {
        this.fbPagerollingEvery = fbPagerollingEvery;
    }

    /**
     * This group uses the prefix twtr while the other twitter fields use twitter, so both
     * spellings must be searched when tracing twitter settings.
     */
    public Boolean getTwtrhasRollingShares() {
        return twtrhasRollingShares;
    }

    public void setTwtrhasRollingShares(Boolean twtrhasRollingShares) {
        this.twtrhasRollingShares = twtrhasRollingShares;
    }

    public Boolean getTwtrisRollingShares() {
        return twtrisRollingShares;
    }

    public void setTwtrisRollingShares(Boolean twtrisRollingShares) {
        this.twtrisRollingShares = twtrisRollingShares;
    }

    public int getTwtrrollingTimes() {
        return twtrrollingTimes;
    }

    public void setTwtrrollingTimes(int twtrrollingTimes) {
        this.twtrrollingTimes = twtrrollingTimes;
    }

    public int getTwtrrollingEvery() {
        return twtrrollingEvery;
    }

    public void setTwtrrollingEvery(int twtrrollingEvery) {
        this.twtrrollingEvery = twtrrollingEvery;
    }

    /**
     * The pinterest rolling accessors follow the same shape as fbPage and twtr: two Boolean flags
     * that start null and two int counts that start at 0.
     */
    public Boolean getPinteresthasRollingShares() {
        return pinteresthasRollingShares;
    }

    public void setPinteresthasRollingShares(Boolean pinteresthasRollingShares) {
        this.pinteresthasRollingShares = pinteresthasRollingShares;
    }

    public Boolean getPinterestisRollingShares() {
        return pinterestisRollingShares;
    }

    public void setPinterestisRollingShares(Boolean pinterestisRollingShares) {
        this.pinterestisRollingShares = pinterestisRollingShares;
    }

    public int getPinterestrollingTimes() {
        return pinterestrollingTimes;
    }

    public void setPinterestrollingTimes(int pinterestrollingTimes) {
        this.pinterestrollingTimes = pinterestrollingTimes;
    }

    public int getPinterestrollingEvery() {
        return pinterestrollingEvery;
    }

    public void setPinterestrollingEvery(int pinterestrollingEvery) {
        this.pinterestrollingEvery = pinterestrollingEvery;
    }

    /**
     * Same four-field rolling shape as the pinterest group, with no link to the unprefixed
     * hasRollingShares group.
     */
    public Boolean getInstagramhasRollingShares() {
        return instagramhasRollingShares;
    }

    public void setInstagramhasRollingShares(Boolean instagramhasRollingShares) {
        this.instagramhasRollingShares = instagramhasRollingShares;
    }

    public Boolean getInstagramisRollingShares() {
        return instagramisRollingShares;
    }

    public void setInstagramisRollingShares(Boolean instagramisRollingShares) {
        this.instagramisRollingShares = instagramisRollingShares;
    }

    public int getInstagramrollingTimes() {
        return instagramrollingTimes;
    }

    public void setInstagramrollingTimes(int instagramrollingTimes) {
        this.instagramrollingTimes = instagramrollingTimes;
    }

    public int getInstagramrollingEvery() {
        return instagramrollingEvery;
    }

    public void setInstagramrollingEvery(int instagramrollingEvery) {
        this.instagramrollingEvery = instagramrollingEvery;
    }

    /**
     * The fbPage, twtr, pinterest and instagram rolling fields are declared here, after their
     * accessors; all eight Boolean fields start null and all eight int fields start 0.
     */
    private Boolean fbPagehasRollingShares;
    private Boolean fbPageisRollingShares;
    private int fbPagerollingTimes;
    private int fbPagerollingEvery;
    private Boolean twtrhasRollingShares;
    private Boolean twtrisRollingShares;
    private int twtrrollingTimes;
    private int twtrrollingEvery;
    private Boolean pinteresthasRollingShares;
    private Boolean pinterestisRollingShares;
    private int pinterestrollingTimes;
    private int pinterestrollingEvery;
    private Boolean instagramhasRollingShares;
    private Boolean instagramisRollingShares;
    private int instagramrollingTimes;
    private int instagramrollingEvery;

    public String getSelectedImage() {
        return selectedImage;
    }

    public void setSelectedImage(String selectedImage) {
        this.selectedImage = selectedImage;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Returns null on a fresh object because the field is a Boolean wrapper without an
     * initializer.
     */
    public Boolean getHasRollingShares() {
        return hasRollingShares;
    }

    public void setHasRollingShares(Boolean hasRollingShares) {
        this.hasRollingShares = hasRollingShares;
    }

    /**
     * Uses the property name rollingShares while the field is isRollingShares; under JavaBeans
     * naming, introspection sees a property called rollingShares, not isRollingShares.
     */
    public Boolean getRollingShares() {
        return isRollingShares;
    }

    /**
     * The parameter is named rollingShares, so it does not shadow the field isRollingShares and
     * the assignment needs no this qualifier.
     */
    public void setRollingShares(Boolean rollingShares) {
        isRollingShares = rollingShares;
    }

    public int getRollingTimes() {
        return rollingTimes;
    }

    public void setRollingTimes(int rollingTimes) {
        this.rollingTimes = rollingTimes;
    }

    public int getRollingEvery() {
        return rollingEvery;
    }

    public void setRollingEvery(int rollingEvery) {
        this.rollingEvery = rollingEvery;
    }

    public String getWaneloPromotionalText() {
        return waneloPromotionalText;
    }

    public void setWaneloPromotionalText(String waneloPromotionalText) {
        this.waneloPromotionalText = waneloPromotionalText;
    }

    public String getPinterestPromotionalText() {
        return pinterestPromotionalText;
    }

    public void setPinterestPromotionalText(String pinterestPromotionalText) {
        this.pinterestPromotionalText = pinterestPromotionalText;
    }

    public String getFbPagePromotionalText() {
        return fbPagePromotionalText;
    }

    public void setFbPagePromotionalText(String fbPagePromotionalText) {
        this.fbPagePromotionalText = fbPagePromotionalText;
    }

    public String getFbPromotionalText() {
        return fbPromotionalText;
    }

    public void setFbPromotionalText(String fbPromotionalText) {
        this.fbPromotionalText = fbPromotionalText;
    }

    public String getTwitterPromotionalText() {
        return twitterPromotionalText;
    }

    public void setTwitterPromotionalText(String twitterPromotionalText) {
        this.twitterPromotionalText = twitterPromotionalText;
    }

    public String getInstagramPromotionalText() {
        return instagramPromotionalText;
    }

    public void setInstagramPromotionalText(String instagramPromotionalText) {
        this.instagramPromotionalText = instagramPromotionalText;
    }

    /**
     * Returns the title exactly as stored; no trimming or length limit is applied anywhere in this
     * class.
     */
    public String getWaneloTittle() {
        return waneloTittle;
    }

    public void setWaneloTittle(String waneloTittle) {
        this.waneloTittle = waneloTittle;
    }

    public String getKeepTittle() {
        return keepTittle;
    }

    public void setKeepTittle(String keepTittle) {
        this.keepTittle = keepTittle;
    }

    public String getFbPageTittle() {
        return fbPageTittle;
    }

    public void setFbPageTittle(String fbPageTittle) {
        this.fbPageTittle = fbPageTittle;
    }

    public String getFbPageShareAs() {
        return fbPageShareAs;
    }

    public void setFbPageShareAs(String fbPageShareAs) {
        this.fbPageShareAs = fbPageShareAs;
    }

    public String getFbTittle() {
        return fbTittle;
    }

    public void setFbTittle(String fbTittle) {
        this.fbTittle = fbTittle;
    }

    public String getTwitterShareAs() {
        return twitterShareAs;
    }

    public void setTwitterShareAs(String twitterShareAs) {
        this.twitterShareAs = twitterShareAs;
    }

    public String getFbShareAs() {
        return fbShareAs;
    }

    public void setFbShareAs(String fbShareAs) {
        this.fbShareAs = fbShareAs;
    }

    public String getFancyTittle() {
        return fancyTittle;
    }

    public void setFancyTittle(String fancyTittle) {
        this.fancyTittle = fancyTittle;
    }

    public String getWeHeartItTittle() {
        return weHeartItTittle;
    }

    public void setWeHeartItTittle(String weHeartItTittle) {
        this.weHeartItTittle = weHeartItTittle;
    }

    public String getHuntTittle() {
        return huntTittle;
    }

    public void setHuntTittle(String huntTittle) {
        this.huntTittle = huntTittle;
    }

    public String getShopcadeTittle() {
        return shopcadeTittle;
    }

    public void setShopcadeTittle(String shopcadeTittle) {
        this.shopcadeTittle = shopcadeTittle;
    }

    public String getPolyvoreTittle() {
        return polyvoreTittle;
    }

    public void setPolyvoreTittle(String polyvoreTittle) {
        this.polyvoreTittle = polyvoreTittle;
    }

    public String getPinterestTittle() {
        return pinterestTittle;
    }

    public void setPinterestTittle(String pinterestTittle) {
        this.pinterestTittle = pinterestTittle;
    }

    public String getShopcadeDescription() {
        return shopcadeDescription;
    }

    public void setShopcadeDescription(String shopcadeDescription) {
        this.shopcadeDescription = shopcadeDescription;
    }

    public String getHuntDescription() {
        return huntDescription;
    }

    public void setHuntDescription(String huntDescription) {
        this.huntDescription = huntDescription;
    }

    public String getFancyDescription() {
        return fancyDescription;
    }

    public void setFancyDescription(String fancyDescription) {
        this.fancyDescription = fancyDescription;
    }

    public String getWeHeartItHashtag() {
        return weHeartItHashtag;
    }

    public void setWeHeartItHashtag(String weHeartItHashtag) {
        this.weHeartItHashtag = weHeartItHashtag;
    }

    public String getPolyvoreHashtag() {
        return polyvoreHashtag;
    }

    public void setPolyvoreHashtag(String polyvoreHashtag) {
        this.polyvoreHashtag = polyvoreHashtag;
    }

    /**
     * The three IncludePrice getters return a Boolean that may be null; a caller deciding whether
     * to add product_price must treat null as its own case.
     */
    public Boolean getFbPageIncludePrice() {
        return fbPageIncludePrice;
    }

    public void setFbPageIncludePrice(Boolean fbPageIncludePrice) {
        this.fbPageIncludePrice = fbPageIncludePrice;
    }

    public Boolean getTwitterIncludePrice() {
        return twitterIncludePrice;
    }

    public void setTwitterIncludePrice(Boolean twitterIncludePrice) {
        this.twitterIncludePrice = twitterIncludePrice;
    }

    public Boolean getFbIncludePrice() {
        return fbIncludePrice;
    }

    public void setFbIncludePrice(Boolean fbIncludePrice) {
        this.fbIncludePrice = fbIncludePrice;
    }

    /**
     * Accessors keep the waneelo spelling of their fields, so the bean properties are
     * waneeloCollection and waneeloCategory.
     */
    public String getWaneeloCollection() {
        return waneeloCollection;
    }

    public void setWaneeloCollection(String waneeloCollection) {
        this.waneeloCollection = waneeloCollection;
    }

    public String getWaneeloCategory() {
        return waneeloCategory;
    }

    public void setWaneeloCategory(String waneeloCategory) {
        this.waneeloCategory = waneeloCategory;
    }

    public String getKeepCollection() {
        return keepCollection;
    }

    public void setKeepCollection(String keepCollection) {
        this.keepCollection = keepCollection;
    }

    public String getFbPageCollection() {
        return fbPageCollection;
    }

    public void setFbPageCollection(String fbPageCollection) {
        this.fbPageCollection = fbPageCollection;
    }

    public String getInstagramCollection() {
        return instagramCollection;
    }

    public void setInstagramCollection(String instagramCollection) {
        this.instagramCollection = instagramCollection;
    }

    /**
     * Board and section each have their own accessor pair and can be set in any order.
     */
    public String getPinterestBoard() {
        return pinterestBoard;
    }

    public void setPinterestBoard(String pinterestBoard) {
        this.pinterestBoard = pinterestBoard;
    }

    public String getPinterestSection() {
        return pinterestSection;
    }

    public void setPinterestSection(String pinterestSection) {
        this.pinterestSection = pinterestSection;
    }

    public String getFancyCategory() {
        return fancyCategory;
    }

    public void setFancyCategory(String fancyCategory) {
        this.fancyCategory = fancyCategory;
    }

    public String getFancylist() {
        return fancylist;
    }

    public void setFancylist(String fancylist) {
        this.fancylist = fancylist;
    }

    public String getWeHeartItCollection() {
        return weHeartItCollection;
    }

    public void setWeHeartItCollection(String weHeartItCollection) {
        this.weHeartItCollection = weHeartItCollection;
    }

    public String getHuntCollection() {
        return huntCollection;
    }

    public void setHuntCollection(String huntCollection) {
        this.huntCollection = huntCollection;
    }

    public String getShopcadeCategory() {
        return shopcadeCategory;
    }

    public void setShopcadeCategory(String shopcadeCategory) {
        this.shopcadeCategory = shopcadeCategory;
    }

    public String getShopcadelist() {
        return shopcadelist;
    }

    public void setShopcadelist(String shopcadelist) {
        this.shopcadelist = shopcadelist;
    }

    public String getPolyvoreCollection() {
        return polyvoreCollection;
    }

    public void setPolyvoreCollection(String polyvoreCollection) {
        this.polyvoreCollection = polyvoreCollection;
    }

    /**
     * Returns whatever string was last set, or null; no id is generated here.
     */
    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    /**
     * Polyvore and shopcade accessors are split across flag, time and jobId pairs here, with their
     * timezone, appdate, apptime and channel id accessors further down.
     */
    public Boolean getPolyvore() {
        return polyvore;
    }

    public void setPolyvore(Boolean polyvore) {
        this.polyvore = polyvore;
    }

    public String getPolyvoretime() {
        return polyvoretime;
    }

    public void setPolyvoretime(String polyvoretime) {
        this.polyvoretime = polyvoretime;
    }

    public String getPolyvorejobId() {
        return polyvorejobId;
    }

    public void setPolyvorejobId(String polyvorejobId) {
        this.polyvorejobId = polyvorejobId;
    }

    public Boolean getShopcade() {
        return shopcade;
    }

    public void setShopcade(Boolean shopcade) {
        this.shopcade = shopcade;
    }

    public String getShopcadetime() {
        return shopcadetime;
    }

    public void setShopcadetime(String shopcadetime) {
        this.shopcadetime = shopcadetime;
    }

    public String getShopcadejobId() {
        return shopcadejobId;
    }

    public void setShopcadejobId(String shopcadejobId) {
        this.shopcadejobId = shopcadejobId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns an int, so a fresh object reports 0 rather than null.
     */
    public int getChannel_to_schedule() {
        return channel_to_schedule;
    }

    public void setChannel_to_schedule(int channel_to_schedule) {
        this.channel_to_schedule = channel_to_schedule;
    }

    /**
     * Returns the wrapper, and because the field starts null, assigning the result to a primitive
     * boolean throws a NullPointerException until setInstagram has been called.
     */
    public Boolean getInstagram() {
        return instagram;
    }

    public void setInstagram(Boolean instagram) {
        this.instagram = instagram;
    }

    public Boolean getWanelo() {
        return wanelo;
    }

    public void setWanelo(Boolean wanelo) {
        this.wanelo = wanelo;
    }

    public Boolean getKeep() {
        return keep;
    }

    public void setKeep(Boolean keep) {
        this.keep = keep;
    }

    public Boolean getFacebookPage() {
        return facebookPage;
    }

    public void setFacebookPage(Boolean facebookPage) {
        this.facebookPage = facebookPage;
    }

    public Boolean getTwitter() {
        return twitter;
    }

    public void setTwitter(Boolean twitter) {
        this.twitter = twitter;
    }

    public Boolean getPinterest() {
        return pinterest;
    }

    public void setPinterest(Boolean pinterest) {
        this.pinterest = pinterest;
    }

    public Boolean getFacebook() {
        return facebook;
    }

    public void setFacebook(Boolean facebook) {
        this.facebook = facebook;
    }

    public Boolean getFancy() {
        return fancy;
    }

    public void setFancy(Boolean fancy) {
        this.fancy = fancy;
    }

    public Boolean getWeheartit() {
        return weheartit;
    }

    public void setWeheartit(Boolean weheartit) {
        this.weheartit = weheartit;
    }

    public Boolean getThehunt() {
        return thehunt;
    }

    public void setThehunt(Boolean thehunt) {
        this.thehunt = thehunt;
    }

    /**
     * The time getters return raw strings; two platforms with the same time text may still differ
     * once their timezone strings are applied by callers.
     */
    public String getInstagramtime() {
        return instagramtime;
    }

    public void setInstagramtime(String instagramtime) {
        this.instagramtime = instagramtime;
    }

    public String getWanelotime() {
        return wanelotime;
    }

    public void setWanelotime(String wanelotime) {
        this.wanelotime = wanelotime;
    }

    public String getKeeptime() {
        return keeptime;
    }

    public void setKeeptime(String keeptime) {
        this.keeptime = keeptime;
    }

    public String getFacebookPagetime() {
        return facebookPagetime;
    }

    public void setFacebookPagetime(String facebookPagetime) {
        this.facebookPagetime = facebookPagetime;
    }

    public String getTwittertime() {
        return twittertime;
    }

    public void setTwittertime(String twittertime) {
        this.twittertime = twittertime;
    }

    public String getPinteresttime() {
        return pinteresttime;
    }

    public void setPinteresttime(String pinteresttime) {
        this.pinteresttime = pinteresttime;
    }

    public String getFacebooktime() {
        return facebooktime;
    }

    public void setFacebooktime(String facebooktime) {
        this.facebooktime = facebooktime;
    }

    public String getFancytime() {
        return fancytime;
    }

    public void setFancytime(String fancytime) {
        this.fancytime = fancytime;
    }

    public String getWeheartittime() {
        return weheartittime;
    }

    public void setWeheartittime(String weheartittime) {
        this.weheartittime = weheartittime;
    }

    public String getThehunttime() {
        return thehunttime;
    }

    public void setThehunttime(String thehunttime) {
        this.thehunttime = thehunttime;
    }

    /**
     * Timezone getters return null until set; nothing here falls back to another platform's zone
     * or to a default.
     */
    public String getInstagramtimezone() {
        return instagramtimezone;
    }

    public void setInstagramtimezone(String instagramtimezone) {
        this.instagramtimezone = instagramtimezone;
    }

    public String getWanelotimezone() {
        return wanelotimezone;
    }

    public void setWanelotimezone(String wanelotimezone) {
        this.wanelotimezone = wanelotimezone;
    }

    public String getKeeptimezone() {
        return keeptimezone;
    }

    public void setKeeptimezone(String keeptimezone) {
        this.keeptimezone = keeptimezone;
    }

    public String getFacebookPagetimezone() {
        return facebookPagetimezone;
    }

    public void setFacebookPagetimezone(String facebookPagetimezone) {
        this.facebookPagetimezone = facebookPagetimezone;
    }

    public String getTwittertimezone() {
        return twittertimezone;
    }

    public void setTwittertimezone(String twittertimezone) {
        this.twittertimezone = twittertimezone;
    }

    public String getPinteresttimezone() {
        return pinteresttimezone;
    }

    public void setPinteresttimezone(String pinteresttimezone) {
        this.pinteresttimezone = pinteresttimezone;
    }

    public String getFacebooktimezone() {
        return facebooktimezone;
    }

    public void setFacebooktimezone(String facebooktimezone) {
        this.facebooktimezone = facebooktimezone;
    }

    public String getFancytimezone() {
        return fancytimezone;
    }

    public void setFancytimezone(String fancytimezone) {
        this.fancytimezone = fancytimezone;
    }

    public String getWeheartittimezone() {
        return weheartittimezone;
    }

    public void setWeheartittimezone(String weheartittimezone) {
        this.weheartittimezone = weheartittimezone;
    }

    public String getThehunttimezone() {
        return thehunttimezone;
    }

    public void setThehunttimezone(String thehunttimezone) {
        this.thehunttimezone = thehunttimezone;
    }

    public String getShopcadetimezone() {
        return shopcadetimezone;
    }

    public void setShopcadetimezone(String shopcadetimezone) {
        this.shopcadetimezone = shopcadetimezone;
    }

    public String getPolyvoretimezone() {
        return polyvoretimezone;
    }

    public void setPolyvoretimezone(String polyvoretimezone) {
        this.polyvoretimezone = polyvoretimezone;
    }

    /**
     * Job id accessors only store and return the string; clearing one means calling its setter
     * with null.
     */
    public String getInstagramjobId() {
        return instagramjobId;
    }

    public void setInstagramjobId(String instagramjobId) {
        this.instagramjobId = instagramjobId;
    }

    public String getWanelojobId() {
        return wanelojobId;
    }

    public void setWanelojobId(String wanelojobId) {
        this.wanelojobId = wanelojobId;
    }

    public String getKeepjobId() {
        return keepjobId;
    }

    public void setKeepjobId(String keepjobId) {
        this.keepjobId = keepjobId;
    }

    public String getFacebookPagejobId() {
        return facebookPagejobId;
    }

    public void setFacebookPagejobId(String facebookPagejobId) {
        this.facebookPagejobId = facebookPagejobId;
    }

    public String getTwitterjobId() {
        return twitterjobId;
    }

    public void setTwitterjobId(String twitterjobId) {
        this.twitterjobId = twitterjobId;
    }

    public String getPinterestjobId() {
        return pinterestjobId;
    }

    public void setPinterestjobId(String pinterestjobId) {
        this.pinterestjobId = pinterestjobId;
    }

    public String getFacebookjobId() {
        return facebookjobId;
    }

    public void setFacebookjobId(String facebookjobId) {
        this.facebookjobId = facebookjobId;
    }

    public String getFancyjobId() {
        return fancyjobId;
    }

    public void setFancyjobId(String fancyjobId) {
        this.fancyjobId = fancyjobId;
    }

    public String getWeheartitjobId() {
        return weheartitjobId;
    }

    public void setWeheartitjobId(String weheartitjobId) {
        this.weheartitjobId = weheartitjobId;
    }

    public String getThehuntjobId() {
        return thehuntjobId;
    }

    public void setThehuntjobId(String thehuntjobId) {
        this.thehuntjobId = thehuntjobId;
    }

    /**
     * The juxtapost, wheretoget and kit accessors follow the same flag, time, timezone, title,
     * description and collection pattern as the other platforms, each reading a single field.
     */
    public Boolean getJuxtapost() {
        return juxtapost;
    }

    public void setJuxtapost(Boolean juxtapost) {
        this.juxtapost = juxtapost;
    }

    public Boolean getWheretoget() {
        return wheretoget;
    }

    public void setWheretoget(Boolean wheretoget) {
        this.wheretoget = wheretoget;
    }

    public Boolean getKit() {
        return kit;
    }

    public void setKit(Boolean kit) {
        this.kit = kit;
    }

    public String getJuxtaposttime() {
        return juxtaposttime;
    }

    public void setJuxtaposttime(String juxtaposttime) {
        this.juxtaposttime = juxtaposttime;
    }

    public String getWheretogettime() {
        return wheretogettime;
    }

    public void setWheretogettime(String wheretogettime) {
        this.wheretogettime = wheretogettime;
    }

    public String getKittime() {
        return kittime;
    }

    public void setKittime(String kittime) {
        this.kittime = kittime;
    }

    public String getJuxtaposttimezone() {
        return juxtaposttimezone;
    }

    public void setJuxtaposttimezone(String juxtaposttimezone) {
        this.juxtaposttimezone = juxtaposttimezone;
    }

    public String getWheretogettimezone() {
        return wheretogettimezone;
    }

    public void setWheretogettimezone(String wheretogettimezone) {
        this.wheretogettimezone = wheretogettimezone;
    }

    public String getKittimezone() {
        return kittimezone;
    }

    public void setKittimezone(String kittimezone) {
        this.kittimezone = kittimezone;
    }

    public String getJuxtapostTittle() {
        return juxtapostTittle;
    }

    public void setJuxtapostTittle(String juxtapostTittle) {
        this.juxtapostTittle = juxtapostTittle;
    }

    public String getWheretogetTittle() {
        return wheretogetTittle;
    }

    public void setWheretogetTittle(String wheretogetTittle) {
        this.wheretogetTittle = wheretogetTittle;
    }

    public String getKitTittle() {
        return kitTittle;
    }

    public void setKitTittle(String kitTittle) {
        this.kitTittle = kitTittle;
    }

    public String getJuxtapostDescription() {
        return juxtapostDescription;
    }

    public void setJuxtapostDescription(String juxtapostDescription) {
        this.juxtapostDescription = juxtapostDescription;
    }

    public String getWheretogetDescription() {
        return wheretogetDescription;
    }

    public void setWheretogetDescription(String wheretogetDescription) {
        this.wheretogetDescription = wheretogetDescription;
    }

    public String getKitDescription() {
        return kitDescription;
    }

    public void setKitDescription(String kitDescription) {
        this.kitDescription = kitDescription;
    }

    public String getJuxtapostCollection() {
        return juxtapostCollection;
    }

    public void setJuxtapostCollection(String juxtapostCollection) {
        this.juxtapostCollection = juxtapostCollection;
    }

    public String getWheretogetCollection() {
        return wheretogetCollection;
    }

    public void setWheretogetCollection(String wheretogetCollection) {
        this.wheretogetCollection = wheretogetCollection;
    }

    public String getWheretogetCategory() {
        return wheretogetCategory;
    }

    public void setWheretogetCategory(String wheretogetCategory) {
        this.wheretogetCategory = wheretogetCategory;
    }

    /**
     * A single tag string; nothing here splits it into several tags.
     */
    public String getWheretogetTag() {
        return wheretogetTag;
    }

    public void setWheretogetTag(String wheretogetTag) {
        this.wheretogetTag = wheretogetTag;
    }

    public String getKitCollection() {
        return kitCollection;
    }

    public void setKitCollection(String kitCollection) {
        this.kitCollection = kitCollection;
    }

    public String getJuxtapostjobId() {
        return juxtapostjobId;
    }

    public void setJuxtapostjobId(String juxtapostjobId) {
        this.juxtapostjobId = juxtapostjobId;
    }

    public String getWheretogetjobId() {
        return wheretogetjobId;
    }

    public void setWheretogetjobId(String wheretogetjobId) {
        this.wheretogetjobId = wheretogetjobId;
    }

    public String getKitjobId() {
        return kitjobId;
    }

    public void setKitjobId(String kitjobId) {
        this.kitjobId = kitjobId;
    }

    /**
     * Accessors for the gathered tumblr block, with the same null default for the flag as the
     * other platforms.
     */
    public Boolean getTumblr() {
        return tumblr;
    }

    public void setTumblr(Boolean tumblr) {
        this.tumblr = tumblr;
    }

    public String getTumblrtime() {
        return tumblrtime;
    }

    public void setTumblrtime(String tumblrtime) {
        this.tumblrtime = tumblrtime;
    }

    public String getTumblrtimezone() {
        return tumblrtimezone;
    }

    public void setTumblrtimezone(String tumblrtimezone) {
        this.tumblrtimezone = tumblrtimezone;
    }

    public String getTumblrjobId() {
        return tumblrjobId;
    }

    public void setTumblrjobId(String tumblrjobId) {
        this.tumblrjobId = tumblrjobId;
    }

    public String getTumblrPromotionalText() {
        return tumblrPromotionalText;
    }

    public void setTumblrPromotionalText(String tumblrPromotionalText) {
        this.tumblrPromotionalText = tumblrPromotionalText;
    }

    public String getTumblrTittle() {
        return tumblrTittle;
    }

    public void setTumblrTittle(String tumblrTittle) {
        this.tumblrTittle = tumblrTittle;
    }

    public String getTumblrShareAs() {
        return tumblrShareAs;
    }

    public void setTumblrShareAs(String tumblrShareAs) {
        this.tumblrShareAs = tumblrShareAs;
    }

    public String getTumblrHashtag() {
        return tumblrHashtag;
    }

    public void setTumblrHashtag(String tumblrHashtag) {
        this.tumblrHashtag = tumblrHashtag;
    }

    public String getTumblrCollection() {
        return tumblrCollection;
    }

    public void setTumblrCollection(String tumblrCollection) {
        this.tumblrCollection = tumblrCollection;
    }

    public String getTumblrURL() {
        return tumblrURL;
    }

    public void setTumblrURL(String tumblrURL) {
        this.tumblrURL = tumblrURL;
    }

    /**
     * The tumblr rolling flags are read and written like the other prefixed groups and do not
     * affect the unprefixed hasRollingShares.
     */
    public Boolean getTumblrhasRollingShares() {
        return tumblrhasRollingShares;
    }

    public void setTumblrhasRollingShares(Boolean tumblrhasRollingShares) {
        this.tumblrhasRollingShares = tumblrhasRollingShares;
    }

    public Boolean getTumblrisRollingShares() {
        return tumblrisRollingShares;
    }

    public void setTumblrisRollingShares(Boolean tumblrisRollingShares) {
        this.tumblrisRollingShares = tumblrisRollingShares;
    }

    /**
     * Both tumblr counts return 0 until set, since the fields are primitive ints.
     */
    public int getTumblrrollingTimes() {
        return tumblrrollingTimes;
    }

    public void setTumblrrollingTimes(int tumblrrollingTimes) {
        this.tumblrrollingTimes = tumblrrollingTimes;
    }

    public int getTumblrrollingEvery() {
        return tumblrrollingEvery;
    }

    public void setTumblrrollingEvery(int tumblrrollingEvery) {
        this.tumblrrollingEvery = tumblrrollingEvery;
    }

    /**
     * Appdate and apptime accessors come in pairs per prefix; setting one of a pair leaves the
     * other unchanged.
     */
    public String getInstagramappdate() {
        return instagramappdate;
    }

    public void setInstagramappdate(String instagramappdate) {
        this.instagramappdate = instagramappdate;
    }

    public String getInstagramapptime() {
        return instagramapptime;
    }

    public void setInstagramapptime(String instagramapptime) {
        this.instagramapptime = instagramapptime;
    }

    public String getWaneloappdate() {
        return waneloappdate;
    }

    public void setWaneloappdate(String waneloappdate) {
        this.waneloappdate = waneloappdate;
    }

    public String getWaneloapptime() {
        return waneloapptime;
    }

    public void setWaneloapptime(String waneloapptime) {
        this.waneloapptime = waneloapptime;
    }

    public String getKeepappdate() {
        return keepappdate;
    }

    public void setKeepappdate(String keepappdate) {
        this.keepappdate = keepappdate;
    }

    public String getKeepapptime() {
        return keepapptime;
    }

    public void setKeepapptime(String keepapptime) {
        this.keepapptime = keepapptime;
    }

    public String getFacebookPageappdate() {
        return facebookPageappdate;
    }

    public void setFacebookPageappdate(String facebookPageappdate) {
        this.facebookPageappdate = facebookPageappdate;
    }

    public String getFacebookPageapptime() {
        return facebookPageapptime;
    }

    public void setFacebookPageapptime(String facebookPageapptime) {
        this.facebookPageapptime = facebookPageapptime;
    }

    public String getTwitterappdate() {
        return twitterappdate;
    }

    public void setTwitterappdate(String twitterappdate) {
        this.twitterappdate = twitterappdate;
    }

    public String getTwitterapptime() {
        return twitterapptime;
    }

    public void setTwitterapptime(String twitterapptime) {
        this.twitterapptime = twitterapptime;
    }

    public String getPinterestappdate() {
        return pinterestappdate;
    }

    public void setPinterestappdate(String pinterestappdate) {
        this.pinterestappdate = pinterestappdate;
    }

    public String getPinterestapptime() {
        return pinterestapptime;
    }

    public void setPinterestapptime(String pinterestapptime) {
        this.pinterestapptime = pinterestapptime;
    }

    public String getTumblrappdate() {
        return tumblrappdate;
    }

    public void setTumblrappdate(String tumblrappdate) {
        this.tumblrappdate = tumblrappdate;
    }

    public String getTumblrapptime() {
        return tumblrapptime;
    }

    public void setTumblrapptime(String tumblrapptime) {
        this.tumblrapptime = tumblrapptime;
    }

    public String getFacebookappdate() {
        return facebookappdate;
    }

    public void setFacebookappdate(String facebookappdate) {
        this.facebookappdate = facebookappdate;
    }

    public String getFacebookapptime() {
        return facebookapptime;
    }

    public void setFacebookapptime(String facebookapptime) {
        this.facebookapptime = facebookapptime;
    }

    public String getFancyappdate() {
        return fancyappdate;
    }

    public void setFancyappdate(String fancyappdate) {
        this.fancyappdate = fancyappdate;
    }

    public String getFancyapptime() {
        return fancyapptime;
    }

    public void setFancyapptime(String fancyapptime) {
        this.fancyapptime = fancyapptime;
    }

    public String getWeheartitappdate() {
        return weheartitappdate;
    }

    public void setWeheartitappdate(String weheartitappdate) {
        this.weheartitappdate = weheartitappdate;
    }

    public String getWeheartitapptime() {
        return weheartitapptime;
    }

    public void setWeheartitapptime(String weheartitapptime) {
        this.weheartitapptime = weheartitapptime;
    }

    public String getThehuntappdate() {
        return thehuntappdate;
    }

    public void setThehuntappdate(String thehuntappdate) {
        this.thehuntappdate = thehuntappdate;
    }

    public String getThehuntapptime() {
        return thehuntapptime;
    }

    public void setThehuntapptime(String thehuntapptime) {
        this.thehuntapptime = thehuntapptime;
    }

    public String getJuxtapostappdate() {
        return juxtapostappdate;
    }

    public void setJuxtapostappdate(String juxtapostappdate) {
        this.juxtapostappdate = juxtapostappdate;
    }

    public String getJuxtapostapptime() {
        return juxtapostapptime;
    }

    public void setJuxtapostapptime(String juxtapostapptime) {
        this.juxtapostapptime = juxtapostapptime;
    }

    public String getWheretogetappdate() {
        return wheretogetappdate;
    }

    public void setWheretogetappdate(String wheretogetappdate) {
        this.wheretogetappdate = wheretogetappdate;
    }

    public String getWheretogetapptime() {
        return wheretogetapptime;
    }

    public void setWheretogetapptime(String wheretogetapptime) {
        this.wheretogetapptime = wheretogetapptime;
    }

    public String getKitappdate() {
        return kitappdate;
    }

    public void setKitappdate(String kitappdate) {
        this.kitappdate = kitappdate;
    }

    public String getKitapptime() {
        return kitapptime;
    }

    public void setKitapptime(String kitapptime) {
        this.kitapptime = kitapptime;
    }

    public String getShopcadeappdate() {
        return shopcadeappdate;
    }

    public void setShopcadeappdate(String shopcadeappdate) {
        this.shopcadeappdate = shopcadeappdate;
    }

    public String getShopcadeapptime() {
        return shopcadeapptime;
    }

    public void setShopcadeapptime(String shopcadeapptime) {
        this.shopcadeapptime = shopcadeapptime;
    }

    public String getPolyvoreappdate() {
        return polyvoreappdate;
    }

    public void setPolyvoreappdate(String polyvoreappdate) {
        this.polyvoreappdate = polyvoreappdate;
    }

    public String getPolyvoreapptime() {
        return polyvoreapptime;
    }

    public void setPolyvoreapptime(String polyvoreapptime) {
        this.polyvoreapptime = polyvoreapptime;
    }


    /**
     * Channel id accessors store strings exactly as given, including empty strings, with no check
     * against the matching platform flag.
     */
    public String getInstagram_channel_id() {
        return instagram_channel_id;
    }

    public void setInstagram_channel_id(String instagram_channel_id) {
        this.instagram_channel_id = instagram_channel_id;
    }

    public String getWanelo_channel_id() {
        return wanelo_channel_id;
    }

    public void setWanelo_channel_id(String wanelo_channel_id) {
        this.wanelo_channel_id = wanelo_channel_id;
    }

    public String getKeep_channel_id() {
        return keep_channel_id;
    }

    public void setKeep_channel_id(String keep_channel_id) {
        this.keep_channel_id = keep_channel_id;
    }

    public String getFacebookPage_channel_id() {
        return facebookPage_channel_id;
    }

    public void setFacebookPage_channel_id(String facebookPage_channel_id) {
        this.facebookPage_channel_id = facebookPage_channel_id;
    }

    public String getTwitter_channel_id() {
        return twitter_channel_id;
    }

    public void setTwitter_channel_id(String twitter_channel_id) {
        this.twitter_channel_id = twitter_channel_id;
    }

    public String getPinterest_channel_id() {
        return pinterest_channel_id;
    }

    public void setPinterest_channel_id(String pinterest_channel_id) {
        this.pinterest_channel_id = pinterest_channel_id;
    }

    public String getTumblr_channel_id() {
        return tumblr_channel_id;
    }

    public void setTumblr_channel_id(String tumblr_channel_id) {
        this.tumblr_channel_id = tumblr_channel_id;
    }

    public String getFacebook_channel_id() {
        return facebook_channel_id;
    }

    public void setFacebook_channel_id(String facebook_channel_id) {
        this.facebook_channel_id = facebook_channel_id;
    }

    public String getFancy_channel_id() {
        return fancy_channel_id;
    }

    public void setFancy_channel_id(String fancy_channel_id) {
        this.fancy_channel_id = fancy_channel_id;
    }

    public String getWeheartit_channel_id() {
        return weheartit_channel_id;
    }

    public void setWeheartit_channel_id(String weheartit_channel_id) {
        this.weheartit_channel_id = weheartit_channel_id;
    }

    public String getThehunt_channel_id() {
        return thehunt_channel_id;
    }

    public void setThehunt_channel_id(String thehunt_channel_id) {
        this.thehunt_channel_id = thehunt_channel_id;
    }

    public String getJuxtapost_channel_id() {
        return juxtapost_channel_id;
    }

    public void setJuxtapost_channel_id(String juxtapost_channel_id) {
        this.juxtapost_channel_id = juxtapost_channel_id;
    }

    public String getWheretoget_channel_id() {
        return wheretoget_channel_id;
    }

    public void setWheretoget_channel_id(String wheretoget_channel_id) {
        this.wheretoget_channel_id = wheretoget_channel_id;
    }

    public String getKit_channel_id() {
        return kit_channel_id;
    }

    public void setKit_channel_id(String kit_channel_id) {
        this.kit_channel_id = kit_channel_id;
    }

    public String getShopcade_channel_id() {
        return shopcade_channel_id;
    }

    public void setShopcade_channel_id(String shopcade_channel_id) {
        this.shopcade_channel_id = shopcade_channel_id;
    }

    public String getPolyvore_channel_id() {
        return polyvore_channel_id;
    }

    public void setPolyvore_channel_id(String polyvore_channel_id) {
        this.polyvore_channel_id = polyvore_channel_id;
    }


    /**
     * Returns the live list: adding to the result changes this object, and it is null only after
     * setDependent(null).
     */
    public List<String> getDependent() {
        return dependent;
    }

    /**
     * Stores the given list reference without copying, so the caller and this object then share
     * one list.
     */
    public void setDependent(List<String> dependent) {
        this.dependent = dependent;
    }

    /**
     * A single string, kept apart from the dependent list; setting it does not add to or clear
     * that list.
     */
    public String getDepends_on() {
        return depends_on;
    }

    public void setDepends_on(String depends_on) {
        this.depends_on = depends_on;
    }


    /**
     * Accessors for the youtube block, which uses the parallel groups for its scheduling fields
     * but declares its text and category fields separately.
     */
    public Boolean getYoutube() {
        return youtube;
    }

    public void setYoutube(Boolean youtube) {
        this.youtube = youtube;
    }

    public String getYoutubetime() {
        return youtubetime;
    }

    public void setYoutubetime(String youtubetime) {
        this.youtubetime = youtubetime;
    }

    public String getYoutube_channel_id() {
        return youtube_channel_id;
    }

    public void setYoutube_channel_id(String youtube_channel_id) {
        this.youtube_channel_id = youtube_channel_id;
    }

    public String getYoutubetimezone() {
        return youtubetimezone;
    }

    public void setYoutubetimezone(String youtubetimezone) {
        this.youtubetimezone = youtubetimezone;
    }

    public String getYoutubeappdate() {
        return youtubeappdate;
    }

    public void setYoutubeappdate(String youtubeappdate) {
        this.youtubeappdate = youtubeappdate;
    }

    public String getYoutubeapptime() {
        return youtubeapptime;
    }

    public void setYoutubeapptime(String youtubeapptime) {
        this.youtubeapptime = youtubeapptime;
    }

    public String getYoutubejobId() {
        return youtubejobId;
    }

    public void setYoutubejobId(String youtubejobId) {
        this.youtubejobId = youtubejobId;
    }

    public String getYoutubePromotionalText() {
        return youtubePromotionalText;
    }

    public void setYoutubePromotionalText(String youtubePromotionalText) {
        this.youtubePromotionalText = youtubePromotionalText;
    }

    public String getYoutubeTittle() {
        return youtubeTittle;
    }

    public void setYoutubeTittle(String youtubeTittle) {
        this.youtubeTittle = youtubeTittle;
    }

    public String getYoutubeHashtag() {
        return youtubeHashtag;
    }

    public void setYoutubeHashtag(String youtubeHashtag) {
        this.youtubeHashtag = youtubeHashtag;
    }

    public String getYoutubeVideoCategory() {
        return youtubeVideoCategory;
    }

    public void setYoutubeVideoCategory(String youtubeVideoCategory) {
        this.youtubeVideoCategory = youtubeVideoCategory;
    }

    /**
     * Visibility is an opaque string; youtube and tiktok each keep their own, so setting one does
     * not set the other.
     */
    public String getYoutubePostVisibility() {
        return youtubePostVisibility;
    }

    public void setYoutubePostVisibility(String youtubePostVisibility) {
        this.youtubePostVisibility = youtubePostVisibility;
    }

    public String getYoutubeCollection() {
        return youtubeCollection;
    }

    public void setYoutubeCollection(String youtubeCollection) {
        this.youtubeCollection = youtubeCollection;
    }

    /**
     * The two youtube rolling flags return null until set; youtube has no count accessors.
     */
    public Boolean getYoutubehasRollingShares() {
        return youtubehasRollingShares;
    }

    public void setYoutubehasRollingShares(Boolean youtubehasRollingShares) {
        this.youtubehasRollingShares = youtubehasRollingShares;
    }

    public Boolean getYoutubeisRollingShares() {
        return youtubeisRollingShares;
    }

    public void setYoutubeisRollingShares(Boolean youtubeisRollingShares) {
        this.youtubeisRollingShares = youtubeisRollingShares;
    }

    /**
     * Reads the Boolean that starts null; a caller treating null as false must check for it before
     * unboxing.
     */
    public Boolean getInstagramPostVideoAsReel() {
        return instagramPostVideoAsReel;
    }

    public void setInstagramPostVideoAsReel(Boolean instagramPostVideoAsReel) {
        this.instagramPostVideoAsReel = instagramPostVideoAsReel;
    }

    /**
     * Returns the live list created at construction or the one last passed to the setter.
     */
    public List<String> getSelected_images() {
        return selected_images;
    }

    /**
     * Stores the reference as given, so a null argument makes the getter return null afterwards.
     */
    public void setSelected_images(List<String> selected_images) {
        this.selected_images = selected_images;
    }

    /**
     * Accessors for the gathered tiktok block, whose flag starts null like the other platform
     * flags.
     */
    public Boolean getTiktok() {
        return tiktok;
    }

    public void setTiktok(Boolean tiktok) {
        this.tiktok = tiktok;
    }

    public String getTiktoktime() {
        return tiktoktime;
    }

    public void setTiktoktime(String tiktoktime) {
        this.tiktoktime = tiktoktime;
    }

    public String getTiktok_channel_id() {
        return tiktok_channel_id;
    }

    public void setTiktok_channel_id(String tiktok_channel_id) {
        this.tiktok_channel_id = tiktok_channel_id;
    }

    public String getTiktoktimezone() {
        return tiktoktimezone;
    }

    public void setTiktoktimezone(String tiktoktimezone) {
        this.tiktoktimezone = tiktoktimezone;
    }

    public String getTiktokappdate() {
        return tiktokappdate;
    }

    public void setTiktokappdate(String tiktokappdate) {
        this.tiktokappdate = tiktokappdate;
    }

    public String getTiktokapptime() {
        return tiktokapptime;
    }

    public void setTiktokapptime(String tiktokapptime) {
        this.tiktokapptime = tiktokapptime;
    }

    public String getTiktokjobId() {
        return tiktokjobId;
    }

    public void setTiktokjobId(String tiktokjobId) {
        this.tiktokjobId = tiktokjobId;
    }

    /**
     * Only the two tiktok rolling flags have accessors; both return null until set.
     */
    public Boolean getTiktokhasRollingShares() {
        return tiktokhasRollingShares;
    }

    public void setTiktokhasRollingShares(Boolean tiktokhasRollingShares) {
        this.tiktokhasRollingShares = tiktokhasRollingShares;
    }

    public Boolean getTiktokisRollingShares() {
        return tiktokisRollingShares;
    }

    public void setTiktokisRollingShares(Boolean tiktokisRollingShares) {
        this.tiktokisRollingShares = tiktokisRollingShares;
    }

    /**
     * The comment, duet and stitch options are three independent Boolean fields, each null until
     * its setter runs.
     */
    public Boolean getTiktokPostCommentAllowed() {
        return tiktokPostCommentAllowed;
    }

    public void setTiktokPostCommentAllowed(Boolean tiktokPostCommentAllowed) {
        this.tiktokPostCommentAllowed = tiktokPostCommentAllowed;
    }

    public Boolean getTiktokPostDuetAllowed() {
        return tiktokPostDuetAllowed;
    }

    public void setTiktokPostDuetAllowed(Boolean tiktokPostDuetAllowed) {
        this.tiktokPostDuetAllowed = tiktokPostDuetAllowed;
    }

    public Boolean getTiktokPostStitchAllowed() {
        return tiktokPostStitchAllowed;
    }

    public void setTiktokPostStitchAllowed(Boolean tiktokPostStitchAllowed) {
        this.tiktokPostStitchAllowed = tiktokPostStitchAllowed;
    }

    /**
     * Organic and brand content accessors are independent; setting one to true does not change the
     * other.
     */
    public Boolean getTiktokOrganicContent() {
        return tiktokOrganicContent;
    }

    public void setTiktokOrganicContent(Boolean tiktokOrganicContent) {
        this.tiktokOrganicContent = tiktokOrganicContent;
    }

    public Boolean getTiktokBrandContent() {
        return tiktokBrandContent;
    }

    public void setTiktokBrandContent(Boolean tiktokBrandContent) {
        this.tiktokBrandContent = tiktokBrandContent;
    }

    public String getTiktokPromotionalText() {
        return tiktokPromotionalText;
    }

    public void setTiktokPromotionalText(String tiktokPromotionalText) {
        this.tiktokPromotionalText = tiktokPromotionalText;
    }

    /**
     * Returns the tiktok visibility string as stored, without mapping it to any fixed set of
     * values.
     */
    public String getTiktokPostVisibility() {
        return tiktokPostVisibility;
    }

    public void setTiktokPostVisibility(String tiktokPostVisibility) {
        this.tiktokPostVisibility = tiktokPostVisibility;
    }
}
