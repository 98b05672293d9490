/*
 * Lets the MVP library get LoginFragment's presenter from the fragment's providePresenter and
 * write it into the presenter property. getPresenterFields offers this one LOCAL field, named
 * after that property.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.LoginFragmentPresenter

class `LoginFragment$$PresentersBinder` : PresenterBinder<LoginFragment>() {

    inner class presenterBinder : PresenterField<LoginFragment>(
        "presenter", PresenterType.LOCAL, null, LoginFragmentPresenter::class.java
    ) {
        override fun bind(target: LoginFragment, presenter: MvpPresenter<*>) {
            // The cast holds because the field declares LoginFragmentPresenter.
            target.presenter = presenter as LoginFragmentPresenter
        }

        override fun providePresenter(target: LoginFragment): MvpPresenter<*> = target.providePresenter()
    }

    override fun getPresenterFields(): List<PresenterField<LoginFragment>> = listOf(presenterBinder())
}
