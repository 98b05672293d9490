/*
 * Runs push-token registration and unregistration as queued JobIntentService work. The two static
 * start methods each enqueue an intent, with action ACTION_REGISTER or ACTION_UNREGISTER, under
 * one shared job id, and onHandleWork branches on that action. Unregistration deletes the Firebase
 * token and installation and clears the stored token state. Registration schedules one-time and
 * periodic SubscribePushTokenWorker jobs when the registration state reports registered and Google
 * Play services is available. The service component fills in the dependencies when the service is
 * constructed.
 */
package net.evvotec.sip.gcm;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;
import androidx.work.WorkManager;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.jvm.internal.Intrinsics;

import net.evvotec.sip.CallScapeApp;
import net.evvotec.sip.core.push.token.model.PushToken;
import net.evvotec.sip.data.storage.prefs.PushPreferences;
import net.evvotec.sip.di.component.AppComponent;
import net.evvotec.sip.di.component.service.RegistrationState;
import net.evvotec.sip.di.component.service.ServiceComponent;
import net.evvotec.sipdata.utils.StringUtils;
import net.evvotec.sipdata.utils.log.LogListener;
import net.evvotec.sipdata.utils.log.LogTarget;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory2;

public class RegistrationIntentService extends JobIntentService {
    /**
     * JobIntentService needs the same job id for every enqueue of one service class. Hashing the
     * canonical class name gives a fixed id, which both start methods share.
     */
    private static final int jobId = RegistrationIntentService.class.getCanonicalName().hashCode();
    private final Logger logger;
    GoogleApiAvailability googleApiAvailability;

    RegistrationState registrationStatus;

    PushPreferences pushPreferences;

    PushToken pushToken;

    WorkManager workManager;


    public RegistrationIntentService() {
        super();
        // Dependencies are injected only when the service component is available
        ServiceComponent serviceComponent = ((AppComponent) CallScapeApp.getComponent()).getComponentProvider().getServiceComponent();
        // If there is no service component, injection is skipped and every injected field stays
        // null.
        if (serviceComponent != null) {
            serviceComponent.inject(this);
        }
        logger = LoggerFactory2.INSTANCE.getLogger(LogTarget.Push.INSTANCE, LogListener.Module.PushRegistration.INSTANCE);
    }

    public static void startRegistration(Context context) {
        // Registration is enqueued only when push is enabled in the app settings. Unregistration
        // below has no such check, so it still runs after push has been switched off.
        if (context != null && ((AppComponent) CallScapeApp.getComponent()).getAppSettings().isPushEnabled()) {
            Intent intent = new Intent(context, RegistrationIntentService.class);
            intent.setAction("ACTION_REGISTER");
            JobIntentService.enqueueWork(context, RegistrationIntentService.class, jobId, intent);
        }
    }

    public static void startUnregistration(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, RegistrationIntentService.class);
            intent.setAction("ACTION_UNREGISTER");
            JobIntentService.enqueueWork(context, RegistrationIntentService.class, jobId, intent);
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        this.logger.setListener((LogListener) null);
        // Any action other than ACTION_UNREGISTER, including ACTION_REGISTER, takes the
        // registration branch.
        if (StringUtils.equals((CharSequence) intent.getAction(), (CharSequence) "ACTION_UNREGISTER")) {
            try {
                // deleteToken and delete return Firebase tasks that are not awaited here. Only
                // exceptions thrown while starting them reach the catch below.
                FirebaseMessaging.getInstance().deleteToken();
                FirebaseInstallations.getInstance().delete();
                SubscribePushTokenWorker.cancelOneTimeWork(this.workManager);
                WorkManager manager = this.workManager;
                Intrinsics.checkNotNullParameter(manager, "workManager");
                manager.a("periodicSendPushTokenWorker");
                // The stored token and the registered flag are reset only after every earlier step
                // succeeds. If any step throws, the error is logged and these preferences keep
                // their old values.
                this.pushPreferences.setToken(null);
                this.pushPreferences.setTokenRegistered(false);
                this.logger.info("Token deleted", null);
            } catch (Exception e) {
                this.logger.error(e, "Failed to complete token delete", null);
            }
        } else {
            RegistrationState registrationState = this.registrationStatus;
            // A null or unregistered state skips this branch entirely, so nothing is scheduled or
            // cancelled.
            if (registrationState != null && registrationState.isRegistered()) {
                Context applicationContext = getApplicationContext();
                // A result of 0 is ConnectionResult.SUCCESS, which means Play services is usable
                // on this device.
                if (this.googleApiAvailability.isGooglePlayServicesAvailable(applicationContext) == 0) {
                    WorkManager manager = this.workManager;
                    SubscribePushTokenWorker.Companion.enqueueOneTimeWork(manager);
                    WorkManager periodicManager = this.workManager;
                    PushToken token = this.pushToken;
                    // The one-time job is enqueued before the periodic one, and the periodic one
                    // also receives the injected push token.
                    SubscribePushTokenWorker.Companion.enqueuePeriodicWork(periodicManager, token, androidx.work.f_2.KEEP);
                } else {
                    this.logger.info("Google services is not available.", null);
                    // The same worker calls as in unregistration are made here. However, the
                    // Firebase data and the stored token and flag are left in place.
                    SubscribePushTokenWorker.cancelOneTimeWork(this.workManager);
                    WorkManager manager = this.workManager;
                    Intrinsics.checkNotNullParameter(manager, "workManager");
                    manager.a("periodicSendPushTokenWorker");
                }
            }
        }
    }
}
