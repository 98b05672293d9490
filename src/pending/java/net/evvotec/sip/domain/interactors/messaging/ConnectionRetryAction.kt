/*
 * Runs for the connection status observer: type 0 passes "resendMessages" to the dispatcher's work
 * manager, and other types set needsResend instead.
 */
package net.evvotec.sip.domain.interactors.messaging

import rx.functions.Action0

class ConnectionRetryAction(val observer: MessagingDispatcherInteractor.ConnectionStatusObserver,val type: Int) :
	Action0 {
	override fun call() {
		when(type){
			0 ->{
				observer.dispatcher.workManager.a("resendMessages")
			}
			else ->{
			observer.dispatcher.needsResend = true
			}
		}

	}
}
