/*
 * Presenter for the step where a new channel gets its name, description and open or closed
 * setting; it runs the interactor's reactive calls and routes results to the view or to
 * navigation. On first attach a preset name, if any, is passed to the interactor. Every
 * subscription observes on the main thread and is registered through addDisposable.
 */
package net.evvotec.sip.ui.mvp.presenters.channels

import androidx.compose.runtime.internal.StabilityInferred
import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.domain.interactors.messaging.IManageChatInteractor
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.transitions.managechat.ManageChatNameScreenTransitions
import net.evvotec.sip.ui.mvp.views.channels.INewChannelNameView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

@InjectViewState
@StabilityInferred(parameters = 0)
class NewChannelNamePresenter(
    private val transitions: ManageChatNameScreenTransitions,
    private val interactor: IManageChatInteractor,
    private val chatName: String?
) : BasePresenter<INewChannelNameView>() {

    private val logger by lazyLogger(this, AppSoftwareLevel.UI.Presenter, AppFeature.User.Messaging)

    override fun onFirstViewAttach() {
        // When chatName is null nothing is sent; success is ignored and only failure reaches the
        // view.
        chatName?.let {
            interactor.updateChatName(it)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { },
                    {
                        viewState.showError(R.string.channel_update_failed)
                    }
                )
                .also(::addDisposable)
        }
    }

    fun onBackClick() {
        // andThen starts leaveChat only after discardChanges completes, and a discard error skips
        // it.
        interactor.discardChanges()
            .andThen(interactor.leaveChat())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ transitions.onBack() }) {
                transitions.onBack()
            }
            .also(::addDisposable)
    }

    fun onNextBtnClick(
        name: String,
        description: String,
        isChatOpen: Boolean
    ) {
        interactor.createChat(
            name.trim(),
            description.trim(),
            isChatOpen
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ transitions.next() }) {
                // On failure no transition happens; the user stays here with the error shown.
                logger.error(it, null)
                viewState?.showError(R.string.channel_creation_failed)
            }
            .also(::addDisposable)
    }
}
