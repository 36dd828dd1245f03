// Stand-in for the StarNews host/plugin interface jar (com.common.interactive; not served by any registry): the host-side Activity that runs a plugin Activity.
package com.common.interactive.plugin;

import android.content.Intent;
import android.os.Bundle;

public interface IActivityDelegator {
    void startActivityForResult(Intent intent, int requestCode, Bundle options);
}
