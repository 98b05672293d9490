/*
 * Dagger Factory that builds a LoggerStorage from the provided IRemoteConfig.
 */
package net.evvotec.sip.data.datasource.storages;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class LoggerStorage_Factory implements Factory<LoggerStorage> {
    public final Provider<IRemoteConfig> remoteConfigProvider;

    public LoggerStorage_Factory(Provider<IRemoteConfig> remoteConfigProvider) {
        this.remoteConfigProvider = remoteConfigProvider;
    }

    @Override
    public LoggerStorage get() {
        // Each call resolves remoteConfigProvider and returns a new LoggerStorage; whether the
        // IRemoteConfig is shared depends on that provider.
        return new LoggerStorage(remoteConfigProvider.get());
    }
}
