package net.evvotec.sip.domain.interactors.profile.voicemail

import io.reactivex.Single

interface IVoicemailGreetingProviderInteractor {
    /**
     * forceRefresh is passed through as is, without caching at this layer. Emits the local path of
     * the greeting's audio (the second value stays null; failures arrive as errors).
     */
    fun getGreetingByType(forceRefresh: Boolean): Single<Pair<String?, Throwable?>>
}
