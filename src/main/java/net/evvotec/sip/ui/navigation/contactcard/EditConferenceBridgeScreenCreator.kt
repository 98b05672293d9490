/*
 * Builds the intent for editing the conference bridge entry at the given URI by delegating to
 * ContactEditActivity's factory method.
 */
package net.evvotec.sip.ui.navigation.contactcard

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.github.terrakok.cicerone.androidx.Creator
import net.evvotec.sip.ui.ContactEditActivity

class EditConferenceBridgeScreenCreator(private val conferenceBridgeUri: Uri) :
    Creator<Context, Intent> {
    override fun create(context: Context): Intent {
        return ContactEditActivity.newEditConferenceBridgeIntent(context, conferenceBridgeUri)
    }
}
