/*
 * Two-outcome callback: onSuccess or onFailure, with no result data passed.
 */
package com.garrario.onegametrade.http;

public interface PollingCallBack {

    void onSuccess();

    void onFailure();

}
