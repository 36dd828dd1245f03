package com.mellaro.absservice.common;

import java.net.URI;

/**
 * Constants derived from the app server's address.
 */
public class CommonConstants {
    /** The host of the app's own pages (DomainConfig.DOMAIN). */
    public static final String APP_HOST = URI.create(DomainConfig.DOMAIN).getHost();
}
