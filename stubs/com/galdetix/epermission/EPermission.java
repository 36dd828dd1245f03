// Stand-in for the permission SDK (com.galdetix.epermission / com.galdetix.permissionsdk; not served by any registry):
// checks with ContextCompat, asks the system through PermissionActivity and reports granted/denied.
// requestPermission runs each group in turn: optional warning dialog, system request, retention dialog
// after a denial (asks once more on its positive button), settings guide when denied for good.
package com.galdetix.epermission;

import android.app.Application;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.galdetix.epermission.callback.PermissionExecutor;
import com.galdetix.epermission.callback.RuntimePermissionCallback;
import com.galdetix.epermission.util.PermissionChecker;
import com.galdetix.epermission.util.PermissionIntents;
import com.galdetix.permissionsdk.bean.PermissionEntity;
import com.galdetix.permissionsdk.bean.PermissionItem;
import com.galdetix.permissionsdk.bean.PrivacyConfig;
import com.galdetix.permissionsdk.listener.OnPrivacyCallback;
import com.galdetix.permissionsdk.callback.IPermissionCallback;
import com.galdetix.permissionsdk.listener.OnConfirmClickListener;
import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;
import com.galdetix.permissionsdk.ui.dialog.PlainPmsDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pmssdk.internal.ui.config.dialog.PermissionDialogConfig;
import privacy.dialog.core.config.bean.PrivacyDialogConfig;

public final class EPermission {
    private static final String TAG = "EPermission";
    private static Application application;
    private static boolean debug;

    private EPermission() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static boolean checkPermission(Context context, String permission) {
        return PermissionChecker.hasPermission(context != null ? context : application, permission);
    }

    /** True when every one of the permissions is granted. */
    public static boolean checkPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!checkPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static RuntimeRequest runtime(Context context, String... permissions) {
        return new RuntimeRequest(context, permissions);
    }

    /** A plain runtime request for a set of permissions. */
    public static final class RuntimeRequest {
        private final Context context;
        private final String[] permissions;

        RuntimeRequest(Context context, String[] permissions) {
            this.context = context;
            this.permissions = permissions != null ? permissions : new String[0];
        }

        public boolean hasPermission() {
            for (String p : permissions) {
                if (!checkPermission(context, p)) {
                    return false;
                }
            }
            return true;
        }

