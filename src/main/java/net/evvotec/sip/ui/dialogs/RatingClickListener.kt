/*
 * Handles the rating dialog's buttons: kind 0 records the star rating through the presenter and
 * shows the sent state before closing, while any other kind only closes.
 */
package net.evvotec.sip.ui.dialogs

import android.view.View

class RatingClickListener(
    private val dialog: RatingDialog,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            // Submit the rating and close
            SUBMIT_BUTTON -> {
                val ratingScore = dialog.binding.userRating.rating
                dialog.presenter.apply {
                    interactor.recordCallRating(ratingScore)
                    view.showSent()
                }
                // dismissAllowingStateLoss does not throw IllegalStateException when the fragment
                // state has already been saved.
                dialog.dismissAllowingStateLoss()
            }

            // Close without rating
            else -> {
                dialog.dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        private const val SUBMIT_BUTTON = 0
    }
}
