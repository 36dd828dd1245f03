// Stand-in for the Pangle content SDK (not served by any registry): one content widget (its page is a Fragment).
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();
}
