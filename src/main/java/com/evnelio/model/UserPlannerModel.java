/*
 * Defines a mutable data holder for one scheduled row, marked as ITEM or SECTION by an int type
 * code, with a Date as its natural sort key. Most of its state comes in per-channel sets of
 * fields: an on/off Boolean, text such as titles, hashtags and promotional copy, a timezone,
 * separate date and time strings, a status string, a channel id and, for some channels,
 * rolling-share flags and counts. Every accessor reads or writes exactly one field, with no
 * validation, defaulting or conversion, so values come back as stored, null included. Only
 * compareTo looks at another instance, and it reads nothing but date.
 */
package com.evnelio.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Natural ordering uses date alone, so two rows with equal dates compare as 0 even when every
 * other field differs. A sorted collection keyed on this ordering, such as a TreeSet, would
 * therefore treat two rows with the same date as duplicates and keep only one of them.
 */
public class UserPlannerModel implements Comparable<UserPlannerModel> {

    /**
     * Code 0 marks an ordinary row. ITEM and SECTION are the only named codes, but setType stores
     * any int, so a value such as 2 is kept as given and matches neither constant.
     */
    public static final int ITEM = 0;
    /**
     * Code 1 marks a section row. sectionTittle is a separate field, and nothing here requires it
     * to be set when type is SECTION or left null when type is ITEM.
     */
    public static final int SECTION = 1;
    /**
     * Initialised from ITEM rather than left to the int default, though both are 0. Changing
     * ITEM's value would change the starting type of every new instance.
     */
    private int type = ITEM;
    private String sectionTittle;
    /**
     * The only field compareTo reads. It starts null, so each instance needs a date before it is
     * compared or sorted; the per-channel appdate and apptime strings never feed into it.
     */
    private Date date;
    /**
     * Boolean wrappers, not boolean, so each starts null rather than false. Code that unboxes one,
     * as in if (getHasRollingShares()), throws NullPointerException until a setter has stored a
     * value. A channel's has and is flags are stored separately and never checked against each
     * other.
     */
    private Boolean hasRollingShares, fbPagehasRollingShares,fbPageisRollingShares, instagramhasRollingShares,instagramisRollingShares,twtrhasRollingShares,twtrisRollingShares;
    /**
     * Same null-until-set rule as the flags above; this pinterest pair goes with the int counts
     * pinterestrollingTimes and pinterestrollingEvery declared further down.
     */
    private Boolean pinteresthasRollingShares,pinterestisRollingShares;
    /**
     * The tumblr pair likewise goes with tumblrrollingTimes and tumblrrollingEvery, which, unlike
     * these flags, start at 0 rather than null.
     */
    private Boolean tumblrhasRollingShares,tumblrisRollingShares;
    /**
     * Channel switches, each null until set. A null here is distinct from false, so a caller that
     * must tell "not chosen" from "never filled in" can test for null before unboxing.
     */
    private Boolean juxtapost,wheretoget,kit;
    private Boolean instagram,wanelo,keep,facebookPage,twitter;
    private Boolean tiktok;
    /**
     * showEdit and isProduct sit in this declaration with the channel switches but are independent
     * flags. The accessor for isProduct is named getIsProduct, so JavaBeans introspection sees a
     * property called isProduct rather than product.
     */
    private Boolean pinterest,tumblr,facebook,fancy,weheartit,thehunt,shopcade,polyvore,showEdit,isProduct;
    /**
     * Integer wrappers, so each is null until set. actualhour and hour are stored apart with no
     * conversion between them, and no range is enforced: a minute of 75 or an hour of -1 is kept
     * unchanged.
     */
    private Integer actualhour,selectminute,hour, minute;
    /**
     * Free-form string; no set of allowed values is checked here, and it is not derived from date.
     */
    private String dayStatus;
    /**
     * All plain strings. product_price is not parsed, so any text is stored as given, and currency
     * is kept in its own field rather than joined to it. video and image are separate fields, so a
     * row can hold both.
     */
    private String time,video,description,product_id, entity_id, image, name, product_price, currency, selectedImage;
    /**
     * Starts as an empty list, so getImages is non-null on a new instance; setImages replaces the
     * reference and can make it null.
     */
    private List<ImagesOfProduct> images = new ArrayList<>();
    /**
     * Per-channel destination strings, all null until set. None is checked against its channel
     * switch, so a collection can be set while the switch is false or null.
     */
    private String hashtag,waneeloCollection,waneeloCategory,keepCollection;
    /**
     * pinterestURL, fbPageURL and tumblrURL are plain strings with no format check. The fbPage and
     * twitter ShareAs values are also free strings, separate from fbShareAs declared later.
     */
    private String pinterestBoard,pinterestSection,fbPageCollection,fbPageShareAs,twitterShareAs,pinterestURL,fbPageURL,tumblrURL;
    private String fancylist,fancyCategory,weHeartItCollection,huntCollection,shopcadeCategory,shopcadelist,polyvoreCollection;
    /**
     * One title string per channel; nothing here falls back to name or description when one is
     * null.
     */
    private String waneloTittle,keepTittle,fbPageTittle,fbTittle,fancyTittle,weHeartItTittle,huntTittle,shopcadeTittle,polyvoreTittle,pinterestTittle;
    /**
     * Promotional text per channel; a null here stays null and is not replaced by the shared
     * description field.
     */
    private String waneloPromotionalText,pinterestPromotionalText,fbPagePromotionalText,fbPromotionalText,twitterPromotionalText,instagramPromotionalText;
    /**
     * Description strings for three channels, separate from the shared description field and from
     * each other.
     */
    private String shopcadeDescription,huntDescription,fancyDescription;

