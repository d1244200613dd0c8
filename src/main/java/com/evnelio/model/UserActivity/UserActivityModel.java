/*
 * Holds one row of user activity data as a mutable bean: a section marker with header text,
 * identifiers, an image, a name and date, status flags, and a large set of Boolean flags grouped
 * by numeric suffix, some paired with a URL or tooltip string. Every field is filled once by a
 * single positional constructor and afterwards read or replaced through plain getters and setters
 * that copy references without checks. No method derives one field from another, so related values
 * stay consistent only if callers set them together. Such pairs include a flag and its URL, or
 * isSection and sectionTittle. All flags are Boolean objects and may be null.
 */
package com.evnelio.model.UserActivity;

public class UserActivityModel {
    /**
     * Package-private, as is sectionTittle below, so classes in the same package can read and
     * write both without going through the accessors. The initial false never survives
     * construction, because the only constructor assigns aSection over it, and a null aSection
     * leaves this field null.
     */
    Boolean isSection = false;
    /**
     * Filled from the headerTittle argument. Nothing in the class ties it to isSection, so a row
     * can carry header text while isSection is false, or have isSection true with a null title.
     */
    String sectionTittle;
    /**
     * object_id comes from the obid argument, image from imge, and entity from the argument named
     * blocked; all three are stored exactly as given, with no parsing, trimming or null check.
     */
    private String object_id,image,entity;
    /**
     * Filled from the outfysTag constructor argument. Being an Integer it may be null, and
     * unboxing a null into an int, for example in a switch or an arithmetic expression, throws
     * NullPointerException.
     */
    private Integer type;
    /**
     * date stays the caller's String, so any formatting, parsing or time-zone handling has to
     * happen outside this class.
     */
    private String name, date;
    /**
     * Status flags set only by the constructor or their setters. None is computed from another, so
     * combinations such as failed and verified both true, or processing and expired both true, are
     * stored as given.
     */
    private Boolean shared, failed, processing, verified, pending, expired;


    // Icon flags with their URLs
    private Boolean instagram ;
    /**
     * In this block each flag is followed by its own URL string, filled from the constructor
     * parameters of the same names. A flag and its URL are independent fields, so changing one
     * leaves the other untouched, and a true flag may sit next to a null URL.
     */
    private String instagramURL;
    private Boolean wanelo ;
    private String waneloURL;
    private Boolean keep ;
    private String keepURL;
    private Boolean facebookPage ;
    private String facebookPageURL;
    private Boolean twitter ;
    private String twitterURL;
    private Boolean pinterest ;
    private String pinterestURL;
    private Boolean tumblr ;
    private String tumblrURL;
    private Boolean facebook ;
    private String facebookURL;
    private Boolean shopcade ;
    private String shopcadeURL;
    private Boolean fancy ;
    private String fancyURL;
    private Boolean weheartit ;
    private String weheartitURL;
    private Boolean polyvore ;
    private String polyvoreURL;
    private Boolean thehunt ;
    private String thehuntURL;
    private Boolean ownza ;
    private String ownzaURL;
    private Boolean juxtapost ;
    private String juxtapostURL;
    private Boolean wheretoget ;
    private String wheretogetURL;
    private Boolean kit ;
    private String kitURL;
    private Boolean youtube ;
    private String youtubeURL;
    private Boolean tiktok ;
    private String tiktokURL;
    /**
     * shopify is the one flag in this block without a URL field. The constructor takes it as a
     * lone Boolean right after tiktokURL, which shifts every later argument by one slot compared
     * with a strict flag-and-URL pattern.
     */
    private Boolean shopify ;

    // Icon flags with their tooltips
    private Boolean instagram1 ;
    /**
     * In this block each flag with suffix 1 pairs with a tooltip string of the matching name. The
     * pairing exists only in the names; nothing checks that a true flag has tooltip text or that a
     * tooltip is ignored when its flag is false.
     */
    private String instagram1Tooltip;
    private Boolean wanelo1 ;
    private String wanelo1Tooltip;
    private Boolean keep1 ;
    private String keep1Tooltip;
    private Boolean facebookPage1 ;
    private String facebookPage1Tooltip;
    private Boolean twitter1 ;
    private String twitter1Tooltip;
    private Boolean pinterest1 ;
    private String pinterest1Tooltip;
    private Boolean tumblr1 ;
    private String tumblr1Tooltip;
    private Boolean facebook1 ;
    private String facebook1Tooltip;
    private Boolean fancy1 ;
    private String fancy1Tooltip;
    private Boolean shopcade1 ;
    private String shopcade1Tooltip;
    private Boolean weheartit1 ;
    private String weheartit1Tooltip;
    private Boolean polyvore1 ;
    private String polyvore1Tooltip;
    private Boolean thehunt1 ;
    private String thehunt1Tooltip;
    private Boolean ownza1 ;
    private String ownza1Tooltip;
    private Boolean juxtapost1 ;
    private String juxtapost1Tooltip;
    private Boolean wheretoget1 ;
    private String wheretoget1Tooltip;
    private Boolean kit1 ;
    private String kit1Tooltip;
    private Boolean youtube1 ;
    private String youtube1Tooltip;
    private Boolean tiktok1 ;
    private String tiktok1Tooltip;
    /**
     * Like shopify above, shopify1 has no string partner and is passed alone right after
     * tiktok1Tooltip.
     */
    private Boolean shopify1 ;

