/*
 * A Dagger members injector for ChatTitlePresenter that needs no dependencies, so create builds
 * one with the empty private constructor.
 */
package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ChatTitlePresenter_MembersInjector implements MembersInjector<ChatTitlePresenter> {
  private ChatTitlePresenter_MembersInjector(
      ) {
  }

  public static MembersInjector<ChatTitlePresenter> create(
      ) {
    return new ChatTitlePresenter_MembersInjector();
  }

  @Override
  public void injectMembers(ChatTitlePresenter instance) {
  }
}
