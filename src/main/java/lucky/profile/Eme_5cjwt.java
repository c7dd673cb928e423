/*
 * Shows a static FAQ page: a ScrollView holds one ConstraintLayout, and eleven BaTextView rows are
 * added to it, section titles at size 19 in color000 and body lines at size 15 in color333. Every
 * height, inset and vertical offset is a fraction of getpmwidth(), so the page scales with screen
 * width. Each row is placed by setCSTopLeftLayout against the container's id, with ids running
 * from 55000 for the ScrollView to 55012 for the last row.
 */
package lucky.profile;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.widget.ScrollView;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaActivity;
import lanrono.ddgg.lucky.baba.BaTextView;

/**
 * @Name:常见问题
 */
public class Eme_5cjwt extends BaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xsActionBar("常见问题", "三三厅.我的");

        // All sizes below come from this width. On a 1080-pixel screen a 0.12 row is (int)129.6 =
        // 129 pixels high, and the 0.025 title inset is 27.
        int pmwidth = getpmwidth();

        //滚动部分
        ScrollView scs=new ScrollView(Eme_5cjwt.this);
        // Rows are positioned by id through setCSTopLeftLayout, with this container's id as the
        // anchor, so no id on this page may repeat.
        scs.setId(55000);
        setContentView(scs);

        //滚动部分：总部分
        ConstraintLayout cstb=new ConstraintLayout(Eme_5cjwt.this);
        cstb.setId(55001);
        // A ScrollView takes a single direct child, so every row goes into this container rather
        // than into scs.
        scs.addView(cstb);

        //01.返利提现时间
        BaTextView t0=new BaTextView(Eme_5cjwt.this,55002,"返利提现时间");
        t0.setShuxing(pmwidth,(int)(pmwidth*0.12),Gravity.CENTER_VERTICAL | Gravity.LEFT,19,R.color.color000);
        cstb.addView(t0);
        setCSTopLeftLayout(cstb,55002,cstb.getId(),(int)(pmwidth*0.08),(int)(pmwidth*0.025));

        //02.每个月25日结算上个月确认收货的返利收入，会在2天（节假日顺延）内直接打入绑定的支付宝账号。
        BaTextView t1=new BaTextView(Eme_5cjwt.this,55003,"每个月25日结算上个月确认收货的返利收入，会在2天（节假日顺延）内直接打入绑定的支付宝账号。");
        // Body rows that may wrap get 0.14 instead of 0.12, which is 151 instead of 129 pixels at
        // a width of 1080.
        t1.setShuxing(pmwidth,(int)(pmwidth*0.14),Gravity.CENTER_VERTICAL | Gravity.LEFT,15,R.color.color333);
        cstb.addView(t1);
        // Spacing example: this row starts at 0.21 and is 0.14 tall, so it ends at 0.35, and the
        // next title at 0.37 leaves a 0.02 gap.
        setCSTopLeftLayout(cstb,55003,cstb.getId(),(int)(pmwidth*0.21),(int)(pmwidth*0.02));

        //03.订单分类：
        BaTextView t2=new BaTextView(Eme_5cjwt.this,55004,"订单分类");
        t2.setShuxing(pmwidth,(int)(pmwidth*0.12),Gravity.CENTER_VERTICAL | Gravity.LEFT,19,R.color.color000);
        cstb.addView(t2);
        setCSTopLeftLayout(cstb,55004,cstb.getId(),(int)(pmwidth*0.37),(int)(pmwidth*0.025));

        //04.付款订单：已经付款，但未确认收货的订单。
        BaTextView t3=new BaTextView(Eme_5cjwt.this,55005,"付款订单：已经付款，但未确认收货的订单。");
        t3.setShuxing(pmwidth,(int)(pmwidth*0.12),Gravity.CENTER_VERTICAL | Gravity.LEFT,15,R.color.color333);
        cstb.addView(t3);
        setCSTopLeftLayout(cstb,55005,cstb.getId(),(int)(pmwidth*0.5),(int)(pmwidth*0.02));

        //05.结算订单：已经确认收货的订单。
        BaTextView t4=new BaTextView(Eme_5cjwt.this,55006,"结算订单：已经确认收货的订单。");
        t4.setShuxing(pmwidth,(int)(pmwidth*0.12),Gravity.CENTER_VERTICAL | Gravity.LEFT,15,R.color.color333);
        cstb.addView(t4);
        setCSTopLeftLayout(cstb,55006,cstb.getId(),(int)(pmwidth*0.63),(int)(pmwidth*0.02));

        //06.失效订单：下单，但放弃付款的订单。
        BaTextView t5=new BaTextView(Eme_5cjwt.this,55007,"失效订单：下单，但放弃付款的订单。");
        t5.setShuxing(pmwidth,(int)(pmwidth*0.12),Gravity.CENTER_VERTICAL | Gravity.LEFT,15,R.color.color333);
        cstb.addView(t5);
        // This row ends at 0.76 + 0.12 = 0.88, leaving 0.01 before the next row at 0.89.
        setCSTopLeftLayout(cstb,55007,cstb.getId(),(int)(pmwidth*0.76),(int)(pmwidth*0.02));

        //06.维权订单：收货后，退货订单；或者优惠商品的优惠部分比例的佣金。
        BaTextView t6=new BaTextView(Eme_5cjwt.this,55008,"维权订单：收货后，退货订单；或者优惠商品的优惠部分比例的佣金。");
        t6.setShuxing(pmwidth,(int)(pmwidth*0.14),Gravity.CENTER_VERTICAL | Gravity.LEFT,15,R.color.color333);
        cstb.addView(t6);
        setCSTopLeftLayout(cstb,55008,cstb.getId(),(int)(pmwidth*0.89),(int)(pmwidth*0.02));

        //07.优惠券申领使用
        BaTextView t7=new BaTextView(Eme_5cjwt.this,55009,"优惠券申领使用");
        t7.setShuxing(pmwidth,(int)(pmwidth*0.2),Gravity.CENTER_VERTICAL | Gravity.LEFT,19,R.color.color000);
        cstb.addView(t7);
        // This section title is taller (0.2) than the others, and the next row starts at 1.25,
        // leaving room for it.
        setCSTopLeftLayout(cstb,55009,cstb.getId(),(int)(pmwidth*1.04),(int)(pmwidth*0.025));

        //08.目前仅支持在手机淘宝上使用。
        BaTextView t8=new BaTextView(Eme_5cjwt.this,55010,"目前仅支持在手机淘宝上使用。");
        t8.setShuxing(pmwidth,(int)(pmwidth*0.14),Gravity.CENTER_VERTICAL | Gravity.LEFT,15,R.color.color333);
        cstb.addView(t8);
        setCSTopLeftLayout(cstb,55010,cstb.getId(),(int)(pmwidth*1.25),(int)(pmwidth*0.02));

        //09.优惠券申领期限
        BaTextView t9=new BaTextView(Eme_5cjwt.this,55011,"优惠券申领期限");
        t9.setShuxing(pmwidth,(int)(pmwidth*0.19),Gravity.CENTER_VERTICAL | Gravity.LEFT,19,R.color.color000);
        cstb.addView(t9);
        // This title starts at 1.40 and is 0.19 tall, so it ends at 1.59, and the body line at
        // 1.60 follows 0.01 below.
        setCSTopLeftLayout(cstb,55011,cstb.getId(),(int)(pmwidth*1.40),(int)(pmwidth*0.025));


        //10.优惠券申领后，最长在2周内使用均会返利/也有特殊，根据商家自行设定。
        BaTextView t10=new BaTextView(Eme_5cjwt.this,55012,"优惠券申领后，最长在2周内使用均会返利/也有特殊，根据商家自行设定。");
        t10.setShuxing(pmwidth,(int)(pmwidth*0.14),Gravity.CENTER_VERTICAL | Gravity.LEFT,15,R.color.color333);
        cstb.addView(t10);
        // The last row ends near 1.74 of the width, so on most screens the content is taller than
        // it is wide and the ScrollView is needed.
        setCSTopLeftLayout(cstb,55012,cstb.getId(),(int)(pmwidth*1.60),(int)(pmwidth*0.02));

    }
}
