// Stand-in for the SXVideoEngine UI kit (com.shixing.sxve, not served by any registry): the host screen that
// the template's asset views ask to pick a media file or edit a text.
package com.shixing.sxve.ui;

import com.shixing.sxve.ui.model.MediaAssetModel;
import com.shixing.sxve.ui.model.TextAssetModel;

public interface AssetDelegate {
    void pickMedia(MediaAssetModel model);

    void editText(TextAssetModel model);

    String getDefaultFontFile();

    /** Whether a replaced image is decoded to a bitmap for the asset's view. */
    boolean decodeBitmap();
}
