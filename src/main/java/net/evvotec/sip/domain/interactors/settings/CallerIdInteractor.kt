/*
 * Manages the user's caller ID and the list it is chosen from. requestPhoneNumbers builds and
 * caches that list. setCallerId saves the choice, starts the server update in the background and
 * answers at once from the cache. Failures of that update arrive later through getCallerIdErrors,
 * not through the returned Single.
 */
package net.evvotec.sip.domain.interactors.settings

import io.reactivex.Single
import io.reactivex.internal.observers.CallbackCompletableObserver
import net.evvotec.sip.domain.model.settings.callerid.CallerId
import net.evvotec.sip.domain.model.settings.callerid.PhoneNumbers
import net.evvotec.sip.domain.repository.settings.ICallerIdRepository
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.createLogger
import rx.subjects.PublishSubject

class CallerIdInteractor(
    private val callerIdRepository: ICallerIdRepository
) : ICallerIdInteractor {

    private val logger by createLogger(AppSoftwareLevel.Domain, AppFeature.User.CallerID)
    /**
     * Cached by requestPhoneNumbers; while null, setCallerId answers with only the current caller
     * ID.
     */
    private var phoneNumbers: PhoneNumbers? = null
    private var callerIdObserver: CallbackCompletableObserver? = null
    private val callerIdErrors = PublishSubject.create<Throwable>()

    override fun fetchCallerIds(): Single<PhoneNumbers> =
        callerIdRepository.fetchCallerId().map { PhoneNumbers(listOf(it)) }

    override fun requestPhoneNumbers(): Single<PhoneNumbers> {
        return callerIdRepository.fetchCallerIdList().map { phoneNumbers ->
            val numbers = ArrayList(phoneNumbers)
            // Only the first personal record moves to the front; the current caller ID is then
            // appended if no record has its number. Example: [A work, B personal, C] with caller
            // ID D becomes [B, A, C, D].
            val personalNumberIndex = numbers.indexOfFirst { it.type == "personal" }
            if (personalNumberIndex != -1) {
                val personalNumber = numbers.removeAt(personalNumberIndex)
                numbers.add(0, personalNumber)
            }
            PhoneNumbers(numbers)
        }.map { numbers ->
            val callerId = getCallerId()
            ArrayList(numbers.records).apply {
                if (none { it.phoneNumber == callerId.phoneNumber }) {
                    this.add(callerId)
                }
            }.run(::PhoneNumbers)
        }.doOnSuccess {
            phoneNumbers = it
        }
    }

    /**
     * Throws NullPointerException when the repository holds no caller ID.
     */
    override fun getCallerId() = callerIdRepository.getCallerId()!!

    override fun setCallerId(callerId: CallerId): Single<PhoneNumbers> {
        callerIdRepository.saveCallerId(callerId)
        // If any cached record is typed Unknown, the copy drops its last record, whatever that
        // record's type.
        val standardCallerIds = phoneNumbers?.let { source ->
            ArrayList(source.records).apply {
                if (source.records.any { it.type == "Unknown" }) {
                    removeAt(size - 1)
                }
            }
        } ?: listOf(getCallerId())
        // Disposing the previous update first means only the latest request reports success or
        // errors.
        callerIdObserver?.dispose()
        val updateCallerId = callerIdRepository.updateCallerId(callerId)
        callerIdObserver = CallbackCompletableObserver(
            { callerIdErrors.onNext(it) },
            { logger.debug("Successful change CallerId") }
        ).also { updateCallerId.subscribe(it) }
        return Single.just(
            if (phoneNumbers != null) {
                PhoneNumbers(standardCallerIds)
            } else {
                PhoneNumbers(listOf(getCallerId()))
            }
        )
    }

    /**
     * Hot subject: subscribers receive only errors emitted after they subscribe.
     */
    override fun getCallerIdErrors() = callerIdErrors
}
