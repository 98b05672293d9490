/*
 * Handles a missed-call push by recording the caller as rejected, loading call history, choosing
 * the missed records and, when exactly one remains, adding the matching contact's name. It then
 * shows or cancels the missed-calls notification on the main thread and reports the result through
 * onResult. The subscription field blocks overlapping lookups until it completes or
 * clearMissedCalls disposes it. Both subscription callbacks release missedCallsWaiter, and
 * handleMissedCall calls awaitMissedCall right after subscribing.
 */
package net.evvotec.sip.domain.interactors.fcm

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.interactors.softphone.IMissedCallsWaiter
import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sip.domain.model.callhistory.CallLogRecordReason
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams
import net.evvotec.sip.domain.repository.call.ICallHistoryRepository
import net.evvotec.sip.domain.repository.call.IRejectedCallsRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository
import net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeRepository
import net.evvotec.sip.gcm.FcmProcessingResult
import net.evvotec.sip.utils.extensions.dispose
import net.evvotec.sip.utils.extensions.isNullOrDisposed
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.createLogger

@UserScope
class MissedCallNotificationsProcessor(
    private val callHistoryRepository: ICallHistoryRepository,
    private val rejectedCallsRepository: IRejectedCallsRepository,
    private val appConfigRepository: IAppConfigRepository,
    private val notificationsRepository: INotificationsRepository,
    private val silentModeRepository: ISilentModeRepository,
    private val contactRepository: IContactRepository,
    private val phoneParser: IPhoneParser,
    private val missedCallsWaiter: IMissedCallsWaiter
) : IMissedCallNotificationsProcessor {

    companion object

    private val logger by createLogger(
        AppSoftwareLevel.Domain,
        AppFeature.User.Calls
    )

    /**
     * Holds the running history lookup; disposing it through clearMissedCalls cancels the pending
     * result, so that onResult is never called for it.
     */
    private var subscription: Disposable? = null

    override fun clearMissedCalls() {
        subscription.dispose()
    }

    override fun handleMissedCall(
        phoneNumber: String,
        sipDomain: String,
        onResult: (FcmProcessingResult) -> Unit
    ) {
        // The rejection is recorded for every push, even when the guard below skips the lookup.
        rejectedCallsRepository.reject(phoneNumber, sipDomain)

        // Everything below runs only while no earlier lookup is running; otherwise nothing is shown
        // and onResult is not called.
        if (subscription.isNullOrDisposed()) {
            // The request id chooses the branch below: a null id takes only the newest record and
            // marks it viewed, while any other id keeps every qualifying record.
            val requestId = callHistoryRepository.nextRequestId()

            val requestCallHistory = callHistoryRepository.requestCallHistory(
                appConfigRepository.readBuildNumber(),
                requestId,
                null
            )

            val records = if (requestId == null) {
                requestCallHistory.flatMap { records -> latestRecord(records) }
            } else {
                // Keeps records whose callType is 2 unless they were answered elsewhere; for
                // example, types 2, 2 and 1, with one of the 2s answered elsewhere, leave a single
                // record.
                requestCallHistory.map {
                    it.filter { record ->
                        record.callType == 2 &&
                                record.reason != CallLogRecordReason.CALL_ANSWERED_ELSEWHERE
                    }
                }
            }.flatMap { missed ->
                // A single missed call gets the matching contact's name, if any
                if (missed.size == 1) {
                    val record = missed[0]
                    contactRepository
                        .getContactByPhone(
                            PhoneSearchParams.ByNumberOrExtension(
                                number = record.phoneNumber,
                                phoneParser = phoneParser
                            )
                        )
                        .map { it.displayName }
                        .onErrorReturn { "" }
                        .map {
                            // An empty name, from no match or an error, leaves the record's
                            // existing contactName as it was.
                            if (it.isNotEmpty()) {
                                record.contactName = it
                            }
                            record
                        }
                        .map { listOf(it) }
                } else {
                    Single.just(missed)
                }
            }
                .observeOn(AndroidSchedulers.mainThread())

            // Assigned here so that later pushes see a live subscription and skip their own
            // lookup.
            subscription = records
                .subscribe({ missedCallsList ->
                    val maxDate = missedCallsList.maxByOrNull { call -> call.date }?.date ?: 0L
                    val isExpired = maxDate <= callHistoryRepository.latestCallDate()

                    // Silent mode or an empty list cancels the notification rather than showing
                    // it.
                    val result = if (silentModeRepository.isSilentModeMuted() || missedCallsList.isEmpty()) {
                        notificationsRepository.cancelMissedCallsNotification()
                        FcmProcessingResult.DISMISSED
                    } else {
                        notificationsRepository.showMissedCallsNotification(missedCallsList, isExpired)
                        FcmProcessingResult.DISPLAYED
                    }

                    // Only a newer date is saved, so this path never moves the stored date
                    // backwards.
                    if (!isExpired) {
                        callHistoryRepository.saveLastNotifiedDate(maxDate)
                    }

                    // The commit runs before onResult, so the saved date is already committed when
                    // the caller learns the outcome.
                    callHistoryRepository.commit()

                    onResult(result)
                    // Waiters are released on success and on error alike, so no outcome leaves
                    // them waiting.
                    missedCallsWaiter.releaseWaiters()
                }, {
                    logger.error(it, null)
                    onResult(FcmProcessingResult.DISMISSED)
                    missedCallsWaiter.releaseWaiters()
                })

            // Runs on the caller's thread right after subscribing, while the lookup and its
            // callbacks proceed through the Rx chain.
            missedCallsWaiter.awaitMissedCall(TimeUnit.SECONDS)
        }
    }

    // Marks the newest record as viewed and emits only that record
    private fun latestRecord(
        missedCallsList: Array<CallLogRecord>
    ): Single<List<CallLogRecord>> {
        val last = missedCallsList.maxByOrNull { it.date }

        if (last != null) {
            // The viewed update and commit run in one transaction when the Single is subscribed,
            // before the record is emitted; if they throw, the error callback handles it.
            return Completable
                .fromAction {
                    callHistoryRepository.executeInTransaction {
                        callHistoryRepository.setRecordViewed(last)
                        callHistoryRepository.commit()
                    }
                }
                .andThen(Single.just(listOf(last)))
        }

        // Empty history yields an empty list, which later leads to the DISMISSED result.
        return Single.just(emptyList())
    }
}