    // Icon flags without URL or tooltip
    private Boolean instagram3 ;
    private Boolean wanelo3 ;
    private Boolean keep3 ;
    private Boolean facebookPage3 ;
    private Boolean twitter3 ;
    private Boolean pinterest3 ;
    private Boolean tumblr3 ;
    private Boolean facebook3 ;
    private Boolean fancy3 ;
    private Boolean shopcade3 ;
    private Boolean weheartit3 ;
    private Boolean polyvore3 ;
    private Boolean thehunt3 ;
    private Boolean ownza3 ;
    private Boolean juxtapost3 ;
    private Boolean wheretoget3 ;
    private Boolean kit3 ;
    private Boolean youtube3 ;
    private Boolean tiktok3 ;
    /**
     * shopify3 closes the suffix-3 block, where every flag stands alone and shopify has a flag on
     * equal terms with the others. In the constructor this block is a run of 20 Boolean parameters
     * in a row, so a slip in argument order still compiles and silently moves values to the wrong
     * flags.
     */
    private Boolean shopify3 ;


    // Further icon flags, some with tooltip text
    private Boolean instagram4 ;
    /**
     * Stored from the constructor parameter instagram4TooltipText, and instagram5Tooltip likewise
     * from instagram5TooltipText. In this last block only the two instagram flags have tooltip
     * strings.
     */
    private String instagram4Tooltip;
    private Boolean instagram5 ;
    private String instagram5Tooltip;
    private Boolean facebookPage5 ;
    /**
     * Suffix-5 flags exist only for facebookPage, twitter, pinterest, youtube, tiktok and kit,
     * next to instagram5 above. Each has a getter and setter but no paired string.
     */
    private Boolean twitter5 ;
    private Boolean pinterest5 ;
    private Boolean youtube5 ;
    private Boolean tiktok5 ;
    private Boolean kit5 ;

    /**
     * Set from the constructor's activity argument and exposed through getActivity and
     * setActivity, so the accessor names drop the is prefix used by the field.
     */
    private Boolean isActivity;
    /**
     * showPushToShop and pushed_to_shop are separate flags with separate accessors. Nothing here
     * derives one from the other, so both may be true, both false, or either null.
     */
    private Boolean showPushToShop;
    /**
     * related_object_id is distinct from object_id and gets its own accessors; product_title is
     * stored as given alongside it.
     */
    private String related_object_id,product_title;
    private Boolean pushed_to_shop;

