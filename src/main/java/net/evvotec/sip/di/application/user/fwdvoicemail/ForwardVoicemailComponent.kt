/*
 * Dagger subcomponent that fills the injected members of the forward-voicemail fragment and its
 * presenter from ForwardVoicemailModule and the parent graph.
 */
package net.evvotec.sip.di.application.user.fwdvoicemail

import dagger.Subcomponent
import net.evvotec.sip.ui.fragments.fwdvoicemail.ForwardVoicemailFragment
import net.evvotec.sip.ui.mvp.presenters.fwdvoicemail.ForwardVoicemailPresenter

/**
 * Child of the user component for the forward-voicemail screen.
 */
@Subcomponent(modules = [ForwardVoicemailModule::class])
interface ForwardVoicemailComponent {
    /**
     * Injected fields are ready only after this call returns.
     */
    fun inject(fragment: ForwardVoicemailFragment)
    fun inject(presenter: ForwardVoicemailPresenter)
}
