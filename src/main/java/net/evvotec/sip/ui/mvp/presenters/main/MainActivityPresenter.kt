package net.evvotec.sip.ui.mvp.presenters.main

import android.content.Intent
import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.evvotec.anymeeting.common.ui.MeetingIntentParser
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.interactors.main.IMainInteractor
import net.evvotec.sip.domain.usecase.CreateSmsJidUseCase
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.views.main.IMainActivityView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.createLogger
import net.evvotec.sipdata.utils.phone.PhoneUtils

/** Presenter of MainActivity: the calls, chats and meeting links that intents ask for. */
@InjectViewState
class MainActivityPresenter(component: MainComponent?) : BasePresenter<IMainActivityView>() {

    @Inject
    lateinit var createSmsJidUseCase: CreateSmsJidUseCase

    @Inject
    lateinit var meetingIntentParser: MeetingIntentParser

    @Inject
    lateinit var mainInteractor: IMainInteractor

    val logger: ILogger by createLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Calls)

    init {
        component?.inject(this)
    }

    /** The main screen starts the signed-in user's start-up work. */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        addDisposable(mainInteractor.start().subscribeOn(Schedulers.io()).subscribe({}, { logger.error(it) }))
    }

    /** A number that is no phone number is refused with a message. */
    fun onCallRequested(number: String) {
        if (PhoneUtils.isValid(number)) {
            viewState.makeCall(number)
        } else {
            viewState.showInvalidPhoneMessage()
        }
    }

    /** Opens the SMS chat of [smsAddress]; failing that, the view is told. */
    fun openSmsChat(smsAddress: String?) {
        if (smsAddress.isNullOrEmpty()) {
            viewState.notifyChatOpeningFailed()
            return
        }
        addDisposable(
            createSmsJidUseCase.create(smsAddress)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ jid -> viewState.showChat(jid) }, { PresenterErrorHandler(this, 0).call(it) })
        )
    }

    /** A meeting link (start, join, schedule, details) goes to the meeting module. */
    fun onMeetingLink(intent: Intent) {
        meetingIntentParser.parseIntent(intent)?.let { viewState.onMeetingModuleEvent(it) }
    }
}
