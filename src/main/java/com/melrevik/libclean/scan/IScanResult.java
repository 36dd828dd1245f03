package com.melrevik.libclean.scan;

/**
 * Progress of CleanManager's scan: scanning(name) while it runs, scanState(STATE_DONE) at the end.
 */
public interface IScanResult {
    /**
     * A scan ends with this state, reported through scanState.
     */
    int STATE_DONE = 5;

    void scanState(int what);

    /**
     * Called repeatedly during a scan with the package name or path being looked at.
     */
    void scanning(String root);
}
