/*
 * Implements Dagger's MembersInjector for NewChannelNameFragment, but injectMembers has an empty
 * body, so nothing is set on the instance.
 */
package net.evvotec.sip.ui.fragments.channels;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class NewChannelNameFragment_MembersInjector implements MembersInjector<NewChannelNameFragment> {
  @Override
  public void injectMembers(NewChannelNameFragment instance) {
  }
}
