package net.evvotec.sip.sip.usip

import java.util.regex.Pattern

/**
 * Used for parsing some extra information of incoming call from invite headers
 *
 * Example:
 * {
 *      "X-Feature", "verified_caller=yes, colp=1, cnam_name=...",
 * }
 */
val callXFeatureVerifiedCallerPattern: Pattern by lazy { Pattern.compile("verified_caller=yes") }
