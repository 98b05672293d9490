/*
 * Declares an empty Screens class in the main navigation package.
 */
package net.evvotec.sip.ui.navigation.main

class Screens
