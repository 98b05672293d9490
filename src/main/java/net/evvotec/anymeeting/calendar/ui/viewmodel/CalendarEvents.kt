package net.evvotec.anymeeting.calendar.ui.viewmodel

import net.evvotec.anymeeting.calendar.domain.model.calendar.MeetingHistoryData
import net.evvotec.anymeeting.calendar.ui.model.UserMeetingInfo
import net.evvotec.anymeeting.common.ui.dialog.AlertMessage
import net.evvotec.anymeeting.common.ui.dialog.PasswordDialogData
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper

// One-shot payloads of the calendar screen, named as the calendar's view model names them.
typealias LoadingData = Event<AlertMessage>?
typealias ErrorData = Event<StringResourceWrapper?>?
typealias SnackbarData = Event<StringResourceWrapper>?
typealias DialogData = Event<PasswordDialogData>?
// A link (sign-up page, or a dial string) the screen opens.
typealias Url = Event<String>?
typealias HistoryData = MeetingHistoryData
typealias MeetingCodeData = UserMeetingInfo
