/*
 * Implements Dagger's MembersInjector for FoundTopChannelsFragment, but injectMembers has an empty
 * body, so nothing is set on the instance.
 */
package net.evvotec.sip.ui.fragments.channels.search;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class FoundTopChannelsFragment_MembersInjector implements MembersInjector<FoundTopChannelsFragment> {
  @Override
  public void injectMembers(FoundTopChannelsFragment instance) {
  }
}
