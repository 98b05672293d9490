/*
 * Supplies the Moxy presenter binder for FmFmRulesListFragment, exposing exactly one presenter
 * field. When the MVP delegate attaches, providePresenter builds a FmFmRulesListPresenter from the
 * fragment's ProfileComponent. bind then casts it and stores it in the fragment's lateinit
 * presenter property.
 */
package net.evvotec.sip.ui.fragments.profile.fmfm

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.ui.mvp.presenters.profile.fmfm.FmFmRulesListPresenter

class `FmFmRulesListFragment$$PresentersBinder` : PresenterBinder<FmFmRulesListFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<FmFmRulesListFragment>> =
        ArrayList<PresenterField<FmFmRulesListFragment>>(1).apply {
            add(presenterBinder())
        }

    /**
     * Declares the "presenter" field as LOCAL with no tag, so the delegate creates it through
     * providePresenter.
     */
    inner class presenterBinder : PresenterField<FmFmRulesListFragment>(
        "presenter", PresenterType.LOCAL, null, FmFmRulesListPresenter::class.java
    ) {
        override fun bind(delegated: FmFmRulesListFragment, presenter: MvpPresenter<*>) {
            delegated.presenter = presenter as FmFmRulesListPresenter
        }

        override fun providePresenter(delegated: FmFmRulesListFragment): MvpPresenter<*> {
            return FmFmRulesListPresenter(delegated.getComponent(ProfileComponent::class.java))
        }
    }
}
