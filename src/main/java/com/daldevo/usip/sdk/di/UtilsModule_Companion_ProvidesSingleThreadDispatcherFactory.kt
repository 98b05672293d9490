/*
 * Creates a coroutine dispatcher backed by a new single-thread executor, taking no dependencies.
 */
package com.daldevo.usip.sdk.di

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public class UtilsModule_Companion_ProvidesSingleThreadDispatcherFactory : Factory<CoroutineDispatcher> {
  /**
   * Each call starts a separate executor and thread, so only the component's singleton scope keeps
   * it to one.
   */
  public override fun `get`(): CoroutineDispatcher =
      Executors.newSingleThreadExecutor().asCoroutineDispatcher()

  /**
   * Holds one shared instance of this dependency-free factory, so callers can reuse it instead of
   * constructing new ones.
   */
  object InstanceHolder {
    val INSTANCE: UtilsModule_Companion_ProvidesSingleThreadDispatcherFactory = UtilsModule_Companion_ProvidesSingleThreadDispatcherFactory()
  }
}
