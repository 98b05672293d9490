/*
 * Creates the interactor for the silent-mode schedule from a single silent-mode settings
 * repository. Each get call resolves the repository from its provider, logs one debug line through
 * the module's logger and constructs a new SilentModeScheduleSettingsInteractor. No state is kept
 * beyond the module and provider handed in at construction.
 */
package net.evvotec.sip.di.application.user.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.profile.silentmode.ISilentModeScheduleSettingsInteractor;
import net.evvotec.sip.domain.interactors.profile.silentmode.SilentModeScheduleSettingsInteractor;
import net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeSettingsRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ProfileModule_ProvideSilentModeScheduleSettingsInteractorFactory implements Factory<ISilentModeScheduleSettingsInteractor> {
    public final ProfileModule module;
    public final Provider<ISilentModeSettingsRepository> silentModeSettingsRepositoryProvider;

    public ProfileModule_ProvideSilentModeScheduleSettingsInteractorFactory(ProfileModule module,
                                                                            dagger.internal.Provider<ISilentModeSettingsRepository> silentModeSettingsRepositoryProvider) {
        this.module = module;
        this.silentModeSettingsRepositoryProvider = silentModeSettingsRepositoryProvider;
    }


    /**
     * The repository lookup runs before the log call, so a debug entry marks only those creations
     * whose dependency resolved without throwing.
     */
    @Override
    public final ISilentModeScheduleSettingsInteractor get() {
        ISilentModeSettingsRepository silentModeSettingsRepository = silentModeSettingsRepositoryProvider.get();
        module.logger.debug("[ProfileModule.provideSilentModeScheduleSettingsInteractor]", null);
        return new SilentModeScheduleSettingsInteractor(silentModeSettingsRepository);
    }
}
