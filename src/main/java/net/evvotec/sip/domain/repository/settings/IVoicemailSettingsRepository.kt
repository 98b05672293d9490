package net.evvotec.sip.domain.repository.settings

import io.reactivex.Completable
import io.reactivex.Single
import net.evvotec.sip.domain.model.voicemail.VoicemailSettings

interface IVoicemailSettingsRepository {

    fun updateVoicemailEnabled(enabled: Boolean): Single<VoicemailSettings>
    fun setVoicemailEmailEnabled(enabled: Boolean): Completable
    fun setVoicemailActive(active: Boolean): Completable
    /** Whether a custom greeting is recorded. */
    fun fetchVoicemailSettings(): Single<Boolean>
    /** Whether the staged settings differ from the last ones fetched or saved. */
    fun getVoicemailPin(): Single<Boolean>
    fun changeVoicemailPin(pin: String): Completable
    fun fetchVoicemailGreeting(): Single<String>
    fun resetVoicemailGreeting(): Completable
    fun fetchVoicemailTranscriptionSettings(): Single<Array<String>>
    fun setVoicemailTranscription(enable: Boolean): Completable
    fun getVoicemailNumber(): Single<String>
    /** Downloads the recorded greeting to a local file; emits its path. */
    fun fetchVoicemailList(refresh: Boolean): Single<String>
    /** Deletes the greeting that fetchVoicemailList downloaded to a local file; the server's greeting stays. */
    fun destroyVoicemailGreeting(): Completable
    /** Uploads the greeting recorded in the file at [id]. */
    fun deleteVoicemail(id: String): Completable
    fun deleteVoicemails(ids: Array<String>?): Completable
    /** Deletes the custom greeting on the server; voicemails stay. */
    fun deleteAllVoicemails(): Completable
    fun markAllVoicemailsRead(): Completable
}
