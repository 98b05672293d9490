/*
 * Tells the MVP library how to create and attach the SuggestionsPresenter for
 * SuggestionsPagerFragment. getPresenterFields returns a single field descriptor. That
 * descriptor's providePresenter builds the presenter from the fragment's MainComponent, and its
 * bind writes the presenter into the fragment's mPresenter. The descriptor has the WEAK type and a
 * null tag.
 */
package net.evvotec.sip.ui.fragments

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.ui.mvp.presenters.SuggestionsPresenter

class `SuggestionsPagerFragment$$PresentersBinder` :
    PresenterBinder<SuggestionsPagerFragment>() {
    inner class mPresenterBinder :
        PresenterField<SuggestionsPagerFragment>(
            "SuggestionsPresenter",
            PresenterType.WEAK,
            null,
            SuggestionsPresenter::class.java
        ) {
        override fun bind(fragment: SuggestionsPagerFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if the library hands over any presenter other
            // than a SuggestionsPresenter.
            fragment.mPresenter = presenter as SuggestionsPresenter
        }

        override fun providePresenter(fragment: SuggestionsPagerFragment): MvpPresenter<*> {
            // The fragment must be able to supply a MainComponent through getComponent when the
            // presenter is first created.
            return SuggestionsPresenter(fragment.getComponent(MainComponent::class.java))
        }
    }

    override fun getPresenterFields(): ArrayList<PresenterField<SuggestionsPagerFragment>> {
        val presenters =
            ArrayList<PresenterField<SuggestionsPagerFragment>>(1)
        presenters.add(mPresenterBinder())
        return presenters
    }
}
