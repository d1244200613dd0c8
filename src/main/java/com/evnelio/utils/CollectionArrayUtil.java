/*
 * Turns the shared per-profile channel data in Constants into the option lists, picker titles,
 * type strings and id-to-name lookups that channel pickers show. Most methods take a channel code
 * and a profile channel id. They scan Constants.channel_collection or Constants.categoryMapModel
 * for the entry with that profile id, then read the one map of that entry that the channel code
 * selects, such as boards, collections, hunts, lists or blogs. The category-map methods call
 * getCollectionNameById, getCategoryNameById, getTagNameById and getShopCategoryNameById to turn
 * stored ids into display names. The class holds no state of its own; everything it reads, and the
 * PromoQ error text it writes, lives in static fields of Constants. Each method catches only
 * IndexOutOfBoundsException, so any other runtime exception, such as a null channel code meeting
 * contentEquals, reaches the caller.
 */
package com.evnelio.utils;

import android.content.Context;

import com.evnelio.helper.Constants;
import com.evnelio.model.BoardSectionModel;
import com.evnelio.model.CategoryCollectionMapModel;
import com.evnelio.model.CollectionSectionModel;
import com.evnelio.model.DashBoardCategory;
import com.evnelio.model.UserProfile.ChannelPromotionFilters;
import com.evnelio.model.UserProfile.CollectionDependents;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Every member is static and reads the Constants lists at the moment of the call, so results
 * reflect whatever those lists hold then. A list that has not been filled yet simply yields empty
 * lists, zero or empty strings rather than an error.
 */
public class CollectionArrayUtil {

	/**
	 * Collects every value of filterTypeValue, drops the keys, and returns the values sorted
	 * case-insensitively. Duplicate values stay duplicated. An empty map gives an empty list. A
	 * null map throws NullPointerException, which the IndexOutOfBoundsException handler below does
	 * not catch.
	 */
	public static List<String> getArrayFromHash(List<String> filterValues,
			String channelCode, HashMap<String, String> filterTypeValue) {
		// A fresh list is built on each call, so the caller owns the result and can change it
		// without touching the map.
		List<String> FilterValuesHash = new ArrayList<String>();

		try {
			// Iteration follows the map's own order, which HashMap leaves unspecified; the sort at
			// the end is what gives callers a stable display order.
			Iterator<String> collection_Iterator = filterTypeValue
					.keySet().iterator();

			while (collection_Iterator.hasNext()) {
				String key = collection_Iterator.next();

				FilterValuesHash.add(filterTypeValue.get(key));
			}
		} catch (IndexOutOfBoundsException e) {
			// Only a stack trace is printed; the method still sorts and returns whatever was
			// gathered before the exception.
			e.printStackTrace();
		}
		// The sort is stable, so values that are equal ignoring case, such as "apple" and "Apple",
		// keep their map order. For example, values {"beta", "Alpha", "gamma"} come back as
		// ["Alpha", "beta", "gamma"].
		Collections.sort(FilterValuesHash, String.CASE_INSENSITIVE_ORDER);
		return FilterValuesHash;
	}

