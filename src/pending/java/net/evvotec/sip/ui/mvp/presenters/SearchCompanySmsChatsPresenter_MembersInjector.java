package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector type for SearchCompanySmsChatsPresenter; it injects no members.
 */
@DaggerGenerated
@QualifierMetadata
public final class SearchCompanySmsChatsPresenter_MembersInjector implements MembersInjector<SearchCompanySmsChatsPresenter> {
  @Override
  public void injectMembers(SearchCompanySmsChatsPresenter instance) {
  }
}
