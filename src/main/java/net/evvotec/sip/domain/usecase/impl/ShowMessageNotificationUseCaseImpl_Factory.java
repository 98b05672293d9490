/*
 * Builds ShowMessageNotificationUseCaseImpl for Dagger. It keeps one Provider for each of the four
 * constructor dependencies. Each get() asks every provider for an instance and passes them in
 * constructor order: chat repository, contact repository, notifications repository, then content
 * factory. Whether those instances are shared or new depends on the providers themselves.
 */
package net.evvotec.sip.domain.usecase.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.domain.repository.messaging.IChatRepository;
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ShowMessageNotificationUseCaseImpl_Factory implements Factory<ShowMessageNotificationUseCaseImpl> {
    public final Provider<IChatRepository> chatRepositoryProvider;

    public final Provider<IContactRepository> contactRepositoryProvider;

    public final Provider<INotificationsRepository> notificationsRepositoryProvider;

    public final Provider<ShowMessageNotificationUseCaseImpl.NotificationContentFactory> notificationContentFactoryProvider;

    /**
     * The providers are stored, not resolved, so no dependency is fetched until get() runs.
     */
    public ShowMessageNotificationUseCaseImpl_Factory(Provider<IChatRepository> chatRepositoryProvider,
        Provider<IContactRepository> contactRepositoryProvider,
        Provider<INotificationsRepository> notificationsRepositoryProvider,
        Provider<ShowMessageNotificationUseCaseImpl.NotificationContentFactory> notificationContentFactoryProvider) {
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.notificationsRepositoryProvider = notificationsRepositoryProvider;
        this.notificationContentFactoryProvider = notificationContentFactoryProvider;
    }

    @Override
    public final ShowMessageNotificationUseCaseImpl get() {
        // Each call builds a new use case and keeps no reference to it, so this factory never
        // reuses an instance.
        return new ShowMessageNotificationUseCaseImpl(chatRepositoryProvider.get(), contactRepositoryProvider.get(),
            notificationsRepositoryProvider.get(), notificationContentFactoryProvider.get());
    }
}
