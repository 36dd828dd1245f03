package com.mellaro.baseservice.base;

import android.content.Context;

import com.effective.android.anchors.Task;

import org.koin.core.module.Module;

import java.util.ArrayList;
import java.util.List;

/**
 * Default application-like: no modules, no tasks.
 */
public abstract class BaseModuleApplication implements IApplicationLike {

    @Override
    public void init(Context context) {
    }

    @Override
    public List<Module> generateModule() {
        // These defaults return null, not an empty list, so callers must test for null.
        return null;
    }

    @Override
    public Task findTaskByTaskName(String taskName) {
        return null;
    }

    @Override
    public ArrayList<String> getApplicationTask() {
        return null;
    }

    @Override
    public ArrayList<String> getTaskAnchorList() {
        return null;
    }

    @Override
    public void onTrimMemory(int level) {
    }
}
