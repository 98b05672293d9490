/*
 * Runs one of three deferred jobs when RxJava calls run(), picked by caseId and using the three
 * untyped slots owner, first and second, which run() casts to the types that case expects. Case 0
 * rebuilds company SMS group rows in one batch, case 1 starts the outgoing-call service, and any
 * other id logs the text with the current value of a Ref.LongRef. The secondary constructor fixes
 * caseId at 2 for the logging path, and a slot holding the wrong type fails with
 * ClassCastException only when run() executes.
 */
package net.evvotec.sip.data.datasource.db

import io.reactivex.functions.Action
import kotlin.jvm.internal.Ref
import net.evvotec.sip.data.model.messaging.db.ChatHistoryEntry
import net.evvotec.sip.domain.model.call.mapper.CallsDataMapper
import net.evvotec.sip.ui.BaseActivity
import net.evvotec.sip.utils.extensions.forEachChunked
import net.evvotec.sip.utils.extensions.ContextExtensions.startServiceSafely
import net.evvotec.sip.utils.log.LogHelper
import net.evvotec.sipdata.db.platform.BatchOperation
import net.evvotec.sipdata.utils.log.AppFeature

class DeferredActionRunner : Action {
    val caseId: Int
    val text: String
    val owner: Any?
    val first: Any?
    val second: Any?

    constructor(logger: LogHelper, text: String, start: Ref.LongRef, feature: AppFeature) : this(
        2,
        text,
        logger,
        start,
        feature
    )

    override fun run() {
        when (caseId) {
            0 -> {
                val dataManager = owner as DataManagerMessages
                val chatsWithCompanySmsGroupId = first as List<Long>
                val chatsWithCompanySmsGroup = second as List<ChatHistoryEntry>
                val batchOperation: BatchOperation = dataManager.createBatchOperation()
                if (!chatsWithCompanySmsGroupId.isEmpty()) {
                    // Ids go to SmsGroupRemovalFunction in chunks of 500, and it shares the same
                    // batch; an empty list skips this step, but the inserts below still run.
                    forEachChunked(chatsWithCompanySmsGroupId, 500, SmsGroupRemovalFunction(0, text, batchOperation))
                }
                chatsWithCompanySmsGroup.forEach(
                    SmsGroupInsertConsumer(0, text, batchOperation)
                )
                // One execute applies the queued removals and the inserts together, so removals
                // are queued before inserts.
                batchOperation.execute()
            }
            1 -> {
                val baseActivity = owner as BaseActivity
                val callsDataMapper = first as CallsDataMapper
                val number = second as String?
                baseActivity.startServiceSafely(
                    callsDataMapper.createOutgoingCallIntent(baseActivity, text, number),
                    baseActivity.appConfigRepository
                )
            }
            else -> {
                val logHelper = owner as LogHelper
                // element is read when run() fires, not when the action was built, so the logged
                // number is whatever the shared LongRef holds at that moment.
                val ref = first as Ref.LongRef
                val feature = second as AppFeature
                logHelper.log(text, ref.element, feature)
            }
        }
    }

    /**
     * The parameters fill caseId, text, owner, first and second in that order whatever their names
     * say; callers must pass the types that caseId's branch casts.
     */
    constructor(
        number: Int,
        text: String,
        start: Any?,
        duration: Any?,
        callsDataMapper: Any?
    ) {
        caseId = number
        this.text = text
        owner = start
        first = duration
        second = callsDataMapper
    }
}
