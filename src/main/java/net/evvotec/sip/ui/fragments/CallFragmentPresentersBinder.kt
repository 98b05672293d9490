/*
 * Tells the MVP library that CallFragment has one LOCAL presenter field, "presenter". The
 * fragment's providePresenter() builds the presenter from the activity's CallsComponent, and
 * bind() stores it in the fragment's lateinit field.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.subscribers.CallFragmentPresenter

class `CallFragment$$PresentersBinder` : PresenterBinder<CallFragment>() {

    inner class presenterBinder : PresenterField<CallFragment>(
        "presenter", PresenterType.LOCAL, null, CallFragmentPresenter::class.java
    ) {
        override fun bind(target: CallFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException for any other presenter type.
            target.presenter = presenter as CallFragmentPresenter
        }

        override fun providePresenter(target: CallFragment): MvpPresenter<*> = target.providePresenter()
    }

    /**
     * Each call builds a new single-entry list.
     */
    override fun getPresenterFields(): List<PresenterField<CallFragment>> = listOf(presenterBinder())
}
