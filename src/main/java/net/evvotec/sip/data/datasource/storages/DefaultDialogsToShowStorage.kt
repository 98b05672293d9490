package net.evvotec.sip.data.datasource.storages

import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs
import net.evvotec.sip.ui.model.RatingDialogToShow

/** After a call that asked for a rating, the rating dialog. */
class DefaultDialogsToShowStorage(private val prefs: ISharedPrefs) : DialogsToShowStorage {
    override fun getDialogToShow(): RatingDialogToShow? =
        if (prefs.isShowLastCallRating()) RatingDialogToShow(prefs) else null

    override fun clear() = prefs.clearDialogsState()
}
