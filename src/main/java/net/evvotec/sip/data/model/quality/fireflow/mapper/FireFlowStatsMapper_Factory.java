/*
 * A Dagger factory for the argument-free FireFlowStatsMapper. create() returns one shared factory
 * held by InstanceHolder, while each get() still builds a new mapper.
 */
package net.evvotec.sip.data.model.quality.fireflow.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FireFlowStatsMapper_Factory implements Factory<FireFlowStatsMapper> {
  @Override
  public FireFlowStatsMapper get() {
    return new FireFlowStatsMapper();
  }

  public static FireFlowStatsMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static final class InstanceHolder {
    public static final FireFlowStatsMapper_Factory INSTANCE = new FireFlowStatsMapper_Factory();
  }
}
