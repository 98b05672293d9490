/*
 * Holds an empty class with an empty companion object and no members.
 */
package net.evvotec.sip.data.delta

class DeltaOpAttributeMapper {

    companion object
}
