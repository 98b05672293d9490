/*
 * Produces the Transaction<AudioConferenceStorage> on request by taking the storage from its
 * provider and wrapping it in a new UTransaction.
 */
package com.daldevo.usip.sdk.di

import com.daldevo.usip.sdk.data.datasource.storage.AudioConferenceStorage
import com.daldevo.usip.sdk.utils.transactions.Transaction
import com.daldevo.usip.sdk.utils.transactions.UTransaction

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import dagger.internal.Provider

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public class CallModule_Companion_ProvidesAudioConferenceStorageTransactionFactory(
  private val storage: Provider<*>,
) : Factory<Transaction<AudioConferenceStorage>> {
  /**
   * The provider is untyped, so the cast fails with ClassCastException if it yields anything other
   * than AudioConferenceStorage; each call builds a separate wrapper.
   */
  public override fun `get`(): Transaction<AudioConferenceStorage> {
    val audioConferenceStorage = storage.get() as AudioConferenceStorage
    return UTransaction(audioConferenceStorage)
  }
}
