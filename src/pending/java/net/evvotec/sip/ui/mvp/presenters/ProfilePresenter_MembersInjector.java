package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector type for ProfilePresenter; it injects no members.
 */
@DaggerGenerated
@QualifierMetadata
public final class ProfilePresenter_MembersInjector implements MembersInjector<ProfilePresenter> {
  @Override
  public void injectMembers(ProfilePresenter instance) {
  }
}
