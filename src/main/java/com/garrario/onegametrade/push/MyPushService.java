/*
 * Subclasses the com.igexin PushService as is, adding no behaviour of its own.
 */
package com.garrario.onegametrade.push;

import com.igexin.sdk.PushService;

public class MyPushService extends PushService {
}
