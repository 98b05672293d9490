/*
 * Handles a deep link by comparing the intent URI's scheme, host and path with string resources.
 * On a full match it starts ProfileActivity with a flag asking for the add-mobile-number flow,
 * after a short delay. Any other or missing URI finishes the activity at once.
 */
package net.evvotec.sip.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.deeplink.pendo.PendoDeepLinkHandler

class PendoDeepLinkActivity : BaseActivity() {

    @Inject
    lateinit var pendoDeepLinkHandler: PendoDeepLinkHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getUserComponent()?.injectPendoDeepLinkActivity(this)
        val uri = intent.data
        if (uri != null
            && getString(R.string.pendo_deep_link_scheme) == uri.scheme
            && getString(R.string.pendo_deep_link_host) == uri.host
            && getString(R.string.pendo_deep_link_calling_network_add_mob_no) == uri.path
        ) {
            // Runs on the main looper after 300 ms. This activity finishes only after the profile
            // screen has been started.
            Handler(Looper.getMainLooper()).postDelayed({
                val intent = Intent(this, ProfileActivity::class.java)
                // Ask the profile screen to start the add-mobile-number flow
                intent.putExtra("action_add_mob_no", true)
                // An existing ProfileActivity is brought forward instead of a second one being
                // stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                startActivity(intent)
                finish()
            }, 300)
        } else finish()
    }

    companion object
}
