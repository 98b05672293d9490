/*
 * Implements Dagger's MembersInjector for FoundChannelsPresenter with an empty injectMembers, so
 * injection through it assigns no fields and calls no methods.
 */
package net.evvotec.sip.ui.mvp.presenters.channels.search;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class FoundChannelsPresenter_MembersInjector implements MembersInjector<FoundChannelsPresenter> {
  @Override
  public void injectMembers(FoundChannelsPresenter instance) {
  }
}
