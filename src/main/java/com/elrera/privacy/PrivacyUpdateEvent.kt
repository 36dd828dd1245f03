package com.elrera.privacy

/**
 * Posted when the server's privacy version is newer than the one the user agreed to.
 */
class PrivacyUpdateEvent
