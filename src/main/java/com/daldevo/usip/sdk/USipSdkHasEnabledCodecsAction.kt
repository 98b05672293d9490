/*
 * Reports whether codecStorage considers codecs configured, which serves as the enabled-codecs
 * check.
 */
package com.daldevo.usip.sdk

internal suspend fun USipSdk.hasEnabledCodecsAction(): Boolean {
    return codecStorage.isCodecConfigured()
}
