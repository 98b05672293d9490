/*
 * Implements Dagger's MembersInjector for ChatFragment, but injectMembers has an empty body, so
 * nothing is set on the instance.
 */
package net.evvotec.sip.ui.fragments.chats;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
  @Override
  public void injectMembers(ChatFragment instance) {
  }
}
