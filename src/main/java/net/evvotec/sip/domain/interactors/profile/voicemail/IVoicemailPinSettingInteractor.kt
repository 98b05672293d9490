/*
 * Declares the voicemail PIN operations. Reset, clear and save are Completable actions, and
 * reading the PIN is a Single. Digit checks, status checks and changes in a text stream each yield
 * a String paired with a Boolean.
 */
package net.evvotec.sip.domain.interactors.profile.voicemail

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.internal.operators.observable.ObservableDistinctUntilChanged
import io.reactivex.internal.operators.single.SingleFlatMap

interface IVoicemailPinSettingInteractor {
    fun resetPin(): Completable

    fun clearPin(): Completable

    fun verifyPinDigit(pinDigit: Char): Single<Pair<String, Boolean>>

    fun checkPinStatus(): Single<Pair<String, Boolean>>

    fun savePin(): Completable

    fun getPin(): Single<String>

    fun distinctPinChanges(observableText: Observable<String>): Observable<Pair<String, Boolean>>
}
