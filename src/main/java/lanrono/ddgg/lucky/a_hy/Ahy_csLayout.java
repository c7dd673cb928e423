/*
 * Builds a splash screen whose children are placed by fractions of the given screen width: a
 * countdown near the top right, two wide red text lines and a grey version line near the bottom.
 * The constructor stores the width and version and sets the id before building, because the
 * placement code reads both of them and getId(). Each child is added first and then constrained
 * through a ConstraintSet cloned from the current state, so earlier placements survive each new
 * one.
 */
package lanrono.ddgg.lucky.a_hy;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.Gravity;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaTextView;

public class Ahy_csLayout extends ConstraintLayout {

    private Context meContext;
    private String ver;
    private int iwidth;
    public Ahy_csLayout(Context context, int idv, int iscreenWidth,String ver) {
        super(context);
        this.meContext=context;
        setId(idv);
        this.iwidth=iscreenWidth;
        this.ver=ver;
        addingViews();
    }
    public void addingViews(){
        //开始添加元素,元素按屏幕宽度比例定位。
        //倒计时提示文本;
        DjsTextView zidongdenglu=new DjsTextView(meContext,100,(int)(iwidth*0.4),4,getResources().getString(R.string.ahy_3miaodjs));
        zidongdenglu.setTextSize(16);
        addView(zidongdenglu);
        // With a 1080 px width the countdown is 432 px wide, 64 px from the top and 604 px from
        // the left, so it ends at 1036 px.
        setCSTopLeftLayout(this,100,this.getId(),(int)(iwidth*0.06),(int)(iwidth*0.56));
        //wwwsai文本
        BaTextView wwwsai=new BaTextView(meContext,101,getResources().getString(R.string.ahy_ssww));
        wwwsai.setShuxing(iwidth,(int)(iwidth*0.14), Gravity.CENTER,24,R.color.zhuhong);
        addView(wwwsai);
        //设置wwwsai在倒计时文本下方
        setCSTopLeftLayout(this,101,this.getId(),(int)(iwidth*0.44),0);
        BaTextView tongyongjuzhong=new BaTextView(meContext,102,getResources().getString(R.string.ahy_tyjz));
        tongyongjuzhong.setShuxing(iwidth,(int)(iwidth*0.14), Gravity.CENTER,24,R.color.zhuhong);
        addView(tongyongjuzhong);
        //设置在wwwsai下
        setCSTopLeftLayout(this,102,this.getId(),(int)(iwidth*0.55),0);
        //版本号
        BaTextView banben=new BaTextView(meContext,103,getResources().getString(R.string.ahy_banben).concat(ver));
        banben.setShuxing(iwidth,(int)(iwidth*0.09),Gravity.CENTER,21,R.color.qianhui);
        addView(banben);
        //设置版本号在布局底部
        ConstraintSet set = new ConstraintSet();
        set.clone(this);
        //设置banben的bottom为layout的bottom
        set.connect(103,ConstraintSet.BOTTOM,this.getId(),ConstraintSet.BOTTOM,(int)(iwidth*0.17));
        set.centerHorizontally(103,ConstraintSet.PARENT_ID);//设置banben水平居中
        set.applyTo(this);
    }
    /**
     * 设置元素在界面上左上对齐。
     * @param idtop view向哪一个id的TOP对齐,传入的是父布局的ID时为父布局的TOP。
     * @param widgetid 传入要添加的控件。
     * @param layout 控件所在的layout,若控件向所在布局父布局顶部对齐则为控件所在的布局。
     * @param topmargin 离最上面的距离
     * @param leftmargin 离最左面的距离
     */
    public void setCSTopLeftLayout(ConstraintLayout layout, int widgetid, int idtop, int topmargin, int leftmargin){
        ConstraintSet set = new ConstraintSet();
        set.clone(layout);
        // Cloning keeps every other child's constraints, and the widget must already be a child
        // when applyTo runs; the left edge always attaches to the layout's own id, whatever idtop
        // is.
        set.connect(widgetid,ConstraintSet.TOP,idtop,ConstraintSet.TOP,topmargin);
        set.connect(widgetid,ConstraintSet.LEFT,layout.getId(),ConstraintSet.LEFT,leftmargin);
        set.applyTo(layout);
    }

}
