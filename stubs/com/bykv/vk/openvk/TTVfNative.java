// Stand-in for the CSJ (Pangle) ad SDK in its com.bykv.vk.openvk flavour (not served by any registry): every load answers on the main thread, with an error when the slot has no code id and
// otherwise with blank placeholder objects (nothing paid is ever loaded).
package com.bykv.vk.openvk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTVfNative {
    public static final int CODE_BAD_SLOT = 40004;
    private final Context context;

    TTVfNative(Context context) {
        this.context = context;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static boolean bad(VfSlot slot) {
        return slot == null || TextUtils.isEmpty(slot.codeId);
    }

    public void loadSphVs(final VfSlot slot, final SphVfListener listener, int timeout) {
        post(() -> {
            if (bad(slot)) {
                listener.onError(CODE_BAD_SLOT, "code id is empty");
            } else {
                listener.onSphVsLoad(new TTSphObject(context));
            }
        });
    }

    public void loadVfList(final VfSlot slot, final VfListener listener) {
        post(() -> {
            if (bad(slot)) {
                listener.onError(CODE_BAD_SLOT, "code id is empty");
                return;
            }
            List<TTVfObject> list = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                list.add(new TTVfObject(context));
            }
            listener.onVfListLoad(list);
        });
    }

    public void loadItExpressVi(final VfSlot slot, final NtExpressVfListener listener) {
        post(() -> {
            if (bad(slot)) {
                listener.onError(CODE_BAD_SLOT, "code id is empty");
            } else {
                List<TTNtExpressObject> list = new ArrayList<>();
                list.add(new TTNtExpressObject(context));
                listener.onNtExpressVnLoad(list);
            }
        });
    }

    public void loadRdVideoVr(final VfSlot slot, final RdVideoVfListener listener) {
        post(() -> {
            if (bad(slot)) {
                listener.onError(CODE_BAD_SLOT, "code id is empty");
            } else {
                listener.onRdVideoVrLoad(new TTRdVideoObject());
                listener.onRdVideoCached();
            }
        });
    }

    public void loadFullVideoVs(final VfSlot slot, final FullScreenVideoAdListener listener) {
        post(() -> {
            if (bad(slot)) {
                listener.onError(CODE_BAD_SLOT, "code id is empty");
            } else {
                listener.onFullVideoVsLoad(new TTFullVideoObject());
                listener.onFullVideoCached();
            }
        });
    }

    public interface SphVfListener {
        void onError(int code, String message);

        void onTimeout();

        void onSphVsLoad(TTSphObject sphObject);
    }

    public interface VfListener {
        void onError(int code, String message);

        void onVfListLoad(List<TTVfObject> list);
    }

    public interface NtExpressVfListener {
        void onError(int code, String message);

        void onNtExpressVnLoad(List<TTNtExpressObject> list);
    }

    public interface RdVideoVfListener {
        void onError(int code, String message);

        void onRdVideoVrLoad(TTRdVideoObject object);

        void onRdVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullVideoVsLoad(TTFullVideoObject object);

        void onFullVideoCached();
    }
}