    /**
     * Package-private, unlike the other fields, so classes in com.evnelio.model can read or replace
     * it without the accessors. It starts empty.
     */
    List<String> entityIds = new ArrayList<>();
    /**
     * depends_on holds one value while dependent, below, holds a list. The two are set
     * independently, and nothing here keeps them consistent with each other or with batchId.
     */
    private String entity,batchId,depends_on;
    /**
     * Starts empty; setDependent swaps in the caller's list, after which edits made through either
     * reference are seen by both.
     */
    private List<String> dependent=new ArrayList<>();

    // RollingShares
    private int rollingTimes,rollingEvery, fbPagerollingTimes,fbPagerollingEvery, instagramrollingTimes,instagramrollingEvery,twtrrollingTimes,twtrrollingEvery;
    private int pinterestrollingTimes,pinterestrollingEvery;
    private int tumblrrollingTimes,tumblrrollingEvery;

    // Juxtapost,wheretoget,kit
    private String juxtapostTittle,wheretogetTittle,kitTittle;
    private String juxtapostDescription,wheretogetDescription,kitDescription;
    private String juxtapostCollection,wheretogetCollection,wheretogetTag,wheretogetCategory,kitCollection;

    // Tumblr
    private String tumblrPromotionalText,tumblrTittle,tumblrShareAs;
    private String tumblrHashtag,tumblrBlog;

    /**
     * Per-channel price switches, null until set. They do not read product_price or currency, so
     * turning one on does not check that a price exists.
     */
    private Boolean fbPageIncludePrice,twitterIncludePrice,fbIncludePrice;
    private String weHeartItHashtag,polyvoreHashtag;

    /**
     * Timezones are plain strings, one per channel, not parsed into a TimeZone or ZoneId, so an
     * unknown id is stored without error. youtube and tiktok keep theirs in their own groups
     * further down.
     */
    private String instagramtimezone,wanelotimezone,keeptimezone,facebookPagetimezone,twittertimezone,pinteresttimezone;
    private String tumblrtimezone,facebooktimezone,fancytimezone;
    private String weheartittimezone,thehunttimezone,juxtaposttimezone,wheretogettimezone,kittimezone,shopcadetimezone,polyvoretimezone;

