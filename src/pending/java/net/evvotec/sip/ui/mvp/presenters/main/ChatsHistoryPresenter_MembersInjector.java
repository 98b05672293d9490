/*
 * Implements MembersInjector for ChatsHistoryPresenter. injectMembers performs no work, so
 * injecting through it leaves the instance's state unchanged.
 */
package net.evvotec.sip.ui.mvp.presenters.main;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ChatsHistoryPresenter_MembersInjector implements MembersInjector<ChatsHistoryPresenter> {
  @Override
  public void injectMembers(ChatsHistoryPresenter instance) {
  }
}
