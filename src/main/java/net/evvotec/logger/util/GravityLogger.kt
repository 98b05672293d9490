/*
 * Turns a gravity value into a named screen position and sends it as an analytics event, skipping
 * repeats of the last value.
 */
package net.evvotec.logger.util

import android.view.Gravity
import net.evvotec.logger.Analytics

class GravityLogger(private val eventName: String) {
    private var previous: Int = 0

    fun log(gravity: Int) {
        // previous starts at 0, so a first call with gravity 0 sends nothing.
        if (gravity == previous)
            return
        previous = gravity

        // Any other value, including BOTTOM or END, reports "bottom_right".
        val analyticPosition = when (gravity) {
            Gravity.BOTTOM or Gravity.START -> "bottom_left"
            Gravity.TOP or Gravity.START -> "top_left"
            Gravity.TOP or Gravity.END -> "top_right"
            Gravity.CENTER_VERTICAL or Gravity.END -> "center_right"
            Gravity.CENTER_VERTICAL or Gravity.START -> "center_left"
            else -> "bottom_right"
        }

        Analytics.logEvent(eventName) {
            putString("end_position", analyticPosition)
        }
    }
}
