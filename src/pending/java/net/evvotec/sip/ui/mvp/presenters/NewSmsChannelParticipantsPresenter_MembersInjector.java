package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector type for NewSmsChannelParticipantsPresenter; it injects no members.
 */
@DaggerGenerated
@QualifierMetadata
public final class NewSmsChannelParticipantsPresenter_MembersInjector implements MembersInjector<NewSmsChannelParticipantsPresenter> {
  @Override
  public void injectMembers(NewSmsChannelParticipantsPresenter instance) {
  }
}
