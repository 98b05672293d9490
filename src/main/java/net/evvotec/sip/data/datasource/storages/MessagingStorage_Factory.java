/*
 * Dagger Factory that builds a MessagingStorage from an ISharedPrefs and an IRemoteConfig, each
 * taken from its own provider.
 */
package net.evvotec.sip.data.datasource.storages;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig;
import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class MessagingStorage_Factory implements Factory<MessagingStorage> {
    public final Provider<ISharedPrefs> prefsProvider;

    public final Provider<IRemoteConfig> configProvider;

    public MessagingStorage_Factory(Provider<ISharedPrefs> prefsProvider,
                                    Provider<IRemoteConfig> configProvider) {
        this.prefsProvider = prefsProvider;
        this.configProvider = configProvider;
    }

    @Override
    public MessagingStorage get() {
        // Arguments are passed by position, preferences then remote config, so this order has to
        // match MessagingStorage's constructor; a new instance is built on every call.
        return new MessagingStorage(prefsProvider.get(), configProvider.get());
    }
}
