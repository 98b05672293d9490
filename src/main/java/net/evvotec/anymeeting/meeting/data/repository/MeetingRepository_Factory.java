/*
 * Builds MeetingRepository objects for Dagger from twenty-seven providers: twenty-one meeting
 * feature managers, the camera access object and five data mappers. The constructor only stores
 * the providers and resolves nothing. Each get() call asks every provider once, in parameter
 * order, and hands the results straight to the MeetingRepository constructor. The factory keeps no
 * instance between calls, so each get() builds a new repository. Whether the injected managers are
 * the same objects across calls is up to the providers themselves.
 */
package net.evvotec.anymeeting.meeting.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import net.evvotec.anymeeting.janus.features.analytics.IMeetingAnalyticsManager;
import net.evvotec.anymeeting.janus.features.analytics.IMeetingStatsManager;
import net.evvotec.anymeeting.janus.features.attendee.IAttendeeManager;
import net.evvotec.anymeeting.janus.features.attendee.IJoinRequestsManager;
import net.evvotec.anymeeting.janus.features.chat.IChatManager;
import net.evvotec.anymeeting.janus.features.emoji.IEmojiManager;
import net.evvotec.anymeeting.janus.features.media.IMediaManager;
import net.evvotec.anymeeting.janus.features.media.annotation.IAnnotationInManager;
import net.evvotec.anymeeting.janus.features.media.annotation.IAnnotationOutManager;
import net.evvotec.anymeeting.janus.features.media.audio.IAudioManager;
import net.evvotec.anymeeting.janus.features.media.video.IVideoInManager;
import net.evvotec.anymeeting.janus.features.media.video.IVideoOutManager;
import net.evvotec.anymeeting.janus.features.media.video.IVideoPreviewManager;
import net.evvotec.anymeeting.janus.features.media.video.config.IVideoSubscriberConfigManager;
import net.evvotec.anymeeting.janus.features.media.video.screenshare.IScreenshareInManager;
import net.evvotec.anymeeting.janus.features.media.video.screenshare.IScreenshareOutManager;
import net.evvotec.anymeeting.janus.features.meeting.IMeetingManager;
import net.evvotec.anymeeting.janus.features.notes.INotesManager;
import net.evvotec.anymeeting.janus.features.settings.IE2eeManager;
import net.evvotec.anymeeting.janus.features.settings.IMeetingNetworkManager;
import net.evvotec.anymeeting.janus.features.settings.ISettingsManager;
import net.evvotec.anymeeting.meeting.data.datasource.hardware.CameraApi;
import net.evvotec.anymeeting.meeting.data.model.mapper.AnnotationDataMapper;
import net.evvotec.anymeeting.meeting.data.model.mapper.ApiDataMapper;
import net.evvotec.anymeeting.meeting.data.model.mapper.HardwareDataMapper;
import net.evvotec.anymeeting.meeting.data.model.mapper.MeetingChatDataMapper;
import net.evvotec.anymeeting.meeting.data.model.mapper.SocketMapper;

