/*
 * Implements Dagger's MembersInjector for EditChannelParticipantsFragment, but injectMembers has
 * an empty body, so nothing is set on the instance.
 */
package net.evvotec.sip.ui.fragments.channels;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class EditChannelParticipantsFragment_MembersInjector implements MembersInjector<EditChannelParticipantsFragment> {
  @Override
  public void injectMembers(EditChannelParticipantsFragment instance) {
  }
}
