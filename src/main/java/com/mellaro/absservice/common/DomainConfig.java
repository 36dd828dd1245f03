package com.mellaro.absservice.common;

/**
 * The app server's base address (API and H5 pages). A setting: the system property
 * "elrera.domain"; tests point it at their local server.
 */
public class DomainConfig {
    /**
     * Read once when the class loads. Later changes to the property do not move it, but the field
     * can still be reassigned.
     */
    public static String DOMAIN = System.getProperty("elrera.domain", "http://localhost:8080/");
}
