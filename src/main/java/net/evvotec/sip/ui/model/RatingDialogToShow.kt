/*
 * Decides whether the rating dialog may appear over a given activity and shows it, turning off the
 * show-last-call-rating preference first.
 */
package net.evvotec.sip.ui.model

import androidx.fragment.app.FragmentActivity
import net.evvotec.sip.data.datasource.storages.preferences.ISharedPrefs
import net.evvotec.sip.ui.CallActivity
import net.evvotec.sip.ui.IncomingCallActivity
import net.evvotec.sip.ui.LoginActivity
import net.evvotec.sip.ui.dialogs.RatingDialog

class RatingDialogToShow(
    private val sharedPrefs: ISharedPrefs
) : DialogToShow {

    /**
     * False on the incoming-call, call and login screens, or when a fragment tagged RatingDialog
     * already exists, which keeps a second copy out.
     */
    fun canShow(activity: FragmentActivity): Boolean {
        return activity !is IncomingCallActivity
                && activity !is CallActivity
                && activity !is LoginActivity
                && activity.supportFragmentManager.findFragmentByTag("RatingDialog") == null
    }

    /**
     * Does not call canShow itself, so callers check it first.
     */
    fun show(activity: FragmentActivity) {
        sharedPrefs.setShowLastCallRating(false)
        val builder = RatingDialog.Builder(activity)
        val dialog = RatingDialog()
        // The builder serves only to reach the fragment manager; the dialog is added under the tag
        // canShow looks for.
        val transaction = builder.activity.supportFragmentManager.beginTransaction()
        transaction.add(dialog, "RatingDialog")
        transaction.commit()
    }
}
