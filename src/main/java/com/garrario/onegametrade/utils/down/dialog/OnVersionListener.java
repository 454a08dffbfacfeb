/*
 * Callback through which the download dialog reports a user cancellation.
 */
package com.garrario.onegametrade.utils.down.dialog;

public interface OnVersionListener {
    void onCancel();
}
