package net.evvotec.anymeeting.meeting.ui.features

import net.evvotec.anymeeting.extensions.livedata.Event

/** A request to enter picture-in-picture, posted once and handled once. */
typealias PiPAction = Event<Unit>
