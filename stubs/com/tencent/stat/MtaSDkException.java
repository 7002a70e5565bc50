// Stand-in for Tencent MTA analytics: a failure to start the service.
package com.tencent.stat;

public class MtaSDkException extends Exception {
}
