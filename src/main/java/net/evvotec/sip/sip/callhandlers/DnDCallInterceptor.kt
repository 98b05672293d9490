/*
 * Returns InterceptorResult(1) when the silent-mode repository whitelists the caller's address.
 * Otherwise it returns DEFAULT_RESULT, which also covers a null UserComponent that leaves the
 * repository uninjected.
 */
package net.evvotec.sip.sip.callhandlers

import javax.inject.Inject
import net.evvotec.sip.di.application.user.UserComponent
import net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeRepository
import net.evvotec.sip.sip.Call

class DnDCallInterceptor(component: UserComponent?) : ICallInterceptor() {

    @Inject
    lateinit var silentModeRepository: ISilentModeRepository

    init {
        component?.injectDnDCallInterceptor(this)
    }

    override fun intercept(call: Call): InterceptorResult {
        // The isInitialized check comes first, so an uninjected repository is never read; a null
        // address is looked up as the empty string.
        if (::silentModeRepository.isInitialized && silentModeRepository.isJidWhitelisted(
                call.address ?: ""
            )
        ) {
            return InterceptorResult(1)
        }

        return DEFAULT_RESULT
    }
}
