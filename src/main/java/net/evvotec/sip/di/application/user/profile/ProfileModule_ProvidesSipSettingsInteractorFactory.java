/*
 * Builds the SIP settings interactor by choosing the concrete DefaultSipSettingsInteractor for the
 * SipSettingsInteractor type. It is fed by the Android Context, the app-config repository and SIP
 * settings storage from the data layer. The constructor stores the providers, and get resolves all
 * three in field order and passes them to a new interactor. Unlike the profile interactors above,
 * it takes a storage type from the data package directly rather than a domain repository.
 */
package net.evvotec.sip.di.application.user.profile;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.ISipSettingsStorage;
import net.evvotec.sip.domain.interactors.settings.DefaultSipSettingsInteractor;
import net.evvotec.sip.domain.interactors.settings.SipSettingsInteractor;
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ProfileModule_ProvidesSipSettingsInteractorFactory implements Factory<SipSettingsInteractor> {
    public final ProfileModule module;
    public final Provider<Context> contextProvider;
    public final Provider<IAppConfigRepository> appConfigRepositoryProvider;
    public final Provider<ISipSettingsStorage> sipSettingsStorageProvider;

    public ProfileModule_ProvidesSipSettingsInteractorFactory(ProfileModule module,
                                                              dagger.internal.Provider<Context> contextProvider,
                                                              dagger.internal.Provider<IAppConfigRepository> appConfigRepositoryProvider,
                                                              dagger.internal.Provider<ISipSettingsStorage> sipSettingsStorageProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
        this.sipSettingsStorageProvider = sipSettingsStorageProvider;
    }


    /**
     * The result is typed as SipSettingsInteractor, so callers see only that type, and the default
     * implementation can be exchanged here without changing them. No log entry is written.
     */
    @Override
    public final SipSettingsInteractor get() {
        Context context = contextProvider.get();
        IAppConfigRepository appConfigRepository = appConfigRepositoryProvider.get();
        ISipSettingsStorage sipSettingsStorage = sipSettingsStorageProvider.get();

        return new DefaultSipSettingsInteractor(context, appConfigRepository, sipSettingsStorage);
    }
}
