/*
 * Identity predicate that returns its Boolean input, so a filter using it lets only true values
 * through.
 */
package net.evvotec.sip.domain.interactors.chatshistory

internal class AuthenticatedFilter : (Boolean) -> Boolean {

    override fun invoke(isAuth: Boolean): Boolean {
        return isAuth
    }

    companion object {
        @JvmField
        val INSTANCE = AuthenticatedFilter()
    }
}
