/*
 * A Dagger members injector for CallForwardingPresenter; its injectMembers is empty, so no field
 * of the instance is set.
 */
package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CallForwardingPresenter_MembersInjector implements MembersInjector<CallForwardingPresenter> {
  @Override
  public void injectMembers(CallForwardingPresenter instance) {
  }
}
