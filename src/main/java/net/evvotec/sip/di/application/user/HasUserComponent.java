/*
 * Interface for objects that can hand out a UserComponent.
 */
package net.evvotec.sip.di.application.user;

public interface HasUserComponent {

    UserComponent getUserComponent();

}
