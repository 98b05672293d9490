/*
 * Abstract type with two member-less subclasses, BackReference and Id.
 */
package net.evvotec.sip.utils.extensions

abstract class CpoValue {
    class BackReference : CpoValue() {
        companion object
    }

    companion object

    class Id : CpoValue() {
        companion object
    }
}
