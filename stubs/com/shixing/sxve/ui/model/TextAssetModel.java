// Stand-in for the SXVideoEngine UI kit (com.shixing.sxve, not served by any registry): a text asset of a template.
package com.shixing.sxve.ui.model;

import com.shixing.sxve.ui.AssetDelegate;

public class TextAssetModel {
    public final AssetDelegate delegate;
    public String text;

    public TextAssetModel(AssetDelegate delegate, String text) {
        this.delegate = delegate;
        this.text = text;
    }
}
