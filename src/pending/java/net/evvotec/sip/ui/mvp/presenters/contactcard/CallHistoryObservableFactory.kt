/*
 * Turns one contact-data tuple into an Observable of the wider tuple that also carries the call
 * blocking and report spam feature flags. Both feature lookups are wrapped by RxExtensions.defer.
 * Observable.J then receives them together with the combiner, which is wrapped in
 * ContactSyncFunctionAdapter. The combiner copies state, contact, presence and enabled unchanged
 * from the input.
 */
package net.evvotec.sip.ui.mvp.presenters.contactcard

import io.reactivex.Observable
import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactSyncFunctionAdapter
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sip.utils.extensions.RxExtensions

internal class CallHistoryObservableFactory(private val contactCardFragmentPresenter: ContactCardFragmentPresenter) : (ContactCardFragmentPresenter.NullableContactDataCombiner.Tuple) -> Observable<ContactCardFragmentPresenter.ContactDataCallBlockingEnabledTuple> {
    override fun invoke(nullableContactDataCombiner: ContactCardFragmentPresenter.NullableContactDataCombiner.Tuple) : Observable<ContactCardFragmentPresenter.ContactDataCallBlockingEnabledTuple> {

        // Both feature getters run here, when invoke is called, and their results are handed to
        // RxExtensions.defer.
        val observableDefer = RxExtensions.defer(contactCardFragmentPresenter.featureCheckerInteractor.getCallBlockingFeature())
        val observableDefer2 = RxExtensions.defer(contactCardFragmentPresenter.featureCheckerInteractor.getReportSpamFeature())
        // Order matters: the first Feature fills callBlockingEnabled and the second fills
        // reportSpamEnabled, so the sources passed below must keep the same order.
        val combiner = { callBlockingFeature: Feature, reportSpamFeature: Feature ->
            ContactCardFragmentPresenter.ContactDataCallBlockingEnabledTuple(
                nullableContactDataCombiner.state,
                nullableContactDataCombiner.contact,
                nullableContactDataCombiner.presence,
                nullableContactDataCombiner.enabled,
                callBlockingFeature.isEnabled,
                reportSpamFeature.isEnabled
            )
        }
        return Observable.J(
				observableDefer,
				observableDefer2,
				ContactSyncFunctionAdapter(combiner))
    }
}
