/*
 * Declares an empty public class with no fields or methods.
 */
package net.evvotec.sip.utils.policy;

public class PolicyUtils {
}
