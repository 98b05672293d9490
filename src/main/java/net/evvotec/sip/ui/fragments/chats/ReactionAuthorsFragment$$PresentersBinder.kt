/*
 * Registers one LOCAL presenter field for ReactionAuthorsFragment: the fragment's own
 * provideAuthorsPresenter creates the presenter, and bind then casts it and assigns it to the
 * fragment's presenter property.
 */
package net.evvotec.sip.ui.fragments.chats

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.chats.ReactionAuthorsPresenter

class `ReactionAuthorsFragment$$PresentersBinder` : PresenterBinder<ReactionAuthorsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<ReactionAuthorsFragment>> {
        // Capacity 1 matches the single field added next.
        val presenters = ArrayList<PresenterField<ReactionAuthorsFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    inner class presenterBinder : PresenterField<ReactionAuthorsFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        ReactionAuthorsPresenter::class.java
    ) {
        override fun bind(target: ReactionAuthorsFragment, presenter: MvpPresenter<*>) {
            // Throws ClassCastException if given any other presenter type.
            target.presenter = presenter as ReactionAuthorsPresenter
        }

        /**
         * All construction details live in the fragment; this binder only forwards the call.
         */
        override fun providePresenter(delegated: ReactionAuthorsFragment): MvpPresenter<*> = delegated.provideAuthorsPresenter()
    }
}
