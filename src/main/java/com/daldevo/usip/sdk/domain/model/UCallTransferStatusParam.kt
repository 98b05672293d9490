package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.OnCallTransferStatusParam

/**
 * Модель для передачи информации о статусе переадресации.
 *  @param param {@link OnCallTransferStatusParam} - параметры статуса переадресации.
 *  @param call - {@link UCall} - описывает звонок, для которого указана переадресация.
 */
data class UCallTransferStatusParam(
    val param: OnCallTransferStatusParam,
    val call: UCall
)
