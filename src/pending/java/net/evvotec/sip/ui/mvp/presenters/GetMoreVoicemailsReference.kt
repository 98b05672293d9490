/*
 * Acts as a one-argument function from VoicemailRecords to an Observable, bound through
 * FunctionReferenceImpl to the presenter given as receiver. Each call takes the
 * call-blocking-enabled stream from that presenter's feature checker interactor and calls p on it
 * with a FunctionAdapter around a mapper built from the given records.
 */
package net.evvotec.sip.ui.mvp.presenters

import kotlin.jvm.internal.FunctionReferenceImpl

import net.evvotec.sip.domain.model.voicemail.VoicemailRecords

import rx.Observable

// Bound reference to VoicemailPresenter.matchVoicemailRecordsToCallBlockingEnable
internal class GetMoreVoicemailsReference(presenter: Any?) : FunctionReferenceImpl(
    1, presenter, VoicemailPresenter::class.java, "matchVoicemailRecordsToCallBlockingEnable",
    "matchVoicemailRecordsToCallBlockingEnable(Lnet/evvotec/sip/domain/model/voicemail/VoicemailRecords;)Lrx/Observable;",
    0
), (VoicemailRecords) -> Observable<*> {

    override fun invoke(records: VoicemailRecords): Observable<*> {
        // The receiver is typed Any?, so a null or non-VoicemailPresenter receiver makes this cast
        // throw on the first call.
        val observable = (this.receiver as VoicemailPresenter).featureCheckerInteractor.observeCallBlockingEnabled()
        // A new mapper is built per call, so it always carries the records passed to this invoke.
        val mapper = `VoicemailPresenter$matchVoicemailRecordsToCallBlockingEnable$1`(records)
        return observable.p(FunctionAdapter(2, mapper))
    }
}
