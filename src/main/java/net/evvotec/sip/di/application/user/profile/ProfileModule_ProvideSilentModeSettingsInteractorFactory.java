/*
 * Assembles the silent-mode settings interactor from three repositories: silent-mode settings,
 * hunt groups and app administration. The constructor only stores the module and the three
 * providers. get resolves the providers, writes one debug entry through the module's logger and
 * builds a new SilentModeSettingsInteractor. Nothing is cached, so each call yields a distinct
 * interactor backed by whatever instances the providers return at that moment.
 */
package net.evvotec.sip.di.application.user.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.profile.silentmode.ISilentModeSettingsInteractor;
import net.evvotec.sip.domain.interactors.profile.silentmode.SilentModeSettingsInteractor;
import net.evvotec.sip.domain.repository.administration.IAppAdministrationRepository;
import net.evvotec.sip.domain.repository.settings.IHuntGroupsRepository;
import net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeSettingsRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ProfileModule_ProvideSilentModeSettingsInteractorFactory implements Factory<ISilentModeSettingsInteractor> {
    /**
     * Held for its logger, which get writes to once per call.
     */
    public final ProfileModule module;
    public final Provider<ISilentModeSettingsRepository> silentModeSettingsRepositoryProvider;
    public final Provider<IHuntGroupsRepository> huntGroupsRepositoryProvider;
    public final Provider<IAppAdministrationRepository> appAdministrationRepositoryProvider;

    public ProfileModule_ProvideSilentModeSettingsInteractorFactory(ProfileModule module,
                                                                    dagger.internal.Provider<ISilentModeSettingsRepository> silentModeSettingsRepositoryProvider,
                                                                    dagger.internal.Provider<IHuntGroupsRepository> huntGroupsRepositoryProvider,
                                                                    dagger.internal.Provider<IAppAdministrationRepository> appAdministrationRepositoryProvider) {
        this.module = module;
        this.silentModeSettingsRepositoryProvider = silentModeSettingsRepositoryProvider;
        this.huntGroupsRepositoryProvider = huntGroupsRepositoryProvider;
        this.appAdministrationRepositoryProvider = appAdministrationRepositoryProvider;
    }


    /**
     * The three providers are resolved before the log line, in the order silent mode, hunt groups,
     * administration. If any lookup throws, the later ones are not attempted and nothing is
     * logged.
     */
    @Override
    public final ISilentModeSettingsInteractor get() {
        ISilentModeSettingsRepository silentModeSettingsRepository = silentModeSettingsRepositoryProvider.get();
        IHuntGroupsRepository huntGroupsRepository = huntGroupsRepositoryProvider.get();
        IAppAdministrationRepository appAdministrationRepository = appAdministrationRepositoryProvider.get();

        module.logger.debug("[ProfileModule.provideSilentModeSettingsInteractor]", null);
        // The constructor receives the repositories in the same order they were fetched.
        return new SilentModeSettingsInteractor(
                silentModeSettingsRepository,
                huntGroupsRepository,
                appAdministrationRepository
        );
    }
}
