/*
 * Moxy presenter binder for DialPadFragment: it declares a single local presenter field, builds
 * its presenter from the fragment's userComponent, and assigns it to the fragment's lateinit
 * dialPadPresenter, which stays unset until bind runs.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.DialPadPresenter

class `DialPadFragment$$PresentersBinder` : PresenterBinder<DialPadFragment>() {
    inner class dialPadPresenterBinder : PresenterField<DialPadFragment>("dialPadPresenter", PresenterType.LOCAL,
        null,
        DialPadPresenter::class.java) {

        override fun bind(presenterHolder: DialPadFragment, presenter: MvpPresenter<*>) {
            presenterHolder.dialPadPresenter = presenter as DialPadPresenter
        }

        override fun providePresenter(presenterHolder: DialPadFragment): MvpPresenter<*> {
            return DialPadPresenter(presenterHolder.userComponent)
        }

    }

    override fun getPresenterFields(): List<PresenterField<DialPadFragment>> {
        // Capacity 1 matches the single field this binder declares.
        val binders = ArrayList<PresenterField<DialPadFragment>>(1)
        binders.add(dialPadPresenterBinder())
        return binders
    }

}
