package net.evvotec.sip.ui.fragments

/** A main-screen section whose list can be reloaded from outside. */
interface IListRefreshFragment {
    fun refreshList()
}
