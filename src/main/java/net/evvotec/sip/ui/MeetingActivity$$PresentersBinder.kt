/*
 * Connects MeetingActivity's presenter field to the com.arellomobile.mvp library. The one LOCAL
 * field descriptor creates a MeetingActivityPresenter, and bind assigns it to target.presenter.
 */
package net.evvotec.sip.ui

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.meeting.MeetingActivityPresenter

class `MeetingActivity$$PresentersBinder` : PresenterBinder<MeetingActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<MeetingActivity>> {
        // The capacity is 1 because exactly one presenter field is listed.
        val presenters = ArrayList<PresenterField<MeetingActivity>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<MeetingActivity>(
        "presenter",
        PresenterType.LOCAL,
        null,
        MeetingActivityPresenter::class.java
    ) {
        override fun bind(target: MeetingActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MeetingActivityPresenter
        }

        /**
         * Unlike MainActivity's binder, nothing is taken from the activity; the presenter is built
         * without arguments.
         */
        override fun providePresenter(delegated: MeetingActivity): MvpPresenter<*> = MeetingActivityPresenter()
    }
}
