/*
 * Gives callers one observer type for API calls. onError turns each failure into a call to one of
 * three hooks, and subclasses override only the hooks they need. onNext and onComplete do nothing
 * here, so a subclass must override onNext to receive the reply.
 */
package com.cyrovan.crazysnapeffect.Edata.retrofit;

import java.net.HttpURLConnection;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

/**
 * Sorts a failed request: HTTP 502 goes to onBadGateway, HTTP 400 to onBadRequest, anything else
 * to onCommonError, each with a message.
 */
public class CustomApiObserver extends DisposableObserver<String> {

    @Override
    public void onNext(String s) {
    }

    @Override
    public void onError(Throwable e) {
        // Failures that are not HTTP responses, such as network exceptions, get code 0 and fall
        // through to onCommonError.
        int code = e instanceof HttpException ? ((HttpException) e).code() : 0;
        if (code == HttpURLConnection.HTTP_BAD_GATEWAY) {
            onBadGateway("The server is not reachable right now (HTTP 502). Please try again later.");
        } else if (code == HttpURLConnection.HTTP_BAD_REQUEST) {
            onBadRequest("The server could not read the request (HTTP 400).");
        } else {
            // When the exception has no message, toString supplies at least its class name.
            onCommonError(e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    @Override
    public void onComplete() {
    }

    public void onCommonError(String e) {
    }

    public void onBadGateway(String e) {
    }

    public void onBadRequest(String e) {
    }
}