    /**
     * This is the only way to build an instance: 127 positional parameters copied field by field,
     * with no defaults, validation or null checks. Most parameters are Boolean, so an argument in
     * the wrong slot still compiles. Platform order also differs between blocks. The URL block
     * runs fancy, weheartit, thehunt, shopcade, polyvore; the tooltip block runs fancy1,
     * shopcade1, weheartit1, polyvore1, thehunt1; the suffix-3 block runs fancy3, weheartit3,
     * thehunt3, shopcade3, polyvore3. A call written by copying one block's order into another
     * therefore misassigns values.
     */
    public UserActivityModel(Boolean aSection, String headerTittle, String obid, String imge, String blocked, Integer outfysTag, String name, String date,
                             Boolean shared, Boolean failed,  Boolean processing,
                             Boolean verified,  Boolean pending, Boolean expired,
                             Boolean instagram ,String instagramURL,
                             Boolean wanelo ,String waneloURL ,
                             Boolean keep ,String keepURL,
                             Boolean facebookPage ,String facebookPageURL ,
                             Boolean twitter ,String twitterURL,
                             Boolean pinterest ,String pinterestURL,
                             Boolean tumblr,String tumblrURL,
                             Boolean facebook ,String facebookURL,
                             Boolean fancy ,String fancyURL,
                             Boolean weheartit ,String weheartitURL,
                             Boolean thehunt ,String thehuntURL,
                             Boolean shopcade ,String shopcadeURL,
                             Boolean polyvore ,String polyvoreURL,
                             Boolean ownza ,String ownzaURL,
                             Boolean juxtapost ,String juxtapostURL,
                             Boolean wheretoget ,String wheretogetURL,
                             Boolean kit ,String kitURL,
                             Boolean youtube ,String youtubeURL,
                             Boolean tiktok ,String tiktokURL,
                             Boolean shopify ,
                             Boolean instagram1 ,String instagram1Tooltip,
                             Boolean wanelo1 ,String wanelo1Tooltip ,
                             Boolean keep1 ,String keep1Tooltip,
                             Boolean facebookPage1 ,String facebookPage1Tooltip ,
                             Boolean twitter1 ,String twitter1Tooltip,
                             Boolean pinterest1 ,String pinterest1Tooltip,
                             Boolean tumblr1,String tumblr1Tooltip,
                             Boolean facebook1 ,String facebook1Tooltip,
                             Boolean fancy1 ,String fancy1Tooltip,
                             Boolean shopcade1 ,String shopcade1Tooltip,
                             Boolean weheartit1 ,String weheartit1Tooltip,
                             Boolean polyvore1 ,String polyvore1Tooltip,
                             Boolean thehunt1,String thehunt1Tooltip,
                             Boolean ownza1 ,String ownza1Tooltip,
                             Boolean juxtapost1 ,String juxtapost1Tooltip,
                             Boolean wheretoget1 ,String wheretoget1Tooltip,
                             Boolean kit1 ,String kit1Tooltip,
                             Boolean youtube1 ,String youtube1Tooltip,
                             Boolean tiktok1 ,String tiktok1Tooltip,
                             Boolean shopify1,

                             Boolean instagram3 ,
                             Boolean wanelo3 ,
                             Boolean keep3 ,
                             Boolean facebookPage3 ,
                             Boolean twitter3 ,
                             Boolean pinterest3 ,
                             Boolean tumblr3 ,
                             Boolean facebook3 ,
                             Boolean fancy3 ,
                             Boolean weheartit3 ,
                             Boolean thehunt3 ,
                             Boolean shopcade3 ,
                             Boolean polyvore3 ,
                             Boolean ownza3 ,
                             Boolean juxtapost3 ,
                             Boolean wheretoget3 ,
                             Boolean kit3 ,
                             Boolean youtube3 ,
                             Boolean tiktok3,
                             Boolean shopify3,

                             Boolean instagram4 ,String instagram4TooltipText,
                             Boolean instagram5 ,String instagram5TooltipText,
                             Boolean facebookPage5,
                             Boolean twitter5 ,
                             Boolean pinterest5 ,
                             Boolean youtube5 ,
                             Boolean tiktok5 ,
                             Boolean kit5 ,

                             Boolean activity, Boolean showPushToShop, String related_object_id, String product_title, Boolean pushed_to_shop)
    {
        // These first six assignments need no this prefix because the parameter names differ from
        // the field names. A null aSection overwrites the initial false with null.
        isSection=aSection;
        sectionTittle=headerTittle;
        object_id=obid;
        image=imge;
        // The argument named blocked becomes entity and outfysTag becomes type, and getEntity and
        // getType later return them under those field names.
        entity=blocked;
        type=outfysTag;
        // From here on each parameter has the same name as its field, so the this prefix is
        // required. Without it, the parameter would be assigned to itself and the field would stay
        // null.
        this.name=name;
        this.date=date;
        this.shared=shared;
        this.failed=failed;
        this.processing=processing;
        this.verified=verified;
        this.pending=pending;
        this.expired=expired;

        // Assignments follow the field declaration order rather than the parameter order, which is
        // why shopcade is stored before fancy although the caller passes it later. Each line is an
        // independent copy, so this order has no effect on the result.
        this.instagram=instagram;
        this.instagramURL=instagramURL;
        this.wanelo=wanelo;
        this.waneloURL=waneloURL;
        this.keep=keep;
        this.keepURL=keepURL;
        this.facebookPage=facebookPage;
        this.facebookPageURL=facebookPageURL;
        this.twitter=twitter;
        this.twitterURL=twitterURL;
        this.pinterest=pinterest;
        this.pinterestURL=pinterestURL;
        this.tumblr=tumblr;
        this.tumblrURL=tumblrURL;
        this.facebook=facebook;
        this.facebookURL=facebookURL;
        this.shopcade=shopcade;
        this.shopcadeURL=shopcadeURL;
        this.fancy=fancy;
        this.fancyURL=fancyURL;
        this.weheartit=weheartit;
        this.weheartitURL=weheartitURL;
        this.polyvore=polyvore;
        this.polyvoreURL=polyvoreURL;
        this.thehunt=thehunt;
        this.thehuntURL=thehuntURL;
        this.ownza=ownza;
        this.ownzaURL=ownzaURL;
        this.juxtapost=juxtapost;
        this.juxtapostURL=juxtapostURL;
        this.wheretoget=wheretoget;
        this.wheretogetURL=wheretogetURL;
        this.kit=kit;
        this.kitURL=kitURL;
        this.youtube=youtube;
        this.youtubeURL=youtubeURL;
        this.tiktok=tiktok;
        this.tiktokURL=tiktokURL;

        // shopify is copied on its own because it has no URL field.
        this.shopify=shopify;

        // Tooltip block: each suffix-1 flag and its tooltip are copied from the parameters of the
        // same names. As with the URL block, the statement order here differs from the parameter
        // order, and that difference has no effect.
        this.instagram1=instagram1;
        this.instagram1Tooltip=instagram1Tooltip;
        this.wanelo1=wanelo1;
        this.wanelo1Tooltip=wanelo1Tooltip;
        this.keep1=keep1;
        this.keep1Tooltip=keep1Tooltip;
        this.facebookPage1=facebookPage1;
        this.facebookPage1Tooltip=facebookPage1Tooltip;
        this.twitter1=twitter1;
        this.twitter1Tooltip=twitter1Tooltip;
        this.pinterest1=pinterest1;
        this.pinterest1Tooltip=pinterest1Tooltip;
        this.tumblr1=tumblr1;
        this.tumblr1Tooltip=tumblr1Tooltip;
        this.facebook1=facebook1;
        this.facebook1Tooltip=facebook1Tooltip;
        this.fancy1=fancy1;
        this.fancy1Tooltip=fancy1Tooltip;
        this.shopcade1=shopcade1;
        this.shopcade1Tooltip=shopcade1Tooltip;
        this.weheartit1=weheartit1;
        this.weheartit1Tooltip=weheartit1Tooltip;
        this.polyvore1=polyvore1;
        this.polyvore1Tooltip=polyvore1Tooltip;
        this.thehunt1=thehunt1;
        this.thehunt1Tooltip=thehunt1Tooltip;
        this.ownza1=ownza1;
        this.ownza1Tooltip=ownza1Tooltip;
        this.juxtapost1=juxtapost1;
        this.juxtapost1Tooltip=juxtapost1Tooltip;
        this.wheretoget1=wheretoget1;
        this.wheretoget1Tooltip=wheretoget1Tooltip;
        this.kit1=kit1;
        this.kit1Tooltip=kit1Tooltip;
        this.youtube1=youtube1;
        this.youtube1Tooltip=youtube1Tooltip;
        this.tiktok1=tiktok1;
        this.tiktok1Tooltip=tiktok1Tooltip;

        this.shopify1=shopify1;

        // Suffix-3 flags are copied with no string partner. A null argument stays null, so readers
        // of these fields must handle three states: true, false and null.
        this.instagram3=instagram3;
        this.wanelo3=wanelo3;
        this.keep3=keep3;
        this.facebookPage3=facebookPage3;
        this.twitter3=twitter3;
        this.pinterest3=pinterest3;
        this.tumblr3=tumblr3;
        this.facebook3=facebook3;
        this.fancy3=fancy3;
        this.shopcade3=shopcade3;
        this.weheartit3=weheartit3;
        this.polyvore3=polyvore3;
        this.thehunt3=thehunt3;
        this.ownza3=ownza3;
        this.juxtapost3=juxtapost3;
        this.wheretoget3=wheretoget3;
        this.kit3=kit3;
        this.youtube3=youtube3;
        this.tiktok3=tiktok3;

        this.shopify3=shopify3;

        // Here the parameter names end in TooltipText while the fields end in Tooltip. The
        // accessors use the field names, so getInstagram4Tooltip returns what was passed as
        // instagram4TooltipText.
        this.instagram4=instagram4;
        this.instagram4Tooltip=instagram4TooltipText;
        this.instagram5=instagram5;
        this.instagram5Tooltip=instagram5TooltipText;
        this.facebookPage5=facebookPage5;
        this.twitter5=twitter5;
        this.pinterest5=pinterest5;
        this.youtube5=youtube5;
        this.tiktok5=tiktok5;
        this.kit5=kit5;

        // The activity parameter ends up in isActivity, the field read by getActivity.
        this.isActivity=activity;

        // The last four values use the this prefix because their parameter names shadow the
        // fields. The two underscore names keep their underscores in the accessor names as well.
        this.showPushToShop = showPushToShop;
        this.related_object_id = related_object_id;
        this.product_title = product_title;
        this.pushed_to_shop = pushed_to_shop;

    }

