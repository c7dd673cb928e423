/*
 * Shows a settings screen for a user whose stored id "me" is seven uppercase letters or digits,
 * and a LogDuihuakuang otherwise. Three EShezhiDaohangrow rows open the zfb-binding, nickname and
 * password screens when tapped. A logout button blanks the stored login values through Cunchu and
 * then calls logoutandgoShouye, which starts Shouye in a fresh task.
 */
package lucky.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.Shouye;
import lanrono.ddgg.lucky.baba.BaActivity;
import lanrono.ddgg.lucky.baba.BaImageView;
import lanrono.ddgg.lucky.baba.BaTextView;
import lanrono.ddgg.lucky.tools.Cunchu;
import lanrono.ddgg.lucky.tools.LogDuihuakuang;

import java.util.regex.Pattern;

public class Eme_2shezhi extends BaActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xsActionBar(getResources().getString(R.string.eme_shezhi), getResources().getString(R.string.eme_sstwd));
        final int jWidth = getpmwidth();
        ConstraintLayout constraintLayout = new ConstraintLayout(this);
        constraintLayout.setId(52000);
        constraintLayout.setBackgroundColor(getResources().getColor(R.color.coloreee));
        setContentView(constraintLayout);
        // This is the same id check the other profile screens use; once logout has set "me" to an
        // empty string, the check fails and the login dialog is shown instead.
        String me = Cunchu.getit(this, "me");
        if ((me != null) && (Pattern.matches("[A-Z0-9]{7}", me))) {
            //修改绑定支付宝
            String xgbdzfbtv = getResources().getString(R.string.eme_xgbdzfb);
            new EShezhiDaohangrow(this,constraintLayout,52001,jWidth,xgbdzfbtv);
            // Rows use offsets 0.12, 0.32 and 0.52 of the width and the logout button uses 0.74;
            // at 1080 px the rows sit at 129, 345 and 561.
            setCSTopLeftLayout(constraintLayout,52001,constraintLayout.getId(),(int)(0.12*jWidth),(int)(0.01*jWidth));
            // The lookup relies on the EShezhiDaohangrow constructor having added a
            // ConstraintLayout with id 52001 to constraintLayout; that whole row then acts as the
            // click target.
            final ConstraintLayout xgbdzfblayout = constraintLayout.findViewById(52001);
            xgbdzfblayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goActivity(Eme_13bdxgzfb.class);
                }
            });
            //修改昵称
            String xgnktv = getResources().getString(R.string.eme_xgnk);
            new EShezhiDaohangrow(this,constraintLayout,52004,jWidth,xgnktv);
            setCSTopLeftLayout(constraintLayout,52004,constraintLayout.getId(),(int)(0.32*jWidth),(int)(0.01*jWidth));
            final ConstraintLayout xgnklayout = constraintLayout.findViewById(52004);
            xgnklayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goActivity(Eme_12xiugaink.class);
                }
            });
            //修改密码
            String xgmmtv = getResources().getString(R.string.eme_xgmm);
            new EShezhiDaohangrow(this,constraintLayout,52007,jWidth,xgmmtv);
            setCSTopLeftLayout(constraintLayout,52007,constraintLayout.getId(),(int)(0.52*jWidth),(int)(0.01*jWidth));
            final ConstraintLayout xgmmlayout = constraintLayout.findViewById(52007);
            xgmmlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goActivity(Eme_23xgmm.class);
                }
            });
            //退出登录
            BaImageView ivtuichu = new BaImageView(this, 52010, R.drawable.btn, (int) (jWidth * 0.48), (int) (jWidth * 0.15));
            constraintLayout.addView(ivtuichu);
            // Image 52010 and text 52011 share the same offsets, so the label overlays the button;
            // the click listener is on the image.
            setCSTopLeftLayout(constraintLayout, 52010, constraintLayout.getId(), (int) (jWidth * 0.74), (int) (jWidth * 0.25));
            String xgz = getResources().getString(R.string.eme_exitlog);
            BaTextView tvtuichu = new BaTextView(this, 52011, xgz);
            tvtuichu.setShuxing((int) (jWidth * 0.48), (int) (jWidth * 0.14), Gravity.CENTER, 21, R.color.colorfff);
            constraintLayout.addView(tvtuichu);
            setCSTopLeftLayout(constraintLayout, 52011, constraintLayout.getId(), (int) (jWidth * 0.74), (int) (jWidth * 0.25));
            ivtuichu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //清空保存的用户登录信息
                    Cunchu.putit(Eme_2shezhi.this, "me", "");
                    Cunchu.putit(Eme_2shezhi.this, "meid", "");
                    Cunchu.putit(Eme_2shezhi.this, "nk", "");
                    Cunchu.putit(Eme_2shezhi.this, "jb", "");
                    Cunchu.putit(Eme_2shezhi.this, "tx", "");
                    // Called after the five writes; the boolean it returns is ignored here.
                    logoutandgoShouye();
                }
            });
        } else {
            new LogDuihuakuang(this, 52100, jWidth);
        }
    }

    //退出登录后
    public boolean logoutandgoShouye() {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_CLEAR_TASK only has an effect when it is combined with
        // FLAG_ACTIVITY_NEW_TASK; together they drop the logged-in screens from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Shouye receives the value 3 under the extra key iselected.
        intent.putExtra("iselected", 3);
        intent.setClass(this, Shouye.class); //跳转到首页
        startActivity(intent);
        // Always returns true.
        return true;
    }
}
