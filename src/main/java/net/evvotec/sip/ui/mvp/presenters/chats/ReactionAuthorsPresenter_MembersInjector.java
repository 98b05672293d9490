package net.evvotec.sip.ui.mvp.presenters.chats;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for ReactionAuthorsPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ReactionAuthorsPresenter_MembersInjector implements MembersInjector<ReactionAuthorsPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.messaging.reactions.IReactionsInteractor> reactionsInteractorProvider;
  private final Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.ReactionAuthorsMapper> reactionAuthorsMapperProvider;
  private final Provider<net.evvotec.sip.domain.interactors.messaging.reactions.IReactionsInteractor> reactionsInteractorCopyProvider;

  private ReactionAuthorsPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.messaging.reactions.IReactionsInteractor> reactionsInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.ReactionAuthorsMapper> reactionAuthorsMapperProvider, Provider<net.evvotec.sip.domain.interactors.messaging.reactions.IReactionsInteractor> reactionsInteractorCopyProvider) {
    this.reactionsInteractorProvider = reactionsInteractorProvider;
    this.reactionAuthorsMapperProvider = reactionAuthorsMapperProvider;
    this.reactionsInteractorCopyProvider = reactionsInteractorCopyProvider;
  }

  public static MembersInjector<ReactionAuthorsPresenter> create(Provider<net.evvotec.sip.domain.interactors.messaging.reactions.IReactionsInteractor> reactionsInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.ReactionAuthorsMapper> reactionAuthorsMapperProvider, Provider<net.evvotec.sip.domain.interactors.messaging.reactions.IReactionsInteractor> reactionsInteractorCopyProvider) {
    return new ReactionAuthorsPresenter_MembersInjector(reactionsInteractorProvider, reactionAuthorsMapperProvider, reactionsInteractorCopyProvider);
  }

  @Override
  public void injectMembers(ReactionAuthorsPresenter instance) {
    instance.reactionsInteractor = reactionsInteractorProvider.get();
    instance.reactionAuthorsMapper = reactionAuthorsMapperProvider.get();
    instance.reactionsInteractorCopy = reactionsInteractorCopyProvider.get();
  }
}
