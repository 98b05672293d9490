/*
 * Adapts fetchVoicemailList(forceRefresh) from the voicemail settings repository to the path/error
 * pair type. Each emitted path is mapped to Pair(path, null), with no other processing.
 */
package net.evvotec.sip.domain.interactors.profile.voicemail

import io.reactivex.Single
import net.evvotec.sip.domain.repository.settings.IVoicemailSettingsRepository

class VoicemailGreetingProviderInteractor(
    private val voicemailSettingsRepository: IVoicemailSettingsRepository
) : IVoicemailGreetingProviderInteractor {

    override fun getGreetingByType(forceRefresh: Boolean): Single<Pair<String?, Throwable?>> {
        return voicemailSettingsRepository.fetchVoicemailList(forceRefresh).map { path -> Pair<String?, Throwable?>(path, null) }
    }
}
