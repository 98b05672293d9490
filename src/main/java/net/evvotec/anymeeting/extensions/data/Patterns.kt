package net.evvotec.anymeeting.extensions.data

import java.util.regex.Pattern

/**
 * An e-mail address as the join and attendee screens accept it.
 */
val emailPattern: Pattern = android.util.Patterns.EMAIL_ADDRESS

/**
 * An e-mail address of the service's own domain (and its subdomains).
 */
val INTERNAL_EMAIL_PATTERN: Pattern =
    Pattern.compile("^[^@\\s]+@(?:[a-zA-Z0-9-]+\\.)*conference\\.example$", Pattern.CASE_INSENSITIVE)

/**
 * A numeric meeting id.
 */
val meetingIdPattern: Pattern = Pattern.compile("^\\d{6,12}$")

/**
 * A personal meeting room name: a letter, then letters, digits, dots, dashes or underscores.
 */
val personalIdPattern: Pattern = Pattern.compile("^[a-zA-Z][a-zA-Z0-9._-]{2,63}$")

/**
 * The password hash carried by a meeting link (group 1).
 */
val hashPasswordPattern: Pattern = Pattern.compile("[?&#]pwd=([^&#\\s]+)")

/**
 * The plain password carried by a meeting link (group 1).
 */
val meetingPasswordPattern: Pattern = Pattern.compile("[?&#]meeting_password=([^&#\\s]+)")
