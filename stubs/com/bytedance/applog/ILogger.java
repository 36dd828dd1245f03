// Stand-in for the ByteDance AppLog SDK (com.bytedance.applog; not served by any registry): log sink.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable throwable);
}
