package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.OnCallMediaStateParam

/**
 * Модель параметров состояния потоков диалога в разговоре.
 * @param param  - {@link OnCallMediaStateParam} - содержит информацию об активных потоках событий диалога.
 *
 * @param call - {@link UCall} - активный звонок.
 */
data class UCallMediaStateParam(
    val param: OnCallMediaStateParam,
    val call: UCall
)
