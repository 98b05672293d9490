package net.evvotec.sip.domain.repository.settings

import io.reactivex.Completable
import io.reactivex.Single
import net.evvotec.sip.domain.model.voicemail.VoicemailSettings

interface IVoicemailSettingsRepository {

    fun updateVoicemailEnabled(enabled: Boolean): Single<VoicemailSettings>
    fun setVoicemailEmailEnabled(enabled: Boolean): Completable
    fun setVoicemailActive(active: Boolean): Completable
    fun fetchVoicemailSettings(): Single<Boolean>
    fun getVoicemailPin(): Single<String>
    fun changeVoicemailPin(pin: String): Completable
    fun fetchVoicemailGreeting(): Single<String>
    fun resetVoicemailGreeting(): Completable
    fun fetchVoicemailTranscriptionSettings(): Single<Array<String>>
    fun setVoicemailTranscription(enable: Boolean): Completable
    fun getVoicemailNumber(): Single<String>
    fun fetchVoicemailList(refresh: Boolean): Single<*>
    fun deleteVoicemail(id: String): Completable
    fun deleteVoicemails(ids: Array<String>?): Completable
    fun deleteAllVoicemails(): Completable
    fun markAllVoicemailsRead(): Completable
}
