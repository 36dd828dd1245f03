package com.mellaro.media.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellaro.media.MediaConstants;
import com.mellaro.media.adapter.IAdapterLifeCircle;
import com.mellaro.media.adapter.SelectMenuAdapter;
import com.mellaro.media.picker.BottomMenuViewHolder;
import com.mellaro.video.bean.ITemplateEntity;
import com.shixing.sxve.ui.model.ReplaceData;

import java.util.ArrayList;
import java.util.List;

/**
 * The media picker: the device's photos and/or videos (MediaStore, newest first) in a grid.
 * Extras (MediaConstants): limitMediaCount (slots, default 1), singleMediaPick, MediaType (typeImage: photos
 * only, typeVideo: videos only, else both), TemplateEntity. With one slot or singleMediaPick a tap answers at
 * once with the file under picturePath. Otherwise the picks fill the bottom strip of slots (SelectMenuAdapter)
 * and "done" answers with the template, its media list set to the filled slots.
 */
public class SelectMediaActivity extends AppCompatActivity implements IAdapterLifeCircle {

    /** Whether the editor's replace guide has been shown in this process. */
    public static boolean guideShown = false;

    /**
     * Filled once in onCreate, before the grid exists: all photos first, then all videos, each
     * newest first. Grid positions index this list.
     */
    private final List<ReplaceData> media = new ArrayList<>();
    private SelectMenuAdapter menuAdapter;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> gridAdapter;
    private ITemplateEntity template;
    /**
     * When true, no slot strip is built and menuAdapter stays null.
     */
    private boolean singlePick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing, zero or negative limit counts as 1, which also makes this a single pick.
        int limit = Math.max(1, intent.getIntExtra(MediaConstants.limitMediaCountExtra, 1));
        singlePick = limit == 1 || intent.getBooleanExtra(MediaConstants.singleMediaPickKey, false);
        int mediaType = intent.getIntExtra(MediaConstants.mediaTypeKey, MediaConstants.typeNone);
        // May be null. The strip then uses type 1, and done answers without a template.
        template = (ITemplateEntity) intent.getSerializableExtra(MediaConstants.templateEntityKey);
        // typeVideo skips photos and typeImage skips videos; any other value queries both.
        if (mediaType != MediaConstants.typeVideo) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true);
        }
        if (mediaType != MediaConstants.typeImage) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, false);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        gridAdapter = new GridAdapter();
        grid.setAdapter(gridAdapter);
        // A height of 0 with weight 1 gives the grid whatever space the strip and the done button
        // leave.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (!singlePick) {
            int type = template == null ? 1 : template.getLocalType();
            menuAdapter = new SelectMenuAdapter(type, limit);
            menuAdapter.setAdapterLifeCircle(this);
            ArrayList<ReplaceData> slots = new ArrayList<>();
            // One empty ReplaceData per slot, so the strip shows limit empty slots from the start.
            for (int i = 0; i < limit; i++) {
                slots.add(new ReplaceData());
            }
            menuAdapter.setData(slots);
            RecyclerView strip = new RecyclerView(this);
            strip.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            strip.setAdapter(menuAdapter);
            root.addView(strip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (72 * getResources().getDisplayMetrics().density)));
            TextView done = new TextView(this);
            done.setText(android.R.string.ok);
            done.setGravity(Gravity.CENTER);
            done.setOnClickListener(v -> finishWithSlots());
            root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
    }

    /**
     * Reads only the DATA column (the file path) and skips rows without one. For a null cursor
     * nothing is added, and try-with-resources skips the close.
     */
    private void query(Uri uri, boolean isImage) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (!TextUtils.isEmpty(path)) {
                    media.add(new ReplaceData(path, isImage));
                }
            }
        }
    }

    private void onMediaClicked(ReplaceData item) {
        // A single pick answers with the tapped file at once.
        if (singlePick) {
            setResult(RESULT_OK, new Intent().putExtra(MediaConstants.picturePathKey, item.path));
            finish();
            return;
        }
        // A file already in a slot is passed to selectMedia with selected true.
        boolean selected = menuAdapter.indexOfPath(item.path) >= 0;
        // The grid is redrawn when selectMedia returns true or the file was already picked, so the
        // dimmed marks follow the strip.
        if (menuAdapter.selectMedia(item.path, item.isImage, selected, false) || selected) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    private void finishWithSlots() {
        // Done with no filled slot does nothing, and the screen stays open.
        if (menuAdapter.getSelectedCount() == 0) {
            return;
        }
        Intent data = new Intent();
        if (template != null) {
            // A new list, so later changes to the adapter's items do not reach the template.
            template.setMediaList(new ArrayList<>(menuAdapter.getNonEmptyItems()));
            data.putExtra(MediaConstants.templateEntityKey, template);
        }
        // Without a template the result is RESULT_OK with no extras.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void cancelSelectMedia(String path) {
        // Every cell is redrawn, so the one holding path loses its picked mark.
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTipsDialog(String message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every slot is a BottomMenuViewHolder, whatever the viewType.
        return BottomMenuViewHolder.create(parent);
    }

    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView cell = new ImageView(parent.getContext());
            // A third of the screen width, to match the grid's 3 columns.
            int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
            cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ReplaceData item = media.get(position);
            ImageView cell = (ImageView) holder.itemView;
            MediaImageLoader.loadThumbnail(cell, item.path, cell.getLayoutParams().width);
            // menuAdapter is null in single pick, so no cell is ever marked there. Picked cells
            // are half transparent on white.
            boolean picked = menuAdapter != null && menuAdapter.indexOfPath(item.path) >= 0;
            cell.setAlpha(picked ? 0.5f : 1f);
            cell.setBackgroundColor(picked ? Color.WHITE : Color.TRANSPARENT);
            // The listener holds the item bound now; a rebind replaces it.
            cell.setOnClickListener(v -> onMediaClicked(item));
        }

        @Override
        public int getItemCount() {
            return media.size();
        }
    }
}
