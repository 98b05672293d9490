/*
 * Dagger factory for LogSessionProvider, which has no dependencies. The factory is one lazily made
 * instance, but each get() builds a new provider with a new session id.
 */
package net.evvotec.sip.utils.log;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LogSessionProvider_Factory implements Factory<LogSessionProvider> {
  @Override
  public LogSessionProvider get() {
    return newInstance();
  }

  public static LogSessionProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LogSessionProvider newInstance() {
    return new LogSessionProvider();
  }

  private static final class InstanceHolder {
    private static final LogSessionProvider_Factory INSTANCE = new LogSessionProvider_Factory();
  }
}
