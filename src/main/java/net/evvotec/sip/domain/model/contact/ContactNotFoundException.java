package net.evvotec.sip.domain.model.contact;

/**
 * Checked exception with no message or cause, so the type alone signals the failure.
 */
public class ContactNotFoundException extends Exception {
    public ContactNotFoundException() {
    }
}
