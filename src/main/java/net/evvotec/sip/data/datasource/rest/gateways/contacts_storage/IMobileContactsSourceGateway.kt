/*
 * Contract for reading and resetting mobile contact storage: both reads return SingleMap operators
 * emitting Boolean, and both storage operations return CompletableSubscribeOn.
 */
package net.evvotec.sip.data.datasource.rest.gateways.contacts_storage

import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.internal.operators.single.SingleMap

interface IMobileContactsSourceGateway {

    fun getAccountContacts(): SingleMap<*, Boolean>

    fun getContactCount(): SingleMap<*, Boolean>

    fun resetStorage(): CompletableSubscribeOn

    fun flushStorage(): CompletableSubscribeOn
}
