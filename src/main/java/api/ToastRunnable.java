/*
 * A Runnable that shows a short toast of the stored message with the stored context; commonToast
 * posts it to the UI thread.
 */
package api;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final Context context ;
    final String message ;
    ToastRunnable (Context context,String str) {
        this.context = context ;
        this.message = str ;
    }
    @Override
    public void run() {
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
    }
}
