/*
 * Row model for the widget list that carries only a date label.
 */
package net.evvotec.anymeeting.calendar.appwidget.model

import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper

internal data class DateSeparator(val date: StringWrapper)
