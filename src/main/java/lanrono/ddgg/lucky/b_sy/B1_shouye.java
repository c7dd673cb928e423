/*
 * Builds a fresh page layout on each getLayout call, with ids 1000 to 1007: a search box that only
 * acts as a button, an icon drawn over it, a prompt line and four grey example lines. Each child
 * is added before it is positioned, and all sizes and offsets are fractions of the screen width
 * given to the constructor.
 */
package lanrono.ddgg.lucky.b_sy;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaConstraintLayout;
import lanrono.ddgg.lucky.baba.BaEditTextView;
import lanrono.ddgg.lucky.baba.BaImageView;
import lanrono.ddgg.lucky.baba.BaTextView;

/**
 *   @解释:此分页具体实现各模块内容并添加到B分页viewpager第一个页面中显示
 */
public class B1_shouye {
    private Context meContext;
    private int iwidth;//屏幕的宽度
    public B1_shouye(Context context,int iscreenwidth) {
        meContext = context;
        iwidth = iscreenwidth;
    }

    public BaConstraintLayout getLayout() {
        BaConstraintLayout mlayout = new BaConstraintLayout(meContext,1000);
        BaEditTextView baEditTextView = new BaEditTextView(meContext,1001);
        baEditTextView.setShuxing((int) (iwidth * 0.82), (int) (iwidth * 0.2), Gravity.CENTER, 15, R.color.colorccc,1);
        mlayout.addView(baEditTextView);
        // With a 1080 px width the box is 885 by 216 px, 286 px from the top and 97 px from the
        // left.
        mlayout.setCSTopLeftLayout(mlayout, 1001, mlayout.getId(), (int) (iwidth * 0.265), (int) (iwidth * 0.09));
        baEditTextView.setBackground(meContext.getDrawable(R.drawable.bshouye_sousuokuang));
        // Without focus a tap never raises the keyboard and reaches the click listener, which
        // opens the search screen; the text set below is a fixed hint.
        baEditTextView.setFocusable(false);
        baEditTextView.setText(meContext.getResources().getString(R.string.b_index_sousuotishi));
        baEditTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(meContext,B2_sousuo.class);
                meContext.startActivity(intent);
            }
        });
        BaImageView img1 = new BaImageView(meContext,1002,R.drawable.chaquan,(int)(iwidth*0.05),(int)(iwidth*0.05));
        mlayout.addView(img1);
        // At 0.29w down and 0.13w across the icon falls inside the box, which spans 0.265w to
        // 0.465w down and starts at 0.09w.
        mlayout.setCSTopLeftLayout(mlayout, 1002, mlayout.getId(), (int) (iwidth * 0.29), (int) (iwidth * 0.13));
        BaTextView baTextView=new BaTextView(meContext,1003,meContext.getResources().getString(R.string.b_index_keytishi));
        baTextView.setShuxing((int)(iwidth*0.85),(int)(iwidth*0.12),Gravity.LEFT,16,R.color.color666);
        mlayout.addView(baTextView);
        // These lines are placed by absolute offsets from the layout's top (0.59w, 0.69w, 0.81w,
        // 0.9w, 0.98w), not chained to one another, so resizing one does not move the others.
        mlayout.setCSTopLeftLayout(mlayout,1003, mlayout.getId(),(int)(iwidth*0.59),(int)(iwidth*0.13));
        BaTextView baTextView1=new BaTextView(meContext,1004,"宝贝标题:新品奥顺龙空竹包 大容量双头双轮空竹 单肩背帆布包专卖包邮 ");
        baTextView1.setShuxing((int)(iwidth*0.85),(int)(iwidth*0.12),Gravity.LEFT,14,R.color.color999);
        mlayout.addView(baTextView1);
        mlayout.setCSTopLeftLayout(mlayout,1004, mlayout.getId(),(int)(iwidth*0.69),(int)(iwidth*0.11));
        BaTextView baTextView2=new BaTextView(meContext,1005,"宝贝ID:567613875033");
        baTextView2.setShuxing((int)(iwidth*0.85),(int)(iwidth*0.12),Gravity.LEFT,14,R.color.color999);
        mlayout.addView(baTextView2);
        mlayout.setCSTopLeftLayout(mlayout,1005, mlayout.getId(),(int)(iwidth*0.81),(int)(iwidth*0.11));
        BaTextView baTextView3=new BaTextView(meContext,1006,"口令:￥g2ISYQgnkYa￥");
        baTextView3.setShuxing((int)(iwidth*0.85),(int)(iwidth*0.12),Gravity.LEFT,14,R.color.color999);
        mlayout.addView(baTextView3);
        mlayout.setCSTopLeftLayout(mlayout,1006, mlayout.getId(),(int)(iwidth*0.9),(int)(iwidth*0.11));
        BaTextView baTextView4=new BaTextView(meContext,1007,"分享:【新品奥顺龙空竹包 大容量双头双轮空竹 单肩背帆布包专卖包邮】https://m.tb.cn/h.eQpt1aF?sm=6f16d4 点击链接，再选择浏览器打开；或复制这段描述€L8lQYQgKqMX€后到手机淘宝");
        // Twice the usual height (0.24w) leaves room for this longer text.
        baTextView4.setShuxing((int)(iwidth*0.85),(int)(iwidth*0.24),Gravity.LEFT,14,R.color.color999);
        mlayout.addView(baTextView4);
        mlayout.setCSTopLeftLayout(mlayout,1007, mlayout.getId(),(int)(iwidth*0.98),(int)(iwidth*0.11));
        return mlayout;
    }
}
