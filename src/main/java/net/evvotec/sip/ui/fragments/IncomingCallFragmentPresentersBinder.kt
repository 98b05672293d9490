/*
 * Lets the MVP library create IncomingCallFragment's presenter through the fragment's own
 * providePresenter and store it in the presenter property through bind. getPresenterFields lists
 * this single LOCAL field.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.IncomingCallFragmentPresenter

class `IncomingCallFragment$$PresentersBinder` : PresenterBinder<IncomingCallFragment>() {

    inner class presenterBinder : PresenterField<IncomingCallFragment>(
        "presenter", PresenterType.LOCAL, null, IncomingCallFragmentPresenter::class.java
    ) {
        override fun bind(target: IncomingCallFragment, presenter: MvpPresenter<*>) {
            // The cast matches the class declared for the field.
            target.presenter = presenter as IncomingCallFragmentPresenter
        }

        override fun providePresenter(target: IncomingCallFragment): MvpPresenter<*> = target.providePresenter()
    }

    override fun getPresenterFields(): List<PresenterField<IncomingCallFragment>> = listOf(presenterBinder())
}
