package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector type for NewMessagePresenter; it injects no members.
 */
@DaggerGenerated
@QualifierMetadata
public final class NewMessagePresenter_MembersInjector implements MembersInjector<NewMessagePresenter> {
  @Override
  public void injectMembers(NewMessagePresenter instance) {
  }
}
