/*
 * Implements Dagger's MembersInjector for EditChannelInfoFragment, but injectMembers has an empty
 * body, so nothing is set on the instance.
 */
package net.evvotec.sip.ui.fragments.channels;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class EditChannelInfoFragment_MembersInjector implements MembersInjector<EditChannelInfoFragment> {
  @Override
  public void injectMembers(EditChannelInfoFragment instance) {
  }
}
