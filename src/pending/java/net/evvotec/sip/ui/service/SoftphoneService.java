/*
 * Runs the softphone as a foreground service that owns the call controller and relays call engine
 * events to bound clients. onCreate first posts a foreground notification. Only when the user's
 * registration is active does it then inject the controller and helpers, start a connection
 * monitor, and start the controller with this service as listener; otherwise it asks to stop.
 * Start intents built by the static factories carry actions that onStartCommand maps to controller
 * calls. Clients bound through LocalBinder register CallStateListeners and issue call operations.
 * Engine and controller callbacks update audio focus, notifications and the controller, and fan
 * out to every registered listener under a lock on the listener set.
 */
package net.evvotec.sip.ui.service;

import android.app.Notification;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import k.c0;

import net.evvotec.calendar.SubscriptionUtils;
import net.evvotec.sip.CallScapeApp;
import net.evvotec.sip.core.interactor.softphone.SoftphoneController;
import net.evvotec.sip.core.model.sip.ConnectionStatus;
import net.evvotec.sip.core.model.sip.SipConnectionState;
import net.evvotec.sip.core.presentation.notification.CallNotificationPresenter;
import net.evvotec.sip.data.model.notifications.builders.NotificationBuilder;
import net.evvotec.sip.di.application.ApplicationComponentImpl;
import net.evvotec.sip.di.application.user.RegistrationState;
import net.evvotec.sip.di.application.user.softphoneservice.SoftphoneServiceModule;
import net.evvotec.sip.domain.interactors.call.CallBinder;
import net.evvotec.sip.domain.interactors.call.CallStateListener;
import net.evvotec.sip.domain.model.call.CallData;
import net.evvotec.sip.engine.SipEngine;
import net.evvotec.sip.service.CallState;
import net.evvotec.sip.service.CallStatistics;
import net.evvotec.sip.service.ConnectionMonitor;
import net.evvotec.sip.storage.local.call.CallRepository;
import net.evvotec.sip.utils.AudioFocusHelper;
import net.evvotec.sip.utils.error.ErrorUtils;
import net.evvotec.sip.utils.notification.NotificationHelper;
import net.evvotec.sip.utils.service.ServiceConnector;
import net.evvotec.sipdata.utils.log.ILogger;
import net.evvotec.sipdata.utils.log.LogCategory;
import net.evvotec.sipdata.utils.log.LogTarget;
import net.evvotec.sipdata.utils.log.LoggerFactory;

/**
 * Acts as SipEngine.Listener and SoftphoneController.Listener for call events, and as the audio
 * focus listener passed to AudioFocusHelper.
 */
public class SoftphoneService extends BaseForegroundService implements SipEngine.Listener, SoftphoneController.Listener, AudioManager.OnAudioFocusChangeListener {


    /**
     * Shows the missed-call and session-ended notifications; injected in onCreate.
     */
    CallNotificationPresenter notificationManager;


    /**
     * Supplies the log directory at start and stores the file logging flag at shutdown.
     */
    NotificationHelper sessionStore;

    /**
     * Controller behind all call operations; it stays null unless injection in onCreate filled it,
     * which is why most paths check it.
     */
    SoftphoneController callManager;


    /**
     * Created and started in onCreate only for an active registration; onDestroy checks it for
     * null.
     */
    private ConnectionMonitor connectionMonitor;

    /**
     * Gives the last seen call time used as the starting point of the missed-calls query.
     */
    CallRepository callRepository;

    /**
     * Subscription of the running missed-calls query. onCallStateUpdated cancels and clears it,
     * and the missed-calls action starts a new one only when it is null or unsubscribed.
     */
    private c0 missedCallsSubscription;

    /**
     * Subscription of the user id request made for outgoing calls; a new one starts only when none
     * is live.
     */
    private c0 callSubscription;

    private boolean pendingAudioFocus;

    /**
     * True from the first call change that has any incoming or active call until a change with
     * none; limits the audio focus request to one per busy period.
     */
    private boolean callActive;

