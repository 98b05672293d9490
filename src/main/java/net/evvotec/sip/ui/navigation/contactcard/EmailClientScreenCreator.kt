/*
 * Builds an email intent for the given address through IntentUtils, with the other two arguments
 * left null.
 */
package net.evvotec.sip.ui.navigation.contactcard

import android.content.Context
import android.content.Intent
import com.github.terrakok.cicerone.androidx.Creator
import net.evvotec.sip.utils.IntentUtils

class EmailClientScreenCreator(private val email: String) : Creator<Context, Intent> {
    override fun create(context: Context): Intent {
        return IntentUtils.createEmailIntent(email, null, null)
    }
}
