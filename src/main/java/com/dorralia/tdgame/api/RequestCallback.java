/*
 * Generic callback with one method for the parsed data on success and one for an int error code on
 * failure.
 */
package com.dorralia.tdgame.api;

public interface RequestCallback<T> {

    void onResponse(T data);

    void onFailure(int errorCode);
}
