package net.evvotec.sip.service;

import h.w.b.a;

import net.evvotec.sip.CallScapeApp;
import net.evvotec.sip.di.application.AppComponent;
import net.evvotec.sip.di.application.BaseComponent;
import net.evvotec.sip.di.application.user.RegistrationState;
import net.evvotec.sip.di.application.user.ServiceComponentProvider;
import net.evvotec.sip.di.application.user.mediaservice.MediaServiceComponent;
import net.evvotec.sip.di.application.user.mediaservice.MediaServiceModule;

/**
 * Builds the media service component on each call. It returns null when the app component, the
 * registration state or the component provider is absent, or when the user is not registered.
 */
final class MediaServiceProvider extends h.w.c.l implements a {
    public static final MediaServiceProvider INSTANCE = new MediaServiceProvider();

    MediaServiceProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        RegistrationState registrationState;
        ServiceComponentProvider componentProvider;
        BaseComponent component = CallScapeApp.getAppComponent();
        MediaServiceComponent mediaServiceComponent = null;
        if (component != null) {
            registrationState = ((AppComponent) component).getRegistrationState();
        } else {
            registrationState = null;
        }
        if (registrationState != null && registrationState.isRegistered()
                && (componentProvider = registrationState.getComponentProvider()) != null) {
            // A new module is passed every time, so each call creates a separate component.
            mediaServiceComponent = componentProvider.createMediaServiceComponent(new MediaServiceModule());
        }
        return mediaServiceComponent;
    }
}
