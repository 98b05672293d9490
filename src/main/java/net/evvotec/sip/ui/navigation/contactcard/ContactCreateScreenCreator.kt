/*
 * Builds the intent for creating a new contact in ContactEditActivity with the given number
 * prefilled, by delegating to that activity's factory method.
 */
package net.evvotec.sip.ui.navigation.contactcard

import android.content.Context
import android.content.Intent
import com.github.terrakok.cicerone.androidx.Creator
import net.evvotec.sip.ui.ContactEditActivity

class ContactCreateScreenCreator(private val prefillNumber: String) :
    Creator<Context, Intent> {
    override fun create(context: Context): Intent {
        return ContactEditActivity.newCreateContactIntent(context, prefillNumber)
    }
}
