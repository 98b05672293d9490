/*
 * A Dagger members injector for CallingNetworkFragmentPresenter; its injectMembers body is empty,
 * so no field on the instance is written.
 */
package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CallingNetworkFragmentPresenter_MembersInjector implements MembersInjector<CallingNetworkFragmentPresenter> {
  @Override
  public void injectMembers(CallingNetworkFragmentPresenter instance) {
  }
}
