/*
 * Receives Huawei HMS push callbacks; each override first lets HmsMessageService do its own
 * handling, then writes a debug line under the hw_push_service tag. Both token callbacks copy the
 * new token into the static AppConfig.hwpush_token, so the field holds whichever token arrived
 * last from either overload. Token errors only log, which leaves the previously stored token in
 * place.
 */
package com.garrario.onegametrade.push.hw;

import android.os.Bundle;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.garrario.library.utils.ILog;
import com.garrario.onegametrade.base.AppConfig;

/**
 * Huawei HMS push service: keeps a new token for the requests (hw_token) and logs each callback after the base
 * class has handled it.
 */
public class HwPushService extends HmsMessageService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        ILog.d("hw_push_service", "onMessageReceived");
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
        ILog.d("hw_push_service", "onMessageSent");
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
        ILog.d("hw_push_service", "onSendError");
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Stored after super so the base class sees the token first; the value is kept as given,
        // with no null check.
        AppConfig.hwpush_token = token;
        ILog.d("hw_push_service", "onNewToken1");
    }

    @Override
    public void onNewToken(String token, Bundle bundle) {
        super.onNewToken(token, bundle);
        // Same store as the one-argument overload; the Bundle only goes to super, and the
        // onNewToken2 log text tells the two overloads apart.
        AppConfig.hwpush_token = token;
        ILog.d("hw_push_service", "onNewToken2");
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
        ILog.d("hw_push_service", "onTokenError1");
    }

    @Override
    public void onTokenError(Exception e, Bundle bundle) {
        super.onTokenError(e, bundle);
        ILog.d("hw_push_service", "onTokenError2");
    }

    @Override
    public void onMessageDelivered(String s, Exception e) {
        super.onMessageDelivered(s, e);
        ILog.d("hw_push_service", "onMessageDelivered");
    }
}
