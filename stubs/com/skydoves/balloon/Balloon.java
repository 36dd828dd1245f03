// Stand-in for the Balloon tooltip library (com.github.skydoves:balloon, not served by the registry here): a text
// tooltip in a PopupWindow shown above an anchor. The Builder takes the setter names the app calls. With a
// preference name it shows only once; it dismisses itself after the auto-dismiss time and with its lifecycle owner.
package com.skydoves.balloon;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class Balloon {

    public static class Builder {
        private final Context context;
        private int textRes;
        private int textColorRes;
        private int backgroundColorRes;
        private float textSizeSp = 12f;
        private float cornerRadiusDp;
        private final int[] paddingDp = new int[4];
        private long autoDismissMs;
        private String preferenceName;
        private boolean dismissWhenClicked;
        private LifecycleOwner lifecycleOwner;

        public Builder(Context context) {
            this.context = context;
        }

        /** Arrow size. */
        public Builder F2BS(int value) { return this; }
        /** Arrow drawable. */
        public Builder NqiC(int drawableRes) { return this; }
        public Builder setArrowOrientation(ArrowOrientation value) { return this; }
        public Builder setArrowConstraints(ArrowConstraints value) { return this; }
        /** Arrow position (0..1). */
        public Builder D0Dv(float value) { return this; }
        /** Width. */
        public Builder Uk9n(int value) { return this; }
        /** Height. */
        public Builder ALzm(int value) { return this; }
        /** Padding top. */
        public Builder pLIh(int dp) { paddingDp[1] = dp; return this; }
        /** Padding left. */
        public Builder vaDq(int dp) { paddingDp[0] = dp; return this; }
        /** Padding right. */
        public Builder dxNj(int dp) { paddingDp[2] = dp; return this; }
        /** Padding bottom. */
        public Builder CaUs(int dp) { paddingDp[3] = dp; return this; }
        /** Text size in sp. */
        public Builder TVxu(float sp) { textSizeSp = sp; return this; }
        /** Margin left. */
        public Builder LyZ7(int dp) { return this; }
        /** Margin right. */
        public Builder cvpu(int dp) { return this; }
        /** Corner radius in dp. */
        public Builder H7Dz(float dp) { cornerRadiusDp = dp; return this; }
        /** Overlay shown. */
        public Builder J1yX(boolean value) { return this; }
        /** Dismissed when clicked. */
        public Builder RgfL(boolean value) { dismissWhenClicked = value; return this; }
        /** Dismissed on an outside touch. */
        public Builder NR2Q(boolean value) { return this; }
        /** Dismissed when shown again. */
        public Builder BGgJ(boolean value) { return this; }
        /** Focusable. */
        public Builder XwiU(boolean value) { return this; }
        /** Text resource. */
        public Builder Qgyh(int stringRes) { textRes = stringRes; return this; }
        /** Auto-dismiss time in ms. */
        public Builder e303(long ms) { autoDismissMs = ms; return this; }
        /** Preference name: shown once under this name. */
        public Builder h1P3(String name) { preferenceName = name; return this; }
        /** Background colour resource. */
        public Builder y6zC(int colorRes) { backgroundColorRes = colorRes; return this; }
        /** Text colour resource. */
        public Builder OLJ0(int colorRes) { textColorRes = colorRes; return this; }
        public Builder setBalloonAnimation(BalloonAnimation value) { return this; }
        public Builder setLifecycleOwner(LifecycleOwner owner) { lifecycleOwner = owner; return this; }

        public Balloon build() {
            return new Balloon(this);
        }
    }

    private final Builder builder;
    private final PopupWindow window;
    private final Handler handler = new Handler(Looper.getMainLooper());

    Balloon(Builder b) {
        builder = b;
        Context context = b.context;
        TextView text = new TextView(context);
        if (b.textRes != 0) {
            text.setText(b.textRes);
        }
        if (b.textColorRes != 0) {
            text.setTextColor(ContextCompat.getColor(context, b.textColorRes));
        }
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.textSizeSp);
        float density = context.getResources().getDisplayMetrics().density;
        text.setPadding((int) (b.paddingDp[0] * density), (int) (b.paddingDp[1] * density),
                (int) (b.paddingDp[2] * density), (int) (b.paddingDp[3] * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(b.cornerRadiusDp * density);
        if (b.backgroundColorRes != 0) {
            bg.setColor(ContextCompat.getColor(context, b.backgroundColorRes));
        }
        text.setBackground(bg);
        window = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (b.dismissWhenClicked) {
            text.setOnClickListener(v -> P7VJ());
        }
        if (b.lifecycleOwner != null) {
            b.lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    P7VJ();
                }
            });
        }
    }

    /** Shows above the anchor (once per preference name). */
    public void Bh6i(View anchor) {
        if (window.isShowing()) {
            return;
        }
        SharedPreferences prefs = builder.context.getSharedPreferences("balloon_stand_in", Context.MODE_PRIVATE);
        if (builder.preferenceName != null) {
            if (prefs.getBoolean(builder.preferenceName, false)) {
                return;
            }
            prefs.edit().putBoolean(builder.preferenceName, true).apply();
        }
        View content = window.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        window.showAsDropDown(anchor, (anchor.getWidth() - content.getMeasuredWidth()) / 2,
                -(anchor.getHeight() + content.getMeasuredHeight()));
        if (builder.autoDismissMs > 0) {
            handler.postDelayed(this::P7VJ, builder.autoDismissMs);
        }
    }

    /** Whether it is showing. */
    public boolean q5YX() {
        return window.isShowing();
    }

    /** Dismisses it. */
    public void P7VJ() {
        handler.removeCallbacksAndMessages(null);
        if (window.isShowing()) {
            window.dismiss();
        }
    }
}
