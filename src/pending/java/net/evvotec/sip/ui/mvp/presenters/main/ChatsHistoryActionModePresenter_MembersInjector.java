/*
 * Dagger MembersInjector for ChatsHistoryActionModePresenter, whose injectMembers has an empty
 * body and therefore assigns nothing to the presenter.
 */
package net.evvotec.sip.ui.mvp.presenters.main;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ChatsHistoryActionModePresenter_MembersInjector implements MembersInjector<ChatsHistoryActionModePresenter> {
  @Override
  public void injectMembers(ChatsHistoryActionModePresenter instance) {
  }
}
