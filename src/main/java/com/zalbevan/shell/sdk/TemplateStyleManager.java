package com.zalbevan.shell.sdk;

import com.zalbevan.shell.sdk.template.TemplateParam;

/**
 * The template style the host wants for its template ads; the latest one applies.
 */
public final class TemplateStyleManager {
    /**
     * Volatile, so a style set on one thread is seen by readers on other threads. It is null until
     * set.
     */
    private static volatile TemplateParam sStyle;

    private TemplateStyleManager() {
    }

    public static void setStyle(TemplateParam style) {
        sStyle = style;
    }

    public static TemplateParam getStyle() {
        return sStyle;
    }
}
