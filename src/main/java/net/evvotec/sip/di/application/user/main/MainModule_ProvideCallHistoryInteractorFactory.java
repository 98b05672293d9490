/*
 * Supplies an ICallHistoryInteractor to the dependency graph by holding seven dependency
 * providers. On each get(), it resolves all of them and constructs a new CallHistoryInteractor.
 * The fetch order matches the constructor argument order one for one, so the list of locals can be
 * read as the constructor's parameter list.
 */
package net.evvotec.sip.di.application.user.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.main.CallHistoryInteractor;
import net.evvotec.sip.domain.interactors.main.ICallHistoryInteractor;
import net.evvotec.sip.domain.model.contact.IPhoneParser;
import net.evvotec.sip.domain.repository.call.ICallHistoryRepository;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository;
import net.evvotec.sip.domain.repository.features.IFeaturesRepository;
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository;
import net.evvotec.sip.domain.usecase.ObservePresenceUseCase;

/**
 * No instance is cached between get() calls, and each call constructs a distinct
 * CallHistoryInteractor. Sharing one across screens depends on how the graph wraps this factory.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MainModule_ProvideCallHistoryInteractorFactory implements Factory<ICallHistoryInteractor> {

    public final MainModule mainModule;

    /**
     * The providers are only dereferenced in get(). Null values pass through the constructor
     * unchecked and fail later with a NullPointerException.
     */
    public final Provider<ICallHistoryRepository> callHistoryRepositoryProvider;

    public final Provider<IContactRepository> contactRepositoryProvider;

    public final Provider<ObservePresenceUseCase> observePresenceUseCaseProvider;

    public final Provider<IAppConfigRepository> appConfigRepositoryProvider;

    public final Provider<INotificationsRepository> notificationsRepositoryProvider;

    public final Provider<IPhoneParser> phoneParserProvider;

    public final Provider<IFeaturesRepository> featuresRepositoryProvider;

    /**
     * Accepts dagger.internal.Provider arguments and stores them as javax.inject.Provider, relying
     * on the subtype relation; nothing is resolved at construction time.
     */
    public MainModule_ProvideCallHistoryInteractorFactory(MainModule mainModule,
            dagger.internal.Provider<ICallHistoryRepository> callHistoryRepositoryProvider,
            dagger.internal.Provider<IContactRepository> contactRepositoryProvider,
            dagger.internal.Provider<ObservePresenceUseCase> observePresenceUseCaseProvider,
            dagger.internal.Provider<IAppConfigRepository> appConfigRepositoryProvider,
            dagger.internal.Provider<INotificationsRepository> notificationsRepositoryProvider,
            dagger.internal.Provider<IPhoneParser> phoneParserProvider,
            dagger.internal.Provider<IFeaturesRepository> featuresRepositoryProvider) {
        this.mainModule = mainModule;
        this.callHistoryRepositoryProvider = callHistoryRepositoryProvider;
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.observePresenceUseCaseProvider = observePresenceUseCaseProvider;
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
        this.notificationsRepositoryProvider = notificationsRepositoryProvider;
        this.phoneParserProvider = phoneParserProvider;
        this.featuresRepositoryProvider = featuresRepositoryProvider;
    }

    @Override
    public final ICallHistoryInteractor get() {
        // If any provider throws, the exception propagates out of get() and no interactor is
        // produced. Dependencies resolved earlier in the same call are simply discarded with the
        // locals.
        ICallHistoryRepository callHistoryRepository = callHistoryRepositoryProvider.get();
        IContactRepository contactRepository = contactRepositoryProvider.get();
        ObservePresenceUseCase observePresenceUseCase = observePresenceUseCaseProvider.get();
        IAppConfigRepository appConfigRepository = appConfigRepositoryProvider.get();
        INotificationsRepository notificationsRepository = notificationsRepositoryProvider.get();
        IPhoneParser phoneParser = phoneParserProvider.get();
        IFeaturesRepository featuresRepository = featuresRepositoryProvider.get();
        // Argument order must track the CallHistoryInteractor constructor. Adding a dependency
        // means a new field, constructor parameter, fetch line and argument here, all in matching
        // positions.
        return new CallHistoryInteractor(callHistoryRepository, contactRepository, observePresenceUseCase,
                appConfigRepository, notificationsRepository, phoneParser, featuresRepository);
    }
}
