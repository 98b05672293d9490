/*
 * Manages the signed-in user's tele-agent session. It registers the agent with device id, access
 * token, phone number and app version, polls its status, and tears the session down when the
 * feature flag is off. A keep-alive worker is scheduled when a session stops, and cancelled when
 * one starts, is logged out or is closed. Most methods return lazy RxJava operators, so nothing
 * happens until the caller subscribes; startSession and stopSession act at once.
 */
package net.evvotec.sip.domain.interactors.teleagent

import android.content.Context
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.operators.flowable.FlowableRepeatWhen
import io.reactivex.internal.operators.flowable.FlowableRetryWhen
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleFlatMap
import net.evvotec.sip.authentication.data.repository.auth.IRefreshTokenRepository
import net.evvotec.sip.data.repository.teleagent.IContactCenterRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.domain.repository.features.IFeaturesRepository
import net.evvotec.sip.domain.repository.settings.ISystemSettingsRepository
import net.evvotec.sip.domain.repository.teleagent.ITeleAgentRepository
import net.evvotec.sip.utils.extensions.subscribeSilently
import net.evvotec.sip.utils.extensions.toDeferredSingle
import net.evvotec.sip.workers.AgentKeepAliveWorker
import java.util.concurrent.TimeUnit

class TeleAgentInteractor constructor(
    private val context: Context,
    private val teleAgentRepository: ITeleAgentRepository,
    private val contactRepository: IContactRepository,
    private val refreshTokenRepository: IRefreshTokenRepository,
    private val systemSettingsRepository: ISystemSettingsRepository,
    private val featuresRepository: IFeaturesRepository,
    private val contactCenterRepository: IContactCenterRepository,
    private val appConfigRepository: IAppConfigRepository
) : ITeleAgentInteractor {
    /**
     * Cancelling first removes any worker scheduled by stopSession before the agent state is
     * reset.
     */
    override fun startSession() {
        AgentKeepAliveWorker.cancel(context)
        teleAgentRepository.resetTeleAgent()
    }

    override fun stopSession() {
        AgentKeepAliveWorker.schedule(context)
    }

    /**
     * The flag value passes through unchanged. The side effects run only when the flag is false
     * and a session is still active: unregistering, clearing contact center data and cancelling
     * the keep-alive worker. A true flag or an inactive session leaves everything as it is.
     */
    override fun logoutSessionIfNeeded(): SingleDoOnSuccess<Boolean> {
        return SingleDoOnSuccess(
            featuresRepository.fetchFeatureFlag("features.voice.ccTeleagentForAndroid").toDeferredSingle(),
            Consumer<Boolean> { teleagentFeatureAvailable ->
                if (!teleagentFeatureAvailable) {
                    val sessionForIMUserIsOpen = this.isSessionActive()
                    if (sessionForIMUserIsOpen) {
                        // The unregister call is started here, but its outcome does not affect the
                        // returned Single, which still emits the flag.
                        teleAgentRepository.unregisterTeleAgent().subscribeSilently()
                        contactCenterRepository.clear()
                        AgentKeepAliveWorker.cancel(context)
                    }
                }
            }
        )
    }

    /**
     * The worker is cancelled only when the status fetch succeeds. If the fetch fails, the worker
     * stays scheduled and the error reaches the subscriber.
     */
    override fun closeSession(): SingleDoOnSuccess<Boolean> {
        return SingleDoOnSuccess(
            teleAgentRepository.getTeleAgentStatus(),
            Consumer<Boolean> {
                AgentKeepAliveWorker.cancel(context)
            }
        )
    }

    override fun getCurrentInCallStatusAndAvailability(): FlowableRetryWhen<*> {
        // Each time a fetch completes, the stream subscribes to it again three seconds later, so
        // it keeps polling until disposed. The handler runs once per subscription, so saveConfig
        // is called then, not on every poll.
        val repeated = FlowableRepeatWhen(
            (teleAgentRepository.fetchTeleAgentInfo() as Single<Any>).toFlowable(),
            Function<Flowable<Any>, Flowable<Any>> { repeat ->
                appConfigRepository.saveConfig()
                repeat.delay(3L, TimeUnit.SECONDS)
            }
        )
        // Errors never reach the subscriber: six seconds after an error, the whole polling chain
        // is subscribed again. enableVerboseLogging likewise runs once per subscription to this
        // operator.
        return FlowableRetryWhen(
            repeated,
            Function<Flowable<Throwable>, Flowable<Throwable>> { retry ->
                appConfigRepository.enableVerboseLogging()
                retry.delay(6L, TimeUnit.SECONDS)
            }
        )
    }

    override fun openSessionForIMUser(): SingleFlatMap<*, *> {
        return SingleFlatMap(contactRepository.getUserDIDPhoneNumber(), Function { phone: String ->
            val deviceId = systemSettingsRepository.getDeviceId()
            // When no token is stored for the scope, registration still goes ahead, with an empty
            // string in its place.
            val refreshToken = refreshTokenRepository.getToken("scope.sts")?.accessToken ?: ""
            // The version argument drops the last dot-separated part, so "2.46.1.172415723"
            // becomes "2.46.1".
            teleAgentRepository.registerTeleAgent(
                deviceId,
                refreshToken,
                phone,
                "2.46.1.172415723".substringBeforeLast('.')
            )
        })
    }

    /**
     * Reads the repository flag synchronously; logoutSessionIfNeeded relies on it to decide
     * whether there is anything to tear down.
     */
    override fun isSessionActive(): Boolean = teleAgentRepository.isTeleAgentEnabled()
}
