/*
 * A Dagger factory for CpuUsageSampler. create() returns one shared factory, made lazily through
 * InstanceHolder, while get() and newInstance() build a new sampler with no arguments on each
 * call.
 */
package net.evvotec.sip.utils.cpu;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CpuUsageSampler_Factory implements Factory<CpuUsageSampler> {
  @Override
  public CpuUsageSampler get() {
    return newInstance();
  }

  public static CpuUsageSampler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CpuUsageSampler newInstance() {
    return new CpuUsageSampler();
  }

  private static final class InstanceHolder {
    private static final CpuUsageSampler_Factory INSTANCE = new CpuUsageSampler_Factory();
  }
}