    /**
     * Date and time per channel as two separate strings, with no format enforced. They are
     * independent of the Date field, so changing one here does not move the row in compareTo
     * ordering.
     */
    private String instagramappdate,instagramapptime,waneloappdate,waneloapptime,keepappdate,keepapptime,facebookPageappdate,facebookPageapptime;
    private String twitterappdate,twitterapptime,pinterestappdate,pinterestapptime,tumblrappdate,tumblrapptime;
    private String facebookappdate,facebookapptime,fancyappdate,fancyapptime,weheartitappdate,weheartitapptime,thehuntappdate,thehuntapptime;
    private String juxtapostappdate,juxtapostapptime,wheretogetappdate,wheretogetapptime,kitappdate,kitapptime,shopcadeappdate,shopcadeapptime;
    private String polyvoreappdate,polyvoreapptime;

    /**
     * Two separate flags rather than one state, so both can be true, both false, or both null at
     * once. Their accessors drop the is prefix: getSuccess, setSuccess, getFail and setFail.
     */
    private Boolean isSuccess,isFail;

    /**
     * Per-channel status strings with no fixed set of values checked here; they are not derived
     * from isSuccess or isFail, nor those from them.
     */
    private String instagramStatus,waneloStatus,keepStatus,facebookPageStatus,twitterStatus,pinterestStatus,tumblrStatus;
    private String facebookStatus,fancyStatus,weheartitStatus,thehuntStatus,juxtapostStatus,wheretogetStatus,kitStatus,shopcadeStatus;
    private String polyvoreStatus;

    /**
     * Channel ids as strings, one per channel; youtube_channel_id is declared here even though the
     * other youtube fields are grouped further down.
     */
    private String instagram_channel_id,wanelo_channel_id,keep_channel_id,facebookPage_channel_id,twitter_channel_id,pinterest_channel_id;
    private String tumblr_channel_id,facebook_channel_id,fancy_channel_id,weheartit_channel_id,thehunt_channel_id,juxtapost_channel_id;
    private String wheretoget_channel_id,kit_channel_id,shopcade_channel_id,polyvore_channel_id,youtube_channel_id;

    /**
     * youtube text, visibility and category settings as free strings. instagramCollection shares
     * this declaration but is read and written through its own instagram accessors.
     */
    private String youtubePromotionalText,youtubeTittle,youtubeHashtag,youtubePostVisibility,youtubeVideoCategory,instagramCollection,youtubeCollection;
    /**
     * The youtube switch and its rolling flags, all null until set; the has and is flags are
     * independent of each other here as well.
     */
    private Boolean youtube,youtubehasRollingShares,youtubeisRollingShares;
    private String youtubetimezone,youtubeappdate,youtubeapptime;
    private String youtubeStatus;

    /**
     * Starts empty. This list of strings is kept apart from images and selectedImage, and nothing
     * here keeps the three consistent.
     */
    private List<String> selected_images=new ArrayList<>();

    /**
     * Null until set; its setter is placed at the end of the class, after the tiktok accessors,
     * rather than beside its getter.
     */
    private Boolean instagramPostVideoAsReel;

    /**
     * tiktok settings follow the same per-channel layout as the others: promotional text,
     * visibility, timezone, date and time strings, a channel id and a status.
     */
    private String tiktokPromotionalText,tiktokPostVisibility,tiktoktimezone,tiktokappdate,tiktokapptime,tiktok_channel_id,tiktokStatus;
    /**
     * Five independent flags, each null until set; organic and brand content are not checked
     * against each other, so both may be true.
     */
    private Boolean tiktokPostCommentAllowed,tiktokPostDuetAllowed,tiktokPostStitchAllowed,tiktokOrganicContent,tiktokBrandContent;
    /**
     * Rolling flags for tiktok, also null until set.
     */
    private Boolean tiktokhasRollingShares,tiktokisRollingShares;

    /**
     * Orders ascending by date only: a row dated earlier returns a negative result. Both this and
     * other must hold a non-null date, or the call throws NullPointerException, so sorting a list
     * that holds one undated row fails.
     */
    @Override
    public int compareTo(UserPlannerModel other) {
        // Delegates to Date.compareTo, which compares millisecond values: 1000 against 2000 gives
        // a negative number, and equal values give 0, so a stable sort such as List.sort keeps
        // equal-dated rows in their insertion order.
        return getDate().compareTo(other.getDate());
    }

    /**
     * Returns the stored string as is; fbPage and fb keep separate ShareAs values, written through
     * separate setters.
     */
    public String getFbPageShareAs() {
        return fbPageShareAs;
    }

