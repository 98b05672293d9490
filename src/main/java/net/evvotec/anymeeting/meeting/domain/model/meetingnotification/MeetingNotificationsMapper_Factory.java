/*
 * Dagger factory that builds a new MeetingNotificationsMapper on every get, because the mapper's
 * constructor takes no arguments. create returns a fresh factory each time rather than a shared
 * one.
 */
package net.evvotec.anymeeting.meeting.domain.model.meetingnotification;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MeetingNotificationsMapper_Factory implements Factory<MeetingNotificationsMapper> {
  @Override
  public MeetingNotificationsMapper get() {
    return new MeetingNotificationsMapper();
  }

  public static MeetingNotificationsMapper_Factory create() {
    return new MeetingNotificationsMapper_Factory();
  }
}
