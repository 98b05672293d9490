/*
 * Runs a meeting's background work inside an Android service. On creation it injects its
 * dependencies from the global component, starts a set of observers, and ties overlay windows and
 * meeting notifications to whether the app is visible. Binding and unbinding switch the service
 * between a session mode and a background mode, where join requests are observed and the started
 * state is raised. Notification actions arrive as start commands and run in a coroutine scope
 * whose failures go to the meeting interactor's error reporting. Most lifecycle callbacks check
 * Component.component first, because the injected fields stay uninitialised when it is null.
 */
package net.evvotec.anymeeting.meeting.ui.service.conference

import android.app.Service
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.IBinder
import android.util.Size
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.distinctUntilChanged
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.evvotec.anymeeting.extensions.android.getScreenSize
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.meeting.di.Component
import net.evvotec.anymeeting.meeting.domain.interactors.attendee.IAttendeeInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.chat.IChatInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatRecipient
import net.evvotec.anymeeting.meeting.domain.model.conference.isDisconnected
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.mapper.NotificationMapper
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.mapper.NotificationRequest
import net.evvotec.anymeeting.meeting.ui.service.observers.JoinRequestsObserver
import net.evvotec.anymeeting.meeting.ui.service.observers.MeetingStartObserver
import net.evvotec.anymeeting.meeting.ui.service.observers.NotificationsObserver
import net.evvotec.anymeeting.meeting.ui.service.observers.ScreenOverlayWindowsObserver
import net.evvotec.anymeeting.meeting.ui.service.observers.ServiceStateObserver
import net.evvotec.anymeeting.meeting.ui.service.observers.VolumeChangeObserver
import net.evvotec.logger.Analytics
import net.evvotec.logger.LoggerFactory

class ConferenceConnectionService : LifecycleService() {

    private val logger = LoggerFactory.createLogger("ConferenceConnectionService", "Service conference")

    @Inject lateinit var meetingInteractor: IMeetingInteractor

    @Inject lateinit var meetingConfigInteractor: IMeetingConfigInteractor

    @Inject lateinit var chatInteractor: IChatInteractor

    @Inject lateinit var attendeeInteractor: IAttendeeInteractor

    @Inject lateinit var notificationMapper: NotificationMapper

    @Inject lateinit var serviceStateObserver: ServiceStateObserver

    @Inject lateinit var meetingStartObserver: MeetingStartObserver

    @Inject lateinit var volumeChangeObserver: VolumeChangeObserver

    @Inject lateinit var joinRequestsObserver: JoinRequestsObserver

    @Inject lateinit var notificationsObserver: NotificationsObserver

    @Inject internal lateinit var screenOverlayWindowsObserver: ScreenOverlayWindowsObserver

    /**
     * Shares the service lifecycle's coroutine context, so launched work is cancelled when the
     * lifecycle is destroyed. Any uncaught exception from a launched block, such as a failed cast
     * in the join-request handlers, is passed to meetingInteractor.reportError instead of crashing
     * the process.
     */
    private val scope = CoroutineScope(
        lifecycle.coroutineScope.coroutineContext + CoroutineExceptionHandler { _, throwable ->
            meetingInteractor.reportError(throwable)
        }
    )

    override fun onCreate() {
        super.onCreate()
        val component = Component.component
        // Without a component nothing can be injected, so the service stops itself and skips all
        // observer setup; the other callbacks repeat this null check for the same reason.
        if (component == null) {
            logger.w("Aborting service start. Component not init")
            stopSelf()
            return
        } else {
            component.inject(this)
        }
        serviceStateObserver.start(this)
        meetingStartObserver.start(this)
        volumeChangeObserver.start(this)
        val overlayObserver = screenOverlayWindowsObserver
        // The overlay observer keeps only a weak reference to the service, so it does not hold the
        // service alive after destruction.
        overlayObserver.contextRef = WeakReference(this)
        overlayObserver.configInteractor.screenShareState
            .observe(this, overlayObserver.annotationVisibilityObserver)
        joinRequestsObserver.start(this)
        meetingInteractor.appVisibilityMediator.observe(
            this,
        ) { visible ->
            if (Component.component == null) return@observe
            val windowsObserver = screenOverlayWindowsObserver
            if (visible) {
                // While the app is visible, the floating share window is closed and its visibility
                // observer is detached, so it is not reopened over the app's own UI.
                windowsObserver.shareWindow?.close()
                windowsObserver.configInteractor.screenShareState
                    .removeObserver(windowsObserver.shareVisibilityObserver)
            } else {
                // observeForever is not tied to a lifecycle, so it stays active until the matching
                // removeObserver here or in onDestroy.
                windowsObserver.configInteractor.screenShareState
                    .observeForever(windowsObserver.shareVisibilityObserver)
            }
            val notifications = notificationsObserver
            if (visible) {
                notifications.meetingInteractor.notificationEvents.removeObserver(notifications)
                notifications.coroutineScope?.cancel()
                notifications.clearMeetingNotifications()
            } else {
                // The new scope is assigned before observeForever, because LiveData delivers its
                // latest value to a new observer right away and that handler may already need the
                // scope.
                notifications.coroutineScope = CoroutineScope(Dispatchers.Default)
                notifications.meetingInteractor.notificationEvents.observeForever(notifications)
            }
        }
        // Reconnect handling depends on pendingReconnect, which starts false. For a state sequence
        // of disconnected, connected, disconnected: the first disconnected value does nothing,
        // connected sets the flag, and the second disconnected value reinitialises the interactor,
        // clears notifications and resets the flag. distinctUntilChanged stops repeated values
        // from running this twice.
        meetingInteractor.conferenceState.map { isDisconnected(it) }
            .distinctUntilChanged().observe(this) { isDisconnected ->
                if (isDisconnected and pendingReconnect) {
                    pendingReconnect = false
                    meetingInteractor.initialize(applicationContext)
                    notificationsObserver.clearMeetingNotifications()
                } else if (!isDisconnected) {
                    // connected again, so set the reconnect flag
                    pendingReconnect = true
                }
            }

    }

