/*
 * Holds the shared navigation state for the profile flow: one Cicerone router and a current step
 * that the route objects read or write. It builds one route per screen and gives each one this
 * instance, so all routes see the same step. A route that opens a screen sets the step its child
 * will check. Most children pop one screen only when that step matches and fall back to
 * returnToRoot otherwise.
 */
package net.evvotec.sip.ui.navigation.profile

import com.github.terrakok.cicerone.Router
import net.evvotec.sip.di.application.user.profile.ProfileScope
import net.evvotec.sip.ui.mvp.transitions.EditStatusMessageTransitions
import net.evvotec.sip.ui.mvp.transitions.HuntGroupsScreenTransitions
import net.evvotec.sip.ui.mvp.transitions.SelectPresenceStatusScreenTransitions
import net.evvotec.sip.ui.mvp.transitions.profile.ProfileScreenTransitions
import net.evvotec.sip.ui.mvp.transitions.profile.fmfm.ProfileFmFmEditRuleScreenTransitions
import net.evvotec.sip.ui.mvp.transitions.profile.fmfm.ProfileFmFmRingSettingsScreenTransitions
import net.evvotec.sip.ui.mvp.transitions.profile.fmfm.ProfileFmFmRulesListScreenTransitions
import net.evvotec.sip.ui.mvp.transitions.profile.fmfm.ProfileFmFmSettingsScreenTransitions
import net.evvotec.sip.ui.mvp.transitions.profile.meeting.ProfileRalvoTorScreenTransitions
import net.evvotec.sip.ui.mvp.transitions.profile.settings.CallSettingsScreenTransitions
import net.evvotec.sip.ui.mvp.transitions.profile.settings.NetworkCallingScreenTransitions
import net.evvotec.sip.ui.mvp.transitions.profile.settings.NetworkCallingSettingScreenTransitions
import net.evvotec.sip.ui.mvp.transitions.profile.silentmode.SilentModeScheduleSettingsTransitions
import net.evvotec.sip.ui.mvp.transitions.profile.silentmode.SilentModeSettingsTransitions
import net.evvotec.sip.ui.mvp.transitions.profile.voicemail.ProfileVoicemailAddressesScreenTransitions
import net.evvotec.sip.ui.mvp.transitions.profile.voicemail.ProfileVoicemailGreetingScreenTransitions
import net.evvotec.sip.ui.mvp.transitions.profile.voicemail.ProfileVoicemailPinSettingScreenTransitions
import net.evvotec.sip.ui.mvp.transitions.profile.voicemail.ProfileVoicemailSettingsScreenTransitions

/**
 * router is public because the routes call exit, navigateTo, backTo and replaceScreen on it
 * directly rather than through this class.
 */
@ProfileScope
class ProfileSmartRouter(val router: Router) {

    // Step of the profile flow on screen; decides where back navigation leads.
    var currentStep = ProfileStep.NONE

    /**
     * These routes are built eagerly, in declaration order, while this constructor runs. Handing
     * them this works because each route's constructor only stores the reference and reads
     * currentStep later, inside its methods.
     */
    val profileScreenTransitions: ProfileScreenTransitions = ProfileScreenRoute(this)
    val editStatusScreenTransitions: EditStatusMessageTransitions = EditStatusRoute(this)
    val selectStatusScreenTransition: SelectPresenceStatusScreenTransitions = SelectStatusRoute(this)
    val callSettingsScreenTransitions: CallSettingsScreenTransitions = CallSettingsRoute(this)
    val networkCallingSettingScreenTransitions: NetworkCallingSettingScreenTransitions =
        NetworkCallingSettingRoute(this)
    val networkCallingScreenTransitions: NetworkCallingScreenTransitions =
        NetworkCallingRoute(this)
    val voicemailSettingsScreenTransitions: ProfileVoicemailSettingsScreenTransitions =
        VoicemailSettingsRoute(this)
    val voicemailPinSettingScreenTransitions: ProfileVoicemailPinSettingScreenTransitions =
        VoicemailPinSettingRoute(this)
    val voicemailGreetingScreenTransitions: ProfileVoicemailGreetingScreenTransitions =
        VoicemailGreetingRoute(this)
    val voicemailAddressesScreenTransitions: ProfileVoicemailAddressesScreenTransitions =
        VoicemailAddressesRoute(this)
    val fmfmSettingsScreenTransitions: ProfileFmFmSettingsScreenTransitions =
        FmFmSettingsRoute(this)
    val fmfmEditRuleScreenTransitions: ProfileFmFmEditRuleScreenTransitions =
        FmFmEditRuleRoute(this)
    val fmfmRulesListScreenTransitions: ProfileFmFmRulesListScreenTransitions =
        FmFmRulesListRoute(this)
    val fmfmRingSettingsScreenTransitions: ProfileFmFmRingSettingsScreenTransitions =
        FmFmRingSettingsRoute(this)
    val huntGroupsScreenTransitions: HuntGroupsScreenTransitions =
        HuntGroupsRoute(this)
    val ralvoTorScreenTransitions: ProfileRalvoTorScreenTransitions =
        RalvoTorRoute(this)
    val silentModeSettingsTransitions: SilentModeSettingsTransitions =
        SilentModeSettingsRoute(this)

    /**
     * Its onBack tells apart the plain and WITHOUT_PROFILE schedule steps that
     * SilentModeSettingsRoute records.
     */
    val silentModeScheduleSettnigsTransitions: SilentModeScheduleSettingsTransitions =
        SilentModeScheduleSettingsRoute(this)

    /**
     * Shared fallback for any unexpected step. It resets the step to NONE so the next entry starts
     * clean, and finishChain clears the screens of the chain and exits it.
     */
    fun returnToRoot() {
        currentStep = ProfileStep.NONE
        router.finishChain()
    }
}
