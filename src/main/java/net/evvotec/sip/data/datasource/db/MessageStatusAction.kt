/*
 * Runs one of three unrelated actions picked by [kind], each using [time]. Kind 0 marks old unsent
 * message statuses as sent with one batched content-provider update. Kind 1 shows the value as a
 * ring duration in the FmFm ring settings view. Any other kind passes it to the FmFm settings view
 * as a forward timeout. [target] must match the kind, because each branch casts it without
 * checking.
 */
package net.evvotec.sip.data.datasource.db

import android.content.ContentProviderOperation
import com.arellomobile.mvp.MvpPresenter
import io.reactivex.functions.Action
import net.evvotec.sip.data.model.messaging.db.MessageStatus
import net.evvotec.sip.ui.mvp.presenters.profile.fmfm.FmFmRingSettingsPresenter
import net.evvotec.sip.ui.mvp.presenters.profile.fmfm.FmFmSettingsPresenter
import net.evvotec.sip.ui.mvp.views.profile.fmfm.IFmFmRingSettingsView
import net.evvotec.sip.ui.mvp.views.profile.fmfm.IFmFmSettingsView
import net.evvotec.sipdata.db.SoftphoneContract
import net.evvotec.sipdata.utils.db.DbUtils

// Shared action; [kind] selects which of the unrelated actions runs with [time].
class MessageStatusAction(val target: Any?, val kind: Int, val time: Long) : Action {

    override fun run() {
        when (kind) {
            0 -> {
                // Statuses are stored and matched as enum ordinals in string form, so reordering
                // the MessageStatus constants would change the meaning of rows that already exist.
                val batchOperationCreateBatchOperation = (target as DataManagerMessages).createBatchOperation()
                // Status rows still NOT_SENT with a timestamp at or before time move to SENT.
                // Other statuses and later rows are left unchanged.
                batchOperationCreateBatchOperation.add(
                    ContentProviderOperation.newUpdate(SoftphoneContract.MessageStatus.contentUri)
                        .withValue("message_status", MessageStatus.SENT.ordinal.toString())
                        .withSelection("message_status=? AND status_timestamp<=?", DbUtils.selectionArgs(MessageStatus.NOT_SENT.ordinal, time))
                        .build()
                )
                // Nothing reaches the provider until this call, which applies the single queued
                // update.
                batchOperationCreateBatchOperation.execute()
            }
            1 -> {
                // The presenter's viewState is cast to the view interface, so a presenter with a
                // different view type fails here.
                val presenter: MvpPresenter<*> = target as FmFmRingSettingsPresenter
                (presenter.viewState as IFmFmRingSettingsView).setDurationText(time)
            }
            else -> {
                // Reached for any kind other than 0 or 1, including negative values.
                val presenter: MvpPresenter<*> = target as FmFmSettingsPresenter
                (presenter.viewState as IFmFmSettingsView).setForwardTimeout(time)
            }
        }
    }
}
