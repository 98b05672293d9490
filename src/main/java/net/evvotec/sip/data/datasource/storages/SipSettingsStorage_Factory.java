/*
 * Dagger Factory that builds a SipSettingsStorage from the provided ISharedPrefs.
 */
package net.evvotec.sip.data.datasource.storages;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class SipSettingsStorage_Factory implements Factory<SipSettingsStorage> {
    public final Provider<ISharedPrefs> preferencesProvider;

    // Takes Dagger's internal Provider, which is assignable to the javax.inject.Provider field.
    public SipSettingsStorage_Factory(dagger.internal.Provider<ISharedPrefs> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public SipSettingsStorage get() {
        // Resolves the provider and creates a new SipSettingsStorage on every call; nothing here
        // caches it.
        return new SipSettingsStorage(preferencesProvider.get());
    }
}
