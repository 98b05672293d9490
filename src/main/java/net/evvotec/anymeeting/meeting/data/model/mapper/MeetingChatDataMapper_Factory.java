/*
 * Dagger factory that builds a new MeetingChatDataMapper on each get call, taking its Gson from
 * the injected provider at that moment.
 */
package net.evvotec.anymeeting.meeting.data.model.mapper;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MeetingChatDataMapper_Factory implements Factory<MeetingChatDataMapper> {
  public final Provider<Gson> gsonProvider;

  public MeetingChatDataMapper_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MeetingChatDataMapper get() {
    // Nothing is cached here, so two get calls return two distinct mappers.
    return new MeetingChatDataMapper(gsonProvider.get());
  }
}
