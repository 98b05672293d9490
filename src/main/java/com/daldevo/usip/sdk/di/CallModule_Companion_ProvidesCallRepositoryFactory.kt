/*
 * Builds the CallRepository handed to consumers by reading the concrete UCallRepository and a
 * CallStorageLogger from two providers and combining them in a LoggableCallRepository.
 */
package com.daldevo.usip.sdk.di

import com.daldevo.usip.sdk.data.datasource.logger.CallStorageLogger
import com.daldevo.usip.sdk.data.datasource.repository.CallRepository
import com.daldevo.usip.sdk.data.datasource.repository.LoggableCallRepository
import com.daldevo.usip.sdk.data.datasource.repository.UCallRepository

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import dagger.internal.Provider

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public class CallModule_Companion_ProvidesCallRepositoryFactory(
  private val repository: Provider<*>,
  private val logger: Provider<*>,
) : Factory<CallRepository> {
  /**
   * Each call reads both providers and returns a new decorator; a provider of the wrong type makes
   * its cast throw ClassCastException.
   */
  public override fun `get`(): CallRepository {
    val callRepository = repository.get() as UCallRepository
    val callStorageLogger = logger.get() as CallStorageLogger
    return LoggableCallRepository(callRepository, callStorageLogger)
  }
}
