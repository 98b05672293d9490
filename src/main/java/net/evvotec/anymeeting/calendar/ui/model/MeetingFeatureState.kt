/*
 * Mutable display state for one meeting feature. RecordingFeatureMediator updates a single
 * instance of it in place. The defaults describe a missing feature that is still loading, and
 * secondaryText is never set by that mediator.
 */
package net.evvotec.anymeeting.calendar.ui.model

import net.evvotec.anymeeting.extensions.ui.resources.EmptyStringWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper

internal class MeetingFeatureState {

    var exists: Boolean = false

    var secondaryText: StringWrapper = EmptyStringWrapper()

    var available: Boolean = false

    var message: StringWrapper = EmptyStringWrapper()

    var loadingVisible: Boolean = false

    var loadingStatus: LoadingStatus = LoadingStatus.LOADING
}
