/*
 * Dagger subcomponent for the profile and settings screens that injects members into the profile
 * activity, its fragments and the settings presenters from ProfileModule, ProfileNavigationModule,
 * ProfileBindsModule and the parent graph. It carries ProfileScope, so a ProfileScope binding
 * yields one instance per ProfileComponent, shared by every object that same component injects;
 * creating another component gives new instances. Dagger picks each inject method by the declared
 * type of its argument, so a subclass of a listed type receives only the listed type's members
 * unless it gets its own method.
 */
package net.evvotec.sip.di.application.user.profile

import dagger.Subcomponent
import net.evvotec.sip.ui.ProfileActivity
import net.evvotec.sip.ui.fragments.profile.meeting.RalvoTorFragment
import net.evvotec.sip.ui.fragments.profile.voicemail.VoicemailAddressesFragment
import net.evvotec.sip.ui.fragments.profile.voicemail.VoicemailSettingsFragment
import net.evvotec.sip.ui.fragments.EditStatusMessageFragment
import net.evvotec.sip.ui.fragments.PresenceStatusSelectionFragment
import net.evvotec.sip.ui.mvp.presenters.CallBlockingsPresenter
import net.evvotec.sip.ui.mvp.presenters.CallForwardingPresenter
import net.evvotec.sip.ui.mvp.presenters.CallingNetworkFragmentPresenter
import net.evvotec.sip.ui.mvp.presenters.CallingNetworkSettingFragmentPresenter
import net.evvotec.sip.ui.mvp.presenters.CallerIdPresenter
import net.evvotec.sip.ui.mvp.presenters.ChatSettingsPresenter
import net.evvotec.sip.ui.mvp.presenters.E911PortalPresenter
import net.evvotec.sip.ui.mvp.presenters.HuntGroupsPresenter
import net.evvotec.sip.ui.mvp.presenters.MobileContactsSyncSettingsPresenter
import net.evvotec.sip.ui.mvp.presenters.ProfilePresenter
import net.evvotec.sip.ui.mvp.presenters.SearchCallBlockingPresenter
import net.evvotec.sip.ui.mvp.presenters.SettingsPresenter
import net.evvotec.sip.ui.mvp.presenters.SipSettingsPresenter
import net.evvotec.sip.ui.mvp.presenters.SwitchToCarrierSettingFragmentPresenter
import net.evvotec.sip.ui.mvp.presenters.profile.fmfm.FmFmEditRulePresenter
import net.evvotec.sip.ui.mvp.presenters.profile.fmfm.FmFmRingSettingsPresenter
import net.evvotec.sip.ui.mvp.presenters.profile.fmfm.FmFmRulesListPresenter
import net.evvotec.sip.ui.mvp.presenters.profile.fmfm.FmFmSettingsPresenter
import net.evvotec.sip.ui.mvp.presenters.profile.meeting.RalvoTorPresenter
import net.evvotec.sip.ui.mvp.presenters.profile.silentmode.SilentModeSchedulePresenter
import net.evvotec.sip.ui.mvp.presenters.profile.silentmode.SilentModeSettingsPresenter
import net.evvotec.sip.ui.mvp.presenters.profile.voicemail.VoicemailAddressesPresenter
import net.evvotec.sip.ui.mvp.presenters.profile.voicemail.VoicemailGreetingPresenter
import net.evvotec.sip.ui.mvp.presenters.profile.voicemail.VoicemailPinSettingPresenter
import net.evvotec.sip.ui.mvp.presenters.profile.voicemail.VoicemailSettingsPresenter

/**
 * Child of the user component for the profile and settings screens, made from a ProfileModule by
 * UserComponent.createProfileComponent.
 */
@Subcomponent(modules = [ProfileModule::class, ProfileNavigationModule::class, ProfileBindsModule::class])
@ProfileScope
interface ProfileComponent {
    /**
     * ProfileScope objects given to the activity are the same ones its fragments and presenters
     * receive when they are injected through this component.
     */
    fun inject(activity: ProfileActivity)
    fun inject(fragment: RalvoTorFragment)
    fun inject(fragment: VoicemailSettingsFragment)
    fun inject(fragment: VoicemailAddressesFragment)
    fun inject(fragment: EditStatusMessageFragment)
    fun inject(fragment: PresenceStatusSelectionFragment)
    fun inject(presenter: CallBlockingsPresenter)
    fun inject(presenter: CallForwardingPresenter)
    fun inject(presenter: CallerIdPresenter)
    fun inject(presenter: CallingNetworkFragmentPresenter)
    fun inject(presenter: CallingNetworkSettingFragmentPresenter)
    /**
     * Also listed in MainComponent, so the presenter's scoped dependencies depend on which
     * component the caller injects it with.
     */
    fun inject(presenter: E911PortalPresenter)
    fun inject(presenter: MobileContactsSyncSettingsPresenter)
    fun inject(presenter: ProfilePresenter)
    fun inject(presenter: SearchCallBlockingPresenter)
    fun inject(presenter: SettingsPresenter)
    fun inject(presenter: SipSettingsPresenter)
    fun inject(presenter: SwitchToCarrierSettingFragmentPresenter)
    fun inject(presenter: FmFmEditRulePresenter)
    fun inject(presenter: FmFmRingSettingsPresenter)
    fun inject(presenter: FmFmRulesListPresenter)
    fun inject(presenter: FmFmSettingsPresenter)
    fun inject(presenter: RalvoTorPresenter)
    fun inject(presenter: SilentModeSchedulePresenter)
    fun inject(presenter: SilentModeSettingsPresenter)
    fun inject(presenter: VoicemailGreetingPresenter)
    fun inject(presenter: VoicemailPinSettingPresenter)
    fun inject(presenter: VoicemailSettingsPresenter)
    fun inject(presenter: VoicemailAddressesPresenter)
    /**
     * Named apart from the inject overloads but works the same way: Dagger treats any method with
     * one parameter and no return value as members injection for that parameter's type.
     */
    fun injectChatSettingsPresenter(presenter: ChatSettingsPresenter)
    /**
     * Works the same way as injectChatSettingsPresenter above, filling HuntGroupsPresenter's
     * injected members.
     */
    fun injectHuntGroupsPresenter(presenter: HuntGroupsPresenter)
}
