/*
 * Presents an SDK native ad object through the common native ad base class so that callers can
 * read its texts, images, interaction type and video view and register their own views for clicks.
 * Every getter reads from the wrapped ntObject and returns null, or -1 for the int codes, once
 * destroy has cleared it. registerViewForInteraction turns the SDK's show and click callbacks into
 * the cloud listener's events. setVideoListener only takes effect when the wrapped object is also
 * a TTVfObject. Both listener setters wrap the caller's listener in adapters that are handed to
 * the SDK object.
 */
package com.zalbevan.csj.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalbevan.common.base.BaseNative;
import com.zalbevan.csj.CsjLoadManager;
import com.zalbevan.csj.R;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.CloudVideoListener;
import com.zalbevan.protocol.core.ICloudNative;
import com.zalbevan.protocol.core.SdkChannel;
import com.bykv.vk.openvk.TTImage;
import com.bykv.vk.openvk.TTNtObject;
import com.bykv.vk.openvk.TTVfObject;

import java.util.ArrayList;
import java.util.List;

public class CsjNativeAd extends BaseNative {

    /**
     * Null after destroy, which every method checks.
     */
    public TTNtObject ntObject;

    public CsjNativeAd(TTNtObject object) {
        this.ntObject = object;
    }

    @Override
    public void destroy() {
        // Only the reference is cleared; no method is called on the SDK object here.
        ntObject = null;
    }

    @Override
    public String getAppIcon() {
        if (ntObject != null) {
            TTImage icon = ntObject.getIcon();
            if (icon != null) {
                return icon.getImageUrl();
            }
        }
        return null;
    }

    @Override
    public String getAppName() {
        if (ntObject != null) {
            return ntObject.getSource();
        }
        return null;
    }

    @Override
    public int getClientAdLogoResId() {
        return R.drawable.cad_protocol_csj_logo_white;
    }

    @Override
    public String getDescription() {
        if (ntObject != null) {
            return ntObject.getTitle();
        }
        return null;
    }

    @Override
    public String getECPMLevel() {
        return null;
    }

    @Override
    public List<String> getImageList() {
        if (ntObject != null) {
            List<TTImage> imageList = ntObject.getImageList();
            // A null or empty SDK list gives null, but a list whose entries all lack URLs gives an
            // empty list. For example, three images of which one is null and one has an empty URL
            // yield a one-element list.
            if (imageList != null && imageList.size() > 0) {
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < imageList.size(); i++) {
                    TTImage image = imageList.get(i);
                    if (image != null) {
                        String imageUrl = image.getImageUrl();
                        if (!TextUtils.isEmpty(imageUrl)) {
                            urls.add(imageUrl);
                        }
                    }
                }
                return urls;
            }
        }
        return null;
    }

    /*
     * 返回图片展示类型，未知时返回-1
     * @return int
     */
    @Override
    public int getImageMode() {
        int mode = -1;
        if (ntObject != null) {
            int imageMode = ntObject.getImageMode();
            // Maps SDK image modes onto the base class's codes: 2 becomes 1, 4 becomes 2, 3 and 16
            // both become 3, and 5 and 15 both become 6. Any other SDK value falls through to the
            // default of -1.
            switch (imageMode) {
                case 2:
                    mode = 1;
                    break;
                case 4:
                    mode = 2;
                    break;
                case 3:
                case 16:
                    mode = 3;
                    break;
                case 5:
                case 15:
                    mode = 6;
                    break;
                default:
                    break;
            }
        }
        return mode;
    }

    /*
     * 返回交互类型，未知时返回-1
     */
    @Override
    public int getInteractionType() {
        if (ntObject != null) {
            return CsjLoadManager.convertInteractionType(ntObject.getInteractionType());
        }
        return -1;
    }

    @Override
    public int getSdkChannelId() {
        return SdkChannel.CSJ;
    }

    @Override
    public String getTitle() {
        if (ntObject != null) {
            return ntObject.getDescription();
        }
        return null;
    }

    @Override
    public View getVideoView(Context context) {
        if (ntObject != null) {
            // The context argument is not used; the view comes straight from the SDK object.
            return ntObject.getAdView();
        }
        return null;
    }

    /*
     * 注册交互事件
     * @param container         需要注册的控件
     */
    @Override
    public void registerViewForInteraction(final ViewGroup container, List<View> clickableViews,
                                           FrameLayout.LayoutParams layoutParams, final ICloudNative.CloudNativeInteractionListener interactionListener) {
        // Without an SDK object or a container, nothing is registered and the listener will never
        // fire.
        if (ntObject != null && container != null) {

            if (clickableViews == null) {
                // The SDK call gets an empty list instead of null when the caller supplies no
                // clickable views.
                clickableViews = new ArrayList<>();
            }
            // The container is the only creative view registered, and any clickable views passed
            // in are registered alongside it.
            List<View> creatives = new ArrayList<>();
            creatives.add(container);

            ntObject.registerViewForInteraction(container, creatives, clickableViews,
                    new TTNtObject.AdInteractionListener() {
                        @Override
                        public void onShow(TTNtObject ad) {
                            if (interactionListener != null) {
                                // The caller's container is reported as the shown view, not the
                                // SDK ad object.
                                interactionListener.onShow(container);
                            }
                        }

                        @Override
                        public void onClicked(View view, TTNtObject component) {
                            if (interactionListener != null) {
                                interactionListener.onClick(view);
                            }
                        }

                        @Override
                        public void onCreativeClick(View view, TTNtObject component) {
                            if (interactionListener != null) {
                                // Creative clicks and ordinary clicks both reach the same onClick,
                                // so the listener cannot tell them apart.
                                interactionListener.onClick(view);
                            }
                        }
                    });

        }
    }

    @Override
    public void setDownloadListener(final CloudAppDownloadListener listener) {
        if (ntObject != null) {
            ntObject.setDownloadListener(new AppDownloadListenerAdapter(listener));
        }
    }

    @Override
    public void setVideoListener(final CloudVideoListener videoListener) {
        // The instanceof check skips other TTNtObject types silently, leaving the video listener
        // unset.
        if (ntObject instanceof TTVfObject) {
            ((TTVfObject) ntObject).setVideoListener(new TTVfObject.VideoVfListener() {
                @Override
                public void onVideoComplete(TTVfObject ad) {
                    if (videoListener != null) {
                        videoListener.onVideoCompleted();
                    }
                }

                @Override
                public void onVideoStartPlay(TTVfObject ad) {
                    if (videoListener != null) {
                        videoListener.onVideoStart();
                    }
                }

                // Progress updates are not forwarded.
                @Override
                public void onProgressUpdate(long current, long duration) {

                }

                @Override
                public void onVideoPaused(TTVfObject ad) {
                    if (videoListener != null) {
                        videoListener.onVideoPause();
                    }
                }

                @Override
                public void onVideoContinuePlay(TTVfObject ad) {
                    if (videoListener != null) {
                        videoListener.onVideoContinuePlay();
                    }
                }

                @Override
                public void onVideoLoad(TTVfObject ad) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(int errCode, int extCode) {
                    if (videoListener != null) {
                        // Only errCode is used to build the CloudError; extCode is dropped.
                        videoListener.onVideoError(CloudError.obtain(errCode));
                    }
                }
            });
        }
    }
}
