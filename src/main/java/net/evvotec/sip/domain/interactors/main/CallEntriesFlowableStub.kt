/*
 * Emits the given call-entry list once, unchanged, as a Flowable matching the list-to-Flowable
 * mapper shape.
 */
package net.evvotec.sip.domain.interactors.main

import io.reactivex.Flowable
import net.evvotec.sip.domain.model.callhistory.CallEntry

internal class CallEntriesFlowableStub : (List<CallEntry>) -> Flowable<List<CallEntry>> {
    override fun invoke(callEntries: List<CallEntry>): Flowable<List<CallEntry>> {
        return Flowable.just(callEntries)
    }
}
