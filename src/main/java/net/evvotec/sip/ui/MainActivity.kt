package net.evvotec.sip.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.MeetingIntentParser
import net.evvotec.anymeeting.common.ui.NavigationTarget
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.data.datasource.db.DeferredActionRunner
import net.evvotec.sip.data.model.notifications.manager.extractNotificationData
import net.evvotec.sip.data.model.notifications.manager.getChatJid
import net.evvotec.sip.databinding.ActivityMainBinding
import net.evvotec.sip.di.HasComponent
import net.evvotec.sip.di.application.user.main.MainComponent
import net.evvotec.sip.di.application.user.main.MainModule
import net.evvotec.sip.domain.model.call.mapper.CallsDataMapper
import net.evvotec.sip.domain.model.notifications.NotificationAction
import net.evvotec.sip.domain.model.voicemail.Voicemail
import net.evvotec.sip.domain.model.voicemail.VoicemailsServiceInfo
import net.evvotec.sip.domain.repository.call.ICallConnectionRepository
import net.evvotec.sip.ui.dialogs.ChatsChooserDialog
import net.evvotec.sip.ui.dialogs.EmergencyServiceDialog
import net.evvotec.sip.ui.fragments.DialPadFragment
import net.evvotec.sip.ui.fragments.MessagingFragment
import net.evvotec.sip.ui.fragments.channels.search.SearchOverChannelsFragment
import net.evvotec.sip.ui.fragments.contactsearch.DialPadSearchFragment
import net.evvotec.sip.ui.fragments.main.MainFragment
import net.evvotec.sip.ui.fragments.main.MeetingsFragment
import net.evvotec.sip.ui.fragments.voicemail.VoicemailFragment
import net.evvotec.sip.ui.mvp.model.main.MainSections
import net.evvotec.sip.ui.mvp.presenters.main.MainActivityPresenter
import net.evvotec.sip.ui.mvp.views.main.IMainActivityView
import net.evvotec.sip.utils.ui.CallingUtils

/**
 * The main screen: MainFragment with the tabs, and above it the bar leading back to a running
 * call. Intents reaching it (RouterActivity's tel: and share routes, contact card chats,
 * notifications) are dispatched in [handleIntent].
 */
