/*
 * Shares one publish subject for Boolean events; subscribers to observable receive them on the
 * Android main thread.
 */
package net.evvotec.sip.ui.adapters.subscribers

import javax.inject.Singleton
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.PublishSubject

@Singleton
class FoundChannelsSubscriber {

    val subject = PublishSubject.create<Boolean>()
    val observable = subject.observeOn(AndroidSchedulers.mainThread())
}
