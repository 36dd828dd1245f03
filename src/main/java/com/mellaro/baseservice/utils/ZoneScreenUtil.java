/*
 * Measures the screen, status bar and navigation bar, and applies full-screen window settings. A
 * navigation bar is taken to exist when the real display height differs from the metrics height.
 * Whether it is currently shown is held in the static navigationBarShowing, which only the layout
 * listener from addNavigationBarListener sets. getNavigationBarHeight reads that flag,
 * getVisibleContentHeight subtracts its result, and applyFullScreen uses that as the window
 * height. So the listener must be installed and a layout pass done before the bar is subtracted.
 */
package com.mellaro.baseservice.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.light2345.commonlib.AppContext;
import com.mellaro.analytics.AppLogger;

public class ZoneScreenUtil {
    private static final String TAG = "ZoneScreenUtil";
    /**
     * Starts false, so the bar height counts as 0 until a listener sees the bar shown.
     */
    private static Boolean navigationBarShowing = false;

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        if (resources != null) {
            try {
                // If the dimen does not exist, getIdentifier gives 0 and getDimensionPixelSize
                // throws NotFoundException, so the method returns 0.
                statusBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * Returns the real height minus the shown bar height, for example 2340 - 126 = 2214. It
     * returns -1 when the real height is unknown or the result is not positive.
     */
    public static int getVisibleContentHeight() {
        int realScreenHeight = getRealScreenHeight();
        if (realScreenHeight <= 0) {
            return -1;
        }

        int visibleContentLength = realScreenHeight - getNavigationBarHeight();
        return visibleContentLength > 0 ? visibleContentLength : -1;
    }

    /**
     * getRealMetrics includes system decoration areas, so this is the full height in pixels,
     * clamped to at least 0.
     */
    private static int getRealScreenHeight(){
        int height = 0;
        WindowManager windowManager = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            height = Math.max(displayMetrics.heightPixels, 0);
        }

        return height;
    }

    /**
     * getMetrics leaves out system decoration areas, so this can be less than getRealScreenHeight.
     * The two are compared to detect a navigation bar.
     */
    public static int getMetricsHeight() {
        int height = 0;
        WindowManager windowManager = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            height = Math.max(displayMetrics.heightPixels, 0);
        }
        return height;
    }
    /**
     * Returns the difference between the real and usable display heights, for example 2340 - 2214
     * = 126 pixels. It ignores navigationBarShowing.
     */
    public  static int getNavigationBarSize(){
        WindowManager windowManager = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point realSize = new Point();
            display.getRealSize(realSize);
            Point size = new Point();
            display.getSize(size);
            return realSize.y - size.y;
        }
        return 0;
    }
    private static int getNavigationBarHeight() {
        Resources resources = AppContext.getContext().getResources();
        if (resources == null) {
            return 0;
        }

        // The bar counts only if it exists and the listener last saw it shown. Otherwise, or when
        // the system dimen is missing (id 0), the height stays 0.
        boolean haveNavigationBar = getRealScreenHeight() != getMetricsHeight();
        int mNavigationBarHeight = 0;
        if (haveNavigationBar && navigationBarShowing) {
            AppLogger.debug(TAG,"have Navigation , showing is "+navigationBarShowing);
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                mNavigationBarHeight = resources.getDimensionPixelSize(resourceId);
            }
        }else {
            AppLogger.debug(TAG," have navigation bar is "+haveNavigationBar);
            AppLogger.debug(TAG," showing is "+navigationBarShowing);
        }

        return Math.max(mNavigationBarHeight, 0);
    }

    public static void setFullScreenCutout(Window window) {
        if (window == null) {
            return;
        }

        // The cutout field is set by reflection only on Android P and above. If reflection fails,
        // the error is printed and the attributes are still reapplied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            try {
                // 允许内容延伸到刘海区域
                ReflectUtil.setFieldValue(lp, "layoutInDisplayCutoutMode", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            window.setAttributes(lp);
        }

        // ORing into the current flags keeps any system UI flags already set on the decor view.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void applyFullScreen(Window window) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // When getVisibleContentHeight returns -1, this equals MATCH_PARENT, so the window fills
        // its parent's height.
        lp.height = getVisibleContentHeight();
        window.setAttributes(lp);
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static ViewTreeObserver.OnGlobalLayoutListener addNavigationBarListener(final View rootView, final NavigationListener navigationListener) {
        if (rootView == null) {
            return null;
        }

        // The check runs only at install time. If no bar is seen then, no listener is added and
        // null is returned, which removeNavigationBarListener ignores.
        if (getRealScreenHeight() != getMetricsHeight()) {
            AppLogger.debug(TAG,"have navigation bar ");
            ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                // Starts at 0, so the first layout with a real height fires a callback. Later
                // layouts fire only when the height changes.
                int lastHeight;
                @Override
                public void onGlobalLayout() {
                    int height = rootView.getHeight();
                    if (lastHeight != height) {
                        lastHeight = height;
                        // A root view as tall as the real screen means the bar is hidden. Any
                        // other height is treated as the bar being shown.
                        if (height == getRealScreenHeight()) {
                            navigationBarShowing = false;
                            if (navigationListener != null) {
                                navigationListener.hide();
                            }
                        } else {
                            navigationBarShowing = true;
                            if (navigationListener != null) {
                                navigationListener.show();
                            }
                        }
                    }
                }
            };
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            return listener;
        }
        AppLogger.debug(TAG,"dont't have navigation bar ");
        return null;
    }

    /**
     * Needs the listener object that addNavigationBarListener returned. A null view or listener is
     * ignored.
     */
    public static void removeNavigationBarListener(final View rootView, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (rootView == null
                || listener == null) {
            return;
        }

        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public interface NavigationListener {
        void show();
        void hide();
    }

    public static int getScreenWidth() {
        return getDisplayWidth(AppContext.getContext());
    }

    public static int getScreenHeight() {
        return getDisplayHeight(AppContext.getContext());
    }

    /**
     * Uses Display.getSize, which leaves out system decoration areas. If that gives 0 or throws,
     * it falls back to the height in the resources' DisplayMetrics.
     */
    public static int getDisplayHeight(Context mContext) {
        int displayHeight = 0;
        try {
            WindowManager seviceManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = null;
            if (null != seviceManager) {
                display = seviceManager.getDefaultDisplay();
            }

            if (null != display) {
                Point point = new Point();
                display.getSize(point);
                displayHeight = point.y;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (0 == displayHeight) {
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            displayHeight = displayMetrics.heightPixels;
        }

        return displayHeight;
    }

    /**
     * 获取屏幕宽度
     *
     * @param mContext
     * @return
     */
    public static int getDisplayWidth(Context mContext) {
        // Uses the same lookup as getDisplayHeight, but for width, with the same fallback to the
        // resources' DisplayMetrics.
        int displayWidth = 0;

        try {
            WindowManager seviceManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = null;
            if (null != seviceManager) {
                display = seviceManager.getDefaultDisplay();
            }

            if (null != display) {
                Point point = new Point();
                display.getSize(point);
                displayWidth = point.x;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (0 == displayWidth) {
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            displayWidth = displayMetrics.widthPixels;
        }

        return displayWidth;
    }
}
