/*
 * Domain exception that wraps the data-layer exception of the same name, which may be null, as a
 * messaging failure.
 */
package net.evvotec.sip.domain.model.messaging.exceptions

import net.evvotec.sip.data.model.messaging.exceptions.TooMuchReactionUpdatesException as DataTooMuchReactionUpdatesException

class TooMuchReactionUpdatesException(e: DataTooMuchReactionUpdatesException?) : MessagingOperationException(e)
