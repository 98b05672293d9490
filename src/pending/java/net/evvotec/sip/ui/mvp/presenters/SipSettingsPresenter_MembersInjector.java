package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector type for SipSettingsPresenter; it injects no members.
 */
@DaggerGenerated
@QualifierMetadata
public final class SipSettingsPresenter_MembersInjector implements MembersInjector<SipSettingsPresenter> {
  @Override
  public void injectMembers(SipSettingsPresenter instance) {
  }
}
