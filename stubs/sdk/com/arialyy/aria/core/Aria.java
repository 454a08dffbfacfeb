// Stand-in for the Aria downloader's Aria: the entry point to the download service.
package com.arialyy.aria.core;

import com.arialyy.aria.core.download.DownloadReceiver;

public class Aria {
    /** obj is the object whose @Download methods register() hooks up; a Context also opens the saved task list. */
    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver(obj);
    }
}
