package com.yc.ycshop.wxapi;

import com.quavitec.bzframeworkpayment.BZWXPayEntryActivity;

/**
 * WeChat Pay callback screen: the WeChat SDK answers a payment to <applicationId>.wxapi.WXPayEntryActivity;
 * the framework's BZWXPayEntryActivity turns the answer into the payer's result event.
 */
public class WXPayEntryActivity extends BZWXPayEntryActivity {
}
