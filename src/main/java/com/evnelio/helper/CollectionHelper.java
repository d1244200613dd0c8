/*
 * Chooses which collection, category and tag names one product in a list will carry for a given
 * channel and profile, and does the same for shout products with fewer channels. For most
 * channels, updateProductCollection first asks CollectionArrayUtil for names held in the
 * UserDashModel categories. When a needed name comes back null or empty, it scans the shared
 * static list Constants.channel_collection for the entry whose profile channel id matches, and
 * copies that entry's saved selections. Both methods reset the selection lists before filling
 * them, change the list item in place, and return the same list they were given. Callers must pass
 * a valid position whose item holds at least one detail entry, plus non-null channel and profile
 * ids.
 */
package com.evnelio.helper;

import com.evnelio.model.PostProduct;
import com.evnelio.model.ProductDetail;
import com.evnelio.model.ShoutPostProduct;
import com.evnelio.model.ShoutProductDetail;
import com.evnelio.model.UserDashModel;
import com.evnelio.utils.CollectionArrayUtil;

import java.util.ArrayList;

/**
 * Stateless static helpers; the only shared data they read is Constants.channel_collection, which
 * both methods scan in list order.
 */
public class CollectionHelper {

    // Fills the selected collection/category/tag of the product at the given position, preferring the
    // names mapped in the dashboard categories and falling back to the channel's saved selection.
    public static ArrayList<PostProduct> updateProductCollection(int position,ArrayList<PostProduct> productList,UserDashModel userDashModel,String channelName,String profileChannelId){

        // The three selection lists of the first detail entry are replaced by new empty lists, so
        // repeated calls do not pile new names onto old ones. A channel name not handled below
        // leaves the product with three empty lists. Only index 0 of the detail list is ever read
        // or written, so that list must not be empty or get(0) throws.
        productList.get(position).getProduct_detail()
                .get(0).setCollection_selected(new ArrayList<String>());
        productList.get(position).getProduct_detail()
                .get(0).setCategory_selected(new ArrayList<String>());
        productList.get(position).getProduct_detail()
                .get(0).setTag_selected(new ArrayList<String>());

        // Channel names are matched exactly and case-sensitively with contentEquals. A null
        // channelName throws here, after the reset above has already run.
        if (channelName.contentEquals("wanelo")) {
            // The empty-string defaults mean that, with no dashboard model or no categories, both
            // names count as missing below and the saved channel selection is used instead.
            String defaultCollectionName = "";
            String defaultCategoryName = "";
            // The lookup is skipped unless the model exists and has at least one category, so
            // CollectionArrayUtil is never handed a null or empty list.
            if (userDashModel != null
                    && userDashModel.getCategories() != null
                    && userDashModel.getCategories().size() > 0) {
                defaultCollectionName = CollectionArrayUtil
                        .getClctnNameByCtgryMap(
                                userDashModel.getCategories(),
                                "wanelo", profileChannelId);
                // The category comes from a separate lookup with the same channel key and profile
                // id, so one name may be empty while the other is set.
                defaultCategoryName = CollectionArrayUtil
                        .getCtgryNameByCategoryMap(
                                userDashModel.getCategories(),
                                "wanelo", profileChannelId);
            }

            // The scan runs if either name is missing, and each name is still taken from the
            // lookup when it has one. Example: the lookup gives collection "Summer" and category
            // "", and the scan finds a matching entry; the product gets "Summer" plus that entry's
            // selected category. If no entry matches profileChannelId, neither list gets anything,
            // not even the looked-up collection.
            if (defaultCollectionName == null
                    || defaultCollectionName.length() <= 0 || defaultCategoryName == null
                    || defaultCategoryName.length() <= 0) {
                // Entries are checked in list order and the break stops at the first whose profile
                // channel id equals profileChannelId, so with duplicate ids the earliest entry
                // wins. contentEquals is called on each entry's id, so no entry may hold a null
                // id.
                for (int i = 0; i < Constants.channel_collection
                        .size(); i++) {
                    if (Constants.channel_collection
                            .get(i).getProfileChannelId()
                            .contentEquals(profileChannelId)) {
                        if (defaultCollectionName == null
                                || defaultCollectionName
                                .length() <= 0) {
                            productList.get(position).getProduct_detail()
                                    .get(0)
                                    .getCollection_selected()
                                    .add(Constants.channel_collection.get(i)
                                            .getSelected_collection());
                        } else {
                            productList.get(position).getProduct_detail()
                                    .get(0)
                                    .getCollection_selected()
                                    .add(defaultCollectionName);

                        }

                        // The category falls back on its own, independent of what happened to the
                        // collection just above.
                        if (defaultCategoryName == null
                                || defaultCategoryName.length() <= 0) {
                            productList.get(position).getProduct_detail()
                                    .get(0)
                                    .getCategory_selected()
                                    .add(Constants.channel_collection.get(i)
                                            .getSelected_category());

                        } else {
                            productList.get(position).getProduct_detail()
                                    .get(0)
                                    .getCategory_selected()
                                    .add(defaultCategoryName);
                        }
                        // Without this break, a later entry with the same id would add a second
                        // name to each selection list.
                        break;
                    }
                }

            } else {
                // Both looked-up names are non-empty here, so the saved channel selection is not
                // consulted at all.
                productList.get(position).getProduct_detail().get(0)
                        .getCategory_selected()
                        .add(defaultCategoryName);
                productList.get(position).getProduct_detail().get(0)
                        .getCollection_selected()
                        .add(defaultCollectionName);
            }

        } else if (channelName.contentEquals("keep")) {
            // For this channel only a collection is chosen; the category and tag lists stay empty
            // after the reset.
            String defaultCollectionName = "";
            if (userDashModel != null
                    && userDashModel.getCategories() != null
                    && userDashModel.getCategories().size() > 0) {
                defaultCollectionName = CollectionArrayUtil
                        .getClctnNameByCtgryMap(
                                userDashModel.getCategories(),
                                "keep", profileChannelId);

            }

            // The saved selection is needed only when the lookup gave nothing. If no entry
            // matches, the collection list stays empty.
            if (defaultCollectionName == null
                    || defaultCollectionName.length() <= 0) {
                for (int i = 0; i < Constants.channel_collection
                        .size(); i++) {
                    if (Constants.channel_collection
                            .get(i).getProfileChannelId()
                            .contentEquals(profileChannelId)) {
                        productList.get(position).getProduct_detail()
                                .get(0)
                                .getCollection_selected()
                                .add(Constants.channel_collection.get(i)
                                        .getSelected_collection());
                        break;
                    }
                }

            } else {
                productList.get(position).getProduct_detail().get(0)
                        .getCollection_selected()
                        .add(defaultCollectionName);
            }
        }else if(
                channelName.contentEquals("facebook_page")){

            // This channel makes no dashboard lookup, so the result depends only on the first
            // matching entry's selected collection.
            for (int i = 0; i < Constants.channel_collection
                    .size(); i++) {
                if (Constants.channel_collection
                        .get(i).getProfileChannelId()
                        .contentEquals(profileChannelId)) {
                    productList.get(position).getProduct_detail()
                            .get(0)
                            .getCollection_selected()
                            .add(Constants.channel_collection.get(i)
                                    .getSelected_collection());

                    break;
                }
            }

        }else if(
                channelName.contentEquals("instagram")){
            // As with facebook_page there is no dashboard lookup; the name used is the entry's
            // selected account instead of a collection.
            for (int i = 0; i < Constants.channel_collection
                    .size(); i++) {
                if (Constants.channel_collection
                        .get(i).getProfileChannelId()
                        .contentEquals(profileChannelId)) {
                    // A null saved account is not added, which leaves the collection list empty
                    // rather than holding a null element. The break below still ends the scan at
                    // this first match.
                    if(Constants.channel_collection
                            .get(i).getSelected_account()!=null){
                        productList.get(position).getProduct_detail()
                                .get(0)
                                .getCollection_selected()
                                .add(Constants.channel_collection.get(i)
                                        .getSelected_account());
                    }

                    break;
                }
            }

        }else if(
                channelName.contentEquals("pinterest")){

            // Unlike the other two-name branches, the category here is never looked up. It is
            // derived from whether a board was found.
            String defaultCollectionName = "";
            String defaultCategoryName = "";
            if (userDashModel != null
                    && userDashModel.getCategories() != null
                    && userDashModel.getCategories().size() > 0) {
                defaultCollectionName = CollectionArrayUtil
                        .getClctnNameByCtgryMap(
                                userDashModel.getCategories(),
                                "pinterest", profileChannelId);

                // a mapped board comes without a section, so the section is set to "None"
                if(defaultCollectionName!=null && defaultCollectionName.length()>0){
                    defaultCategoryName ="None";
                }
            }

            // defaultCategoryName is only ever "" or "None" at this point, which is why it needs
            // no null check; it is "None" exactly when the lookup returned a non-empty board.
            // Example: the lookup gives "Decor", the category becomes "None", and the else branch
            // adds "Decor" and "None". If the lookup gives "" or null, the category stays "" and
            // the scan supplies both values.
            if (defaultCollectionName == null
                    || defaultCollectionName.length() <= 0  ||
                    defaultCategoryName.length()<=0) {
                for (int i = 0; i < Constants.channel_collection
                        .size(); i++) {
                    if (Constants.channel_collection
                            .get(i).getProfileChannelId()
                            .contentEquals(profileChannelId)) {
                        // In the fallback, board and section come from the same saved entry, so a
                        // saved board is never paired with a looked-up section.
                        productList.get(position).getProduct_detail()
                                .get(0)
                                .getCollection_selected()
                                .add(Constants.channel_collection.get(i)
                                        .getSelected_board());
                        productList.get(position).getProduct_detail()
                                .get(0)
                                .getCategory_selected()
                                .add(Constants.channel_collection.get(i)
                                        .getSelected_section());
                        break;
                    }
                }

            } else {
                // The collection gets the looked-up board and the category gets the "None" set
                // above.
                productList.get(position).getProduct_detail().get(0)
                        .getCollection_selected()
                        .add(defaultCollectionName);
                productList.get(position).getProduct_detail().get(0)
                        .getCategory_selected()
                        .add(defaultCategoryName);
            }

        }else if(
                channelName.contentEquals("tumblr")){

            // Only a collection name is chosen; a looked-up name takes the place of the saved blog
            // when present.
            String defaultCollectionName = "";
            if (userDashModel != null
                    && userDashModel.getCategories() != null
                    && userDashModel.getCategories().size() > 0) {
                defaultCollectionName = CollectionArrayUtil
                        .getClctnNameByCtgryMap(
                                userDashModel.getCategories(),
                                "tumblr", profileChannelId);

            }

            if (defaultCollectionName == null
                    || defaultCollectionName.length() <= 0) {
                // The first entry with a matching profile id supplies its selected blog; no match
                // leaves the collection list empty.
                for (int i = 0; i < Constants.channel_collection
                        .size(); i++) {
                    if (Constants.channel_collection
                            .get(i).getProfileChannelId()
                            .contentEquals(profileChannelId)) {
                        productList.get(position).getProduct_detail()
                                .get(0)
                                .getCollection_selected()
                                .add(Constants.channel_collection.get(i)
                                        .getSelected_blog());
                        break;
                    }
                }

            } else {
                productList.get(position).getProduct_detail().get(0)
                        .getCollection_selected()
                        .add(defaultCollectionName);
            }

        }else if(
                channelName.contentEquals("fancy")){

            // Follows the same two-name rules as the wanelo branch, but the saved fallback for the
            // collection is the entry's selected list instead of its selected collection.
            String defaultCollectionName = "";
            String defaultCategoryName = "";
            if (userDashModel != null
                    && userDashModel.getCategories() != null
                    && userDashModel.getCategories().size() > 0) {
                defaultCollectionName = CollectionArrayUtil
                        .getClctnNameByCtgryMap(
                                userDashModel.getCategories(),
                                "fancy", profileChannelId);
                defaultCategoryName = CollectionArrayUtil
                        .getCtgryNameByCategoryMap(
                                userDashModel.getCategories(),
                                "fancy", profileChannelId);
            }

            // Any one missing name starts the scan. Each name then falls back separately, and with
            // no matching entry both lists stay empty, including a name the lookup did find.
            if (defaultCollectionName == null
                    || defaultCollectionName.length() <= 0
                    || defaultCategoryName == null
                    || defaultCategoryName.length() <= 0) {
                for (int i = 0; i < Constants.channel_collection
                        .size(); i++) {
                    if (Constants.channel_collection
                            .get(i).getProfileChannelId()
                            .contentEquals(profileChannelId)) {
                        if (defaultCollectionName == null
                                || defaultCollectionName
                                .length() <= 0) {
                            productList.get(position).getProduct_detail()
                                    .get(0)
                                    .getCollection_selected()
                                    .add(Constants.channel_collection.get(i)
                                            .getSelected_list());
                        } else {
                            productList.get(position).getProduct_detail()
                                    .get(0)
                                    .getCollection_selected()
                                    .add(defaultCollectionName);

                        }

                        if (defaultCategoryName == null
                                || defaultCategoryName.length() <= 0) {
                            productList.get(position).getProduct_detail()
                                    .get(0)
                                    .getCategory_selected()
                                    .add(Constants.channel_collection.get(i)
                                            .getSelected_category());

                        } else {
                            productList.get(position).getProduct_detail()
                                    .get(0)
                                    .getCategory_selected()
                                    .add(defaultCategoryName);
                        }
                        break;
                    }
                }

            } else {
                // Both looked-up names are present, so nothing is read from
                // Constants.channel_collection.
                productList.get(position).getProduct_detail().get(0)
                        .getCategory_selected()
                        .add(defaultCategoryName);
                productList.get(position).getProduct_detail().get(0)
                        .getCollection_selected()
                        .add(defaultCollectionName);
            }

        }else if(
                channelName.contentEquals("weheartit")){

            // A single collection name, looked up first, with the entry's selected collection as
            // the fallback.
            String defaultCollectionName = "";

            if (userDashModel != null
                    && userDashModel.getCategories() != null
                    && userDashModel.getCategories().size() > 0) {
                defaultCollectionName = CollectionArrayUtil
                        .getClctnNameByCtgryMap(
                                userDashModel.getCategories(),
                                "weheartit", profileChannelId);
            }

            if (defaultCollectionName == null
                    || defaultCollectionName.length() <= 0) {
                for (int i = 0; i < Constants.channel_collection
                        .size(); i++) {
                    if (Constants.channel_collection
                            .get(i).getProfileChannelId()
                            .contentEquals(profileChannelId)) {

                        // The name is copied from the first matching entry, and the break stops
                        // the scan right after.
                        productList.get(position).getProduct_detail()
                                .get(0)
                                .getCollection_selected()
                                .add(Constants.channel_collection.get(i)
                                        .getSelected_collection());

                        break;
                    }
                }

            } else {
                productList.get(position).getProduct_detail().get(0)
                        .getCollection_selected()
                        .add(defaultCollectionName);
            }

        }
        else if(
                channelName.contentEquals("thehunt")){

            // Same single-name pattern, but the saved fallback is the entry's selected hunt value.
            String defaultCollectionName = "";
            if (userDashModel != null
                    && userDashModel.getCategories() != null
                    && userDashModel.getCategories().size() > 0) {
                defaultCollectionName = CollectionArrayUtil
                        .getClctnNameByCtgryMap(
                                userDashModel.getCategories(),
                                "thehunt", profileChannelId);
            }

            if (defaultCollectionName == null
                    || defaultCollectionName.length() <= 0) {
                for (int i = 0; i < Constants.channel_collection
                        .size(); i++) {
                    if (Constants.channel_collection
                            .get(i).getProfileChannelId()
                            .contentEquals(profileChannelId)) {
                        productList.get(position).getProduct_detail()
                                .get(0)
                                .getCollection_selected()
                                .add(Constants.channel_collection.get(i)
                                        .getSelected_hunt());
                        break;
                    }
                }

            } else {
                productList.get(position).getProduct_detail().get(0)
                        .getCollection_selected()
                        .add(defaultCollectionName);
            }

        }
        else if(
                channelName.contentEquals("juxtapost")){

            // Same single-name pattern, with the entry's selected collection as the fallback.
            String defaultCollectionName = "";
            if (userDashModel != null
                    && userDashModel.getCategories() != null
                    && userDashModel.getCategories().size() > 0) {
                defaultCollectionName = CollectionArrayUtil
                        .getClctnNameByCtgryMap( userDashModel
                                        .getCategories(),
                                "juxtapost", profileChannelId);
            }

            if (defaultCollectionName == null
                    || defaultCollectionName.length() <= 0) {
                for (int i = 0; i < Constants.channel_collection
                        .size(); i++) {
                    if (Constants.channel_collection
                            .get(i).getProfileChannelId()
                            .contentEquals(profileChannelId)) {
                        productList.get(position).getProduct_detail()
                                .get(0)
                                .getCollection_selected()
                                .add(Constants.channel_collection.get(i)
                                        .getSelected_collection());
                        break;
                    }
                }

            } else {
                productList.get(position).getProduct_detail().get(0)
                        .getCollection_selected()
                        .add(defaultCollectionName);
            }

        }else if(
                channelName.contentEquals("kit")){

            // Same single-name pattern, but the saved fallback is the entry's selected kit value.
            String defaultCollectionName = "";
            if (userDashModel != null
                    && userDashModel.getCategories() != null
                    && userDashModel.getCategories().size() > 0) {
                defaultCollectionName = CollectionArrayUtil
                        .getClctnNameByCtgryMap(
                                userDashModel.getCategories(),
                                "kit", profileChannelId);
            }

            if (defaultCollectionName == null
                    || defaultCollectionName.length() <= 0) {
                for (int i = 0; i < Constants.channel_collection
                        .size(); i++) {
                    if (Constants.channel_collection
                            .get(i).getProfileChannelId()
                            .contentEquals(profileChannelId)) {
                        productList.get(position).getProduct_detail()
                                .get(0)
                                .getCollection_selected()
                                .add(Constants.channel_collection.get(i)
                                        .getSelected_kit());
                        break;
                    }
                }

            } else {
                productList.get(position).getProduct_detail().get(0)
                        .getCollection_selected()
                        .add(defaultCollectionName);
            }

        }
        else if(
                channelName.contentEquals("wheretoget")){

            // This is the only product branch that also fills the tag list, using three
            // independent lookups with the same channel key and profile id.
            String defaultCollectionName = "";
            String defaultCategoryName = "";
            String defaultTagName = "";
            if (userDashModel != null
                    && userDashModel.getCategories() != null
                    && userDashModel.getCategories().size() > 0) {
                defaultCollectionName = CollectionArrayUtil
                        .getClctnNameByCtgryMap( userDashModel
                                .getCategories(),
                                "wheretoget", profileChannelId);
                defaultCategoryName = CollectionArrayUtil
                        .getCtgryNameByCategoryMap(
                                userDashModel.getCategories(),
                                "wheretoget",
                                profileChannelId);
                defaultTagName = CollectionArrayUtil
                        .getTagNameByCtgryMap(
                                userDashModel.getCategories(),
                                "wheretoget",
                                profileChannelId);
            }

            // The scan runs if any of the three names is missing. Each list then takes its
            // looked-up name when present, and the saved value otherwise. Example: collection and
            // category found, tag empty. The first two lists get the looked-up names and the tag
            // list gets the matched entry's selected tag. If no entry matches, all three lists
            // stay empty.
            if (defaultCollectionName == null
                    || defaultCollectionName.length() <= 0
                    || defaultCategoryName == null
                    || defaultCategoryName.length() <= 0
                    || defaultTagName == null
                    || defaultTagName.length() <= 0) {
                for (int i = 0; i < Constants.channel_collection
                        .size(); i++) {
                    if (Constants.channel_collection
                            .get(i).getProfileChannelId()
                            .contentEquals(profileChannelId)) {
                        // The saved fallback for the collection is the entry's selected garment.
                        if (defaultCollectionName == null
                                || defaultCollectionName
                                .length() <= 0) {
                            productList.get(position).getProduct_detail()
                                    .get(0)
                                    .getCollection_selected()
                                    .add(Constants.channel_collection.get(i)
                                            .getSelected_garment());
                        } else {
                            productList.get(position).getProduct_detail()
                                    .get(0)
                                    .getCollection_selected()
                                    .add(defaultCollectionName);

                        }

                        if (defaultCategoryName == null
                                || defaultCategoryName.length() <= 0) {
                            // The saved fallback for the category is the entry's getSelected_sex
                            // value.
                            productList.get(position).getProduct_detail()
                                    .get(0)
                                    .getCategory_selected()
                                    .add(Constants.channel_collection.get(i)
                                            .getSelected_sex());

                        } else {
                            productList.get(position).getProduct_detail()
                                    .get(0)
                                    .getCategory_selected()
                                    .add(defaultCategoryName);
                        }
                        // The tag falls back on its own, so it may come from the saved entry while
                        // the other two names come from the lookup.
                        if (defaultTagName == null
                                || defaultTagName.length() <= 0) {
                            productList.get(position).getProduct_detail()
                                    .get(0)
                                    .getTag_selected()
                                    .add(Constants.channel_collection.get(i)
                                            .getSelected_tag());
                        } else {
                            productList.get(position).getProduct_detail()
                                    .get(0)
                                    .getTag_selected()
                                    .add(defaultTagName);
                        }
                        break;
                    }
                }

            } else {
                // All three looked-up names are non-empty, so no saved entry is read.
                productList.get(position).getProduct_detail().get(0)
                        .getCategory_selected()
                        .add(defaultCategoryName);
                productList.get(position).getProduct_detail().get(0)
                        .getCollection_selected()
                        .add(defaultCollectionName);
                productList.get(position).getProduct_detail().get(0)
                        .getTag_selected()
                        .add(defaultTagName);
            }

        }
        else if(
                channelName.contentEquals("shopcade")){

            // There is no dashboard lookup for this channel. Both values come from the first
            // matching saved entry, the category from its selected category and the collection
            // from its selected list.
            for (int i = 0; i < Constants.channel_collection
                    .size(); i++) {
                if (Constants.channel_collection
                        .get(i).getProfileChannelId()
                        .contentEquals(profileChannelId)) {
                    productList.get(position).getProduct_detail()
                            .get(0)
                            .getCategory_selected()
                            .add(Constants.channel_collection.get(i)
                                    .getSelected_category());
                    productList.get(position).getProduct_detail()
                            .get(0)
                            .getCollection_selected()
                            .add(Constants.channel_collection.get(i)
                                    .getSelected_list());
                    break;
                }
            }

        }
        else if(
                channelName.contentEquals("polyvore")){

            // Single collection name, looked up first, falling back to the entry's selected
            // collection.
            String defaultCollectionName = "";

            if (userDashModel != null
                    && userDashModel.getCategories() != null
                    && userDashModel.getCategories().size() > 0) {
                defaultCollectionName = CollectionArrayUtil
                        .getClctnNameByCtgryMap( userDashModel
                                        .getCategories(),
                                "polyvore", profileChannelId);

            }

            // An empty or null lookup result sends the code to the scan; if no entry matches, the
            // collection list remains empty.
            if (defaultCollectionName == null
                    || defaultCollectionName.length() <= 0) {
                for (int i = 0; i < Constants.channel_collection
                        .size(); i++) {
                    if (Constants.channel_collection
                            .get(i).getProfileChannelId()
                            .contentEquals(profileChannelId)) {
                        productList.get(position).getProduct_detail()
                                .get(0)
                                .getCollection_selected()
                                .add(Constants.channel_collection.get(i)
                                        .getSelected_collection());
                        break;
                    }
                }

            } else {
                productList.get(position).getProduct_detail().get(0)
                        .getCollection_selected()
                        .add(defaultCollectionName);
            }

        }


        // The same list object that was passed in is returned, with only the item at position
        // changed, so the change is already visible through the argument.
        return productList;
    }


