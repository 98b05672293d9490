/*
 * Dagger factory for UncaughtExceptionHandler, which takes no dependencies, so one shared factory
 * serves every caller while get() builds a new handler each time.
 */
package net.evvotec.sip.utils.log;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UncaughtExceptionHandler_Factory implements Factory<UncaughtExceptionHandler> {
  @Override
  public UncaughtExceptionHandler get() {
    return newInstance();
  }

  public static UncaughtExceptionHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UncaughtExceptionHandler newInstance() {
    return new UncaughtExceptionHandler();
  }

  /**
   * The JVM creates INSTANCE once, on the first create() call, when this holder class is
   * initialized.
   */
  private static final class InstanceHolder {
    private static final UncaughtExceptionHandler_Factory INSTANCE = new UncaughtExceptionHandler_Factory();
  }
}
