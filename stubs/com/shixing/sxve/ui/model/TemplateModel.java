// Stand-in for the SXVideoEngine UI kit (com.shixing.sxve, not served by any registry). A template folder holds
// config.json: {"fps":30,"duration":<frames>,"groups":[{"assets":[{"type":"media","width":720,"height":1280,
// "duration":<frames>},{"type":"text","text":"..."}]}]}. This model reads its asset groups (keyed 1..n), takes
// the media put in, and writes the replaceable JSON that SXTemplate renders.
package com.shixing.sxve.ui.model;

import android.util.SparseArray;

import com.shixing.sxve.ui.AssetDelegate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class TemplateModel {

    public interface ReplaceCallback {
        void complete();
    }

    public final SparseArray<GroupModel> groups = new SparseArray<>();
    public final int groupCount;
    public final int fps;

    public TemplateModel(String folder, AssetDelegate delegate) throws IOException, JSONException {
        JSONObject config = readConfig(folder);
        fps = config.optInt("fps", 30);
        JSONArray groupArray = config.getJSONArray("groups");
        groupCount = groupArray.length();
        for (int g = 0; g < groupCount; g++) {
            GroupModel group = new GroupModel(g + 1);
            JSONArray assets = groupArray.getJSONObject(g).getJSONArray("assets");
            for (int a = 0; a < assets.length(); a++) {
                JSONObject asset = assets.getJSONObject(a);
                if ("text".equals(asset.optString("type"))) {
                    group.assets.add(new TextAssetModel(delegate, asset.optString("text")));
                } else {
                    group.assets.add(new MediaAssetModel(delegate, asset.optInt("width"),
                            asset.optInt("height"), asset.optInt("duration")));
                }
            }
            groups.put(g + 1, group);
        }
    }

    static JSONObject readConfig(String folder) throws IOException, JSONException {
        if (folder == null) {
            throw new IOException("no template folder");
        }
        byte[] bytes = Files.readAllBytes(new File(folder, "config.json").toPath());
        return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
    }

    /** Every media asset of every group, in group order. */
    public List<MediaAssetModel> mediaAssets() {
        List<MediaAssetModel> list = new ArrayList<>();
        for (int i = 1; i <= groupCount; i++) {
            for (Object asset : groups.get(i).assets) {
                if (asset instanceof MediaAssetModel) {
                    list.add((MediaAssetModel) asset);
                }
            }
        }
        return list;
    }

    /**
     * Puts the picked media into the media assets: item i goes to the asset at positions[i] when given,
     * else to asset i. Items without a file are skipped.
     */
    public void replaceMedia(List<ReplaceData> mediaList, List<Integer> positions, ReplaceCallback callback) {
        List<MediaAssetModel> assets = mediaAssets();
        for (int i = 0; i < mediaList.size(); i++) {
            ReplaceData data = mediaList.get(i);
            int target = positions != null && i < positions.size() ? positions.get(i) : i;
            if (data == null || data.path == null || data.path.isEmpty() || target < 0 || target >= assets.size()) {
                continue;
            }
            if (data.isImage) {
                assets.get(target).setImageAsset(data.path);
            } else {
                assets.get(target).setVideoPath(data.path, data.mute, data.startTime);
            }
        }
        if (callback != null) {
            callback.complete();
        }
    }

    /** The assets with what they now hold, for SXTemplate.setReplaceableJson. */
    public String getReplaceableJson(String cacheDir) {
        try {
            JSONArray groupArray = new JSONArray();
            for (int i = 1; i <= groupCount; i++) {
                JSONArray assets = new JSONArray();
                for (Object asset : groups.get(i).assets) {
                    JSONObject item = new JSONObject();
                    if (asset instanceof TextAssetModel) {
                        item.put("type", "text").put("text", ((TextAssetModel) asset).text);
                    } else {
                        MediaAssetModel media = (MediaAssetModel) asset;
                        synchronized (media) {
                            item.put("type", "media").put("path", media.path).put("isImage", media.isImage)
                                    .put("mute", media.mute).put("startTime", (double) media.startTime);
                        }
                    }
                    assets.put(item);
                }
                groupArray.put(new JSONObject().put("assets", assets));
            }
            return new JSONObject().put("groups", groupArray).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void release() {
        groups.clear();
    }
}
