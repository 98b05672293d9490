package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector type for PresencePresenter; injectMembers leaves the instance unchanged.
 */
@DaggerGenerated
@QualifierMetadata
public final class PresencePresenter_MembersInjector implements MembersInjector<PresencePresenter> {
  @Override
  public void injectMembers(PresencePresenter instance) {
  }
}
