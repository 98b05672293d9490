/*
 * Sets the app up when the process starts and exposes shared objects through static members.
 * onCreate builds the dependency component and injects this object's fields from it. It then
 * publishes the component, logger, version name, account manager and audio stream manager in
 * static fields. Login state combines a stored account of one fixed type with the loggingOut flag.
 * requestLogout sets that flag and clears account, SIP, chat, settings and notification state.
 * WorkManager also takes its configuration from here, with a worker factory whose delegates draw
 * on the same component.
 */
package net.evvotec.sip;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.work.Configuration;

import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.FirebasePerformance;
import com.daldevo.devicedumper.DeviceDumper;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Arrays;

import net.evvotec.sip.analytics.IAnalytics;
import net.evvotec.sip.authentication.data.workers.delegate.IWorkerFactoryDelegate;
import net.evvotec.sip.di.application.AppComponent;
import net.evvotec.sip.di.application.ContextModule;
import net.evvotec.sip.di.application.DaggerAppComponent;
import net.evvotec.sip.di.application.RestApiModule;
import net.evvotec.sip.di.application.user.UserSessionManager;
import net.evvotec.sip.data.datasource.db.AppDatabase;
import net.evvotec.sip.data.datasource.storages.IGlobalStorage;
import net.evvotec.sip.domain.analytics.call.CallSoundAnalyticsHelper;
import net.evvotec.sip.domain.interactors.logger.ILoggerConfigInteractor;
import net.evvotec.sip.domain.repository.app.IAppStateRepository;
import net.evvotec.sip.domain.repository.crashlytics.ICrashlyticsRepository;
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository;
import net.evvotec.sip.domain.repository.notifications.INotificationChannelsRepository;
import net.evvotec.sip.domain.repository.settings.theme.IThemeInteractor;
import net.evvotec.sip.ui.fragments.CallFragment;
import net.evvotec.sip.utils.extensions.RxExtensions;
import net.evvotec.sip.utils.io.AudioStreamManager;
import net.evvotec.sip.utils.log.ILogWorkerObserver;
import net.evvotec.sip.utils.log.ILoggerProvider;
import net.evvotec.sip.utils.log.IUncaughtExceptionHandler;
import net.evvotec.sip.utils.log.PlatformLogger;
import net.evvotec.sip.workers.WorkerFactory;
import net.evvotec.sip.workers.delegates.AgentKeepAliveWorkerFactoryDelegate;
import net.evvotec.sip.workers.delegates.CountryCodeChangeProcessingWorkerFactoryDelegate;
import net.evvotec.sip.workers.delegates.FastReplyWorkerFactoryDelegate;
import net.evvotec.sip.workers.delegates.FcmRegistrationIntentFactoryDelegate;
import net.evvotec.sip.workers.delegates.GetBlockedPhoneNumbersWorkerFactoryDelegate;
import net.evvotec.sip.workers.delegates.LogsUploadWorkerFactoryDelegate;
import net.evvotec.sip.workers.delegates.RefreshSipConfigWorkerFactoryDelegate;
import net.evvotec.sip.workers.delegates.RefreshTokenWorkerFactoryDelegate;
import net.evvotec.sip.workers.delegates.ResendMessagesWorkerFactoryDelegate;
import net.evvotec.sip.workers.delegates.SendCallRatingWorkerFactoryDelegate;
import net.evvotec.sip.workers.delegates.SubscribePushTokenWorkerFactoryDelegate;
import net.evvotec.sipdata.utils.TextUtil;
import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

import sdk.pendo.io.Pendo;

public class CallScapeApp extends Application implements Configuration.Provider {
    /**
     * Set once in onCreate. Every static accessor below dereferences it, so calling one before
     * onCreate has built the component throws a NullPointerException.
     */
    public static AppComponent appComponent = null;

    /**
     * Null until onCreate creates it, which is why findAccount and requestLogout check it before
     * logging.
     */
    public static Logger appLogger = null;

    /**
     * Written only by requestLogout. While it is true, isLoggedIn reports false whatever account
     * is stored.
     */
    public static boolean loggingOut;

    /**
     * Filled in onCreate from the package info, or with the text Unknown when that lookup throws.
     * getVersionName returns it and is null before then.
     */
    public static String appVersion;

    /**
     * Static copy of the injected audioStreamManager. It is assigned right after injection so that
     * code without the Application instance can reach it.
     */
    public static AudioStreamManager appAudioStreamManager;

