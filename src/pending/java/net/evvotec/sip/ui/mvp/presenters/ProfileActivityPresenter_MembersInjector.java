package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector type for ProfileActivityPresenter; it injects no members.
 */
@DaggerGenerated
@QualifierMetadata
public final class ProfileActivityPresenter_MembersInjector implements MembersInjector<ProfileActivityPresenter> {
  @Override
  public void injectMembers(ProfileActivityPresenter instance) {
  }
}
