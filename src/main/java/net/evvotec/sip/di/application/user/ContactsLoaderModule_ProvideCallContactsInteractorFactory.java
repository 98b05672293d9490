/*
 * Dagger factory that supplies ICallContactsInteractor by constructing a CallContactsInteractor
 * over the contact repository and the phone parser. It keeps the module and the two providers
 * passed to its constructor. On every get() it asks each provider for a value and wraps both in a
 * fresh interactor, so no instance is kept here.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.call.CallContactsInteractor;
import net.evvotec.sip.domain.interactors.call.ICallContactsInteractor;
import net.evvotec.sip.domain.model.contact.IPhoneParser;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactsLoaderModule_ProvideCallContactsInteractorFactory
        implements Factory<ICallContactsInteractor> {
    public final ContactsLoaderModule module;

    public final Provider<IContactRepository> contactRepositoryProvider;

    public final Provider<IPhoneParser> phoneParserProvider;

    public ContactsLoaderModule_ProvideCallContactsInteractorFactory(ContactsLoaderModule module,
            dagger.internal.Provider<IContactRepository> contactRepositoryProvider,
            dagger.internal.Provider<IPhoneParser> phoneParserProvider) {
        this.module = module;
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.phoneParserProvider = phoneParserProvider;
    }

    @Override
    public ICallContactsInteractor get() {
        // Repository first and parser second, matching the CallContactsInteractor constructor.
        return new CallContactsInteractor(contactRepositoryProvider.get(), phoneParserProvider.get());
    }
}
