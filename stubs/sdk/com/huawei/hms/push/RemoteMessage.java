// Stand-in for the Huawei push SDK's RemoteMessage: a received push message (the app reads none of its fields).
package com.huawei.hms.push;

public class RemoteMessage {
}
