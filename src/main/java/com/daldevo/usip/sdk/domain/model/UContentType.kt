/*
 * Content types a request body can have, each with its MIME type; JSON is the only one.
 */
package com.daldevo.usip.sdk.domain.model

enum class UContentType(val mediaType: String) {
    JSON("application/json"),
}
