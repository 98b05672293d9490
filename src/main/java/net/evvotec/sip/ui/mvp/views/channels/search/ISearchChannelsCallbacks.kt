/*
 * Declares a single callback, onSearchRequested, which takes no arguments and returns nothing.
 */
package net.evvotec.sip.ui.mvp.views.channels.search

interface ISearchChannelsCallbacks {
    fun onSearchRequested()
}
