/*
 * Runs a background messaging service whose work is delegated to a ServiceMessagingInteractor
 * taken from a per-user dependency component. That component is null unless the application's
 * registration state is active. In that case onCreate stops the service at once and the release
 * path does nothing. Once injected, the service becomes the interactor's listener and registers
 * two receivers that forward time changes and network connectivity to it. Each start intent that
 * carries an action is handed to the interactor. When an action completes, the service stops
 * itself if the interactor allows it.
 */
package net.evvotec.sip.ui.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import h.b0.i_2;
import h.f_2;
import h.w.b.a;
import h.w.c.k_2;
import h.w.c.t;
import h.w.c.x;
import h.w.c.y;

import k.c0;

import net.evvotec.sip.CallScapeApp;
import net.evvotec.sip.broadcast.NetworkBroadcastReceiver;
import net.evvotec.sip.broadcast.TimeChangeBroadcastReceiver;
import net.evvotec.sip.core.interactor.messaging.ServiceMessagingInteractor;
import net.evvotec.sip.di.application.ApplicationComponent;
import net.evvotec.sip.di.application.ApplicationComponentImpl;
import net.evvotec.sip.di.application.user.RegistrationState;
import net.evvotec.sip.di.application.user.UserComponent;
import net.evvotec.sip.di.application.user.messagingservice.MessagingServiceComponent;
import net.evvotec.sip.di.application.user.messagingservice.MessagingServiceModule;
import net.evvotec.sip.utils.network.NetworkReceiverConfig;
import net.evvotec.sipdata.LogUtils;
import net.evvotec.sipdata.utils.log.ILogger;
import net.evvotec.sipdata.utils.log.LazyLoggerProvider;
import net.evvotec.sipdata.utils.log.LogCategory;
import net.evvotec.sipdata.utils.log.LogTarget;

/**
 * Started-only service that also implements the interactor's listener, so the interactor can ask
 * it to stop.
 */
public final class MessagingService extends Service implements ServiceMessagingInteractor.Listener {

    /**
     * Injected in onCreate through the service component; every read checks it for null and throws
     * rather than continue without it.
     */
    public ServiceMessagingInteractor serviceMessagingInteractor;

    /**
     * Network configuration handed to the network receiver; injected together with the interactor.
     */
    public NetworkReceiverConfig networkUtils;

    // Property descriptors of the lazily initialised logger and service component
    static final i_2[] $$delegatedProperties = {y.a(new t(y.a(MessagingService.class), "logger", "getLogger()Lnet/evvotec/sipdata/utils/log/ILogger;")), y.a(new t(y.a(MessagingService.class), "serviceComponent", "getServiceComponent()Lnet/evvotec/sip/di/application/user/messagingservice/MessagingServiceComponent;"))};
    /**
     * Logger bound to this service and the messaging log category, created through the lazy logger
     * provider.
     */
    private final f_2 logger = LazyLoggerProvider.lazyLogger(this, this, LogTarget.App.INSTANCE, LogCategory.Service.Messaging.Main.INSTANCE);
    /**
     * Produces the per-user messaging component. It returns null when there is no application
     * component, the registration is not active, or the user component is missing. That null is
     * what onCreate, releaseResources and onStartCommand test to decide whether to do anything.
     */
    private final f_2 serviceComponent = h.a.a(new a() {
        @Override
        public final MessagingServiceComponent invoke() {
            ApplicationComponent appComponent = CallScapeApp.getAppComponent();
            MessagingServiceComponent messagingServiceComponent = null;
            RegistrationState registrationState;
            if (appComponent != null) {
                registrationState = ((ApplicationComponentImpl) appComponent).getRegistrationState();
            } else {
                registrationState = null;
            }
            if (registrationState != null && registrationState.isActive()) {
                UserComponent userComponent = registrationState.getUserComponent();
                if (userComponent != null) {
                    messagingServiceComponent = userComponent.plus(new MessagingServiceModule());
                }
            }
            return messagingServiceComponent;
        }
    });
    /**
     * Holds the subscriptions of actions started in onStartCommand; each action's handlers pass
     * their own subscription to it when it starts and again when it ends.
     */
    private final k.m0.b subscriptions = new k.m0.b();