    /**
     * Returns the Boolean object, which may be null. Using it directly as an if condition unboxes
     * it and throws NullPointerException when it is null, so Boolean.TRUE.equals is the way to
     * test it when null is possible.
     */
    public Boolean getActivity() {
        return isActivity;
    }

    /**
     * Replaces isActivity with the argument, null included. No other field changes with it.
     */
    public void setActivity(Boolean activity) {
        isActivity = activity;
    }

    /**
     * Reads the package-private isSection. Code in the same package can also write that field
     * directly, so this returns whichever write happened last, through either path.
     */
    public Boolean getSection() {
        return isSection;
    }

    /**
     * Overwrites isSection without touching sectionTittle, so header text set earlier stays in
     * place.
     */
    public void setSection(Boolean section) {
        isSection = section;
    }

    /**
     * Returns the text given as headerTittle unless it has been replaced since. It may be null,
     * whatever isSection holds.
     */
    public String getSectionTittle() {
        return sectionTittle;
    }

    public void setSectionTittle(String sectionTittle) {
        this.sectionTittle = sectionTittle;
    }

    /**
     * Returns the obid passed at construction unless replaced. related_object_id is a separate
     * value with its own accessors further down.
     */
    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns what the constructor received as its blocked argument, or the last value given to
     * setEntity.
     */
    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the Integer taken from the outfysTag argument, which may be null.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Boolean getShared() {
        return shared;
    }

    public void setShared(Boolean shared) {
        this.shared = shared;
    }

    public Boolean getFailed() {
        return failed;
    }

    public void setFailed(Boolean failed) {
        this.failed = failed;
    }

    public Boolean getProcessing() {
        return processing;
    }

    public void setProcessing(Boolean processing) {
        this.processing = processing;
    }

    /**
     * A flag and its URL have separate accessors. setInstagram leaves instagramURL untouched, so a
     * caller changing both the flag and the link must call both setters.
     */
    public Boolean getInstagram() {
        return instagram;
    }

    public void setInstagram(Boolean instagram) {
        this.instagram = instagram;
    }

    /**
     * Returned as stored; the class does no URL syntax check or encoding on it.
     */
    public String getInstagramURL() {
        return instagramURL;
    }

    public void setInstagramURL(String instagramURL) {
        this.instagramURL = instagramURL;
    }

    public Boolean getWanelo() {
        return wanelo;
    }

    public void setWanelo(Boolean wanelo) {
        this.wanelo = wanelo;
    }

    public String getWaneloURL() {
        return waneloURL;
    }

    public void setWaneloURL(String waneloURL) {
        this.waneloURL = waneloURL;
    }

    public Boolean getKeep() {
        return keep;
    }

    public void setKeep(Boolean keep) {
        this.keep = keep;
    }

    public String getKeepURL() {
        return keepURL;
    }

    public void setKeepURL(String keepURL) {
        this.keepURL = keepURL;
    }

