package com.evnelio.model.UserProfile;

/**
 * The "android" entry of latest_app_versions. It is parsed, but nothing reads its contents, so it
 * keeps no fields.
 */
public class Android {

}
