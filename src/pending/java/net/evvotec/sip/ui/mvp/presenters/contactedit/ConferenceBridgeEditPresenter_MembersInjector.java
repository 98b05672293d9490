/*
 * Dagger MembersInjector for ConferenceBridgeEditPresenter. injectMembers does nothing, so calling
 * it any number of times has no effect.
 */
package net.evvotec.sip.ui.mvp.presenters.contactedit;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ConferenceBridgeEditPresenter_MembersInjector implements MembersInjector<ConferenceBridgeEditPresenter> {
  @Override
  public void injectMembers(ConferenceBridgeEditPresenter instance) {
  }
}
