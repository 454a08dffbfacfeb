// Stand-in for the Qiyu customer-service SDK's YSFUserInfo: the user shown to the service staff.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    /** The user's fields as a JSON array text. */
    public String data;
}
