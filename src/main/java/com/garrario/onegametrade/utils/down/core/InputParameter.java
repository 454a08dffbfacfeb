/*
 * Immutable description of one download, assembled through its Builder. The three strings are
 * fixed in the Builder's constructor, and only the callback-thread choice is optional. The getters
 * return exactly what was passed in; nothing is checked or combined here.
 */
package com.garrario.onegametrade.utils.down.core;

/** Download request: base url, relative url, target file and callback thread. */
public class InputParameter {

    private final String baseUrl;
    private final String relativeUrl;
    private final String loadedFilePath;
    private final boolean callbackOnUiThread;

    private InputParameter(Builder builder) {
        baseUrl = builder.baseUrl;
        relativeUrl = builder.relativeUrl;
        loadedFilePath = builder.loadedFilePath;
        callbackOnUiThread = builder.callbackOnUiThread;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getRelativeUrl() {
        return relativeUrl;
    }

    public String getLoadedFilePath() {
        return loadedFilePath;
    }

    public boolean isCallbackOnUiThread() {
        return callbackOnUiThread;
    }

    public static class Builder {
        private final String baseUrl;
        private final String relativeUrl;
        private final String loadedFilePath;
        /**
         * Stays false when setCallbackOnUiThread is never called.
         */
        private boolean callbackOnUiThread;

        public Builder(String baseUrl, String relativeUrl, String loadedFilePath) {
            this.baseUrl = baseUrl;
            this.relativeUrl = relativeUrl;
            this.loadedFilePath = loadedFilePath;
        }

        /**
         * Returns the same builder so calls can be chained before build().
         */
        public Builder setCallbackOnUiThread(boolean callbackOnUiThread) {
            this.callbackOnUiThread = callbackOnUiThread;
            return this;
        }

        public InputParameter build() {
            return new InputParameter(this);
        }
    }
}
