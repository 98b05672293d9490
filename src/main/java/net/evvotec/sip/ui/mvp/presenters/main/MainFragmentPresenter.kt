package net.evvotec.sip.ui.mvp.presenters.main

import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.domain.model.settings.silentmode.SilentModeEvent
import net.evvotec.sip.domain.model.voicemail.VoicemailsServiceInfo
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.features.IFeaturesRepository
import net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeRepository
import net.evvotec.sip.ui.mvp.model.main.MainSections
import net.evvotec.sip.ui.mvp.presenters.BasePresenter
import net.evvotec.sip.ui.mvp.views.main.IMainFragmentView
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger
import rx.android.schedulers.AndroidSchedulers as Rx1AndroidSchedulers

/**
 * The main screen: which section shows, the badges of the section tabs, the user's profile in the
 * toolbar, whether messaging is offered and the silent-mode bar. Back walks the sections visited.
 */
@InjectViewState
class MainFragmentPresenter(component: MainComponent?) : BasePresenter<IMainFragmentView>() {

    /** What a tap on a bar above the sections asks for. */
    enum class TopBarClickAction { SILENT_MODE }

    /** The single-chat messaging feature as last read; null until it is loaded. */
    class ChatFeatures {
        var feature: Feature? = null
    }

    @Inject
    lateinit var featuresRepository: IFeaturesRepository

    @Inject
    lateinit var silentModeRepository: ISilentModeRepository

    @Inject
    lateinit var contactRepository: IContactRepository

    private val logger by lazyLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Main)

    val chatFeatures = ChatFeatures()

    /** Whether group messaging is on; messaging is offered when either kind is. */
    var isFeatureEnabled = false

    val navigationHistory = NavigationHistory()

    init {
        if (component != null) {
            component.inject(this)
            injected = true
        }
    }

    fun getLogger(): ILogger = logger

    override fun onFirstViewAttach() {
        if (!injected) return
        showSection(navigationHistory.peek() ?: MainSections(featuresRepository).defaultFragment)
        addDisposable(
            contactRepository.getCachedAndRequestUserProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(IndexedFunctionConsumer(0, ProfileDataHandler(this)), IndexedFunctionConsumer(1, FirstViewAttachErrorLogger(this)))
        )
        addDisposable(
            silentModeRepository.observeSilentMode()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(IndexedFunctionConsumer(2, SilentModeEventHandler(this)), IndexedFunctionConsumer(3, SilentModeErrorHandler(this)))
        )
        val chatFeature = ChatFeaturesHandler(this)
        val chatFeatureError = ChatFeaturesErrorLogger(this)
        addSubscription(
            featuresRepository.getFeature(FEATURE_SINGLE_CHAT)
                .observeOn(Rx1AndroidSchedulers.mainThread())
                .subscribe({ chatFeature(it) }, { chatFeatureError(it) })
        )
        val groupChat = FirstViewAttachBooleanHandler(this)
        val groupChatError = GroupChatFeatureErrorLogger(this)
        addSubscription(
            featuresRepository.getFeature(FEATURE_GROUP_CHAT)
                .observeOn(Rx1AndroidSchedulers.mainThread())
                .subscribe({ groupChat(it.isEnabled) }, { groupChatError(it) })
        )
        val meetings = MeetingsFeatureUpdater(this)
        val meetingsError = MeetingsFeatureErrorLogger(this)
        addSubscription(
            featuresRepository.getFeature(FEATURE_MEETINGS)
                .observeOn(Rx1AndroidSchedulers.mainThread())
                .subscribe({ meetings(it) }, { meetingsError(it) })
        )
    }

    /** Shows the section of [sectionTag] (a MainSections tag); unknown tags are ignored. */
    fun showSection(sectionTag: String, title: CharSequence? = null) {
        val index = MainSections.indexOfFragment(sectionTag)
        if (index == -1) {
            logger.info("[showSection(), unknown section:$sectionTag, title:$title]", null)
            return
        }
        navigationHistory.push(sectionTag)
        viewState.showSection(index, sectionTag)
    }

    /** Run around a section switch: the keyboard of the section left behind is closed. */
    fun prepareSectionChange() {
        viewState.hideKeyboard()
    }

    /** Back returns to the section shown before; false when there is none. */
    fun onBackPressed(): Boolean {
        val previous = navigationHistory.pop() ?: return false
        viewState.showSection(MainSections.indexOfFragment(previous), previous)
        return true
    }

    fun updateUi() {
        viewState.setMessagingAvailable(chatFeatures.feature?.isEnabled == true || isFeatureEnabled)
    }

    /** Tabs are brought up to date before a badge is put on one. */
    fun refreshTabs() {
        updateUi()
    }

    fun showVoicemailsInfo(info: VoicemailsServiceInfo) {
        refreshTabs()
        if (info.unreadVoicemailsCount > 0) {
            viewState.showTabBadge(R.id.tab_voicemail, info.unreadVoicemailsCount)
        } else {
            viewState.hideTabBadge(R.id.tab_voicemail)
        }
    }

    fun handleSilentModeEvent(event: SilentModeEvent) {
        viewState.showSilentMode(event)
    }

    fun onTopBarClick(action: TopBarClickAction) {
        when (action) {
            TopBarClickAction.SILENT_MODE -> viewState.openSilentModeSettings()
        }
    }

    /** Failures are logged and reported with the view's general message. */
    fun handleError(error: Throwable) {
        logger.error(error, null)
        viewState.showMessage(null)
    }

    companion object {
        private const val FEATURE_SINGLE_CHAT = "features.chat.messaging.single"
        private const val FEATURE_GROUP_CHAT = "features.chat.messaging.group"
        private const val FEATURE_MEETINGS = "features.meetings"
    }
}
