/*
 * Shows account-authorization instructions and two buttons when the stored "me" value is seven
 * uppercase letters or digits; otherwise it opens a LogDuihuakuang. Eight text rows are stacked at
 * fixed fractions of the width. Each button is a BaImageView background with a BaTextView label
 * placed at the same offsets on top of it. Tapping the first image opens Eme_71tbsqym, which loads
 * the authorization page, and the second opens Eme_72qrsqym, which requests and displays the
 * confirmation id.
 */
package lucky.profile;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaActivity;
import lanrono.ddgg.lucky.baba.BaImageView;
import lanrono.ddgg.lucky.baba.BaTextView;
import lanrono.ddgg.lucky.tools.Cunchu;
import lanrono.ddgg.lucky.tools.LogDuihuakuang;

import java.util.regex.Pattern;

/**
 * @Name:账户授权说明
 */
public class Eme_7tbsqymDH extends BaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        xsActionBar(getResources().getString(R.string.eme_zhsq), getResources().getString(R.string.eme_sstwd));

        int pmwidth=getpmwidth();

        //滚动
        ScrollView scs=new ScrollView(Eme_7tbsqymDH.this);
        scs.setId(57000);
        setContentView(scs);

        //滚动部分：总部分
        ConstraintLayout cstb=new ConstraintLayout(Eme_7tbsqymDH.this);
        cstb.setId(57001);
        // Min and max are both 0.98 of the width, fixing the container at that width so that the
        // two 0.44-wide buttons and their insets fit.
        cstb.setMinWidth((int)(pmwidth*0.98));
        cstb.setMaxWidth((int)(pmwidth*0.98));
        cstb.setBackgroundColor(getResources().getColor(R.color.coloreee));
        scs.addView(cstb);

        //说明
        //获取ME，并判断是否正确
        String me=Cunchu.getit(Eme_7tbsqymDH.this, "me");
        // Eme_71tbsqym and Eme_72qrsqym run the same seven-character check themselves, so a value
        // that passes here passes there as long as it is unchanged.
        if (me!=null && Pattern.matches("[A-Z0-9]{7}", me)){
            //01.声明
            BaTextView tt1=new BaTextView(Eme_7tbsqymDH.this,57002,"首次使用必须账户授权");
            tt1.setShuxing((int)(pmwidth*0.98),(int)(pmwidth*0.12),Gravity.CENTER_VERTICAL | Gravity.LEFT,17,R.color.color666);
            cstb.addView(tt1);
            // Rows sit at fixed offsets from the container's top, and the gaps vary. This
            // 0.12-tall row ends at 0.18, leaving 0.08 before the next row at 0.26, while the rows
            // at 0.42 and 0.54 touch with no gap.
            setCSTopLeftLayout(cstb,57002,cstb.getId(),(int)(pmwidth*0.06),0);

            BaTextView tt2=new BaTextView(Eme_7tbsqymDH.this,57003,"账户授权，需要在页面中输入用户名密码或自动跳转授权");
            tt2.setShuxing((int)(pmwidth*0.98),(int)(pmwidth*0.12),Gravity.CENTER_VERTICAL | Gravity.LEFT,17,R.color.color666);
            cstb.addView(tt2);
            setCSTopLeftLayout(cstb,57003,cstb.getId(),(int)(pmwidth*0.26),0);

            BaTextView tt3=new BaTextView(Eme_7tbsqymDH.this,57004,"（1）在”三三厅“提供的页面输入用户名、密码，完成授权。");
            tt3.setShuxing((int)(pmwidth*0.98),(int)(pmwidth*0.12),Gravity.CENTER_VERTICAL | Gravity.LEFT,17,R.color.color333);
            cstb.addView(tt3);
            setCSTopLeftLayout(cstb,57004,cstb.getId(),(int)(pmwidth*0.42),0);

            BaTextView tt4=new BaTextView(Eme_7tbsqymDH.this,57005,"（2）在自动跳转确认进行账户授权。");
            tt4.setShuxing((int)(pmwidth*0.98),(int)(pmwidth*0.12),Gravity.CENTER_VERTICAL | Gravity.LEFT,17,R.color.color333);
            cstb.addView(tt4);
            setCSTopLeftLayout(cstb,57005,cstb.getId(),(int)(pmwidth*0.54),0);

            BaTextView tt5=new BaTextView(Eme_7tbsqymDH.this,57006,"两种方式只需完成一种即可。");
            tt5.setShuxing((int)(pmwidth*0.98),(int)(pmwidth*0.12),Gravity.CENTER_VERTICAL | Gravity.LEFT,17,R.color.color999);
            cstb.addView(tt5);
            setCSTopLeftLayout(cstb,57006,cstb.getId(),(int)(pmwidth*0.74),0);

            BaTextView tt6=new BaTextView(Eme_7tbsqymDH.this,57007,"注：三三厅授权显示名称：示例科技");
            tt6.setShuxing((int)(pmwidth*0.98),(int)(pmwidth*0.12),Gravity.CENTER_VERTICAL | Gravity.LEFT,17,R.color.zhuhong);
            cstb.addView(tt6);
            setCSTopLeftLayout(cstb,57007,cstb.getId(),(int)(pmwidth*0.86),0);

            BaTextView tt7=new BaTextView(Eme_7tbsqymDH.this,57008,"（3）授权操作完成后，请务必确认授权");
            tt7.setShuxing((int)(pmwidth*0.98),(int)(pmwidth*0.12),Gravity.CENTER_VERTICAL | Gravity.LEFT,17,R.color.color333);
            cstb.addView(tt7);
            // (int)(pmwidth) is an offset of 1.0. The row above ends at 0.86 + 0.12 = 0.98, so
            // this row starts 0.02 below it.
            setCSTopLeftLayout(cstb,57008,cstb.getId(),(int)(pmwidth),0);

            BaTextView tt8=new BaTextView(Eme_7tbsqymDH.this,57009,"如授权页面显示失效，则已经成功授权，直接“确认授权”即可");
            tt8.setShuxing((int)(pmwidth*0.98),(int)(pmwidth*0.12),Gravity.CENTER_VERTICAL | Gravity.LEFT,17,R.color.zhuhong);
            cstb.addView(tt8);
            setCSTopLeftLayout(cstb,57009,cstb.getId(),(int)(pmwidth*1.12),0);

            //按钮1，账户授权
            BaImageView wodeid=new BaImageView(Eme_7tbsqymDH.this,57010,R.drawable.btn,(int)(pmwidth*0.44),(int)(pmwidth*0.14));
            cstb.addView(wodeid);
            // The left offset is 0.04 here and 0.52 for the second button. Since 0.04 + 0.44 =
            // 0.48, the buttons are 0.04 apart, and 0.52 + 0.44 = 0.96 leaves 0.02 before the
            // container's 0.98 edge.
            setCSTopLeftLayout(cstb,57010,cstb.getId(),(int)(pmwidth*1.3),(int)(pmwidth*0.04));

            BaTextView tt9=new BaTextView(Eme_7tbsqymDH.this,57011,getResources().getString(R.string.eme_zhsq));
            tt9.setShuxing((int)(pmwidth*0.44),(int)(pmwidth*0.12),Gravity.CENTER,21,R.color.colorfff);
            cstb.addView(tt9);
            // The label is added after the image, so it is drawn on top of it. The click listener
            // is attached to the image.
            setCSTopLeftLayout(cstb,57011,cstb.getId(),(int)(pmwidth*1.3),(int)(pmwidth*0.04));
            wodeid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the target class is passed and no extras are sent, so Eme_71tbsqym
                    // reads the stored value itself.
                    goActivity(Eme_71tbsqym.class);
                }
            });

            //按钮2，确认授权
            BaImageView qrsq=new BaImageView(Eme_7tbsqymDH.this,57012,R.drawable.btn,(int)(pmwidth*0.44),(int)(pmwidth*0.14));
            cstb.addView(qrsq);
            setCSTopLeftLayout(cstb,57012,cstb.getId(),(int)(pmwidth*1.3),(int)(pmwidth*0.52));

            BaTextView tt10=new BaTextView(Eme_7tbsqymDH.this,57013,getResources().getString(R.string.eme_zhsqqr));
            tt10.setShuxing((int)(pmwidth*0.44),(int)(pmwidth*0.12),Gravity.CENTER,21,R.color.colorfff);
            cstb.addView(tt10);
            setCSTopLeftLayout(cstb,57013,cstb.getId(),(int)(pmwidth*1.3),(int)(pmwidth*0.52));
            qrsq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goActivity(Eme_72qrsqym.class);
                }
            });
        }else{
            // No rows or buttons are created in this branch, so behind the dialog there is only
            // the empty colored container.
            new LogDuihuakuang(Eme_7tbsqymDH.this,57100,pmwidth);
        }
    }
}
