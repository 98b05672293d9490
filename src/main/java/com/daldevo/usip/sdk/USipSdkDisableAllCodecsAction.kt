/*
 * Delegates to codecStorage and clears its codec type; no other state is touched.
 */
package com.daldevo.usip.sdk

internal suspend fun USipSdk.disableAllCodecsAction() {
    codecStorage.clearCodecType()
}
