/*
 * Builds an intent that opens MainActivity with the phone number as an extra, using the same task
 * flags as ContactChatScreenCreator. The contact card's openUrl starts it as a new root screen.
 */
package net.evvotec.sip.ui.navigation.contactcard

import android.content.Context
import android.content.Intent
import com.github.terrakok.cicerone.androidx.Creator
import net.evvotec.sip.ui.MainActivity

class SmsChatScreenCreator(private val phoneNumber: String) : Creator<Context, Intent> {
    override fun create(context: Context): Intent {
        return Intent(context, MainActivity::class.java).apply {
            putExtra("net.evvotec.sip.ui.EXTRA_PHONE_NUMBER", phoneNumber)
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_NO_ANIMATION or
                        Intent.FLAG_ACTIVITY_NEW_TASK
            )
        }
    }
}
