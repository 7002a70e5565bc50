/*
 * One tick of the count-down service: store or finish the remaining seconds, notify the receiver,
 * then count one second down.
 */
package service;

import java.util.TimerTask;

class CountDownTimerTask extends TimerTask {

    final VerifyCaptchaCountDownService service;

    CountDownTimerTask(VerifyCaptchaCountDownService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.updateRestSeconds();
        service.sendTickBroadcast();
        service.restSeconds--;
    }

}