        public void request(final RuntimePermissionCallback callback) {
            final List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (!checkPermission(context, p)) {
                    missing.add(p);
                }
            }
            if (missing.isEmpty()) {
                if (callback != null) {
                    callback.onPermissionsGranted(new ArrayList<>(Arrays.asList(permissions)));
                }
                return;
            }
            PermissionExecutor executor = new PermissionExecutor() {
                @Override
                public void execute() {
                    PermissionActivity.request(context, missing.toArray(new String[0]), (granted, denied, forever) -> {
                        log("runtime " + missing + " denied " + denied);
                        if (callback == null) {
                            return;
                        }
                        if (denied.isEmpty()) {
                            callback.onPermissionsGranted(new ArrayList<>(Arrays.asList(permissions)));
                        } else {
                            callback.onPermissionsDenied(denied, forever);
                        }
                    });
                }

                @Override
                public void cancel() {
                    if (callback != null) {
                        callback.onPermissionsDenied(missing, new ArrayList<>());
                    }
                }
            };
            if (callback != null && callback.onShowRationale(context, missing, executor)) {
                return;
            }
            executor.execute();
        }
    }

    public static void requestPermission(FragmentActivity activity, final IPermissionCallback callback, final PermissionItem... items) {
        List<Step> steps = new ArrayList<>();
        if (items != null) {
            for (PermissionItem item : items) {
                if (item != null) {
                    Step s = new Step(item, item.pmsValue, item.isNecessary);
                    if (item.isShowRuntimeWarningDialog && !item.runtimeWarningDialogHadShow) {
                        s.warning = item.warningUiConfig;
                    }
                    s.setting = item.settingUiConfig;
                    steps.add(s);
                }
            }
        }
        new Flow(activity, steps, (granted, denied, necessaryDenied) -> {
            List<PermissionItem> g = new ArrayList<>();
            List<PermissionItem> d = new ArrayList<>();
            for (Step s : granted) {
                g.add((PermissionItem) s.origin);
            }
            for (Step s : denied) {
                PermissionItem item = (PermissionItem) s.origin;
                item.isForeverReject = s.forever;
                d.add(item);
            }
            if (callback != null) {
                callback.onRequestPermissionResult(g.toArray(new PermissionItem[0]), d.toArray(new PermissionItem[0]), necessaryDenied);
            }
        }).next(0);
    }

    public static void requestPermission(FragmentActivity activity, final IPermissionCallback callback, final PermissionEntity... entities) {
        List<Step> steps = new ArrayList<>();
        if (entities != null) {
            for (PermissionEntity entity : entities) {
                if (entity != null) {
                    Step s = new Step(entity, entity.permissions, false);
                    s.retention = entity.retentionEnabled ? entity.retentionConfig : null;
                    s.setting = entity.settingGuideEnabled ? entity.settingConfig : null;
                    steps.add(s);
                }
            }
        }
        new Flow(activity, steps, (granted, denied, necessaryDenied) -> {
            List<PermissionEntity> g = new ArrayList<>();
            List<PermissionEntity> d = new ArrayList<>();
            for (Step s : granted) {
                g.add((PermissionEntity) s.origin);
            }
            for (Step s : denied) {
                PermissionEntity entity = (PermissionEntity) s.origin;
                entity.foreverReject = s.forever;
                d.add(entity);
            }
            if (callback != null) {
                callback.onRequestPermissionResult(g.toArray(new PermissionEntity[0]), d.toArray(new PermissionEntity[0]), necessaryDenied);
            }
        }).next(0);
    }

    private static final String PRIVACY_PREFS = "epermission_privacy";
    private static final String KEY_AGREED = "agreed";

    /**
     * Shows the privacy dialog unless the user agreed before (or config.forceShow). Agree stores the
     * agreement and reports onAgreeClick then onPrivacyAndProtocolAgreed; disagree reports onDisagreeClick.
     */
    public static void checkAndShowPrivacyDialogIfNeed(final FragmentActivity activity, PrivacyConfig config, final OnPrivacyCallback callback) {
        if (activity == null || activity.isFinishing() || callback == null) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        final SharedPreferences prefs = activity.getSharedPreferences(PRIVACY_PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_AGREED, false) && (config == null || !config.forceShow)) {
            callback.onPrivacyAndProtocolAgreed();
            return;
        }
        showPrivacyDialog(activity, config != null ? config.privacyUIConfig : null,
                config != null ? config.privacyWarningUIConfig : null, prefs, callback);
    }

    private static void showPrivacyDialog(final FragmentActivity activity, PrivacyDialogConfig ui, final PrivacyDialogConfig warning,
                                          final SharedPreferences prefs, final OnPrivacyCallback callback) {
        try {
            String agreement = ui != null && !TextUtils.isEmpty(ui.agreementText) ? ui.agreementText : "User Agreement";
            String privacy = ui != null && !TextUtils.isEmpty(ui.privacyText) ? ui.privacyText : "Privacy Policy";
            String content = ui != null && !TextUtils.isEmpty(ui.content) ? ui.content : "Please read the %s.";
            String holder = ui != null && !TextUtils.isEmpty(ui.replaceHolder) ? ui.replaceHolder : "%s";
            SpannableStringBuilder text = new SpannableStringBuilder();
            int at = content.indexOf(holder);
            text.append(at >= 0 ? content.substring(0, at) : content);
            appendLink(text, agreement, callback::onUserProtocolClick);
            text.append(" / ");
            appendLink(text, privacy, callback::onPrivacyPolicyClick);
            if (at >= 0) {
                text.append(content.substring(at + holder.length()));
            }
            TextView message = new TextView(activity);
            message.setText(text);
            message.setMovementMethod(LinkMovementMethod.getInstance());
            new AlertDialog.Builder(activity)
                    .setTitle(ui != null && !TextUtils.isEmpty(ui.title) ? ui.title : "Privacy")
                    .setView(message)
                    .setCancelable(false)
                    .setPositiveButton(ui != null && !TextUtils.isEmpty(ui.positiveBtnText) ? ui.positiveBtnText : "Agree", (d, w) -> {
                        prefs.edit().putBoolean(KEY_AGREED, true).apply();
                        callback.onAgreeClick();
                        callback.onPrivacyAndProtocolAgreed();
                    })
                    .setNegativeButton(ui != null && !TextUtils.isEmpty(ui.negativeBtnText) ? ui.negativeBtnText : "Disagree", (d, w) -> {
                        if (warning != null) {
                            showPrivacyDialog(activity, warning, null, prefs, callback);
                        } else {
                            callback.onDisagreeClick();
                        }
                    })
                    .show();
        } catch (RuntimeException e) {
            log("privacy dialog failed: " + e);
            callback.onError();
        }
    }

    private static void appendLink(SpannableStringBuilder text, String label, final Runnable action) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                action.run();
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static void log(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    private static final class Step {
        final Object origin;
        final String[] permissions;
        final boolean necessary;
        PermissionDialogConfig warning;
        PermissionDialogConfig retention;
        PermissionDialogConfig setting;
        boolean forever;

        Step(Object origin, String[] permissions, boolean necessary) {
            this.origin = origin;
            this.permissions = permissions != null ? permissions : new String[0];
            this.necessary = necessary;
        }
    }

    private interface Done {
        void onDone(List<Step> granted, List<Step> denied, boolean necessaryDenied);
    }

    /** Runs the steps one after another on the main thread. */
    private static final class Flow {
        private final FragmentActivity activity;
        private final List<Step> steps;
        private final Done done;
        private final List<Step> granted = new ArrayList<>();
        private final List<Step> denied = new ArrayList<>();

        Flow(FragmentActivity activity, List<Step> steps, Done done) {
            this.activity = activity;
            this.steps = steps;
            this.done = done;
        }

        private boolean activityGone() {
            return activity == null || activity.isFinishing() || activity.isDestroyed();
        }

        void next(int index) {
            if (index >= steps.size()) {
                boolean necessaryDenied = false;
                for (Step s : denied) {
                    necessaryDenied |= s.necessary;
                }
                done.onDone(granted, denied, necessaryDenied);
                return;
            }
            Step step = steps.get(index);
            if (new RuntimeRequest(activity, step.permissions).hasPermission()) {
                granted.add(step);
                next(index + 1);
            } else if (activityGone()) {
                denied.add(step);
                next(index + 1);
            } else if (step.warning != null) {
                if (step.origin instanceof PermissionItem) {
                    ((PermissionItem) step.origin).runtimeWarningDialogHadShow = true;
                }
                show(step.warning, () -> ask(step, index, true), () -> deny(step, index));
            } else {
                ask(step, index, true);
            }
        }

        private void ask(Step step, int index, boolean mayRetain) {
            PermissionActivity.request(activity, step.permissions, (g, d, forever) -> {
                if (d.isEmpty()) {
                    granted.add(step);
                    next(index + 1);
                    return;
                }
                step.forever = !forever.isEmpty();
                if (mayRetain && !step.forever && step.retention != null && !activityGone()) {
                    show(step.retention, () -> ask(step, index, false), () -> deny(step, index));
                } else {
                    deny(step, index);
                }
            });
        }

        private void deny(Step step, int index) {
            if (step.forever && step.setting != null && !activityGone()) {
                show(step.setting, () -> {
                    try {
                        activity.startActivity(PermissionIntents.getAppDetailsIntent(activity));
                    } catch (RuntimeException e) {
                        log("no settings page: " + e);
                    }
                    denied.add(step);
                    next(index + 1);
                }, () -> {
                    denied.add(step);
                    next(index + 1);
                });
            } else {
                denied.add(step);
                next(index + 1);
            }
        }

        private void show(PermissionDialogConfig config, Runnable onPositive, Runnable onNegative) {
            final AbstractPmsDialog dialog = config.dialog != null ? config.dialog : new PlainPmsDialog(config);
            final boolean[] answered = {false};
            dialog.setFlowListener(new OnConfirmClickListener() {
                @Override
                public void onPositiveClick(View view) {
                    answer(dialog, answered, onPositive);
                }

                @Override
                public void onNegativeClick(View view) {
                    answer(dialog, answered, onNegative);
                }
            });
            activity.getSupportFragmentManager().beginTransaction().add(dialog, "epermission_dialog").commitAllowingStateLoss();
        }

        private static void answer(AbstractPmsDialog dialog, boolean[] answered, Runnable action) {
            if (answered[0]) {
                return;
            }
            answered[0] = true;
            if (dialog.isAdded()) {
                dialog.dismissAllowingStateLoss();
            }
            action.run();
        }
    }
}
