/*
 * Navigation callback that the hunt groups screen calls to go back.
 */
package net.evvotec.sip.ui.mvp.transitions

interface HuntGroupsScreenTransitions {
    fun onBack()
}
