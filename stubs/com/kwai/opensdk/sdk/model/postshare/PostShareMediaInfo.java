// Stand-in for the Kuaishou (Kwai) open SDK (com.kwai.opensdk; not served by any registry): the files a share posts.
package com.kwai.opensdk.sdk.model.postshare;

import java.util.ArrayList;

public class PostShareMediaInfo {
    public ArrayList<String> mMultiMediaAssets;
}
