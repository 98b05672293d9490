/*
 * Gives the framework one presenter field for ChannelPropertiesFragment. getPresenterFields
 * returns it, providePresenter delegates creation to the fragment, and bind stores the result in
 * channelPropertiesPresenter.
 */
package net.evvotec.sip.ui.fragments.channels

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import com.arellomobile.mvp.presenter.PresenterType
import net.evvotec.sip.ui.mvp.presenters.ChannelPropertiesPresenter

/** Binds ChannelPropertiesFragment.channelPropertiesPresenter: the presenter comes from the fragment's @ProvidePresenter method. */
class `ChannelPropertiesFragment$$PresentersBinder` : PresenterBinder<ChannelPropertiesFragment>() {
    /**
     * A nested class rather than an inner one, so it needs no binder instance to be created. Its
     * tag equals the fragment property name, and its type is LOCAL.
     */
    class channelPropertiesPresenterBinder : PresenterField<ChannelPropertiesFragment>("channelPropertiesPresenter", PresenterType.LOCAL, null, ChannelPropertiesPresenter::class.java) {
        override fun bind(target: ChannelPropertiesFragment, presenter: MvpPresenter<*>) {
            // The cast succeeds only while the fragment's providePresenter returns a
            // ChannelPropertiesPresenter.
            target.channelPropertiesPresenter = presenter as ChannelPropertiesPresenter
        }

        override fun providePresenter(target: ChannelPropertiesFragment): MvpPresenter<*> = target.providePresenter()
    }

    override fun getPresenterFields(): MutableList<PresenterField<ChannelPropertiesFragment>> = arrayListOf(channelPropertiesPresenterBinder())
}
