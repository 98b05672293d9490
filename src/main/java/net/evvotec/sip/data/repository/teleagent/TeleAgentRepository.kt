package net.evvotec.sip.data.repository.teleagent

import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import net.evvotec.sip.data.datasource.rest.apis.api.TeleAgentApi
import net.evvotec.sip.data.datasource.storages.preferences.IContactCenterPrefs
import net.evvotec.sip.data.datasource.storages.preferences.ITeleAgentPrefs
import net.evvotec.sip.data.model.teleagent.Code
import net.evvotec.sip.data.model.teleagent.OpenSessionResponse
import net.evvotec.sip.domain.repository.teleagent.ITeleAgentRepository

/**
 * The tele-agent session of this device. The session id the server opens is kept in the agent
 * prefs; the agent is enabled while one is kept.
 */
internal class TeleAgentRepository(
    private val api: TeleAgentApi,
    private val prefs: ITeleAgentPrefs,
    contactCenterPrefs: IContactCenterPrefs
) : ITeleAgentRepository {

    override fun isTeleAgentEnabled(): Boolean = !prefs.getTeleAgentPopId().isNullOrEmpty()

    /** Closes the session on the server; true when the server confirms it, and the session is then forgotten. */
    override fun getTeleAgentStatus(): Single<Boolean> =
        api.closeSession(TeleAgentApi.CLOSE_SESSION, prefs.getTeleAgentPopId().orEmpty())
            .map { it.error == Code.SUCCESS }
            .doOnSuccess { if (it) prefs.clearTeleAgent() }

    /** An expired session is forgotten, so the agent reads as disabled afterwards. */
    override fun fetchTeleAgentInfo(): Single<*> =
        api.getCurrentInCallStatusAndAvailability(
            TeleAgentApi.GET_STATUS_AND_AVAILABILITY,
            prefs.getTeleAgentPopId().orEmpty()
        ).doOnSuccess { if (it.error == Code.SESSION_HAS_EXPIRED) prefs.clearTeleAgent() }

    /** The session id is stored only when the server opens the session. */
    override fun registerTeleAgent(
        username: String,
        password: String,
        domain: String,
        locationPin: String
    ): SingleDoOnSuccess<*> = SingleDoOnSuccess(
        api.openSessionForIMUser(
            TeleAgentApi.OPEN_SESSION_FOR_IM_USER,
            deviceName = username,
            media = MEDIA_VOICE,
            stsToken = password,
            phoneExtension = domain,
            isNeedTakeOvePhoneExtension = true,
            productVersion = locationPin
        ),
        Consumer<OpenSessionResponse> { response ->
            val sessionId = response.sessionId
            if (response.error == Code.SUCCESS && !sessionId.isNullOrEmpty()) {
                prefs.setTeleAgentPopId(sessionId)
            }
        }
    )

    /** The session is forgotten whatever the server answers. */
    override fun unregisterTeleAgent(): Single<Unit> =
        api.closeSession(TeleAgentApi.CLOSE_SESSION, prefs.getTeleAgentPopId().orEmpty())
            .doFinally { prefs.clearTeleAgent() }
            .map { }

    override fun resetTeleAgent() = prefs.clearTeleAgent()

    private companion object {
        /** The agent takes calls on this device's own phone extension. */
        const val MEDIA_VOICE = "Voice"
    }
}
