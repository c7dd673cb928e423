/*
 * Builds a registration screen in code with rows for phone, verification code, password and
 * confirmation, and calls two endpoints through SSTWangluo. Tapping the code button validates the
 * phone field and sends request code 3. When that reply contains _ok_, the handler saves the
 * field's number under regSJH with Cunchu.putit. Tapping register reads the number back from
 * regSJH rather than from the field, then validates it, the password pair and a six-digit code
 * before sending request code 1. A code-1 reply holding both jb and me is flattened, stored
 * through Cunchu.putthem and followed by a jump to Shouye; every other reply only shows a message.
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
import lanrono.ddgg.lucky.tools.DaojishiButton;
import lanrono.ddgg.lucky.tools.Jsondone;
import lanrono.ddgg.lucky.wangluo.SSTWangluo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

//注册
public class Eme_reg extends BaActivity {
    /**
     * Handles replies for both requests this screen sends: what 1 for the registration call and
     * what 3 for the code request, matching the codes given to ajaxreq.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    String jieshou = (String)msg.obj;
                    // Success requires both jb and me. Since the success test runs first, a reply
                    // that also contains one of the error markers below still counts as success.
                    if (jieshou.contains("jb") && jieshou.contains("me")){
                        Jsondone jsond = new Jsondone();
                        // This is the same flattening as on the login screen: trim, delete every
                        // space and double quote, then cut the first and last character. For
                        // example, {"jb":0,"me":"x"} becomes jb:0,me:x.
                        String ajxhqhw = jieshou.trim().replaceAll(" ", "").replaceAll("\"", "");
                        ajxhqhw = ajxhqhw.substring(1, ajxhqhw.length() - 1);
                        ArrayList<String> mingcheng = new ArrayList<String>();
                        mingcheng.add("nk");
                        mingcheng.add("me");
                        mingcheng.add("jb");
                        mingcheng.add("zfb");
                        mingcheng.add("znm");
                        mingcheng.add("meid");
                        Cunchu.putthem(Eme_reg.this, jsond.onejsontomap(ajxhqhw, mingcheng));
                        regsuccessandgoShouye();
                    }else if (jieshou.contains("_sjhbzc_")) {
                        showTishi("手机号已经存在，请直接登陆");
                    }else if (jieshou.contains("_yqmerror_")) {
                        showTishi("邀请码错误");
                    }else if (jieshou.contains("_10fznei_")) {
                        showTishi("验证码超过10分钟");
                    }else if (jieshou.contains("_notok_")) {
                        showTishi("验证码处理错误");
                    }
                    else {
                        showTishi("注册失败");
                    }
                    break;
                // This is the reply to the code request. The number cg is read from the field when
                // the reply arrives, not when the request was sent, so any edit made in between is
                // what gets saved.
                case 3:
                    String hqw = (String)msg.obj;
                    BaEditTextView sjh_jishu = findViewById(59003);
                    sjh_jishu.setFocusable(false);
                    String cg = sjh_jishu.getText().toString();
                    if (hqw.contains("_sjhbzc_")) {
                        showTishi("号码已注册，请直接登陆");
                        // The field becomes the prefix plus the number, for example
                        // 直接登陆13812345678, which no longer matches the phone pattern. Registration
                        // is unaffected because it reads regSJH, not the field.
                        sjh_jishu.setText("直接登陆" + cg);
                    } else if (hqw.contains("_ok_")) {
                        showTishi("验证码已发送，10分钟内有效");
                        // Only this branch writes regSJH, and the register listener reads it back
                        // as the number to register.
                        Cunchu.putit(Eme_reg.this, "regSJH", cg);
                    } else if (hqw.contains("_3fznei_")) {
                        showTishi("3分钟后再试");
                    } else if (hqw.contains("_notok_")) {
                        showTishi("发送信息失败，稍后再试");
                    } else if (hqw.contains("error_")) {
                        showTishi("传输或程序错误，稍后再试");
                    }
                    break;
            }
        }
    };
@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xsActionBar(getResources().getString(R.string.eme_reg),getResources().getString(R.string.eme_sstwd));

            // Sizes are fractions of this width. The rows start at 0.14w, 0.34w, 0.54w and 0.74w,
            // each 0.14w tall, and the register button follows at 0.95w.
            int width = getpmwidth();
            ConstraintLayout cl = new ConstraintLayout(this);
            // Ids in the 59000 range let both listeners and the handler fetch fields with
            // findViewById: 59003 for phone, 59006 for code, 59010 for password and 59013 for
            // confirmation.
            cl.setId(59000);
            cl.setBackgroundColor(getResources().getColor(R.color.coloreee));
            setContentView(cl);

            //手机
            ConstraintLayout sjh = new ConstraintLayout(this);
            sjh.setId(59001);
            sjh.setMinWidth((int) (0.98 * width));
            sjh.setMaxHeight((int) (width * 0.14));
            sjh.setMinHeight((int) (width * 0.14));
            sjh.setBackgroundColor(getResources().getColor(R.color.colorfff));

            cl.addView(sjh);
            setCSTopLeftLayout(cl, sjh.getId(), cl.getId(), (int) (width * 0.14), (int) (width * 0.01));

            String sjh_s = getResources().getString(R.string.sst_sjhm);
            BaTextView sjh_t = new BaTextView(this, 59002, sjh_s);
            sjh_t.setShuxing((int) (width * 0.27), (int) (width * 0.14), Gravity.RIGHT | Gravity.CENTER_VERTICAL, 16, R.color.color666);
            sjh.addView(sjh_t);
            setCSTopLeftLayout(sjh, sjh_t.getId(), sjh.getId(), 0, 0);

            BaEditTextView sjh_jishu = new BaEditTextView(this, 59003);
            sjh_jishu.setShuxing((int) (width * 0.65), (int) (width * 0.11), Gravity.CENTER, 19, R.color.color333, InputType.TYPE_CLASS_NUMBER);
            sjh.addView(sjh_jishu);
            // The phone field is placed with offsets 0.01w, 0.01w and 0.29w. At 0.65w wide it ends
            // at 0.94w, inside the 0.98w row.
            setCSTopBottomLeftLayout(sjh, sjh_jishu.getId(), sjh.getId(), (int) (width * 0.01), (int) (width * 0.01), (int) (width * 0.29));
            sjh_jishu.setFocusable(false);

            //验证码
            ConstraintLayout yzm = new ConstraintLayout(this);
            yzm.setId(59004);
            yzm.setMinWidth((int) (0.98 * width));
            yzm.setMaxHeight((int) (width * 0.14));
            yzm.setMinHeight((int) (width * 0.14));
            yzm.setBackgroundColor(getResources().getColor(R.color.colorfff));

            cl.addView(yzm);
            setCSTopLeftLayout(cl, yzm.getId(), cl.getId(), (int) (width * 0.34), (int) (width * 0.01));

            String yzm_s = getResources().getString(R.string.eme_yzm);
            BaTextView  yzm_t = new BaTextView(this,59005, yzm_s);
            yzm_t.setShuxing((int) (width * 0.27), (int) (width * 0.14), Gravity.RIGHT | Gravity.CENTER_VERTICAL, 16, R.color.color666);
            yzm.addView(yzm_t);
            setCSTopLeftLayout(yzm,  yzm_t.getId(), yzm.getId(), 0, 0);

            BaEditTextView  yzm_jishu = new BaEditTextView(this,59006);
            // The code field is only 0.33w wide to leave room for the button: the field spans
            // 0.29w to 0.62w, and the button added at 0.64w with a width of 0.32w ends at 0.96w.
            yzm_jishu.setShuxing((int) (width * 0.33), (int) (width * 0.11), Gravity.CENTER, 19, R.color.color333, InputType.TYPE_CLASS_NUMBER);
            yzm.addView( yzm_jishu);
            setCSTopBottomLeftLayout(yzm,  yzm_jishu.getId(), yzm.getId(), (int) (width * 0.01), (int) (width * 0.01), (int) (width * 0.29));
            yzm_jishu.setFocusable(false);

            // Within this class, this button's only behaviour is the code-request click listener
            // attached below.
            DaojishiButton yanzhengma = new DaojishiButton(this, 59007);
            yanzhengma.setBackgroundColor(getResources().getColor(R.color.coloreee));
            yanzhengma.setTextColor(getResources().getColor(R.color.color666));
            yanzhengma.setWidth((int) (width * 0.32));
            yanzhengma.setHeight((int) (width * 0.11));

            yzm.addView(yanzhengma);
            setCSTopBottomLeftLayout(yzm, yanzhengma.getId(), yzm.getId(), (int) (width * 0.01), (int) (width * 0.01), (int) (width * 0.64));

            //密码
            ConstraintLayout mm = new ConstraintLayout(this);
            mm.setId(59008);
            mm.setMinWidth((int) (0.98 * width));
            mm.setMaxHeight((int) (width * 0.14));
            mm.setMinHeight((int) (width * 0.14));
            mm.setBackgroundColor(getResources().getColor(R.color.colorfff));

            cl.addView(mm);
            setCSTopLeftLayout(cl, mm.getId(), cl.getId(), (int) (width * 0.54), (int) (width * 0.01));

            String mm_s = getResources().getString(R.string.eme_mma);
            BaTextView mm_t = new BaTextView(this, 59009, mm_s);
            mm_t.setShuxing((int) (width * 0.27), (int) (width * 0.14), Gravity.RIGHT | Gravity.CENTER_VERTICAL, 16, R.color.color666);
            mm.addView(mm_t);
            setCSTopLeftLayout(mm, mm_t.getId(), mm.getId(), 0, 0);

            BaEditTextView mm_jishu = new BaEditTextView(this, 59010);
            mm_jishu.setShuxing((int) (width * 0.65), (int) (width * 0.11), Gravity.CENTER, 19, R.color.color333, InputType.TYPE_CLASS_NUMBER);
            mm.addView(mm_jishu);
            setCSTopBottomLeftLayout(mm, mm_jishu.getId(), mm.getId(), (int) (width * 0.01), (int) (width * 0.01), (int) (width * 0.29));
            mm_jishu.setFocusable(false);

            //重复密码
            ConstraintLayout qrmm = new ConstraintLayout(this);
            qrmm.setId(59011);
            qrmm.setMinWidth((int) (0.98 * width));
            qrmm.setMaxHeight((int) (width * 0.14));
            qrmm.setMinHeight((int) (width * 0.14));
            qrmm.setBackgroundColor(getResources().getColor(R.color.colorfff));

            cl.addView(qrmm);
            setCSTopLeftLayout(cl, qrmm.getId(), cl.getId(), (int) (width * 0.74), (int) (width * 0.01));

            // Unlike the other labels, this one is a literal string rather than a resource.
            String qrmm_s = "确认密码:";
            BaTextView qrmm_t = new BaTextView(this, 59012, qrmm_s);
            qrmm_t.setShuxing((int) (width * 0.27), (int) (width * 0.14), Gravity.RIGHT | Gravity.CENTER_VERTICAL, 16, R.color.color666);
            qrmm.addView(qrmm_t);
            setCSTopLeftLayout(qrmm, qrmm_t.getId(), qrmm.getId(), 0, 0);

            BaEditTextView qrmm_jishu = new BaEditTextView(this, 59013);
            qrmm_jishu.setShuxing((int) (width * 0.65), (int) (width * 0.11), Gravity.CENTER, 19, R.color.color333, InputType.TYPE_CLASS_NUMBER);
            qrmm.addView(qrmm_jishu);
            setCSTopBottomLeftLayout(qrmm, qrmm_jishu.getId(), qrmm.getId(), (int) (width * 0.01), (int) (width * 0.01), (int) (width * 0.29));
            yzm_jishu.setFocusable(false);

            //注册按键
            BaImageView denlu = new BaImageView(this, 58014, R.drawable.btn, (int) (width * 0.48), (int) (width * 0.14));
            cl.addView(denlu);
            // 0.95w places the button below the confirmation row, which ends at 0.74w + 0.14w =
            // 0.88w.
            setCSTopLeftLayout(cl, denlu.getId(), cl.getId(), (int) (width * 0.95), (int) (width * 0.25));

            String denlu_s = getResources().getString(R.string.eme_reg);
            BaTextView denlu_t = new BaTextView(this, 58015, denlu_s);
            denlu_t.setShuxing((int) (width * 0.48), (int) (width * 0.12), Gravity.CENTER, 21, R.color.colorfff);
            cl.addView(denlu_t);
            setCSTopLeftLayout(cl, denlu_t.getId(), cl.getId(), (int) (width * 0.95), (int) (width * 0.25));

            //获 取验证码
            yanzhengma.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is fetched again by id 59003 because the onCreate local is not in
                    // scope here.
                    BaEditTextView sjh_jishu = findViewById(59003);
                    sjh_jishu.setFocusable(false);
                    sjh_jishu.hideInput();
                    String sjhhaoma = sjh_jishu.getText().toString();
                    String pd = "1[3-9][0-9]{9}";
                    // The same 11-digit pattern as on the login screen. Pattern.matches needs the
                    // whole string to match, so 13812345678 passes and 138123456789 fails.
                    if (sjhhaoma != null && Pattern.matches(pd, sjhhaoma)) {
                        //发送信息
                        SSTWangluo nw = new SSTWangluo(Eme_reg.this, handler);
                        String hqhwz = "https://www.api-host.example/sst2ym/e_sjhregyzm.jsp";
                        HashMap<String, String> hqhwy = new HashMap<String, String>();
                        hqhwy.put("u_fxm", "16888OK");
                        hqhwy.put("sjh", sjhhaoma);
                        nw.ajaxreq(hqhwz, hqhwy, 3);
                    } else {
                        //号码格式不对
                        showTishi("手机号码格式错误");
                    }
                }
            });

            //注册
            denlu.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    BaEditTextView sjh_jishu = findViewById(59003);
                    sjh_jishu.setFocusable(false);
                    BaEditTextView yzm_jishu = findViewById(59006);
                    yzm_jishu.setFocusable(false);
                    BaEditTextView mm_jishu = findViewById(59010);
                    mm_jishu.setFocusable(false);
                    BaEditTextView qrmm_jishu = findViewById(59013);
                    qrmm_jishu.setFocusable(false);

                    qrmm_jishu.hideInput();

                    sjh_jishu.getText().toString();
                    String inputyzm = yzm_jishu.getText().toString();
                    String inputmm = mm_jishu.getText().toString();
                    String inputqrmm = qrmm_jishu.getText().toString();

                    //手机号
                    String sjhmm = Cunchu.getit(Eme_reg.this, "regSJH");
                    sjh_jishu.setText(sjhmm);

                    // The checks run in a fixed order (phone, password format, password match,
                    // code format), and only the first failure is reported. For example, a valid
                    // phone with password abc123 and confirmation abc124 shows the mismatch
                    // message.
                    String pd = "1[3-9][0-9]{9}";
                    if (Pattern.matches(pd, sjhmm)) {
                        //密码格式
                        String pdmm = "[A-Za-z0-9@#_-]{6,16}";
                        // Same password pattern as on the login screen: 6 to 16 letters, digits,
                        // @, #, _ or -.
                        if (Pattern.matches(pdmm, inputmm)) {
                            // The comparison is exact and case-sensitive, so Abc123 and abc123
                            // count as different.
                            if (inputmm.equals(inputqrmm)) {
                                //验证码
                                if (Pattern.matches("[0-9]{6}", inputyzm)) {
                                    // This request uses code 1, so its reply goes to case 1 of the
                                    // handler, which checks for jb and me.
                                    SSTWangluo nw = new SSTWangluo(Eme_reg.this, handler);
                                    String hqhwz = "https://www.api-host.example/sst2ym/e_reg2.jsp";
                                    HashMap<String, String> hqhwy = new HashMap<String, String>();
                                    // Sends the stored number sjhmm, not the current text of the
                                    // field.
                                    hqhwy.put("sjh", sjhmm);
                                    hqhwy.put("mm", inputmm);
                                    hqhwy.put("u_uuid", "uuid");
                                    hqhwy.put("fxm", "16888OK");
                                    hqhwy.put("yzm", inputyzm);
                                    nw.ajaxreq(hqhwz, hqhwy, 1);
                                } else {
                                    showTishi("验证码格式错误");
                                }
                            } else {
                                showTishi("两次输入的密码不一样");
                            }
                        } else {
                            showTishi("密码格式错误");
                        }
                    } else {
                        //号码格式不对
                        showTishi("手机号码格式错误");
                    }
                }
            });
}

    public boolean regsuccessandgoShouye() {
        Intent intent = new Intent();
        // As in login, CLEAR_TASK goes with NEW_TASK so the registration screen leaves the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Shouye receives 50 under iselected here, where the login screen sends 3.
        intent.putExtra("iselected", 50);
        intent.setClass(Eme_reg.this,Shouye.class);
        startActivity(intent);
        // Always returns true, and the handler does not use the result.
        return true;
    }


}