    /**
     * Listeners of bound clients. Every read and write locks on this set, and because it is a
     * HashSet a listener added twice is held once.
     */
    private final Set<CallStateListener> listeners = new HashSet();

    private final ILogger logger = LoggerFactory.Companion.create(this, LogTarget.App.INSTANCE, LogCategory.Service.Softphone.INSTANCE);

    /**
     * The single binder instance returned to every binding client.
     */
    private final CallBinder binder = new LocalBinder();

    /**
     * Each factory builds an explicit intent for this service from the application component's
     * context and sets one of the actions onStartCommand recognises. The restart intent also
     * carries the two flags that the restart command reads back, each defaulting to false when
     * missing.
     */
    public static Intent createRestartIntent(boolean clearSettings, boolean dropCalls) {
        Intent intent = new Intent(((ApplicationComponentImpl) CallScapeApp.getAppComponent()).getContext(), SoftphoneService.class);
        intent.setAction("net.evvotec.sip.service.ACTION_RESTART");
        intent.putExtra("net.evvotec.sip.service.EXTRA_CLEAR_SETTINGS", clearSettings);
        intent.putExtra("net.evvotec.sip.service.EXTRA_DROP_CALLS", dropCalls);
        return intent;
    }

    /**
     * Builds the intent for the last-activity-to-background action, which onStartCommand turns
     * into a controller disconnect.
     */
    public static Intent ensureInfoChannel() {
        Intent intent = new Intent(((ApplicationComponentImpl) CallScapeApp.getAppComponent()).getContext(), SoftphoneService.class);
        intent.setAction("net.evvotec.sip.service.ACTION_LAST_ACTIVITY_GOES_TO_BACKGROUND");
        return intent;
    }

    public static Intent createRegisterIntent() {
        Intent intent = new Intent(((ApplicationComponentImpl) CallScapeApp.getAppComponent()).getContext(), SoftphoneService.class);
        intent.setAction("net.evvotec.sip.service.ACTION_REGISTER");
        return intent;
    }

    /**
     * The wake-up action schedules registration with 8000L, where the register action passes 0L.
     */
    public static Intent createWakeUpIntent() {
        Intent intent = new Intent(((ApplicationComponentImpl) CallScapeApp.getAppComponent()).getContext(), SoftphoneService.class);
        intent.setAction("net.evvotec.sip.service.ACTION_WAKE_UP");
        return intent;
    }

    public static Intent createMissedCallsUpdateIntent() {
        Intent intent = new Intent(((ApplicationComponentImpl) CallScapeApp.getAppComponent()).getContext(), SoftphoneService.class);
        intent.setAction("net.evvotec.sip.service.ACTION_MISSED_CALLS_UPDATE");
        return intent;
    }

    /**
     * The address and code travel as extras; makeCall later receives the whole extras bundle.
     */
    public static Intent createOutgoingCallIntent(String address, String dtmfCode) {
        Intent intent = new Intent(((ApplicationComponentImpl) CallScapeApp.getAppComponent()).getContext(), SoftphoneService.class);
        intent.setAction("net.evvotec.sip.service.ACTION_NEW_OUTGOING_CALL");
        intent.putExtra("net.evvotec.sip.service.EXTRA_CALL_ADDRESS", address);
        intent.putExtra("net.evvotec.sip.service.EXTRA_CALL_DTMF_CODE", dtmfCode);
        return intent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        this.logger.trace((LogCategory) null);
        return this.binder;
    }

