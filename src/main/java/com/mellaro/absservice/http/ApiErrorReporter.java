package com.mellaro.absservice.http;

import com.mellaro.absservice.report.EventReporter;
import com.mellaro.absservice.utils.PropEvent;
import com.mellaro.http.exception.ApiException;

/**
 * Reports a failed API call (its path, error code and message) to statistics.
 */
public class ApiErrorReporter {
    public static void report(String api, ApiException e) {
        // column1 is the path, column2 the error code, column3 the message.
        PropEvent event = PropEvent.ofEventId("apiError").type("api").column1(api);
        if (e != null) {
            // Without an exception only the path is sent.
            event.column2(String.valueOf(e.errorCode)).column3(e.getMessage());
        }
        EventReporter.report(event);
    }
}
