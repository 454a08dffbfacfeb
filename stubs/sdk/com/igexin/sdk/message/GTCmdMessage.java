// Stand-in for the Getui push SDK's GTCmdMessage: a command result (the app reads none of its fields).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
