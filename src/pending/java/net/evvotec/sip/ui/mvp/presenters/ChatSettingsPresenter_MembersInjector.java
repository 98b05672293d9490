/*
 * A Dagger members injector for ChatSettingsPresenter; injectMembers does nothing, so fields stay
 * as the constructor left them.
 */
package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ChatSettingsPresenter_MembersInjector implements MembersInjector<ChatSettingsPresenter> {
  @Override
  public void injectMembers(ChatSettingsPresenter instance) {
  }
}
