package net.evvotec.sip.domain.interactors.profile.voicemail

import io.reactivex.Single

interface IVoicemailGreetingProviderInteractor {
    /**
     * forceRefresh is passed through as is, without caching at this layer.
     */
    fun getGreetingByType(forceRefresh: Boolean): Single<*>
}
