/*
 * Dagger MembersInjector for FoundTopChannelsPresenter. injectMembers returns at once without
 * touching the given instance, whatever state it is in.
 */
package net.evvotec.sip.ui.mvp.presenters.channels.search;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class FoundTopChannelsPresenter_MembersInjector implements MembersInjector<FoundTopChannelsPresenter> {
  @Override
  public void injectMembers(FoundTopChannelsPresenter instance) {
  }
}
