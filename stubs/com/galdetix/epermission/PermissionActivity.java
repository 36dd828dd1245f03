// Stand-in for the permission SDK (com.galdetix.epermission / com.galdetix.permissionsdk; not served by any registry):
// the invisible screen that asks the system for runtime permissions and hands the answer back.
// Manifest: <activity android:name="com.galdetix.epermission.PermissionActivity" android:exported="false"
//           android:theme="@android:style/Theme.Translucent.NoTitleBar"/>
package com.galdetix.epermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class PermissionActivity extends Activity {
    public static final String EXTRA_PERMISSIONS = "epermission_permissions";
    public static final String EXTRA_REQUEST_ID = "epermission_request_id";
    public static final int REQUEST_CODE = 0x2345;

    /** Answer of one system request: granted, denied, and denied with "don't ask again". */
    public interface ResultListener {
        void onResult(List<String> granted, List<String> denied, List<String> foreverDenied);
    }

    private static final SparseArray<ResultListener> PENDING = new SparseArray<>();
    private static int nextId;

    private String[] permissions;
    private int requestId;

    static void request(Context context, String[] permissions, ResultListener listener) {
        int id;
        synchronized (PENDING) {
            id = ++nextId;
            PENDING.put(id, listener);
        }
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_REQUEST_ID, id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            deliver(id, new ArrayList<>(), asList(permissions), new ArrayList<>());
        }
    }

    private static List<String> asList(String[] values) {
        List<String> list = new ArrayList<>();
        if (values != null) {
            for (String v : values) {
                list.add(v);
            }
        }
        return list;
    }

    private static void deliver(int id, List<String> granted, List<String> denied, List<String> forever) {
        ResultListener listener;
        synchronized (PENDING) {
            listener = PENDING.get(id);
            PENDING.remove(id);
        }
        if (listener != null) {
            listener.onResult(granted, denied, forever);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        requestId = getIntent().getIntExtra(EXTRA_REQUEST_ID, 0);
        if (permissions == null || permissions.length == 0) {
            deliver(requestId, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
            finish();
            return;
        }
        if (savedInstanceState == null) {
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, perms, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> forever = new ArrayList<>();
        for (int i = 0; i < perms.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perms[i]);
            } else {
                denied.add(perms[i]);
                if (!shouldShowRequestPermissionRationale(perms[i])) {
                    forever.add(perms[i]);
                }
            }
        }
        deliver(requestId, granted, denied, forever);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed without an answer (back key, process change): the request counts as denied.
        if (isFinishing()) {
            deliver(requestId, new ArrayList<>(), asList(permissions), new ArrayList<>());
        }
    }
}