    public void setFbPageShareAs(String fbPageShareAs) {
        this.fbPageShareAs = fbPageShareAs;
    }

    /**
     * Reads fbShareAs, whose declaration comes after this pair; Java lets methods use a field
     * declared later in the class, and it starts null like the other strings.
     */
    public String getFbShareAs() {
        return fbShareAs;
    }

    public void setFbShareAs(String fbShareAs) {
        this.fbShareAs = fbShareAs;
    }

    /**
     * Declared apart from the other strings but behaves the same: null until setFbShareAs runs.
     */
    private String fbShareAs;

    public int getType() {
        return type;
    }

    /**
     * Stores any int; a code other than ITEM or SECTION is not rejected.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getSectionTittle() {
        return sectionTittle;
    }

    /**
     * Stored whatever the current type is; a section title on an ITEM row is kept.
     */
    public void setSectionTittle(String sectionTittle) {
        this.sectionTittle = sectionTittle;
    }

    /**
     * Returns the stored Date itself, so a caller that mutates it, for example with setTime,
     * changes this row's sort position without calling setDate.
     */
    public Date getDate() {
        return date;
    }

    /**
     * Keeps the caller's reference, so later changes the caller makes to that Date show through
     * here. Null is accepted and leaves the row unable to be compared until a date is set again.
     */
    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Returns null until set; unboxing the result into an int before any set throws
     * NullPointerException.
     */
    public Integer getSelectminute() {
        return selectminute;
    }

    public void setSelectminute(Integer selectminute) {
        this.selectminute = selectminute;
    }

    public String getDayStatus() {
        return dayStatus;
    }

    public void setDayStatus(String dayStatus) {
        this.dayStatus = dayStatus;
    }

    /**
     * The channel switch getters from here on return the Boolean as stored, so null, false and
     * true are three distinct results.
     */
    public Boolean getFacebook() {
        return facebook;
    }

    /**
     * Accepts null, which returns the flag to its initial state.
     */
    public void setFacebook(Boolean facebook) {
        this.facebook = facebook;
    }

    public Boolean getFacebookPage() {
        return facebookPage;
    }

    public void setFacebookPage(Boolean facebookPage) {
        this.facebookPage = facebookPage;
    }

    public Boolean getFancy() {
        return fancy;
    }

    public void setFancy(Boolean fancy) {
        this.fancy = fancy;
    }

    public Boolean getKeep() {
        return keep;
    }

    public void setKeep(Boolean keep) {
        this.keep = keep;
    }

    public Boolean getPinterest() {
        return pinterest;
    }

    public void setPinterest(Boolean pinterest) {
        this.pinterest = pinterest;
    }

    public Boolean getThehunt() {
        return thehunt;
    }

    public void setThehunt(Boolean thehunt) {
        this.thehunt = thehunt;
    }

    public Boolean getTwitter() {
        return twitter;
    }

    public void setTwitter(Boolean twitter) {
        this.twitter = twitter;
    }

    public Boolean getWanelo() {
        return wanelo;
    }

    public void setWanelo(Boolean wanelo) {
        this.wanelo = wanelo;
    }

    public Boolean getWeheartit() {
        return weheartit;
    }

    public void setWeheartit(Boolean weheartit) {
        this.weheartit = weheartit;
    }

    public Boolean getInstagram() {
        return instagram;
    }

    public void setInstagram(Boolean instagram) {
        this.instagram = instagram;
    }

    public Boolean getShopcade() {
        return shopcade;
    }

    public void setShopcade(Boolean shopcade) {
        this.shopcade = shopcade;
    }

    public Boolean getPolyvore() {
        return polyvore;
    }

    public void setPolyvore(Boolean polyvore) {
        this.polyvore = polyvore;
    }

    /**
     * image is a single string, distinct from the images list, selectedImage and selected_images;
     * setting one does not update the others.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * product_id and entity_id are set separately, and nothing here ties either to the entityIds
     * list.
     */
    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    /**
     * time is a string kept apart from date, hour and minute; none of these is computed from
     * another here.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Null until set, like the channel switches.
     */
    public Boolean getShowEdit() {
        return showEdit;
    }

