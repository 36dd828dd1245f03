package com.mellaro.login;

/**
 * The server's reply data to a bind-phone request.
 */
public class BindPhoneResult {
}