    /**
     * Assigned in onCreate and read by findAccount; it is null before that assignment.
     */
    public static AccountManager accountManager;
    /**
     * None of these fields is assigned in this class. onCreate reads them only after
     * appComponent.inject(this).
     */
    public IAnalytics analytics;
    public AudioStreamManager audioStreamManager;
    public IAppConfigRepository appConfigRepository;
    public IAppStateRepository appStateRepository;
    public ICrashlyticsRepository crashlyticsRepository;
    public DeviceDumper deviceDumper;
    /**
     * Created together with the Application so it can be handed to LoggerFactory before the
     * component exists. It is configured later, and only outside Robolectric.
     */
    public final PlatformLogger platformLogger = new PlatformLogger();
    public INotificationChannelsRepository notificationChannelsRepository;
    public ILoggerProvider loggerProvider;
    public ILoggerConfigInteractor loggerConfigInteractor;
    public ILogWorkerObserver logWorkerObserver;
    public IThemeInteractor themeInteractor;
    public IUncaughtExceptionHandler uncaughtExceptionHandler;

    // Holds the current call value and a saved copy of it; both are -1 until set.
    public static final CallFragment.ICurrentCallStorage currentCallStorage = new CallFragment.ICurrentCallStorage() {
        public int current = -1;
        public int saved = -1;

        // Copies current into saved. For example, setCurrent(3) then saveCurrent() leaves saved at
        // 3, and a later setCurrent(5) changes only current, so getSaved still returns 3.
        @Override
        public final void saveCurrent() {
            saved = current;
        }

        @Override
        public final void setCurrent(int value) {
            this.current = value;
        }

        @Override
        public final int getSaved() {
            return saved;
        }

        @Override
        public final int getCurrent() {
            return current;
        }
    };

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static IGlobalStorage globalStorage() {
        return appComponent.getGlobalStorage();
    }

    public static UserSessionManager getUserSessionManager() {
        return appComponent.getUserSessionManager();
    }

    public static Context getContext() {
        return appComponent.getContext();
    }

    public static String getVersionName() {
        return appVersion;
    }

    public static CallSoundAnalyticsHelper callSoundAnalyticsHelper() {
        return appComponent.getCallSoundAnalyticsHelper();
    }

    /**
     * Returns the first account of the fixed type, or null when there is none. It also returns
     * null when the platform denies access with a SecurityException, which is logged only if the
     * logger already exists. It needs accountManager from onCreate.
     */
    public static Account findAccount() {
        try {
            Account[] accountsByType = accountManager.getAccountsByType("net.intermedia.softphone");
            if (accountsByType.length > 0) {
                return accountsByType[0];
            }
            return null;
        } catch (SecurityException e) {
            Logger logger = appLogger;
            if (logger != null) {
                logger.error(e, null);
            }
            return null;
        }
    }

    public static boolean isLoggedIn() {
        // A pending logout request (loggingOut) reports logged out even while the account still exists, and the
        // account lookup is then skipped.
        return !loggingOut && findAccount() != null;
    }

    /**
     * Always logs the request and stores it in loggingOut. Teardown runs only for true, so passing
     * false just clears the flag and leaves all data in place.
     */
    public static void requestLogout(boolean requested) {
        Logger logger = appLogger;
        if (logger != null) {
            logger.warningWithMessage(null, "[logoutRequest:" + requested + "]", null);
        }
        loggingOut = requested;
        if (requested) {
            // The account is cleared and the SIP stack cleaned up before the push token and
            // session streams are started. The clearing steps that follow do not depend on how
            // those two streams end.
            appComponent.accountRepository().clearAccount();
            appComponent.sipManager().cleanup();
            RxExtensions.subscribeAndForget(appComponent.accountRepository().unregisterPushToken());
            RxExtensions.subscribeAndForget(appComponent.accountRepository().logoutSession());
            appComponent.accountRepository().clearCredentials();
            appComponent.accountRepository().clearUserData();
            appComponent.chatRepository().clearChats();
            appComponent.settingsRepository().reset();
            appComponent.notificationHelper().cancelAll();
        }
    }

