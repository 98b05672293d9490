package com.daldevo.usip.sdk.domain.model

/**
 * Модель для передачи информации о состоянии разговора.
 * @param call - {@link UCall} - описывает звонок, по которому идёт разговор.
 */
data class UCallParam(
    val call: UCall
)
