/*
 * Connects MainActivity's presenter field to the com.arellomobile.mvp library. getPresenterFields
 * lists a single LOCAL field descriptor, providePresenter builds a MainActivityPresenter from the
 * activity's component, and bind stores that presenter in target.presenter.
 */
package net.evvotec.sip.ui

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.main.MainActivityPresenter

class `MainActivity$$PresentersBinder` : PresenterBinder<MainActivity>() {

    inner class presenterBinder : PresenterField<MainActivity>(
        "presenter", PresenterType.LOCAL, null, MainActivityPresenter::class.java
    ) {
        override fun bind(target: MainActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MainActivityPresenter
        }

        /**
         * getComponent returns null without a session, and the presenter then receives null.
         */
        override fun providePresenter(target: MainActivity): MvpPresenter<*> = MainActivityPresenter(target.getComponent())
    }

    override fun getPresenterFields(): List<PresenterField<MainActivity>> = listOf(presenterBinder())
}
