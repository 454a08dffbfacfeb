// Stand-in for the Aria downloader's IEntity: the task states.
package com.arialyy.aria.core.inf;

public interface IEntity {
    int STATE_FAIL = 0;
    int STATE_COMPLETE = 1;
    int STATE_STOP = 2;
    int STATE_WAIT = 3;
    int STATE_RUNNING = 4;
    int STATE_PRE = 5;
    int STATE_POST_PRE = 6;
    int STATE_CANCEL = 7;
}
