package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector type for SearchSmsRecipientsPresenter; it injects no members.
 */
@DaggerGenerated
@QualifierMetadata
public final class SearchSmsRecipientsPresenter_MembersInjector implements MembersInjector<SearchSmsRecipientsPresenter> {
  @Override
  public void injectMembers(SearchSmsRecipientsPresenter instance) {
  }
}
