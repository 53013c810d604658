// Stand-in for data-transport's JobInfoSchedulerService (transport-runtime is not on the class path).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobService;

/** The job service that uploads stored events; jobFinished ends a job. */
public abstract class JobInfoSchedulerService extends JobService {
}
