package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector type for SwitchToCarrierSettingFragmentPresenter; it injects no
 * members.
 */
@DaggerGenerated
@QualifierMetadata
public final class SwitchToCarrierSettingFragmentPresenter_MembersInjector implements MembersInjector<SwitchToCarrierSettingFragmentPresenter> {
  @Override
  public void injectMembers(SwitchToCarrierSettingFragmentPresenter instance) {
  }
}
