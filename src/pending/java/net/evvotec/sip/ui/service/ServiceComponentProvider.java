package net.evvotec.sip.ui.service;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import net.evvotec.sip.CallScapeApp;
import net.evvotec.sip.di.application.AppComponent;
import net.evvotec.sip.di.application.AppComponentHolder;
import net.evvotec.sip.di.application.user.RegistrationState;
import net.evvotec.sip.di.application.user.UserComponent;
import net.evvotec.sip.di.application.user.messagingservice.MessagingServiceComponent;
import net.evvotec.sip.di.application.user.messagingservice.MessagingServiceModule;

// Lazily builds the messaging service component once a user component is available.
final class ServiceComponentProvider extends Lambda implements Function0 {
    public static final ServiceComponentProvider INSTANCE = new ServiceComponentProvider();

    ServiceComponentProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        RegistrationState registrationState;
        // Any missing link returns null instead of throwing: no holder, no registration state, not
        // registered, or no user component.
        AppComponentHolder appComponentHolder = CallScapeApp.getAppComponentHolder();
        MessagingServiceComponent messagingServiceComponent = null;
        if (appComponentHolder != null) {
            // The holder is cast directly to AppComponent, so it must implement that interface.
            registrationState = ((AppComponent) appComponentHolder).getRegistrationState();
        } else {
            registrationState = null;
        }
        if (registrationState != null && registrationState.isRegistered()) {
            UserComponent userComponent = registrationState.getUserComponent();
            if (userComponent != null) {
                // Each call builds a new MessagingServiceModule and subcomponent. Wrapping the
                // call in Lazy, as ChooserTargetServiceImpl does, limits it to one build per
                // delegate.
                messagingServiceComponent = userComponent.plus(new MessagingServiceModule());
            }
        }
        return messagingServiceComponent;
    }
}
