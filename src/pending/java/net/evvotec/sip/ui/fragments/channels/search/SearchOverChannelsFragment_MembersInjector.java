/*
 * Implements Dagger's MembersInjector for SearchOverChannelsFragment, but injectMembers has an
 * empty body, so nothing is set on the instance.
 */
package net.evvotec.sip.ui.fragments.channels.search;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SearchOverChannelsFragment_MembersInjector implements MembersInjector<SearchOverChannelsFragment> {
  @Override
  public void injectMembers(SearchOverChannelsFragment instance) {
  }
}
