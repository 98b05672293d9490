package net.evvotec.sip.ui.mvp.presenters.channels.search;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import javax.inject.Provider;

/**
 * Dagger members injector type for FoundChannelsPresenter: sets its @Inject fields from their providers.
 */
@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({"unchecked", "rawtypes"})
public final class FoundChannelsPresenter_MembersInjector implements MembersInjector<FoundChannelsPresenter> {
  private final Provider<net.evvotec.sip.domain.interactors.messaging.IChannelSearchInteractor> channelSearchInteractorProvider;
  private final Provider<net.evvotec.sip.domain.content.ContentRequestProcessorProvider> progressSubjectsProvider;
  private final Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.FoundChannelsMapper> foundChannelsMapperProvider;
  private final Provider<net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper> chatFeaturesHelperProvider;
  private final Provider<net.evvotec.sip.domain.analytics.SearchOverChannelsAnalyticsHelper> analyticsHelperProvider;
  private final Provider<net.evvotec.sip.ui.adapters.subscribers.FoundChannelsSubscriber> foundChannelsSubscriberProvider;

  private FoundChannelsPresenter_MembersInjector(Provider<net.evvotec.sip.domain.interactors.messaging.IChannelSearchInteractor> channelSearchInteractorProvider, Provider<net.evvotec.sip.domain.content.ContentRequestProcessorProvider> progressSubjectsProvider, Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.FoundChannelsMapper> foundChannelsMapperProvider, Provider<net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper> chatFeaturesHelperProvider, Provider<net.evvotec.sip.domain.analytics.SearchOverChannelsAnalyticsHelper> analyticsHelperProvider, Provider<net.evvotec.sip.ui.adapters.subscribers.FoundChannelsSubscriber> foundChannelsSubscriberProvider) {
    this.channelSearchInteractorProvider = channelSearchInteractorProvider;
    this.progressSubjectsProvider = progressSubjectsProvider;
    this.foundChannelsMapperProvider = foundChannelsMapperProvider;
    this.chatFeaturesHelperProvider = chatFeaturesHelperProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.foundChannelsSubscriberProvider = foundChannelsSubscriberProvider;
  }

  public static MembersInjector<FoundChannelsPresenter> create(Provider<net.evvotec.sip.domain.interactors.messaging.IChannelSearchInteractor> channelSearchInteractorProvider, Provider<net.evvotec.sip.domain.content.ContentRequestProcessorProvider> progressSubjectsProvider, Provider<net.evvotec.sip.ui.mvp.model.chat.mapper.FoundChannelsMapper> foundChannelsMapperProvider, Provider<net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper> chatFeaturesHelperProvider, Provider<net.evvotec.sip.domain.analytics.SearchOverChannelsAnalyticsHelper> analyticsHelperProvider, Provider<net.evvotec.sip.ui.adapters.subscribers.FoundChannelsSubscriber> foundChannelsSubscriberProvider) {
    return new FoundChannelsPresenter_MembersInjector(channelSearchInteractorProvider, progressSubjectsProvider, foundChannelsMapperProvider, chatFeaturesHelperProvider, analyticsHelperProvider, foundChannelsSubscriberProvider);
  }

  @Override
  public void injectMembers(FoundChannelsPresenter instance) {
    instance.channelSearchInteractor = channelSearchInteractorProvider.get();
    instance.progressSubjects = progressSubjectsProvider.get();
    instance.foundChannelsMapper = foundChannelsMapperProvider.get();
    instance.chatFeaturesHelper = chatFeaturesHelperProvider.get();
    instance.analyticsHelper = analyticsHelperProvider.get();
    instance.foundChannelsSubscriber = foundChannelsSubscriberProvider.get();
  }
}
