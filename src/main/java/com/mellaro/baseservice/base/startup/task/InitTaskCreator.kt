package com.mellaro.baseservice.base.startup.task

import com.effective.android.anchors.Task

interface InitTaskCreator {
    /**
     * The return is non-null, so an implementation cannot answer a name with null.
     */
    fun findTaskByTaskName(taskName: String): Task

    fun generateTaskLine(): ArrayList<String>

    fun getTaskAnchorList(): ArrayList<String>
}
