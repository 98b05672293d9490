/*
 * Runs one command job at a time: each new job cancels the previous job, then starts and is
 * stored.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.Job

internal class CommandJobStarter {
    var currentJob: Job? = null

    operator fun invoke(job: Job) {
        currentJob?.cancel()
        job.start()
        currentJob = job
    }
}
