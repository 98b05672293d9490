/*
 * Implements Dagger's MembersInjector for ChannelPropertiesFragment, but injectMembers has an
 * empty body, so nothing is set on the instance.
 */
package net.evvotec.sip.ui.fragments.channels;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ChannelPropertiesFragment_MembersInjector implements MembersInjector<ChannelPropertiesFragment> {
  @Override
  public void injectMembers(ChannelPropertiesFragment instance) {
  }
}
