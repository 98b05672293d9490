package net.evvotec.sip.ui.fragments

import android.view.View
import net.evvotec.sip.databinding.FragmentCallingNetworkSettingBinding

/** Shows the phone field's clear icon only while the field has focus and holds text. */
class PhoneFieldFocusListener(private val binding: FragmentCallingNetworkSettingBinding) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        binding.callingNetworkPhoneNumberLayout.setEndIconVisible(
            hasFocus && !binding.callingNetworkPhoneNumber.text.isNullOrEmpty()
        )
    }
}
