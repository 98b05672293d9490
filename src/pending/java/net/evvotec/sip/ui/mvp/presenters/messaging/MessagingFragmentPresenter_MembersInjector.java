package net.evvotec.sip.ui.mvp.presenters.messaging;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * The injection method is empty, so this class adds no injection code of its own.
 */
@DaggerGenerated
@QualifierMetadata
public final class MessagingFragmentPresenter_MembersInjector implements MembersInjector<MessagingFragmentPresenter> {
  @Override
  public void injectMembers(MessagingFragmentPresenter instance) {
  }
}
