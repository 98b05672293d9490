/*
 * Supplies Moxy with the one presenter field of ProfileActivity. Moxy calls providePresenter to
 * create the ProfileActivityPresenter from the activity's component, then calls bind to store it
 * in the activity's presenter property. The presenter is registered as WEAK.
 */
package net.evvotec.sip.ui

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.ProfileActivityPresenter

class `ProfileActivity$$PresentersBinder` : PresenterBinder<ProfileActivity?>() {
    inner class mProfileActivityPresenterBinder() :
        PresenterField<ProfileActivity?>(
            "mProfileActivityPresenter",
            PresenterType.WEAK,
            null,
            ProfileActivityPresenter::class.java
        ) {
        override fun bind(delegated: ProfileActivity?, presenter: MvpPresenter<*>?) {
            (delegated as ProfileActivity).presenter = presenter as ProfileActivityPresenter
        }

        override fun providePresenter(delegated: ProfileActivity?): MvpPresenter<*> {
            // getComponent may return null when the session check fails, and that null is passed
            // to the presenter unchanged.
            val component = (delegated as ProfileActivity).getComponent()
            return ProfileActivityPresenter(component)
        }
    }

    override fun getPresenterFields(): List<PresenterField<ProfileActivity?>> {
        // The capacity of 1 matches the single field added.
        val presenterBinders = ArrayList<PresenterField<ProfileActivity?>>(1)
        presenterBinders.add(mProfileActivityPresenterBinder())
        return presenterBinders
    }
}
