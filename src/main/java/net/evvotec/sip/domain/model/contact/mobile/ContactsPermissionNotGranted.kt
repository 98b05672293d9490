/*
 * Signals that contacts cannot be read because permission is missing.
 */
package net.evvotec.sip.domain.model.contact.mobile

class ContactsPermissionNotGranted : Exception("Contacts Permissions not granted")
