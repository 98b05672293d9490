/*
 * Builds a contact-card interactor on demand for the dependency graph. The constructor only stores
 * a module reference and fourteen providers, and nothing is resolved until get() runs. Each get()
 * call asks every provider for its value in declaration order, then passes all fourteen into a new
 * ContactCardInteractor. Every call therefore yields a fresh interactor, while the dependencies
 * themselves are whatever each provider hands back. The fields are public and final, so the set of
 * providers is fixed once the factory exists.
 */
package net.evvotec.sip.di.application.user.contact;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig;
import net.evvotec.sip.domain.interactors.call.IConnectionStateService;
import net.evvotec.sip.domain.interactors.contactcard.ContactCardInteractor;
import net.evvotec.sip.domain.interactors.contactcard.IContactCardInteractor;
import net.evvotec.sip.domain.model.contact.IPhoneParser;
import net.evvotec.sip.domain.repository.auth.IAccountInfoRepository;
import net.evvotec.sip.domain.repository.block.IBlockedNumberRepository;
import net.evvotec.sip.domain.repository.call.ICallHistoryRepository;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.domain.repository.device.INetworkRepository;
import net.evvotec.sip.domain.repository.features.IFeaturesRepository;
import net.evvotec.sip.domain.repository.settings.IUserAvatarRepository;
import net.evvotec.sip.domain.usecase.CreateSmsJidUseCase;
import net.evvotec.sip.domain.usecase.GetUserMessagingStateUseCase;
import net.evvotec.sip.domain.usecase.ObservePresenceUseCase;
import net.evvotec.sip.domain.usecase.UpdatePPNUseCase;

