package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.OnCallTransferRequestParam

/**
 * Модель для предоставления информации о запросе на перевод звонка.
 * @param param {@link OnCallTransferRequestParam} - параметры запроса на перевод звонка.
 * @param call - {@link UCall} - описывает звонок, для которого указана переадресация.
 */
data class UCallTransferRequestParam(
    val param: OnCallTransferRequestParam,
    val call: UCall
)
