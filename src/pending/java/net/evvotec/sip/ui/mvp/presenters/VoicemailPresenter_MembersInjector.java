package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector type for VoicemailPresenter; it injects no members.
 */
@DaggerGenerated
@QualifierMetadata
public final class VoicemailPresenter_MembersInjector implements MembersInjector<VoicemailPresenter> {
  @Override
  public void injectMembers(VoicemailPresenter instance) {
  }
}
