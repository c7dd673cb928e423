/*
 * Builds a phone-and-password login screen entirely in code, checks both inputs against regular
 * expressions, posts them through SSTWangluo and handles the reply in a Handler. The click
 * listener and the handler are linked only by request code 1: the listener passes it to ajaxreq,
 * and the handler's case 1 reads the reply. A reply containing jb is flattened, handed to
 * Cunchu.putthem together with six key names, and followed by a jump to Shouye; any other reply
 * only shows a message. Two text links open the password-recovery and registration screens.
 */
package lucky.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.Shouye;
import lanrono.ddgg.lucky.baba.BaActivity;
import lanrono.ddgg.lucky.baba.BaEditTextView;
import lanrono.ddgg.lucky.baba.BaImageView;
import lanrono.ddgg.lucky.baba.BaTextView;
import lanrono.ddgg.lucky.tools.Cunchu;
import lanrono.ddgg.lucky.tools.Jsondone;
import lanrono.ddgg.lucky.wangluo.SSTWangluo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public class Eme_login extends BaActivity {
    /**
     * Receives network replies posted by SSTWangluo. what 1 is the login request code passed to
     * ajaxreq below.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    String jieshou = (String)msg.obj;
                    // Only a reply containing jb counts as success. sjhmmerror is tested next, and
                    // anything else, including an empty reply, shows the busy-network message.
                    if (jieshou.contains("jb")){
                        Jsondone jsond = new Jsondone();
                        // Worked example: {"nk": "a", "jb": 5} becomes {nk:a,jb:5}. Every space is
                        // removed, including any spaces inside values.
                        String ajxhqhw = jieshou.trim().replaceAll(" ", "").replaceAll("\"", "");
                        // Cuts the first and last character, normally the enclosing braces, so
                        // {nk:a,jb:5} becomes nk:a,jb:5. Because jb survives the stripping, the
                        // string has at least two characters and substring cannot throw.
                        ajxhqhw = ajxhqhw.substring(1, ajxhqhw.length() - 1);
                        // These six names go with the flattened text to Jsondone.onejsontomap, and
                        // the map that call returns is what Cunchu.putthem receives.
                        ArrayList<String> mingcheng = new ArrayList<String>();
                        mingcheng.add("nk");
                        mingcheng.add("me");
                        mingcheng.add("jb");
                        mingcheng.add("zfb");
                        mingcheng.add("znm");
                        mingcheng.add("meid");
                        Cunchu.putthem(Eme_login.this, jsond.onejsontomap(ajxhqhw, mingcheng));
                        logsuccessandgoShouye();
                    }else if (jieshou.contains("sjhmmerror")){
                        showTishi("手机号码或者密码错误");
                    }else {
                        showTishi("网络繁忙");
                    }
            break;
    }
}
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xsActionBar(getResources().getString(R.string.eme_log),getResources().getString(R.string.eme_sstwd));

            // Every size and offset below is a fraction of this width, so the layout scales with
            // the screen. For a width of 1080, 0.14 gives 151 after the int cast.
            int width = getpmwidth();

            ConstraintLayout cl = new ConstraintLayout(this);
            // Fixed ids in the 58000 range let the login listener fetch the fields again with
            // findViewById(58003) and findViewById(58006). Changing an id here breaks that lookup.
            cl.setId(58000);
            cl.setBackgroundColor(getResources().getColor(R.color.coloreee));
            setContentView(cl);

            ConstraintLayout sjh = new ConstraintLayout(this);
            sjh.setId(58001);
            sjh.setMinWidth((int) (0.98 * width));
            sjh.setMaxHeight((int) (width * 0.14));
            sjh.setMinHeight((int) (width * 0.14));
            sjh.setBackgroundColor(getResources().getColor(R.color.colorfff));

            cl.addView(sjh);
            // The first offset passed to setCSTopLeftLayout is 0.14w for the phone row, 0.34w for
            // the password row, 0.55w for the button and 0.69w for the links. Rows are 0.14w tall,
            // so 0.06w separates the two rows.
            setCSTopLeftLayout(cl, sjh.getId(), cl.getId(), (int) (width * 0.14), (int) (width * 0.01));

            String sjh_s = getResources().getString(R.string.eme_yhm);
            BaTextView sjh_t = new BaTextView(this, 58002, sjh_s);
            sjh_t.setShuxing((int) (width * 0.27), (int) (width * 0.14), Gravity.RIGHT | Gravity.CENTER_VERTICAL, 16, R.color.color666);
            sjh.addView(sjh_t);
            setCSTopLeftLayout(sjh, sjh_t.getId(), sjh.getId(), 0, 0);

            BaEditTextView sjh_jishu = new BaEditTextView(this, 58003);
            // Number input type, which matches the digits-only phone pattern checked on login.
            sjh_jishu.setShuxing((int) (width * 0.65), (int) (width * 0.11), Gravity.CENTER_VERTICAL | Gravity.LEFT, 19, R.color.color333, InputType.TYPE_CLASS_NUMBER);
            sjh.addView(sjh_jishu);
            // The field sits at 0.29w and is 0.65w wide, so it ends at 0.94w, inside the 0.98w row
            // and just right of the 0.27w label.
            setCSTopLeftLayout(sjh, sjh_jishu.getId(), sjh.getId(), (int) (width * 0.01), (int) (width * 0.29));
            sjh_jishu.setFocusable(false);

            ConstraintLayout mm = new ConstraintLayout(this);
            mm.setId(58004);
            mm.setMinWidth((int) (0.98 * width));
            mm.setMaxHeight((int) (width * 0.14));
            mm.setMinHeight((int) (width * 0.14));
            mm.setBackgroundColor(getResources().getColor(R.color.colorfff));

            cl.addView(mm);
            setCSTopLeftLayout(cl, mm.getId(), cl.getId(), (int) (width * 0.34), (int) (width * 0.01));

            String mm_s = getResources().getString(R.string.eme_mma);
            BaTextView mm_t = new BaTextView(this, 58005, mm_s);
            mm_t.setShuxing((int) (width * 0.27), (int) (width * 0.14), Gravity.RIGHT | Gravity.CENTER_VERTICAL, 16, R.color.color666);
            mm.addView(mm_t);
            setCSTopLeftLayout(mm, mm_t.getId(), mm.getId(), 0, 0);

            BaEditTextView mm_jishu = new BaEditTextView(this, 58006);
            // The password variation masks the typed characters. Its class is text, so letters and
            // the symbols in the password pattern can be entered.
            mm_jishu.setShuxing((int) (width * 0.65), (int) (width * 0.11), Gravity.CENTER_VERTICAL | Gravity.LEFT, 19, R.color.color333, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mm.addView(mm_jishu);
            setCSTopLeftLayout(mm, mm_jishu.getId(), mm.getId(), (int) (width * 0.01), (int) (width * 0.29));
        //登陆
        mm_jishu.setFocusable(false);

            BaImageView denlu = new BaImageView(this, 58007, R.drawable.btn, (int) (width * 0.48), (int) (width * 0.14));
            cl.addView(denlu);
            setCSTopLeftLayout(cl, denlu.getId(), cl.getId(), (int) (width * 0.55), (int) (width * 0.25));

            String denlu_s = getResources().getString(R.string.eme_log);
            BaTextView denlu_t = new BaTextView(this, 58008, denlu_s);
            denlu_t.setShuxing((int) (width * 0.48), (int) (width * 0.12), Gravity.CENTER, 21, R.color.colorfff);
            // The caption is added after the image with the same offsets and the same 0.48w width,
            // so it is drawn over the image. The click listener is attached to the image.
            cl.addView(denlu_t);
            setCSTopLeftLayout(cl, denlu_t.getId(), cl.getId(), (int) (width * 0.55), (int) (width * 0.25));

            //忘记密码
            BaTextView mmef = new BaTextView(this, 58009, "忘记密码");
            mmef.setShuxing((int) (width * 0.22), (int) (width * 0.1), Gravity.CENTER, 17, R.color.color999);
            cl.addView(mmef);
            setCSTopLeftLayout(cl, mmef.getId(), cl.getId(), (int) (width * 0.69), (int) (width * 0.27));

            mmef.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    goActivity(Eme_4findmm.class);
                }
            });

            //注册
            BaTextView zc = new BaTextView(this, 58010, "立即注册");
            zc.setShuxing((int) (width * 0.22), (int) (width * 0.1), Gravity.CENTER, 17, R.color.color999);
            cl.addView(zc);
            // Both links use the same first offset, 0.69w; the second offset separates them, 0.27w
            // for the recovery link and 0.51w for register.
            setCSTopLeftLayout(cl, zc.getId(), cl.getId(), (int) (width * 0.69), (int) (width * 0.51));

            zc.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    goActivity(Eme_reg.class);
                }
            });

            denlu.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The fields are looked up by the ids assigned in onCreate, because the locals
                    // of the same names are out of scope inside this listener.
                    BaEditTextView sjh_jishu = findViewById(58003);
                    sjh_jishu.setFocusable(false);
                    BaEditTextView mm_jishu = findViewById(58006);
                    mm_jishu.setFocusable(false);

                    sjh_jishu.hideInput();
                    String inputsjh = sjh_jishu.getText().toString();
                    String inputmm = mm_jishu.getText().toString();

                    // The whole string must match: 1, then a digit from 3 to 9, then nine digits,
                    // for 11 in total. For example, 13812345678 passes, while 12812345678 fails on
                    // its second digit and 1381234567 fails on length.
                    String pd = "1[3-9][0-9]{9}";
                    if (Pattern.matches(pd, inputsjh)) {
                        // Allows 6 to 16 characters drawn from letters, digits, @, #, _ and -. The
                        // trailing - is literal. abc123 passes, while abc12 (too short) and abc
                        // 123 (space) fail.
                        String pdmm = "[A-Za-z0-9@#_-]{6,16}";
                        if (Pattern.matches(pdmm, inputmm)) {
                            //登录
                            SSTWangluo nw = new SSTWangluo(Eme_login.this,handler);
                            String hqhwz = "https://www.api-host.example/sst2ym/e_login.jsp";
                            HashMap<String, String> hqhwy = new HashMap<String, String>();
                            hqhwy.put("sjh", inputsjh);
                            hqhwy.put("mm", inputmm);
                            hqhwy.put("u_uuid", "uuid");
                            nw.ajaxreq(hqhwz, hqhwy, 1);
                        } else {
                            //密码格式不对
                            showTishi("密码格式错误");
                        }
                    } else {
                        //号码格式不对
                        showTishi("手机号码格式错误");
                    }
                }
            });

    }

    //登录成功后
    public boolean logsuccessandgoShouye() {
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, so both
        // are set and the login screen leaves the back stack.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Shouye receives 3 under the extra key iselected. The registration path sends 50 under
        // the same key.
        intent.putExtra("iselected", 3);
        intent.setClass(Eme_login.this,Shouye.class);
        startActivity(intent);
        // Always returns true, and the handler does not use the result.
        return true;
    }
}
