/*
 * Defines four hooks for a raw Response, a typed success result, an error, and completion.
 */
package org.melsatia;

public interface Callback<T> {
    void onResponse(Response response);

    void onSuccess(T result);

    void onError(Throwable e);

    void onComplete();
}
