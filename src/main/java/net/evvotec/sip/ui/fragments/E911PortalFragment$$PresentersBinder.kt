/*
 * Declares E911PortalFragment's one LOCAL presenter field, "presenter". Creation is delegated to
 * the fragment's provideE911PortalPresenter(), and bind() stores the result after casting.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.E911PortalPresenter

class `E911PortalFragment$$PresentersBinder` : PresenterBinder<E911PortalFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<E911PortalFragment>> {
        // The capacity of 1 matches the single presenter field.
        val presenters = ArrayList<PresenterField<E911PortalFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<E911PortalFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        E911PortalPresenter::class.java
    ) {
        override fun bind(target: E911PortalFragment, presenter: MvpPresenter<*>) {
            // Reading the fragment's presenter before this runs would find it unset. A presenter
            // of another type makes the cast throw.
            target.presenter = presenter as E911PortalPresenter
        }

        /**
         * Whatever the fragment returns must be an E911PortalPresenter for bind to succeed.
         */
        override fun providePresenter(delegated: E911PortalFragment): MvpPresenter<*> = delegated.provideE911PortalPresenter()
    }
}
