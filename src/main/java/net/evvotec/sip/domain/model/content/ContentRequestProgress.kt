/*
 * Models a content request as one of four states: not started, started, finished with a result, or
 * failed with a throwable.
 */
package net.evvotec.sip.domain.model.content

import net.evvotec.sip.domain.content.ContentRequestResult

sealed class ContentRequestProgress {
    class ResultReceived(val result: ContentRequestResult) : ContentRequestProgress()
    class Error(val throwable: Throwable) : ContentRequestProgress()
    object Started : ContentRequestProgress()
    object NotStarted : ContentRequestProgress()
}
