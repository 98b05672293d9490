/*
 * Dagger factory that assembles a MessagingNotificationsProcessor from nine dependencies covering
 * chats, contacts, notifications, silent mode, features and message mapping. Each provider is
 * stored at construction and resolved only when get runs, and every get call creates a fresh
 * processor. The empty scope metadata means no caching is declared for this binding.
 */
package net.evvotec.sip.domain.interactors.fcm;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.model.messaging.mapper.DbMessageDataMapper;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.domain.repository.features.IFeaturesRepository;
import net.evvotec.sip.domain.repository.messaging.IChatMuteStatusRepository;
import net.evvotec.sip.domain.repository.messaging.IChatRepository;
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository;
import net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeRepository;
import net.evvotec.sip.domain.usecase.ShowMessageNotificationUseCase;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MessagingNotificationsProcessor_Factory implements Factory<MessagingNotificationsProcessor> {
    /**
     * Fields are sorted by name rather than by constructor position, so reading them top to bottom
     * does not show the argument order that get uses.
     */
    public final Provider<IChatMuteStatusRepository> chatMuteStatusRepositoryProvider;
    public final Provider<IChatRepository> chatRepositoryProvider;
    public final Provider<IContactRepository> contactRepositoryProvider;
    public final Provider<DbMessageDataMapper> dbMessageDataMapperProvider;
    public final Provider<IFeaturesRepository> featuresRepositoryProvider;
    public final Provider<INoUserFacingPushProcessingResultProvider> noUserFacingPushResultProvider;
    public final Provider<INotificationsRepository> notificationsRepositoryProvider;
    public final Provider<ShowMessageNotificationUseCase> showMessageNotificationUseCaseProvider;
    public final Provider<ISilentModeRepository> silentModeRepositoryProvider;

    /**
     * Eight parameters are dagger.internal.Provider and the last is a plain javax.inject.Provider;
     * both fit the javax.inject.Provider fields because the dagger type extends the javax one.
     */
    public MessagingNotificationsProcessor_Factory(dagger.internal.Provider<IChatRepository> chatRepositoryProvider, dagger.internal.Provider<IChatMuteStatusRepository> chatMuteStatusRepositoryProvider, dagger.internal.Provider<INotificationsRepository> notificationsRepositoryProvider, dagger.internal.Provider<ISilentModeRepository> silentModeRepositoryProvider, dagger.internal.Provider<IFeaturesRepository> featuresRepositoryProvider, dagger.internal.Provider<IContactRepository> contactRepositoryProvider, dagger.internal.Provider<DbMessageDataMapper> dbMessageDataMapperProvider, dagger.internal.Provider<ShowMessageNotificationUseCase> showMessageNotificationUseCaseProvider, Provider<INoUserFacingPushProcessingResultProvider> noUserFacingPushResultProvider) {
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.chatMuteStatusRepositoryProvider = chatMuteStatusRepositoryProvider;
        this.notificationsRepositoryProvider = notificationsRepositoryProvider;
        this.silentModeRepositoryProvider = silentModeRepositoryProvider;
        this.featuresRepositoryProvider = featuresRepositoryProvider;
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.dbMessageDataMapperProvider = dbMessageDataMapperProvider;
        this.showMessageNotificationUseCaseProvider = showMessageNotificationUseCaseProvider;
        // INoUserFacingPushProcessingResultProvider is used without an import, so it resolves from
        // this same package, where NoUserFacingPushProcessingResultProvider and its factory are
        // also declared.
        this.noUserFacingPushResultProvider = noUserFacingPushResultProvider;
    }

    @Override // javax.inject.Provider
    public final MessagingNotificationsProcessor get() {
        // Java evaluates these arguments left to right in the processor's constructor order;
        // adding or reordering a dependency means changing the constructor, the fields and this
        // call together.
        return new MessagingNotificationsProcessor(this.chatRepositoryProvider.get(), this.chatMuteStatusRepositoryProvider.get(), this.notificationsRepositoryProvider.get(), this.silentModeRepositoryProvider.get(), this.featuresRepositoryProvider.get(), this.contactRepositoryProvider.get(), this.dbMessageDataMapperProvider.get(), this.showMessageNotificationUseCaseProvider.get(), this.noUserFacingPushResultProvider.get());
    }
}
