/*
 * Empty package-private base type with a package-private constructor.
 */
package net.evvotec.sip.data.datasource.xmpp.muclisteners;

abstract class BaseMucListener {
    BaseMucListener() {
    }
}
