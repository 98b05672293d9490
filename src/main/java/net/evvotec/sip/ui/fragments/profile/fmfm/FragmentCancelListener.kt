/*
 * Cancels a pending save when the user dismisses a progress dialog. An integer code given at
 * construction picks which fragment class the stored fragment is cast to and which of its
 * presenter's Rx observers is handed to RxExtensions.disposeSafely. The code and the fragment's
 * real class must agree.
 */
package net.evvotec.sip.ui.fragments.profile.fmfm

import android.content.DialogInterface
import net.evvotec.sip.ui.fragments.BaseFragment
import net.evvotec.sip.ui.fragments.profile.voicemail.VoicemailAddressesFragment
import net.evvotec.sip.ui.fragments.profile.voicemail.VoicemailGreetingFragment
import net.evvotec.sip.ui.fragments.profile.voicemail.VoicemailPinSettingFragment
import net.evvotec.sip.ui.fragments.profile.voicemail.VoicemailSettingsFragment
import net.evvotec.sip.utils.extensions.RxExtensions

class FragmentCancelListener(
    private val fragment: BaseFragment,
    private val fragmentType: Int
) : DialogInterface.OnCancelListener {

    // The type code selects which fragment's pending save gets disposed.
    override fun onCancel(dialogInterface: DialogInterface) {
        // Code 1 comes from FmFmSettingsFragment.FRAGMENT_SETTINGS and the others are literals.
        // Any code not listed falls to the voicemail settings branch. A fragment whose class does
        // not match its code throws ClassCastException at the cast.
        when (fragmentType) {
            0 -> {
                RxExtensions.disposeSafely((fragment as FmFmRingSettingsFragment).presenter.saveObserver)
            }
            FmFmSettingsFragment.FRAGMENT_SETTINGS -> {
                RxExtensions.disposeSafely((fragment as FmFmSettingsFragment).presenter.timeoutObserver)
            }
            2 -> {
                RxExtensions.disposeSafely((fragment as VoicemailAddressesFragment).presenter.doneObserver)
            }
            4 -> {
                RxExtensions.disposeSafely((fragment as VoicemailPinSettingFragment).presenter.pinSaveObserver)
            }
            3 -> {
                RxExtensions.disposeSafely((fragment as VoicemailGreetingFragment).presenter.saveGreetingObserver)
            }
            else -> {
                // This branch runs for every code other than 0 through 4.
                RxExtensions.disposeSafely((fragment as VoicemailSettingsFragment).presenter.saveObserver)
            }
        }
    }
}
