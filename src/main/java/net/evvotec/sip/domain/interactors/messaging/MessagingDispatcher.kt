package net.evvotec.sip.domain.interactors.messaging

import android.content.Context
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean
import net.evvotec.sip.broadcast.BaseBroadcastReceiver
import net.evvotec.sip.domain.repository.device.INetworkRepository
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory

/**
 * Runs message dispatching of the user session while the app is in the foreground (the manager
 * starts and stops it). While started, dispatching pauses when the network goes away.
 */
class MessagingDispatcher(
    val context: Context,
    private val networkRepository: INetworkRepository,
    val messagingManager: IMessagingDispatcherInteractor
) {
    val logger: Logger = LoggerFactory.createLogger(AppSoftwareLevel.Domain, AppFeature.User.Messaging)

    val isStarted = AtomicBoolean(false)

    /** Network updates followed while in the foreground; the manager disposes of it. */
    var foregroundDisposable: Disposable? = null

    /** A receiver registered for the session, if any; unregistered on stop. */
    var broadcastReceiver: BaseBroadcastReceiver? = null

    /** Pauses dispatching while there is no network. */
    fun updateState() {
        messagingManager.setDispatchPaused(!networkRepository.isConnected())
    }

    fun startMessaging() {
        if (!isStarted.compareAndSet(false, true)) return
        logger.trace("[MessagingDispatcher.start]", null)
        messagingManager.startDispatching()
        foregroundDisposable?.dispose()
        foregroundDisposable = networkRepository.observeDefaultNetworkChanges().subscribe(
            { status ->
                messagingManager.setDispatchPaused(!status.isInternetAvailable)
                if (status.isInternetAvailable) messagingManager.flushPendingMessages()
            },
            { logger.error(it, null) }
        )
    }
}
