package com.mellaro.baseservice.base;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.effective.android.anchors.Task;

import org.koin.core.module.Module;

import java.util.ArrayList;
import java.util.List;

/**
 * A component's application part, found through its @Route path: its Koin modules, its startup
 * tasks and the anchors among them.
 */
public interface IApplicationLike extends IProvider {

    List<Module> generateModule();

    /**
     * Null when this component has no task of that name, as in the default.
     */
    Task findTaskByTaskName(String taskName);

    ArrayList<String> getApplicationTask();

    ArrayList<String> getTaskAnchorList();

    /**
     * level takes the ComponentCallbacks2.onTrimMemory values.
     */
    void onTrimMemory(int level);
}
