package net.evvotec.sip.domain.interactors.profile.voicemail

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleDelayWithCompletable
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleFlatMapCompletable

interface IVoicemailSettingsInteractor {
    /**
     * These setters subscribe to the Single only after a Completable completes, so an error from
     * that Completable fails the whole call.
     */
    fun setVoicemailEnabled(enabled: Boolean): SingleDelayWithCompletable<*>

    fun resetVoicemail(): Completable

    fun setPinRequired(enabled: Boolean): SingleDelayWithCompletable<*>

    fun setTranscriptionEnabled(enabled: Boolean): SingleFlatMap<*, *>

    fun setGreetingEnabled(enabled: Boolean): SingleDelayWithCompletable<*>

    fun deleteAllVoicemails(): SingleFlatMapCompletable<*>

    fun getVoicemailSettings(): Single<*>
}