    @Override // androidx.work.Configuration.Provider
    public final Configuration getWorkManagerConfiguration() {
        this.appConfigRepository.commitChanges();
        Configuration.Builder builder = new Configuration.Builder();
        // 4 is android.util.Log.INFO, so WorkManager messages below info level are not logged.
        builder.setMinimumLoggingLevel(4);
        AppComponent component = appComponent;
        builder.setWorkerFactory(new WorkerFactory(Arrays.asList(new IWorkerFactoryDelegate[]{new SubscribePushTokenWorkerFactoryDelegate(component.getUserSessionManager(), component.getGlobalStorage(), component.getPushTokenRepository()), new RefreshTokenWorkerFactoryDelegate(component.getUserSessionManager()), new RefreshSipConfigWorkerFactoryDelegate(component.getUserSessionManager()), new ResendMessagesWorkerFactoryDelegate(component.getUserSessionManager()), new FastReplyWorkerFactoryDelegate(component.getUserSessionManager()), new SendCallRatingWorkerFactoryDelegate(component.getUserSessionManager()), new FcmRegistrationIntentFactoryDelegate(component), new GetBlockedPhoneNumbersWorkerFactoryDelegate(component.getUserSessionManager()), new LogsUploadWorkerFactoryDelegate(component), new CountryCodeChangeProcessingWorkerFactoryDelegate(component.getUserSessionManager()), new AgentKeepAliveWorkerFactoryDelegate(component.getUserSessionManager())})));
        return builder.build();
    }

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        Pendo.setup(this, "YOUR_PENDO_APP_KEY", null, null);
        FirebaseApp.initializeApp(this);
        // LoggerFactory receives the platform logger before any logger is created here; appLogger
        // is only created further down.
        LoggerFactory.INSTANCE.initialize(getApplicationContext(), this.platformLogger);
        DaggerAppComponent.Builder builder = new DaggerAppComponent.Builder();
        // appComponent is stored before inject(this), so the static accessors already work when
        // the injected fields are used below.
        builder.contextModule = new ContextModule(this);
        builder.restApiModule = new RestApiModule();
        appComponent = builder.build();
        appComponent.inject(this);
        appAudioStreamManager = this.audioStreamManager;
        // Opening the Room database hands it to SoftphoneDbProvider, whose contract callers may run
        // before any user session exists.
        AppDatabase.Companion.getDatabase(this);
        this.notificationChannelsRepository.createChannels();
        // Created after LoggerFactory.initialize. The Rx error handler and every later log call in
        // onCreate rely on it being non-null.
        appLogger = LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.App.INSTANCE, AppFeature.Common.INSTANCE);
        // An error that a stream meets after its subscriber left (a chat looked up again as it is deleted while its
        // screen closes) reaches no one: it is logged. Any other error RxJava hands here still ends the app, as before.
        RxJavaPlugins.setErrorHandler(e -> {
            if (!(e instanceof UndeliverableException)) Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            else appLogger.error(e, null);
        });
        // Platform logging is not set up when running under Robolectric
        if (!TextUtil.areEqual(Build.FINGERPRINT, "robolectric")) {
            this.platformLogger.configure(this.loggerProvider, this.loggerConfigInteractor);
            this.logWorkerObserver.observe();
            this.uncaughtExceptionHandler.install();
        }
        appLogger.info("[CallScapeApp.onCreate]", null);
        appLogger.debug("[CallScapeApp.switchThemeToLastSync]", AppFeature.Theme.INSTANCE);
        this.themeInteractor.resetTheme();
        this.appStateRepository.register(this);
        // Only from here on do findAccount, and so isLoggedIn, have an AccountManager to query.
        accountManager = AccountManager.get(this);
        String versionName;
        try {
            // Any exception from the package lookup is logged and replaced by the text Unknown, so
            // startup goes on.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            appLogger.error(e, null);
            versionName = "Unknown";
        }
        appVersion = versionName;
        this.appConfigRepository.commitChanges();
        this.crashlyticsRepository.sendUnsentReports();
        this.analytics.initialize(this);
        this.appConfigRepository.commitChanges();
        if (!TextUtil.areEqual("pub", "pub")) {
            FirebasePerformance.getInstance().setPerformanceCollectionEnabled(false);
        }
        try {
            // The device dump is wrapped so that an exception from it is only logged under the
            // device feature and does not end onCreate.
            appLogger.verbose(this.deviceDumper.dump().toString(), AppFeature.User.Device.INSTANCE);
        } catch (Exception e) {
            appLogger.error(e, AppFeature.User.Device.INSTANCE);
        }
    }
}