    /**
     * Set only when onCreate gets as far as registering it; stays null when onCreate stopped
     * early, which is why releaseResources checks it.
     */
    private NetworkBroadcastReceiver networkReceiver;

    /**
     * Like networkReceiver, null until onCreate registers it.
     */
    private TimeChangeBroadcastReceiver timeChangeReceiver;

    private final ILogger getLogger() {
        f_2 lazyLogger = this.logger;
        i_2 property = $$delegatedProperties[0];
        return (ILogger) lazyLogger.getValue();
    }

    private final MessagingServiceComponent getServiceComponent() {
        f_2 lazyComponent = this.serviceComponent;
        i_2 property = $$delegatedProperties[1];
        return (MessagingServiceComponent) lazyComponent.getValue();
    }

    /**
     * Does nothing when there is no component, since nothing was injected or registered then.
     * Otherwise it releases the interactor first, unregisters each receiver that was registered,
     * and calls a() on the subscriptions holder last. It can run more than once in one lifetime:
     * the stop paths call it, and onDestroy calls it again.
     */
    private final void releaseResources() {
        if (getServiceComponent() != null) {
            ServiceMessagingInteractor serviceMessagingInteractor = this.serviceMessagingInteractor;
            if (serviceMessagingInteractor == null) {
                k_2.b("serviceMessagingInteractor");
                throw null;
            }
            serviceMessagingInteractor.release();
            NetworkBroadcastReceiver networkBroadcastReceiver = this.networkReceiver;
            if (networkBroadcastReceiver != null) {
                networkBroadcastReceiver.unregister(getApplicationContext());
            }

            TimeChangeBroadcastReceiver timeChangeBroadcastReceiver = this.timeChangeReceiver;
            if (timeChangeBroadcastReceiver != null) {
                timeChangeBroadcastReceiver.unregister(getApplicationContext());
            }

            this.subscriptions.a();
        }
    }

