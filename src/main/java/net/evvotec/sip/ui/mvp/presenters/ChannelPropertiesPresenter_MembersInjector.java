package net.evvotec.sip.ui.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for ChannelPropertiesPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ChannelPropertiesPresenter_MembersInjector implements MembersInjector<ChannelPropertiesPresenter> {
  private final Provider<net.evvotec.sip.domain.analytics.SipAnalyticsHelper> analyticsHelperProvider;
  private final Provider<net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper> chatFeaturesHelperProvider;

  private ChannelPropertiesPresenter_MembersInjector(Provider<net.evvotec.sip.domain.analytics.SipAnalyticsHelper> analyticsHelperProvider, Provider<net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper> chatFeaturesHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.chatFeaturesHelperProvider = chatFeaturesHelperProvider;
  }

  public static MembersInjector<ChannelPropertiesPresenter> create(Provider<net.evvotec.sip.domain.analytics.SipAnalyticsHelper> analyticsHelperProvider, Provider<net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper> chatFeaturesHelperProvider) {
    return new ChannelPropertiesPresenter_MembersInjector(analyticsHelperProvider, chatFeaturesHelperProvider);
  }

  @Override
  public void injectMembers(ChannelPropertiesPresenter instance) {
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.chatFeaturesHelper = chatFeaturesHelperProvider.get();
  }
}
