/*
 * Hosts ForwardVoicemailFragment and hands it the launching intent's extras, which carry the
 * "voicemails" array that newIntent puts there. The component is built lazily from the user
 * component and cached for the activity's lifetime. onCreate sets the layout, then closes the
 * screen when no component can be built. Otherwise it adds the fragment only on a fresh start,
 * because on recreation the fragment manager restores the existing one.
 */
package net.evvotec.sip.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.HasComponent
import net.evvotec.sip.di.application.user.fwdvoicemail.ForwardVoicemailComponent
import net.evvotec.sip.di.application.user.fwdvoicemail.ForwardVoicemailModule
import net.evvotec.sip.domain.model.voicemail.Voicemail
import net.evvotec.sip.ui.fragments.fwdvoicemail.ForwardVoicemailFragment

/** Hosts the forwarding page of the chosen voicemails and gives it the forward-voicemail component. */
class ForwardVoicemailActivity : BaseActivity(), HasComponent<ForwardVoicemailComponent> {

    /**
     * Stays null until a user component exists, so each getComponent call tries again while it is
     * null.
     */
    private var forwardVoicemailComponent: ForwardVoicemailComponent? = null

    override fun getFragmentContainerId() = R.id.content_layout

    /** Null without a signed-in user; the screen then closes. */
    override fun getComponent(): ForwardVoicemailComponent? {
        if (forwardVoicemailComponent == null) {
            forwardVoicemailComponent = userComponent?.createForwardVoicemailComponent(ForwardVoicemailModule())
        }
        return forwardVoicemailComponent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_secondary)
        if (getComponent() == null) {
            finish()
            return
        }
        // After recreation the restored fragment is already in the container, so adding another
        // here would replace it with a second copy.
        if (savedInstanceState == null) {
            replaceFragment(ForwardVoicemailFragment().apply { arguments = intent.extras }, "ForwardVoicemailFragment", false, null)
        }
    }

    companion object {
        /**
         * Lets Java callers write ForwardVoicemailActivity.newIntent(...) without going through
         * Companion.
         */
        @JvmStatic
        fun newIntent(context: Context, voicemails: Array<Voicemail>): Intent =
            Intent(context, ForwardVoicemailActivity::class.java).putExtra("voicemails", voicemails)
    }
}
