package com.mellaro.absservice.task.nestask.interfaze;

/**
 * The home module's official red-pack manager, handed out through IHomeService; no caller uses its
 * members.
 */
public interface IOfficialRedPackManagerDelegtor {
}
