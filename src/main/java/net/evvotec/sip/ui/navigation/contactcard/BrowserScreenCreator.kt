/*
 * Builds a view intent for the given URI that starts in a new task, so the system picks the app
 * that handles it.
 */
package net.evvotec.sip.ui.navigation.contactcard

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.github.terrakok.cicerone.androidx.Creator

class BrowserScreenCreator(private val uri: Uri) : Creator<Context, Intent> {
    override fun create(context: Context): Intent {
        return Intent(Intent.ACTION_VIEW, uri).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
