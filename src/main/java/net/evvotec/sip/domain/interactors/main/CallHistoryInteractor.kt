/*
 * Combines call history from the repository with contacts looked up by phone number, and passes
 * the other call-history actions on to repositories and use cases. observeCallHistory shares one
 * repository stream. For each list that stream emits, addContacts resolves a contact for each
 * entry in turn, and a newer list replaces the lookup still running for the previous one. The
 * remaining methods delegate tab selection, record deletion, notification clearing, presence,
 * history requests and feature flags.
 */
package net.evvotec.sip.domain.interactors.main

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import net.evvotec.sip.domain.model.callhistory.CallEntry
import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sip.domain.model.callhistory.ContactCallEntry
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams
import net.evvotec.sip.domain.repository.call.ICallHistoryRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.domain.repository.features.IFeaturesRepository
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository
import net.evvotec.sip.domain.usecase.ObservePresenceUseCase
import net.evvotec.sip.ui.fragments.main.CallHistoryFragment
import net.evvotec.sip.utils.extensions.RxExtensions

class CallHistoryInteractor(
    private val callHistoryRepository: ICallHistoryRepository,
    private val contactRepository: IContactRepository,
    private val observePresenceUseCase: ObservePresenceUseCase,
    private val appConfigRepository: IAppConfigRepository,
    private val notificationsRepository: INotificationsRepository,
    private val phoneParser: IPhoneParser,
    private val featuresRepository: IFeaturesRepository
) : ICallHistoryInteractor {

    override fun setSelectedCallsTab(tab: CallHistoryFragment.CallsTab?) {
        callHistoryRepository.setSelectedTab(tab)
    }

    /**
     * The Completable passed to mergeWith connects the published stream only when the merged
     * result is subscribed, and disposing the result disposes that connection. mergeWith
     * subscribes the switchMap side first, so the first emitted list already has a subscriber. A
     * Completable emits no items, so subscribers see only the contact-enriched lists.
     */
    override fun observeCallHistory(): Flowable<List<ContactCallEntry>> {
        // One shared upstream subscription, connected once the result is subscribed
        val callHistory = getCallEntries().publish()
        return callHistory
            .switchMap(callHistoryWithContacts())
            .mergeWith(Completable.create { emitter -> emitter.setDisposable(callHistory.connect()) })
    }

    /**
     * Adapts addContacts into the mapper shape switchMap expects.
     */
    private fun callHistoryWithContacts(): (List<CallEntry>) -> Flowable<List<ContactCallEntry>> = ::addContacts

    /**
     * concatMap looks contacts up one entry at a time, so the collected list keeps the history
     * order. A failed lookup gives a null contact instead of failing the stream. collect waits for
     * all lookups, so one list comes out per history list, and an empty history gives an empty
     * list.
     */
    private fun addContacts(callEntries: List<CallEntry>): Flowable<List<ContactCallEntry>> {
        return Flowable.fromIterable(callEntries)
            .concatMap { callEntry ->
                contactRepository.getContactByPhone(
                    PhoneSearchParams.ByNumberOrExtension(
                        callEntry.firstRecord.phoneNumber,
                        phoneParser
                    )
                )
                    .map { contact -> ContactCallEntry(callEntry, contact) }
                    .onErrorReturn { ContactCallEntry(callEntry, null) }
                    .toFlowable()
            }
            .collect({ mutableListOf<ContactCallEntry>() }, MutableList<ContactCallEntry>::add)
            .map { it.toList() }
            .toFlowable()
    }

    override fun clearNotifications() {
        notificationsRepository.cancelMissedCallsNotification()
    }

    /**
     * Fire-and-forget: the deletion starts on subscribe, onErrorComplete swallows any error, and
     * the caller gets no result.
     */
    override fun deleteCallLogRecord(callLogRecord: CallLogRecord) {
        callHistoryRepository.deleteCallLogRecord(callLogRecord).onErrorComplete().subscribe()
    }

    override fun observePresence(jid: String, useCache: Boolean): Observable<*> {
        return observePresenceUseCase.observePresence(jid, useCache)
    }

    private fun getCallEntries(): Flowable<List<CallEntry>> {
        return callHistoryRepository.observeCallEntries()
    }

    /**
     * The build number is passed as the request's first argument. The result is true when fewer
     * records than a fresh read of the build number come back; for example, 50 and 30 records
     * gives true.
     */
    override fun requestCallHistory(query: String?): Single<Boolean> {
        val buildNumber = appConfigRepository.readBuildNumber()
        return callHistoryRepository
            .requestCallHistory(buildNumber, null, query)
            .map { it.size < appConfigRepository.readBuildNumber() }
    }

    override fun getSelectedCallsTab(): CallHistoryFragment.CallsTab {
        return callHistoryRepository.getSelectedTab()
    }

    override fun isHgCallHistoryEnabled(): Single<Boolean> {
        return RxExtensions.toDeferredSingle(
            featuresRepository.fetchFeatureFlag("features.callHistory.huntGroupForAndroid")
        )
    }

    override fun handleNewestRecord(record: CallLogRecord) = callHistoryRepository.setRecordViewed(record)

    override fun handlePendingSync() = callHistoryRepository.commit()
}
