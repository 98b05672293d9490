/*
 * Marker interface without members; RatingDialogToShow is one implementation of it.
 */
package net.evvotec.sip.ui.model

interface DialogToShow
