package net.evvotec.sip.ui.mvp.presenters.chats;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for ReactionsAuthorsPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ReactionsAuthorsPresenter_MembersInjector implements MembersInjector<ReactionsAuthorsPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.messaging.reactions.IReactionsInteractor> reactionsInteractorProvider;
  private final Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.ReactionsMapper> reactionsMapperProvider;

  private ReactionsAuthorsPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.messaging.reactions.IReactionsInteractor> reactionsInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.ReactionsMapper> reactionsMapperProvider) {
    this.reactionsInteractorProvider = reactionsInteractorProvider;
    this.reactionsMapperProvider = reactionsMapperProvider;
  }

  public static MembersInjector<ReactionsAuthorsPresenter> create(Provider<net.evvotec.sip.domain.interactors.messaging.reactions.IReactionsInteractor> reactionsInteractorProvider, Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.ReactionsMapper> reactionsMapperProvider) {
    return new ReactionsAuthorsPresenter_MembersInjector(reactionsInteractorProvider, reactionsMapperProvider);
  }

  @Override
  public void injectMembers(ReactionsAuthorsPresenter instance) {
    instance.reactionsInteractor = reactionsInteractorProvider.get();
    instance.reactionsMapper = reactionsMapperProvider.get();
  }
}
