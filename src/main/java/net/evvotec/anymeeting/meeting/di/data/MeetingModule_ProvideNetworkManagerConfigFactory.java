/*
 * Builds a NetworkManagerConfig from remote configuration each time get is called. Every setting
 * is read from RemoteConfig.INSTANCE with a built-in default. The time settings are scaled from
 * seconds to milliseconds before the constructor call. The frame-rate, packet-loss and
 * quality-delay values are passed on exactly as read.
 */
package net.evvotec.anymeeting.meeting.di.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import net.evvotec.anymeeting.janus.data.model.meeting.VideoCodecType;
import net.evvotec.anymeeting.janus.data.model.settings.NetworkManagerConfig;
import net.evvotec.anymeeting.meeting.data.model.RemoteConfig;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MeetingModule_ProvideNetworkManagerConfigFactory implements Factory<NetworkManagerConfig> {
  public final MeetingModule module;

  public MeetingModule_ProvideNetworkManagerConfigFactory(MeetingModule module) {
    this.module = module;
  }

  @Override
  public NetworkManagerConfig get() {
    long delaySeconds = RemoteConfig.INSTANCE.getIntWithDefault("delayBetweenLowBandwidthModes", 0);
    // Remote values are in seconds; 0 means unset and falls back to 15 seconds
    long lowBandwidthModeDelay = (delaySeconds == 0L ? 15L : delaySeconds) * 1000L;
    int vp8Setting = RemoteConfig.INSTANCE.getFpsForCodec(VideoCodecType.VP8);
    int h264Setting = RemoteConfig.INSTANCE.getFpsForCodec(VideoCodecType.H264);
    int incomingDecreaseDelay = RemoteConfig.INSTANCE.getIntWithDefault("qualityIncomingDecreaseDelay", 1);
    int incomingIncreaseDelay = RemoteConfig.INSTANCE.getIntWithDefault("qualityIncomingIncreaseDelay", 3);
    int upLinkPacketLossGatherDelay = RemoteConfig.INSTANCE.getIntWithDefault("upLinkPacketLossGatherDelay", 5);
    int upLinkMaxPacketLoss = RemoteConfig.INSTANCE.getIntWithDefault("upLinkMaxPacketLoss", 10);
    int downLinkMaxPacketLoss = RemoteConfig.INSTANCE.getIntWithDefault("downLinkMaxPacketLoss", 10);
    int downLinkAudioMaxPacketLoss = RemoteConfig.INSTANCE.getIntWithDefault("downLinkAudioMaxPacketLoss", 40);
    // Multiplying by 1000L widens the int result to long first, so large second values cannot
    // overflow int. With the default of 10 this gives 10000.
    long speedTestTimeInitial = RemoteConfig.INSTANCE.getIntWithDefault("speedTestTimeInitial", 10) * 1000L;
    int speedTestTimeStep = RemoteConfig.INSTANCE.getIntWithDefault("speedTestTimeStep", 20);
    long speedTestTimeMax = RemoteConfig.INSTANCE.getIntWithDefault("speedTestTimeMax", 60) * 1000L;
    long speedTestDuration = 1000L * RemoteConfig.INSTANCE.getIntWithDefault("speedTestDuration", 20);
    // Argument order must match the NetworkManagerConfig constructor, because several adjacent
    // parameters share a type. speedTestTimeStep is the one time value converted inline here; its
    // default of 20 becomes 20000.
    return new NetworkManagerConfig(lowBandwidthModeDelay, vp8Setting, h264Setting,
        incomingDecreaseDelay, incomingIncreaseDelay, upLinkPacketLossGatherDelay,
        upLinkMaxPacketLoss, downLinkMaxPacketLoss, downLinkAudioMaxPacketLoss,
        speedTestTimeInitial, speedTestTimeStep * 1000L, speedTestTimeMax, speedTestDuration);
  }
}
