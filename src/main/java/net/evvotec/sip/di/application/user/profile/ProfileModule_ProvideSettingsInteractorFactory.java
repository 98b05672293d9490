/*
 * Supplies ISettingsInteractor instances to Dagger by combining a settings repository and an
 * app-config repository, each taken from its own provider. The constructor only stores the module
 * and the two providers, and all the work happens in get. Each get call returns a new
 * SettingsInteractor and writes no log entry, so any sharing of the interactor depends on how the
 * graph wraps this factory.
 */
package net.evvotec.sip.di.application.user.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.profile.settings.ISettingsInteractor;
import net.evvotec.sip.domain.interactors.profile.settings.SettingsInteractor;
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository;
import net.evvotec.sip.domain.repository.settings.IFmFmSettingsRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ProfileModule_ProvideSettingsInteractorFactory implements Factory<ISettingsInteractor> {
    public final ProfileModule module;
    /**
     * Source of the settings repository, which is asked once on every get call.
     */
    public final Provider<IFmFmSettingsRepository> settingsRepositoryProvider;
    public final Provider<IAppConfigRepository> appConfigRepositoryProvider;

    public ProfileModule_ProvideSettingsInteractorFactory(ProfileModule module,
                                                          dagger.internal.Provider<IFmFmSettingsRepository> settingsRepositoryProvider,
                                                          dagger.internal.Provider<IAppConfigRepository> appConfigRepositoryProvider) {
        this.module = module;
        this.settingsRepositoryProvider = settingsRepositoryProvider;
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    }


    /**
     * Both repositories are resolved on every call, settings first and app config second, and are
     * passed positionally to the constructor in that same order.
     */
    @Override
    public final ISettingsInteractor get() {
        IFmFmSettingsRepository settingsRepository = settingsRepositoryProvider.get();
        IAppConfigRepository appConfigRepository = appConfigRepositoryProvider.get();

        return new SettingsInteractor(settingsRepository, appConfigRepository);
    }
}
