package net.evvotec.sip.domain.interactors.main

import io.reactivex.Completable

/** The main screen's interactor as MainModule provides it; its work runs in MainInteractor's steps. */
interface IMainInteractor {
    /** The signed-in user's start-up work: the account's periodic sync (and a first one if none ran yet). */
    fun start(): Completable
}
