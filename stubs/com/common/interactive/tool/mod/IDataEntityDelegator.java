// Stand-in for the StarNews host/plugin interface jar (com.common.interactive; not served by any registry): one ad item
// handed to the plugin: what it shows, and the host's ad object that it hands back for draw/render calls.
package com.common.interactive.tool.mod;

import java.util.List;

public interface IDataEntityDelegator {
    String getTitle();

    String getDescription();

    List<String> getImageList();

    boolean isVideo();

    Object getOriginData();
}
