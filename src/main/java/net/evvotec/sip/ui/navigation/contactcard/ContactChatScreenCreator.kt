/*
 * Builds an intent that opens MainActivity with the given JID as an extra.
 */
package net.evvotec.sip.ui.navigation.contactcard

import android.content.Context
import android.content.Intent
import com.github.terrakok.cicerone.androidx.Creator
import net.evvotec.sip.ui.MainActivity

class ContactChatScreenCreator(private val jid: String) : Creator<Context, Intent> {
    override fun create(context: Context): Intent {
        return Intent(context, MainActivity::class.java).apply {
            putExtra("net.evvotec.sip.ui.EXTRA_JID", jid)
            // CLEAR_TOP reuses a running MainActivity in the task and clears the activities above
            // it. NEW_TASK allows starting it from a non-activity context.
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NO_ANIMATION or
                        Intent.FLAG_ACTIVITY_NEW_TASK
            )
        }
    }
}