    public Boolean getFacebookPage() {
        return facebookPage;
    }

    public void setFacebookPage(Boolean facebookPage) {
        this.facebookPage = facebookPage;
    }

    public String getFacebookPageURL() {
        return facebookPageURL;
    }

    public void setFacebookPageURL(String facebookPageURL) {
        this.facebookPageURL = facebookPageURL;
    }

    public Boolean getTwitter() {
        return twitter;
    }

    public void setTwitter(Boolean twitter) {
        this.twitter = twitter;
    }

    public String getTwitterURL() {
        return twitterURL;
    }

    public void setTwitterURL(String twitterURL) {
        this.twitterURL = twitterURL;
    }

    public Boolean getPinterest() {
        return pinterest;
    }

    public void setPinterest(Boolean pinterest) {
        this.pinterest = pinterest;
    }

    public String getPinterestURL() {
        return pinterestURL;
    }

    public void setPinterestURL(String pinterestURL) {
        this.pinterestURL = pinterestURL;
    }

    public Boolean getFacebook() {
        return facebook;
    }

    public void setFacebook(Boolean facebook) {
        this.facebook = facebook;
    }

    public String getFacebookURL() {
        return facebookURL;
    }

    public void setFacebookURL(String facebookURL) {
        this.facebookURL = facebookURL;
    }

    public Boolean getShopcade() {
        return shopcade;
    }

    public void setShopcade(Boolean shopcade) {
        this.shopcade = shopcade;
    }

    public String getShopcadeURL() {
        return shopcadeURL;
    }

    public void setShopcadeURL(String shopcadeURL) {
        this.shopcadeURL = shopcadeURL;
    }

    public Boolean getFancy() {
        return fancy;
    }

    public void setFancy(Boolean fancy) {
        this.fancy = fancy;
    }

    public String getFancyURL() {
        return fancyURL;
    }

    public void setFancyURL(String fancyURL) {
        this.fancyURL = fancyURL;
    }

    public Boolean getWeheartit() {
        return weheartit;
    }

    public void setWeheartit(Boolean weheartit) {
        this.weheartit = weheartit;
    }

    public String getWeheartitURL() {
        return weheartitURL;
    }

    public void setWeheartitURL(String weheartitURL) {
        this.weheartitURL = weheartitURL;
    }

    public Boolean getPolyvore() {
        return polyvore;
    }

    public void setPolyvore(Boolean polyvore) {
        this.polyvore = polyvore;
    }

    public String getPolyvoreURL() {
        return polyvoreURL;
    }

    public void setPolyvoreURL(String polyvoreURL) {
        this.polyvoreURL = polyvoreURL;
    }

    public Boolean getThehunt() {
        return thehunt;
    }

    public void setThehunt(Boolean thehunt) {
        this.thehunt = thehunt;
    }

    public String getThehuntURL() {
        return thehuntURL;
    }

    public void setThehuntURL(String thehuntURL) {
        this.thehuntURL = thehuntURL;
    }

    public Boolean getOwnza() {
        return ownza;
    }

    public void setOwnza(Boolean ownza) {
        this.ownza = ownza;
    }

    public String getOwnzaURL() {
        return ownzaURL;
    }

    public void setOwnzaURL(String ownzaURL) {
        this.ownzaURL = ownzaURL;
    }

    /**
     * The suffix-1 flag accessors are grouped here, for instagram1 through ownza1. Their tooltip
     * accessors follow as a second group, and the juxtapost, wheretoget, kit, tumblr, youtube and
     * tiktok variants appear later in the class.
     */
    public Boolean getInstagram1() {
        return instagram1;
    }

    public void setInstagram1(Boolean instagram1) {
        this.instagram1 = instagram1;
    }

    public Boolean getWanelo1() {
        return wanelo1;
    }

    public void setWanelo1(Boolean wanelo1) {
        this.wanelo1 = wanelo1;
    }

    public Boolean getKeep1() {
        return keep1;
    }

    public void setKeep1(Boolean keep1) {
        this.keep1 = keep1;
    }

    public Boolean getFacebookPage1() {
        return facebookPage1;
    }

    public void setFacebookPage1(Boolean facebookPage1) {
        this.facebookPage1 = facebookPage1;
    }

    public Boolean getTwitter1() {
        return twitter1;
    }

    public void setTwitter1(Boolean twitter1) {
        this.twitter1 = twitter1;
    }

    public Boolean getPinterest1() {
        return pinterest1;
    }

    public void setPinterest1(Boolean pinterest1) {
        this.pinterest1 = pinterest1;
    }

    public Boolean getFacebook1() {
        return facebook1;
    }

    public void setFacebook1(Boolean facebook1) {
        this.facebook1 = facebook1;
    }

    public Boolean getFancy1() {
        return fancy1;
    }

    public void setFancy1(Boolean fancy1) {
        this.fancy1 = fancy1;
    }

    public Boolean getShopcade1() {
        return shopcade1;
    }

    public void setShopcade1(Boolean shopcade1) {
        this.shopcade1 = shopcade1;
    }

    public Boolean getWeheartit1() {
        return weheartit1;
    }

    public void setWeheartit1(Boolean weheartit1) {
        this.weheartit1 = weheartit1;
    }

    public Boolean getPolyvore1() {
        return polyvore1;
    }

    public void setPolyvore1(Boolean polyvore1) {
        this.polyvore1 = polyvore1;
    }

