// Stand-in for the user-center SDK (com.zendevan, not served by any registry): its UcLoginType.java class, shared by the SDK front and the network callbacks.
package com.zendevan.library1.model;

/**
 * The ways of logging in that the account login page can offer.
 */
public enum UcLoginType {
    PHONE, WX
}
