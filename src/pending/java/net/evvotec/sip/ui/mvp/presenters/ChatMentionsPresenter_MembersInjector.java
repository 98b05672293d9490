/*
 * A Dagger members injector for ChatMentionsPresenter; injectMembers does nothing here, so fields
 * stay as the constructor left them.
 */
package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ChatMentionsPresenter_MembersInjector implements MembersInjector<ChatMentionsPresenter> {
  @Override
  public void injectMembers(ChatMentionsPresenter instance) {
  }
}
