package com.jaltavel.baselibrary.utils.http.function;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For retryWhen: a request that failed on the network (an IOException: no connection, timeout,
 * reset) is sent again after a delay, up to {@link #MAX_RETRIES} times. Any other error, and a
 * network error after the last retry, goes on to the subscriber's error handler.
 */
public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {

    private static final int MAX_RETRIES = 3;
    private static final long DELAY_MILLIS = 1000;

    private int retryCount = 0;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(throwable -> {
            if (throwable instanceof IOException && ++retryCount <= MAX_RETRIES) {
                return Observable.timer(DELAY_MILLIS, TimeUnit.MILLISECONDS);
            }
            return Observable.error(throwable);
        });
    }
}
