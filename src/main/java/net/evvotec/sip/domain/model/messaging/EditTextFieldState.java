/*
 * Mutable holder for a single public int, zero until set.
 */
package net.evvotec.sip.domain.model.messaging;

public class EditTextFieldState {
    public int value;
}
