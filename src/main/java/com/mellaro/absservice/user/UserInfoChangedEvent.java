package com.mellaro.absservice.user;

/**
 * Posted when the user logs in or out.
 */
public class UserInfoChangedEvent {
}
