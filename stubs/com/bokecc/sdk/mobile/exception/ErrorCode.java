// Stand-in for the CC (bokecc) video SDK's error codes: the kinds of failure a download or playback reports.
package com.bokecc.sdk.mobile.exception;

public enum ErrorCode {
    /** The server refused the request (HTTP 4xx): wrong video id or account. */
    INVALID_REQUEST(101),
    /** The server could not be reached or the connection broke. */
    NETWORK_ERROR(102),
    /** The transfer could not be completed: a server error or the file could not be written. */
    PROCESS_FAIL(103);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int Value() {
        return value;
    }
}
