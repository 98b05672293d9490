/*
 * Its call and finalize each throw a NullPointerException unconditionally, so call never returns
 * normally.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import java.util.concurrent.Callable

class ContactPersonalDaoCallableThree() : Callable<Unit> {
    override fun call() = throw NullPointerException()

    protected fun finalize() {
        throw NullPointerException()
    }

}
