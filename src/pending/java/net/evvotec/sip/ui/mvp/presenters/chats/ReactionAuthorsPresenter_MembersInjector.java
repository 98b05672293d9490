/*
 * Members injector for ReactionAuthorsPresenter whose injectMembers is empty, so no dependency is
 * written into the instance it receives.
 */
package net.evvotec.sip.ui.mvp.presenters.chats;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ReactionAuthorsPresenter_MembersInjector implements MembersInjector<ReactionAuthorsPresenter> {
  @Override
  public void injectMembers(ReactionAuthorsPresenter instance) {
  }
}
