/*
 * Dagger Factory that builds a SilentModeStorage from the provided ISilentModePrefs.
 */
package net.evvotec.sip.data.datasource.storages;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.preferences.ISilentModePrefs;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class SilentModeStorage_Factory implements Factory<SilentModeStorage> {
    public final Provider<ISilentModePrefs> preferencesProvider;

    // Takes Dagger's internal Provider, which is assignable to the javax.inject.Provider field.
    public SilentModeStorage_Factory(dagger.internal.Provider<ISilentModePrefs> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public SilentModeStorage get() {
        // Resolves the preferences provider and creates a new SilentModeStorage on every call;
        // nothing here caches it.
        return new SilentModeStorage(preferencesProvider.get());
    }
}
