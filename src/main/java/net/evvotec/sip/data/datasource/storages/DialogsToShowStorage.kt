package net.evvotec.sip.data.datasource.storages

import net.evvotec.sip.ui.model.RatingDialogToShow

/** The dialog an activity should show when it comes to the front. */
interface DialogsToShowStorage {
    fun getDialogToShow(): RatingDialogToShow?

    fun clear()
}