/**
 * Implements Dagger's Factory so the graph can call get() whenever an IContactCardInteractor is
 * required. get() keeps no cached instance, so any reuse of one interactor has to come from
 * whatever wraps this factory in the graph.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ContactModule_ProvideContactCardInteractorFactory implements Factory<IContactCardInteractor> {

    public final ContactModule contactModule;

    /**
     * Every Provider field is dereferenced only inside get(). A null passed to the constructor is
     * accepted silently and surfaces as a NullPointerException on the first get() call, not when
     * the graph is wired.
     */
    public final Provider<IContactRepository> contactRepositoryProvider;

    public final Provider<IUserAvatarRepository> userAvatarRepositoryProvider;

    public final Provider<ICallHistoryRepository> callHistoryRepositoryProvider;

    public final Provider<IAccountInfoRepository> accountInfoRepositoryProvider;

    public final Provider<ObservePresenceUseCase> observePresenceUseCaseProvider;

    public final Provider<UpdatePPNUseCase> updatePpnUseCaseProvider;

    public final Provider<GetUserMessagingStateUseCase> getUserMessagingStateUseCaseProvider;

    public final Provider<IBlockedNumberRepository> blockedNumberRepositoryProvider;

    public final Provider<IPhoneParser> phoneParserProvider;

    public final Provider<IRemoteConfig> remoteConfigProvider;

    public final Provider<INetworkRepository> networkRepositoryProvider;

    public final Provider<IConnectionStateService> connectionStateServiceProvider;

    public final Provider<IFeaturesRepository> featuresRepositoryProvider;

    public final Provider<CreateSmsJidUseCase> createSmsJidUseCaseProvider;

    /**
     * Parameters are declared as dagger.internal.Provider but stored into javax.inject.Provider
     * fields, which compiles only because the former is a subtype of the latter; callers must pass
     * Dagger's provider type. The constructor performs no checks and resolves nothing, so building
     * the factory is cheap and cannot fail on a dependency.
     */
    public ContactModule_ProvideContactCardInteractorFactory(ContactModule contactModule,
            dagger.internal.Provider<IContactRepository> contactRepositoryProvider,
            dagger.internal.Provider<IUserAvatarRepository> userAvatarRepositoryProvider,
            dagger.internal.Provider<ICallHistoryRepository> callHistoryRepositoryProvider,
            dagger.internal.Provider<IAccountInfoRepository> accountInfoRepositoryProvider,
            dagger.internal.Provider<ObservePresenceUseCase> observePresenceUseCaseProvider,
            dagger.internal.Provider<UpdatePPNUseCase> updatePpnUseCaseProvider,
            dagger.internal.Provider<GetUserMessagingStateUseCase> getUserMessagingStateUseCaseProvider,
            dagger.internal.Provider<IBlockedNumberRepository> blockedNumberRepositoryProvider,
            dagger.internal.Provider<IPhoneParser> phoneParserProvider,
            dagger.internal.Provider<IRemoteConfig> remoteConfigProvider,
            dagger.internal.Provider<INetworkRepository> networkRepositoryProvider,
            dagger.internal.Provider<IConnectionStateService> connectionStateServiceProvider,
            dagger.internal.Provider<IFeaturesRepository> featuresRepositoryProvider,
            dagger.internal.Provider<CreateSmsJidUseCase> createSmsJidUseCaseProvider) {
        this.contactModule = contactModule;
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.userAvatarRepositoryProvider = userAvatarRepositoryProvider;
        this.callHistoryRepositoryProvider = callHistoryRepositoryProvider;
        this.accountInfoRepositoryProvider = accountInfoRepositoryProvider;
        this.observePresenceUseCaseProvider = observePresenceUseCaseProvider;
        this.updatePpnUseCaseProvider = updatePpnUseCaseProvider;
        this.getUserMessagingStateUseCaseProvider = getUserMessagingStateUseCaseProvider;
        this.blockedNumberRepositoryProvider = blockedNumberRepositoryProvider;
        this.phoneParserProvider = phoneParserProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.networkRepositoryProvider = networkRepositoryProvider;
        this.connectionStateServiceProvider = connectionStateServiceProvider;
        this.featuresRepositoryProvider = featuresRepositoryProvider;
        this.createSmsJidUseCaseProvider = createSmsJidUseCaseProvider;
    }

    @Override
    public final IContactCardInteractor get() {
        // Dependencies are fetched one by one in field order. If any provider throws, the
        // exception leaves get() and no interactor is built, though providers already called may
        // have done their own work.
        IContactRepository contactRepository = contactRepositoryProvider.get();
        IUserAvatarRepository userAvatarRepository = userAvatarRepositoryProvider.get();
        ICallHistoryRepository callHistoryRepository = callHistoryRepositoryProvider.get();
        IAccountInfoRepository accountInfoRepository = accountInfoRepositoryProvider.get();
        ObservePresenceUseCase observePresenceUseCase = observePresenceUseCaseProvider.get();
        UpdatePPNUseCase updatePPNUseCase = updatePpnUseCaseProvider.get();
        GetUserMessagingStateUseCase getUserMessagingStateUseCase = getUserMessagingStateUseCaseProvider.get();
        IBlockedNumberRepository blockedNumberRepository = blockedNumberRepositoryProvider.get();
        IPhoneParser phoneParser = phoneParserProvider.get();
        IRemoteConfig remoteConfig = remoteConfigProvider.get();
        INetworkRepository networkRepository = networkRepositoryProvider.get();
        IConnectionStateService connectionStateService = connectionStateServiceProvider.get();
        IFeaturesRepository featuresRepository = featuresRepositoryProvider.get();
        CreateSmsJidUseCase createSmsJidUseCase = createSmsJidUseCaseProvider.get();
        // Arguments follow the ContactCardInteractor constructor's order, not the fetch order
        // above. For example, remoteConfig is fetched tenth but passed first, and
        // contactRepository is fetched first but passed seventh. When adding or reordering a
        // dependency, match the constructor signature here rather than the field list.
        return new ContactCardInteractor(remoteConfig, connectionStateService, phoneParser, accountInfoRepository,
                blockedNumberRepository, callHistoryRepository, contactRepository, networkRepository,
                featuresRepository, userAvatarRepository, createSmsJidUseCase, getUserMessagingStateUseCase,
                observePresenceUseCase, updatePPNUseCase);
    }
}
