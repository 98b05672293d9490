/*
 * Builds UpdatePPNUseCaseImpl for Dagger from a contact repository provider and an account info
 * repository provider. It stores them in the constructor and resolves both inside get().
 */
package net.evvotec.sip.domain.usecase.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.repository.auth.IAccountInfoRepository;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UpdatePPNUseCaseImpl_Factory implements Factory<UpdatePPNUseCaseImpl> {
    public final Provider<IContactRepository> contactRepositoryProvider;

    public final Provider<IAccountInfoRepository> accountInfoRepositoryProvider;

    public UpdatePPNUseCaseImpl_Factory(dagger.internal.Provider<IContactRepository> contactRepositoryProvider,
        dagger.internal.Provider<IAccountInfoRepository> accountInfoRepositoryProvider) {
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.accountInfoRepositoryProvider = accountInfoRepositoryProvider;
    }

    @Override
    public final UpdatePPNUseCaseImpl get() {
        // Contact is resolved before account info, matching the use case's parameter order, and
        // every call returns a new instance.
        return new UpdatePPNUseCaseImpl(contactRepositoryProvider.get(), accountInfoRepositoryProvider.get());
    }
}
