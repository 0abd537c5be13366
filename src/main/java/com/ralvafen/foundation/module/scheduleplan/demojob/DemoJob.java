/*
 * Placeholder scheduled job registered through its JobDef annotation; its execute does no work and
 * reports failure.
 */
package com.ralvafen.foundation.module.scheduleplan.demojob;

import com.ralvafen.foundation.module.scheduleplan.IScheduleJob;
import com.ralvafen.foundation.module.scheduleplan.JobContext;
import com.ralvafen.foundation.module.scheduleplan.JobDef;

/**
 * a demo job
 * 
 */
@JobDef(
        i18n = "MSG_DEMO_JOB_TYPE",// 国际化信息的key
        description = "just a demo job ",// 任务的詳細描述
        bizUrl = "/sys/profileModifyJobAction.do",// 如果该任务需要一个画面,就用这个参数执行画面的URl
        springBeanId = "com.ralvafen.foundation.module.scheduleplan.demojob.DemoJob")
public class DemoJob implements IScheduleJob {
    /**
     * 执行具体任务
     */
    public boolean execute(JobContext jobContext) throws Exception {
        // False marks a run as unsuccessful, the same value ProfileChangeScheduleJob returns after
        // a rollback.
        return false;
    }
}
