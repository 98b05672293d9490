package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for NewMessagePresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class NewMessagePresenter_MembersInjector implements MembersInjector<NewMessagePresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper> chatFeaturesHelperProvider;

  private NewMessagePresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper> chatFeaturesHelperProvider) {
    this.chatFeaturesHelperProvider = chatFeaturesHelperProvider;
  }

  public static MembersInjector<NewMessagePresenter> create(Provider<net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper> chatFeaturesHelperProvider) {
    return new NewMessagePresenter_MembersInjector(chatFeaturesHelperProvider);
  }

  @Override
  public void injectMembers(NewMessagePresenter instance) {
    instance.chatFeaturesHelper = chatFeaturesHelperProvider.get();
  }
}
