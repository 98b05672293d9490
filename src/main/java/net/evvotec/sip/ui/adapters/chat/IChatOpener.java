/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package net.evvotec.sip.ui.adapters.chat;

public interface IChatOpener {
}
