/*
 * Declares an empty class with no state and no behavior.
 */
package net.evvotec.sip.data.model.notifications.builders

class CarExtenderBuilder
