package net.evvotec.sip.domain.interactors.main

/** The main screen's interactor as MainModule provides it; its work runs in MainInteractor's steps. */
interface IMainInteractor
