/*
 * Turns a VoicemailRecords value into a stream built with p on the presenter's
 * featureCheckerInteractor. The records stay attached to each feature result.
 */
package net.evvotec.sip.ui.mvp.presenters

import net.evvotec.sip.domain.model.voicemail.VoicemailRecords
import rx.Observable

internal class MatchRecordsReference(private val presenter: VoicemailPresenter) : (VoicemailRecords) -> Observable<*> {
    /**
     * The override narrows the declared Observable<*> to a typed pair stream, which Kotlin allows
     * for return types.
     */
    override fun invoke(records: VoicemailRecords): Observable<Pair<VoicemailRecords, Boolean?>> {
        // Pairs the records with the call blocking feature flag
        val pairFunction = RecordsPairFunction(records)
        return presenter.featureCheckerInteractor.callBlockingFeature.p { pairFunction(it) }
    }
}