/**
 * The empty scope and qualifier metadata annotations tell the Dagger processor that this binding
 * has no scope and its constructor parameters have no qualifiers, so nothing here caches the
 * repository.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MeetingRepository_Factory implements Factory<MeetingRepository> {
  /**
   * Each field holds a provider rather than an instance, so the object behind it is fetched only
   * when get() runs. The fields are final and set once in the constructor, which lets one factory
   * serve any number of get() calls.
   */
  private final Provider<IMeetingManager> meetingManagerProvider;
  private final Provider<IMediaManager> mediaManagerProvider;
  private final Provider<IAudioManager> audioManagerProvider;
  private final Provider<IVideoPreviewManager> videoPreviewManagerProvider;
  private final Provider<IVideoOutManager> videoOutManagerProvider;
  private final Provider<IVideoInManager> videoInManagerProvider;
  private final Provider<IScreenshareInManager> screenShareInManagerProvider;
  private final Provider<IScreenshareOutManager> screenShareOutManagerProvider;
  private final Provider<IAnnotationOutManager> annotationOutManagerProvider;
  private final Provider<IAnnotationInManager> annotationInManagerProvider;
  private final Provider<ISettingsManager> settingsManagerProvider;
  private final Provider<IE2eeManager> e2eeManagerProvider;
  private final Provider<IAttendeeManager> attendeeManagerProvider;
  private final Provider<IVideoSubscriberConfigManager> subscriberConfigManagerProvider;
  private final Provider<IJoinRequestsManager> joinRequestsManagerProvider;
  private final Provider<INotesManager> notesManagerProvider;
  private final Provider<IChatManager> chatManagerProvider;
  private final Provider<IEmojiManager> emojiManagerProvider;
  private final Provider<IMeetingAnalyticsManager> analyticsManagerProvider;
  private final Provider<IMeetingStatsManager> statsManagerProvider;
  private final Provider<IMeetingNetworkManager> networkManagerProvider;
  /**
   * The camera access provider sits between the twenty-one manager providers and the five mapper
   * providers, matching its position among the MeetingRepository constructor parameters.
   */
  private final Provider<CameraApi> cameraApiProvider;
  /**
   * The mapper providers come last, and get() passes them by position. Their order must stay the
   * same as the last five MeetingRepository constructor parameters, or a mapper would land in the
   * wrong parameter where the types allow it, or fail to compile where they do not.
   */
  private final Provider<ApiDataMapper> apiDataMapperProvider;
  private final Provider<AnnotationDataMapper> annotationDataMapperProvider;
  private final Provider<HardwareDataMapper> hardwareDataMapperProvider;
  private final Provider<SocketMapper> socketMapperProvider;
  private final Provider<MeetingChatDataMapper> meetingChatDataMapperProvider;

  /**
   * Stores the providers without calling them, so building the factory neither creates
   * dependencies nor fails on one that cannot be made. A null provider would only show up as a
   * NullPointerException once get() dereferences it. The parameter order mirrors the field order
   * and the repository constructor order.
   */
  public MeetingRepository_Factory(Provider<IMeetingManager> meetingManagerProvider, Provider<IMediaManager> mediaManagerProvider, Provider<IAudioManager> audioManagerProvider, Provider<IVideoPreviewManager> videoPreviewManagerProvider, Provider<IVideoOutManager> videoOutManagerProvider, Provider<IVideoInManager> videoInManagerProvider, Provider<IScreenshareInManager> screenShareInManagerProvider, Provider<IScreenshareOutManager> screenShareOutManagerProvider, Provider<IAnnotationOutManager> annotationOutManagerProvider, Provider<IAnnotationInManager> annotationInManagerProvider, Provider<ISettingsManager> settingsManagerProvider, Provider<IE2eeManager> e2eeManagerProvider, Provider<IAttendeeManager> attendeeManagerProvider, Provider<IVideoSubscriberConfigManager> subscriberConfigManagerProvider, Provider<IJoinRequestsManager> joinRequestsManagerProvider, Provider<INotesManager> notesManagerProvider, Provider<IChatManager> chatManagerProvider, Provider<IEmojiManager> emojiManagerProvider, Provider<IMeetingAnalyticsManager> analyticsManagerProvider, Provider<IMeetingStatsManager> statsManagerProvider, Provider<IMeetingNetworkManager> networkManagerProvider, Provider<CameraApi> cameraApiProvider, Provider<ApiDataMapper> apiDataMapperProvider, Provider<AnnotationDataMapper> annotationDataMapperProvider, Provider<HardwareDataMapper> hardwareDataMapperProvider, Provider<SocketMapper> socketMapperProvider, Provider<MeetingChatDataMapper> meetingChatDataMapperProvider) {
    // The assignments pair one to one with the parameters. Dropping one would leave a final field
    // unassigned, and the class would not compile.
    this.meetingManagerProvider = meetingManagerProvider;
    this.mediaManagerProvider = mediaManagerProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.videoPreviewManagerProvider = videoPreviewManagerProvider;
    this.videoOutManagerProvider = videoOutManagerProvider;
    this.videoInManagerProvider = videoInManagerProvider;
    this.screenShareInManagerProvider = screenShareInManagerProvider;
    this.screenShareOutManagerProvider = screenShareOutManagerProvider;
    this.annotationOutManagerProvider = annotationOutManagerProvider;
    this.annotationInManagerProvider = annotationInManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.e2eeManagerProvider = e2eeManagerProvider;
    this.attendeeManagerProvider = attendeeManagerProvider;
    this.subscriberConfigManagerProvider = subscriberConfigManagerProvider;
    this.joinRequestsManagerProvider = joinRequestsManagerProvider;
    this.notesManagerProvider = notesManagerProvider;
    this.chatManagerProvider = chatManagerProvider;
    this.emojiManagerProvider = emojiManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.statsManagerProvider = statsManagerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.cameraApiProvider = cameraApiProvider;
    this.apiDataMapperProvider = apiDataMapperProvider;
    this.annotationDataMapperProvider = annotationDataMapperProvider;
    this.hardwareDataMapperProvider = hardwareDataMapperProvider;
    this.socketMapperProvider = socketMapperProvider;
    this.meetingChatDataMapperProvider = meetingChatDataMapperProvider;
  }

  /**
   * Implements the Provider contract that Factory inherits, so Dagger can hand this factory to any
   * code that asks for a MeetingRepository provider.
   */
  @Override
  public MeetingRepository get() {
    // Java evaluates arguments left to right, so the providers are asked in the listed order, from
    // the meeting manager to the chat mapper. If any provider's get() throws, the later ones are
    // not asked and no repository is built. Arguments match by position only, so adding a
    // dependency to MeetingRepository means adding a field, a constructor parameter and an
    // argument here, all at the same position.
    return new MeetingRepository(meetingManagerProvider.get(), mediaManagerProvider.get(), audioManagerProvider.get(), videoPreviewManagerProvider.get(), videoOutManagerProvider.get(), videoInManagerProvider.get(), screenShareInManagerProvider.get(), screenShareOutManagerProvider.get(), annotationOutManagerProvider.get(), annotationInManagerProvider.get(), settingsManagerProvider.get(), e2eeManagerProvider.get(), attendeeManagerProvider.get(), subscriberConfigManagerProvider.get(), joinRequestsManagerProvider.get(), notesManagerProvider.get(), chatManagerProvider.get(), emojiManagerProvider.get(), analyticsManagerProvider.get(), statsManagerProvider.get(), networkManagerProvider.get(), cameraApiProvider.get(), apiDataMapperProvider.get(), annotationDataMapperProvider.get(), hardwareDataMapperProvider.get(), socketMapperProvider.get(), meetingChatDataMapperProvider.get());
  }
}