class MainActivity : BaseActivity(), IMainActivityView, HasComponent<MainComponent>,
    DialPadFragment.ICallback, VoicemailFragment.IVoicemailCallback, MeetingsFragment.ICallback, MessagingFragment.ICallback {

    companion object {
        const val EXTRA_PHONE_NUMBER = "net.evvotec.sip.ui.EXTRA_PHONE_NUMBER"
        const val EXTRA_JID = "net.evvotec.sip.ui.EXTRA_JID"

        fun createIntent(): Intent =
            Intent(CallScapeApp.appComponent.getContext(), MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /** Assigned by MainActivity$$PresentersBinder. */
    lateinit var presenter: MainActivityPresenter

    @Inject
    lateinit var callsDataMapper: CallsDataMapper

    @Inject
    lateinit var callingUtils: CallingUtils

    @Inject
    lateinit var callConnectionRepository: ICallConnectionRepository

    val binding by viewBinding(ActivityMainBinding::bind)

    private var mainComponent: MainComponent? = null

    override fun getFragmentContainerId() = R.id.fragment_layout

    /** Null without a session; logout has then started. */
    override fun getComponent(): MainComponent? {
        if (mainComponent == null) {
            mainComponent = userComponent?.createMainComponent(MainModule())
        }
        return mainComponent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getComponent()?.inject(this) ?: return
        setContentView(R.layout.activity_main)
        binding.backToCallLayout.setOnClickListener { returnToCall() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_layout, MainFragment(), "MainFragment")
                .commit()
            handleIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // After a log-out the main screen hands over to the login screen, which ends the session.
        if (CallScapeApp.loggingOut) {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
            return
        }
        val callActive = ::callingUtils.isInitialized && callingUtils.callActive.get()
        binding.backToCallLayout.visibility = if (callActive) View.VISIBLE else View.GONE
        if (callActive) binding.backToCallLayout.refresh()
    }

    /**
     * The screen named by the pending value (RouterActivity, notifications) decides: a number
     * from a tel: link opens the dial pad, ACTION_CALL calls it, a share opens the chat chooser;
     * otherwise a JID opens its chat and a number its SMS chat; a tab name selects that tab; a
     * meeting link, or the meeting module's target, goes to the meeting module. A notification's
     * tap (NotificationsDataMapper) names its chat's JID or, by its action, its tab, which goes before the pending value.
     */
    fun handleIntent(intent: Intent?) {
        intent ?: return
        val data = intent.extractNotificationData
        val target = when (data?.action) {
            NotificationAction.FRAGMENT_CALLS_HISTORY -> "CallHistoryFragment"
            NotificationAction.FRAGMENT_VOICEMAILS -> "VoicemailFragment"
            NotificationAction.FRAGMENT_MESSAGES -> "MessagingFragment"
            else -> globalStorage.cachedUserId
        }
        val number = intent.getStringExtra(EXTRA_PHONE_NUMBER)
        val jid = intent.getStringExtra(EXTRA_JID) ?: data?.getChatJid()
        when {
            intent.action == Intent.ACTION_CALL && number != null -> presenter.onCallRequested(number)
            target == "DialPadFragment" -> openDialPad(number)
            target == "ChatsChooserFragment" -> ChatsChooserDialog().apply { arguments = Bundle().apply { putParcelable("arg_attachment_intent", intent) } }
                .show(supportFragmentManager, "ChatsChooserDialog")
            jid != null -> showChat(jid)
            number != null -> openSmsChat(number)
            MainSections.containsFragment(target) -> {
                // From onCreate, the main section is there once its add (committed above) is done.
                supportFragmentManager.executePendingTransactions()
                mainFragment?.presenter?.showSection(target!!)
            }
            intent.data != null || intent.hasExtra("target_meeting_fragment") -> presenter.onMeetingLink(intent)
        }
    }

    val mainFragment: MainFragment?
        get() = supportFragmentManager.findFragmentByTag("MainFragment") as? MainFragment

    fun openDialPad(number: String?) {
        val fragment = DialPadSearchFragment().apply {
            arguments = Bundle().apply { putString(DialPadSearchFragment.ARG_NUMBER, number) }
        }
        replaceFragment(fragment, "DialPadSearchFragment", true, null)
    }

    override fun onSearchOverChannels() {
        replaceFragment(SearchOverChannelsFragment(), "SearchOverChannelsFragment", true, null)
    }

    /** Opens the screen of the call going on (the one not on hold, if any), with its mute as the call's notification gives it. */
    fun returnToCall() {
        val calls = callingUtils.calls
        val call = calls.firstOrNull { !it.isOnHold } ?: calls.firstOrNull()
        startActivity(CallActivity.newIntent(null).putExtra("net.evvotec.sip.ui.EXTRA_CALL_ID", call?.callId ?: -1)
            .putExtra("net.evvotec.sip.ui.EXTRA_CALLS_LIST", ArrayList(calls))
            .putExtra("net.evvotec.sip.ui.EXTRA_CALL_AUDIO_STATE", call?.let { callConnectionRepository.getConnection(it.callId)?.currentAudioState?.let { state -> CallsDataMapper.toSoundSettings(state, it.state == 5) } }))
    }

    override fun call(phoneNumber: String, dtmfCode: String?) {
        if (callingUtils.callActive.get()) {
            startActivity(CallActivity.newIntent(phoneNumber))
        } else {
            checkEmergencyAndCall(
                DeferredActionRunner(1, phoneNumber, this, callsDataMapper, dtmfCode), phoneNumber
            )
        }
    }

    override fun call(phoneNumber: String) = call(phoneNumber, null)

    override fun makeCall(phoneNumber: String?) {
        if (!phoneNumber.isNullOrEmpty()) call(phoneNumber)
    }

    /** Join and home links open in the meetings section (when it is there); the others on the meeting screen. */
    override fun onMeetingModuleEvent(navigationData: MeetingIntentParser.NavigationData?) {
        val args = navigationData?.args ?: return
        val target = navigationData.target
        if (target != NavigationTarget.JOIN && target != NavigationTarget.HOME) {
            startActivity(Intent(this, MeetingActivity::class.java).putExtras(args))
            return
        }
        val meetings = mainFragment?.childFragmentManager?.fragments?.firstNotNullOfOrNull { it as? MeetingsFragment } ?: return
        mainFragment?.presenter?.showSection(meetings.getSectionTag())
        if (target == NavigationTarget.JOIN) meetings.onOpenJoinFragment(args) else meetings.openCalendarScreen(args)
    }

    override fun showInvalidPhoneMessage() {
        Toast.makeText(this, R.string.invalid_phone_number, Toast.LENGTH_SHORT).show()
    }

    override fun showUpgradeRequiredDialog() {
        Toast.makeText(this, R.string.upgrade_required, Toast.LENGTH_LONG).show()
    }

    override fun showChat(chatIdentifier: String?) {
        startActivity(ChatActivity.createIntent(this, chatIdentifier))
    }

    override fun openSmsChat(smsAddress: String?) {
        presenter.openSmsChat(smsAddress)
    }

    override fun showEmergencyServiceDialog(needEnableService: Boolean) {
        EmergencyServiceDialog().apply {
            arguments = Bundle().apply { putBoolean("arg_show_in_app", needEnableService) }
        }.show(supportFragmentManager, EmergencyServiceDialog.TAG)
    }

    override fun notifyChatOpeningFailed() {
        Toast.makeText(this, R.string.chat_opening_failed, Toast.LENGTH_SHORT).show()
    }

    override fun onDropClicked() = Unit

    override fun onKeyPressed(key: Int) = Unit

    override fun onServiceInfoReceived(voicemailsServiceInfo: VoicemailsServiceInfo) {
        mainFragment?.presenter?.showVoicemailsInfo(voicemailsServiceInfo)
    }

    /** Opens the forwarding screen with the chosen voicemails (it closes itself once they are sent). */
    override fun shareVoicemails(voicemails: Array<Voicemail>) {
        startActivity(ForwardVoicemailActivity.newIntent(this, voicemails))
    }

    override fun onActionModeCreate() {
        mainFragment?.setTabsVisible(false)
    }

    override fun onActionModeDestroy() {
        mainFragment?.setTabsVisible(true)
    }

    override fun onJoinFragmentShown(joinFragmentShown: Boolean) {
        mainFragment?.setTabsVisible(!joinFragmentShown)
    }

    override fun onJoinScreenVisibilityChanged(visible: Boolean) {
        mainFragment?.setTabsVisible(!visible)
    }
}
