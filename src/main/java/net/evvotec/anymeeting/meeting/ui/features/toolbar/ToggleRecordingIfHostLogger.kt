/*
 * Adds the analytics user type to the recording tap event's parameters.
 */
package net.evvotec.anymeeting.meeting.ui.features.toolbar

import android.os.Bundle
import net.evvotec.logger.Analytics

internal val toggleRecordingIfHostLogger: Bundle.() -> Unit = {
    Analytics.addAnalyticsUserType(this)
}
