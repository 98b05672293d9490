/*
 * A Dagger factory that builds a new ChatSettingsInteractor on each get. It takes the repository
 * from the provider at that moment, not at construction, so the provider decides whether instances
 * share one repository.
 */
package net.evvotec.sip.domain.interactors.profile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.messaging.ILocalFilesRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChatSettingsInteractor_Factory implements Factory<ChatSettingsInteractor> {
    public final Provider<ILocalFilesRepository> localFilesRepositoryProvider;

    public ChatSettingsInteractor_Factory(Provider<ILocalFilesRepository> localFilesRepositoryProvider) {
        this.localFilesRepositoryProvider = localFilesRepositoryProvider;
    }

    @Override
    public final ChatSettingsInteractor get() {
        return new ChatSettingsInteractor(localFilesRepositoryProvider.get());
    }
}
