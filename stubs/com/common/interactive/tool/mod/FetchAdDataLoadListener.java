// Stand-in for the StarNews host/plugin interface jar (com.common.interactive; not served by any registry): ad data results handed back to the plugin.
package com.common.interactive.tool.mod;

import java.util.List;

public interface FetchAdDataLoadListener {
    void fetchAdSuccess(List<IDataEntityDelegator> list);

    void fetchAdFail(Throwable throwable);
}
