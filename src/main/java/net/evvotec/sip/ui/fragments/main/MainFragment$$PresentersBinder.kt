/*
 * Lists MainFragment's two presenter fields. The library builds each one through its
 * providePresenter and stores it through bind into the matching lateinit property. Both must be
 * bound before MainFragment.onViewReady, because it reads presenter.featuresRepository.
 */
package net.evvotec.sip.ui.fragments.main

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.ui.mvp.presenters.main.MainFragmentPresenter
import net.evvotec.sip.ui.mvp.presenters.main.ReleaseNotesPresenter

/** Binds MainFragment's presenters, built from the fragment's MainComponent (null without a session). */
class `MainFragment$$PresentersBinder` : PresenterBinder<MainFragment>() {

    /**
     * A new list on each call, holding exactly these two fields.
     */
    override fun getPresenterFields(): List<PresenterField<MainFragment>> = listOf(PresenterBinder(), ReleaseNotesPresenterBinder())

    /**
     * "presenter" names the fragment property this field fills, so renaming that property needs
     * the same change here and in the cast.
     */
    inner class PresenterBinder : PresenterField<MainFragment>(
        "presenter",
        PresenterType.LOCAL,
        null,
        MainFragmentPresenter::class.java
    ) {
        override fun bind(target: MainFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MainFragmentPresenter
        }

        override fun providePresenter(target: MainFragment): MvpPresenter<*> =
            MainFragmentPresenter(target.getComponent(MainComponent::class.java))
    }

    /**
     * Same pattern for the release notes presenter, which MainFragment later passes to
     * NotificationTaskRunner once notes are dismissed.
     */
    inner class ReleaseNotesPresenterBinder : PresenterField<MainFragment>(
        "releaseNotesPresenter",
        PresenterType.LOCAL,
        null,
        ReleaseNotesPresenter::class.java
    ) {
        override fun bind(target: MainFragment, presenter: MvpPresenter<*>) {
            target.releaseNotesPresenter = presenter as ReleaseNotesPresenter
        }

        /**
         * Each presenter gets the result of its own getComponent call, null included.
         */
        override fun providePresenter(target: MainFragment): MvpPresenter<*> =
            ReleaseNotesPresenter(target.getComponent(MainComponent::class.java))
    }
}
