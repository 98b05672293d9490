/*
 * Dagger subcomponent for the main screen that injects members into the main activity, its
 * dialogs, fragments and presenters from MainModule, MainNavigationModule, MainModuleBinds and the
 * parent graph. It carries MainScope, so a MainScope binding gives one instance per MainComponent,
 * shared by everything that same component injects, and a new component brings new instances.
 * Views and their presenters injected through one component therefore see the same scoped objects.
 * Dagger selects each inject overload by the declared type of the argument, so a subclass of a
 * listed type receives only that type's members unless it has its own method.
 */
package net.evvotec.sip.di.application.user.main

import dagger.Subcomponent
import net.evvotec.sip.ui.MainActivity
import net.evvotec.sip.ui.dialogs.EmergencyServiceDialog
import net.evvotec.sip.ui.dialogs.RatingDialog
import net.evvotec.sip.ui.fragments.CompanySmsRecentFragment
import net.evvotec.sip.ui.fragments.SearchCompanySmsChatsFragment
import net.evvotec.sip.ui.fragments.MessagingFragment
import net.evvotec.sip.ui.fragments.channels.search.FoundTopChannelsFragment
import net.evvotec.sip.ui.fragments.main.MeetingsFragment
import net.evvotec.sip.ui.fragments.voicemail.VoicemailFragment
import net.evvotec.sip.ui.mvp.presenters.CallRatingPresenter
import net.evvotec.sip.ui.mvp.presenters.ChatsChooserPresenter
import net.evvotec.sip.ui.mvp.presenters.CompanySmsRecentPresenter
import net.evvotec.sip.ui.mvp.presenters.ContactsFragmentPresenter
import net.evvotec.sip.ui.mvp.presenters.SearchCompanySmsChatsPresenter
import net.evvotec.sip.ui.mvp.presenters.E911PortalPresenter
import net.evvotec.sip.ui.mvp.presenters.MobileContactsSyncPresenter
import net.evvotec.sip.ui.mvp.presenters.SuggestionsPresenter
import net.evvotec.sip.ui.mvp.presenters.VoicemailPresenter
import net.evvotec.sip.ui.mvp.presenters.channels.search.FoundChannelsPresenter
import net.evvotec.sip.ui.mvp.presenters.channels.search.FoundContactsChannelsPresenter
import net.evvotec.sip.ui.mvp.presenters.channels.search.FoundTopChannelsPresenter
import net.evvotec.sip.ui.mvp.presenters.main.CallHistoryPresenter
import net.evvotec.sip.ui.mvp.presenters.main.DummyMeetingsPresenter
import net.evvotec.sip.ui.mvp.presenters.main.MainActivityPresenter
import net.evvotec.sip.ui.mvp.presenters.main.MainFragmentPresenter
import net.evvotec.sip.ui.mvp.presenters.main.MeetingsPresenter
import net.evvotec.sip.ui.mvp.presenters.main.ReleaseNotesPresenter

/**
 * Child of the user component for the main screen, made from a MainModule by
 * UserComponent.createMainComponent.
 */
@Subcomponent(modules = [MainModule::class, MainNavigationModule::class, MainModuleBinds::class])
@MainScope
interface MainComponent {
    /**
     * A MainScope object given to the activity is the same one later given to the fragments and
     * presenters, if the same component injects them.
     */
    fun inject(activity: MainActivity)
    fun inject(dialog: EmergencyServiceDialog)
    fun inject(dialog: RatingDialog)
    fun inject(dialog: net.evvotec.sip.ui.dialogs.ChatsChooserDialog)
    fun inject(fragment: CompanySmsRecentFragment)
    fun inject(fragment: MessagingFragment)
    fun inject(fragment: FoundTopChannelsFragment)
    fun inject(fragment: MeetingsFragment)
    fun inject(fragment: VoicemailFragment)
    fun inject(presenter: CallRatingPresenter)
    fun inject(presenter: ChatsChooserPresenter)
    fun inject(presenter: CompanySmsRecentPresenter)
    /**
     * E911PortalPresenter can also be injected through ProfileComponent; its scoped dependencies
     * then come from whichever component the caller uses.
     */
    fun inject(presenter: E911PortalPresenter)
    fun inject(presenter: MobileContactsSyncPresenter)
    fun inject(presenter: SuggestionsPresenter)
    fun inject(presenter: VoicemailPresenter)
    fun inject(presenter: FoundTopChannelsPresenter)
    fun inject(presenter: CallHistoryPresenter)
    fun inject(presenter: DummyMeetingsPresenter)
    fun inject(presenter: MainActivityPresenter)
    fun inject(presenter: MainFragmentPresenter)
    fun inject(presenter: MeetingsPresenter)
    fun inject(presenter: ReleaseNotesPresenter)
    fun inject(presenter: FoundChannelsPresenter)
    fun inject(presenter: FoundContactsChannelsPresenter)
    fun inject(presenter: ContactsFragmentPresenter)
    fun inject(fragment: SearchCompanySmsChatsFragment)
    fun inject(presenter: SearchCompanySmsChatsPresenter)
    /**
     * Fully qualified types need no import here; the overload still resolves by the argument's
     * declared type.
     */
    fun inject(fragment: net.evvotec.sip.ui.fragments.main.ChatsHistoryFragment)
    fun inject(presenter: net.evvotec.sip.ui.mvp.presenters.main.ChatsHistoryActionModePresenter)
    fun inject(presenter: net.evvotec.sip.ui.mvp.presenters.MessagesHistoryPresenter)
    fun inject(presenter: net.evvotec.sip.ui.mvp.presenters.messaging.MessagingFragmentPresenter)
}
