/*
 * Creates HumanAppConfigRepository instances from a messaging-storage provider and a remote-config
 * provider, resolving both only when get is called.
 */
package net.evvotec.sip.data.repository.developer.settings;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig;
import net.evvotec.sip.data.datasource.storages.IMessagingStorage;

/**
 * Dagger factory bound to HumanAppConfigRepository.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class HumanAppConfigRepository_Factory implements Factory<HumanAppConfigRepository> {
    /**
     * Both providers are final and assigned once in the constructor, so a given factory always
     * draws from the same two sources.
     */
    private final dagger.internal.Provider<IMessagingStorage> messagingStorageProvider;
    private final dagger.internal.Provider<IRemoteConfig> remoteConfigProvider;

    public HumanAppConfigRepository_Factory(dagger.internal.Provider<IMessagingStorage> messagingStorageProvider, dagger.internal.Provider<IRemoteConfig> remoteConfigProvider) {
        this.messagingStorageProvider = messagingStorageProvider;
        this.remoteConfigProvider = remoteConfigProvider;
    }

    @Override
    public HumanAppConfigRepository get() {
        // Arguments are resolved left to right, messaging storage before remote config, in the
        // order the repository constructor takes them. Each call yields a new instance.
        return new HumanAppConfigRepository(messagingStorageProvider.get(), remoteConfigProvider.get());
    }
}
