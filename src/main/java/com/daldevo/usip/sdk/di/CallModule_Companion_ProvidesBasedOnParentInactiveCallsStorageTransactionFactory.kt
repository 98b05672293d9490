/*
 * Produces the inactive-calls Transaction<CallStorage> on request by reading the named storage
 * from its provider and wrapping it in a new UTransaction.
 */
package com.daldevo.usip.sdk.di

import com.daldevo.usip.sdk.data.datasource.storage.CallStorage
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
public class CallModule_Companion_ProvidesBasedOnParentInactiveCallsStorageTransactionFactory(
  private val storage: Provider<*>,
) : Factory<Transaction<CallStorage>> {
  /**
   * Builds a new wrapper per call; the untyped provider makes the cast throw ClassCastException on
   * a wrong type.
   */
  public override fun `get`(): Transaction<CallStorage> {
    val callStorage = storage.get() as CallStorage
    return UTransaction(callStorage)
  }
}
