/*
 * Declares the fragment's single LOCAL presenter field, "presenter". The presenter comes from the
 * fragment's providePresenter(), and bind() casts it into place. presenterBinder is a nested
 * class, not an inner one, so it needs no binder instance.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.CompanySmsRecentPresenter

/** Binds CompanySmsRecentFragment.presenter: the presenter comes from the fragment's @ProvidePresenter method. */
class `CompanySmsRecentFragment$$PresentersBinder` : PresenterBinder<CompanySmsRecentFragment>() {
    class presenterBinder : PresenterField<CompanySmsRecentFragment>("presenter", PresenterType.LOCAL, null, CompanySmsRecentPresenter::class.java) {
        override fun bind(target: CompanySmsRecentFragment, presenter: MvpPresenter<*>) {
            // Until this runs, reading the lateinit presenter throws
            // UninitializedPropertyAccessException.
            target.presenter = presenter as CompanySmsRecentPresenter
        }

        /**
         * Whatever the fragment returns must be a CompanySmsRecentPresenter, or bind's cast fails.
         */
        override fun providePresenter(target: CompanySmsRecentFragment): MvpPresenter<*> = target.providePresenter()
    }

    /**
     * The list holds exactly one field.
     */
    override fun getPresenterFields(): MutableList<PresenterField<CompanySmsRecentFragment>> = arrayListOf(presenterBinder())
}
