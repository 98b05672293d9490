/*
 * Produces the voicemail PIN setting interactor by pairing the voicemail settings repository with
 * the app-config repository. The constructor stores the module and both providers. get resolves
 * the two providers in that order and hands them positionally to a new
 * VoicemailPinSettingInteractor. No log entry is written and no instance is reused across calls.
 */
package net.evvotec.sip.di.application.user.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.profile.voicemail.IVoicemailPinSettingInteractor;
import net.evvotec.sip.domain.interactors.profile.voicemail.VoicemailPinSettingInteractor;
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository;
import net.evvotec.sip.domain.repository.settings.IVoicemailSettingsRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ProfileModule_ProvideVoicemailPinSettingInteractorFactory implements Factory<IVoicemailPinSettingInteractor> {
    public final ProfileModule module;
    public final Provider<IVoicemailSettingsRepository> voicemailSettingsRepositoryProvider;
    /**
     * The settings, voicemail addresses and SIP settings factories also take this same app-config
     * repository type.
     */
    public final Provider<IAppConfigRepository> appConfigRepositoryProvider;

    public ProfileModule_ProvideVoicemailPinSettingInteractorFactory(ProfileModule module,
                                                                     dagger.internal.Provider<IVoicemailSettingsRepository> voicemailSettingsRepositoryProvider,
                                                                     dagger.internal.Provider<IAppConfigRepository> appConfigRepositoryProvider) {
        this.module = module;
        this.voicemailSettingsRepositoryProvider = voicemailSettingsRepositoryProvider;
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    }


    /**
     * The lookups run one after another, so if the voicemail repository lookup throws, the
     * app-config provider is never called.
     */
    @Override
    public final IVoicemailPinSettingInteractor get() {
        IVoicemailSettingsRepository voicemailSettingsRepository = voicemailSettingsRepositoryProvider.get();
        IAppConfigRepository appConfigRepository = appConfigRepositoryProvider.get();

        return new VoicemailPinSettingInteractor(voicemailSettingsRepository, appConfigRepository);
    }
}
