/*
 * Supplies DeltaUiMapper instances to Dagger from an Android Context and an IContactRepository,
 * each kept as a provider until a mapper is requested.
 */
package net.evvotec.sip.ui.mvp.model.chat.mapper;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeltaUiMapper_Factory implements Factory<DeltaUiMapper> {
    public final Provider<Context> contextProvider;

    public final Provider<IContactRepository> contactRepositoryProvider;

    public DeltaUiMapper_Factory(dagger.internal.Provider<Context> contextProvider,
                                 dagger.internal.Provider<IContactRepository> contactRepositoryProvider) {

        this.contextProvider = contextProvider;
        this.contactRepositoryProvider = contactRepositoryProvider;
    }

    @Override
    public DeltaUiMapper get() {
        // Both providers are read on every call, Context first and then the repository, to match
        // the DeltaUiMapper constructor. Their scopes decide whether the context and repository
        // are shared between mappers.
        return new DeltaUiMapper(contextProvider.get(), contactRepositoryProvider.get());
    }
}
