package net.evvotec.sip.service;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.media.MediaBrowserServiceCompat;

import h.w.c.t;
import h.w.c.y;

import java.util.List;

import net.evvotec.sip.di.application.user.mediaservice.MediaServiceComponent;
import net.evvotec.sip.logic.interactors.media.MediaBrowserInteractor;

/**
 * Media browser service that forwards browsing calls to the interactor. Every callback is guarded
 * by isComponentAvailable, so a user who is not registered gets no injection, no session token and
 * no browse root.
 */
public class MediaBrowserServiceImpl extends MediaBrowserServiceCompat implements MediaBrowserInteractor.Callback {
    /**
     * MediaServiceProvider yields null unless an app component exists, the user is registered and
     * a component provider is present.
     */
    private final h.f_2 userComponentDelegate = h.a.a(MediaServiceProvider.INSTANCE);

    public MediaBrowserInteractor interactor;

    /**
     * Callers must check this before touching interactor, which is injected only when the
     * component exists.
     */
    private final boolean isComponentAvailable() {
        return (MediaServiceComponent) userComponentDelegate.getValue() != null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (isComponentAvailable()) {
            MediaServiceComponent userComponent = (MediaServiceComponent) userComponentDelegate.getValue();
            if (userComponent != null) {
                userComponent.inject(this);
            }
            // After injection the interactor must be set. A null one ends in a
            // NullPointerException from throw null.
            MediaBrowserInteractor current = this.interactor;
            if (current != null) {
                // Attaching registers this service as the callback, so the interactor's
                // foreground, stop and root-change requests reach it.
                current.attach(this);
                MediaBrowserInteractor tokenSource = this.interactor;
                if (tokenSource != null) {
                    MediaSessionCompat.Token token = tokenSource.getSessionToken();
                    // A null token leaves the session token unset.
                    if (token != null) {
                        setSessionToken(token);
                        return;
                    }
                    return;
                }
                h.w.c.k_2.b("interactor");
                throw null;
            }
            h.w.c.k_2.b("interactor");
            throw null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is the same guard as in onCreate, so the interactor is only released when it could
        // have been injected there.
        if (isComponentAvailable()) {
            MediaBrowserInteractor current = this.interactor;
            if (current != null) {
                current.onDestroy();
            } else {
                h.w.c.k_2.b("interactor");
                throw null;
            }
        }
    }

    @Override
    public MediaBrowserServiceCompat.BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        h.w.c.k_2.d(clientPackageName, "clientPackageName");
        // Returning a null root refuses the connecting client.
        if (!isComponentAvailable()) {
            return null;
        }
        MediaBrowserInteractor current = this.interactor;
        if (current != null) {
            return current.getRoot(clientPackageName, clientUid, rootHints);
        }
        h.w.c.k_2.b("interactor");
        throw null;
    }

    @Override
    public void onLoadChildren(String parentId, MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {
        h.w.c.k_2.d(parentId, "parentId");
        h.w.c.k_2.d(result, "result");
        if (isComponentAvailable()) {
            MediaBrowserInteractor current = this.interactor;
            if (current != null) {
                current.loadChildren(parentId, result);
            } else {
                h.w.c.k_2.b("interactor");
                throw null;
            }
        }
    }

    @Override
    public void onRootChanged(String rootId) {
        h.w.c.k_2.d(rootId, "rootId");
        // Clients subscribed to rootId are told to reload its children.
        notifyChildrenChanged(rootId);
    }

    @Override
    public void startForegroundNotification(int id, Notification notification) {
        h.w.c.k_2.d(notification, "notification");
        startForeground(id, notification);
    }

    @Override
    public void stopForegroundService(boolean removeNotification) {
        // The service is stopped only when the notification is removed as well. Otherwise it
        // leaves the foreground but keeps running.
        stopForeground(removeNotification);
        if (removeNotification) {
            stopSelf();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    static final h.b0.i_2[] propertyRefs;

    static {
        h.b0.i_2[] refs = new h.b0.i_2[1];
        t userComponentRef = new t(y.a(MediaBrowserServiceImpl.class), "userComponent",
                "getUserComponent()Lnet/evvotec/sip/di/application/user/mediaservice/MediaServiceComponent;");
        y.a(userComponentRef);
        refs[0] = userComponentRef;
        propertyRefs = refs;
    }
}
