/*
 * Adapts a save of the given caller id to an RxJava 1 Action0: each call() passes it to
 * repository.saveCallerId.
 */
package net.evvotec.sip.data.repository.settings

import net.evvotec.sip.domain.model.settings.callerid.CallerId
import rx.functions.Action0

class CallerIdDeleteAction(
    private val repository: CallerIdRepository,
    private val callerId: CallerId,
) : Action0 {

    override fun call() {
        repository.saveCallerId(callerId)
    }
}
