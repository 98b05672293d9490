/*
 * Creates an SMS channel with a name the user chose, from the recipients picked earlier. Three
 * steps run in order on the io scheduler: load the recent recipients, add them under the name to
 * get a channel id, and clear the picked recipients. A progress dialog covers the whole chain. On
 * success the screen moves to the new channel; on any failure an error is shown instead.
 */
package net.evvotec.sip.ui.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.domain.interactors.messaging.ISmsRecipientsInteractor
import net.evvotec.sip.ui.mvp.transitions.managechat.NewSmsChannelNameScreenTransitions
import net.evvotec.sip.ui.mvp.views.INewSmsChannelNameView
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

@InjectViewState
class NewSmsChannelNamePresenter(
    val channelNameTransitions: NewSmsChannelNameScreenTransitions,
    private val smsRecipientsInteractor: ISmsRecipientsInteractor
) : BasePresenter<INewSmsChannelNameView>() {

    private val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.GroupMMS)

    /**
     * If any step fails, the later steps are skipped. The picked recipients are then not cleared.
     */
    fun onCreateButtonClick(name: String) {
        // toSingleDefault carries the channel id through the clear step, which emits no value, so
        // the success handler still receives it.
        smsRecipientsInteractor.loadRecentRecipients()
            .flatMap { provisionalContacts ->
                smsRecipientsInteractor.addRecipients(name, provisionalContacts)
            }.flatMap { jid ->
                smsRecipientsInteractor.clearRecipients().toSingleDefault(jid)
            }
            .subscribeOn(Rx2Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // doOnSubscribe comes after subscribeOn, so this runs on the thread that calls
                // subscribe, not on io.
                viewState?.showProgressDialog(R.string.label_creating_channel)
            }
            .subscribe({
                // The screen changes before the dialog is hidden.
                channelNameTransitions.onChannelCreated(it)
                viewState?.hideProgressDialog()
            }, {
                logger.error(it)
                viewState?.showError(R.string.channel_creation_failed)
                viewState?.hideProgressDialog()
            })
            .disposeOnDestroy()
    }
}