    /**
     * Returns null, so clients cannot bind; the service is driven only by start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.logCall(getLogger(), null, 1, null);
        // No component means no active registration, so the service stops without injecting or
        // registering anything.
        if (getServiceComponent() == null) {
            stopSelf();
            return;
        }
        MessagingServiceComponent serviceComponent = getServiceComponent();
        if (serviceComponent != null) {
            serviceComponent.inject(this);
        }

        ServiceMessagingInteractor serviceMessagingInteractor = this.serviceMessagingInteractor;
        if (serviceMessagingInteractor == null) {
            k_2.b("serviceMessagingInteractor");
            throw null;
        }
        // Registering as listener is what lets the interactor reach onServiceStopRequested.
        serviceMessagingInteractor.setListener(this);

        ServiceMessagingInteractor interactor = this.serviceMessagingInteractor;
        if (interactor == null) {
            k_2.b("serviceMessagingInteractor");
            throw null;
        }
        Context baseContext = getBaseContext();
        k_2.a(baseContext, "baseContext");
        // The receiver gets the base context for its logger but is registered on the application
        // context, the same context releaseResources uses to unregister it.
        InteractorTimeChangeReceiver receiver = new InteractorTimeChangeReceiver(interactor, baseContext);
        receiver.register(getApplicationContext());
        this.timeChangeReceiver = receiver;

        ServiceMessagingInteractor interactor2 = this.serviceMessagingInteractor;
        if (interactor2 == null) {
            k_2.b("serviceMessagingInteractor");
            throw null;
        }
        NetworkReceiverConfig networkReceiverConfig = this.networkUtils;
        if (networkReceiverConfig == null) {
            k_2.b("networkUtils");
            throw null;
        }
        Context baseContext2 = getBaseContext();
        k_2.a(baseContext2, "baseContext");
        // Network changes reach the interactor as connected or disconnected calls; see
        // onNetworkStateChanged below.
        InteractorNetworkReceiver networkReceiver = new InteractorNetworkReceiver(interactor2, networkReceiverConfig, baseContext2);
        networkReceiver.register(getApplicationContext(), new String[0]);
        this.networkReceiver = networkReceiver;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logCall(getLogger(), null, 1, null);
        // Releases again even after a stop path already did, so teardown also happens when the
        // system destroys the service directly.
        releaseResources();
    }

    @Override
    public void onServiceStopRequested() {
        // Listener callback that releases resources before stopping, so the interactor and
        // receivers are let go before stopSelf.
        LogUtils.logCall(getLogger(), null, 1, null);
        releaseResources();
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without a component the intent is ignored, and 2 is still returned.
        if (getServiceComponent() != null) {
            ServiceMessagingInteractor serviceMessagingInteractor = this.serviceMessagingInteractor;
            if (serviceMessagingInteractor == null) {
                k_2.b("serviceMessagingInteractor");
                throw null;
            }
            // A disabled interactor ends the service at once, whatever the intent's action.
            if (!serviceMessagingInteractor.isEnabled()) {
                releaseResources();
                stopSelf();
            } else {
                // Only intents that carry an action go to the interactor; a null intent or one
                // without an action does nothing more.
                if ((intent != null ? intent.getAction() : null) != null) {
                    // Holder shared by the handlers below: the first stores the action's
                    // subscription in its e field, and the others read it back to hand that same
                    // entry to subscriptions.
                    final x subscriptionRef = new x();
                    subscriptionRef.e = null;
                    ServiceMessagingInteractor serviceMessagingInteractor2 = this.serviceMessagingInteractor;
                    if (serviceMessagingInteractor2 == null) {
                        k_2.b("serviceMessagingInteractor");
                        throw null;
                    }
                    serviceMessagingInteractor2.handleAction(intent.getAction(), intent).c(new k.e0.b() {
                        @Override
                        public final void call(Object o) {
                            // Runs when the action is subscribed: records the subscription for the
                            // later handlers and passes it to the holder.
                            c0 subscription = (c0) o;
                            subscriptionRef.e = subscription;
                            MessagingService.this.subscriptions.a(subscription);
                        }
                    }).c(new k.e0.a() {
                        @Override
                        public final void call() {
                            // This completion handler and the error handler below both hand the
                            // recorded subscription to subscriptions.b, so an action that ends
                            // either way is treated alike.
                            MessagingService.this.subscriptions.b((c0) subscriptionRef.e);
                        }
                    }).b(new k.e0.b() {
                        @Override
                        public final void call(Object o) {
                            Throwable error = (Throwable) o;
                            MessagingService.this.subscriptions.b((c0) subscriptionRef.e);
                        }
                    }).a(new k.e0.a() {
                        @Override
                        public final void call() {
                            ServiceMessagingInteractor serviceMessagingInteractor3 = MessagingService.this.serviceMessagingInteractor;
                            if (serviceMessagingInteractor3 == null) {
                                k_2.b("serviceMessagingInteractor");
                                throw null;
                            }
                            // Logs whether the interactor can stop. It then stops the service only
                            // when canStop is true and subscriptions.b() returns false, so one
                            // finished action does not end the service while the interactor says
                            // it cannot stop.
                            LogUtils.log(MessagingService.this.getLogger(), Boolean.valueOf(serviceMessagingInteractor3.canStop()), null, 2, null);
                            ServiceMessagingInteractor serviceMessagingInteractor4 = MessagingService.this.serviceMessagingInteractor;
                            if (serviceMessagingInteractor4 == null) {
                                k_2.b("serviceMessagingInteractor");
                                throw null;
                            }
                            if (serviceMessagingInteractor4.canStop() && !MessagingService.this.subscriptions.b()) {
                                MessagingService.this.releaseResources();
                                MessagingService.this.stopSelf();
                            }
                        }
                    }, new k.e0.b() {
                        @Override
                        public final void call(Object o) {
                            // Errors that reach this final handler are only logged; the service
                            // keeps running.
                            Throwable error = (Throwable) o;
                            ILogger logger = MessagingService.this.getLogger();
                            k_2.a(error, "it");
                            LogUtils.log(logger, error, null, 2, null);
                        }
                    });
                }
            }
        }
        // 2 is Service.START_NOT_STICKY: if the process is killed, the system does not recreate
        // the service unless new start intents are pending.
        return 2;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        // When the user removes the app's task, the service releases and stops instead of going on
        // in the background.
        super.onTaskRemoved(intent);
        LogUtils.logCall(getLogger(), null, 1, null);
        releaseResources();
        stopSelf();
    }

    /**
     * Network receiver that turns every network state change into a connected or disconnected call
     * on the interactor.
     */
    private static final class InteractorNetworkReceiver extends NetworkBroadcastReceiver {
        private final f_2 logger;

