package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector type for PresenceStatusSelectionPresenter; it injects no members.
 */
@DaggerGenerated
@QualifierMetadata
public final class PresenceStatusSelectionPresenter_MembersInjector implements MembersInjector<PresenceStatusSelectionPresenter> {
  @Override
  public void injectMembers(PresenceStatusSelectionPresenter instance) {
  }
}
