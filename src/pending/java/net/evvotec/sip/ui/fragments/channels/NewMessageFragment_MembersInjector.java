/*
 * Implements Dagger's MembersInjector for NewMessageFragment, but injectMembers has an empty body,
 * so nothing is set on the instance.
 */
package net.evvotec.sip.ui.fragments.channels;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class NewMessageFragment_MembersInjector implements MembersInjector<NewMessageFragment> {
  @Override
  public void injectMembers(NewMessageFragment instance) {
  }
}
