/*
 * Dagger factory that builds an IncomingCallNotificationProcessor from five injected dependencies.
 * The constructor only stores one provider per dependency. Each get call resolves all five in the
 * order the processor's constructor expects and returns a new processor, so the factory itself
 * caches nothing.
 */
package net.evvotec.sip.domain.interactors.fcm;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.call.ISoftphoneController;
import net.evvotec.sip.domain.repository.app.IAppStateRepository;
import net.evvotec.sip.domain.repository.notifications.INotificationManager;
import net.evvotec.sip.utils.permissions.PermissionsManager;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class IncomingCallNotificationProcessor_Factory implements Factory<IncomingCallNotificationProcessor> {
    /**
     * Fields are declared in alphabetical order, unlike the constructor parameters; only the order
     * of arguments inside get has to match the processor's constructor.
     */
    public final Provider<IAppStateRepository> appStateRepositoryProvider;
    public final Provider<Context> contextProvider;
    public final Provider<INotificationManager> notificationManagerProvider;
    public final Provider<PermissionsManager> permissionsManagerProvider;
    public final Provider<ISoftphoneController> softphoneControllerProvider;

    /**
     * Takes dagger.internal.Provider arguments and stores them in javax.inject.Provider fields,
     * which compiles because the former type extends the latter.
     */
    public IncomingCallNotificationProcessor_Factory(dagger.internal.Provider<Context> contextProvider, dagger.internal.Provider<ISoftphoneController> softphoneControllerProvider, dagger.internal.Provider<IAppStateRepository> appStateRepositoryProvider, dagger.internal.Provider<INotificationManager> notificationManagerProvider, dagger.internal.Provider<PermissionsManager> permissionsManagerProvider) {
        this.contextProvider = contextProvider;
        this.softphoneControllerProvider = softphoneControllerProvider;
        this.appStateRepositoryProvider = appStateRepositoryProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.permissionsManagerProvider = permissionsManagerProvider;
    }

    @Override // javax.inject.Provider
    public final IncomingCallNotificationProcessor get() {
        // Whether the same Context or controller instance is shared across calls depends on each
        // provider's own binding, not on this factory.
        return new IncomingCallNotificationProcessor(this.contextProvider.get(), this.softphoneControllerProvider.get(), this.appStateRepositoryProvider.get(), this.notificationManagerProvider.get(), this.permissionsManagerProvider.get());
    }
}
