/*
 * Creates the general voicemail settings interactor over the voicemail settings repository. get
 * fetches the repository from its provider and returns a new VoicemailSettingsInteractor on each
 * call, with no logging or caching.
 */
package net.evvotec.sip.di.application.user.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.profile.voicemail.IVoicemailSettingsInteractor;
import net.evvotec.sip.domain.interactors.profile.voicemail.VoicemailSettingsInteractor;
import net.evvotec.sip.domain.repository.settings.IVoicemailSettingsRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ProfileModule_ProvideVoicemailSettingsInteractorFactory implements Factory<IVoicemailSettingsInteractor> {
    public final ProfileModule module;
    public final Provider<IVoicemailSettingsRepository> voicemailSettingsRepositoryProvider;

    public ProfileModule_ProvideVoicemailSettingsInteractorFactory(ProfileModule module,
                                                                   dagger.internal.Provider<IVoicemailSettingsRepository> voicemailSettingsRepositoryProvider) {
        this.module = module;
        this.voicemailSettingsRepositoryProvider = voicemailSettingsRepositoryProvider;
    }


    /**
     * The greeting, greeting provider, PIN and addresses factories also build on
     * IVoicemailSettingsRepository. Only the PIN and addresses factories add further dependencies.
     */
    @Override
    public final IVoicemailSettingsInteractor get() {
        IVoicemailSettingsRepository voicemailSettingsRepository = voicemailSettingsRepositoryProvider.get();

        return new VoicemailSettingsInteractor(voicemailSettingsRepository);
    }
}
