/*
 * Bundles many small one-off callbacks into one RxJava Action. switching_field selects the case,
 * and target is cast to whatever type that case needs. The cases resend queued message statuses,
 * start a single-user chat connection, signal a blocked-number change, delete a file, unregister a
 * network receiver, validate a phone number, log completions, move the softphone to disconnected,
 * refresh merged call labels, close the channel edit screen, end call statistics observation,
 * invoke a function and complete an emitter. Values above 13 fall to the else branch, which
 * expects a SendCallRatingWorker. A target that does not match its case fails with
 * ClassCastException at run time.
 */
package net.evvotec.sip.data.datasource.xmpp.gateways

import io.reactivex.functions.Action
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.observers.LambdaObserver
import java.io.File
import kotlin.jvm.functions.Function0
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException
import net.evvotec.sip.data.repository.block.BlockedNumberRepository
import net.evvotec.sip.data.utils.providers.NetworkConnectionChangeEventsProvider
import net.evvotec.sip.domain.interactors.contactedit.ConferenceBridgeEditInteractor
import net.evvotec.sip.domain.interactors.settings.CallerIdInteractor
import net.evvotec.sip.domain.interactors.softphone.SoftphoneStateManager
import net.evvotec.sip.domain.model.contact.newcontact.InvalidPhoneNumber
import net.evvotec.sip.domain.model.messaging.ConnectionStatus
import net.evvotec.sip.ui.model.UiMergedCall
import net.evvotec.sip.ui.mvp.presenters.channels.EditChannelInfoPresenter
import net.evvotec.sip.ui.mvp.views.channels.EditChannelInfoView
import net.evvotec.sip.ui.service.messaging.FastReplyWorker
import net.evvotec.sip.ui.viewmodel.callstatistics.DefaultCallStatisticsViewModel
import net.evvotec.sip.ui.viewmodel.callstatistics.state.CallStatisticsState
import net.evvotec.sip.workers.SendCallRatingWorker
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.phone.PhoneUtils
import rx.CompletableEmitter

/**
 * Shared [Action] that runs one of several small actions on [target], chosen by [switching_field].
 */
class DispatchAction(val target: Any?, val switching_field: Int) : Action {
    override fun run() {
        when (switching_field) {
            0 -> {
                val gateway = target as MultiUserChatGateway

                val wrapper = gateway.libWrapper
                // The pending list is copied and cleared before sending, so the loop runs over a
                // snapshot rather than the list being cleared. For example, three pending entries
                // log "Resending count:3" and lead to three sendMessageStatus calls.
                synchronized(wrapper.pendingStatusEntities) {
                    if (wrapper.pendingStatusEntities.size > 0) {
                        val entitiesList =
                            ArrayList(wrapper.pendingStatusEntities)
                        wrapper.pendingStatusEntities.clear()
                        wrapper.logger.info(
                            "[Resending count:" + entitiesList.size + "]",
                            AppFeature.User.Messaging.MessageStatus
                        )
                        for (entity in entitiesList) {
                            wrapper.sendMessageStatus(entity.chatJid, entity.messageId, entity.status)
                        }
                    }
                }

                val wrapper1 = gateway.libWrapper
                // An XmppOperationException from this guarded call is logged and swallowed, so the
                // action completes normally even when this step fails.
                try {
                    wrapper1.connectionGuard.execute(
                        androidx.core.view.inputmethod.a_2(
                            wrapper1, 24
                        )
                    )
                } catch (e: XmppOperationException) {
                    wrapper1.logger.error(e, null)
                }
            }

            1 -> {
                val connectionStatus = target as SingleUserChatGateway

                // CONNECTING is published before connectWithConfiguration is called, so observers
                // see the state change before the attempt starts.
                connectionStatus.connectionStatuses
                    .onNext(ConnectionStatus(ConnectionStatus.Status.CONNECTING))

                connectionStatus.connectWithConfiguration(true)
            }

            2 -> {
                val configHolder = target as BlockedNumberRepository
                configHolder.blockedSubject.onNext(true)
            }
            3 -> {
                val file = target as File
                // The Boolean result of delete is ignored, so a file that cannot be deleted raises
                // no error.
                file.delete()
            }
            4 -> {
                val type = target as NetworkConnectionChangeEventsProvider
                type.broadcastReceiver.unregister(type.context)
            }
            5 -> {
                val input = target as String
                // The !! makes a null result from normalizeNumber fail with NullPointerException.
                // An empty or non-matching number throws InvalidPhoneNumber, so this case acts as
                // a validation step that errors the stream.
                val normalizedNumber = PhoneUtils.normalizeNumber(input)!!
                if (normalizedNumber.isEmpty() || !ConferenceBridgeEditInteractor.phoneNumberPattern
                        .matcher(normalizedNumber).matches()) {
                    throw InvalidPhoneNumber()
                }
            }

            6 -> {
                val interactor = target as CallerIdInteractor
                interactor.logger.value.info("New caller id successfully set", null)
            }

            7 -> {
                val emitter = target as SoftphoneStateManager
                // Disconnects only when the app state allows it. Otherwise the action does
                // nothing.
                if (emitter.appStateRepository.getState().canDisconnect()) {
                    emitter.logger.info(
                        "Move to disconnected state, because we spent 5 seconds in a background without active calls.",
                        null
                    )
                    emitter.disconnect()
                }
            }
            8 -> {
                val call = target as UiMergedCall
                // Title and subtitle are rebuilt before the listener is called, so onDataLoaded
                // sees the new values. With no listener, only the fields change.
                call.title = call.buildTitle()
                call.subtitle = call.buildSubtitle()
                val listener = call.dataLoadingListener
                listener?.onDataLoaded(call)
            }
            9 -> {
                val presenter = target as EditChannelInfoPresenter
                // Navigates back first, then hides the progress indicator and closes the view.
                presenter.screenTransitions.back()
                (presenter.viewState as EditChannelInfoView).hideProgress()
                (presenter.viewState as EditChannelInfoView).close()
            }
            10 -> {
                val worker = target  as FastReplyWorker
                worker.logger.value.debug("Sending fast reply successfully completed.", null)
            }
            11 -> {
                val viewModel = target as DefaultCallStatisticsViewModel
                // The Terminal state is set before the observer is disposed. A null observer only
                // skips the disposal.
                viewModel.callStatisticsState.value = CallStatisticsState.Terminal
                val callStatisticsObserver: LambdaObserver<*>? = viewModel.callStatisticsObserver
                if (callStatisticsObserver != null) {
                    DisposableHelper.dispose(callStatisticsObserver)
                }
            }

            12 -> {
                val block = target as Function0<*>
                // The return value of invoke is discarded.
                block.invoke()
            }

            13 -> {
                val emitter = target as CompletableEmitter
                // Completes an emitter from the rx package from inside an io.reactivex Action.
                emitter.onCompleted()
            }
            else -> {
                val worker = target  as SendCallRatingWorker
                worker.logger.value.debug("Sending call rating successfully completed", null)
            }
        }
    }
}