    @Override
    public void onCreate() {
        this.logger.trace((LogCategory) null);
        super.onCreate();
        // The foreground notification is posted before the registration check, so it is in place
        // even on the path that stops at once; updateForegroundNotification does this only on API
        // 26 and up.
        updateForegroundNotification(new NotificationBuilder(this, null, null, null, null, null).build());
        RegistrationState registrationState = ((ApplicationComponentImpl) CallScapeApp.getAppComponent()).getRegistrationState();
        // Only an active registration provides the user component that injects this service;
        // without one, nothing below runs and the service asks to stop.
        if (registrationState.isActive()) {
            registrationState.getUserComponent().plus(new SoftphoneServiceModule()).inject(this);
            // File logging is configured only when the controller reports it enabled, using the
            // log directory from sessionStore.
            if (this.callManager.isFileLoggingEnabled()) {
                LoggerFactory.Companion.configure(this.sessionStore.getLogDirectory(), null);
            }
            ConnectionMonitor connectionMonitor = new ConnectionMonitor(this);
            this.connectionMonitor = connectionMonitor;
            connectionMonitor.start();
            this.connectionMonitor.registerReceivers();
            // The controller starts last, after the monitor is running, with this service passed
            // as both of its listener arguments.
            this.callManager.start(this, this);
            return;
        }
        this.logger.info("Session ended. Perform stop service", null);
        requestStop();
    }

