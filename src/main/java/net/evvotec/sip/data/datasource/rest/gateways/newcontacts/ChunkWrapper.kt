/*
 * Sends contact deletes, updates and adds to the contacts storage API in chunks, one request per
 * chunk, each subscribed on the io scheduler. Each method turns its list into a Flowable of chunks
 * and uses flatMapSingle, so requests can run concurrently and results arrive in completion order,
 * not input order. Every chunk emits a pair of the chunk and a ContactSyncStatus. handleChunkError
 * turns a server error into FAILED_NOT_SYNCED for that chunk, while any other error ends the whole
 * stream.
 */
package net.evvotec.sip.data.datasource.rest.gateways.newcontacts

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.Completable
import io.reactivex.functions.Function
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import net.evvotec.sip.data.datasource.rest.apis.contacts_storage.ContactsStorageApi
import net.evvotec.sip.data.model.contact.PrivateContactEntity
import net.evvotec.sip.data.model.contact.PrivateContactEntityArray
import net.evvotec.sip.domain.model.rest.RestApiUnexpectedResponse
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.exception.ExceptionWithErrorCode

internal class ChunkWrapper(
    private val storageApi: ContactsStorageApi,
) {

    companion object {
        /**
         * Only RestApiUnexpectedResponse.ServerError is absorbed, so one failing chunk does not
         * stop the others; network and all other errors propagate and terminate the Flowable.
         */
        private fun <T> handleChunkError(
            chunk: List<T>,
            error: Throwable,
        ): Single<Pair<List<T>, ContactSyncStatus>> {
            return if (error is RestApiUnexpectedResponse.ServerError) {
                Single.just(Pair(chunk, ContactSyncStatus.FAILED_NOT_SYNCED))
            } else {
                Single.error(error)
            }
        }
    }

    /**
     * Uses a chunk size of 1, so three ids give three delete requests and three emitted pairs; an
     * empty list emits nothing and completes.
     */
    fun deleteContactChunked(
        contactIds: List<String>,
    ): Flowable<Pair<List<String>, ContactSyncStatus>> {
        // Contacts are deleted one per request
        return contactIds.chunked(1)
            .let { Flowable.fromIterable(it) }
            .flatMapSingle(Function { chunk: List<String> ->
                deleteContacts(chunk)
                    .toSingleDefault(Pair(chunk, ContactSyncStatus.SYNCED))
                    .onErrorResumeNext(Function { throwable: Throwable ->
                        handleChunkError(chunk, throwable)
                    })
            })
    }

    private fun deleteContacts(chunk: List<String>): Completable {
        return storageApi.deleteContacts(
            PrivateContactEntityArray(deleted = chunk.toTypedArray())
        ).subscribeOn(Rx2Schedulers.io())
    }

    /**
     * chunked runs at call time and throws IllegalArgumentException there when chunkSize is zero
     * or negative; for example, 5 contacts with chunkSize 2 give chunks of 2, 2 and 1, each sent
     * as its own update request.
     */
    fun updateContactsChunked(
        chunkSize: Int,
        contacts: List<PrivateContactEntity>,
    ): Flowable<Pair<List<PrivateContactEntity>, ContactSyncStatus>> {
        return contacts.chunked(chunkSize)
            .let { Flowable.fromIterable(it) }
            .flatMapSingle(Function { chunk: List<PrivateContactEntity> ->
                storageApi.updateContacts(PrivateContactEntityArray(updated = chunk.toTypedArray()))
                    .subscribeOn(Rx2Schedulers.io())
                    .toSingleDefault(Pair(chunk, ContactSyncStatus.SYNCED))
                    .onErrorResumeNext(Function { throwable: Throwable ->
                        handleChunkError(chunk, throwable)
                    })
            })
    }

    fun addContactsChunked(
        chunkSize: Int,
        contacts: List<PrivateContactEntity>,
    ): Flowable<Pair<List<PrivateContactEntity>, ContactSyncStatus>> {
        return contacts.chunked(chunkSize)
            .let { Flowable.fromIterable(it) }
            .flatMapSingle(Function { chunk: List<PrivateContactEntity> ->
                addContacts(chunk)
                    .toSingleDefault(Pair(chunk, ContactSyncStatus.SYNCED))
                    .onErrorResumeNext(Function { throwable: Throwable ->
                        // On conflict the contacts already exist: delete and add them again
                        if (throwable is RestApiUnexpectedResponse.ServerError && throwable.statusCode == ExceptionWithErrorCode.ERROR_CONFLICT) {
                            // A conflict triggers one delete request for all ids in the chunk,
                            // skipping contacts without an id, then the whole chunk is added
                            // again; a failure in either step goes through handleChunkError, and
                            // the emitted pair still holds the full chunk.
                            deleteContacts(chunk.mapNotNull { it.id })
                                .andThen(addContacts(chunk))
                                .toSingleDefault(Pair(chunk, ContactSyncStatus.SYNCED))
                                .onErrorResumeNext(Function { throwable: Throwable ->
                                    handleChunkError(chunk, throwable)
                                })
                        } else {
                            handleChunkError(chunk, throwable)
                        }
                    }
                        )
            })
    }

    private fun addContacts(chunk: List<PrivateContactEntity>): Completable =
        storageApi.addContacts(
            PrivateContactEntityArray(
                inserted = chunk.toTypedArray()
            )
        ).subscribeOn(Rx2Schedulers.io())
}
