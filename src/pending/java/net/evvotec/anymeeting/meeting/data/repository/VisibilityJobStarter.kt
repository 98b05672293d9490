package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches the job that handles a change of the meeting's visibility.
 */
internal class VisibilityJobStarter(
    private val repository: MeetingRepository,
    private val delay: Long,
    private val visible: Boolean
) {

    fun start(scope: CoroutineScope) {
        // The launched job is kept on the repository; the delay and visibility flag are fixed when
        // this starter is built.
        repository.visibleJob = scope.launch {
            notifyVisibleAfterDelay(delay, repository, visible)
        }
    }
}
