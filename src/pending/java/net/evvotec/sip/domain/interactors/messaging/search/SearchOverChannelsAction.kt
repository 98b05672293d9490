/*
 * Adapts the interactor's onSearchFinished callback to RxJava's Action interface, calling it once
 * on each run.
 */
package net.evvotec.sip.domain.interactors.messaging.search

import io.reactivex.functions.Action

class SearchOverChannelsAction(private val interactor: SearchOverChannelsInteractor) : Action {
    override fun run() {
        interactor.onSearchFinished()
    }
}
