/*
 * Builds the chooser-service interactor from the chat repository, the single-contact-by-JID use
 * case and the contact repository. Each get resolves these three providers in the order
 * ChooserServiceInteractor takes them and returns a new interactor. Unlike most factories
 * alongside it, get writes no debug line, so the module reference is never read in this class.
 */
package net.evvotec.sip.di.application.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.sip.domain.interactors.messaging.ChooserServiceInteractor;
import net.evvotec.sip.domain.interactors.messaging.IChooserServiceInteractor;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.domain.repository.messaging.IChatRepository;
import net.evvotec.sip.domain.usecase.GetSingleContactByJidUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessagingModule_ProvideChooserServiceInteractorFactory implements Factory<IChooserServiceInteractor> {
  /**
   * Stored by the constructor but not used by get. Because of this, a null module would go
   * unnoticed here.
   */
  public final MessagingModule module;

  public final Provider<IChatRepository> chatRepositoryProvider;

  public final Provider<GetSingleContactByJidUseCase> getSingleContactByJidUseCaseProvider;

  public final Provider<IContactRepository> contactRepositoryProvider;

  public MessagingModule_ProvideChooserServiceInteractorFactory(MessagingModule module,
      dagger.internal.Provider<IChatRepository> chatRepositoryProvider,
      dagger.internal.Provider<GetSingleContactByJidUseCase> getSingleContactByJidUseCaseProvider,
      dagger.internal.Provider<IContactRepository> contactRepositoryProvider) {
    this.module = module;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.getSingleContactByJidUseCaseProvider = getSingleContactByJidUseCaseProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
  }

  @Override
  public IChooserServiceInteractor get() {
    // All three dependencies are resolved before construction, so a failing provider means no
    // interactor is returned.
    IChatRepository chatRepository = chatRepositoryProvider.get();
    GetSingleContactByJidUseCase getSingleContactByJidUseCase = getSingleContactByJidUseCaseProvider.get();
    IContactRepository contactRepository = contactRepositoryProvider.get();
    return new ChooserServiceInteractor(chatRepository, getSingleContactByJidUseCase, contactRepository);
  }
}
