package com.melrevik.libclean.pic.scan;

public interface ScanListener {
    void onScanBegin();

    void onScanning();

    void onScanEnd();
}