        static final i_2[] $$delegatedProperties = {y.a(new t(y.a(InteractorNetworkReceiver.class), "logger", "getLogger()Lnet/evvotec/sipdata/utils/log/ILogger;"))};

        private final ServiceMessagingInteractor interactor;

        public InteractorNetworkReceiver(ServiceMessagingInteractor interactor, NetworkReceiverConfig networkReceiverConfig, Context context) {
            super(networkReceiverConfig);
            k_2.d(interactor, "interactor");
            k_2.d(networkReceiverConfig, "networkUtils");
            k_2.d(context, "context");
            this.interactor = interactor;
            this.logger = LazyLoggerProvider.lazyLogger(this, context, LogTarget.App.INSTANCE, LogCategory.Service.Messaging.Main.INSTANCE);
        }

        private final ILogger getLogger() {
            f_2 lazyLogger = this.logger;
            i_2 property = $$delegatedProperties[0];
            return (ILogger) lazyLogger.getValue();
        }

        @Override
        protected void onNetworkStateChanged(boolean connected, boolean changed, String reason) {
            LogUtils.log(getLogger(), "isConnectedForbiddenNetwork = " + isConnectedForbiddenNetwork() + ", hasSuitableNetwork = " + hasSuitableNetwork(), null, 2, null);
            if (isConnectedForbiddenNetwork() || hasSuitableNetwork()) {
                this.interactor.onNetworkConnected();
            } else {
                this.interactor.onNetworkDisconnected();
            }
        }
    }

    /**
     * Time-change receiver that logs each change and forwards it to the interactor.
     */
    private static final class InteractorTimeChangeReceiver extends TimeChangeBroadcastReceiver {
        private final f_2 logger;

        static final i_2[] $$delegatedProperties = {y.a(new t(y.a(InteractorTimeChangeReceiver.class), "logger", "getLogger()Lnet/evvotec/sipdata/utils/log/ILogger;"))};

        private final ServiceMessagingInteractor interactor;

        public InteractorTimeChangeReceiver(ServiceMessagingInteractor interactor, Context context) {
            k_2.d(interactor, "interactor");
            k_2.d(context, "context");
            this.interactor = interactor;
            this.logger = LazyLoggerProvider.lazyLogger(this, context, LogTarget.App.INSTANCE, LogCategory.Service.Messaging.Main.INSTANCE);
        }

        private final ILogger getLogger() {
            f_2 lazyLogger = this.logger;
            i_2 property = $$delegatedProperties[0];
            return (ILogger) lazyLogger.getValue();
        }

        @Override
        public void onTimeChanged() {
            LogUtils.logCall(getLogger(), null, 1, null);
            this.interactor.onTimeChanged();
        }
    }
}
