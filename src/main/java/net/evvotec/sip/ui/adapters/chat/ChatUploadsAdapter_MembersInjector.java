/*
 * Member injector for ChatUploadsAdapter whose injectMembers has an empty body, so calling it
 * leaves the instance unchanged.
 */
package net.evvotec.sip.ui.adapters.chat;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ChatUploadsAdapter_MembersInjector implements MembersInjector<ChatUploadsAdapter> {
  @Override
  public void injectMembers(ChatUploadsAdapter instance) {
  }
}
