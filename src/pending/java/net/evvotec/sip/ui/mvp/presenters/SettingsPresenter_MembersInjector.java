package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector type for SettingsPresenter; it injects no members.
 */
@DaggerGenerated
@QualifierMetadata
public final class SettingsPresenter_MembersInjector implements MembersInjector<SettingsPresenter> {
  @Override
  public void injectMembers(SettingsPresenter instance) {
  }
}
