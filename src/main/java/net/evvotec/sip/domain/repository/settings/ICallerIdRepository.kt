/*
 * Reads and changes the caller ID setting. The fetch and update calls return Rx sources bound to a
 * scheduler by subscribeOn, while saveCallerId and getCallerId work synchronously on a stored
 * value.
 */
package net.evvotec.sip.domain.repository.settings

import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.internal.operators.single.SingleSubscribeOn
import net.evvotec.sip.domain.model.settings.callerid.CallerId

interface ICallerIdRepository {
    fun fetchCallerId(): SingleSubscribeOn<CallerId>
    fun fetchCallerIdList(): SingleSubscribeOn<List<CallerId>>
    fun updateCallerId(callerId: CallerId): CompletableSubscribeOn
    fun saveCallerId(callerId: CallerId)
    /**
     * Nullable, so callers must handle having no caller ID.
     */
    fun getCallerId(): CallerId?
}
