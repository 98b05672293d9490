/*
 * Dagger factory for Time, which has no dependencies. create() hands out one shared factory held
 * in InstanceHolder, and get() or newInstance build a new Time on each call.
 */
package net.evvotec.sip.utils.time;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class Time_Factory implements Factory<Time> {
  @Override
  public Time get() {
    return newInstance();
  }

  public static Time_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Time newInstance() {
    return new Time();
  }

  private static final class InstanceHolder {
    private static final Time_Factory INSTANCE = new Time_Factory();
  }
}
