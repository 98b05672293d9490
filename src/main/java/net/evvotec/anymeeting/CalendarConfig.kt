/*
 * Declares an empty class with no fields, methods or constructor parameters.
 */
package net.evvotec.anymeeting

class CalendarConfig
