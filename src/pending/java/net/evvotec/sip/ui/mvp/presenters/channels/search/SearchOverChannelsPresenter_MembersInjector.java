/*
 * Satisfies Dagger's MembersInjector contract for SearchOverChannelsPresenter.
 */
package net.evvotec.sip.ui.mvp.presenters.channels.search;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class SearchOverChannelsPresenter_MembersInjector implements MembersInjector<SearchOverChannelsPresenter> {
  /**
   * Empty body: the passed presenter is left as it is, and even a null argument raises no error.
   */
  @Override
  public void injectMembers(SearchOverChannelsPresenter instance) {
  }
}
