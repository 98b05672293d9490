package com.daldevo.usip.sdk.domain.events.account

import com.daldevo.usip.sdk.utils.observable.UObservableValue

/**
 * Told the IP change handling of each registration.
 */
fun interface AccountObserver : UObservableValue.Observer<Int>