    public Boolean getThehunt1() {
        return thehunt1;
    }

    public void setThehunt1(Boolean thehunt1) {
        this.thehunt1 = thehunt1;
    }

    public Boolean getOwnza1() {
        return ownza1;
    }

    public void setOwnza1(Boolean ownza1) {
        this.ownza1 = ownza1;
    }

    /**
     * Returns the tooltip string as stored. It is not cleared when setInstagram1 turns the flag
     * off.
     */
    public String getInstagram1Tooltip() {
        return instagram1Tooltip;
    }

    public void setInstagram1Tooltip(String instagram1Tooltip) {
        this.instagram1Tooltip = instagram1Tooltip;
    }

    public String getWanelo1Tooltip() {
        return wanelo1Tooltip;
    }

    public void setWanelo1Tooltip(String wanelo1Tooltip) {
        this.wanelo1Tooltip = wanelo1Tooltip;
    }

    public String getKeep1Tooltip() {
        return keep1Tooltip;
    }

    public void setKeep1Tooltip(String keep1Tooltip) {
        this.keep1Tooltip = keep1Tooltip;
    }

    public String getFacebookPage1Tooltip() {
        return facebookPage1Tooltip;
    }

    public void setFacebookPage1Tooltip(String facebookPage1Tooltip) {
        this.facebookPage1Tooltip = facebookPage1Tooltip;
    }

    public String getTwitter1Tooltip() {
        return twitter1Tooltip;
    }

    public void setTwitter1Tooltip(String twitter1Tooltip) {
        this.twitter1Tooltip = twitter1Tooltip;
    }

    public String getPinterest1Tooltip() {
        return pinterest1Tooltip;
    }

    public void setPinterest1Tooltip(String pinterest1Tooltip) {
        this.pinterest1Tooltip = pinterest1Tooltip;
    }

    public String getFacebook1Tooltip() {
        return facebook1Tooltip;
    }

    public void setFacebook1Tooltip(String facebook1Tooltip) {
        this.facebook1Tooltip = facebook1Tooltip;
    }

    public String getFancy1Tooltip() {
        return fancy1Tooltip;
    }

    public void setFancy1Tooltip(String fancy1Tooltip) {
        this.fancy1Tooltip = fancy1Tooltip;
    }

    public String getShopcade1Tooltip() {
        return shopcade1Tooltip;
    }

    public void setShopcade1Tooltip(String shopcade1Tooltip) {
        this.shopcade1Tooltip = shopcade1Tooltip;
    }

    public String getWeheartit1Tooltip() {
        return weheartit1Tooltip;
    }

    public void setWeheartit1Tooltip(String weheartit1Tooltip) {
        this.weheartit1Tooltip = weheartit1Tooltip;
    }

    public String getPolyvore1Tooltip() {
        return polyvore1Tooltip;
    }

    public void setPolyvore1Tooltip(String polyvore1Tooltip) {
        this.polyvore1Tooltip = polyvore1Tooltip;
    }

    public String getThehunt1Tooltip() {
        return thehunt1Tooltip;
    }

    public void setThehunt1Tooltip(String thehunt1Tooltip) {
        this.thehunt1Tooltip = thehunt1Tooltip;
    }

    public String getOwnza1Tooltip() {
        return ownza1Tooltip;
    }

    public void setOwnza1Tooltip(String ownza1Tooltip) {
        this.ownza1Tooltip = ownza1Tooltip;
    }

    /**
     * Suffix-3 flags have only these Boolean accessors, since this block has no strings.
     */
    public Boolean getInstagram3() {
        return instagram3;
    }

    public void setInstagram3(Boolean instagram3) {
        this.instagram3 = instagram3;
    }

    public Boolean getWanelo3() {
        return wanelo3;
    }

    public void setWanelo3(Boolean wanelo3) {
        this.wanelo3 = wanelo3;
    }

    public Boolean getKeep3() {
        return keep3;
    }

    public void setKeep3(Boolean keep3) {
        this.keep3 = keep3;
    }

    public Boolean getFacebookPage3() {
        return facebookPage3;
    }

    public void setFacebookPage3(Boolean facebookPage3) {
        this.facebookPage3 = facebookPage3;
    }

    public Boolean getTwitter3() {
        return twitter3;
    }

    public void setTwitter3(Boolean twitter3) {
        this.twitter3 = twitter3;
    }

    public Boolean getPinterest3() {
        return pinterest3;
    }

    public void setPinterest3(Boolean pinterest3) {
        this.pinterest3 = pinterest3;
    }

    public Boolean getFacebook3() {
        return facebook3;
    }

    public void setFacebook3(Boolean facebook3) {
        this.facebook3 = facebook3;
    }

    public Boolean getFancy3() {
        return fancy3;
    }

    public void setFancy3(Boolean fancy3) {
        this.fancy3 = fancy3;
    }

    public Boolean getShopcade3() {
        return shopcade3;
    }

    public void setShopcade3(Boolean shopcade3) {
        this.shopcade3 = shopcade3;
    }

    public Boolean getWeheartit3() {
        return weheartit3;
    }

    public void setWeheartit3(Boolean weheartit3) {
        this.weheartit3 = weheartit3;
    }

    public Boolean getPolyvore3() {
        return polyvore3;
    }

    public void setPolyvore3(Boolean polyvore3) {
        this.polyvore3 = polyvore3;
    }

    public Boolean getThehunt3() {
        return thehunt3;
    }

