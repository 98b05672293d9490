/*
 * RxJava error-mapping function that passes the throwable to ContactsStorage.handleError, then
 * hands downstream an empty list instead of the error.
 */
package net.evvotec.sip.data.datasource.rest.gateways.contacts_storage.impl

import io.reactivex.functions.Function

internal class StorageErrorHandler(
    private val storage: ContactsStorage,
    private val index: Int,
) : Function<Throwable, List<*>> {
    override fun apply(throwable: Throwable): List<*> {
        ContactsStorage.handleError(throwable)
        return emptyList<Any>()
    }
}
