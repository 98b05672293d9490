package net.evvotec.sip.data.repository.teleagent

import io.reactivex.Single
import net.evvotec.sip.data.datasource.rest.apis.api.TeleAgentApi
import net.evvotec.sip.data.datasource.storages.preferences.IContactCenterPrefs
import net.evvotec.sip.data.datasource.storages.preferences.ITeleAgentPrefs
import net.evvotec.sip.data.model.teleagent.Code
import net.evvotec.sip.domain.repository.teleagent.ITeleAgentKeepAliveRepository

/**
 * Keeps the tele-agent session open. A session the server reports expired is forgotten and
 * fails the call with IllegalStateException, which ends the keep-alive work for good.
 */
internal class TeleAgentKeepAliveRepository(
    private val api: TeleAgentApi,
    private val prefs: ITeleAgentPrefs,
    contactCenterPrefs: IContactCenterPrefs
) : ITeleAgentKeepAliveRepository {

    override fun getKeepAliveId(): String = prefs.getTeleAgentPopId().orEmpty()

    override fun sendKeepAlive(externalId: String): Single<*> =
        api.keepAlive(TeleAgentApi.KEEP_ALIVE, externalId).map { response ->
            if (response.error == Code.SESSION_HAS_EXPIRED) {
                prefs.clearTeleAgent()
                throw IllegalStateException("Tele-agent session has expired")
            }
            response
        }

    override fun stopKeepAlive() = prefs.clearTeleAgent()
}
