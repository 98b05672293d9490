/*
 * Dagger Factory that builds a UserConfigurationStorage from three providers: an Android Context,
 * ISharedPrefs and LocaleUtils.
 */
package net.evvotec.sip.data.datasource.storages;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs;
import net.evvotec.sip.utils.LocaleUtils;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class UserConfigurationStorage_Factory implements Factory<UserConfigurationStorage> {
    public final Provider<Context> contextProvider;

    public final Provider<ISharedPrefs> preferencesProvider;

    public final Provider<LocaleUtils> localeUtilsProvider;

    // Takes Dagger's internal Providers, which are assignable to the javax.inject.Provider fields.
    public UserConfigurationStorage_Factory(dagger.internal.Provider<Context> contextProvider,
                                            dagger.internal.Provider<ISharedPrefs> preferencesProvider,
                                            dagger.internal.Provider<LocaleUtils> localeUtilsProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.localeUtilsProvider = localeUtilsProvider;
    }

    @Override
    public UserConfigurationStorage get() {
        // Resolves the three providers in constructor order, context, preferences and then locale
        // utils, and passes them by position, so any change to UserConfigurationStorage's
        // parameter order must be matched here; each call returns a new instance.
        return new UserConfigurationStorage(contextProvider.get(), preferencesProvider.get(), localeUtilsProvider.get());
    }
}