    @Override
    public void onDestroy() {
        this.logger.trace((LogCategory) null);
        super.onDestroy();
        // Shutdown order: drop the outgoing-call and missed-calls subscriptions, leave the
        // foreground, shut the controller down, stop the monitor, then shut the logger down.
        SubscriptionUtils.unsubscribe(this.callSubscription);
        SubscriptionUtils.unsubscribe(this.missedCallsSubscription);
        stopForeground(true);
        SoftphoneController controller = this.callManager;
        if (controller != null) {
            controller.shutdown();
        }
        if (this.connectionMonitor != null) {
            this.connectionMonitor.stop();
            this.connectionMonitor.unregisterReceivers();
        }
        LoggerFactory.Companion.shutdown();
        SoftphoneController controller2 = this.callManager;
        if (controller2 != null) {
            // The file logging flag is saved after the logger has shut down; this is skipped when
            // no controller was injected.
            this.sessionStore.saveFileLoggingState(controller2.isFileLoggingEnabled());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SoftphoneController controller = this.callManager;
        // Without a controller or a logged-in user, every intent just leads to requestStop.
        if (controller == null || !controller.isUserLoggedIn()) {
            requestStop();
        } else if (intent == null) {
            // A null intent only refreshes the notification.
            this.callManager.updateNotification();
        } else {
            String action = intent.getAction();
            this.logger.info("[action:" + action + "]", null);
            if (action != null) {
                // Each known action maps to a local command number handled by the chain below; an
                // unknown action keeps -1 and nothing happens.
                int command = -1;
                switch (action) {
                    case "net.evvotec.sip.service.ACTION_RESTART":
                        command = 3;
                        break;
                    case "net.evvotec.sip.service.ACTION_MISSED_CALLS_UPDATE":
                        command = 5;
                        break;
                    case "net.evvotec.sip.service.ACTION_LAST_ACTIVITY_GOES_TO_BACKGROUND":
                        command = 1;
                        break;
                    case "net.evvotec.sip.service.ACTION_NEW_OUTGOING_CALL":
                        command = 4;
                        break;
                    case "net.evvotec.sip.service.ACTION_UNREGISTER_AND_STOP_SERVICE":
                        command = 2;
                        break;
                    case "net.evvotec.sip.service.ACTION_REGISTER":
                        command = 0;
                        break;
                    case "net.evvotec.sip.service.ACTION_WAKE_UP":
                        command = 6;
                        break;
                    default:
                        break;
                }
                if (command == 0) {
                    this.callManager.scheduleRegistration(0L);
                } else if (command == 1) {
                    this.callManager.disconnect();
                } else if (command == 2) {
                    // Unregister-and-stop shuts the controller down before asking the service to
                    // stop.
                    this.callManager.shutdown();
                    requestStop();
                } else if (command == 3) {
                    // Both flags default to false when the intent lacks them; for example, an
                    // intent from createRestartIntent(true, false) leads to restart(true, false).
                    this.callManager.restart(intent.getBooleanExtra("net.evvotec.sip.service.EXTRA_CLEAR_SETTINGS", false), intent.getBooleanExtra("net.evvotec.sip.service.EXTRA_DROP_CALLS", false));
                } else if (command == 4) {
                    // The user id request starts only when no earlier one is live. Its value is
                    // ignored; only a session-expired error matters, and it ends the session
                    // through onTerminated. makeCall runs whatever the state of that request.
                    if (this.callManager != null && (this.callSubscription == null || this.callSubscription.isUnsubscribed())) {
                        this.callSubscription = this.callManager.getCurrentUserId().a(rx.android.c.a.a()).a(new k.e0.b() {
                            @Override
                            public void call(Object userId) {
                            }
                        }, new k.e0.b() {
                            @Override
                            public void call(Object o) {
                                Throwable error = (Throwable) o;
                                if (ErrorUtils.isSessionExpired(error)) {
                                    SoftphoneService.this.onTerminated();
                                }
                            }
                        });
                    }
                    this.callManager.makeCall(intent.getExtras());
                } else if (command == 5) {
                    // Starts a missed-calls query from the last seen call time unless one is
                    // already live.
                    if (SubscriptionUtils.isNullOrUnsubscribed(this.missedCallsSubscription) && this.callManager != null) {
                        this.missedCallsSubscription = this.callManager.getMissedCalls(this.callRepository.getLastSeenCallTime()).a(rx.android.c.a.a()).a(new k.e0.b() {
                            @Override
                            public void call(Object o) {
                                List list = (List) o;
                                SoftphoneController currentController = SoftphoneService.this.callManager;
                                if (currentController != null) {
                                    // The new missed-call count is taken from the list before
                                    // resetMissedCalls runs, then the notification is refreshed.
                                    SoftphoneService.this.notificationManager.showMissedCalls(list, currentController.countNewMissedCalls(list));
                                    SoftphoneService.this.callManager.resetMissedCalls();
                                    SoftphoneService.this.callManager.updateNotification();
                                }
                            }
                        }, new k.e0.b() {
                            @Override
                            public void call(Object o) {
                                Throwable error = (Throwable) o;
                                // Only a session-expired error ends the session; other errors are
                                // dropped.
                                if (ErrorUtils.isSessionExpired(error)) {
                                    SoftphoneService.this.onTerminated();
                                }
                            }
                        });
                    }
                } else if (command == 6) {
                    this.callManager.scheduleRegistration(8000L);
                }
            }
        }
        return 2;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        this.logger.trace((LogCategory) null);
        super.onTaskRemoved(intent);
        // Leaves the foreground but, unlike onDestroy, shuts nothing down.
        stopForeground(true);
    }

    @Override
    public void onTerminated() {
        // Each listener gets error code 6. When no client is listening, the session-ended
        // notification is shown instead. In either case the service then asks to stop.
        synchronized (this.listeners) {
            for (CallStateListener callStateListener : this.listeners) {
                callStateListener.onError(6);
            }
            if (this.listeners.isEmpty()) {
                this.notificationManager.showSessionEnded();
            }
        }
        requestStop();
    }

    @Override
    public void updateForegroundNotification(Notification notification) {
        // Below API 26 this does nothing, neither starting nor leaving the foreground. A null
        // notification leaves the foreground and removes the notification.
        if (Build.VERSION.SDK_INT >= 26) {
            boolean hasNotification = notification != null;
            this.logger.info("Do start foreground:" + hasNotification, null);
            if (hasNotification) {
                startForeground(4, notification);
            } else {
                stopForeground(true);
            }
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    @Override
    public void onCallsChanged(List<CallState> list) {
        // Index 0 counts incoming calls and index 1 active ones. For example, statuses [3, 4, 1]
        // give incoming 1 and active 1, since status 1 is counted in neither.
        int[] counts = new int[2];
        // status 3 counts as incoming; 0, 4 and 5 count as active
        for (CallState callState : list) {
            int status = callState.getStatus();
            if (status == 3) {
                counts[0] = counts[0] + 1;
            } else if (status == 0 || status == 4 || status == 5) {
                counts[1] = counts[1] + 1;
            }
        }
        this.logger.info("[incoming:" + counts[0] + ", active:" + counts[1] + "]", null);
        // Audio focus is requested once, on the change that first brings a call, and abandoned on
        // any change with no calls.
        if (counts[1] + counts[0] > 0) {
            if (!this.callActive) {
                AudioFocusHelper.requestAudioFocus(this);
                this.pendingAudioFocus = false;
                this.callActive = true;
            }
        } else {
            AudioFocusHelper.abandonAudioFocus(this, this.pendingAudioFocus);
            this.callActive = false;
            this.pendingAudioFocus = false;
        }
        // Listeners hear about the change before the controller updates its calls.
        synchronized (this.listeners) {
            for (CallStateListener callStateListener : this.listeners) {
                callStateListener.onCallsChanged(list);
            }
        }
        SoftphoneController controller = this.callManager;
        if (controller != null) {
            controller.updateCalls(list);
        }
    }

    @Override
    public void onSessionEvent(long sessionId, String extension) {
        this.logger.info("sessionId:" + sessionId + "ext:" + extension, null);
        synchronized (this.listeners) {
            for (CallStateListener callStateListener : this.listeners) {
                callStateListener.onSessionEvent(sessionId, extension);
            }
        }
    }

    @Override
    public void onError(int errorCode) {
        this.logger.info("[errorCode:" + errorCode + "]", null);
        synchronized (this.listeners) {
            for (CallStateListener callStateListener : this.listeners) {
                callStateListener.onError(errorCode);
            }
        }
    }

    @Override
    public void onCallStateUpdated(CallState callState, List<CallState> list) {
        this.logger.trace((LogCategory) null);
        // A call state change cancels any running missed-calls query and clears the field, so the
        // next missed-calls action can start a fresh one.
        SubscriptionUtils.unsubscribe(this.missedCallsSubscription);
        this.missedCallsSubscription = null;
        SoftphoneController controller = this.callManager;
        if (controller != null) {
            controller.updateCalls(list);
            this.callManager.updateCall(callState);
        }
    }

    @Override
    public void onStatisticsUpdated(long sessionId, int value, int[] values) {
        boolean hasAudioProblem;
        int quality = 0;
        this.logger.trace((LogCategory) null);
        // With a negative session id or no controller, listeners get quality 0 and no audio
        // problem. Otherwise an audio problem means the statistics lack incoming or outgoing
        // audio.
        if (sessionId < 0 || this.callManager == null) {
            hasAudioProblem = false;
        } else {
            CallStatistics statistics = this.callManager.getStatistics(sessionId);
            quality = statistics.computeQuality(value, values);
            hasAudioProblem = !statistics.hasIncomingAudio() || !statistics.hasOutgoingAudio();
        }
        synchronized (this.listeners) {
            for (CallStateListener callStateListener : this.listeners) {
                callStateListener.onQualityChanged(quality, hasAudioProblem);
            }
        }
    }

    /**
     * Binder handed to clients. Each call operation forwards to the controller and is skipped
     * without error when there is none.
     */
    public class LocalBinder extends Binder implements ServiceConnector.ServiceBinder, CallBinder {
        @Override
        public Object getService() {
            // Returns this binder object itself.
            return this;
        }

        @Override
        public void addListener(CallStateListener callStateListener) {
            SoftphoneService.this.logger.trace((LogCategory) null);
            if (callStateListener != null) {
                synchronized (SoftphoneService.this.listeners) {
                    SoftphoneService.this.listeners.add(callStateListener);
                }
            }
        }

        @Override
        public void removeListener(CallStateListener callStateListener) {
            SoftphoneService.this.logger.trace((LogCategory) null);
            if (callStateListener != null) {
                synchronized (SoftphoneService.this.listeners) {
                    SoftphoneService.this.listeners.remove(callStateListener);
                }
            }
        }

        @Override
        public void startCall(CallData callData) {
            if (SoftphoneService.this.callManager != null) {
                SoftphoneService.this.callManager.startCall(callData);
            }
        }

        @Override
        public void dialNumber(long sessionId, String number) {
            if (SoftphoneService.this.callManager != null) {
                SoftphoneService.this.callManager.dial(sessionId, number);
            }
        }

        @Override
        public void acceptCall(long sessionId) {
            if (SoftphoneService.this.callManager != null) {
                SoftphoneService.this.callManager.accept(sessionId);
            }
        }

        @Override
        public void hangUp(long sessionId) {
            if (SoftphoneService.this.callManager != null) {
                SoftphoneService.this.callManager.hangUp(sessionId);
            }
        }

        @Override
        public void sendDtmf(long sessionId, String digits) {
            if (SoftphoneService.this.callManager != null) {
                SoftphoneService.this.callManager.sendDtmf(sessionId, digits);
            }
        }

        @Override
        public void holdCall(long sessionId) {
            if (SoftphoneService.this.callManager != null) {
                SoftphoneService.this.callManager.hold(sessionId);
            }
        }

        @Override
        public void resumeCall(long sessionId) {
            if (SoftphoneService.this.callManager != null) {
                SoftphoneService.this.callManager.resume(sessionId);
            }
        }

        @Override
        public void mergeCalls(long firstSessionId, long secondSessionId) {
            if (SoftphoneService.this.callManager != null) {
                SoftphoneService.this.callManager.merge(firstSessionId, secondSessionId);
            }
        }

        @Override
        public void transferCall(long firstSessionId, long secondSessionId) {
            if (SoftphoneService.this.callManager != null) {
                SoftphoneService.this.callManager.transfer(firstSessionId, secondSessionId);
            }
        }

        @Override
        public void register() {
            if (SoftphoneService.this.callManager != null) {
                SoftphoneService.this.callManager.register();
            }
        }

        @Override
        public void unregister() {
            if (SoftphoneService.this.callManager != null) {
                SoftphoneService.this.callManager.unregister();
            }
        }

        @Override
        public int getConnectionState() {
            // Returns 0 without a controller. Otherwise 1 means primary transport with primary
            // status CONNECTED, 2 means non-primary transport with secondary status CONNECTED, and
            // 0 covers every other case. For example, primary transport whose primary status is
            // not CONNECTED gives 0 even when the secondary is connected.
            if (SoftphoneService.this.callManager == null) {
                return 0;
            }
            SipConnectionState connectionState = SoftphoneService.this.callManager.getSipConnectionState();
            SoftphoneService.this.logger.info("[mSipConnectionState:" + connectionState + "]", null);
            if (connectionState.isPrimaryTransport() && connectionState.getPrimaryStatus() == ConnectionStatus.CONNECTED) {
                return 1;
            }
            return (connectionState.isPrimaryTransport() || connectionState.getSecondaryStatus() != ConnectionStatus.CONNECTED) ? 0 : 2;
        }

        @Override
        public void setMuted(long sessionId, int muteMode) {
            if (SoftphoneService.this.callManager != null) {
                SoftphoneService.this.callManager.setMuted(sessionId, muteMode);
            }
        }

        @Override
        public void broadcastStatistics() {
            // Without a controller an empty list is used, and an empty list reaches no listener.
            List<CallStatistics> statistics = SoftphoneService.this.callManager != null ? SoftphoneService.this.callManager.getAllStatistics() : new ArrayList();
            if (statistics.size() > 0) {
                synchronized (SoftphoneService.this.listeners) {
                    for (CallStateListener callStateListener : SoftphoneService.this.listeners) {
                        callStateListener.onStatistics(statistics);
                    }
                }
            }
        }
    }
}
