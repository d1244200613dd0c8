package com.evnelio.model.UserProfile;

/**
 * The "blog_user" object of a ConsumerBlog. It is parsed, but nothing reads its contents, so it
 * keeps no fields.
 */
public class BlogUser {

}
