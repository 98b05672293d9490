package net.evvotec.sip.domain.interactors.messaging

import java.util.function.Predicate
import net.evvotec.sip.domain.model.messaging.attachments.LoadFileStatus
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord

/** Accepts the upload records whose file is not loaded yet. */
class UnuploadedRecordPredicate : Predicate<Any?> {
    override fun test(record: Any?): Boolean =
        (record as UploadFileRecord).loadFileStatus.state != LoadFileStatus.State.LOADED
}
