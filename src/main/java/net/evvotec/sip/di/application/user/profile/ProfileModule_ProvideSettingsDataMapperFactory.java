/*
 * Builds a SettingsDataMapper from the Android Context that the injected provider supplies, for
 * use in Dagger's object graph. Each get call resolves the context, writes one debug entry through
 * the module's logger and then constructs a new mapper, so this factory caches no instance.
 */
package net.evvotec.sip.di.application.user.profile;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.ui.mvp.model.settings.SettingsDataMapper;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ProfileModule_ProvideSettingsDataMapperFactory implements Factory<SettingsDataMapper> {
    public final ProfileModule module;
    public final Provider<Context> contextProvider;

    public ProfileModule_ProvideSettingsDataMapperFactory(ProfileModule module,
                                                          dagger.internal.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }


    /**
     * The context is fetched before the log call, so if the context provider throws, the call ends
     * without writing a debug entry.
     */
    @Override
    public final SettingsDataMapper get() {
        Context context = contextProvider.get();
        module.logger.debug("[ProfileModule.provideSettingsDataMapper]", null);
        return new SettingsDataMapper(context);
    }
}
