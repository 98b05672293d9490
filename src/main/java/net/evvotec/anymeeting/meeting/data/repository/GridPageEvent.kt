/*
 * Callable object that wraps an Int pair via the Event constructor.
 */
package net.evvotec.anymeeting.meeting.data.repository

import net.evvotec.anymeeting.extensions.livedata.Event

internal object GridPageEvent : (Pair<Int, Int>) -> Event<Pair<Int, Int>> by ::Event
