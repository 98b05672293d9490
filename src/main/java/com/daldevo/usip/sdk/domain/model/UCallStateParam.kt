package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.OnCallStateParam

/**
 * Модель для отслеживания состояния звонка.
 * @param param - {@link OnCallStateParam#e}
 * 1) {@link pjsip_event_id_e#PJSIP_EVENT_UNKNOWN} Unknown
 * 2) {@link pjsip_event_id_e#PJSIP_EVENT_TSX_STATE} Transaction state changed
 * 3) {@link pjsip_event_id_e#PJSIP_EVENT_TX_MSG} Message sent
 * 4) {@link pjsip_event_id_e#PJSIP_EVENT_RX_MSG} Message received
 * 5) {@link pjsip_event_id_e#PJSIP_EVENT_TRANSPORT_ERROR} Transport error
 * 6) {@link pjsip_event_id_e#PJSIP_EVENT_TIMER} Timer
 * 7) {@link pjsip_event_id_e#PJSIP_EVENT_USER} User/Module
 * @param call - {@link UCall} - описывает звонок, из которого пришло изменение состояния разговора.
 */
data class UCallStateParam(
    val param: OnCallStateParam,
    val call: UCall,
)
