package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.OnDtmfDigitParam

/**
 * Модель для передачи нажатий клавиш во время разговора.
 * @param param  {@link OnDtmfDigitParam#digit} нажатая цифра.
 *
 * @param call { @link UCall} активный звонок.
 */
data class UCallDtmfDigitParam(
    val param: OnDtmfDigitParam,
    val call: UCall
)
