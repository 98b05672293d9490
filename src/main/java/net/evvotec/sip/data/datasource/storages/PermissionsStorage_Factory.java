/*
 * Dagger Factory that builds a PermissionsStorage from the ISharedPrefs provider.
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
public final class PermissionsStorage_Factory implements Factory<PermissionsStorage> {
    public final Provider<ISharedPrefs> preferencesProvider;

    public PermissionsStorage_Factory(Provider<ISharedPrefs> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public PermissionsStorage get() {
        // Each call resolves the provider and returns a new PermissionsStorage; whether the
        // ISharedPrefs is shared depends on that provider.
        return new PermissionsStorage(preferencesProvider.get());
    }
}
