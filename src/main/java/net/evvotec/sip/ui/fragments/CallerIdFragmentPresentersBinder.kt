/*
 * Supplies the MVP library with CallerIdFragment's one presenter field: it builds
 * CallerIdPresenter from the fragment's ProfileComponent and assigns it to the fragment's injected
 * callerIdPresenter property.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.mvp.presenters.CallerIdPresenter

class `CallerIdFragment$$PresentersBinder` : PresenterBinder<CallerIdFragment>() {

    /**
     * The tag matches the property name, and LOCAL scopes the presenter to this fragment.
     */
    inner class callerIdPresenterBinder : PresenterField<CallerIdFragment>(
        "callerIdPresenter",
        PresenterType.LOCAL,
        null,
        CallerIdPresenter::class.java
    ) {

        override fun providePresenter(delegate: CallerIdFragment): MvpPresenter<*> {
            return CallerIdPresenter(delegate.getComponent(ProfileComponent::class.java))
        }

        override fun bind(delegate: CallerIdFragment, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter builds only CallerIdPresenter.
            delegate.callerIdPresenter = presenter as CallerIdPresenter
        }
    }

    override fun getPresenterFields(): ArrayList<PresenterField<CallerIdFragment>> {
        val binders = ArrayList<PresenterField<CallerIdFragment>>(1)
        binders.add(callerIdPresenterBinder())
        return binders
    }
}
