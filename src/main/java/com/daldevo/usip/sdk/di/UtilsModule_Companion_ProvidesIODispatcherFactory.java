/*
 * Provides the IO coroutine dispatcher through a single shared stateless factory instance, which
 * the component wraps in DoubleCheck.
 */
package com.daldevo.usip.sdk.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Supplies Dispatchers.IO as the CoroutineDispatcher.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UtilsModule_Companion_ProvidesIODispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    // Dispatchers.getIO() is the Java-side accessor for the Kotlin Dispatchers.IO property, which
    // is a process-wide shared dispatcher.
    CoroutineDispatcher ioScheduler = Dispatchers.getIO();
    // Dagger's checkNotNullFromProvides throws NullPointerException if a provides method returns
    // null, so a null dispatcher can never reach dependents.
    Preconditions.checkNotNullFromProvides(ioScheduler);
    return ioScheduler;
  }

  /**
   * Holds the factory as a lazily initialized static singleton, so the component reuses one
   * instance instead of allocating a new one.
   */
  public static final class InstanceHolder {
    public static final UtilsModule_Companion_ProvidesIODispatcherFactory INSTANCE = new UtilsModule_Companion_ProvidesIODispatcherFactory();
  }
}
