/*
 * Lets a logged-in user bind or change the phone number on the account. onCreate builds the whole
 * layout in code and gives each view a fixed numeric id, which the click listeners and the handler
 * later look up with findViewById instead of holding references. The send-code button posts the
 * number with the stored "me" value as request 1. The submit image posts number, code, "me" and lx
 * as request 2. Each reply reaches the shared handler, where the request number picks the case and
 * substring markers in the reply pick the message passed to showTishi.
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
import lanrono.ddgg.lucky.baba.BaImageView;
import lanrono.ddgg.lucky.baba.BaTextView;
import lanrono.ddgg.lucky.tools.Cunchu;
import lanrono.ddgg.lucky.tools.DaojishiButton;
import lanrono.ddgg.lucky.tools.LogDuihuakuang;
import lanrono.ddgg.lucky.wangluo.SSTWangluo;

import java.util.HashMap;
import java.util.regex.Pattern;

public class Eme_3bdxgsjh extends BaActivity{
    /**
     * Built without an explicit Looper, so it binds to the thread that constructs the activity and
     * handleMessage runs there. Both click listeners pass it to SSTWangluo. msg.obj is cast
     * straight to String and searched, so every message it receives must carry the reply text.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String json = (String) msg.obj;
                    // Markers are tested top to bottom and the first substring found decides the
                    // message. A reply holding several markers shows only the earliest one in this
                    // chain, and a reply with none falls through to the busy message.
                    if (json.indexOf("_cannotbd_") != -1) {//不可绑定
                        showTishi("亲输入的手机号码已被注册");
                        // Prefixing the warning onto the entered digits means the field no longer
                        // matches the 11-digit pattern. For example, 13812345678 becomes the
                        // warning followed by those digits, so the next send or submit stops at
                        // the format check until the user edits the text.
                        BaEditTextView baEditTextView = findViewById(53003);
                        baEditTextView.setFocusable(true);
                        baEditTextView.setText("号码已被注册" + baEditTextView.getText().toString());
                    } else if (json.indexOf("_chengxuerror_") != -1) {
                        showTishi("网络/传输/程序错误，再试一遍呗");
                    } else if (json.indexOf("_10fznei_") != -1) {
                        showTishi("验证码十分钟内有效哦");
                    } else if (json.indexOf("_notok_") != -1) {
                        showTishi("发送信息失败，请稍后再试");
                    } else if (json.indexOf("_ok_") != -1) {
                        showTishi("验证码已发送，10分钟内有效\n（以\"星河小铺\"名义发送）");
                    } else {
                        showTishi("网络繁忙");
                    }
                    break;
                case 2:
                    // Case 2 handles replies to the submit request. Its markers differ from case 1
                    // apart from the shared program-error marker, and the same first-match-wins
                    // order applies.
                    json = (String) msg.obj;
                    if (json.indexOf("updtok") != -1) {//修改成功
                        showTishi("修改/绑定成功");
                    } else if (json.indexOf("updtfailed") != -1) {
                        showTishi("修改/绑定失败");
                    } else if (json.indexOf("_chengxuerror_") != -1) {
                        showTishi("网络/传输/程序错误，再试一遍呗");
                    } else if (json.indexOf("_regexerror_") != -1) {
                        showTishi("参数错误，请重新再试");
                    } else if (json.indexOf("yzmorsjherror") != -1) {//验证码或手机号错误
                        showTishi("验证码或者手机号码错误");
                    } else {
                        showTishi("网络繁忙");//漏判
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xsActionBar(getResources().getString(R.string.eme_bdxgsjh), getResources().getString(R.string.eme_sstwd));
        // Every size and offset below is a fraction of this screen width. With a width of 1080,
        // each row is (int)(1080*0.14) = 151 px tall and (int)(1080*0.98) = 1058 px wide.
        int width = getpmwidth();
        ConstraintLayout mainLayout = new ConstraintLayout(this);
        mainLayout.setId(53000);
        mainLayout.setBackgroundColor(getResources().getColor(R.color.coloreee));
        setContentView(mainLayout);
        // The stored "me" value must be exactly seven uppercase letters or digits, e.g. "AB12C3D".
        // A null or any other shape opens the login dialog and returns before any row or listener
        // is created.
        String me = Cunchu.getit(this, "me");
        if (me == null || !Pattern.matches("[A-Z0-9]{7}", me)) {
            new LogDuihuakuang(this, 53100, width);
            return;
        }
        ///////手机号码组件///////////////////////
        ConstraintLayout phoneLayout = new ConstraintLayout(Eme_3bdxgsjh.this);
        phoneLayout.setId(53001);
        phoneLayout.setMinWidth((int) (width * 0.98));
        phoneLayout.setMaxHeight((int) (width * 0.14));
        phoneLayout.setMinHeight((int) (width * 0.14));
        phoneLayout.setBackgroundColor(getResources().getColor(R.color.colorfff));
        mainLayout.addView(phoneLayout);
        // The row's id is set before this call because the placement helper refers to views by id.
        // The phone row goes 0.14 of the width down, and the code row goes at 0.34.
        setCSTopLeftLayout(mainLayout, 53001, mainLayout.getId(), (int) (width * 0.14), (int) (0.01 * width));

        BaTextView sstsjh = new BaTextView(Eme_3bdxgsjh.this, 53002,
                getResources().getString(R.string.sst_sjhm));
        sstsjh.setShuxing((int) (width * 0.27), (int) (width * 0.14), Gravity.RIGHT | Gravity.CENTER_VERTICAL,
                16, R.color.color666);
        phoneLayout.addView(sstsjh);
        setCSTopLeftLayout(phoneLayout, 53002, phoneLayout.getId(), 0, 0);

        BaEditTextView phoneInput = new BaEditTextView(Eme_3bdxgsjh.this, 53003);
        phoneInput.setShuxing((int) (width * 0.65), (int) (width * 0.11),
                Gravity.CENTER, 19, R.color.color333, InputType.TYPE_CLASS_NUMBER);
        phoneLayout.addView(phoneInput);
        // The 0.29 offset clears the 0.27-wide label with a small gap, and 0.29 + 0.65 = 0.94
        // keeps the input inside the 0.98-wide row.
        setCSTopLeftLayout(phoneLayout, 53003, phoneLayout.getId(), (int) (0.01 * width), (int) (0.29 * width));
        // Setting focusable false here locks the field until it is clicked (BaEditTextView's click
        // listener turns it back on, as does the case-1 handler); the handlers below set it false.
        phoneInput.setFocusable(false);

        /////验证码组件/////////////////////////////
        ConstraintLayout yzmLayout = new ConstraintLayout(Eme_3bdxgsjh.this);
        yzmLayout.setId(53004);
        yzmLayout.setMinWidth((int) (width * 0.98));
        yzmLayout.setMaxHeight((int) (width * 0.14));
        yzmLayout.setMinHeight((int) (width * 0.14));
        yzmLayout.setBackgroundColor(getResources().getColor(R.color.colorfff));
        mainLayout.addView(yzmLayout);
        setCSTopLeftLayout(mainLayout, 53004, mainLayout.getId(), (int) (width * 0.34), (int) (0.01 * width));

        BaTextView sstyzm = new BaTextView(Eme_3bdxgsjh.this, 52005,
                getResources().getString(R.string.eme_yzm));
        sstyzm.setShuxing((int) (width * 0.27), (int) (width * 0.14), Gravity.RIGHT | Gravity.CENTER_VERTICAL,
                16, R.color.color666);
        yzmLayout.addView(sstyzm);
        setCSTopLeftLayout(yzmLayout, 53005, yzmLayout.getId(), 0, 0);

        BaEditTextView yzmInput = new BaEditTextView(Eme_3bdxgsjh.this, 53006);
        yzmInput.setShuxing((int) (width * 0.33), (int) (width * 0.11),
                Gravity.CENTER, 19, R.color.color333, InputType.TYPE_CLASS_NUMBER);
        yzmLayout.addView(yzmInput);
        // This uses the same 0.29 offset as the phone input but is only 0.33 wide, so it ends at
        // 0.62. That leaves room for the button placed at 0.64, which at 0.32 wide ends at 0.96.
        setCSTopLeftLayout(yzmLayout, 53006, yzmLayout.getId(), (int) (0.01 * width), (int) (0.29 * width));
        yzmInput.setFocusable(false);

        DaojishiButton yzmButton = new DaojishiButton(Eme_3bdxgsjh.this, 53007);
        yzmButton.setBackgroundColor(getResources().getColor(R.color.coloreee));
        yzmButton.setTextColor(getResources().getColor(R.color.color666));
        yzmButton.setWidth((int) (0.32 * width));
        yzmButton.setHeight((int) (width * 0.11));
        yzmLayout.addView(yzmButton);
        setCSTopBottomLeftLayout(yzmLayout, 53007, yzmLayout.getId(), (int) (0.01 * width),
                (int) (0.01 * width), (int) (0.64 * width));

        yzmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone field is fetched by id 53003, made non-focusable and its keyboard
                // hidden before its text is read.
                BaEditTextView baEditTextView = findViewById(53003);
                baEditTextView.setFocusable(false);
                baEditTextView.hideInput();
                String sjh = baEditTextView.getText().toString();
                // The whole string must match: 11 digits, starting with 1, with a second digit
                // from 3 to 9. So 13812345678 passes, while 12812345678 or a 10-digit number gets
                // the format message and sends nothing.
                if (sjh != null && Pattern.matches("1[3-9][0-9]{9}",sjh)) {
                    // Login is checked again at click time, so a stored value that disappears
                    // after the screen opened still blocks the request.
                    String me = Cunchu.getit(Eme_3bdxgsjh.this, "me");
                    if (me == null || !Pattern.matches("[A-Z0-9]{7}", me)) {//没登陆不能提交
                        showTishi("请登陆后，再操作");
                        return;
                    }
                    SSTWangluo chakanmy = new SSTWangluo(Eme_3bdxgsjh.this, handler);
                    HashMap<String, String> xinxi = new HashMap<String, String>();
                    xinxi.put("me", me);
                    xinxi.put("sjh", sjh);
                    // Request number 1 pairs with the handler's first case, which reads the
                    // code-sending markers.
                    chakanmy.ajaxreq("https://www.server.example/sst2ym/e_sjhbdyzm.jsp", xinxi, 1);
                } else {
                    showTishi("手机号码格式错误");
                    return;
                }
            }
        });
        BaTextView baTextView = new BaTextView(Eme_3bdxgsjh.this, 53009,
                getResources().getString(R.string.eme_bdxgsjhtishi));
        baTextView.setShuxing((int) (width * 0.98), (int) (width * 0.18),
                Gravity.CENTER, 21, R.color.color333);
        mainLayout.addView(baTextView);
        setCSTopLeftLayout(mainLayout, 53009, mainLayout.getId(), (int) (width * 0.72), (int) (0.01 * width));

        BaImageView submit = new BaImageView(Eme_3bdxgsjh.this, 53010, R.drawable.btn,
                (int) (width * 0.48), (int) (width * 0.14));
        mainLayout.addView(submit);
        setCSTopLeftLayout(mainLayout, 53010, mainLayout.getId(), (int) (width * 0.95), (int) (width * 0.25));
        ///修改按钮/////////////////////////////////
        BaTextView submittext = new BaTextView(Eme_3bdxgsjh.this, 53011,
                getResources().getString(R.string.sst_xg));
        submittext.setShuxing((int) (width * 0.48), (int) (width * 0.12),
                Gravity.CENTER, 21, R.color.colorfff);
        mainLayout.addView(submittext);
        // This is added after the image with the same offsets, so the label is drawn on top of the
        // button image. The click listener sits on the image only.
        setCSTopLeftLayout(mainLayout, 53011, mainLayout.getId(), (int) (width * 0.95), (int) (width * 0.25));

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are fetched by id and made non-focusable before reading, so neither
                // can keep editing while the request is built.
                BaEditTextView baEditTextView = findViewById(53003);
                baEditTextView.setFocusable(false);
                BaEditTextView yzm = findViewById(53006);
                yzm.setFocusable(false);
                baEditTextView.hideInput();//收起输入法键盘
                String sjh = baEditTextView.getText().toString();
                String yanzm = yzm.getText().toString();
                // The checks run phone, then code, then login. Each failure shows its own message
                // and returns, so at most one message appears and no request goes out.
                if (sjh == null || !Pattern.matches("1[3-9][0-9]{9}",sjh)) {
                    showTishi("手机号码格式错误");
                    return;
                }
                // The code must be exactly six digits, e.g. 012345. Five digits or any letters
                // stop here.
                if (yanzm == null || !Pattern.matches("[0-9]{6}", yanzm)) {
                    showTishi("验证码格式错误");
                    return;
                }
                String me = Cunchu.getit(Eme_3bdxgsjh.this, "me");
                if (me == null || !Pattern.matches("[A-Z0-9]{7}", me)) {//没登陆不能提交
                    showTishi("请登录后，再来操作");
                    return;
                }
                SSTWangluo chakanmy = new SSTWangluo(Eme_3bdxgsjh.this, handler);
                HashMap<String, String> xinxi = new HashMap<String, String>();
                xinxi.put("me", me);
                xinxi.put("sjh", sjh);
                xinxi.put("yzm", yanzm);
                // Besides number and code, the request carries lx set to "sjh" and uses request
                // number 2, which the handler's second case reads.
                xinxi.put("lx", "sjh");
                chakanmy.ajaxreq("https://www.server.example/sst2ym/e_chgxx.jsp", xinxi, 2);
            }
        });

    }
}
