package net.evvotec.sip.ui.fragments.main

/** Told by a tab of the main screen when its selection action mode starts and ends. */
interface IActionModeCallback {

    fun onActionModeCreate()

    fun onActionModeDestroy()
}
