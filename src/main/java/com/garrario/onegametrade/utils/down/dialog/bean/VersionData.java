/*
 * Plain holder with public fields for an update package's address and checksum.
 */
package com.garrario.onegametrade.utils.down.dialog.bean;

/** Update package: download address and MD5 of the APK. */
public class VersionData {
    public String apk_httpurl;
    public String apk_filemd5;
}
