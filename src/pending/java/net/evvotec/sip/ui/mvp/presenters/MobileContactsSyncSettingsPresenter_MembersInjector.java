package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector type for MobileContactsSyncSettingsPresenter; it injects no members.
 */
@DaggerGenerated
@QualifierMetadata
public final class MobileContactsSyncSettingsPresenter_MembersInjector implements MembersInjector<MobileContactsSyncSettingsPresenter> {
  @Override
  public void injectMembers(MobileContactsSyncSettingsPresenter instance) {
  }
}
