/*
 * Implements Dagger's MembersInjector for NewChannelParticipantsFragment, but injectMembers has an
 * empty body, so nothing is set on the instance.
 */
package net.evvotec.sip.ui.fragments.channels;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class NewChannelParticipantsFragment_MembersInjector implements MembersInjector<NewChannelParticipantsFragment> {
  @Override
  public void injectMembers(NewChannelParticipantsFragment instance) {
  }
}
