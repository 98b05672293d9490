/*
 * Dagger injector for ReactionsAuthorsPresenter. injectMembers has no statements, so it neither
 * reads nor modifies the presenter passed in.
 */
package net.evvotec.sip.ui.mvp.presenters.chats;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ReactionsAuthorsPresenter_MembersInjector implements MembersInjector<ReactionsAuthorsPresenter> {
  @Override
  public void injectMembers(ReactionsAuthorsPresenter instance) {
  }
}
