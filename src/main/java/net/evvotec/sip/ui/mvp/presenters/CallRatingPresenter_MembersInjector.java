package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for CallRatingPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class CallRatingPresenter_MembersInjector implements MembersInjector<CallRatingPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.call.ICallRatingInteractor> interactorProvider;

  private CallRatingPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.call.ICallRatingInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<CallRatingPresenter> create(Provider<net.evvotec.sip.domain.interactors.call.ICallRatingInteractor> interactorProvider) {
    return new CallRatingPresenter_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(CallRatingPresenter instance) {
    instance.interactor = interactorProvider.get();
  }
}
