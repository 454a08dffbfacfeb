/*
 * Receives callbacks from the com.igexin push SDK. The client ID the SDK assigns is persisted
 * through MMkvUtils.savePushClientId; the other overrides take no action on the events they
 * receive.
 */
package com.garrario.onegametrade.push;

import android.content.Context;
import android.os.Message;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.garrario.onegametrade.utils.MMkvUtils;

public class PushIntentService extends GTIntentService {
    private static int count = 1;
    public static String PUSH_CLIENT_ID = "PUSH_CLIENT_ID";
    public static String SP_PUSH_SERVICE = "SP_PUSH_SERVICE";

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // Runs each time the SDK reports a client ID and passes it on unchanged, with no null or
        // empty check here.
        MMkvUtils.savePushClientId(clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
    }

    private void pushNotification(Context context, Message msg) {
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage msg) {
    }
}
