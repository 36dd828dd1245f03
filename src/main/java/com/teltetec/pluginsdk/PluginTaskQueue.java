package com.teltetec.pluginsdk;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Queues work and init callbacks until runPending drains them. A StateChecker that returns true
 * makes new work and callbacks be dropped instead of queued.
 */
public class PluginTaskQueue {
    public final Deque<Runnable> pendingTasks = new ArrayDeque<>();
    public final List<InitCallback> initCallbacks = new ArrayList<>();
    public StateChecker stateChecker;

    public static final class SingletonHolder {
        public static final PluginTaskQueue instance = new PluginTaskQueue();

        public static PluginTaskQueue getInstance() {
            return instance;
        }
    }

    /**
     * SingletonHolder.instance is still null while it is being built, so this check only logs when
     * the class is constructed a second time. The new instance is still created.
     */
    public PluginTaskQueue() {
        if (SingletonHolder.getInstance() != null) {
            try {
                throw new IllegalAccessException("非法反射构造函数");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public static PluginTaskQueue getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Clears the queue, the callbacks and the checker, so afterwards nothing is blocked.
     */
    public void reset() {
        pendingTasks.clear();
        initCallbacks.clear();
        stateChecker = null;
    }

    /**
     * Null listeners and listeners added while blocked are dropped silently.
     */
    public void addInitCallback(InitCallback listener) {
        if (isBlocked()) {
            return;
        }
        if (listener != null) {
            initCallbacks.add(listener);
        }
    }

    /**
     * Passing null keeps the current checker; only reset() can clear it.
     */
    public void setStateChecker(StateChecker checker) {
        if (checker != null) {
            stateChecker = checker;
        }
    }

    /**
     * Null actions are queued, and runPending skips them.
     */
    public void enqueue(Runnable action) {
        if (isBlocked()) {
            return;
        }
        pendingTasks.offer(action);
    }

    public final boolean isBlocked() {
        return stateChecker != null && stateChecker.check();
    }

    /**
     * All queued tasks run in FIFO order before any init callback fires. Each entry is removed
     * only after it has run, so an exception leaves it and everything after it queued. Tasks and
     * callbacks added while this runs are run in the same pass.
     */
    public void runPending() {
        while (!pendingTasks.isEmpty()) {
            Runnable job = pendingTasks.peek();
            if (job != null) {
                job.run();
            }
            pendingTasks.poll();
        }
        while (!initCallbacks.isEmpty()) {
            InitCallback listener = initCallbacks.get(0);
            if (listener != null) {
                listener.onInitSuccess();
            }
            initCallbacks.remove(listener);
        }
    }

    /**
     * 执行宿主初始化的回调接口
     */
    public interface InitCallback {
        void onInitSuccess();
    }

    /**
     * 执行前的状态检测器
     */
    public interface StateChecker {
        boolean check();
    }
}
