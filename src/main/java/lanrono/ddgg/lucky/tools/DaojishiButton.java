/*
 * A Button that, once clicked, disables itself and counts down. A java.util.Timer sends a message
 * every second to a Handler made with the button. The Handler lowers ltime and updates the label.
 * At zero it cancels the timer, resets ltime to 60 and re-enables the button.
 */
package lanrono.ddgg.lucky.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 获取验证码按键：按下后倒计时，倒计时结束前不能再按。
 */
public class DaojishiButton extends Button {
    private long ltime = 60;
    private Timer timer;

    public DaojishiButton(Context context, int iid) {
        super(context);
        setId(iid);
        setText("获取验证码");
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Runs on the Handler's thread, not the Timer thread. With ltime at 60, the first tick
            // shows 59秒, and the 60th tick ends the countdown.
            ltime--;
            if (ltime <= 0) {
                timer.cancel();
                ltime = 60;
                setText("获取验证码");
                setEnabled(true);
            } else {
                setText(String.valueOf(ltime).concat("秒"));
            }
        }
    };

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        setEnabled(false);
        // Shows the full count at once, e.g. 60秒, because the first tick only comes after 1000 ms.
        setText(String.valueOf(ltime).concat("秒"));
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 1000, 1000);
        return handled;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
