package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for SearchCompanySmsChatsPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SearchCompanySmsChatsPresenter_MembersInjector implements MembersInjector<SearchCompanySmsChatsPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.messaging.ICompanySmsRecentInteractor> interactorProvider;

  private SearchCompanySmsChatsPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.messaging.ICompanySmsRecentInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  public static MembersInjector<SearchCompanySmsChatsPresenter> create(Provider<net.evvotec.sip.domain.interactors.messaging.ICompanySmsRecentInteractor> interactorProvider) {
    return new SearchCompanySmsChatsPresenter_MembersInjector(interactorProvider);
  }

  @Override
  public void injectMembers(SearchCompanySmsChatsPresenter instance) {
    instance.interactor = interactorProvider.get();
  }
}
