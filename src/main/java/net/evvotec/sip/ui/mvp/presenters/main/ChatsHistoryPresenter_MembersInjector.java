package net.evvotec.sip.ui.mvp.presenters.main;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for ChatsHistoryPresenter, which has no @Inject fields: injectMembers leaves it unchanged.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ChatsHistoryPresenter_MembersInjector implements MembersInjector<ChatsHistoryPresenter> {

  private ChatsHistoryPresenter_MembersInjector() {
  }

  public static MembersInjector<ChatsHistoryPresenter> create() {
    return new ChatsHistoryPresenter_MembersInjector();
  }

  @Override
  public void injectMembers(ChatsHistoryPresenter instance) {
  }
}
