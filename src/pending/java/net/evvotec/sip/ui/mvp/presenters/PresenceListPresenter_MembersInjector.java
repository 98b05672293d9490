package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector type for PresenceListPresenter; it injects no members.
 */
@DaggerGenerated
@QualifierMetadata
public final class PresenceListPresenter_MembersInjector implements MembersInjector<PresenceListPresenter> {
  @Override
  public void injectMembers(PresenceListPresenter instance) {
  }
}
