/*
 * Declares an empty singleton object that has no members.
 */
package net.evvotec.sip.ui.testtag

object ChatSettingsTestTag
