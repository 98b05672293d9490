/*
 * Routes each greeting operation to one call on the voicemail settings repository. It returns that
 * call's Single or Completable unchanged, with no scheduling, caching or error handling at this
 * layer.
 */
package net.evvotec.sip.domain.interactors.profile.voicemail

import io.reactivex.Completable
import io.reactivex.Single
import net.evvotec.sip.domain.repository.settings.IVoicemailSettingsRepository

class VoicemailGreetingInteractor(
    private val voicemailSettingsRepository: IVoicemailSettingsRepository
) : IVoicemailGreetingInteractor {

    override fun getGreeting(): Single<*> {
        return voicemailSettingsRepository.fetchVoicemailSettings()
    }

    override fun deleteGreeting(): Completable {
        return voicemailSettingsRepository.deleteAllVoicemails()
    }

    override fun uploadGreeting(filePath: String): Completable {
        return voicemailSettingsRepository.deleteVoicemail(filePath)
    }
}
