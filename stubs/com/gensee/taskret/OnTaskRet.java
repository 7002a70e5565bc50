// Stands in for the Gensee live SDK (interface OnTaskRet): the result of a request to the room.
package com.gensee.taskret;

public interface OnTaskRet {
    void onTaskRet(boolean ok, int code, String desc);
}
