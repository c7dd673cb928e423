/*
 * Lets a user request a code by phone number on a screen that checks no login. onCreate builds one
 * white row in code holding a number input and a send-code button, with two notice lines below it.
 * A click on the button validates the number and posts it as the only field of request 1. The
 * reply is passed to the handler, which maps substring markers in the reply text to a message
 * shown through showTishi.
 */
package lucky.profile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaActivity;
import lanrono.ddgg.lucky.baba.BaEditTextView;
import lanrono.ddgg.lucky.baba.BaTextView;
import lanrono.ddgg.lucky.tools.DaojishiButton;
import lanrono.ddgg.lucky.wangluo.SSTWangluo;

import java.util.HashMap;
import java.util.regex.Pattern;

public class Eme_4findmm extends BaActivity {

    /**
     * There is a single case; markers are tested top to bottom and the first substring found
     * decides the message. A reply with none of them is shown as network busy. msg.obj must be the
     * reply String, since it is cast and searched without a check.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String json = (String) msg.obj;
                    if (json.indexOf("_chengxuerror_") != -1) {
                        showTishi("网络/传输/程序错误，再试一遍呗");
                    } else if (json.indexOf("_3fznei_") != -1) {
                        showTishi("3分钟后可以再申请发送验证码");
                    } else if (json.indexOf("_fssb_") != -1) {
                        showTishi("发送信息失败，请稍后再试");
                    } else if (json.indexOf("_ok_") != -1) {
                        // The success message tells the user that the code just sent serves as the
                        // password and should be changed soon after.
                        showTishi("验证码已发送，验证码就是密码\n请及时修改哦\n（以\"星河小铺\"名义发送）");
                    } else if (json.indexOf("_isnotzc_") != -1) {//不存在
                        showTishi("亲输入的手机号码不存在");
                    } else if (json.indexOf("_regexerror_") != -1) {
                        showTishi("参数错误，请重新再试");
                    } else {
                        showTishi("网络繁忙");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xsActionBar(getResources().getString(R.string.eme_zhmm), getResources().getString(R.string.eme_sstwd));
        // As in the bind screen, sizes are fractions of the screen width. With 1080, the row is
        // 151 px tall and the label (int)(1080*0.24) = 259 px wide.
        int width = getpmwidth();
        ConstraintLayout mainLayout = new ConstraintLayout(this);
        mainLayout.setId(54000);
        mainLayout.setBackgroundColor(getResources().getColor(R.color.coloreee));
        setContentView(mainLayout);
        ///////手机号码组件///////////////////////
        ConstraintLayout phoneLayout = new ConstraintLayout(Eme_4findmm.this);
        phoneLayout.setId(54001);
        phoneLayout.setMinWidth((int) (width * 0.98));
        phoneLayout.setMaxHeight((int) (width * 0.14));
        phoneLayout.setMinHeight((int) (width * 0.14));
        phoneLayout.setBackgroundColor(getResources().getColor(R.color.colorfff));
        mainLayout.addView(phoneLayout);
        setCSTopLeftLayout(mainLayout, 54001, mainLayout.getId(), (int) (width * 0.14), (int) (0.01 * width));

        BaTextView sstsjh = new BaTextView(Eme_4findmm.this, 54002,
                getResources().getString(R.string.sst_sjhm));
        sstsjh.setShuxing((int) (width * 0.24), (int) (width * 0.14), Gravity.RIGHT | Gravity.CENTER_VERTICAL,
                16, R.color.color666);
        phoneLayout.addView(sstsjh);
        setCSTopLeftLayout(phoneLayout, 54002, phoneLayout.getId(), 0, 0);

        BaEditTextView phoneInput = new BaEditTextView(Eme_4findmm.this, 54003);
        phoneInput.setShuxing((int) (width * 0.34), (int) (width * 0.12),
                Gravity.CENTER, 19, R.color.color333, InputType.TYPE_CLASS_NUMBER);
        phoneLayout.addView(phoneInput);
        // The input is 0.34 wide from the 0.26 offset, so it ends at 0.60. The button starts at
        // 0.63 and is 0.32 wide, so it ends at 0.95, inside the 0.98 row.
        setCSBottomLeftLayout(phoneLayout, 54003, phoneLayout.getId(), (int) (0.01 * width), (int) (0.26 * width));
        phoneInput.setFocusable(false);

        DaojishiButton yzmButton = new DaojishiButton(Eme_4findmm.this, 54004);
        yzmButton.setBackgroundColor(getResources().getColor(R.color.coloreee));
        yzmButton.setTextColor(getResources().getColor(R.color.color666));
        yzmButton.setWidth((int) (0.32 * width));
        yzmButton.setHeight((int) (width * 0.12));
        phoneLayout.addView(yzmButton);
        setCSTopBottomLeftLayout(phoneLayout, 54004, phoneLayout.getId(), (int) (0.01 * width),
                (int) (0.01 * width), (int) (0.63 * width));

        yzmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is found by id 54003 and loses focus and keyboard before its text is
                // read.
                BaEditTextView baEditTextView = findViewById(54003);
                baEditTextView.setFocusable(false);
                baEditTextView.hideInput();
                String sjh = baEditTextView.getText().toString();
                // The same whole-string 11-digit pattern is used as in the bind screen. So
                // 15912345678 is sent, while an empty field or 12345678901 gets the format
                // message.
                if (sjh != null && Pattern.matches("1[3-9][0-9]{9}",sjh)) {
                    SSTWangluo chakanmy = new SSTWangluo(Eme_4findmm.this, handler);
                    HashMap<String, String> xinxi = new HashMap<String, String>();
                    xinxi.put("sjh", sjh);
                    // The handler acts only when the reply arrives as type 1.
                    chakanmy.ajaxreq("https://www.server.example/sst2ym/e_findmmyzm.jsp", xinxi, 1);
                } else {
                    showTishi("手机号码格式错误");
                    return;
                }
            }
        });

        BaTextView baTextView = new BaTextView(Eme_4findmm.this, 54005,
                getResources().getString(R.string.eme_bdxgsjhtishi));
        // This reuses the bind screen's notice string, drawn in anniuhong colour. The white
        // background set after it is added makes it a separate band on the grey page.
        baTextView.setShuxing((int) (width * 0.98), (int) (width * 0.18),
                Gravity.CENTER, 21, R.color.anniuhong);
        mainLayout.addView(baTextView);
        setCSTopLeftLayout(mainLayout, 54005, mainLayout.getId(), (int) (width * 0.49), (int) (0.01 * width));
        baTextView.setBackgroundColor(getResources().getColor(R.color.colorfff));

        BaTextView tishi = new BaTextView(Eme_4findmm.this, 54006,
                "注：短信息是以星河小铺标识提示的");
        tishi.setShuxing((int) (width * 0.98), (int) (width * 0.12),
                Gravity.CENTER, 15, R.color.qianhui);
        mainLayout.addView(tishi);
        // The notice starts at 0.49 and is 0.18 tall, so it ends at 0.67. Placing this line at
        // 0.74 leaves a gap of about 0.07 of the width between them.
        setCSTopLeftLayout(mainLayout, 54006, mainLayout.getId(), (int) (width * 0.74), (int) (0.01 * width));

    }
}
