/*
 * Declares a channel search started by query, plus a Completable that signals search completion.
 */
package net.evvotec.sip.domain.interactors.messaging.search

import io.reactivex.Completable

interface ISearchOverChannelsInteractor {

    fun observeSearchCompletion(): Completable

    fun search(query: String)

    fun searchSilently(query: String)
}
