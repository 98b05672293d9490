/*
 * Builds the conference bridge edit interactor from the contact repository and a phone parser, and
 * returns it through IConferenceBridgeEditInteractor. The get method resolves the repository
 * first, then the parser, and passes both to ConferenceBridgeEditInteractor, so every call yields
 * a new interactor.
 */
package net.evvotec.sip.di.application.user.contact;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.contactedit.ConferenceBridgeEditInteractor;
import net.evvotec.sip.domain.interactors.contactedit.IConferenceBridgeEditInteractor;
import net.evvotec.sip.domain.model.contact.IPhoneParser;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactModule_ProvideConferenceBridgeEditInteractorFactory implements Factory<IConferenceBridgeEditInteractor> {
  public final ContactModule module;

  public final Provider<IContactRepository> contactRepositoryProvider;

  // Supplies the IPhoneParser that the interactor receives. The factory does no parsing itself and
  // passes the instance on unchanged.
  public final Provider<IPhoneParser> phoneParserProvider;

  public ContactModule_ProvideConferenceBridgeEditInteractorFactory(ContactModule module,
      dagger.internal.Provider<IContactRepository> contactRepositoryProvider,
      dagger.internal.Provider<IPhoneParser> phoneParserProvider) {
    this.module = module;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.phoneParserProvider = phoneParserProvider;
  }

  @Override
  public IConferenceBridgeEditInteractor get() {
    IContactRepository contactRepository = contactRepositoryProvider.get();
    IPhoneParser phoneParser = phoneParserProvider.get();
    return new ConferenceBridgeEditInteractor(contactRepository, phoneParser);
  }
}
