package net.evvotec.sip.utils.log

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import java.util.UUID

/**
 * A log session lasts from the start of the process (or the last reset) to the next reset; its id
 * is new each time, so the files of earlier sessions can be told from the current one.
 */
class LogSessionProvider : ILogSessionProvider {

    private val session = BehaviorProcessor.createDefault(newId())

    override fun getSessionId(): String = session.value!!

    override fun observeSession(): Flowable<String> = session.distinctUntilChanged()

    override fun resetSession() = session.onNext(newId())

    private fun newId() = UUID.randomUUID().toString().replace("-", "")
}
