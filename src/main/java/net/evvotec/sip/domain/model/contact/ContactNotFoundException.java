package net.evvotec.sip.domain.model.contact;

/**
 * Checked exception; the type alone signals the failure, the message and cause only describe it.
 */
public class ContactNotFoundException extends Exception {
    public ContactNotFoundException() {
    }

    public ContactNotFoundException(String message) {
        super(message);
    }

    public ContactNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
