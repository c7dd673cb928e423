/*
 * Shows a change-password form with three masked fields and a submit button, all built in code and
 * sized from the screen width. On submit, the click handler first checks that the stored user id
 * "me" is seven uppercase letters or digits. It then checks that the new password equals the
 * confirmation and is 6 to 20 allowed characters, showing a message for the first check that
 * fails. When all checks pass, it sends the id, both passwords and lx=mm through SSTWangluo with
 * request code 2 and opens Eme_2shezhi. The handler field turns a what==2 reply string into one of
 * three result messages.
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
import lanrono.ddgg.lucky.wangluo.SSTWangluo;

import java.util.HashMap;
import java.util.regex.Pattern;

public class Eme_23xgmm extends BaActivity {
    //处理修改密码状态
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                // msg.obj must be a non-null String: another type fails the cast, and null fails
                // at contains.
                String dlstring = (String) msg.obj;
                // The checks run in this order, so a reply holding both markers counts as success,
                // and a reply with neither marker, including an empty one, gets the generic retry
                // message.
                if (dlstring.contains("updtok")) {
                    //修改密码成功
                    showTishi("密码修改成功");
                } else if (dlstring.contains("updtfailed")) {
                    //修改资料出错
                    showTishi("密码修改失败！");
                } else {
                    //修改异常
                    showTishi("修改失败，请稍后再试试");
                }
            }
        }
    };
    //------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xsActionBar(getResources().getString(R.string.eme_xgmm), getResources().getString(R.string.eme_sstwd));
        final int jWidth = getpmwidth();
        ConstraintLayout constraintLayout = new ConstraintLayout(this);
        constraintLayout.setId(52300);
        constraintLayout.setBackgroundColor(getResources().getColor(R.color.coloreee));
        setContentView(constraintLayout);
        //原密码
        ConstraintLayout yiconstraintLayout = new ConstraintLayout(this);
        yiconstraintLayout.setId(52301);
        // Each row container is 0.98 of the width wide and exactly 0.14 tall because its min and
        // max heights are equal; at 1080 px that is 1058 by 151.
        yiconstraintLayout.setMinWidth((int)(jWidth * 0.98));
        yiconstraintLayout.setMaxHeight((int) (jWidth * 0.14));
        yiconstraintLayout.setMinHeight((int) (jWidth * 0.14));
        yiconstraintLayout.setBackgroundColor(getResources().getColor(R.color.colorfff));
        constraintLayout.addView(yiconstraintLayout);
        setCSTopLeftLayout(constraintLayout, 52301, constraintLayout.getId(), (int) (jWidth * 0.14), (int) (0.01 * jWidth));
        BaTextView yimatext = new BaTextView(this, 52302, "原密码:");
        // Labels are 0.27 of the width wide, right-aligned and vertically centred, so their text
        // ends just before the field placed at offset 0.29.
        yimatext.setShuxing((int)(0.27*jWidth), (int) (jWidth * 0.14), Gravity.RIGHT | Gravity.CENTER_VERTICAL, 16, R.color.color666);
        yiconstraintLayout.addView(yimatext);
        setCSTopLeftLayout(yiconstraintLayout, 52302, yiconstraintLayout.getId(), 0, 0);
        BaEditTextView etyimatext = new BaEditTextView(this, 52303);
        // The text class with the password variation masks the typed characters; all three fields
        // use the same flags.
        etyimatext.setShuxing((int)(0.65*jWidth),(int) (jWidth * 0.11), Gravity.CENTER, 19, R.color.color333, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        yiconstraintLayout.addView(etyimatext);
        // With the 0.29 offset the field clears the 0.27-wide label, leaving a gap of 0.02 of the
        // width.
        setCSTopLeftLayout(yiconstraintLayout, 52303, yiconstraintLayout.getId(), (int) (0.01 * jWidth), (int) (0.29 * jWidth));
        // Fields start non-focusable, and the submit handler sets all three non-focusable again
        // before reading them.
        etyimatext.setFocusable(false);
        //新密码
        ConstraintLayout xinconstraintLayout = new ConstraintLayout(this);
        xinconstraintLayout.setId(52304);
        xinconstraintLayout.setMinWidth((int)(jWidth * 0.98));
        xinconstraintLayout.setMaxHeight((int) (jWidth * 0.14));
        xinconstraintLayout.setMinHeight((int) (jWidth * 0.14));
        xinconstraintLayout.setBackgroundColor(getResources().getColor(R.color.colorfff));
        constraintLayout.addView(xinconstraintLayout);
        // The three rows sit at offsets 0.14, 0.34 and 0.52 of the width, and the button sits at
        // 0.79.
        setCSTopLeftLayout(constraintLayout, 52304, constraintLayout.getId(), (int) (jWidth * 0.34), (int) (0.01 * jWidth));
        BaTextView xinmatext = new BaTextView(this, 52305, "新密码:");
        xinmatext.setShuxing((int)(0.27*jWidth), (int) (jWidth * 0.14), Gravity.RIGHT | Gravity.CENTER_VERTICAL, 16, R.color.color666);
        xinconstraintLayout.addView(xinmatext);
        setCSTopLeftLayout(xinconstraintLayout, 52305, xinconstraintLayout.getId(), 0, 0);
        BaEditTextView etxinmatext = new BaEditTextView(this, 52306);
        etxinmatext.setShuxing((int)(jWidth * 0.65), (int) (jWidth * 0.11), Gravity.CENTER, 19, R.color.color333, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        xinconstraintLayout.addView(etxinmatext);
        setCSTopLeftLayout(xinconstraintLayout, 52306, xinconstraintLayout.getId(), (int) (0.01 * jWidth), (int) (0.29 * jWidth));
        etxinmatext.setFocusable(false);
        //确认密码
        ConstraintLayout ercfconstraintLayout = new ConstraintLayout(this);
        ercfconstraintLayout.setId(52307);
        ercfconstraintLayout.setMinWidth((int)(jWidth * 0.98));
        ercfconstraintLayout.setMaxHeight((int) (jWidth * 0.14));
        ercfconstraintLayout.setMinHeight((int) (jWidth * 0.14));
        ercfconstraintLayout.setBackgroundColor(getResources().getColor(R.color.colorfff));
        constraintLayout.addView(ercfconstraintLayout);
        setCSTopLeftLayout(constraintLayout, 52307, constraintLayout.getId(), (int) (jWidth * 0.52), (int) (0.01 * jWidth));
        BaTextView ercfmatext = new BaTextView(this, 52308, "确认密码:");
        ercfmatext.setShuxing((int)(0.27*jWidth), (int) (jWidth * 0.14), Gravity.RIGHT | Gravity.CENTER_VERTICAL, 16, R.color.color666);
        ercfconstraintLayout.addView(ercfmatext);
        setCSTopLeftLayout(ercfconstraintLayout, 52308, ercfconstraintLayout.getId(), 0, 0);
        BaEditTextView etercfmatext = new BaEditTextView(this, 52309);
        etercfmatext.setShuxing((int)(jWidth * 0.65), (int) (jWidth * 0.11), Gravity.CENTER, 19, R.color.color333, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        ercfconstraintLayout.addView(etercfmatext);
        setCSTopLeftLayout(ercfconstraintLayout, 52309, ercfconstraintLayout.getId(), (int) (0.01 * jWidth), (int) (0.29 * jWidth));
        etercfmatext.setFocusable(false);
        //修改
        BaImageView ivtijiao = new BaImageView(this, 52310, R.drawable.btn, (int) (jWidth * 0.48), (int) (jWidth * 0.14));
        constraintLayout.addView(ivtijiao);
        // The image and text view 52311 get the same offsets, so the label lies over the button
        // image; only the image has a click listener.
        setCSTopLeftLayout(constraintLayout, 52310, constraintLayout.getId(), (int) (jWidth * 0.79), (int) (jWidth * 0.25));
        String xgz = getResources().getString(R.string.sst_xg);
        BaTextView tvtijiao = new BaTextView(this, 52311, xgz);
        tvtijiao.setShuxing((int) (jWidth * 0.48), (int) (jWidth * 0.12), Gravity.CENTER, 21, R.color.colorfff);
        constraintLayout.addView(tvtijiao);
        setCSTopLeftLayout(constraintLayout, 52311, constraintLayout.getId(), (int) (jWidth * 0.79), (int) (jWidth * 0.25));
        ivtijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaEditTextView yipwd = findViewById(52303);
                yipwd.setFocusable(false);
                BaEditTextView xinpwd = findViewById(52306);
                xinpwd.setFocusable(false);
                BaEditTextView erfpwd = findViewById(52309);
                erfpwd.setFocusable(false);
                // hideInput is called on the confirmation field only.
                erfpwd.hideInput();
                //新密码，二次输入密码检验一致后，都为正确则提交
                String yiss = yipwd.getText().toString();
                String xinss = xinpwd.getText().toString();
                String ercf = erfpwd.getText().toString();
                //获取用户ID
                String saveme = Cunchu.getit(Eme_23xgmm.this, "me");
                // An empty or missing id, as left after logout, skips the request and asks the
                // user to log in.
                if ((saveme != null) && (Pattern.matches("[A-Z0-9]{7}", saveme))) {
                    // The comparison is exact and case-sensitive; two empty fields are equal here
                    // and then fail the format check below.
                    if (xinss.equals(ercf)) {
                        //判断密码格式：6-20位字母、数字或-_@#
                        if (Pattern.matches("[-A-Za-z0-9_@#]{6,20}", xinss)) {
                            // A new SSTWangluo is created on each submit, bound to this activity
                            // and to the shared handler field.
                            SSTWangluo wangluo = new SSTWangluo(Eme_23xgmm.this, handler);
                            String url = "https://api.service.example/sst2ym/e_chgxx.jsp";
                            HashMap<String, String> shuliang = new HashMap<>();
                            shuliang.put("me", saveme);
                            shuliang.put("oldpwd", yiss);
                            shuliang.put("pwd", xinss);
                            shuliang.put("lx", "mm");
                            // The 2 passed here matches the what value that handleMessage acts on.
                            wangluo.ajaxreq(url, shuliang, 2);
                            // goActivity runs right after ajaxreq returns, not from handleMessage.
                            goActivity(Eme_2shezhi.class);
                        } else {
                            showTishi("密码格式错误");
                        }
                    } else {
                        showTishi("两次输入的密码不一致");
                    }
                } else {
                    showTishi("请登录后，再来操作");
                }
            }
        });
    }
}
