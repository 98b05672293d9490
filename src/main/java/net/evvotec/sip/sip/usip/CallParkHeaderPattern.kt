package net.evvotec.sip.sip.usip

import java.util.regex.Pattern

/**
 * Used for parsing some extra information from Unpark response headers
 *
 * Example:
 * {
 *      "Unpark-device-extension", "1234",
 * }
 */
val callParkHeaderPattern: Pattern by lazy {
    // DOTALL lets `.*` cross line breaks, so the header is found anywhere in multi-line text;
    // group 1 holds the digits.
    val pattern = ".*\\QUnpark-device-extension: \\E(\\d+).*"
    Pattern.compile(pattern, Pattern.DOTALL)
}
