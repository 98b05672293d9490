/*
 * Each setter runs its repository Completable, then reads the settings again through
 * getVoicemailSettings(false). Callers thus get the settings after the change, paired with the
 * flag from getVoicemailPin. deleteAllVoicemails first checks the settings and fails instead of
 * deleting when email is off and there are no notification addresses.
 */
package net.evvotec.sip.domain.interactors.profile.voicemail

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import net.evvotec.sip.domain.model.voicemail.InvalidNotificationAddressException
import net.evvotec.sip.domain.model.voicemail.VoicemailSettings
import net.evvotec.sip.domain.repository.settings.IVoicemailSettingsRepository

class VoicemailSettingsInteractor(
    private val voicemailSettingsRepository: IVoicemailSettingsRepository
) : IVoicemailSettingsInteractor {
    override fun setVoicemailEnabled(enabled: Boolean): Single<Pair<VoicemailSettings, Boolean>> {
        return voicemailSettingsRepository.setVoicemailEmailEnabled(enabled).andThen(getVoicemailSettings(false))
    }

    override fun resetVoicemail(): Completable {
        return voicemailSettingsRepository.destroyVoicemailGreeting()
    }

    override fun setPinRequired(enabled: Boolean): Single<Pair<VoicemailSettings, Boolean>> {
        return voicemailSettingsRepository.setVoicemailTranscription(enabled).andThen(getVoicemailSettings(false))
    }

    /**
     * The pin flag is read only after the settings Single succeeds. An error in either step ends
     * the chain without a pair.
     */
    override fun getVoicemailSettings(enabled: Boolean): Single<Pair<VoicemailSettings, Boolean>> {
        return voicemailSettingsRepository.updateVoicemailEnabled(enabled)
            .flatMap { voicemailSettings ->
                voicemailSettingsRepository.getVoicemailPin().map { isChanged -> Pair(voicemailSettings, isChanged) }
            }
    }
    override fun setGreetingEnabled(enabled: Boolean): Single<Pair<VoicemailSettings, Boolean>> {
        return voicemailSettingsRepository.setVoicemailActive(enabled).andThen(getVoicemailSettings(false))
    }

    override fun deleteAllVoicemails(): Completable {
        // Worked cases: with email on, voicemails are deleted whatever the addresses. With email
        // off and one address, they are deleted. With email off and no addresses, it fails with
        // InvalidNotificationAddressException and deleteVoicemails is never called.
        return voicemailSettingsRepository.updateVoicemailEnabled(false).flatMapCompletable {
            if (it.isNotEmailEnabled && it.notificationsAddresses.isEmpty()) {
                Completable.error(InvalidNotificationAddressException())
            } else {
                voicemailSettingsRepository.deleteVoicemails(null)
            }
        }
    }

    /**
     * Reads from the same source as the paired overload called with false, but without the pin
     * flag.
     */
    override fun getVoicemailSettings(): Single<VoicemailSettings> {
        return voicemailSettingsRepository.updateVoicemailEnabled(false)
    }

    override fun setTranscriptionEnabled(enabled: Boolean): Single<Pair<VoicemailSettings, Boolean>> {
        return voicemailSettingsRepository.setVoicemailTranscription(enabled).andThen(getVoicemailSettings(false))
    }

    /**
     * The repository flag is inverted, so true becomes false. The Single's one value becomes a
     * one-item Observable.
     */
    override fun exportVoiceMail(): Observable<Boolean> =
        voicemailSettingsRepository.fetchVoicemailSettings().map { hasCustomGreeting -> !hasCustomGreeting }.toObservable()
}
