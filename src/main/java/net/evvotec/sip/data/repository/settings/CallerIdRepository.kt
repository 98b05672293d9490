/*
 * Reads and changes the caller id through the voice API and keeps the chosen one in local storage.
 * Each network call is an RxJava 1 stream converted to RxJava 2 and wrapped to subscribe on the io
 * scheduler. Storage is written only inside those streams on success, or directly by saveCallerId.
 * getCallerId reads that cache without any network call.
 */
package net.evvotec.sip.data.repository.settings

import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.internal.operators.single.SingleSubscribeOn
import net.evvotec.sip.data.datasource.rest.apis.apiV2.rx1.VoiceV2Api
import net.evvotec.sip.data.datasource.storages.ICallerIdStorage
import net.evvotec.sip.data.model.settings.callerid.CallerIdNewNumber
import net.evvotec.sip.domain.model.settings.callerid.CallerId
import net.evvotec.sip.domain.repository.settings.ICallerIdRepository
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.rx.Rx2Schedulers

class CallerIdRepository(
    private val voiceApi: VoiceV2Api,
    private val callerIdStorage: ICallerIdStorage
) : ICallerIdRepository {
    override fun fetchCallerId(): SingleSubscribeOn<CallerId> {
        return SingleSubscribeOn(RxExtensions.toV2Single(
            voiceApi.callerId().map {
                // Null fields from the response become empty strings, so the mapped CallerId
                // carries no null values.
                CallerId(
                    phoneNumber = it.phoneNumber.orEmpty(),
                    type = it.type.orEmpty(),
                    name = it.name.orEmpty()
                )
            }.doOnSuccess { callerId ->
                callerIdStorage.saveCallerIdSetting(callerId)
            }
        ), Rx2Schedulers.io())
    }

    override fun getCallerId(): CallerId? {
        // Returns whatever the last fetch, update or save stored; the list fetch never writes
        // here, and the return type allows null when storage has nothing.
        return callerIdStorage.getCallerId()
    }

    override fun fetchCallerIdList(): SingleSubscribeOn<List<CallerId>> {
        return SingleSubscribeOn(RxExtensions.toV2Single(
            voiceApi.callerIdList().map { phoneNumbers ->
                mutableListOf<CallerId>().apply {
                    // Keeps the response order; these entries are only mapped and are not stored.
                    phoneNumbers.data.forEach { phoneNumber ->
                        add(
                            CallerId(
                                phoneNumber = phoneNumber.phoneNumber.orEmpty(),
                                type = phoneNumber.type.orEmpty(),
                                name = phoneNumber.name.orEmpty()
                            )
                        )
                    }
                }.toList()
            }
        ), Rx2Schedulers.io())
    }

    override fun updateCallerId(callerId: CallerId): CompletableSubscribeOn {
        return CompletableSubscribeOn(RxExtensions.toV2Completable(
            voiceApi.updateCallerId(CallerIdNewNumber(callerId.phoneNumber))
                .doOnCompleted {
                    // Runs only when the server call completes, so a failed update keeps the
                    // previously cached caller id.
                    callerIdStorage.saveCallerIdSetting(callerId)
                }
        ), Rx2Schedulers.io())
    }

    override fun saveCallerId(callerId: CallerId) {
        callerIdStorage.saveCallerIdSetting(callerId)
    }
}
