/*
 * Serves as both the transform and the error handler in an Rx login chain, sharing one
 * LoginInteractor. A Token becomes an Observable over two scope strings, each passed to a helper
 * bound to the interactor and token, then to the account repository.
 */
package app.login;

import java.util.Objects;

import net.evvotec.sip.authentication.domain.model.login.Token;
import net.evvotec.sip.domain.interactors.login.LoginInteractor;
import net.evvotec.sip.domain.repository.auth.IAccountRepository;
import net.evvotec.sip.utils.io.MultiplexedCallback;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public final class TokenScopeLoader implements Func1, Action1 {
    public final LoginInteractor interactor;

    public TokenScopeLoader(LoginInteractor loginInteractor) {
        this.interactor = loginInteractor;
    }

    @Override // rx.functions.Action1
    public final void c_4(Object obj) {
        // The cast throws ClassCastException if anything other than a Throwable arrives.
        Throwable it = (Throwable) obj;
        this.interactor.logger.error(it, "[performLogin() failed]", null);
    }

    @Override // rx.functions.Func1
    public final Object c(Object obj) {
        Token token = (Token) obj;
        LoginInteractor loginInteractor = this.interactor;
        // Throws NullPointerException at once if the interactor is null.
        loginInteractor.getClass();
        Observable observable = Observable.n(new Object[]{"scope.api", "scope.voice"})
                .i(new androidx.privacysandbox.ads.adservices.java.internal.a_2(15, loginInteractor, token));
        IAccountRepository accountRepository = loginInteractor.accountRepository;
        // Fails here, before the chain is built, if the repository is null.
        Objects.requireNonNull(accountRepository);
        return observable.f(new MultiplexedCallback(accountRepository, 5)).z();
    }
}
