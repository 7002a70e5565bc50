// Stand-in for Tencent MTA analytics: receives the feedback server's answer.
package com.tencent.stat;

public interface StatFBDispatchCallback {
    void onFBDispatch(String data);
}
