/*
 * Builds a PresenceRepository around an IPresenceStorage. get() resolves the storage, logs a fixed
 * tag through the module's logger, then wraps the storage in a new repository.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.data.datasource.storages.IPresenceStorage;
import net.evvotec.sip.data.repository.messaging.PresenceRepository;
import net.evvotec.sip.domain.repository.messaging.IPresenceRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class MessagingModule_ProvidePresenceRepositoryFactory implements Factory<IPresenceRepository> {

    public final MessagingModule module;

    public final Provider<IPresenceStorage> presenceStorageProvider;

    public MessagingModule_ProvidePresenceRepositoryFactory(MessagingModule module,
            Provider<IPresenceStorage> presenceStorageProvider) {
        this.module = module;
        this.presenceStorageProvider = presenceStorageProvider;
    }

    @Override
    public IPresenceRepository get() {
        IPresenceStorage presenceStorage = presenceStorageProvider.get();
        // Logging follows a successful storage lookup. If the storage provider throws, nothing is
        // logged.
        module.logger.debug("[MessagingModule.providePresenceRepository]", null);
        // Each call gives a separate repository, but all of them share a storage whenever the
        // storage provider returns the same instance.
        return new PresenceRepository(presenceStorage);
    }
}
