/*
 * Declares caller ID operations that return RxJava 2 Singles, while errors come through an RxJava
 * 1 PublishSubject, so consumers must subscribe to it with RxJava 1 APIs.
 */
package net.evvotec.sip.domain.interactors.settings

import io.reactivex.Single
import net.evvotec.sip.domain.model.settings.callerid.CallerId
import net.evvotec.sip.domain.model.settings.callerid.PhoneNumbers
import rx.subjects.PublishSubject

interface ICallerIdInteractor {

    fun fetchCallerIds(): Single<PhoneNumbers>

    fun getCallerId(): CallerId

    fun requestPhoneNumbers(): Single<PhoneNumbers>

    fun setCallerId(callerId: CallerId): Single<PhoneNumbers>

    fun getCallerIdErrors(): PublishSubject<Throwable>
}
