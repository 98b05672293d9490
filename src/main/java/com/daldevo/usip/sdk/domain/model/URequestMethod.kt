/*
 * SIP methods a request can use; INFO is the only one.
 */
package com.daldevo.usip.sdk.domain.model

enum class URequestMethod {
    INFO,
}
