package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector type for SearchCompanySmsContactsPresenter; it injects no members.
 */
@DaggerGenerated
@QualifierMetadata
public final class SearchCompanySmsContactsPresenter_MembersInjector implements MembersInjector<SearchCompanySmsContactsPresenter> {
  @Override
  public void injectMembers(SearchCompanySmsContactsPresenter instance) {
  }
}
