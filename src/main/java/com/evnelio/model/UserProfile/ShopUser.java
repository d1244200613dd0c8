package com.evnelio.model.UserProfile;

/**
 * The "shop_user" object of a ConsumerShop. It is parsed, but nothing reads its contents, so it
 * keeps no fields.
 */
public class ShopUser {

}
