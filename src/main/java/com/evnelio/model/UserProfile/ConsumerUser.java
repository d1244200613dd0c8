package com.evnelio.model.UserProfile;

import com.evnelio.model.LoginUser;

/**
 * The user of one account in "consumers": the same user object as the signed-in LoginUser. Its id
 * is the one the account switch identifies.
 */
public class ConsumerUser extends LoginUser {

}
