/*
 * Holds one raised hand's initials and an optional starting rectangle, which is null by default.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.model.raisehand

import android.graphics.RectF

data class RaisedHandItem(
    val name: String?,
    val initialPosition: RectF? = null
)
