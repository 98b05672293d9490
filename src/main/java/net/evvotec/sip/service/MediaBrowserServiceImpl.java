/*
 * Serves a media-browser service whose root lookup, child loading and session token all come from
 * an injected MediaBrowserInteractor, and which receives that interactor's callbacks in return.
 * The user-scoped MediaServiceComponent is resolved lazily through MediaServiceProvider. When it
 * is null, meaning there is no usable user session, each lifecycle hook does nothing and onGetRoot
 * returns null. onCreate must run first: it injects and attaches the interactor and publishes its
 * session token. The later hooks only read the interactor that onCreate injected.
 */
package net.evvotec.sip.service;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.media.MediaBrowserServiceCompat;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import net.evvotec.sip.di.application.user.mediaservice.MediaServiceComponent;
import net.evvotec.sip.logic.interactors.media.MediaBrowserInteractor;

public class MediaBrowserServiceImpl extends MediaBrowserServiceCompat implements MediaBrowserInteractor.Callback {
    /**
     * Kotlin's lazy runs MediaServiceProvider once per service instance and caches the result,
     * including a null result. So availability is fixed for the life of the service, and a session
     * that starts later is not seen.
     */
    private final Lazy userComponentDelegate = LazyKt.lazy(MediaServiceProvider.INSTANCE);

    /**
     * Assigned by userComponent.inject(this) in onCreate. Every hook that finds the component
     * available but this field still null throws an uninitialized-property exception for
     * "interactor".
     */
    public MediaBrowserInteractor interactor;

    /**
     * Reading the value forces the lazy delegate on first use, so whichever hook runs first
     * decides availability.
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
            MediaBrowserInteractor current = this.interactor;
            if (current != null) {
                // The interactor is attached before its session token is read. If the token is
                // null, none is set and onCreate returns normally.
                current.attach(this);
                MediaBrowserInteractor tokenSource = this.interactor;
                if (tokenSource != null) {
                    MediaSessionCompat.Token token = tokenSource.getSessionToken();
                    if (token != null) {
                        // MediaBrowserServiceCompat accepts a session token only once. Setting it
                        // solely from onCreate keeps to that rule.
                        setSessionToken(token);
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("interactor");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("interactor");
            throw null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The same cached component is consulted here, so teardown runs only when onCreate did the
        // injection.
        if (isComponentAvailable()) {
            MediaBrowserInteractor current = this.interactor;
            if (current != null) {
                current.onDestroy();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("interactor");
                throw null;
            }
        }
    }

    @Override
    public MediaBrowserServiceCompat.BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        Intrinsics.checkNotNullParameter(clientPackageName, "clientPackageName");
        // A null BrowserRoot makes the framework refuse the client's connection. Without a user
        // session, no client can browse.
        if (!isComponentAvailable()) {
            return null;
        }
        MediaBrowserInteractor current = this.interactor;
        if (current != null) {
            return current.getRoot(clientPackageName, clientUid, rootHints);
        }
        Intrinsics.throwUninitializedPropertyAccessException("interactor");
        throw null;
    }

    @Override
    public void onLoadChildren(String parentId, MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result) {
        Intrinsics.checkNotNullParameter(parentId, "parentId");
        Intrinsics.checkNotNullParameter(result, "result");
        if (isComponentAvailable()) {
            MediaBrowserInteractor current = this.interactor;
            if (current != null) {
                // The interactor receives the Result object itself and is the one that delivers
                // the children for parentId.
                current.loadChildren(parentId, result);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("interactor");
                throw null;
            }
        }
    }

    @Override
    public void onRootChanged(String rootId) {
        Intrinsics.checkNotNullParameter(rootId, "rootId");
        // Tells subscribed clients that the children under rootId changed. They then re-query
        // through onLoadChildren.
        notifyChildrenChanged(rootId);
    }

    @Override
    public void startForegroundNotification(int id, Notification notification) {
        Intrinsics.checkNotNullParameter(notification, "notification");
        startForeground(id, notification);
    }

    @Override
    public void stopForegroundService(boolean removeNotification) {
        // With true, the notification is removed and stopSelf ends the service. With false, the
        // notification stays and the service keeps running in the background.
        stopForeground(removeNotification);
        if (removeNotification) {
            stopSelf();
        }
    }

    @Override
    public Context getContext() {
        // The service itself is the Context handed to the interactor.
        return this;
    }

    /**
     * Holds a single Kotlin reflection reference describing the lazily delegated userComponent
     * property, registered in the static block below.
     */
    static final KProperty[] propertyRefs;

    static {
        KProperty[] refs = new KProperty[1];
        PropertyReference1Impl userComponentRef = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MediaBrowserServiceImpl.class), "userComponent",
                "getUserComponent()Lnet/evvotec/sip/di/application/user/mediaservice/MediaServiceComponent;");
        Reflection.property1(userComponentRef);
        refs[0] = userComponentRef;
        propertyRefs = refs;
    }
}
