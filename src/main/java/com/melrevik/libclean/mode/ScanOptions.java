/*
 * Selects which of nine scan categories to run. All flags must be passed together to the only
 * constructor, so there is no no-argument form.
 */
package com.melrevik.libclean.mode;

public class ScanOptions {
    public boolean scanCache = false;
    public boolean scanApk = false;
    public boolean scanLog = false;
    public boolean scanTemp = false;
    public boolean scanAd = false;
    public boolean scanBigFile = false;
    public boolean scanResidue = false;
    
    public boolean scanEmpty = false;
    public boolean scanSystem = false;
    
    /**
     * Every parameter is a boolean, so swapping two arguments compiles silently; the order must
     * match the fields: cache, apk, log, temp, ad, big file, residue, empty, system.
     */
    public ScanOptions(boolean scanCache, boolean scanApk, boolean scanLog, boolean scanTemp, boolean scanAd, boolean scanBigFile, boolean scanResidue, boolean scanEmpty, boolean scanSystem) {
        this.scanCache = scanCache;
        this.scanApk = scanApk;
        this.scanLog = scanLog;
        this.scanTemp = scanTemp;
        this.scanAd = scanAd;
        this.scanBigFile = scanBigFile;
        this.scanResidue = scanResidue;
        this.scanEmpty = scanEmpty;
        this.scanSystem = scanSystem;
    }
}
