/*
 * Picks one callback executor when the class loads and exposes it through DEFAULT and getInstance.
 * If android.os.Build loads and SDK_INT is nonzero, callbacks are posted to the main looper.
 * Otherwise they run on the executor from ShellThreadPool.createShellThreadPool. execute asks
 * getExecutor afresh on every call.
 */
package com.teltetec.pluginsdk.http.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.teltetec.pluginsdk.utils.ShellThreadPool;

import java.util.concurrent.Executor;

public class CallbackExecutor {
  public static final CallbackExecutor DEFAULT;

  static {
    DEFAULT = createDefault();
  }



  public static CallbackExecutor createDefault() {
    try {
      Class.forName("android.os.Build");
      // Only a nonzero SDK_INT selects the main-thread variant; zero falls through to the
      // pool-backed base class.
      if (Build.VERSION.SDK_INT != 0) {
        return new MainThreadCallbackExecutor();
      }
    } catch (ClassNotFoundException ignored) {
    }
    return new CallbackExecutor();
  }

  public static CallbackExecutor getInstance() {
    return DEFAULT;
  }

  public Executor getExecutor() {
    return ShellThreadPool.createShellThreadPool();
  }


  public void execute(Runnable r) {
    getExecutor().execute(r);
  }



  public static class MainThreadCallbackExecutor extends CallbackExecutor {
    public static class HandlerExecutor implements Executor {
      public final Handler handler = new Handler(Looper.getMainLooper());

      @Override
      public void execute(Runnable r) {
        handler.post(r);
      }
    }

    @Override
    public Executor getExecutor() {
      return new HandlerExecutor();
    }
  }
}
