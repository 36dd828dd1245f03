package com.mellaro.login;

import com.mellaro.absservice.report.EventReporter;
import com.mellaro.absservice.utils.PropEvent;

/**
 * Reports a failed login (its code and message) to statistics.
 */
public class LoginTracker {
    public static void trackFailure(String code, String message) {
        // The code goes in column1 and the message in column2 of a "fail" event of type login.
        EventReporter.report(PropEvent.ofEventId("fail").type("login").status("fail").column1(code).column2(message));
    }
}
