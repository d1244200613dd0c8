package com.evnelio.model.UserHastagList;

/**
 * The answer of the hashtag cloud create and update calls: the same envelope as the list, with
 * the cloud in "response_data.hashtag".
 */
public class CreateHashtagList extends UserHashtagList {

}
