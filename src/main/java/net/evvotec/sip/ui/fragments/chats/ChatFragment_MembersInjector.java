package net.evvotec.sip.ui.fragments.chats;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for ChatFragment, which has no @Inject fields: injectMembers leaves it unchanged.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {

  private ChatFragment_MembersInjector() {
  }

  public static MembersInjector<ChatFragment> create() {
    return new ChatFragment_MembersInjector();
  }

  @Override
  public void injectMembers(ChatFragment instance) {
  }
}
