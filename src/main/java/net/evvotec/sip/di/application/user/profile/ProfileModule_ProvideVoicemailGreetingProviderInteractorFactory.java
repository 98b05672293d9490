/*
 * Builds the voicemail greeting provider interactor from the voicemail settings repository, the
 * same single dependency that the greeting interactor factory uses. Each get call pulls the
 * repository from the provider and returns a new VoicemailGreetingProviderInteractor. Nothing is
 * logged and no state is kept between calls.
 */
package net.evvotec.sip.di.application.user.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.profile.voicemail.IVoicemailGreetingProviderInteractor;
import net.evvotec.sip.domain.interactors.profile.voicemail.VoicemailGreetingProviderInteractor;
import net.evvotec.sip.domain.repository.settings.IVoicemailSettingsRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ProfileModule_ProvideVoicemailGreetingProviderInteractorFactory implements Factory<IVoicemailGreetingProviderInteractor> {
    public final ProfileModule module;
    public final Provider<IVoicemailSettingsRepository> voicemailSettingsRepositoryProvider;

    public ProfileModule_ProvideVoicemailGreetingProviderInteractorFactory(ProfileModule module,
                                                                           dagger.internal.Provider<IVoicemailSettingsRepository> voicemailSettingsRepositoryProvider) {
        this.module = module;
        this.voicemailSettingsRepositoryProvider = voicemailSettingsRepositoryProvider;
    }


    /**
     * Two separate interactor types are built over the same repository type. Whether they share
     * one repository instance is decided by the provider passed in, not by this factory.
     */
    @Override
    public final IVoicemailGreetingProviderInteractor get() {
        IVoicemailSettingsRepository voicemailSettingsRepository = voicemailSettingsRepositoryProvider.get();

        return new VoicemailGreetingProviderInteractor(voicemailSettingsRepository);
    }
}