    public void setThehunt3(Boolean thehunt3) {
        this.thehunt3 = thehunt3;
    }

    public Boolean getOwnza3() {
        return ownza3;
    }

    public void setOwnza3(Boolean ownza3) {
        this.ownza3 = ownza3;
    }

    /**
     * Accessors for juxtapost, wheretoget and kit across the URL, tooltip and suffix-3 blocks sit
     * together from here, apart from the other platforms' accessors higher up.
     */
    public Boolean getJuxtapost() {
        return juxtapost;
    }

    public void setJuxtapost(Boolean juxtapost) {
        this.juxtapost = juxtapost;
    }

    public String getJuxtapostURL() {
        return juxtapostURL;
    }

    public void setJuxtapostURL(String juxtapostURL) {
        this.juxtapostURL = juxtapostURL;
    }

    public Boolean getWheretoget() {
        return wheretoget;
    }

    public void setWheretoget(Boolean wheretoget) {
        this.wheretoget = wheretoget;
    }

    public String getWheretogetURL() {
        return wheretogetURL;
    }

    public void setWheretogetURL(String wheretogetURL) {
        this.wheretogetURL = wheretogetURL;
    }

    public Boolean getKit() {
        return kit;
    }

    public void setKit(Boolean kit) {
        this.kit = kit;
    }

    public String getKitURL() {
        return kitURL;
    }

    public void setKitURL(String kitURL) {
        this.kitURL = kitURL;
    }

    public Boolean getJuxtapost1() {
        return juxtapost1;
    }

    public void setJuxtapost1(Boolean juxtapost1) {
        this.juxtapost1 = juxtapost1;
    }

    public String getJuxtapost1Tooltip() {
        return juxtapost1Tooltip;
    }

    public void setJuxtapost1Tooltip(String juxtapost1Tooltip) {
        this.juxtapost1Tooltip = juxtapost1Tooltip;
    }

    public Boolean getWheretoget1() {
        return wheretoget1;
    }

    public void setWheretoget1(Boolean wheretoget1) {
        this.wheretoget1 = wheretoget1;
    }

    public String getWheretoget1Tooltip() {
        return wheretoget1Tooltip;
    }

    public void setWheretoget1Tooltip(String wheretoget1Tooltip) {
        this.wheretoget1Tooltip = wheretoget1Tooltip;
    }

    public Boolean getKit1() {
        return kit1;
    }

    public void setKit1(Boolean kit1) {
        this.kit1 = kit1;
    }

    public String getKit1Tooltip() {
        return kit1Tooltip;
    }

    public void setKit1Tooltip(String kit1Tooltip) {
        this.kit1Tooltip = kit1Tooltip;
    }

    public Boolean getJuxtapost3() {
        return juxtapost3;
    }

    public void setJuxtapost3(Boolean juxtapost3) {
        this.juxtapost3 = juxtapost3;
    }

    public Boolean getWheretoget3() {
        return wheretoget3;
    }

    public void setWheretoget3(Boolean wheretoget3) {
        this.wheretoget3 = wheretoget3;
    }

    public Boolean getKit3() {
        return kit3;
    }

