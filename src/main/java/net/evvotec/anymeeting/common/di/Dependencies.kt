package net.evvotec.anymeeting.common.di

/**
 * What a host app hands to one of the meeting modules (calendar, join, meeting).
 */
interface Dependencies
