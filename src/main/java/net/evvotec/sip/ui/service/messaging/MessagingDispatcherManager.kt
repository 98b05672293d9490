/*
 * Keeps the current user's messaging dispatcher in step with the app moving between foreground and
 * background. With a live session, going to the background starts an analytics trace and schedules
 * stopMessagingWork on a background worker after a delay read from the config repository;
 * otherwise messaging stops at once. Coming to the foreground cancels any pending stop, closes the
 * open trace, and starts messaging either right away or, through stoppingState, once a stop
 * already running has finished. getDispatcher records each dispatcher it finds in
 * sessionDispatcher, so clearMessagingState can still end the chat session after a log-out has
 * cleared the user component.
 */
package net.evvotec.sip.ui.service.messaging

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.di.application.user.UserSessionManager
import net.evvotec.sip.domain.analytics.MessagingAnalyticsHelper
import net.evvotec.sip.domain.analytics.Traces
import net.evvotec.sip.domain.interactors.messaging.MessagingDispatcher
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory

/**
 * Starts messaging when the app comes to the foreground and stops it after a delay
 * once the app goes to the background.
 */
class MessagingDispatcherManager(
    private val appConfigRepository: IAppConfigRepository,
    private val userSessionManager: UserSessionManager,
    private val analyticsHelper: MessagingAnalyticsHelper
) : IMessagingDispatcherManager {

    private val logger: Logger = LoggerFactory.createLogger(
        AppSoftwareLevel.Domain,
        AppFeature.User.Messaging
    )
    /**
     * One worker runs every delayed stop; disposing the Disposable it returns cancels a stop that
     * has not yet run.
     */
    private val worker = Rx2Schedulers.background().createWorker()
    /**
     * Handle to the queued delayed stop, replaced on each toBackground and disposed on
     * toForeground.
     */
    private var stopMessagingTask: Disposable? = null
    /**
     * True only while stopMessagingWork runs; it is set with postValue from the worker thread, so
     * main-thread readers see the change only after it is dispatched.
     */
    private val stoppingState = MutableLiveData(false)

    /** The dispatcher last reached, kept past the user component that a log-out clears. */
    private var sessionDispatcher: MessagingDispatcher? = null

    override fun toBackground() {
        logger.trace("[MessagingServiceManager.toBackground]", null)
        if (userSessionManager.checkSession() && !CallScapeApp.loggingOut) {
            synchronized(analyticsHelper) {
                analyticsHelper.apply {
                    synchronized(analyticsHelper) {
                        // A traceId of -1 means no trace is open; a trace still open from an
                        // earlier background is stopped with false before a new one starts.
                        if (traceId != -1) {
                            stopTrace(traceId, false)
                            traceId = -1
                        }
                    }

                    traceId = analytics.startTrace(Traces.UI_GOING_BACK_TO_FOREGROUND)
                }
            }
            // Disposing the earlier task first keeps a single stop queued; the value from
            // readLastFetchTime is used as the delay in milliseconds.
            stopMessagingTask?.let { RxExtensions.disposeSafely(it) }
            stopMessagingTask = worker.schedule(
                stopMessagingWork,
                appConfigRepository.readLastFetchTime(),
                TimeUnit.MILLISECONDS
            )
        } else {
            stopMessagingService()
        }

        // Runs in both branches, so foreground resources are dropped even when the stop is
        // delayed.
        getDispatcher()?.let { dispatcher ->
            dispatcher.logger.trace("[MessagingDispatcher.releaseForegroundResources]", null)
            dispatcher.foregroundDisposable?.dispose()
        }
    }

    override fun toForeground() {
        logger.trace("[MessagingServiceManager.toForeground]", null)
        if (userSessionManager.checkSession() && !CallScapeApp.loggingOut) {
            analyticsHelper.apply {
                synchronized(analyticsHelper) {
                    // Returning with a live session closes the trace started in toBackground,
                    // passing true.
                    if (traceId != -1) {
                        stopTrace(traceId, true)
                        traceId = -1
                    }
                }
            }
        }

        // The session is checked again here because this may run later, from the observer, after a
        // log-out has started.
        val onForeground = {
            if (userSessionManager.checkSession() && !CallScapeApp.loggingOut) {
                getDispatcher()?.updateState()
                getDispatcher()?.startMessaging()
            } else {
                stopMessagingService()
            }
        }

        // A stop that has already begun is not undone here; stoppingState is then true and the
        // start waits for it.
        stopMessagingTask?.let { RxExtensions.disposeSafely(it) }
        if (stoppingState.value == false) {
            onForeground()
        } else {
            // Wait until the pending stop has finished before starting again.
            stoppingState.observeForever(object : Observer<Boolean> {
                override fun onChanged(value: Boolean) {
                    if (!value) {
                        stoppingState.removeObserver(this)
                        onForeground()
                    }
                }
            })
        }
    }

    /**
     * Stop the job right away.
     */
    override fun forceStop() {
        logger.trace("[MessagingServiceManager.forceStop]", null)
        stopMessagingService()
    }

    /**
     * The chat session ends: its connection closes and forgets its settings, so the logged-out
     * user is seen offline and gets no messages.
     */
    override fun clearMessagingState() {
        logger.trace("[MessagingServiceManager.clearMessagingState]", null)
        // Uses the last dispatcher reached rather than the user component, which may already be
        // gone; clearing it makes a second call do nothing.
        sessionDispatcher?.messagingManager?.endSession()
        sessionDispatcher = null
    }

    private fun getDispatcher(): MessagingDispatcher? {
        return userSessionManager.getUserComponent()?.messagingDispatcher?.also { sessionDispatcher = it }
    }

    private val stopMessagingWork = {
        logger.trace("Stop messaging service started", null)
        stoppingState.postValue(true)
        if (!Thread.currentThread().isInterrupted) {
            // If the worker thread was interrupted the stop is skipped, but stoppingState is still
            // reset to false, so a waiting toForeground still proceeds.
            stopMessagingService()
        }
        stoppingState.postValue(false)
    }

    private fun stopMessagingService() {
        logger.trace("[MessagingServiceManager.stopMessagingService]", null)
        val dispatcher = getDispatcher()
        if (dispatcher != null) {
            dispatcher.logger.trace("[MessagingDispatcher.stop]", null)
            // compareAndSet lets only one caller tear down a started dispatcher, so the delayed
            // stop, forceStop and a log-out can overlap without stopping it twice.
            if (dispatcher.isStarted.compareAndSet(true, false)) {
                dispatcher.logger.trace("Messaging was started, stop it.", null)
                dispatcher.messagingManager.stopDispatching()
                dispatcher.foregroundDisposable?.dispose()
                dispatcher.broadcastReceiver?.unregister(dispatcher.context)
            } else {
                dispatcher.logger.trace("Messaging was not started, skip stop.", null)
            }
        }
    }
}