    /**
     * Fills the first shout detail entry at position using only the first matching saved entry in
     * Constants.channel_collection; no dashboard lookup is made. Just four channel names are
     * handled, and any other name leaves both reset lists empty. The same preconditions hold: a
     * valid position, a non-empty detail list, and non-null channel and profile ids.
     */
    public static ArrayList<ShoutPostProduct> updateTitbitCollection(int position,ArrayList<ShoutPostProduct> shoutProductList,String channelName,String profileChannelId){

        // Only the collection and category lists are reset here; unlike the product method, no tag
        // list is touched.
        shoutProductList.get(position).getShoutProductDetail()
                .get(0).setCollection_selected(new ArrayList<String>());
        shoutProductList.get(position).getShoutProductDetail()
                .get(0).setCategory_selected(new ArrayList<String>());

        // For facebook_page the collection gets the first matching entry's selected collection.
        if(channelName.contentEquals("facebook_page")){

            for (int i = 0; i < Constants.channel_collection
                    .size(); i++) {
                if (Constants.channel_collection
                        .get(i).getProfileChannelId()
                        .contentEquals(profileChannelId)) {
                    shoutProductList.get(position)
                            .getShoutProductDetail().get(0)
                            .getCollection_selected()
                            .add(Constants.channel_collection.get(i)
                                    .getSelected_collection());

                    break;
                }
            }

        }else if(
                channelName.contentEquals("instagram")){

            for (int i = 0; i < Constants.channel_collection
                    .size(); i++) {
                if (Constants.channel_collection
                        .get(i).getProfileChannelId()
                        .contentEquals(profileChannelId)) {
                    // As in the product method, a null saved account is skipped, so the collection
                    // list stays empty, and the scan still stops at this match.
                    if(Constants.channel_collection
                            .get(i).getSelected_account()!=null){
                        shoutProductList.get(position)
                                .getShoutProductDetail()
                                .get(0)
                                .getCollection_selected()
                                .add(Constants.channel_collection
                                        .get(i).getSelected_account());
                    }
                    break;
                }
            }

        }else if(
                channelName.contentEquals("pinterest")){

            // Board and section are taken together from one entry; this method has no lookup to
            // supply a board, so the "None" section rule of the product method never applies.
            for (int i = 0; i < Constants.channel_collection
                    .size(); i++) {
                if (Constants.channel_collection
                        .get(i).getProfileChannelId()
                        .contentEquals(profileChannelId)) {
                    shoutProductList.get(position)
                            .getShoutProductDetail().get(0)
                            .getCollection_selected()
                            .add(Constants.channel_collection.get(i)
                                    .getSelected_board());
                    shoutProductList.get(position)
                            .getShoutProductDetail().get(0)
                            .getCategory_selected()
                            .add(Constants.channel_collection.get(i)
                                    .getSelected_section());
                    break;
                }
            }

        }else if(
                channelName.contentEquals("tumblr")){

            // For tumblr only the collection is filled, with the matching entry's selected blog.
            for (int i = 0; i < Constants.channel_collection
                    .size(); i++) {
                if (Constants.channel_collection
                        .get(i).getProfileChannelId()
                        .contentEquals(profileChannelId)) {
                    shoutProductList.get(position)
                            .getShoutProductDetail().get(0)
                            .getCollection_selected()
                            .add(Constants.channel_collection.get(i)
                                    .getSelected_blog());
                    break;
                }
            }

        }


        // The passed-in list is returned, changed in place at position only.
        return shoutProductList;
    }


}
