/*
 * Dagger members injector for ConversationsPresenter whose injectMembers has an empty body, so
 * calling it leaves the presenter unchanged.
 */
package net.evvotec.sip.ui.mvp.presenters.call;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class ConversationsPresenter_MembersInjector implements MembersInjector<ConversationsPresenter> {
  @Override
  public void injectMembers(ConversationsPresenter instance) {
  }
}
