/*
 * Dagger factory whose get builds a new TimeZoneWrapper on every call, while create returns the
 * one shared factory instance kept in the nested holder class.
 */
package net.evvotec.sip.utils.time;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class TimeZoneWrapper_Factory implements Factory<TimeZoneWrapper> {
  @Override
  public final TimeZoneWrapper get() {
    return new TimeZoneWrapper();
  }

  public static TimeZoneWrapper_Factory create() {
    // The holder's static field is set when the holder class is first used, so the shared factory
    // exists only after the first create call.
    return InstanceHolder.INSTANCE;
  }

  public static final class InstanceHolder {
    public static final TimeZoneWrapper_Factory INSTANCE = new TimeZoneWrapper_Factory();
  }
}
