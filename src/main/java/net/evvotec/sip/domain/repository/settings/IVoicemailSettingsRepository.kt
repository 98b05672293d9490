package net.evvotec.sip.domain.repository.settings

import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.internal.operators.single.SingleResumeNext
import io.reactivex.internal.operators.single.SingleSubscribeOn

interface IVoicemailSettingsRepository {

    fun updateVoicemailEnabled(enabled: Boolean): Single<Boolean>

    /**
     * This is built with fromAction, so the change runs on each subscription and calling it alone
     * does nothing.
     */
    fun setVoicemailEmailEnabled(enabled: Boolean): CompletableFromAction

    fun setVoicemailActive(active: Boolean): CompletableFromAction

    fun fetchVoicemailSettings(): SingleResumeNext<*>

    /**
     * fromCallable reads the PIN lazily, once per subscription.
     */
    fun getVoicemailPin(): SingleFromCallable<String>

    fun changeVoicemailPin(pin: String): CompletableSubscribeOn

    fun fetchVoicemailGreeting(): SingleResumeNext<*>

    fun resetVoicemailGreeting(): CompletableFromAction

    fun fetchVoicemailTranscriptionSettings(): SingleResumeNext<*>

    fun setVoicemailTranscription(enable: Boolean): CompletableFromAction

    fun getVoicemailNumber(): SingleFromCallable<String>

    fun fetchVoicemailList(refresh: Boolean): SingleSubscribeOn<*>

    /**
     * fromAction with no subscribeOn means the delete runs on whichever thread subscribes.
     */
    fun deleteVoicemail(id: String): CompletableFromAction

    /**
     * Unlike deleteVoicemail, subscribeOn is already applied here.
     */
    fun deleteVoicemails(ids: Array<String>): CompletableSubscribeOn

    fun deleteAllVoicemails(): CompletableSubscribeOn

    fun markAllVoicemailsRead(): CompletableSubscribeOn
}
