/*
 * Dagger module that hands out the Firebase messaging and installations objects through their
 * getInstance() calls, and builds one DI-level logger per module instance.
 */
package net.evvotec.sip.di.application;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;

import dagger.Module;
import dagger.Provides;

import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.AppSoftwareLevel;
import net.evvotec.sipdata.utils.log.Logger;
import net.evvotec.sipdata.utils.log.LoggerFactory;

/**
 * Module of the app-wide utilities; its factories hold the logic and log through this logger.
 */
@Module
public class UtilsModule {
    /**
     * Public so other code can log through this module's instance.
     */
    public final Logger logger = LoggerFactory.INSTANCE.createLogger(AppSoftwareLevel.DI.INSTANCE, AppFeature.Common.INSTANCE);

    @Provides
    public FirebaseMessaging provideFirebaseMessaging() {
        // Uses the default FirebaseApp, which must be initialized before this provider runs.
        return FirebaseMessaging.getInstance();
    }

    @Provides
    public FirebaseInstallations provideFirebaseInstallations() {
        return FirebaseInstallations.getInstance();
    }
}
