// Stand-in for the com.providers.downloads download library (not served by any registry): progress callbacks of one download.
package com.providers.downloads;

public interface DownloadNotifier {
    void notifyStatus(int status, int control);

    void notifyPathChange(String file);

    void notifyProgress(long currentBytes, long totalBytes, long speed);
}
