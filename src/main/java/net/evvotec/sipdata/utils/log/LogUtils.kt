/*
 * Declares a singleton object with no members.
 */
package net.evvotec.sipdata.utils.log

object LogUtils
