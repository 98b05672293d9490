package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for SearchCallBlockingPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SearchCallBlockingPresenter_MembersInjector implements MembersInjector<SearchCallBlockingPresenter> {
  private final Provider<net.evvotec.sip.domain.repository.call.ICallHistoryRepository> callHistoryRepositoryProvider;

  private SearchCallBlockingPresenter_MembersInjector(Provider<net.evvotec.sip.domain.repository.call.ICallHistoryRepository> callHistoryRepositoryProvider) {
    this.callHistoryRepositoryProvider = callHistoryRepositoryProvider;
  }

  public static MembersInjector<SearchCallBlockingPresenter> create(Provider<net.evvotec.sip.domain.repository.call.ICallHistoryRepository> callHistoryRepositoryProvider) {
    return new SearchCallBlockingPresenter_MembersInjector(callHistoryRepositoryProvider);
  }

  @Override
  public void injectMembers(SearchCallBlockingPresenter instance) {
    instance.callHistoryRepository = callHistoryRepositoryProvider.get();
  }
}
