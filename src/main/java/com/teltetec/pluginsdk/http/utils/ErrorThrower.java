/*
 * Always throws IllegalArgumentException with the message String.format(fmt, args).
 */
package com.teltetec.pluginsdk.http.utils;

public class ErrorThrower {

  public static void fail(String fmt, Object... args) {
    throw new IllegalArgumentException(String.format(fmt, args));
  }
}
