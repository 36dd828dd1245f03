// Stand-in for the SXVideoEngine UI kit (com.shixing.sxve, not served by any registry): the clip screen. No
// trimming UI here: it answers at once with the whole video (path, not muted, start 0).
package com.shixing.sxve.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class VideoClipActivity extends Activity {

    public static void start(Activity activity, int width, int height, int duration, String path, int requestCode) {
        Intent intent = new Intent(activity, VideoClipActivity.class);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("duration", duration);
        intent.putExtra("path", path);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("path", getIntent().getStringExtra("path"));
        data.putExtra("mute", false);
        data.putExtra("start_time", 0f);
        setResult(RESULT_OK, data);
        finish();
    }
}
