/*
 * Supplies the voicemail greeting interactor, built from the voicemail settings repository alone.
 * get resolves that repository from the stored provider and wraps it in a new
 * VoicemailGreetingInteractor on every call, with no logging and no cached result.
 */
package net.evvotec.sip.di.application.user.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.profile.voicemail.IVoicemailGreetingInteractor;
import net.evvotec.sip.domain.interactors.profile.voicemail.VoicemailGreetingInteractor;
import net.evvotec.sip.domain.repository.settings.IVoicemailSettingsRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ProfileModule_ProvideVoicemailGreetingInteractorFactory implements Factory<IVoicemailGreetingInteractor> {
    public final ProfileModule module;
    public final Provider<IVoicemailSettingsRepository> voicemailSettingsRepositoryProvider;

    public ProfileModule_ProvideVoicemailGreetingInteractorFactory(ProfileModule module,
                                                                   dagger.internal.Provider<IVoicemailSettingsRepository> voicemailSettingsRepositoryProvider) {
        this.module = module;
        this.voicemailSettingsRepositoryProvider = voicemailSettingsRepositoryProvider;
    }


    /**
     * The provider is asked again on every call, and this factory keeps no reference to earlier
     * repositories or interactors.
     */
    @Override
    public final IVoicemailGreetingInteractor get() {
        IVoicemailSettingsRepository voicemailSettingsRepository = voicemailSettingsRepositoryProvider.get();

        return new VoicemailGreetingInteractor(voicemailSettingsRepository);
    }
}
