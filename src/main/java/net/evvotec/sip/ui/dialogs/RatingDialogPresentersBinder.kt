/*
 * Tells Moxy how to create and attach RatingDialog's single presenter. getPresenterFields returns
 * one field. Its providePresenter builds a CallRatingPresenter from the dialog's mainComponent,
 * and its bind writes the result into RatingDialog.presenter.
 */
package net.evvotec.sip.ui.dialogs

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.CallRatingPresenter

class `RatingDialog$$PresentersBinder` : PresenterBinder<RatingDialog>() {

    override fun getPresenterFields(): MutableList<PresenterField<RatingDialog>> {
        val delegates: MutableList<PresenterField<RatingDialog>> = ArrayList(1)
        delegates.add(presenterBinder())
        return delegates
    }

    /**
     * A local presenter tagged "CallRatingPresenter" with no presenter id.
     */
    inner class presenterBinder : PresenterField<RatingDialog>(
        "CallRatingPresenter",
        PresenterType.LOCAL,
        null,
        CallRatingPresenter::class.java
    ) {

        override fun bind(rating: RatingDialog, presenter: MvpPresenter<*>) {
            // The cast relies on this field's providePresenter creating only CallRatingPresenter.
            rating.presenter = presenter as CallRatingPresenter
        }

        override fun providePresenter(rating: RatingDialog): MvpPresenter<*> {
            return CallRatingPresenter(rating.mainComponent)
        }
    }
}
