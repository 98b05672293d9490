package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector type for SuggestionsPresenter; it injects no members.
 */
@DaggerGenerated
@QualifierMetadata
public final class SuggestionsPresenter_MembersInjector implements MembersInjector<SuggestionsPresenter> {
  @Override
  public void injectMembers(SuggestionsPresenter instance) {
  }
}
