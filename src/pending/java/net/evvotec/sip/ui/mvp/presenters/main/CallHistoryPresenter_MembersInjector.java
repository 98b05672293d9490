/*
 * Members injector for CallHistoryPresenter. injectMembers is empty, so no member injection
 * happens through this class.
 */
package net.evvotec.sip.ui.mvp.presenters.main;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CallHistoryPresenter_MembersInjector implements MembersInjector<CallHistoryPresenter> {
  @Override
  public void injectMembers(CallHistoryPresenter instance) {
  }
}
