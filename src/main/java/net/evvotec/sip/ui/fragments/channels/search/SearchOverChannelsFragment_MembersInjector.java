package net.evvotec.sip.ui.fragments.channels.search;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for SearchOverChannelsFragment: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SearchOverChannelsFragment_MembersInjector implements MembersInjector<SearchOverChannelsFragment> {
  private final Provider<net.evvotec.sip.ui.mvp.model.chat.search.SearchOverChannelsSections> searchOverChannelsSectionsProvider;

  private SearchOverChannelsFragment_MembersInjector(Provider<net.evvotec.sip.ui.mvp.model.chat.search.SearchOverChannelsSections> searchOverChannelsSectionsProvider) {
    this.searchOverChannelsSectionsProvider = searchOverChannelsSectionsProvider;
  }

  public static MembersInjector<SearchOverChannelsFragment> create(Provider<net.evvotec.sip.ui.mvp.model.chat.search.SearchOverChannelsSections> searchOverChannelsSectionsProvider) {
    return new SearchOverChannelsFragment_MembersInjector(searchOverChannelsSectionsProvider);
  }

  @Override
  public void injectMembers(SearchOverChannelsFragment instance) {
    instance.searchOverChannelsSections = searchOverChannelsSectionsProvider.get();
  }
}
