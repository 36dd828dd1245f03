// Stand-in for the SXVideoEngine UI kit (com.shixing.sxve, not served by any registry): the edit page of one asset
// group. Each media asset is a tile that asks the delegate to pick a file, each text asset a line that asks it to
// edit the text.
package com.shixing.sxve.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shixing.sxve.ui.model.GroupModel;
import com.shixing.sxve.ui.model.MediaAssetModel;
import com.shixing.sxve.ui.model.TextAssetModel;

public class TemplateView extends FrameLayout {

    private final LinearLayout column;

    public TemplateView(Context context) {
        super(context);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAssetGroup(GroupModel group) {
        column.removeAllViews();
        if (group == null) {
            return;
        }
        for (Object asset : group.assets) {
            if (asset instanceof MediaAssetModel) {
                MediaAssetModel media = (MediaAssetModel) asset;
                ImageView tile = new ImageView(getContext());
                tile.setBackgroundColor(Color.DKGRAY);
                tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (media.bitmap != null) {
                    tile.setImageBitmap(media.bitmap);
                }
                tile.setOnClickListener(v -> media.delegate.pickMedia(media));
                column.addView(tile, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            } else if (asset instanceof TextAssetModel) {
                TextAssetModel text = (TextAssetModel) asset;
                TextView line = new TextView(getContext());
                line.setTextColor(Color.WHITE);
                line.setText(text.text);
                line.setOnClickListener(v -> text.delegate.editText(text));
                column.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
