package net.evvotec.sip.domain.interactors.profile.voicemail

import io.reactivex.Completable
import io.reactivex.Single
import net.evvotec.sip.domain.model.voicemail.VoicemailSettings

interface IVoicemailSettingsInteractor {
    /**
     * These setters subscribe to the Single only after a Completable completes, so an error from
     * that Completable fails the whole call.
     */
    fun setVoicemailEnabled(enabled: Boolean): Single<Pair<VoicemailSettings, Boolean>>

    fun resetVoicemail(): Completable

    fun setPinRequired(enabled: Boolean): Single<Pair<VoicemailSettings, Boolean>>

    fun setTranscriptionEnabled(enabled: Boolean): Single<Pair<VoicemailSettings, Boolean>>

    fun setGreetingEnabled(enabled: Boolean): Single<Pair<VoicemailSettings, Boolean>>

    fun deleteAllVoicemails(): Completable

    fun getVoicemailSettings(): Single<*>

    /** The settings (from the server when forceRefresh), each paired with a flag the repository reports. */
    fun getVoicemailSettings(forceRefresh: Boolean): Single<Pair<VoicemailSettings, Boolean>>

    /** Which greeting the play button plays: true for the default one (no custom greeting recorded). */
    fun exportVoiceMail(): io.reactivex.Observable<Boolean>
}
