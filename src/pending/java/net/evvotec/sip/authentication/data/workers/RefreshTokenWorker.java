/*
 * Background job that keeps a token of one type fresh and then schedules its own next run. doWork
 * reads the token type from the input data. It refreshes through the repository when the token is
 * missing, invalid or past half its lifetime, then calls enqueueRefresh. enqueueRefresh queues the
 * next run as unique work per type, delayed to the current token's half-life point and needing a
 * network connection. A null refresh result ends the chain with Failure, while any exception
 * returns Retry under a linear 10-second backoff.
 */
package net.evvotec.sip.authentication.data.workers;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import net.evvotec.sip.authentication.core.model.token.AuthToken;
import net.evvotec.sip.authentication.core.provider.token.source.TokenProvider;
import net.evvotec.sip.authentication.core.repository.token.RefreshTokenRepository;

import java.util.concurrent.TimeUnit;

public final class RefreshTokenWorker extends Worker {
    /**
     * This single scheduler instance is what doWork uses both to decide on a refresh and to queue
     * the next run.
     */
    public static final TokenRefreshScheduler companion = new TokenRefreshScheduler();
    private final RefreshTokenRepository refreshTokenRepository;
    private final TokenProvider tokenProvider;
    private final WorkManager workManager;

    public RefreshTokenWorker(Context context, WorkerParameters workerParameters, TokenProvider tokenProvider, RefreshTokenRepository refreshTokenRepository, WorkManager workManager) {
        super(context, workerParameters);
        this.tokenProvider = tokenProvider;
        this.refreshTokenRepository = refreshTokenRepository;
        this.workManager = workManager;
    }

    @Override // androidx.work.Worker
    public ListenableWorker.Result doWork() {
        ListenableWorker.Result result;
        try {
            // The key must match the one written in enqueueRefresh. A missing type fails without
            // queuing another run.
            String tokenType = getInputData().getString("tokenTypeParameter");
            if (tokenType == null) {
                return new ListenableWorker.Result.Failure();
            }
            AuthToken token = this.tokenProvider.getToken(tokenType);
            // A token that is still fresh skips the refresh and goes straight to rescheduling. A
            // refresh returning null fails, and no next run is queued.
            if (TokenRefreshScheduler.shouldRefresh(companion, token) && this.refreshTokenRepository.refreshToken(tokenType) == null) {
                return new ListenableWorker.Result.Failure();
            }
            // enqueueRefresh reads the token from the provider again, so a token just refreshed
            // sets the next delay.
            companion.enqueueRefresh(this.workManager, tokenType, this.tokenProvider);
            result = new ListenableWorker.Result.Success();
        } catch (Exception e) {
            result = new ListenableWorker.Result.Retry();
        }
        return result;
    }

    public static final class TokenRefreshScheduler {
        private TokenRefreshScheduler() {
        }

        public static final boolean shouldRefresh(TokenRefreshScheduler tokenRefreshScheduler, AuthToken authToken) {
            // Example: issuedAt 1000, expiresIn 3600, current time 2800 seconds gives 1000 + 1800
            // - 2800 = 0, so a refresh is due.
            return authToken == null || !authToken.isValid() || tokenRefreshScheduler.computeDelaySeconds(authToken) <= 0;
        }

        public final void enqueueRefresh(WorkManager workManager, String tokenType, TokenProvider tokenProvider) {
            AuthToken token = tokenProvider.getToken(tokenType);
            Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
            OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(RefreshTokenWorker.class).setInputData(new Data.Builder().putString("tokenTypeParameter", tokenType).build()).setConstraints(constraints).setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS);
            // A null or invalid token gets no initial delay, so the run starts as soon as the
            // network constraint is met.
            if (token != null && token.isValid()) {
                long computeDelaySeconds = computeDelaySeconds(token);
                if (computeDelaySeconds > 0) {
                    requestBuilder.setInitialDelay(computeDelaySeconds, TimeUnit.SECONDS);
                }
            }
            // REPLACE cancels any pending request under the same name, so each token type has at
            // most one scheduled run.
            workManager.enqueueUniqueWork("workForRefreshingTokenWithType_" + tokenType, ExistingWorkPolicy.REPLACE, requestBuilder.build());
        }

        // Seconds left until half of the token's lifetime has passed.
        private final long computeDelaySeconds(AuthToken authToken) {
            // issuedAt is compared with the epoch time in seconds, so it and expiresIn must be in
            // seconds. Integer division truncates, so expiresIn 3599 counts as 1799.
            return (authToken.getIssuedAt() + (authToken.getExpiresIn() / ((long) 2))) - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        }
    }
}
