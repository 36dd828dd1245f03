// Stand-in for SXVideoEngine (com.shixing.sxvideoengine, not served by any registry): renders a committed template
// to outputPath on its own thread. No video is encoded: the file gets the template folder, its length and the
// replaceable JSON (what each asset holds). Callbacks arrive on the main looper.
package com.shixing.sxvideoengine;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class SXTemplateRender {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final SXTemplate template;
    private final String outputPath;
    private SXRenderListener listener;

    public SXTemplateRender(SXTemplate template, String musicPath, String outputPath) {
        this.template = template;
        this.outputPath = outputPath;
    }

    public void setRenderListener(SXRenderListener listener) {
        this.listener = listener;
    }

    public void start() {
        post(l -> l.onStart());
        new Thread(() -> {
            boolean ok;
            String msg;
            try {
                if (!template.isCommitted()) {
                    throw new IOException("template not committed");
                }
                File out = new File(outputPath);
                File dir = out.getParentFile();
                if (dir != null && !dir.exists() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                String body = "template=" + template.folder + "\nframes=" + template.realDuration()
                        + "\nfps=" + template.fps + "\nassets=" + template.replaceableJson + "\n";
                try (FileOutputStream os = new FileOutputStream(out)) {
                    os.write(body.getBytes(StandardCharsets.UTF_8));
                }
                ok = true;
                msg = outputPath;
            } catch (IOException e) {
                ok = false;
                msg = String.valueOf(e.getMessage());
            }
            final boolean success = ok;
            final String message = msg;
            if (success) {
                post(l -> l.onUpdate(100));
            }
            post(l -> l.onFinish(success, message));
        }, "SXTemplateRender").start();
    }

    private interface Call {
        void on(SXRenderListener l);
    }

    private void post(Call call) {
        main.post(() -> {
            if (listener != null) {
                call.on(listener);
            }
        });
    }
}
