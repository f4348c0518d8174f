/*
 * Puts the library's WX entry activity in this app's package, adding no behavior.
 */
package com.dornelor.klmj.wxapi;

public class WXEntryActivity extends com.meltavio.sdk.wxapi.WXEntryActivity {
}
