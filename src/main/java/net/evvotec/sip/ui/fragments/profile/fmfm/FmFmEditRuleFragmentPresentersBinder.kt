/*
 * Tells the Moxy MVP library how to build FmFmEditRulePresenter and store it in
 * FmFmEditRuleFragment's presenter field. getPresenterFields lists that single field. The library
 * then calls providePresenter, which builds the presenter from the fragment's ProfileComponent and
 * arguments, and after that calls bind to assign it.
 */
package net.evvotec.sip.ui.fragments.profile.fmfm

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.profile.ProfileComponent
import net.evvotec.sip.domain.model.settings.FmFmSettings
import net.evvotec.sip.ui.mvp.presenters.profile.fmfm.FmFmEditRulePresenter

class `FmFmEditRuleFragment$$PresentersBinder` : PresenterBinder<FmFmEditRuleFragment>() {
    override fun getPresenterFields(): ArrayList<PresenterField<FmFmEditRuleFragment>> {
        return ArrayList<PresenterField<FmFmEditRuleFragment>>(1).apply {
            add(presenterBinder())
        }
    }

    inner class presenterBinder :
        PresenterField<FmFmEditRuleFragment>("presenter", PresenterType.LOCAL,
            null,
            FmFmEditRulePresenter::class.java) {

        override fun bind(delegated: FmFmEditRuleFragment, presenter: MvpPresenter<*>) {
            delegated.presenter = presenter as FmFmEditRulePresenter
        }

        override fun providePresenter(delegated: FmFmEditRuleFragment): MvpPresenter<*> {
            return FmFmEditRulePresenter(
                delegated.getComponent(ProfileComponent::class.java),
                delegated.arguments?.getSerializable("type") as FmFmSettings.Rule.Type,
                delegated.arguments?.takeIf { it.containsKey("rule_index") }?.getInt("rule_index")
            )
        }

    }
}
