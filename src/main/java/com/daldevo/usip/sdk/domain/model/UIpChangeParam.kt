package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.IpChangeParam

/**
 * Класс Information member variables for ip change operation.
 *
 */
class UIpChangeParam : IpChangeParam()
