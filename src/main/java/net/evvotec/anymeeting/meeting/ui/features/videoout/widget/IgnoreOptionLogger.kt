/*
 * Fills a parameter Bundle by marking the chosen option as ignore.
 */
package net.evvotec.anymeeting.meeting.ui.features.videoout.widget

import android.os.Bundle

internal object IgnoreOptionLogger : Function1<Bundle, Unit> {
    override fun invoke(params: Bundle) {
        params.putString("option", "ignore")
    }
}
