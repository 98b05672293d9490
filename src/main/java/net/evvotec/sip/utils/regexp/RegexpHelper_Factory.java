/*
 * Dagger factory whose get builds a new RegexpHelper on every call, while create returns the one
 * shared factory instance kept in the nested holder class.
 */
package net.evvotec.sip.utils.regexp;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RegexpHelper_Factory implements Factory<RegexpHelper> {
  @Override
  public final RegexpHelper get() {
    return new RegexpHelper();
  }

  public static RegexpHelper_Factory create() {
    // The holder's static field is set when the holder class is first used, so the shared factory
    // is created on the first create call.
    return InstanceHolder.INSTANCE;
  }

  public static final class InstanceHolder {
    public static final RegexpHelper_Factory INSTANCE = new RegexpHelper_Factory();
  }
}
