/*
 * Zero-argument function that builds a MessagingServiceComponent as a subcomponent of the current
 * user's component. It returns null when the app component, its session manager, a valid session
 * or the user component is missing. One shared instance is handed to Kotlin's lazy, so it runs at
 * most once for each lazy that holds it.
 */
package net.evvotec.sip.ui.service;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import net.evvotec.sip.CallScapeApp;
import net.evvotec.sip.di.application.AppComponent;
import net.evvotec.sip.di.application.user.UserComponent;
import net.evvotec.sip.di.application.user.UserSessionManager;
import net.evvotec.sip.di.application.user.messagingservice.MessagingServiceComponent;
import net.evvotec.sip.di.application.user.messagingservice.MessagingServiceModule;

// Lazily builds the messaging service component once a user component is available.
final class ServiceComponentProvider extends Lambda implements Function0 {
    public static final ServiceComponentProvider INSTANCE = new ServiceComponentProvider();

    ServiceComponentProvider() {
        // The 0 passed to Lambda is the function's arity, matching Function0.
        super(0);
    }

    @Override
    public Object invoke() {
        UserSessionManager registrationState;
        AppComponent appComponentHolder = CallScapeApp.getAppComponent();
        MessagingServiceComponent messagingServiceComponent = null;
        if (appComponentHolder != null) {
            registrationState = appComponentHolder.getUserSessionManager();
        } else {
            registrationState = null;
        }
        // checkSession must pass before the user component is read; otherwise the result stays
        // null and callers treat messaging as unavailable.
        if (registrationState != null && registrationState.checkSession()) {
            UserComponent userComponent = registrationState.getUserComponent();
            if (userComponent != null) {
                // Each call creates a new subcomponent with a fresh MessagingServiceModule;
                // caching is left to the lazy that invokes this.
                messagingServiceComponent = userComponent.plus(new MessagingServiceModule());
            }
        }
        return messagingServiceComponent;
    }
}
