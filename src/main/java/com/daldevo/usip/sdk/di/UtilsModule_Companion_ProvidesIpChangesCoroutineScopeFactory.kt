/*
 * Creates the CoroutineScope on request by reading the dispatcher from its provider.
 */
package com.daldevo.usip.sdk.di

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import dagger.internal.Provider

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public class UtilsModule_Companion_ProvidesIpChangesCoroutineScopeFactory(
  private val dispatcher: Provider<*>,
) : Factory<CoroutineScope> {
  /**
   * Returns a new scope on each call; the cast throws ClassCastException if the provider yields
   * something other than a CoroutineDispatcher.
   */
  public override fun `get`(): CoroutineScope {
    val coroutineDispatcher = dispatcher.get() as CoroutineDispatcher
    return CoroutineScope(coroutineDispatcher)
  }
}
