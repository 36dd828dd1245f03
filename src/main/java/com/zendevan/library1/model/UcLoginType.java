package com.zendevan.library1.model;

/**
 * The ways of logging in that the account login page can offer.
 */
public enum UcLoginType {
    /**
     * The declaration order fixes ordinal(): PHONE is 0 and WX is 1.
     */
    PHONE, WX
}
