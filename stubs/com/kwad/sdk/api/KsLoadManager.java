// Stand-in for the Kuaishou (KS) ad SDK (not served by any registry): makes content pages.
package com.kwad.sdk.api;

public class KsLoadManager {
    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage(scene);
    }
}