    public void setKit3(Boolean kit3) {
        this.kit3 = kit3;
    }
    /**
     * verified, pending and expired share no logic; each getter returns its own field as stored.
     */
    public Boolean getVerified() {
        return verified;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    public Boolean getPending() {
        return pending;
    }

    public void setPending(Boolean pending) {
        this.pending = pending;
    }

    public Boolean getExpired() {
        return expired;
    }

    public void setExpired(Boolean expired) {
        this.expired = expired;
    }

    /**
     * instagram4 and instagram5 each have a flag getter plus a tooltip getter. They are the only
     * suffix-4 and suffix-5 flags with a string partner.
     */
    public Boolean getInstagram4() {
        return instagram4;
    }

    public void setInstagram4(Boolean instagram4) {
        this.instagram4 = instagram4;
    }

    /**
     * Returns the value given as instagram4TooltipText at construction, or the last value passed
     * to setInstagram4Tooltip.
     */
    public String getInstagram4Tooltip() {
        return instagram4Tooltip;
    }

    public void setInstagram4Tooltip(String instagram4Tooltip) {
        this.instagram4Tooltip = instagram4Tooltip;
    }

    public Boolean getInstagram5() {
        return instagram5;
    }

    public void setInstagram5(Boolean instagram5) {
        this.instagram5 = instagram5;
    }

    public String getInstagram5Tooltip() {
        return instagram5Tooltip;
    }

    public void setInstagram5Tooltip(String instagram5Tooltip) {
        this.instagram5Tooltip = instagram5Tooltip;
    }

    /**
     * The suffix-5 flags have only Boolean accessors; none of them has a URL or tooltip.
     */
    public Boolean getFacebookPage5() {
        return facebookPage5;
    }

    public void setFacebookPage5(Boolean facebookPage5) {
        this.facebookPage5 = facebookPage5;
    }

    public Boolean getTwitter5() {
        return twitter5;
    }

    public void setTwitter5(Boolean twitter5) {
        this.twitter5 = twitter5;
    }
    /**
     * The kit5 accessors follow twitter5 here, and youtube5 and pinterest5 come after them. The
     * declaration order is not kept.
     */
    public Boolean getKit5() {
        return kit5;
    }

    public void setKit5(Boolean kit5) {
        this.kit5 = kit5;
    }

    public Boolean getYoutube5() {
        return youtube5;
    }

    public void setYoutube5(Boolean youtube5) {
        this.youtube5 = youtube5;
    }

    public Boolean getPinterest5() {
        return pinterest5;
    }

    public void setPinterest5(Boolean pinterest5) {
        this.pinterest5 = pinterest5;
    }

    /**
     * tumblr, tumblr1 and tumblr3 accessors, with tumblrURL and tumblr1Tooltip, are grouped from
     * here.
     */
    public Boolean getTumblr() {
        return tumblr;
    }

    public void setTumblr(Boolean tumblr) {
        this.tumblr = tumblr;
    }

    public String getTumblrURL() {
        return tumblrURL;
    }

    public void setTumblrURL(String tumblrURL) {
        this.tumblrURL = tumblrURL;
    }

    public Boolean getTumblr1() {
        return tumblr1;
    }

    public void setTumblr1(Boolean tumblr1) {
        this.tumblr1 = tumblr1;
    }

    public String getTumblr1Tooltip() {
        return tumblr1Tooltip;
    }

    public void setTumblr1Tooltip(String tumblr1Tooltip) {
        this.tumblr1Tooltip = tumblr1Tooltip;
    }

    public Boolean getTumblr3() {
        return tumblr3;
    }

    public void setTumblr3(Boolean tumblr3) {
        this.tumblr3 = tumblr3;
    }

    /**
     * youtube accessors for the URL, tooltip and suffix-3 blocks are grouped from here; youtube5
     * has its own pair above.
     */
    public Boolean getYoutube() {
        return youtube;
    }

    public void setYoutube(Boolean youtube) {
        this.youtube = youtube;
    }

    public String getYoutubeURL() {
        return youtubeURL;
    }

    public void setYoutubeURL(String youtubeURL) {
        this.youtubeURL = youtubeURL;
    }

    public Boolean getYoutube1() {
        return youtube1;
    }

    public void setYoutube1(Boolean youtube1) {
        this.youtube1 = youtube1;
    }

    public String getYoutube1Tooltip() {
        return youtube1Tooltip;
    }

    public void setYoutube1Tooltip(String youtube1Tooltip) {
        this.youtube1Tooltip = youtube1Tooltip;
    }

    public Boolean getYoutube3() {
        return youtube3;
    }

    public void setYoutube3(Boolean youtube3) {
        this.youtube3 = youtube3;
    }

    /**
     * shopify has no URL or tooltip accessors in any block. Only the flags shopify, shopify1 and
     * shopify3 have getters and setters.
     */
    public Boolean getShopify() {
        return shopify;
    }

    public void setShopify(Boolean shopify) {
        this.shopify = shopify;
    }

    public Boolean getShopify1() {
        return shopify1;
    }

    public void setShopify1(Boolean shopify1) {
        this.shopify1 = shopify1;
    }

    public Boolean getShopify3() {
        return shopify3;
    }

    public void setShopify3(Boolean shopify3) {
        this.shopify3 = shopify3;
    }

    /**
     * Returns the pushed_to_shop flag as stored. It does not depend on showPushToShop.
     */
    public Boolean getPushed_to_shop() {
        return pushed_to_shop;
    }

    /**
     * Changes only pushed_to_shop. showPushToShop keeps its value, so callers that treat the two
     * together must update both.
     */
    public void setPushed_to_shop(Boolean pushed_to_shop) {
        this.pushed_to_shop = pushed_to_shop;
    }

    public Boolean getShowPushToShop() {
        return showPushToShop;
    }

    public void setShowPushToShop(Boolean showPushToShop) {
        this.showPushToShop = showPushToShop;
    }

    /**
     * Returns the related object id given at construction. It is kept apart from object_id, and
     * neither setter changes the other.
     */
    public String getRelated_object_id() {
        return related_object_id;
    }

    public void setRelated_object_id(String related_object_id) {
        this.related_object_id = related_object_id;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    /**
     * tiktok accessors for all four blocks, including tiktokURL and tiktok1Tooltip, are grouped
     * from here to the end of the class.
     */
    public Boolean getTiktok() {
        return tiktok;
    }

    public void setTiktok(Boolean tiktok) {
        this.tiktok = tiktok;
    }

    public String getTiktokURL() {
        return tiktokURL;
    }

    public void setTiktokURL(String tiktokURL) {
        this.tiktokURL = tiktokURL;
    }

    public Boolean getTiktok1() {
        return tiktok1;
    }

    public void setTiktok1(Boolean tiktok1) {
        this.tiktok1 = tiktok1;
    }

    public String getTiktok1Tooltip() {
        return tiktok1Tooltip;
    }

    public void setTiktok1Tooltip(String tiktok1Tooltip) {
        this.tiktok1Tooltip = tiktok1Tooltip;
    }

    public Boolean getTiktok3() {
        return tiktok3;
    }

    public void setTiktok3(Boolean tiktok3) {
        this.tiktok3 = tiktok3;
    }

    /**
     * Returns tiktok5, which the constructor takes from the parameter between youtube5 and kit5.
     */
    public Boolean getTiktok5() {
        return tiktok5;
    }

    /**
     * Like every other setter shown in this class, it stores the argument as is, null included,
     * and runs no other code.
     */
    public void setTiktok5(Boolean tiktok5) {
        this.tiktok5 = tiktok5;
    }
}