    /**
     * A bound client means the meeting UI is in use, so the service switches to visible mode even
     * when it returns no binder because the component is missing.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        updateServiceVisibility(true)
        return if (Component.component == null) {
            null
        } else {
            ConferenceConnectionServiceBinder(scope).also { Component.component?.inject(it) }
        }
    }

    override fun onUnbind(intent: Intent): Boolean {
        updateServiceVisibility(false)
        // Returning true makes the system call onRebind, not onBind, for later clients, and
        // onRebind restores visible mode.
        return true
    }

    override fun onRebind(intent: Intent) {
        super.onRebind(intent)
        updateServiceVisibility(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (Component.component == null) return
        // The interactor is initialised before quitMeeting, and finishMeeting = false leaves the
        // meeting without ending it for the other attendees.
        meetingInteractor.initialize(applicationContext)
        meetingInteractor.quitMeeting(finishMeeting = false)
        val volumeObserver = volumeChangeObserver
        // The content observer is unregistered and its field cleared, so a later start does not
        // find a stale registration.
        volumeObserver.volumeObserver?.let {
            volumeObserver.context.contentResolver.unregisterContentObserver(it)
        }
        volumeObserver.volumeObserver = null
        val overlayObserver = screenOverlayWindowsObserver
        // Each window field is nulled before close(), so nothing that reads the field during
        // closing sees a window that is being closed.
        overlayObserver.annotationWindow?.let {
            overlayObserver.annotationWindow = null
            it.close()
        }
        overlayObserver.shareWindow?.let {
            overlayObserver.shareWindow = null
            it.close()
        }
        overlayObserver.configInteractor.screenShareState
            .removeObserver(overlayObserver.shareVisibilityObserver)
        joinRequestsObserver.setObserving(false)
        val notifications = notificationsObserver
        notifications.meetingInteractor.notificationEvents.removeObserver(notifications)
        notifications.coroutineScope?.cancel()
        notifications.clearMeetingNotifications()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        scope.launch {
            val newScreenSize = getScreenSize(Resources.getSystem())
            // The screen size is compared with the last known value, so configuration changes that
            // leave the size the same do not move the share window.
            if (newScreenSize != screenSize) {
                screenOverlayWindowsObserver.shareWindow?.let { window ->
                    // keep the window at the same relative position on the resized screen
                    val oldArea = Size(
                        window.screenSize.width - window.contentView.measuredWidth,
                        window.screenSize.height - window.contentView.measuredHeight
                    )
                    val newArea = Size(
                        newScreenSize.width - window.contentView.measuredWidth,
                        newScreenSize.height - window.contentView.measuredHeight
                    )
                    val params = window.layoutParams
                    // Scales the window's offset by the free area, which is screen size minus
                    // content size. For example, with 200x300 content, a 1080x1920 screen gives an
                    // old area of 880x1620. An offset of (440, 810) then maps on a 1920x1080
                    // screen, with a new area of 1720x780, to (860, 390). If the content fills or
                    // exceeds the old screen, that axis falls back to 0 so the code never divides
                    // by zero.
                    val x = if (oldArea.width <= 0) {
                        0f
                    } else {
                        params.x.toFloat() / oldArea.width * newArea.width
                    }
                    val y = if (oldArea.height > 0) {
                        params.y.toFloat() / oldArea.height * newArea.height
                    } else {
                        0f
                    }
                    params.x = x.toInt()
                    params.y = y.toInt()
                    window.updateLayout(params)
                    window.screenSize = newScreenSize
                }
                meetingConfigInteractor.updateScreenSize(newScreenSize)
            }
            // Stored even when unchanged, so the next configuration change compares against the
            // current screen.
            screenSize = newScreenSize
        }
    }

    /**
     * Visible means a client is bound. In that mode the session is marked active, join-request
     * observation is turned off and one pending notification is cancelled. When no client is
     * bound, observation is turned on and the started state is raised.
     */
    private fun updateServiceVisibility(isVisible: Boolean) {
        if (Component.component == null) return
        meetingStartObserver.sessionActive.value = isVisible
        joinRequestsObserver.setObserving(!isVisible)
        if (isVisible) {
            joinRequestsObserver.notificationMapper.notificationManager.cancel(null, 6)
        }
        serviceStateObserver.startedState.value = !isVisible
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        scope.launch {
            // A null intent gives a null action and falls through to the empty else branch. Each
            // action runs on the lifecycle scope after onStartCommand has returned.
            when (intent?.action) {
                "ACTION_CAM_UNMUTE" -> {
                    meetingConfigInteractor.setAudioMuted(null)
                }
                "ACTION_CAM_MUTE" -> {
                    meetingConfigInteractor.setDisplayName(null)
                }
                "ACTION_MIC_UNMUTE" -> {
                    setMuteFromNotification(mute = false)
                }
                "ACTION_MIC_MUTE" -> {
                    setMuteFromNotification(mute = true)
                }
                "ACTION_QUIT_MEETING" -> {
                    meetingInteractor.quitMeeting(finishMeeting = false)
                }
                "ACTION_END_MEETING" -> {
                    meetingInteractor.quitMeeting(finishMeeting = true)
                }
                "ACTION_MESSAGE_CLOSED" -> {
                    // Missing extras default to -1, and only positive times are stored as the last
                    // seen message.
                    val lastMessageId = intent?.getLongExtra("message_time", -1L) ?: -1L
                    if (lastMessageId > 0) { // check valid
                        chatInteractor.setLastMessageId(lastMessageId)
                    }
                }
                "ACTION_CHAT_REPLY" -> onChatReply(intent)
                "ACTION_ACCEPT_JOIN_REQUEST" ->
                    acceptJoinRequest(intent)
                "ACTION_DECLINE_JOIN_REQUEST" ->
                    declineJoinRequest(intent)
                else -> {
                    // do nothing
                }
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it; a new
        // start command or bind is needed.
        return Service.START_NOT_STICKY
    }

    private suspend fun acceptJoinRequest(intent: Intent?) {
        Analytics.logButtonEvent("notifications - join accept")
        // The join_request extra must be present; if it is missing, the cast fails and the
        // exception goes to the scope's handler. A null userId is passed on as an empty string.
        val joinRequest = intent?.getSerializableExtra("join_request") as NotificationRequest
        attendeeInteractor.setAttendeeRole(joinRequest.userId.orEmpty(), joinRequest.email)
        // The notification is dismissed on the main dispatcher after the attendee call finishes,
        // so it stays visible until that call completes.
        withContext(Dispatchers.Main) {
            // Dismiss notification
            notificationMapper.dismissJoinRequest(joinRequest.id)
        }
    }

    private suspend fun declineJoinRequest(intent: Intent?) {
        Analytics.logButtonEvent("notifications - join decline")
        // The extra must be present here as well. The notification is dismissed only after
        // inviteAttendee returns.
        val joinRequest = intent?.getSerializableExtra("join_request") as NotificationRequest
        attendeeInteractor.inviteAttendee(joinRequest.userId.orEmpty(), joinRequest.email)
        withContext(Dispatchers.Main) {
            // Dismiss notification
            notificationMapper.dismissJoinRequest(joinRequest.id)
        }
    }

    private suspend fun onChatReply(intent: Intent?) {
        // A null result from processChatReply sends nothing and leaves the last message id
        // unchanged.
        notificationMapper.processChatReply(intent)?.run {
            if (isPrivate) {
                // A private reply without an attendant id is dropped, but the message time below
                // is still recorded.
                attendantId?.let {
                    chatInteractor.sendMessage(
                        text = text,
                        recipient = ChatRecipient(it, name)
                    )
                }
            } else {
                chatInteractor.sendMessage(
                    text = text,
                    recipient = null
                )
            }
            val lastMessageId = intent?.getLongExtra("message_time", -1L) ?: -1L
            if (lastMessageId > 0) { // check valid
                chatInteractor.setLastMessageId(lastMessageId)
            }
        }
    }

    /**
     * The analytics event is logged before the mute state changes, so the tap is counted even if
     * setMuted throws.
     */
    private suspend fun setMuteFromNotification(mute: Boolean) {
        if (mute) {
            Analytics.logEvent("Mobile App - Meeting - Tap Mute in Notification")
        } else {
            Analytics.logEvent("Mobile App - Meeting - Tap Unmute in Notification")
        }
        meetingConfigInteractor.setMuted(isMuted = mute)
    }

    /**
     * Initialised when the service object is constructed, before onCreate, from the system
     * resources; onConfigurationChanged compares against it and updates it.
     */
    private var screenSize: Size = getScreenSize(Resources.getSystem())

    /**
     * Becomes true only after a connected state has been seen, so a disconnected state observed at
     * startup does not reinitialise the meeting.
     */
    private var pendingReconnect = false

}
