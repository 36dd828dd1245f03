package com.melrevik.libclean.tencent.scan;

public interface Scan {
    void scan();
}
