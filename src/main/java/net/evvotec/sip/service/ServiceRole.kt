package net.evvotec.sip.service

import android.content.pm.ServiceInfo

/**
 * What a call service is in the foreground for, as the foreground service type Android asks for.
 */
enum class ServiceRole(val foregroundServiceType: Int) {
    RingingCall(ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL),
    ActiveCall(ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
}
