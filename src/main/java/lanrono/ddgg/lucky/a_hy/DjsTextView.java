/*
 * Shows a count that falls once a second and then opens the home screen. A java.util.Timer ticks
 * on its own thread and only posts an empty message; the Handler, bound to the looper of the
 * thread that built the view, updates the text and decrements ltime. The timer stops when the
 * count reaches 1 or when the view leaves the window.
 */
package lanrono.ddgg.lucky.a_hy;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.TextView;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.Shouye;

import java.util.Timer;
import java.util.TimerTask;

public class DjsTextView extends TextView {
    private long ltime=4;
    private TimerTask task;
    private Timer timer;
    private Context mycontext;
    private String xsText;
    public DjsTextView(Context context, int iid, int iwidth, long ltime, String xstext) {
        super(context);
        this.mycontext = context;
        setId(iid);
        setWidth(iwidth);
        setHeight((int) (iwidth * 0.23));
        this.ltime = ltime;
        this.xsText=xstext;
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.color999));
        start();
    }
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // With a start of 4 the text reads 4, 4, 3, 2 and then 1, because start() already
            // shows 4 and the first tick comes at delay 0. The jump fires about 2 seconds in.
            setText(String.valueOf(ltime).concat(xsText));
            ltime--;
            // A start of 1 or less still gets one tick: the text shows the decremented value, 0
            // for a start of 1, and the jump runs at once.
            if(ltime<=1){
                setText(String.valueOf(ltime).concat(xsText));
                clearTimer();
                goshouye();
            }
        }
    };
    //初始化定时器
    private void initTimer() {
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
    }
    //取消定时器
    private void clearTimer() {
        // Nulling both references lets start() build a fresh pair and makes a second call
        // harmless.
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
   //定时器开始计时
    public void start() {
        initTimer();
        setText(String.valueOf(ltime).concat(xsText));
        // The first tick has no delay, so the count starts moving straight away.
        timer.schedule(task, 0, 1000);
    }
    @Override
    protected void onDetachedFromWindow() {
        clearTimer();//关闭定时器，防止内存泄漏
        super.onDetachedFromWindow();
    }
    //倒计时结束后转到主界面
    public void goshouye(){
        Intent intent=new Intent();
        // CLEAR_TASK takes effect only with NEW_TASK; together they drop the splash from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The home activity receives 0 under the key iselected.
        intent.putExtra("iselected",0);
        intent.setClass(mycontext, Shouye.class);
        mycontext.startActivity(intent);
    }
}
