// Stand-in for the user-center SDK (com.zendevan, not served by any registry): its UserCenterConfig.java class, shared by the SDK front and the network callbacks.
package com.zendevan.library1;

/**
 * The user-center session shared by its pages: the login cookie they send.
 */
public class UserCenterConfig {
    public static String cookie;
}
