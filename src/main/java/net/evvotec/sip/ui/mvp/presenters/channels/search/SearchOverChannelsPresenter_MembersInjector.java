package net.evvotec.sip.ui.mvp.presenters.channels.search;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for SearchOverChannelsPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SearchOverChannelsPresenter_MembersInjector implements MembersInjector<SearchOverChannelsPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.messaging.search.ISearchOverChannelsInteractor> searchOverChannelsInteractorProvider;
  private final Provider<net.evvotec.sip.domain.analytics.SearchOverChannelsAnalyticsHelper> searchOverChannelsAnalyticsHelperProvider;

  private SearchOverChannelsPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.messaging.search.ISearchOverChannelsInteractor> searchOverChannelsInteractorProvider, Provider<net.evvotec.sip.domain.analytics.SearchOverChannelsAnalyticsHelper> searchOverChannelsAnalyticsHelperProvider) {
    this.searchOverChannelsInteractorProvider = searchOverChannelsInteractorProvider;
    this.searchOverChannelsAnalyticsHelperProvider = searchOverChannelsAnalyticsHelperProvider;
  }

  public static MembersInjector<SearchOverChannelsPresenter> create(Provider<net.evvotec.sip.domain.interactors.messaging.search.ISearchOverChannelsInteractor> searchOverChannelsInteractorProvider, Provider<net.evvotec.sip.domain.analytics.SearchOverChannelsAnalyticsHelper> searchOverChannelsAnalyticsHelperProvider) {
    return new SearchOverChannelsPresenter_MembersInjector(searchOverChannelsInteractorProvider, searchOverChannelsAnalyticsHelperProvider);
  }

  @Override
  public void injectMembers(SearchOverChannelsPresenter instance) {
    instance.searchOverChannelsInteractor = searchOverChannelsInteractorProvider.get();
    instance.searchOverChannelsAnalyticsHelper = searchOverChannelsAnalyticsHelperProvider.get();
  }
}
