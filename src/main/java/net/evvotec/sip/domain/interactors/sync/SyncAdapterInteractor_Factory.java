/*
 * Builds SyncAdapterInteractor instances from six providers. Each provider is stored once at
 * construction and asked for its value on every get.
 */
package net.evvotec.sip.domain.interactors.sync;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.IGlobalStorage;
import net.evvotec.sip.domain.repository.app.IAppStateRepository;
import net.evvotec.sip.domain.repository.auth.IAccountInfoRepository;
import net.evvotec.sip.domain.repository.auth.IAccountRepository;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;

/**
 * Dagger marks this class as generated, so changes to the interactor's constructor belong in
 * SyncAdapterInteractor itself.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SyncAdapterInteractor_Factory implements Factory<SyncAdapterInteractor> {
    /**
     * The fields are typed as javax.inject.Provider, while five constructor parameters are
     * dagger.internal.Provider and are stored through that type.
     */
    public final Provider<SyncAnalyticsHelper> analyticsHelperProvider;
    public final Provider<IAccountInfoRepository> accountInfoRepositoryProvider;
    public final Provider<IAccountRepository> accountRepositoryProvider;
    public final Provider<IAppStateRepository> appStateRepositoryProvider;
    public final Provider<IContactRepository> contactRepositoryProvider;
    public final Provider<IGlobalStorage> storageProvider;

    /**
     * The parameter order here differs from the field order. It follows the interactor's
     * constructor: storage, account, account info, contact, analytics helper, app state.
     */
    public SyncAdapterInteractor_Factory(dagger.internal.Provider<IGlobalStorage> storageProvider, dagger.internal.Provider<IAccountRepository> accountRepositoryProvider, dagger.internal.Provider<IAccountInfoRepository> accountInfoRepositoryProvider, dagger.internal.Provider<IContactRepository> contactRepositoryProvider, Provider<SyncAnalyticsHelper> analyticsHelperProvider, dagger.internal.Provider<IAppStateRepository> appStateRepositoryProvider) {
        this.storageProvider = storageProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.accountInfoRepositoryProvider = accountInfoRepositoryProvider;
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.appStateRepositoryProvider = appStateRepositoryProvider;
    }

    /**
     * Each call invokes every provider once, in constructor-argument order, and builds a new
     * interactor. Nothing is cached here, so any sharing comes from the providers or the scope.
     */
    @Override // javax.inject.Provider
    public final SyncAdapterInteractor get() {
        return new SyncAdapterInteractor(this.storageProvider.get(), this.accountRepositoryProvider.get(), this.accountInfoRepositoryProvider.get(), this.contactRepositoryProvider.get(), this.analyticsHelperProvider.get(), this.appStateRepositoryProvider.get());
    }
}
