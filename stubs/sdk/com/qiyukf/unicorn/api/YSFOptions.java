// Stand-in for the Qiyu customer-service SDK's YSFOptions: the SDK options (the app sets none).
package com.qiyukf.unicorn.api;

public class YSFOptions {
}
