// Stand-in for the Umeng share SDK (a remote share service): a share platform's handler.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
