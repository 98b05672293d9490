/*
 * Builds the CallActionsRepository handed to consumers by reading the concrete
 * UCallActionsRepository and a CallStorageLogger from two providers and combining them in a
 * LoggableCallActionsRepository.
 */
package com.daldevo.usip.sdk.di

import com.daldevo.usip.sdk.data.datasource.logger.CallStorageLogger
import com.daldevo.usip.sdk.data.datasource.repository.CallActionsRepository
import com.daldevo.usip.sdk.data.datasource.repository.LoggableCallActionsRepository
import com.daldevo.usip.sdk.data.datasource.repository.UCallActionsRepository

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import dagger.internal.Provider

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public class CallModule_Companion_ProvidesCallActionsRepositoryFactory(
  private val repository: Provider<*>,
  private val logger: Provider<*>,
) : Factory<CallActionsRepository> {
  /**
   * Both providers are read on each call and a new decorator is returned each time; either cast
   * throws ClassCastException if its provider yields a different type.
   */
  public override fun `get`(): CallActionsRepository {
    val callActionsRepository = repository.get() as UCallActionsRepository
    val callStorageLogger = logger.get() as CallStorageLogger
    return LoggableCallActionsRepository(callActionsRepository, callStorageLogger)
  }
}
