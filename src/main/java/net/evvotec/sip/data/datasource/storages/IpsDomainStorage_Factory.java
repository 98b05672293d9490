/*
 * Dagger Factory that builds an IpsDomainStorage from the ISharedPrefs provider.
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
public final class IpsDomainStorage_Factory implements Factory<IpsDomainStorage> {
    public final Provider<ISharedPrefs> provider;

    // Accepts Dagger's internal Provider, which is assignable to the javax.inject.Provider field.
    public IpsDomainStorage_Factory(dagger.internal.Provider<ISharedPrefs> provider) {
        this.provider = provider;
    }

    @Override
    public IpsDomainStorage get() {
        // Resolves the provider and creates a new IpsDomainStorage on every call; nothing here
        // caches it.
        return new IpsDomainStorage(provider.get());
    }
}
