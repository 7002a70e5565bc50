/*
 * Runnable that runs after a failed third-party login. It re-enables and shows wechatButton, hides
 * weixinProgress, logs the message and shows a short failure toast.
 */
package ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

class LoginErrorTask implements Runnable{
    final ThirdLoginCallback owner;
    final String message;
    LoginErrorTask(ThirdLoginCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.activity.wechatButton.setEnabled(true);
        owner.activity.wechatButton.setVisibility(View.VISIBLE);
        owner.activity.weixinProgress.setVisibility(View.GONE);
        Log.d("xiaoming","没有成功！！！！！！"+message);
        Toast.makeText(owner.activity, "登陆失败,服务器异常", Toast.LENGTH_SHORT).show();
    }
}
