package net.evvotec.sip.ui.mvp.presenters.contactcard;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for ContactCardFragmentPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ContactCardFragmentPresenter_MembersInjector implements MembersInjector<ContactCardFragmentPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.contactcard.IContactCardInteractor> contactCardInteractorProvider;
  private final Provider<net.evvotec.sip.ui.mvp.transitions.contactcard.ContactCardScreenTransitions> transitionsProvider;
  private final Provider<net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper> contactsDataMapperProvider;

  private ContactCardFragmentPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.contactcard.IContactCardInteractor> contactCardInteractorProvider, Provider<net.evvotec.sip.ui.mvp.transitions.contactcard.ContactCardScreenTransitions> transitionsProvider, Provider<net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper> contactsDataMapperProvider) {
    this.contactCardInteractorProvider = contactCardInteractorProvider;
    this.transitionsProvider = transitionsProvider;
    this.contactsDataMapperProvider = contactsDataMapperProvider;
  }

  public static MembersInjector<ContactCardFragmentPresenter> create(Provider<net.evvotec.sip.domain.interactors.contactcard.IContactCardInteractor> contactCardInteractorProvider, Provider<net.evvotec.sip.ui.mvp.transitions.contactcard.ContactCardScreenTransitions> transitionsProvider, Provider<net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper> contactsDataMapperProvider) {
    return new ContactCardFragmentPresenter_MembersInjector(contactCardInteractorProvider, transitionsProvider, contactsDataMapperProvider);
  }

  @Override
  public void injectMembers(ContactCardFragmentPresenter instance) {
    instance.contactCardInteractor = contactCardInteractorProvider.get();
    instance.transitions = transitionsProvider.get();
    instance.contactsDataMapper = contactsDataMapperProvider.get();
  }
}
