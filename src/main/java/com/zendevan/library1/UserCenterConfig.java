package com.zendevan.library1;

/**
 * The user-center session shared by its pages: the login cookie they send.
 */
public class UserCenterConfig {
    /**
     * This is a plain static field shared by every page, and it is null until one of them sets it.
     */
    public static String cookie;
}
