/*
 * Loads two bundled font files from the app's assets once and hands out the resulting Typeface
 * objects through a lazily created shared instance. The first getInstance call builds the instance
 * and reads the assets through the application context; later calls reuse that instance.
 */
package com.mellaro.baseservice.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.light2345.commonlib.AppContext;
import com.light2345.commonlib.utils.AssetUtils;

public class FontManager {

    private static FontManager instance;

    private AssetManager assetManager;
    private Typeface dinCondBoldTypeface;
    private Typeface semiboldTypeface;

    private FontManager() {
        try {
            assetManager = AppContext.getAppContext().getAssets();

            // Each font is created only if its asset file exists; a missing file or any thrown
            // exception leaves that Typeface null, so either getter may return null.
            if(AssetUtils.assetExists(AppContext.getAppContext(), "fonts/din_cond_bold.ttf")) {
                dinCondBoldTypeface = Typeface.createFromAsset(assetManager, "fonts/din_cond_bold.ttf");
            }
            if(AssetUtils.assetExists(AppContext.getAppContext(), "fonts/sf_ui_display_semibold.ttf")) {
                semiboldTypeface = Typeface.createFromAsset(assetManager, "fonts/sf_ui_display_semibold.ttf");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static FontManager getInstance() {
        if(instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    public Typeface getSemiboldTypeface() {
        return semiboldTypeface;
    }

    public Typeface getDinCondBoldTypeface() {
        return dinCondBoldTypeface;
    }
}
