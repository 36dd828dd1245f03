// Stand-in for the Anchors startup library (not served by the registry): runs a task line in order,
// each task on the calling thread or on a worker as it says, and waits for the anchor tasks before returning.
package com.effective.android.anchors

import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors

object AnchorsManager {
    private val executor = Executors.newCachedThreadPool()

    fun start(tasks: List<Task>, anchors: Collection<String>) {
        val pending = tasks.filter { it.isAsyncTask && it.id in anchors }
        val latch = CountDownLatch(pending.size)
        for (task in tasks) {
            if (!task.isAsyncTask) {
                task.run(task.id)
                continue
            }
            executor.execute {
                try {
                    task.run(task.id)
                } finally {
                    if (task in pending) latch.countDown()
                }
            }
        }
        latch.await()
    }
}
