/*
 * Dagger factory that creates ClientInstanceStorage objects on demand. It keeps only the
 * preferences provider and asks it once on every get() call, so no storage instance is cached
 * here.
 */
package net.evvotec.sip.data.datasource.storages;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs;

/**
 * Dagger factory. Each get() builds a new ClientInstanceStorage over the preferences.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ClientInstanceStorage_Factory implements Factory<ClientInstanceStorage> {
    public final Provider<ISharedPrefs> prefsProvider;

    public ClientInstanceStorage_Factory(Provider<ISharedPrefs> prefsProvider) {
        this.prefsProvider = prefsProvider;
    }

    @Override
    public ClientInstanceStorage get() {
        return new ClientInstanceStorage(prefsProvider.get());
    }
}
