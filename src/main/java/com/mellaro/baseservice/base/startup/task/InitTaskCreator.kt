package com.mellaro.baseservice.base.startup.task

import com.effective.android.anchors.budR

interface InitTaskCreator {
    fun findTaskByTaskName(taskName: String): budR

    fun generateTaskLine(): ArrayList<String>

    fun getTaskAnchorList(): ArrayList<String>
}
