/*
 * Wraps each content request result in a ResultReceived progress step and pushes it through a
 * publish subject. Subscribers get only the steps pushed after they subscribe, so a listener must
 * subscribe to progress before results are emitted.
 */
package net.evvotec.sip.domain.content

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import net.evvotec.sip.domain.model.content.ContentRequestProgress

class ContentRequestProcessor :
    IContentRequestProgressProvider,
    IContentRequestProgressListener {

    val progressSubject = PublishSubject.create<ContentRequestProgress>()

    /** The request's progress steps, from the moment of subscribing. */
    val progress: Observable<ContentRequestProgress> get() = progressSubject

    fun emitResult(result: ContentRequestResult) {
        val progress = ContentRequestProgress.ResultReceived(result)
        progressSubject.onNext(progress)
    }
}
