// Stand-in for the Getui push SDK's GTTransmitMessage: a pass-through message (the app reads none of its fields).
package com.igexin.sdk.message;

public class GTTransmitMessage {
}
