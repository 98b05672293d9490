/*
 * Supplies the value for MediaBrowserServiceImpl's lazy userComponent delegate, through one shared
 * INSTANCE. It walks from the app component to the user session manager to the user component, and
 * builds a MediaServiceComponent only when every step succeeds.
 */
package net.evvotec.sip.service;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import net.evvotec.sip.CallScapeApp;
import net.evvotec.sip.di.application.AppComponent;
import net.evvotec.sip.di.application.user.UserComponent;
import net.evvotec.sip.di.application.user.UserSessionManager;
import net.evvotec.sip.di.application.user.mediaservice.MediaServiceComponent;
import net.evvotec.sip.di.application.user.mediaservice.MediaServiceModule;

final class MediaServiceProvider extends Lambda implements Function0 {
    public static final MediaServiceProvider INSTANCE = new MediaServiceProvider();

    MediaServiceProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        UserSessionManager registrationState;
        UserComponent componentProvider;
        AppComponent component = CallScapeApp.getAppComponent();
        MediaServiceComponent mediaServiceComponent = null;
        if (component != null) {
            registrationState = component.getUserSessionManager();
        } else {
            registrationState = null;
        }
        // Returns null when the app component is missing, when checkSession fails, or when there
        // is no user component. checkSession is evaluated before getUserComponent is called.
        if (registrationState != null && registrationState.checkSession()
                && (componentProvider = registrationState.getUserComponent()) != null) {
            // Each invocation builds a new component with a fresh MediaServiceModule. The lazy
            // caller keeps one per service.
            mediaServiceComponent = componentProvider.createMediaServiceComponent(new MediaServiceModule());
        }
        return mediaServiceComponent;
    }
}
