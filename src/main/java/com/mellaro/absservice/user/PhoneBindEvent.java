package com.mellaro.absservice.user;

/**
 * Posted when the server has bound a phone number to the user.
 */
public class PhoneBindEvent {
    /**
     * Null unless the poster sets it, since there is no constructor that takes it.
     */
    public String phone;
}
