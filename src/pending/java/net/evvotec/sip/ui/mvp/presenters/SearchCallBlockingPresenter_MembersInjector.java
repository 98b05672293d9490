package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector type for SearchCallBlockingPresenter; it injects no members.
 */
@DaggerGenerated
@QualifierMetadata
public final class SearchCallBlockingPresenter_MembersInjector implements MembersInjector<SearchCallBlockingPresenter> {
  @Override
  public void injectMembers(SearchCallBlockingPresenter instance) {
  }
}