    public void setShowEdit(Boolean showEdit) {
        this.showEdit = showEdit;
    }

    /**
     * The getIsProduct name makes bean introspection report the property as isProduct rather than
     * product.
     */
    public Boolean getIsProduct() {
        return isProduct;
    }

    public void setIsProduct(Boolean isProduct) {
        this.isProduct = isProduct;
    }

    /**
     * actualhour and hour are independent Integers: storing 14 in one leaves the other unchanged.
     */
    public Integer getActualhour() {
        return actualhour;
    }

    public void setActualhour(Integer actualhour) {
        this.actualhour = actualhour;
    }

    public Integer getHour() {
        return hour;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public Integer getMinute() {
        return minute;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    /**
     * Each promotional text getter in this run returns its own channel's string only; none falls
     * back to another channel or to description.
     */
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

    /**
     * twitterShareAs is independent of fbPageShareAs and fbShareAs; each ShareAs value is written
     * only by its own setter.
     */
    public String getTwitterShareAs() {
        return twitterShareAs;
    }

    public void setTwitterShareAs(String twitterShareAs) {
        this.twitterShareAs = twitterShareAs;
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
     * Title accessors: one string per channel, returned exactly as set, null included.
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

    public String getFbTittle() {
        return fbTittle;
    }

    public void setFbTittle(String fbTittle) {
        this.fbTittle = fbTittle;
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

    /**
     * Description accessors for three channels; the shared description field further down is
     * separate and is not consulted.
     */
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

    /**
     * Returns null until set, so a check such as Boolean.TRUE.equals(getFbPageIncludePrice())
     * treats an unset flag as off without unboxing.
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
     * Channel hashtags kept apart from the shared hashtag field; setting the shared one does not
     * fill these.
     */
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
     * The shared description; channel description fields are separate and are not derived from it.
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the list this object holds, not a copy, so adding to the result adds to this row;
     * after setImages(null) it returns null.
     */
    public List<ImagesOfProduct> getImages() {
        return images;
    }

    /**
     * Stores the given reference as is, so the caller and this object then share one list.
     */
    public void setImages(List<ImagesOfProduct> images) {
        this.images = images;
    }

    public String getEntity_id() {
        return entity_id;
    }

    public void setEntity_id(String entity_id) {
        this.entity_id = entity_id;
    }

    /**
     * A single string, set independently of the images list and selected_images.
     */
    public String getSelectedImage() {
        return selectedImage;
    }

    public void setSelectedImage(String selectedImage) {
        this.selectedImage = selectedImage;
    }

    /**
     * Returns the price exactly as stored, as a string; arithmetic needs the caller to parse it,
     * and non-numeric text is not rejected here.
     */
    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    /**
     * Currency is stored apart from the price and is not checked against it.
     */
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * The shared hashtag; tumblr, weHeartIt, polyvore and youtube have their own hashtag fields,
     * which this does not fill.
     */
    public String getHashtag() {
        return hashtag;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    /**
     * Collection and category for this channel are stored separately; setting one leaves the other
     * as it was.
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

    /**
     * Null until set; independent of keepTittle and the keep switch.
     */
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

    /**
     * Board and section are independent strings; nothing here requires a section to have a board.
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

    /**
     * fancyCategory and fancylist are independent strings, each null until set.
     */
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

    /**
     * shopcadeCategory and shopcadelist are independent strings, each null until set.
     */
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
     * hasRollingShares, rollingTimes and rollingEvery carry no channel prefix, unlike the fbPage,
     * twtr, pinterest, tumblr and instagram groups, and are stored separately from all of them.
     */
    public Boolean getHasRollingShares() {
        return hasRollingShares;
    }

    public void setHasRollingShares(Boolean hasRollingShares) {
        this.hasRollingShares = hasRollingShares;
    }

    /**
     * Primitive int: returns 0 before any set, never null.
     */
    public int getRollingTimes() {
        return rollingTimes;
    }

    /**
     * Stores the value unchecked, so 0 or a negative count is kept.
     */
    public void setRollingTimes(int rollingTimes) {
        this.rollingTimes = rollingTimes;
    }

    public int getRollingEvery() {
        return rollingEvery;
    }

    public void setRollingEvery(int rollingEvery) {
        this.rollingEvery = rollingEvery;
    }

    /**
     * These tumblr counts are ints starting at 0, while the tumblr has and is flags further down
     * start null; the two are set independently.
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
     * juxtapost, wheretoget and kit switches, each null until set and not tied to their title or
     * collection fields.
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

    /**
     * Title strings for juxtapost, wheretoget and kit, stored as set.
     */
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

    /**
     * wheretoget category and tag are separate strings; neither is derived from the other or from
     * wheretogetCollection.
     */
    public String getWheretogetCategory() {
        return wheretogetCategory;
    }

    public void setWheretogetCategory(String wheretogetCategory) {
        this.wheretogetCategory = wheretogetCategory;
    }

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

    /**
     * The tumblr switch, null until set; it does not gate reads of the other tumblr fields.
     */
    public Boolean getTumblr() {
        return tumblr;
    }

    public void setTumblr(Boolean tumblr) {
        this.tumblr = tumblr;
    }

    /**
     * tumblr text fields are returned as stored; tumblrPromotionalText does not fall back to
     * description.
     */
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

    /**
     * tumblrBlog is a free string, independent of tumblrURL and tumblr_channel_id.
     */
    public String getTumblrBlog() {
        return tumblrBlog;
    }

    public void setTumblrBlog(String tumblrBlog) {
        this.tumblrBlog = tumblrBlog;
    }

    /**
     * Returns the live list. Because the field is package-private, code in the package can also
     * replace it directly, so a reference obtained earlier may no longer be the one this object
     * holds.
     */
    public List<String> getEntityIds() {
        return entityIds;
    }

    /**
     * Replaces the list reference without copying; passing null makes getEntityIds return null.
     */
    public void setEntityIds(List<String> entityIds) {
        this.entityIds = entityIds;
    }

    /**
     * Timezone getters in this run return the stored string unchanged; nothing here combines it
     * with appdate and apptime.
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

    public String getTumblrtimezone() {
        return tumblrtimezone;
    }

    public void setTumblrtimezone(String tumblrtimezone) {
        this.tumblrtimezone = tumblrtimezone;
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
     * appdate and apptime accessors come in pairs per channel, and each half is set on its own, so
     * a date can be stored without a time.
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

    /**
     * Same pairing for facebookPage, independent of the facebook pair below.
     */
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

    /**
     * Same pairing for facebook, independent of facebookPage.
     */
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
     * Reads isSuccess; because the accessor is getSuccess, introspection names the property
     * success.
     */
    public Boolean getSuccess() {
        return isSuccess;
    }

    /**
     * Assigns without this., which works because the parameter is named success and the field
     * isSuccess.
     */
    public void setSuccess(Boolean success) {
        isSuccess = success;
    }

    /**
     * Reads isFail; independent of getSuccess, so both can return true together.
     */
    public Boolean getFail() {
        return isFail;
    }

    /**
     * Setting fail does not clear or change success.
     */
    public void setFail(Boolean fail) {
        isFail = fail;
    }

    /**
     * Status getters return one channel's stored string each; none is derived from isSuccess or
     * isFail.
     */
    public String getInstagramStatus() {
        return instagramStatus;
    }

    public void setInstagramStatus(String instagramStatus) {
        this.instagramStatus = instagramStatus;
    }

    public String getWaneloStatus() {
        return waneloStatus;
    }

    public void setWaneloStatus(String waneloStatus) {
        this.waneloStatus = waneloStatus;
    }

    public String getKeepStatus() {
        return keepStatus;
    }

    public void setKeepStatus(String keepStatus) {
        this.keepStatus = keepStatus;
    }

    public String getFacebookPageStatus() {
        return facebookPageStatus;
    }

    public void setFacebookPageStatus(String facebookPageStatus) {
        this.facebookPageStatus = facebookPageStatus;
    }

    public String getTwitterStatus() {
        return twitterStatus;
    }

    public void setTwitterStatus(String twitterStatus) {
        this.twitterStatus = twitterStatus;
    }

    public String getPinterestStatus() {
        return pinterestStatus;
    }

    public void setPinterestStatus(String pinterestStatus) {
        this.pinterestStatus = pinterestStatus;
    }

    public String getTumblrStatus() {
        return tumblrStatus;
    }

    public void setTumblrStatus(String tumblrStatus) {
        this.tumblrStatus = tumblrStatus;
    }

    public String getFacebookStatus() {
        return facebookStatus;
    }

    public void setFacebookStatus(String facebookStatus) {
        this.facebookStatus = facebookStatus;
    }

    public String getFancyStatus() {
        return fancyStatus;
    }

    public void setFancyStatus(String fancyStatus) {
        this.fancyStatus = fancyStatus;
    }

    public String getWeheartitStatus() {
        return weheartitStatus;
    }

    public void setWeheartitStatus(String weheartitStatus) {
        this.weheartitStatus = weheartitStatus;
    }

    public String getThehuntStatus() {
        return thehuntStatus;
    }

    public void setThehuntStatus(String thehuntStatus) {
        this.thehuntStatus = thehuntStatus;
    }

    public String getJuxtapostStatus() {
        return juxtapostStatus;
    }

    public void setJuxtapostStatus(String juxtapostStatus) {
        this.juxtapostStatus = juxtapostStatus;
    }

    public String getWheretogetStatus() {
        return wheretogetStatus;
    }

    public void setWheretogetStatus(String wheretogetStatus) {
        this.wheretogetStatus = wheretogetStatus;
    }

    public String getKitStatus() {
        return kitStatus;
    }

    public void setKitStatus(String kitStatus) {
        this.kitStatus = kitStatus;
    }

    public String getShopcadeStatus() {
        return shopcadeStatus;
    }

    public void setShopcadeStatus(String shopcadeStatus) {
        this.shopcadeStatus = shopcadeStatus;
    }

    public String getPolyvoreStatus() {
        return polyvoreStatus;
    }

    public void setPolyvoreStatus(String polyvoreStatus) {
        this.polyvoreStatus = polyvoreStatus;
    }

    /**
     * Channel id accessors: one string per channel, stored as given and not checked against the
     * channel switch.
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
     * entity is a string independent of entity_id and entityIds.
     */
    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    /**
     * batchId is a free string; nothing here groups rows by it.
     */
    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    /**
     * Returns the live dependent list; it starts empty, so it stays non-null until
     * setDependent(null).
     */
    public List<String> getDependent() {
        return dependent;
    }

    public void setDependent(List<String> dependent) {
        this.dependent = dependent;
    }

    /**
     * A single string; it is not kept in step with the dependent list.
     */
    public String getDepends_on() {
        return depends_on;
    }

    public void setDepends_on(String depends_on) {
        this.depends_on = depends_on;
    }

    /**
     * The youtube switch, null until set.
     */
    public Boolean getYoutube() {
        return youtube;
    }

    public void setYoutube(Boolean youtube) {
        this.youtube = youtube;
    }

    public String getYoutubeStatus() {
        return youtubeStatus;
    }

    public void setYoutubeStatus(String youtubeStatus) {
        this.youtubeStatus = youtubeStatus;
    }

    /**
     * fbPage rolling group: two Boolean flags that start null and two int counts that start 0, all
     * set separately.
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
     * Returns 0 before any set; the value is not checked against fbPagehasRollingShares.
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
     * twtr rolling group, with the same layout and defaults as the fbPage group.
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
     * pinterest rolling flags, null until set; their counts start at 0.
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
     * tumblr rolling flags, null until set, independent of tumblrrollingTimes and
     * tumblrrollingEvery earlier in the class.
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
     * youtube rolling flags, null until set.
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
     * instagram rolling group: two null-until-set flags and two int counts that start at 0.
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
     * youtube text fields are returned as stored; none falls back to the shared hashtag or
     * description.
     */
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

    /**
     * youtube_channel_id is returned as stored, independent of the youtube switch.
     */
    public String getYoutube_channel_id() {
        return youtube_channel_id;
    }

    public void setYoutube_channel_id(String youtube_channel_id) {
        this.youtube_channel_id = youtube_channel_id;
    }

    /**
     * Visibility and category are free strings; no allowed values are checked here.
     */
    public String getYoutubePostVisibility() {
        return youtubePostVisibility;
    }

    public void setYoutubePostVisibility(String youtubePostVisibility) {
        this.youtubePostVisibility = youtubePostVisibility;
    }

    public String getYoutubeVideoCategory() {
        return youtubeVideoCategory;
    }

    public void setYoutubeVideoCategory(String youtubeVideoCategory) {
        this.youtubeVideoCategory = youtubeVideoCategory;
    }

    /**
     * instagramCollection is declared among the youtube fields but is read and written only
     * through these accessors.
     */
    public String getInstagramCollection() {
        return instagramCollection;
    }

    public void setInstagramCollection(String instagramCollection) {
        this.instagramCollection = instagramCollection;
    }

    public String getYoutubeCollection() {
        return youtubeCollection;
    }

    public void setYoutubeCollection(String youtubeCollection) {
        this.youtubeCollection = youtubeCollection;
    }

    /**
     * youtube's timezone, date and time are separate strings, not tied to the Date field.
     */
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

    /**
     * video is a string independent of image and the image lists.
     */
    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * URL getters return the stored string without any format check.
     */
    public String getPinterestURL() {
        return pinterestURL;
    }

    public void setPinterestURL(String pinterestURL) {
        this.pinterestURL = pinterestURL;
    }

    public String getFbPageURL() {
        return fbPageURL;
    }

    public void setFbPageURL(String fbPageURL) {
        this.fbPageURL = fbPageURL;
    }

    public String getTumblrURL() {
        return tumblrURL;
    }

    public void setTumblrURL(String tumblrURL) {
        this.tumblrURL = tumblrURL;
    }

    /**
     * Returns null until setInstagramPostVideoAsReel, placed at the end of the class, has run.
     */
    public Boolean getInstagramPostVideoAsReel() {
        return instagramPostVideoAsReel;
    }

    /**
     * The tiktok switch, null until set.
     */
    public Boolean getTiktok() {
        return tiktok;
    }

    public void setTiktok(Boolean tiktok) {
        this.tiktok = tiktok;
    }

    public String getTiktokStatus() {
        return tiktokStatus;
    }

    public void setTiktokStatus(String tiktokStatus) {
        this.tiktokStatus = tiktokStatus;
    }

    /**
     * tiktok rolling flags, each null until set.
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
     * tiktok promotional text, independent of description.
     */
    public String getTiktokPromotionalText() {
        return tiktokPromotionalText;
    }

    public void setTiktokPromotionalText(String tiktokPromotionalText) {
        this.tiktokPromotionalText = tiktokPromotionalText;
    }

    public String getTiktok_channel_id() {
        return tiktok_channel_id;
    }

    public void setTiktok_channel_id(String tiktok_channel_id) {
        this.tiktok_channel_id = tiktok_channel_id;
    }

    /**
     * Visibility is a free string, not checked against a set of values.
     */
    public String getTiktokPostVisibility() {
        return tiktokPostVisibility;
    }

    public void setTiktokPostVisibility(String tiktokPostVisibility) {
        this.tiktokPostVisibility = tiktokPostVisibility;
    }

    /**
     * tiktok timezone, date and time strings are set independently of each other.
     */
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

    /**
     * tiktok permission flags, each independent and null until set.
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
     * Organic and brand content flags are not checked against each other.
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

    /**
     * Setter for instagramPostVideoAsReel; accepts null, which restores the initial state.
     */
    public void setInstagramPostVideoAsReel(Boolean instagramPostVideoAsReel) {
        this.instagramPostVideoAsReel = instagramPostVideoAsReel;
    }

    /**
     * Returns the live list, starting empty; after setSelected_images(null) this returns null.
     */
    public List<String> getSelected_images() {
        return selected_images;
    }

    /**
     * Stores the caller's list reference without copying, so later changes through either
     * reference are seen by both.
     */
    public void setSelected_images(List<String> selected_images) {
        this.selected_images = selected_images;
    }
}
