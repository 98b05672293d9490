/*
 * Dagger Factory that builds a HuntGroupsStorage from a provided IHuntGroupsPrefs.
 */
package net.evvotec.sip.data.datasource.storages;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.preferences.IHuntGroupsPrefs;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class HuntGroupsStorage_Factory implements Factory<HuntGroupsStorage> {
    public final Provider<IHuntGroupsPrefs> provider;

    // Takes Dagger's internal Provider, which is assignable to the javax.inject.Provider field.
    public HuntGroupsStorage_Factory(dagger.internal.Provider<IHuntGroupsPrefs> provider) {
        this.provider = provider;
    }

    @Override
    public HuntGroupsStorage get() {
        // Resolves the provider and creates a new instance on every call; nothing here caches it.
        return new HuntGroupsStorage(provider.get());
    }
}