	/**
	 * Builds the option list for one selected collection: a "None" choice plus the display names,
	 * looked up in filterTypeValue, of each id that collection_dependent_tree lists under
	 * selectedCollectionId. When the tree has no entry for the selection, the list holds only
	 * "None".
	 */
	public static List<String> getcategoryArrayHashPinterest(
			List<String> filterValues, String channelCode,
			HashMap<String, String> filterTypeValue,
			HashMap<String, List<String>> collection_dependent_tree,
			String selectedCollectionId) {
		List<String> FilterValuesHash = new ArrayList<String>();

		try {

			// "None" is added before the tree lookup so it is present even when the selection has
			// no dependents. After sorting it takes its alphabetical place instead of staying
			// first: ["None", "Zoo", "Art"] sorts to ["Art", "None", "Zoo"].
			FilterValuesHash.add("None");
			// containsKey guards the get below; a key that is present but mapped to null would
			// still fail at size() with a NullPointerException, which is not caught here.
			if (collection_dependent_tree.containsKey(selectedCollectionId)) {
				List<String> cateryIds = collection_dependent_tree
						.get(selectedCollectionId);

				for (int i = 0; i < cateryIds.size(); i++) {
					// Each listed id needs an entry in filterTypeValue, because a missing one adds
					// null and the case-insensitive comparator throws NullPointerException on null
					// during the sort.
					FilterValuesHash.add(filterTypeValue.get(cateryIds.get(i)));
				}

			}

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		Collections.sort(FilterValuesHash, String.CASE_INSENSITIVE_ORDER);

		return FilterValuesHash;
	}

	/**
	 * Returns the sorted section names of one Pinterest board. It finds each channel_collection
	 * entry whose profile id equals selectedUserId, looks the board id up in that entry's
	 * collection_dependent_tree, and adds every value of the board's section map. Any channel code
	 * other than "pinterest" yields an empty list.
	 */
	public static List<String> getSectionArray(
			List<String> filterValues,
			String channelCode,
			String selectedUserId,
			String selectedBoardId) {
		List<String> FilterValues = new ArrayList<String>();

		try {

			if (channelCode.contentEquals("pinterest")) {

				// There is no break after a match, so if several entries share the profile id, the
				// sections of all of them are merged into one list.
				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll)
							.getProfileChannelId()
							.contentEquals(selectedUserId)) {

						// Null or empty trees are skipped so that the get below only runs against
						// a populated map.
						if (Constants.channel_collection.get(coll)
								.getCollection_dependent_tree() != null
								&& Constants.channel_collection.get(coll)
										.getCollection_dependent_tree().size() > 0) {

							CollectionDependents collDep = Constants.channel_collection
									.get(coll).getCollection_dependent_tree()
									.get(selectedBoardId);

							// A board with no entry in the tree contributes nothing instead of
							// failing.
							if (collDep != null) {
							Iterator<String> collection_Iterator = collDep
									.getSection().keySet().iterator();

							while (collection_Iterator.hasNext()) {
								String key = collection_Iterator.next();

								// Only the display names are kept and the section ids are dropped.
								// Unlike getBoardSectionArray, a section named "None" is kept
								// here.
								FilterValues.add(collDep.getSection().get(key));
							}
							}

						}
					}
				}
			}

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		// Sorting places a "None" section, if one exists, among the others alphabetically.
		Collections.sort(FilterValues, String.CASE_INSENSITIVE_ORDER);
		return FilterValues;
	}
	
	
	
	/**
	 * Builds one unselected BoardSectionModel per board (pinterest), collection (facebook_page) or
	 * blog (tumblr) of the profile. Only Pinterest boards also get their sections as nested,
	 * unselected CollectionSectionModel items. The result is not sorted, so it follows the maps'
	 * iteration order. Other channel codes give an empty list.
	 */
	public static List<BoardSectionModel> getBoardSectionArray(
			List<BoardSectionModel> filterValues,
			String channelCode,
			String selectedUserId) {
		List<BoardSectionModel> FilterValues = new ArrayList<BoardSectionModel>();

		try {

			if (channelCode.contentEquals("pinterest")) {

				// There is no break, so boards from every entry with this profile id are included.
				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll)
							.getProfileChannelId()
							.contentEquals(selectedUserId)) {
						
						Iterator<String> board_Iterator = Constants.channel_collection
								.get(coll).getBoard().keySet().iterator();

						while (board_Iterator.hasNext()) {
							String board_key = board_Iterator.next();
							
							// The board id is the map key and the board name is its value. The
							// same pairing is used by getCollectionArray and getCollectionNameById
							// for Pinterest.
							String boardName=Constants.channel_collection.get(coll).getBoard().get(board_key);
							
							BoardSectionModel empty_boardModel=new BoardSectionModel();
							empty_boardModel.setBoardId(board_key);
							empty_boardModel.setBoardName(boardName);
							empty_boardModel.setSelected(false);
							
							// The model is added before its sections are filled in. This still
							// works because the list holds a reference, so sections appended below
							// show up in the returned item.
							FilterValues.add(empty_boardModel);

							// The tree check is repeated for every board. A profile with no tree
							// still yields all its boards, only with no sections added.
							if (Constants.channel_collection.get(coll)
									.getCollection_dependent_tree() != null
									&& Constants.channel_collection
											.get(coll)
											.getCollection_dependent_tree()
											.size() > 0) {

								// The tree is keyed by board id, the same key used for the board
								// model above, which ties each section set to its board.
								CollectionDependents collDep = Constants.channel_collection
										.get(coll)
										.getCollection_dependent_tree()
										.get(board_key);

								if (collDep != null) {
								Iterator<String> section_Iterator = collDep
										.getSection().keySet().iterator();

								while (section_Iterator.hasNext()) {
									String section_key = section_Iterator.next();
									
									String sectionName=collDep.getSection().get(section_key);
									
									// Sections whose name is exactly "None" (case-sensitive) are
									// left out. A board whose only section is "None" therefore
									// ends up with no section items.
									if(!sectionName.contentEquals("None")){
										CollectionSectionModel collSection=new CollectionSectionModel();
										
										collSection.setSectionId(section_key);
										collSection.setSectionName(sectionName);
										collSection.setSelected(false);
										
										// getSection_detail() has to return a live, non-null list,
										// because the section is appended to it in place.
										empty_boardModel.getSection_detail().add(collSection);
									}
								}
								}

							}
						}
					}
				}
			}else if(channelCode.contentEquals("facebook_page")){

				// Facebook pages come from the entry's collection map and never carry sections.
				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll)
							.getProfileChannelId()
							.contentEquals(selectedUserId)) {

						Iterator<String> collection_Iterator = Constants.channel_collection
								.get(coll).getCollection().keySet().iterator();

						while (collection_Iterator.hasNext()) {
							String board_key = collection_Iterator.next();

							String boardName = Constants.channel_collection
									.get(coll).getCollection().get(board_key);

							BoardSectionModel empty_boardModel = new BoardSectionModel();
							empty_boardModel.setBoardId(board_key);
							empty_boardModel.setBoardName(boardName);
							empty_boardModel.setSelected(false);

							FilterValues.add(empty_boardModel);
						}
					}
				}
			}
			else if(channelCode.contentEquals("tumblr")){

				// Tumblr blogs come from the entry's blog map and, like pages, get no sections.
				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll)
							.getProfileChannelId()
							.contentEquals(selectedUserId)) {

						Iterator<String> collection_Iterator = Constants.channel_collection
								.get(coll).getBlog().keySet().iterator();

						while (collection_Iterator.hasNext()) {
							String board_key = collection_Iterator.next();

							String boardName = Constants.channel_collection
									.get(coll).getBlog().get(board_key);

							BoardSectionModel empty_boardModel = new BoardSectionModel();
							empty_boardModel.setBoardId(board_key);
							empty_boardModel.setBoardName(boardName);
							empty_boardModel.setSelected(false);

							FilterValues.add(empty_boardModel);
						}
					}
				}
			}

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		
		return FilterValues;
	}

	/**
	 * Returns the sorted names of the containers a profile can post into. It reads a different map
	 * of the matching channel_collection entry for each channel code: board for pinterest;
	 * collection for keep, weheartit, polyvore, facebook_page, wanelo, youtube and juxtapost; hunt
	 * for thehunt; list for fancy and shopcade; account for instagram; garment for wheretoget; kit
	 * for kit; blog for tumblr. An unknown code gives an empty list.
	 */
	public static List<String> getCollectionArray(
			List<String> filterValues,
			String channelCode,
			String selectedUserId) {
		List<String> FilterValues = new ArrayList<String>();

		try {

			if (channelCode.contentEquals("pinterest")) {

				// As in every branch below, the loop does not break on a match, so all entries
				// with the profile id add their names and duplicates are kept.
				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll)
							.getProfileChannelId()
							.contentEquals(selectedUserId)) {

						// getCollectionKey and getCollectionNameById read this same board map for
						// pinterest, so a name chosen from this list can be turned back into its
						// id.
						Iterator<String> collection_Iterator = Constants.channel_collection
								.get(coll).getBoard().keySet().iterator();

						while (collection_Iterator.hasNext()) {
							String key = collection_Iterator.next();

							FilterValues.add(Constants.channel_collection
									.get(coll).getBoard().get(key));
						}
					}
				}
			} else if (channelCode.contentEquals("keep")) {

				// keep reads the collection map. getCollectionType reports "collection" for keep
				// and getCollectionTitle shows "Pick a Collection".
				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll)
							.getProfileChannelId()
							.contentEquals(selectedUserId)) {

						Iterator<String> collection_Iterator = Constants.channel_collection
								.get(coll).getCollection().keySet().iterator();

						while (collection_Iterator.hasNext()) {
							String key = collection_Iterator.next();

							FilterValues.add(Constants.channel_collection
									.get(coll).getCollection().get(key));
						}
					}
				}
			} else if (channelCode.contentEquals("thehunt")) {

				// thehunt reads the hunt map. Its type string is "hunt" and its picker title is
				// "Pick a Hunt".
				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll)
							.getProfileChannelId()
							.contentEquals(selectedUserId)) {

						Iterator<String> collection_Iterator = Constants.channel_collection
								.get(coll).getHunt().keySet().iterator();

						while (collection_Iterator.hasNext()) {
							String key = collection_Iterator.next();

							FilterValues.add(Constants.channel_collection
									.get(coll).getHunt().get(key));
						}
					}
				}
			} else if (channelCode.contentEquals("weheartit")) {

				// weheartit shares the collection map with keep, and its key and name lookups use
				// the same map.
				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll)
							.getProfileChannelId()
							.contentEquals(selectedUserId)) {

						Iterator<String> collection_Iterator = Constants.channel_collection
								.get(coll).getCollection().keySet().iterator();

						while (collection_Iterator.hasNext()) {
							String key = collection_Iterator.next();

							FilterValues.add(Constants.channel_collection
									.get(coll).getCollection().get(key));
						}
					}
				}
			} else if (channelCode.contentEquals("fancy")) {

				// fancy reads the list map. Its type is "list" and its title "Pick a List", which
				// it shares with shopcade.
				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll)
							.getProfileChannelId()
							.contentEquals(selectedUserId)) {

						Iterator<String> collection_Iterator = Constants.channel_collection
								.get(coll).getList().keySet().iterator();

						while (collection_Iterator.hasNext()) {
							String key = collection_Iterator.next();

							FilterValues.add(Constants.channel_collection
									.get(coll).getList().get(key));
						}
					}
				}
			} else if (channelCode.contentEquals("shopcade")) {

				// shopcade uses the list map exactly as fancy does.
				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll)
							.getProfileChannelId()
							.contentEquals(selectedUserId)) {

						Iterator<String> collection_Iterator = Constants.channel_collection
								.get(coll).getList().keySet().iterator();

						while (collection_Iterator.hasNext()) {
							String key = collection_Iterator.next();

							FilterValues.add(Constants.channel_collection
									.get(coll).getList().get(key));
						}
					}
				}
			} else if (channelCode.contentEquals("polyvore")) {

				// polyvore reads the collection map, matching its "collection" type.
				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll)
							.getProfileChannelId()
							.contentEquals(selectedUserId)) {

						Iterator<String> collection_Iterator = Constants.channel_collection
								.get(coll).getCollection().keySet().iterator();

						while (collection_Iterator.hasNext()) {
							String key = collection_Iterator.next();

							FilterValues.add(Constants.channel_collection
									.get(coll).getCollection().get(key));
						}
					}
				}
			} else if (channelCode.contentEquals("facebook_page")) {

				// facebook_page reads the collection map. Its title is "Choose a Page", and
				// getBoardSectionArray builds page models from the same map.
				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll)
							.getProfileChannelId()
							.contentEquals(selectedUserId)) {

						Iterator<String> collection_Iterator = Constants.channel_collection
								.get(coll).getCollection().keySet().iterator();

						while (collection_Iterator.hasNext()) {
							String key = collection_Iterator.next();

							FilterValues.add(Constants.channel_collection
									.get(coll).getCollection().get(key));
						}
					}
				}
			}
			else if (channelCode.contentEquals("instagram")) {

				// instagram reads the account map, matching its "account" type and "Choose an
				// Account" title.
				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll)
							.getProfileChannelId()
							.contentEquals(selectedUserId)) {

						Iterator<String> collection_Iterator = Constants.channel_collection
								.get(coll).getAccount().keySet().iterator();

						while (collection_Iterator.hasNext()) {
							String key = collection_Iterator.next();

							FilterValues.add(Constants.channel_collection
									.get(coll).getAccount().get(key));
						}
					}
				}
			}
			
			else if (channelCode.contentEquals("wanelo")) {

				// wanelo reads the collection map; its categories come separately from
				// getCategoryArray.
				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll)
							.getProfileChannelId()
							.contentEquals(selectedUserId)) {

						Iterator<String> collection_Iterator = Constants.channel_collection
								.get(coll).getCollection().keySet().iterator();

						while (collection_Iterator.hasNext()) {
							String key = collection_Iterator.next();

							FilterValues.add(Constants.channel_collection
									.get(coll).getCollection().get(key));
						}
					}
				}
			}
			
			
			else if (channelCode.contentEquals("youtube")) {

				// youtube reads the collection map. getCollectionTitle has no youtube branch, so
				// its title stays the empty string.
				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll)
							.getProfileChannelId()
							.contentEquals(selectedUserId)) {

						Iterator<String> collection_Iterator = Constants.channel_collection
								.get(coll).getCollection().keySet().iterator();

						while (collection_Iterator.hasNext()) {
							String key = collection_Iterator.next();

							FilterValues.add(Constants.channel_collection
									.get(coll).getCollection().get(key));
						}
					}
				}
			}
			
			else if (channelCode.contentEquals("juxtapost")) {

				// juxtapost reads the collection map, like keep and polyvore.
				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll)
							.getProfileChannelId()
							.contentEquals(selectedUserId)) {

						Iterator<String> collection_Iterator = Constants.channel_collection
								.get(coll).getCollection().keySet().iterator();

						while (collection_Iterator.hasNext()) {
							String key = collection_Iterator.next();

							FilterValues.add(Constants.channel_collection
									.get(coll).getCollection().get(key));
						}
					}
				}
			}
			
			else if (channelCode.contentEquals("wheretoget")) {

				// wheretoget reads the garment map, matching the "garment" type and "Pick a
				// Garment" title.
				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll)
							.getProfileChannelId()
							.contentEquals(selectedUserId)) {

						Iterator<String> collection_Iterator = Constants.channel_collection
								.get(coll).getGarment().keySet().iterator();

						while (collection_Iterator.hasNext()) {
							String key = collection_Iterator.next();

							FilterValues.add(Constants.channel_collection
									.get(coll).getGarment().get(key));
						}
					}
				}
			}
			
			else if (channelCode.contentEquals("kit")) {

				// kit reads the kit map, matching the "kit" type and "Pick a Kit" title.
				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll)
							.getProfileChannelId()
							.contentEquals(selectedUserId)) {

						Iterator<String> collection_Iterator = Constants.channel_collection
								.get(coll).getKit().keySet().iterator();

						while (collection_Iterator.hasNext()) {
							String key = collection_Iterator.next();

							FilterValues.add(Constants.channel_collection
									.get(coll).getKit().get(key));
						}
					}
				}
			}
			else if (channelCode.contentEquals("tumblr")) {

				// tumblr reads the blog map, matching the "blog" type and "Pick a Blog" title.
				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll)
							.getProfileChannelId()
							.contentEquals(selectedUserId)) {

						Iterator<String> collection_Iterator = Constants.channel_collection
								.get(coll).getBlog().keySet().iterator();

						while (collection_Iterator.hasNext()) {
							String key = collection_Iterator.next();

							FilterValues.add(Constants.channel_collection
									.get(coll).getBlog().get(key));
						}
					}
				}
			}

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		// Names that are equal ignoring case keep the order they were gathered in, because
		// Collections.sort is stable.
		Collections.sort(FilterValues, String.CASE_INSENSITIVE_ORDER);
		return FilterValues;
	}

	/**
	 * Returns the sorted second-level options for a profile. It reads the category map for fancy,
	 * shopcade and wanelo, the sex map for wheretoget, and the video_category map for youtube.
	 * These are the same maps that getCategoryKey and getCategoryNameById use for those codes.
	 * Other codes give an empty list.
	 */
	public static List<String> getCategoryArray(
			List<String> filterValues,
			String channelCode,
			String selectedUserId) {
		List<String> FilterValues = new ArrayList<String>();

		try {

			if (channelCode.contentEquals("fancy")) {

				// There is no break, so categories from every entry with this profile id are
				// merged.
				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll)
							.getProfileChannelId()
							.contentEquals(selectedUserId)) {

						Iterator<String> category_Iterator = Constants.channel_collection
								.get(coll).getCategory().keySet().iterator();

						while (category_Iterator.hasNext()) {
							String key = category_Iterator.next();

							FilterValues.add(Constants.channel_collection
									.get(coll).getCategory().get(key));
						}
					}
				}
			} else if (channelCode.contentEquals("shopcade")) {

				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll)
							.getProfileChannelId()
							.contentEquals(selectedUserId)) {

						Iterator<String> category_Iterator = Constants.channel_collection
								.get(coll).getCategory().keySet().iterator();

						while (category_Iterator.hasNext()) {
							String key = category_Iterator.next();

							FilterValues.add(Constants.channel_collection
									.get(coll).getCategory().get(key));
						}
					}
				}
			} 
			else if (channelCode.contentEquals("wanelo")) {

				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll)
							.getProfileChannelId()
							.contentEquals(selectedUserId)) {

						Iterator<String> category_Iterator = Constants.channel_collection
								.get(coll).getCategory().keySet().iterator();

						while (category_Iterator.hasNext()) {
							String key = category_Iterator.next();

							FilterValues.add(Constants.channel_collection
									.get(coll).getCategory().get(key));
						}
					}
				}
			}
			
			else if (channelCode.contentEquals("wheretoget")) {

				// For wheretoget the second-level choice comes from the sex map rather than a
				// category map, which is why getCategoryType returns "sex" for it.
				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll)
							.getProfileChannelId()
							.contentEquals(selectedUserId)) {

						Iterator<String> category_Iterator = Constants.channel_collection
								.get(coll).getSex().keySet().iterator();

						while (category_Iterator.hasNext()) {
							String key = category_Iterator.next();

							FilterValues.add(Constants.channel_collection
									.get(coll).getSex().get(key));
						}
					}
				}
			}
			else if (channelCode.contentEquals("youtube")) {

				// YouTube's second-level options are video categories, and getCategoryType reports
				// "video_category" for them.
				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll)
							.getProfileChannelId()
							.contentEquals(selectedUserId)) {

						Iterator<String> category_Iterator = Constants.channel_collection
								.get(coll).getVideo_category().keySet().iterator();

						while (category_Iterator.hasNext()) {
							String key = category_Iterator.next();

							FilterValues.add(Constants.channel_collection
									.get(coll).getVideo_category().get(key));
						}
					}
				}
			}

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		Collections.sort(FilterValues, String.CASE_INSENSITIVE_ORDER);
		return FilterValues;
	}

	/**
	 * Returns the third-level options: tag names for wheretoget, or post-visibility names for
	 * youtube. Entries from every matching profile are merged, and other codes give an empty list.
	 */
	public static List<String> getTagArray(List<String> filterValues,
			String channelCode, String selectedUserId) {
		List<String> FilterValues = new ArrayList<String>();

		try {

			if (channelCode.contentEquals("wheretoget")) {

				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll)
							.getProfileChannelId()
							.contentEquals(selectedUserId)) {

						// The tag map read here is the one getTagKey and getTagNameById use for
						// wheretoget.
						Iterator<String> collection_Iterator = Constants.channel_collection
								.get(coll).getTag().keySet().iterator();

						while (collection_Iterator.hasNext()) {
							String key = collection_Iterator.next();

							FilterValues.add(Constants.channel_collection
									.get(coll).getTag().get(key));
						}
					}
				}
			} else if (channelCode.contentEquals("youtube")) {

				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll)
							.getProfileChannelId()
							.contentEquals(selectedUserId)) {

						// The visibility map read here is the one getTagKey and getTagNameById use
						// for youtube.
						Iterator<String> collection_Iterator = Constants.channel_collection
								.get(coll).getPost_visibilty_set().keySet().iterator();

						while (collection_Iterator.hasNext()) {
							String key = collection_Iterator.next();

							FilterValues.add(Constants.channel_collection
									.get(coll).getPost_visibilty_set().get(key));
						}
					}
				}
			} 
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		// YouTube visibility options keep their original order
		if(!channelCode.contentEquals("youtube")){
			// This sort runs for wheretoget tags and for unknown codes; an unknown code's list is
			// empty, so sorting it has no effect.
			Collections.sort(FilterValues, String.CASE_INSENSITIVE_ORDER);
		}
		return FilterValues;
	}

	/**
	 * Picks the heading of the first-level picker by successive overwrites: the first if sets a
	 * default and later ifs replace it. For example, "keep" is first set to "Pick a Hunt" and then
	 * replaced by "Pick a Collection". "weheartit" goes from "Pick a List" to "Pick a Collection",
	 * and "wheretoget" from "Pick a List" to "Pick a Garment". Codes outside all branches, youtube
	 * among them, return the empty string.
	 */
	public static String getCollectionTitle(String channelCode) {
		String category_title = "";

		try {

			if (channelCode.contentEquals("keep")
					|| channelCode.contentEquals("thehunt")
					|| channelCode.contentEquals("weheartit")
					|| channelCode.contentEquals("fancy")
					|| channelCode.contentEquals("shopcade")
					|| channelCode.contentEquals("polyvore")

					|| channelCode.contentEquals("wanelo")
					|| channelCode.contentEquals("juxtapost")

					|| channelCode.contentEquals("wheretoget")
					|| channelCode.contentEquals("kit")) {

				// Only thehunt keeps "Pick a Hunt" in the end, because keep is overwritten by the
				// next check.
				if (channelCode.contentEquals("keep")
						|| channelCode.contentEquals("thehunt")) {
					category_title = "Pick a Hunt";
				} else {
					category_title = "Pick a List";
				}

				// These overrides have to stay after the default above; placed earlier, the
				// default would win for these codes.
				if (channelCode.contentEquals("keep")
						|| channelCode.contentEquals("weheartit")
						|| channelCode.contentEquals("polyvore")

						|| channelCode.contentEquals("wanelo")
						|| channelCode.contentEquals("juxtapost")) {
					category_title = "Pick a Collection";
				}

				if (channelCode.contentEquals("fancy")
						|| channelCode.contentEquals("shopcade")) {
					category_title = "Pick a List";
				}
				// wheretoget and kit end here with their own titles, replacing the "Pick a List"
				// default they received first.
				if (channelCode.contentEquals("wheretoget")) {
					category_title = "Pick a Garment";
				}
				if (channelCode.contentEquals("kit")) {
					category_title = "Pick a Kit";

				}
			} else if (channelCode.contentEquals("pinterest")) {
				// These four codes bypass the overwrite chain, each getting exactly one title.
				category_title = "Pick a Board";
			}
			else if (channelCode.contentEquals("facebook_page")) {
				category_title = "Choose a Page";
			}
			else if (channelCode.contentEquals("instagram")) {
				category_title = "Choose an Account";
			}
			else if (channelCode.contentEquals("tumblr")) {
				category_title = "Pick a Blog";
			}

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		return category_title;
	}

	/**
	 * Maps a channel code to the type string of its first-level container. The strings match the
	 * board types that getCollectionMapArray stamps on its rows for the same codes: "hunt" for
	 * thehunt, "list" for fancy and shopcade, "garment" for wheretoget, "board" for pinterest, and
	 * so on. An unknown code returns the empty string.
	 */
	public static String getCollectionType(String channelCode) {
		String type = "";

		try {

			if (channelCode.contentEquals("keep")) {
				type = "collection";
			} else if (channelCode.contentEquals("youtube")) {
				type = "collection";
			} else if (channelCode.contentEquals("facebook_page")) {
				type = "collection";
			} else if (channelCode.contentEquals("weheartit")) {
				type = "collection";
			} else if (channelCode.contentEquals("wanelo")) {
				type = "collection";
			} else if (channelCode.contentEquals("polyvore")) {
				type = "collection";
			}

			else if (channelCode.contentEquals("juxtapost")) {
				type = "collection";
			}

			else if (channelCode.contentEquals("thehunt")) {
				type = "hunt";
			} else if (channelCode.contentEquals("fancy")
					|| channelCode.contentEquals("shopcade")) {
				type = "list";
			} else if (channelCode.contentEquals("wheretoget")) {
				type = "garment";
			} else if (channelCode.contentEquals("kit")) {
				type = "kit";
			}

			else if (channelCode.contentEquals("pinterest")) {
				type = "board";
			}
			else if (channelCode.contentEquals("tumblr")) {
				type = "blog";
			}
			else if (channelCode.contentEquals("instagram")) {
				type = "account";
			}

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		return type;
	}

	/**
	 * Turns a displayed container name back into its id for a profile. It stops at the first
	 * channel_collection entry whose profile id matches, picks the map by channel code (the same
	 * maps getCollectionArray lists), and returns whatever Utils.getKeyByValue gives for that map
	 * and name. If no entry matches, or the code has no branch, the result stays the empty string.
	 */
	public static String getCollectionKey(String channelCode,
			String filterValue, String selectedUserId) {
		String filterValueKey = "";

		try {

			for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

				if (Constants.channel_collection.get(coll).getProfileChannelId()
						.contentEquals(selectedUserId)) {

					if (channelCode.contentEquals("keep")) {
						filterValueKey = Utils.getKeyByValue(Constants.channel_collection.get(coll)
								.getCollection(), filterValue);
					} else if (channelCode.contentEquals("youtube")) {
						filterValueKey = Utils.getKeyByValue(
								Constants.channel_collection.get(coll).getCollection(),
								filterValue);
					} else if (channelCode.contentEquals("facebook_page")) {
						filterValueKey = Utils.getKeyByValue(
								Constants.channel_collection.get(coll).getCollection(),
								filterValue);
					} else if (channelCode.contentEquals("weheartit")) {
						filterValueKey = Utils.getKeyByValue(
								Constants.channel_collection.get(coll).getCollection(),
								filterValue);
					} else if (channelCode.contentEquals("wanelo")) {
						filterValueKey = Utils.getKeyByValue(
								Constants.channel_collection.get(coll).getCollection(),
								filterValue);
					} else if (channelCode.contentEquals("polyvore")) {
						filterValueKey = Utils.getKeyByValue(
								Constants.channel_collection.get(coll).getCollection(),
								filterValue);
					} else if (channelCode.contentEquals("juxtapost")) {
						filterValueKey = Utils.getKeyByValue(
								Constants.channel_collection.get(coll).getCollection(),
								filterValue);
					} else if (channelCode.contentEquals("thehunt")) {
						filterValueKey = Utils.getKeyByValue(
								Constants.channel_collection.get(coll).getHunt(),
								filterValue);
					} else if (channelCode.contentEquals("fancy")
							|| channelCode.contentEquals("shopcade")) {
						filterValueKey = Utils.getKeyByValue(
								Constants.channel_collection.get(coll).getList(),
								filterValue);
					} else if (channelCode.contentEquals("wheretoget")) {
						filterValueKey = Utils.getKeyByValue(
								Constants.channel_collection.get(coll).getGarment(),
								filterValue);
					} else if (channelCode.contentEquals("kit")) {
						filterValueKey = Utils.getKeyByValue(Constants.channel_collection.get(coll).getKit(),
								filterValue);
					} else if (channelCode.contentEquals("pinterest")) {
						filterValueKey = Utils.getKeyByValue(Constants.channel_collection.get(coll).getBoard(),
								filterValue);
					}else if (channelCode.contentEquals("tumblr")) {
						filterValueKey = Utils.getKeyByValue(Constants.channel_collection.get(coll).getBlog(),
								filterValue);
					}
					else if (channelCode.contentEquals("instagram")) {
						filterValueKey = Utils.getKeyByValue(Constants.channel_collection.get(coll).getAccount(),
								filterValue);
					}
					// The break sits outside the channel-code checks, so the search ends at the
					// first profile match even when the code matched no branch. Later entries with
					// the same id are never consulted, unlike the merging list builders.
					break;
				}
			}

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return filterValueKey;
	}

	/**
	 * Turns a second-level display name back into its id for the first entry with the profile id,
	 * using the category map for fancy, shopcade and wanelo, the sex map for wheretoget, and the
	 * video_category map for youtube. It returns the empty string otherwise.
	 */
	public static String getCategoryKey(String channelCode, String filterValue,
			String selectedUserId) {
		String filterValueKey = "";

		try {

			for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

				if (Constants.channel_collection.get(coll).getProfileChannelId()
						.contentEquals(selectedUserId)) {

					if (channelCode.contentEquals("fancy")) {
						filterValueKey = Utils.getKeyByValue(
								Constants.channel_collection.get(coll).getCategory(),
								filterValue);
					} else if (channelCode.contentEquals("shopcade")) {
						filterValueKey = Utils.getKeyByValue(
								Constants.channel_collection.get(coll).getCategory(),
								filterValue);
					} else if (channelCode.contentEquals("wanelo")) {
						filterValueKey = Utils.getKeyByValue(
								Constants.channel_collection.get(coll).getCategory(),
								filterValue);
					} else if (channelCode.contentEquals("wheretoget")) {
						filterValueKey = Utils.getKeyByValue(
								Constants.channel_collection.get(coll).getSex(),
								filterValue);
					} else if (channelCode.contentEquals("youtube")) {
						filterValueKey = Utils.getKeyByValue(
								Constants.channel_collection.get(coll).getVideo_category(),
								filterValue);
					}
					// This stops at the first profile match whatever the channel code, the same
					// way getCollectionKey does.
					break;
				}
			}

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return filterValueKey;
	}

	/**
	 * Gives the type string for second-level choices. The values "sex" and "video_category" mirror
	 * the maps getCategoryArray reads for wheretoget and youtube, and codes with no second level
	 * get the empty string.
	 */
	public static String getCategoryType(String channelCode) {
		String type = "";

		try {

			if (channelCode.contentEquals("fancy")) {
				type = "category";
			} else if (channelCode.contentEquals("shopcade")) {
				type = "category";
			} else if (channelCode.contentEquals("wanelo")) {
				type = "category";
			} else if (channelCode.contentEquals("wheretoget")) {
				type = "sex";
			} else if (channelCode.contentEquals("youtube")) {
				type = "video_category";
			}

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		return type;
	}

	/**
	 * Heading for the second-level picker. Codes outside these four, youtube included, return the
	 * empty string even though youtube has a category type.
	 */
	public static String getCategoryTitle(String channelCode) {
		String type = "";

		try {

			if (channelCode.contentEquals("fancy")
					|| channelCode.contentEquals("shopcade")
					|| channelCode.contentEquals("wanelo")) {
				type = "Pick a Category";
			} else if (channelCode.contentEquals("wheretoget")) {
				type = "Pick a Sex";
			}
			

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		return type;
	}

	/**
	 * Turns a third-level display name back into its id for the first entry with the profile id:
	 * the tag map for wheretoget, the post-visibility map for youtube, and the empty string for
	 * anything else.
	 */
	public static String getTagKey(String channelCode, String filterValue,
			String selectedUserId) {
		String filterValueKey = "";

		try {

			for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

				if (Constants.channel_collection.get(coll).getProfileChannelId()
						.contentEquals(selectedUserId)) {

					if (channelCode.contentEquals("wheretoget")) {
						filterValueKey = Utils.getKeyByValue(
								Constants.channel_collection.get(coll).getTag(),
								filterValue);
					} else if (channelCode.contentEquals("youtube")) {
						filterValueKey = Utils.getKeyByValue(
								Constants.channel_collection.get(coll).getPost_visibilty_set(),
								filterValue);
					}
					// The first profile match ends the loop regardless of channel code.
					break;
				}
			}

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return filterValueKey;
	}

	/**
	 * Type string for third-level choices, paired with getTagArray's two channels; other codes
	 * return the empty string.
	 */
	public static String getTagType(String channelCode) {
		String type = "";

		try {

			if (channelCode.contentEquals("wheretoget")) {
				type = "tag";
			}else if (channelCode.contentEquals("youtube")) {
				type = "post_visibility";
			}

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		return type;
	}
	
	/**
	 * Heading for the third-level picker. Only wheretoget and youtube get text.
	 */
	public static String getTagTittle(String channelCode) {
		String type = "";

		try {

			if (channelCode.contentEquals("wheretoget")) {
				type = "Pick a Tag";
			}else if (channelCode.contentEquals("youtube")) {
				type = "Pick Video Visibility";
			}

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		return type;
	}
	
	/**
	 * Linear search of Constants.userCategory by exact, case-sensitive id. The first match wins,
	 * and the empty string comes back when there is none. getCollectionMapArray calls this once
	 * per mapped category id, so its cost grows with the size of userCategory.
	 */
	public static String getShopCategoryNameById(String catId) {

		String shopCategoryName = "";
		try {

			// A null catId throws NullPointerException inside contentEquals, and that exception is
			// not caught here.
			for (int shopCatCount = 0; shopCatCount < Constants.userCategory.size(); shopCatCount++) {
				if (Constants.userCategory.get(shopCatCount).getCategoryId()
						.contentEquals(catId)) {
					shopCategoryName = Constants.userCategory
							.get(shopCatCount).getCategoryName();
					
					break;
				}
			}

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return shopCategoryName;
	}
	
	/**
	 * Reverse of getShopCategoryNameById: the first category whose name equals catName exactly
	 * gives its id, otherwise the empty string. Two categories sharing a name always resolve to
	 * the earlier one in the list.
	 */
	public static String getShopCategoryIdByName(String catName) {

		String shopCategoryId = "";
		try {

			for (int shopCatCount = 0; shopCatCount < Constants.userCategory.size(); shopCatCount++) {
				if (Constants.userCategory.get(shopCatCount).getCategoryName()
						.contentEquals(catName)) {
					shopCategoryId = Constants.userCategory
							.get(shopCatCount).getCategoryId();
					
					break;
				}
			}

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return shopCategoryId;
	}
	
	/**
	 * Looks up a container's display name by id for a profile, reading the same per-code map that
	 * getCollectionArray lists. When the id is absent from the matched entry's map, the result is
	 * whatever that map's get returns, not the empty default. The empty default is kept only when
	 * no entry matches or the code has no branch.
	 */
	public static String getCollectionNameById(String collectionId,
			String channelCode, String profileChannelId) {
		String collectionName = "";

		try {

			if (channelCode.contentEquals("pinterest")) {

				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {
					// For pinterest, youtube, facebook_page, instagram, tumblr and kit, a profile
					// id that is null, empty or the literal text "null" means "no specific
					// profile". The lookup then falls back to the first entry whose channel code
					// matches, as in the else branch below.
					if (profileChannelId != null && profileChannelId.length() > 0
							&& !profileChannelId.contentEquals("null")) {
						if (Constants.channel_collection.get(coll)
								.getProfileChannelId().contentEquals(profileChannelId)) {

							collectionName = Constants.channel_collection.get(coll)
									.getBoard().get(collectionId);
							break;

						}
					} else {
						// Fallback path: the first entry for this channel code is used whichever
						// profile it belongs to.
						if (Constants.channel_collection.get(coll).getCode()
								.contentEquals(channelCode)) {

							collectionName = Constants.channel_collection.get(coll)
									.getBoard().get(collectionId);
							break;

						}
					}

				}

			} else if (channelCode.contentEquals("keep")) {

				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					// keep, weheartit, thehunt, fancy, shopcade, polyvore, wanelo, juxtapost and
					// wheretoget have no fallback and match only an entry with exactly this
					// profile id.
					if (Constants.channel_collection.get(coll).getProfileChannelId()
							.contentEquals(profileChannelId)) {
						collectionName = Constants.channel_collection.get(coll)
								.getCollection().get(collectionId);
						break;

					}
				}
			} else if (channelCode.contentEquals("youtube")) {

				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {
					if (profileChannelId != null &&
							profileChannelId.length() > 0 
							&&
							!profileChannelId.contentEquals("null")) {
						if (Constants.channel_collection.get(coll)
								.getProfileChannelId()
								.contentEquals(profileChannelId)) {

							collectionName = Constants.channel_collection.get(coll)
									.getCollection().get(collectionId);
							break;

						}
					} else {
						if (Constants.channel_collection.get(coll).getCode()
								.contentEquals(channelCode)) {

							collectionName = Constants.channel_collection.get(coll)
									.getCollection().get(collectionId);
							break;

						}
					}

				}
			}
			else if (channelCode.contentEquals("facebook_page")) {

				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {
					if (profileChannelId != null &&
							profileChannelId.length() > 0
							&&
							!profileChannelId.contentEquals("null")) {
						if (Constants.channel_collection.get(coll)
								.getProfileChannelId()
								.contentEquals(profileChannelId)) {

							collectionName = Constants.channel_collection.get(coll)
									.getCollection().get(collectionId);
							break;

						}
					} else {
						if (Constants.channel_collection.get(coll).getCode()
								.contentEquals(channelCode)) {

							collectionName = Constants.channel_collection.get(coll)
									.getCollection().get(collectionId);
							break;

						}
					}

				}
			}
			else if (channelCode.contentEquals("instagram")) {

				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {
					if (profileChannelId != null &&
							profileChannelId.length() > 0
							&&
							!profileChannelId.contentEquals("null")) {
						if (Constants.channel_collection.get(coll)
								.getProfileChannelId()
								.contentEquals(profileChannelId)) {

							collectionName = Constants.channel_collection.get(coll)
									.getAccount().get(collectionId);
							break;

						}
					} else {
						if (Constants.channel_collection.get(coll).getCode()
								.contentEquals(channelCode)) {

							collectionName = Constants.channel_collection.get(coll)
									.getAccount().get(collectionId);
							break;

						}
					}

				}
			}
			else if (channelCode.contentEquals("tumblr")) {

				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {
					if (profileChannelId != null &&
							profileChannelId.length() > 0
							&&
							!profileChannelId.contentEquals("null")) {
						if (Constants.channel_collection.get(coll)
								.getProfileChannelId()
								.contentEquals(profileChannelId)) {

							collectionName = Constants.channel_collection.get(coll)
									.getBlog().get(collectionId);
							break;

						}
					} else {
						if (Constants.channel_collection.get(coll).getCode()
								.contentEquals(channelCode)) {

							collectionName = Constants.channel_collection.get(coll)
									.getBlog().get(collectionId);
							break;

						}
					}

				}
			}
			else if (channelCode.contentEquals("weheartit")) {

				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll).getProfileChannelId()
							.contentEquals(profileChannelId)) {
						collectionName = Constants.channel_collection.get(coll)
								.getCollection().get(collectionId);
						break;

					}
				}
			} else if (channelCode.contentEquals("thehunt")) {

				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll).getProfileChannelId()
							.contentEquals(profileChannelId)) {
						// This branch has no break, so when several entries share the profile id,
						// the last one's hunt lookup wins. For example, if the first entry holds
						// "h1" and the second does not, the result is what the second map returns
						// for "h1".
						collectionName = Constants.channel_collection.get(coll)
								.getHunt().get(collectionId);
					}
				}
			} else if (channelCode.contentEquals("fancy")) {

				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll).getProfileChannelId()
							.contentEquals(profileChannelId)) {
						collectionName = Constants.channel_collection.get(coll)
								.getList().get(collectionId);

						break;

					}
				}
			} else if (channelCode.contentEquals("shopcade")) {

				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll).getProfileChannelId()
							.contentEquals(profileChannelId)) {
						collectionName = Constants.channel_collection.get(coll)
								.getList().get(collectionId);
						break;

					}
				}
			} else if (channelCode.contentEquals("polyvore")) {

				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll).getProfileChannelId()
							.contentEquals(profileChannelId)) {
						collectionName = Constants.channel_collection.get(coll)
								.getCollection().get(collectionId);

						break;

					}
				}
			}

			else if (channelCode.contentEquals("wanelo")) {

				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll).getProfileChannelId()
							.contentEquals(profileChannelId)) {
						collectionName = Constants.channel_collection.get(coll)
								.getCollection().get(collectionId);

						break;

					}
				}
			}

			else if (channelCode.contentEquals("juxtapost")) {

				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll).getProfileChannelId()
							.contentEquals(profileChannelId)) {
						collectionName = Constants.channel_collection.get(coll)
								.getCollection().get(collectionId);

						break;

					}
				}
			}

			else if (channelCode.contentEquals("wheretoget")) {

				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll).getProfileChannelId()
							.contentEquals(profileChannelId)) {
						collectionName = Constants.channel_collection.get(coll)
								.getGarment().get(collectionId);

						break;

					}
				}
			} else if (channelCode.contentEquals("kit")) {

				// kit uses the same null-or-"null" fallback to the first kit entry as the
				// Pinterest branch.
				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {
					if (profileChannelId != null &&
							profileChannelId.length() > 0 
							&&
							!profileChannelId.contentEquals("null")) {
						if (Constants.channel_collection.get(coll)
								.getProfileChannelId()
								.contentEquals(profileChannelId)) {

							collectionName = Constants.channel_collection.get(coll)
									.getKit().get(collectionId);
							break;

						}
					} else {
						if (Constants.channel_collection.get(coll).getCode()
								.contentEquals(channelCode)) {

							collectionName = Constants.channel_collection.get(coll)
									.getKit().get(collectionId);
							break;

						}
					}
					
				}
			}

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		return collectionName;
	}

	/**
	 * Looks up a second-level display name by id in the first entry with the profile id: category
	 * for fancy, shopcade and wanelo; sex for wheretoget; video_category for youtube; and the
	 * entry's own section map for pinterest. It returns the empty string if no entry matches or
	 * the code has no branch.
	 */
	public static String getCategoryNameById(String Filter_Value,
			String channelCode, String selectedUserId) {
		String categoryName = "";
		try {
			if (channelCode.contentEquals("fancy")) {
				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)) {
						categoryName = Constants.channel_collection.get(coll)
								.getCategory().get(Filter_Value);

						break;

					}
				}
			} else if (channelCode.contentEquals("shopcade")) {

				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)) {
						categoryName = Constants.channel_collection.get(coll)
								.getCategory().get(Filter_Value);
						break;

					}
				}
			} else if (channelCode.contentEquals("wanelo")) {

				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)) {
						categoryName = Constants.channel_collection.get(coll)
								.getCategory().get(Filter_Value);
						break;

					}
				}
			}
			else if (channelCode.contentEquals("wheretoget")) {

				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)) {
						categoryName = Constants.channel_collection.get(coll)
								.getSex().get(Filter_Value);
						break;

					}
				}
			}
			else if (channelCode.contentEquals("youtube")) {

				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)) {
						categoryName = Constants.channel_collection.get(coll)
								.getVideo_category().get(Filter_Value);
						break;

					}
				}
			}else if (channelCode.contentEquals("pinterest")) {

				// The pinterest branch is what lets getCollectionMapArray name Pinterest section
				// rows, since that method passes section ids through here.
				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)) {
						categoryName = Constants.channel_collection.get(coll)
								.getSection().get(Filter_Value);
						break;

					}
				}
			}

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		return categoryName;
	}

	/**
	 * Looks up a third-level display name by id in the first entry with the profile id: the tag
	 * map for wheretoget, or the post-visibility map for youtube.
	 */
	public static String getTagNameById(String Filter_Value, String channelCode,
			String selectedUserId) {
		String tagName = "";
		try {
			if (channelCode.contentEquals("wheretoget")) {
				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)) {
						tagName = Constants.channel_collection.get(coll)
								.getTag().get(Filter_Value);

						break;

					}
				}
			}else if (channelCode.contentEquals("youtube")) {
				// "Public" is the result only when no entry matches the profile id. Once a match
				// is found, the map lookup replaces it even if the id is missing from that map.
				tagName = "Public";
				for (int coll = 0; coll < Constants.channel_collection.size(); coll++) {

					if (Constants.channel_collection.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)) {
						tagName = Constants.channel_collection.get(coll)
								.getPost_visibilty_set().get(Filter_Value);

						break;

					}
				}
			}
			

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		return tagName;
	}

	/**
	 * Finds the name of a container that shares a category with DashCategory. It takes the first
	 * categoryMapModel entry with the profile id and a positive count, walks its
	 * container-id-to-category-ids map for the channel code, and resolves each container name with
	 * getCollectionNameById. Because the labeled break leaves only the inner category loops,
	 * scanning goes on across containers, and the last container with any shared category decides
	 * the result. Codes without a branch, such as shopcade or youtube, return the empty string.
	 */
	public static String getClctnNameByCtgryMap(
			List<DashBoardCategory> DashCategory, String channelCode,
			String selectedUserId) {
		String CollectionName_By_category = "";
		try {
			if (channelCode.contentEquals("wanelo")) {

				// Entries with a zero count are skipped, so the search moves on to a later entry
				// with the same profile id that has mappings.
				for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
					if (Constants.categoryMapModel.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)
							&& Constants.categoryMapModel.get(coll).getCount() > 0) {

						if (Constants.categoryMapModel.get(coll)
								.getCollection() != null
								&& Constants.categoryMapModel.get(coll)
										.getCollection().size() > 0) {
							Iterator<String> cat_Collection_Iterator = Constants.categoryMapModel
									.get(coll).getCollection().keySet()
									.iterator();
							while (cat_Collection_Iterator.hasNext()) {
								String collection_Id = cat_Collection_Iterator
										.next();
								// The name is resolved before it is known whether this container
								// matches, so each container in the map costs one
								// channel_collection lookup.
								String collectionName = getCollectionNameById(
										collection_Id, "wanelo",
										selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getCollection()
										.get(collection_Id);
								// The label sits on the category loop, so break exits only the two
								// for loops and the while moves on to the next container. With
								// A→["c1"], B→["c2"] and DashCategory ids ["c2", "c1"], iterated A
								// then B, the result is set to A and then to B, so "B" is
								// returned.
								COLLECTON_LOOP: for (int ctgryid = 0; ctgryid < categoryIds
										.size(); ctgryid++) {

									for (int cat = 0; cat < DashCategory.size(); cat++) {

										if (categoryIds.get(ctgryid).contentEquals(
												DashCategory.get(cat).getId())) {
											CollectionName_By_category = collectionName;
											break COLLECTON_LOOP;
										}
									}

								}
							}

						}
						// Outside the map checks, this ends the search at the first qualifying
						// entry even when its map was null or empty, leaving the empty string.
						break;

					}
				}
			} else if (channelCode.contentEquals("pinterest")) {

				// Pinterest reads the board map here; sections are not considered by this method.
				for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
					if (Constants.categoryMapModel.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)
							&& Constants.categoryMapModel.get(coll).getCount() > 0) {

						if (Constants.categoryMapModel.get(coll).getBoard() != null
								&& Constants.categoryMapModel.get(coll)
										.getBoard().size() > 0) {
							Iterator<String> cat_Collection_Iterator = Constants.categoryMapModel
									.get(coll).getBoard().keySet().iterator();
							while (cat_Collection_Iterator.hasNext()) {
								String collection_Id = cat_Collection_Iterator
										.next();
								String collectionName = getCollectionNameById(
										collection_Id, "pinterest", selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getBoard().get(collection_Id);
								COLLECTON_LOOP: for (int ctgryid = 0; ctgryid < categoryIds
										.size(); ctgryid++) {

									for (int cat = 0; cat < DashCategory.size(); cat++) {

										if (categoryIds.get(ctgryid).contentEquals(
												DashCategory.get(cat).getId())) {
											CollectionName_By_category = collectionName;
											break COLLECTON_LOOP;
										}
									}

								}
							}

						}
						break;

					}
				}
			} else if (channelCode.contentEquals("tumblr")) {

				// Tumblr reads the blog map, and names come from the blog lookup in
				// getCollectionNameById.
				for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
					if (Constants.categoryMapModel.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)
							&& Constants.categoryMapModel.get(coll).getCount() > 0) {

						if (Constants.categoryMapModel.get(coll).getBlog() != null
								&& Constants.categoryMapModel.get(coll)
										.getBlog().size() > 0) {
							Iterator<String> cat_Collection_Iterator = Constants.categoryMapModel
									.get(coll).getBlog().keySet().iterator();
							while (cat_Collection_Iterator.hasNext()) {
								String collection_Id = cat_Collection_Iterator
										.next();
								String collectionName = getCollectionNameById(
										collection_Id, "tumblr", selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getBlog().get(collection_Id);
								COLLECTON_LOOP: for (int ctgryid = 0; ctgryid < categoryIds
										.size(); ctgryid++) {

									for (int cat = 0; cat < DashCategory.size(); cat++) {

										if (categoryIds.get(ctgryid).contentEquals(
												DashCategory.get(cat).getId())) {
											CollectionName_By_category = collectionName;
											break COLLECTON_LOOP;
										}
									}

								}
							}

						}
						break;

					}
				}
			} else if (channelCode.contentEquals("keep")) {

				// keep, weheartit, polyvore and juxtapost all read the collection map of the
				// category entry.
				for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
					if (Constants.categoryMapModel.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)
							&& Constants.categoryMapModel.get(coll).getCount() > 0) {

						if (Constants.categoryMapModel.get(coll)
								.getCollection() != null
								&& Constants.categoryMapModel.get(coll)
										.getCollection().size() > 0) {
							Iterator<String> cat_Collection_Iterator = Constants.categoryMapModel
									.get(coll).getCollection().keySet()
									.iterator();
							while (cat_Collection_Iterator.hasNext()) {
								String collection_Id = cat_Collection_Iterator
										.next();
								String collectionName = getCollectionNameById(
										collection_Id, "keep", selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getCollection()
										.get(collection_Id);
								COLLECTON_LOOP: for (int ctgryid = 0; ctgryid < categoryIds
										.size(); ctgryid++) {

									for (int cat = 0; cat < DashCategory.size(); cat++) {

										if (categoryIds.get(ctgryid).contentEquals(
												DashCategory.get(cat).getId())) {
											CollectionName_By_category = collectionName;
											break COLLECTON_LOOP;
										}
									}

								}
							}

						}
						break;

					}
				}
			} else if (channelCode.contentEquals("thehunt")) {

				// thehunt reads the hunt map, matching the hunt lookup used for its names.
				for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
					if (Constants.categoryMapModel.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)
							&& Constants.categoryMapModel.get(coll).getCount() > 0) {

						if (Constants.categoryMapModel.get(coll).getHunt() != null
								&& Constants.categoryMapModel.get(coll).getHunt()
										.size() > 0) {
							Iterator<String> cat_Collection_Iterator = Constants.categoryMapModel
									.get(coll).getHunt().keySet().iterator();
							while (cat_Collection_Iterator.hasNext()) {
								String collection_Id = cat_Collection_Iterator
										.next();
								String collectionName = getCollectionNameById(
										collection_Id, "thehunt", selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getHunt().get(collection_Id);
								COLLECTON_LOOP: for (int ctgryid = 0; ctgryid < categoryIds
										.size(); ctgryid++) {

									for (int cat = 0; cat < DashCategory.size(); cat++) {

										if (categoryIds.get(ctgryid).contentEquals(
												DashCategory.get(cat).getId())) {
											CollectionName_By_category = collectionName;
											break COLLECTON_LOOP;
										}
									}

								}
							}

						}
						break;

					}
				}
			} else if (channelCode.contentEquals("weheartit")) {

				for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
					if (Constants.categoryMapModel.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)
							&& Constants.categoryMapModel.get(coll).getCount() > 0) {

						if (Constants.categoryMapModel.get(coll)
								.getCollection() != null
								&& Constants.categoryMapModel.get(coll)
										.getCollection().size() > 0) {
							Iterator<String> cat_Collection_Iterator = Constants.categoryMapModel
									.get(coll).getCollection().keySet()
									.iterator();
							while (cat_Collection_Iterator.hasNext()) {
								String collection_Id = cat_Collection_Iterator
										.next();
								String collectionName = getCollectionNameById(
										collection_Id, "weheartit",
										selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getCollection()
										.get(collection_Id);
								COLLECTON_LOOP: for (int ctgryid = 0; ctgryid < categoryIds
										.size(); ctgryid++) {

									for (int cat = 0; cat < DashCategory.size(); cat++) {

										if (categoryIds.get(ctgryid).contentEquals(
												DashCategory.get(cat).getId())) {
											CollectionName_By_category = collectionName;
											break COLLECTON_LOOP;
										}
									}

								}
							}

						}
						break;

					}
				}
			} else if (channelCode.contentEquals("fancy")) {

				// fancy reads the list map here; its category map is handled by
				// getCtgryNameByCategoryMap.
				for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
					if (Constants.categoryMapModel.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)
							&& Constants.categoryMapModel.get(coll).getCount() > 0) {

						if (Constants.categoryMapModel.get(coll).getList() != null
								&& Constants.categoryMapModel.get(coll).getList()
										.size() > 0) {
							Iterator<String> cat_Collection_Iterator = Constants.categoryMapModel
									.get(coll).getList().keySet().iterator();
							while (cat_Collection_Iterator.hasNext()) {
								String collection_Id = cat_Collection_Iterator
										.next();
								String collectionName = getCollectionNameById(
										collection_Id, "fancy", selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getList().get(collection_Id);
								COLLECTON_LOOP: for (int ctgryid = 0; ctgryid < categoryIds
										.size(); ctgryid++) {

									for (int cat = 0; cat < DashCategory.size(); cat++) {

										if (categoryIds.get(ctgryid).contentEquals(
												DashCategory.get(cat).getId())) {
											CollectionName_By_category = collectionName;
											break COLLECTON_LOOP;
										}
									}

								}
							}

						}
						break;

					}
				}
			} else if (channelCode.contentEquals("polyvore")) {

				for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
					if (Constants.categoryMapModel.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)
							&& Constants.categoryMapModel.get(coll).getCount() > 0) {

						if (Constants.categoryMapModel.get(coll)
								.getCollection() != null
								&& Constants.categoryMapModel.get(coll)
										.getCollection().size() > 0) {
							Iterator<String> cat_Collection_Iterator = Constants.categoryMapModel
									.get(coll).getCollection().keySet()
									.iterator();
							while (cat_Collection_Iterator.hasNext()) {
								String collection_Id = cat_Collection_Iterator
										.next();
								String collectionName = getCollectionNameById(
										collection_Id, "polyvore", selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getCollection()
										.get(collection_Id);
								COLLECTON_LOOP: for (int ctgryid = 0; ctgryid < categoryIds
										.size(); ctgryid++) {

									for (int cat = 0; cat < DashCategory.size(); cat++) {

										if (categoryIds.get(ctgryid).contentEquals(
												DashCategory.get(cat).getId())) {
											CollectionName_By_category = collectionName;
											break COLLECTON_LOOP;
										}
									}

								}
							}

						}
						break;

					}
				}
			} else if (channelCode.contentEquals("juxtapost")) {

				for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
					if (Constants.categoryMapModel.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)
							&& Constants.categoryMapModel.get(coll).getCount() > 0) {

						if (Constants.categoryMapModel.get(coll)
								.getCollection() != null
								&& Constants.categoryMapModel.get(coll)
										.getCollection().size() > 0) {
							Iterator<String> cat_Collection_Iterator = Constants.categoryMapModel
									.get(coll).getCollection().keySet()
									.iterator();
							while (cat_Collection_Iterator.hasNext()) {
								String collection_Id = cat_Collection_Iterator
										.next();
								String collectionName = getCollectionNameById(
										collection_Id, "juxtapost", selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getCollection()
										.get(collection_Id);
								COLLECTON_LOOP: for (int ctgryid = 0; ctgryid < categoryIds
										.size(); ctgryid++) {

									for (int cat = 0; cat < DashCategory.size(); cat++) {

										if (categoryIds.get(ctgryid).contentEquals(
												DashCategory.get(cat).getId())) {
											CollectionName_By_category = collectionName;
											break COLLECTON_LOOP;
										}
									}

								}
							}

						}
						break;

					}
				}
			}

			else if (channelCode.contentEquals("wheretoget")) {

				// wheretoget reads the garment map; its sex and tag maps are handled by the two
				// methods that follow.
				for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
					if (Constants.categoryMapModel.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)
							&& Constants.categoryMapModel.get(coll).getCount() > 0) {

						if (Constants.categoryMapModel.get(coll).getGarment() != null
								&& Constants.categoryMapModel.get(coll)
										.getGarment().size() > 0) {
							Iterator<String> cat_Collection_Iterator = Constants.categoryMapModel
									.get(coll).getGarment().keySet().iterator();
							while (cat_Collection_Iterator.hasNext()) {
								String collection_Id = cat_Collection_Iterator
										.next();
								String collectionName = getCollectionNameById(
										collection_Id, "wheretoget", selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getGarment().get(collection_Id);
								COLLECTON_LOOP: for (int ctgryid = 0; ctgryid < categoryIds
										.size(); ctgryid++) {

									for (int cat = 0; cat < DashCategory.size(); cat++) {

										if (categoryIds.get(ctgryid).contentEquals(
												DashCategory.get(cat).getId())) {
											CollectionName_By_category = collectionName;
											break COLLECTON_LOOP;
										}
									}

								}
							}

						}
						break;

					}
				}
			} else if (channelCode.contentEquals("kit")) {

				// kit reads the kit map, and the last kit sharing a category wins as in every
				// branch.
				for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
					if (Constants.categoryMapModel.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)
							&& Constants.categoryMapModel.get(coll).getCount() > 0) {

						if (Constants.categoryMapModel.get(coll).getKit() != null
								&& Constants.categoryMapModel.get(coll).getKit()
										.size() > 0) {
							Iterator<String> cat_Collection_Iterator = Constants.categoryMapModel
									.get(coll).getKit().keySet().iterator();
							while (cat_Collection_Iterator.hasNext()) {
								String collection_Id = cat_Collection_Iterator
										.next();
								String collectionName = getCollectionNameById(
										collection_Id, "kit", selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getKit().get(collection_Id);
								COLLECTON_LOOP: for (int ctgryid = 0; ctgryid < categoryIds
										.size(); ctgryid++) {

									for (int cat = 0; cat < DashCategory.size(); cat++) {

										if (categoryIds.get(ctgryid).contentEquals(
												DashCategory.get(cat).getId())) {
											CollectionName_By_category = collectionName;
											break COLLECTON_LOOP;
										}
									}

								}
							}

						}
						break;

					}
				}
			} 

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		return CollectionName_By_category;
	}

	/**
	 * Same scan as getClctnNameByCtgryMap, but over second-level maps: category for wanelo and
	 * fancy, sex for wheretoget. Names come from getCategoryNameById, and the last second-level
	 * item sharing a category with DashCategory decides the result. Other codes, shopcade
	 * included, return the empty string.
	 */
	public static String getCtgryNameByCategoryMap(
			List<DashBoardCategory> DashCategory, String channelCode,
			String selectedUserId) {

		String Category_Title_By_category = "";
		try {
			if (channelCode.contentEquals("wanelo")) {

				for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
					if (Constants.categoryMapModel.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)
							&& Constants.categoryMapModel.get(coll).getCount() > 0) {

						if (Constants.categoryMapModel.get(coll).getCategory() != null
								&& Constants.categoryMapModel.get(coll)
										.getCategory().size() > 0) {
							Iterator<String> cat_category_Iterator = Constants.categoryMapModel
									.get(coll).getCategory().keySet().iterator();
							while (cat_category_Iterator.hasNext()) {
								String category_Id = cat_category_Iterator.next();
								String categoryName = getCategoryNameById(
										category_Id, "wanelo", selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getCategory().get(category_Id);
								// As above, the labeled break leaves only the category loops, so
								// later categories can still overwrite the result.
								COLLECTON_LOOP: for (int ctgryid = 0; ctgryid < categoryIds
										.size(); ctgryid++) {

									for (int cat = 0; cat < DashCategory.size(); cat++) {

										if (categoryIds.get(ctgryid).contentEquals(
												DashCategory.get(cat).getId())) {
											Category_Title_By_category = categoryName;
											break COLLECTON_LOOP;
										}
									}

								}
							}

						}
						// The first entry with this profile id and a positive count ends the
						// search, whether or not it held a category map.
						break;

					}
				}
			} else if (channelCode.contentEquals("fancy")) {

				for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
					if (Constants.categoryMapModel.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)
							&& Constants.categoryMapModel.get(coll).getCount() > 0) {

						if (Constants.categoryMapModel.get(coll).getCategory() != null
								&& Constants.categoryMapModel.get(coll)
										.getCategory().size() > 0) {
							Iterator<String> cat_category_Iterator = Constants.categoryMapModel
									.get(coll).getCategory().keySet().iterator();
							while (cat_category_Iterator.hasNext()) {
								String category_Id = cat_category_Iterator.next();
								String categoryName = getCategoryNameById(
										category_Id, "fancy", selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getCategory().get(category_Id);
								COLLECTON_LOOP: for (int ctgryid = 0; ctgryid < categoryIds
										.size(); ctgryid++) {

									for (int cat = 0; cat < DashCategory.size(); cat++) {

										if (categoryIds.get(ctgryid).contentEquals(
												DashCategory.get(cat).getId())) {
											Category_Title_By_category = categoryName;
											break COLLECTON_LOOP;
										}
									}

								}
							}

						}
						break;

					}
				}
			} else if (channelCode.contentEquals("wheretoget")) {

				// For wheretoget the second level is the sex map, resolved by name through the sex
				// lookup in getCategoryNameById.
				for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
					if (Constants.categoryMapModel.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)
							&& Constants.categoryMapModel.get(coll).getCount() > 0) {

						if (Constants.categoryMapModel.get(coll).getSex() != null
								&& Constants.categoryMapModel.get(coll).getSex()
										.size() > 0) {
							Iterator<String> cat_category_Iterator = Constants.categoryMapModel
									.get(coll).getSex().keySet().iterator();
							while (cat_category_Iterator.hasNext()) {
								String category_Id = cat_category_Iterator.next();
								String categoryName = getCategoryNameById(
										category_Id, "wheretoget", selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getSex().get(category_Id);
								COLLECTON_LOOP: for (int ctgryid = 0; ctgryid < categoryIds
										.size(); ctgryid++) {

									for (int cat = 0; cat < DashCategory.size(); cat++) {

										if (categoryIds.get(ctgryid).contentEquals(
												DashCategory.get(cat).getId())) {
											Category_Title_By_category = categoryName;
											break COLLECTON_LOOP;
										}
									}

								}
							}

						}
						break;

					}
				}
			}

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return Category_Title_By_category;
	}
	
	/**
	 * Third-level variant for wheretoget only: it walks the entry's tag map, resolves names with
	 * getTagNameById, and keeps the last tag that shares a category with DashCategory. Every other
	 * code returns the empty string.
	 */
	public static String getTagNameByCtgryMap(
			List<DashBoardCategory> DashCategory, String channelCode,
			String selectedUserId) {

		String Tag_Title_By_category = "";
		try {
			if (channelCode.contentEquals("wheretoget")) {

				for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
					if (Constants.categoryMapModel.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)
							&& Constants.categoryMapModel.get(coll).getCount() > 0) {

						if (Constants.categoryMapModel.get(coll).getTag() != null
								&& Constants.categoryMapModel.get(coll).getTag()
										.size() > 0) {
							Iterator<String> cat_category_Iterator = Constants.categoryMapModel
									.get(coll).getTag().keySet().iterator();
							while (cat_category_Iterator.hasNext()) {
								String category_Id = cat_category_Iterator.next();
								String categoryName = getTagNameById(
										category_Id, "wheretoget", selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getTag().get(category_Id);
								// Breaking this labeled loop moves on to the next tag, so a later
								// matching tag overwrites an earlier one.
								COLLECTON_LOOP: for (int ctgryid = 0; ctgryid < categoryIds
										.size(); ctgryid++) {

									for (int cat = 0; cat < DashCategory.size(); cat++) {

										if (categoryIds.get(ctgryid).contentEquals(
												DashCategory.get(cat).getId())) {
											Tag_Title_By_category = categoryName;
											break COLLECTON_LOOP;
										}
									}

								}
							}

						}
						break;

					}
				}
			} 

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return Tag_Title_By_category;
	}

	/**
	 * Flattens the first categoryMapModel entry with the profile id and a positive count into one
	 * CategoryCollectionMapModel row per (container, category) pair. Each row carries the
	 * container id, name and type plus the category id and its name from getShopCategoryNameById.
	 * For Pinterest, board b1→["c1","c2"] and section s1→["c3"] give rows (b1,c1,"board"),
	 * (b1,c2,"board"), (s1,c3,"section"). Rows are not sorted; containers come before second- and
	 * third-level items.
	 */
	public static ArrayList<CategoryCollectionMapModel> getCollectionMapArray(
			ArrayList<CategoryCollectionMapModel> collectionMapModelArray,
			String channelCode, String selectedUserId) {
		ArrayList<CategoryCollectionMapModel> FilterValues = new ArrayList<CategoryCollectionMapModel>();
		try {

			if (channelCode.contentEquals("pinterest")) {

				for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
					if (Constants.categoryMapModel.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)
							&& Constants.categoryMapModel.get(coll).getCount() > 0) {

						if (Constants.categoryMapModel.get(coll).getBoard() != null
								&& Constants.categoryMapModel.get(coll)
										.getBoard().size() > 0) {
							Iterator<String> cat_Collection_Iterator = Constants.categoryMapModel
									.get(coll).getBoard().keySet().iterator();
							while (cat_Collection_Iterator.hasNext()) {
								String collection_Id = cat_Collection_Iterator
										.next();
								// The channel code is passed through unchanged, so names resolve
								// from the same per-code map that getCollectionArray lists.
								String collectionName = getCollectionNameById(
										collection_Id, channelCode, selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getBoard().get(collection_Id);

								// One row is made per category id, so a container mapped to three
								// categories yields three rows, and an empty list yields none.
								for (int ctgryid = 0; ctgryid < categoryIds.size(); ctgryid++) {

									CategoryCollectionMapModel catMapModel = new CategoryCollectionMapModel();
									catMapModel.setBoardId(collection_Id);
									catMapModel.setCategoryId(categoryIds
											.get(ctgryid));
									catMapModel
											.setCategoryName(getShopCategoryNameById(categoryIds
													.get(ctgryid)));
									catMapModel.setBoardName(collectionName);
									// The type strings used here agree with getCollectionType for
									// the same codes.
									catMapModel.setBoardType("board");
									FilterValues.add(catMapModel);
								}
							}

						}

						// Section rows reuse the board fields for the section's id and name; only
						// the "section" type tells them apart from board rows.
						if (Constants.categoryMapModel.get(coll).getSection() != null
								&& Constants.categoryMapModel.get(coll)
										.getSection().size() > 0) {
							Iterator<String> cat_Section_Iterator = Constants.categoryMapModel
									.get(coll).getSection().keySet().iterator();
							while (cat_Section_Iterator.hasNext()) {
								String section_Id = cat_Section_Iterator.next();
								// Section names come from the channel entry's section map through
								// the pinterest branch of getCategoryNameById.
								String sectionName = getCategoryNameById(
										section_Id, channelCode, selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getSection().get(section_Id);

								for (int ctgryid = 0; ctgryid < categoryIds.size(); ctgryid++) {

									CategoryCollectionMapModel catMapModel = new CategoryCollectionMapModel();
									catMapModel.setBoardId(section_Id);
									catMapModel.setCategoryId(categoryIds
											.get(ctgryid));
									catMapModel
											.setCategoryName(getShopCategoryNameById(categoryIds
													.get(ctgryid)));
									catMapModel.setBoardName(sectionName);
									catMapModel.setBoardType("section");
									FilterValues.add(catMapModel);
								}
							}

						}
						// Only the first qualifying entry is flattened; later entries with the
						// same profile id are ignored.
						break;

					}
				}

			}
			else if (channelCode.contentEquals("tumblr")) {

				for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
					if (Constants.categoryMapModel.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)
							&& Constants.categoryMapModel.get(coll).getCount() > 0) {

						// Tumblr contributes blog rows only.
						if (Constants.categoryMapModel.get(coll).getBlog() != null
								&& Constants.categoryMapModel.get(coll)
										.getBlog().size() > 0) {
							Iterator<String> cat_Collection_Iterator = Constants.categoryMapModel
									.get(coll).getBlog().keySet().iterator();
							while (cat_Collection_Iterator.hasNext()) {
								String collection_Id = cat_Collection_Iterator
										.next();
								String collectionName = getCollectionNameById(
										collection_Id, channelCode, selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getBlog().get(collection_Id);

								for (int ctgryid = 0; ctgryid < categoryIds.size(); ctgryid++) {

									CategoryCollectionMapModel catMapModel = new CategoryCollectionMapModel();
									catMapModel.setBoardId(collection_Id);
									catMapModel.setCategoryId(categoryIds
											.get(ctgryid));
									catMapModel
											.setCategoryName(getShopCategoryNameById(categoryIds
													.get(ctgryid)));
									catMapModel.setBoardName(collectionName);
									catMapModel.setBoardType("blog");
									FilterValues.add(catMapModel);
								}
							}

						}
						
						break;

					}
				}

			}
			
			else if (channelCode.contentEquals("keep")) {

				for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
					if (Constants.categoryMapModel.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)
							&& Constants.categoryMapModel.get(coll).getCount() > 0) {

						if (Constants.categoryMapModel.get(coll)
								.getCollection() != null
								&& Constants.categoryMapModel.get(coll)
										.getCollection().size() > 0) {
							// keep contributes collection rows only, typed "collection".
							Iterator<String> cat_Collection_Iterator = Constants.categoryMapModel
									.get(coll).getCollection().keySet()
									.iterator();
							while (cat_Collection_Iterator.hasNext()) {
								String collection_Id = cat_Collection_Iterator
										.next();
								String collectionName = getCollectionNameById(
										collection_Id, channelCode,
										selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getCollection()
										.get(collection_Id);

								for (int ctgryid = 0; ctgryid < categoryIds
										.size(); ctgryid++) {

									CategoryCollectionMapModel catMapModel = new CategoryCollectionMapModel();
									catMapModel.setBoardId(collection_Id);
									catMapModel.setCategoryId(categoryIds
											.get(ctgryid));
									catMapModel
											.setCategoryName(getShopCategoryNameById(categoryIds
													.get(ctgryid)));
									catMapModel.setBoardName(collectionName);
									catMapModel.setBoardType("collection");
									FilterValues.add(catMapModel);
								}
							}

						}
						break;

					}
				}
			} else if (channelCode.contentEquals("thehunt")) {

				for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
					if (Constants.categoryMapModel.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)
							&& Constants.categoryMapModel.get(coll).getCount() > 0) {

						if (Constants.categoryMapModel.get(coll).getHunt() != null
								&& Constants.categoryMapModel.get(coll).getHunt()
										.size() > 0) {
							// thehunt rows are typed "hunt".
							Iterator<String> cat_Collection_Iterator = Constants.categoryMapModel
									.get(coll).getHunt().keySet().iterator();
							while (cat_Collection_Iterator.hasNext()) {
								String collection_Id = cat_Collection_Iterator
										.next();
								String collectionName = getCollectionNameById(
										collection_Id, channelCode, selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getHunt().get(collection_Id);

								for (int ctgryid = 0; ctgryid < categoryIds.size(); ctgryid++) {

									CategoryCollectionMapModel catMapModel = new CategoryCollectionMapModel();
									catMapModel.setBoardId(collection_Id);
									catMapModel.setCategoryId(categoryIds
											.get(ctgryid));
									catMapModel
											.setCategoryName(getShopCategoryNameById(categoryIds
													.get(ctgryid)));
									catMapModel.setBoardName(collectionName);
									catMapModel.setBoardType("hunt");
									FilterValues.add(catMapModel);
								}
							}

						}
						break;

					}
				}
			} else if (channelCode.contentEquals("weheartit")) {

				for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
					if (Constants.categoryMapModel.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)
							&& Constants.categoryMapModel.get(coll).getCount() > 0) {

						if (Constants.categoryMapModel.get(coll)
								.getCollection() != null
								&& Constants.categoryMapModel.get(coll)
										.getCollection().size() > 0) {
							Iterator<String> cat_Collection_Iterator = Constants.categoryMapModel
									.get(coll).getCollection().keySet()
									.iterator();
							while (cat_Collection_Iterator.hasNext()) {
								String collection_Id = cat_Collection_Iterator
										.next();
								String collectionName = getCollectionNameById(
										collection_Id, channelCode,
										selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getCollection()
										.get(collection_Id);

								for (int ctgryid = 0; ctgryid < categoryIds
										.size(); ctgryid++) {

									CategoryCollectionMapModel catMapModel = new CategoryCollectionMapModel();
									catMapModel.setBoardId(collection_Id);
									catMapModel.setCategoryId(categoryIds
											.get(ctgryid));
									catMapModel
											.setCategoryName(getShopCategoryNameById(categoryIds
													.get(ctgryid)));
									catMapModel.setBoardName(collectionName);
									catMapModel.setBoardType("collection");
									FilterValues.add(catMapModel);
								}
							}

						}
						break;

					}
				}
			} else if (channelCode.contentEquals("fancy")) {

				for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
					if (Constants.categoryMapModel.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)
							&& Constants.categoryMapModel.get(coll).getCount() > 0) {

						if (Constants.categoryMapModel.get(coll).getList() != null
								&& Constants.categoryMapModel.get(coll).getList()
										.size() > 0) {
							// fancy contributes list rows first and then category rows.
							Iterator<String> cat_Collection_Iterator = Constants.categoryMapModel
									.get(coll).getList().keySet().iterator();
							while (cat_Collection_Iterator.hasNext()) {
								String collection_Id = cat_Collection_Iterator
										.next();
								String collectionName = getCollectionNameById(
										collection_Id, channelCode,
										selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getList().get(collection_Id);

								for (int ctgryid = 0; ctgryid < categoryIds
										.size(); ctgryid++) {

									CategoryCollectionMapModel catMapModel = new CategoryCollectionMapModel();
									catMapModel.setBoardId(collection_Id);
									catMapModel.setCategoryId(categoryIds
											.get(ctgryid));
									catMapModel
											.setCategoryName(getShopCategoryNameById(categoryIds
													.get(ctgryid)));
									catMapModel.setBoardName(collectionName);
									catMapModel.setBoardType("list");
									FilterValues.add(catMapModel);
								}
							}

						}
						// Category rows, like section rows, store the category-map key in the
						// board fields and are marked by the "category" type.
						if (Constants.categoryMapModel.get(coll).getCategory() != null
								&& Constants.categoryMapModel.get(coll)
										.getCategory().size() > 0) {
							Iterator<String> cat_Section_Iterator = Constants.categoryMapModel
									.get(coll).getCategory().keySet().iterator();
							while (cat_Section_Iterator.hasNext()) {
								String section_Id = cat_Section_Iterator.next();
								String sectionName = getCategoryNameById(
										section_Id, channelCode, selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getCategory().get(section_Id);

								for (int ctgryid = 0; ctgryid < categoryIds.size(); ctgryid++) {

									CategoryCollectionMapModel catMapModel = new CategoryCollectionMapModel();
									catMapModel.setBoardId(section_Id);
									catMapModel.setCategoryId(categoryIds
											.get(ctgryid));
									catMapModel
											.setCategoryName(getShopCategoryNameById(categoryIds
													.get(ctgryid)));
									catMapModel.setBoardName(sectionName);
									catMapModel.setBoardType("category");
									FilterValues.add(catMapModel);
								}
							}

						}

						break;

					}
				}
			} else if (channelCode.contentEquals("shopcade")) {

				for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
					if (Constants.categoryMapModel.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)
							&& Constants.categoryMapModel.get(coll).getCount() > 0) {

						// shopcade is flattened exactly like fancy: list rows first, then category
						// rows.
						if (Constants.categoryMapModel.get(coll).getList() != null
								&& Constants.categoryMapModel.get(coll).getList()
										.size() > 0) {
							Iterator<String> cat_Collection_Iterator = Constants.categoryMapModel
									.get(coll).getList().keySet().iterator();
							while (cat_Collection_Iterator.hasNext()) {
								String collection_Id = cat_Collection_Iterator
										.next();
								String collectionName = getCollectionNameById(
										collection_Id, channelCode,
										selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getList().get(collection_Id);

								for (int ctgryid = 0; ctgryid < categoryIds
										.size(); ctgryid++) {

									CategoryCollectionMapModel catMapModel = new CategoryCollectionMapModel();
									catMapModel.setBoardId(collection_Id);
									catMapModel.setCategoryId(categoryIds
											.get(ctgryid));
									catMapModel
											.setCategoryName(getShopCategoryNameById(categoryIds
													.get(ctgryid)));
									catMapModel.setBoardName(collectionName);
									catMapModel.setBoardType("list");
									FilterValues.add(catMapModel);
								}
							}

						}
						if (Constants.categoryMapModel.get(coll).getCategory() != null
								&& Constants.categoryMapModel.get(coll)
										.getCategory().size() > 0) {
							Iterator<String> cat_Section_Iterator = Constants.categoryMapModel
									.get(coll).getCategory().keySet().iterator();
							while (cat_Section_Iterator.hasNext()) {
								String section_Id = cat_Section_Iterator.next();
								String sectionName = getCategoryNameById(
										section_Id, channelCode, selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getCategory().get(section_Id);

								for (int ctgryid = 0; ctgryid < categoryIds.size(); ctgryid++) {

									CategoryCollectionMapModel catMapModel = new CategoryCollectionMapModel();
									catMapModel.setBoardId(section_Id);
									catMapModel.setCategoryId(categoryIds
											.get(ctgryid));
									catMapModel
											.setCategoryName(getShopCategoryNameById(categoryIds
													.get(ctgryid)));
									catMapModel.setBoardName(sectionName);
									catMapModel.setBoardType("category");
									FilterValues.add(catMapModel);
								}
							}

						}

						break;

					}
				}
			} else if (channelCode.contentEquals("polyvore")) {

				for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
					if (Constants.categoryMapModel.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)
							&& Constants.categoryMapModel.get(coll).getCount() > 0) {

						if (Constants.categoryMapModel.get(coll)
								.getCollection() != null
								&& Constants.categoryMapModel.get(coll)
										.getCollection().size() > 0) {

							// polyvore contributes collection rows only.
							Iterator<String> cat_Collection_Iterator = Constants.categoryMapModel
									.get(coll).getCollection().keySet()
									.iterator();
							while (cat_Collection_Iterator.hasNext()) {
								String collection_Id = cat_Collection_Iterator
										.next();
								String collectionName = getCollectionNameById(
										collection_Id, channelCode,
										selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getCollection()
										.get(collection_Id);

								for (int ctgryid = 0; ctgryid < categoryIds
										.size(); ctgryid++) {

									CategoryCollectionMapModel catMapModel = new CategoryCollectionMapModel();
									catMapModel.setBoardId(collection_Id);
									catMapModel.setCategoryId(categoryIds
											.get(ctgryid));
									catMapModel
											.setCategoryName(getShopCategoryNameById(categoryIds
													.get(ctgryid)));
									catMapModel.setBoardName(collectionName);
									catMapModel.setBoardType("collection");
									FilterValues.add(catMapModel);
								}
							}

						}

						break;

					}
				}
			} else if (channelCode.contentEquals("wanelo")) {

				for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
					if (Constants.categoryMapModel.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)
							&& Constants.categoryMapModel.get(coll).getCount() > 0) {

						if (Constants.categoryMapModel.get(coll)
								.getCollection() != null
								&& Constants.categoryMapModel.get(coll)
										.getCollection().size() > 0) {
							// wanelo emits collection rows and then category rows.
							Iterator<String> cat_Collection_Iterator = Constants.categoryMapModel
									.get(coll).getCollection().keySet()
									.iterator();
							while (cat_Collection_Iterator.hasNext()) {
								String collection_Id = cat_Collection_Iterator
										.next();
								String collectionName = getCollectionNameById(
										collection_Id, channelCode,
										selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getCollection()
										.get(collection_Id);

								for (int ctgryid = 0; ctgryid < categoryIds
										.size(); ctgryid++) {

									CategoryCollectionMapModel catMapModel = new CategoryCollectionMapModel();
									catMapModel.setBoardId(collection_Id);
									catMapModel.setCategoryId(categoryIds
											.get(ctgryid));
									catMapModel
											.setCategoryName(getShopCategoryNameById(categoryIds
													.get(ctgryid)));
									catMapModel.setBoardName(collectionName);
									catMapModel.setBoardType("collection");
									FilterValues.add(catMapModel);
								}
							}

						}
						if (Constants.categoryMapModel.get(coll).getCategory() != null
								&& Constants.categoryMapModel.get(coll)
										.getCategory().size() > 0) {
							Iterator<String> cat_Section_Iterator = Constants.categoryMapModel
									.get(coll).getCategory().keySet().iterator();
							while (cat_Section_Iterator.hasNext()) {
								String section_Id = cat_Section_Iterator.next();
								String sectionName = getCategoryNameById(
										section_Id, channelCode, selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getCategory().get(section_Id);

								for (int ctgryid = 0; ctgryid < categoryIds.size(); ctgryid++) {

									CategoryCollectionMapModel catMapModel = new CategoryCollectionMapModel();
									catMapModel.setBoardId(section_Id);
									catMapModel.setCategoryId(categoryIds
											.get(ctgryid));
									catMapModel
											.setCategoryName(getShopCategoryNameById(categoryIds
													.get(ctgryid)));
									catMapModel.setBoardName(sectionName);
									catMapModel.setBoardType("category");
									FilterValues.add(catMapModel);
								}
							}

						}
						break;

					}
				}
			}

			else if (channelCode.contentEquals("juxtapost")) {

				for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
					if (Constants.categoryMapModel.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)
							&& Constants.categoryMapModel.get(coll).getCount() > 0) {

						if (Constants.categoryMapModel.get(coll)
								.getCollection() != null
								&& Constants.categoryMapModel.get(coll)
										.getCollection().size() > 0) {
							// juxtapost contributes collection rows only.
							Iterator<String> cat_Collection_Iterator = Constants.categoryMapModel
									.get(coll).getCollection().keySet()
									.iterator();
							while (cat_Collection_Iterator.hasNext()) {
								String collection_Id = cat_Collection_Iterator
										.next();
								String collectionName = getCollectionNameById(
										collection_Id, channelCode,
										selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getCollection()
										.get(collection_Id);

								for (int ctgryid = 0; ctgryid < categoryIds
										.size(); ctgryid++) {

									CategoryCollectionMapModel catMapModel = new CategoryCollectionMapModel();
									catMapModel.setBoardId(collection_Id);
									catMapModel.setCategoryId(categoryIds
											.get(ctgryid));
									catMapModel
											.setCategoryName(getShopCategoryNameById(categoryIds
													.get(ctgryid)));
									catMapModel.setBoardName(collectionName);
									catMapModel.setBoardType("collection");
									FilterValues.add(catMapModel);
								}
							}

						}
						break;

					}
				}
			}

			else if (channelCode.contentEquals("wheretoget")) {

				for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
					if (Constants.categoryMapModel.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)
							&& Constants.categoryMapModel.get(coll).getCount() > 0) {

						if (Constants.categoryMapModel.get(coll).getGarment() != null
								&& Constants.categoryMapModel.get(coll)
										.getGarment().size() > 0) {
							// wheretoget emits rows in three groups: garments, then sex items,
							// then tags.
							Iterator<String> cat_Collection_Iterator = Constants.categoryMapModel
									.get(coll).getGarment().keySet().iterator();
							while (cat_Collection_Iterator.hasNext()) {
								String collection_Id = cat_Collection_Iterator
										.next();
								String collectionName = getCollectionNameById(
										collection_Id, channelCode,
										selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getGarment()
										.get(collection_Id);

								for (int ctgryid = 0; ctgryid < categoryIds
										.size(); ctgryid++) {

									CategoryCollectionMapModel catMapModel = new CategoryCollectionMapModel();
									catMapModel.setBoardId(collection_Id);
									catMapModel.setCategoryId(categoryIds
											.get(ctgryid));
									catMapModel
											.setCategoryName(getShopCategoryNameById(categoryIds
													.get(ctgryid)));
									catMapModel.setBoardName(collectionName);
									catMapModel.setBoardType("garment");
									FilterValues.add(catMapModel);
								}
							}

						}
						if (Constants.categoryMapModel.get(coll).getSex() != null
								&& Constants.categoryMapModel.get(coll).getSex()
										.size() > 0) {
							Iterator<String> cat_category_Iterator = Constants.categoryMapModel
									.get(coll).getSex().keySet().iterator();
							while (cat_category_Iterator.hasNext()) {
								String category_Id = cat_category_Iterator.next();
								String categoryName = getCategoryNameById(
										category_Id, channelCode, selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getSex().get(category_Id);
								for (int ctgryid = 0; ctgryid < categoryIds.size(); ctgryid++) {

									CategoryCollectionMapModel catMapModel = new CategoryCollectionMapModel();
									// Sex rows reuse the board fields for the sex item's id and
									// name and are typed "sex".
									catMapModel.setBoardId(category_Id);
									catMapModel.setCategoryId(categoryIds
											.get(ctgryid));
									catMapModel
											.setCategoryName(getShopCategoryNameById(categoryIds
													.get(ctgryid)));
									catMapModel.setBoardName(categoryName);
									catMapModel.setBoardType("sex");
									FilterValues.add(catMapModel);
								}

							}

						}
						if (Constants.categoryMapModel.get(coll).getTag() != null
								&& Constants.categoryMapModel.get(coll).getTag()
										.size() > 0) {
							Iterator<String> tag_Iterator = Constants.categoryMapModel
									.get(coll).getTag().keySet().iterator();
							while (tag_Iterator.hasNext()) {
								String tag_Id = tag_Iterator.next();
								// Tag names come from getTagNameById's wheretoget branch, which
								// reads the channel entry's tag map.
								String tagName = getTagNameById(tag_Id,
										channelCode, selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getTag().get(tag_Id);
								for (int ctgryid = 0; ctgryid < categoryIds.size(); ctgryid++) {

									CategoryCollectionMapModel catMapModel = new CategoryCollectionMapModel();
									catMapModel.setBoardId(tag_Id);
									catMapModel.setCategoryId(categoryIds
											.get(ctgryid));
									catMapModel
											.setCategoryName(getShopCategoryNameById(categoryIds
													.get(ctgryid)));
									catMapModel.setBoardName(tagName);
									catMapModel.setBoardType("tag");
									FilterValues.add(catMapModel);
								}

							}

						}

						break;

					}
				}

			} else if (channelCode.contentEquals("kit")) {

				for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
					if (Constants.categoryMapModel.get(coll).getProfileChannelId()
							.contentEquals(selectedUserId)
							&& Constants.categoryMapModel.get(coll).getCount() > 0) {

						if (Constants.categoryMapModel.get(coll).getKit() != null
								&& Constants.categoryMapModel.get(coll).getKit()
										.size() > 0) {
							// kit contributes kit rows only.
							Iterator<String> cat_Collection_Iterator = Constants.categoryMapModel
									.get(coll).getKit().keySet().iterator();
							while (cat_Collection_Iterator.hasNext()) {
								String collection_Id = cat_Collection_Iterator
										.next();
								String collectionName = getCollectionNameById(
										collection_Id, channelCode,
										selectedUserId);

								List<String> categoryIds = Constants.categoryMapModel
										.get(coll).getKit().get(collection_Id);

								for (int ctgryid = 0; ctgryid < categoryIds
										.size(); ctgryid++) {

									CategoryCollectionMapModel catMapModel = new CategoryCollectionMapModel();
									catMapModel.setBoardId(collection_Id);
									catMapModel.setCategoryId(categoryIds
											.get(ctgryid));
									catMapModel
											.setCategoryName(getShopCategoryNameById(categoryIds
													.get(ctgryid)));
									catMapModel.setBoardName(collectionName);
									catMapModel.setBoardType("kit");
									FilterValues.add(catMapModel);
								}
							}

						}
						
						break;

					}
				}

			}

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return FilterValues;
	}

	/**
	 * Returns the mapping count of the first categoryMapModel entry with the profile id and a
	 * positive count, or 0 when none qualifies. The channel code plays no part in the search, and
	 * zero-count entries are passed over, so the result is either 0 or positive.
	 */
	public static int getCollectionMapCount(String channelCode,
			String selectedUserId) {
		int catMapCount = 0;
		try {
			for (int coll = 0; coll < Constants.categoryMapModel.size(); coll++) {
				if (Constants.categoryMapModel.get(coll).getProfileChannelId()
						.contentEquals(selectedUserId)
						&& Constants.categoryMapModel.get(coll).getCount() > 0) {

					catMapCount = Constants.categoryMapModel.get(coll).getCount();
					break;

				}
			}
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return catMapCount;

	}

	/**
	 * Looks up the display text of a promotion repeat setting. It loads the channel's filters
	 * through Utils.loadPromotionFilters and returns the text of the first filter whose value
	 * equals repeatFlag. When no value matches, including when the list is empty, it returns
	 * "don't share".
	 */
	public static String getPromotionInterval(Context mContext,String channelType, int repeatFlag) {
		List<ChannelPromotionFilters> filterValues=new ArrayList<ChannelPromotionFilters>();
		// The list created above is replaced by the loaded one. This call sits outside the try, so
		// anything it throws reaches the caller.
		filterValues=Utils.loadPromotionFilters(mContext,channelType);
		String filterText="don't share";
		try {
			for (int v = 0; v < filterValues.size(); v++) {

				// The first matching value wins, so duplicate values among the filters never show
				// their later texts.
				if (filterValues.get(v).getValue() == repeatFlag) {
					
					filterText= filterValues.get(v).getText();
					break;

				}
			}
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return filterText;
	}

	/**
	 * Returns the keys of Constants.userTimeZone in the map's iteration order, unsorted. An empty
	 * map gives an empty list.
	 */
	public static List<String> getTimezoneArray(List<String> filterValues) {
		List<String> FilterValues = new ArrayList<String>();

		try {
			Iterator<String> zone_Iterator = Constants.userTimeZone.keySet()
					.iterator();

			while (zone_Iterator.hasNext()) {
				FilterValues.add(zone_Iterator.next());
			}

		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return FilterValues;
	}
	
	
	/**
	 * Resolves which profile id to use for a channel. A usable channelProfileId that exists in
	 * channel_collection is returned as is. Otherwise the first entry with the given channel code
	 * supplies its id, and the empty string comes back when neither search finds anything. For
	 * example, an unknown id "x" with code "pinterest" yields the first Pinterest entry's profile
	 * id.
	 */
	public static String getValidProfileId(String code,
			String channelProfileId) {
        String profileChannelId="";
		try{
			// Null, empty and the literal text "null" are all treated as "no profile given" and go
			// straight to the fallback below.
			if(channelProfileId!=null && channelProfileId.length()>0 && !channelProfileId.contentEquals("null") ){
				for(int i=0;i<Constants.channel_collection.size();i++){
					if(Constants.channel_collection.get(i).getProfileChannelId().contentEquals(channelProfileId)){
						// The value returned is the stored id, which equals the one passed in, so
						// a known id passes through unchanged.
						profileChannelId=Constants.channel_collection.get(i).getProfileChannelId();
						break;
					}
				}
				
			}
			
			// Fall back to the first profile of the given channel code
			if(profileChannelId!=null && profileChannelId.length()==0){
				for(int i=0;i<Constants.channel_collection.size();i++){
					if(Constants.channel_collection.get(i).getCode().contentEquals(code)){
						profileChannelId=Constants.channel_collection.get(i).getProfileChannelId();
						break;
					}
				}
			}
			
		}catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return profileChannelId;
	}
	
	/**
	 * Checks the PromoQ form in Constants.promoQCreationData field by field and stops at the first
	 * failure. It writes that failure's message into Constants.PromoQFormError and returns false.
	 * When every check passes it returns true and leaves PromoQFormError as it was, so the field
	 * may still hold text from an earlier failed call.
	 */
	public static boolean getValidPromoQ() {
       
		try{
			// The name is trimmed first, so a name of only spaces counts as blank.
			if(Constants.promoQCreationData.getName().trim().length()==0){
				Constants.PromoQFormError="Please enter a meaningful name for your PromoQ.";
				return false;
			}
			// At least one promotional text entry is required; the entries themselves are not
			// checked for content.
			if(Constants.promoQCreationData.getPromoTexts().size()==0){
				Constants.PromoQFormError="Promotional Text cannot be blank.";
				return false;
			}
			// The "__custom__" selection means the user supplies their own head text. That text is
			// checked by raw length without trimming, so a single space counts as non-empty.
			if(Constants.promoQCreationData.getSelectedTitleHead().contentEquals("__custom__")){
				if(Constants.promoQCreationData.getCustomTitleHead().length()==0){
					Constants.PromoQFormError="Custom Text cannot be blank.";
					return false;
				}
				
				
			}
			
			// The tail follows the same "__custom__" rule as the head and shares its error
			// message, so the message does not say which of the two was empty.
			if(Constants.promoQCreationData.getSelectedTitleTail().contentEquals("__custom__")){
				if(Constants.promoQCreationData.getCustomTitleTail().length()==0){
					Constants.PromoQFormError="Custom Text cannot be blank.";
					return false;
				}				
			}
			// The coupon code is trimmed before the length check, like the name.
			if(Constants.promoQCreationData.getCouponCode().trim().length()==0){
				Constants.PromoQFormError="Coupon code cannot be blank.";
				return false;
			}
			
			
		}catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		// This is also reached after an IndexOutOfBoundsException is caught mid-check, so true
		// here does not mean every check ran.
		return true;
	}

	
}
