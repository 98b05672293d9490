package net.evvotec.sip.domain.interactors.e911

import java.util.concurrent.Callable

// kind 0 reads the stored client instance hash, any other kind builds the emergency portal authorization headers
class E911PortalCallable<T>(interactor: E911PortalInteractor, kind: Int) : Callable<T> {
    val kind: Int = kind

    val interactor: E911PortalInteractor = interactor

    @Suppress("UNCHECKED_CAST")
    override fun call(): T {
        // The result is cast to T unchecked, so T must match the kind: String? for 0 and
        // Map<String, String> for any other kind.
        return when (kind) {
            0 -> {
                interactor.clientInstanceStorage.getClientInstanceHash()
            }

            else -> {
                val token = interactor.refreshTokenRepository.getToken("scope.emergency")
                val accessToken = token?.accessToken ?: ""
                mapOf("Authorization" to "Bearer ".plus(accessToken))
            }
        } as T
    }
}
