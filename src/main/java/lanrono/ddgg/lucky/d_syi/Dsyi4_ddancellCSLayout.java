/*
 * Builds one purchase-record order cell entirely in code, as a ConstraintLayout sized from a
 * single width value, iwidth. The constructor sets the cell's size bounds and then calls addViews.
 * addViews creates each child with a hard-coded id, adds it, and right away pins its top and left
 * edges through setCSTopLeftLayout. Two nested ConstraintLayouts form a header row and a value row
 * of three columns each. All sizes and offsets are fractions of iwidth, and the ids 3201 to 3215
 * are the ones the adapter's view holder looks up.
 */
package lanrono.ddgg.lucky.d_syi;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.Gravity;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaImageView;
import lanrono.ddgg.lucky.baba.BaTextView;

import java.io.IOException;

//购买记录一条订单
public class Dsyi4_ddancellCSLayout extends ConstraintLayout {
    public Dsyi4_ddancellCSLayout(Context context, int iwidth) throws IOException {
        super(context);
        // The cell's own id 3200 is passed as the top anchor for its direct children, so their top
        // margins are measured from the cell's top edge.
        this.setId(3200);
        // With iwidth 1000 the cell is at least 980 wide and 390 to 480 high. That is enough for
        // the value row, which ends at 350 + 80 = 430.
        this.setMinWidth((int) (0.98 * iwidth));
        this.setMinHeight((int) (0.39 * iwidth));
        this.setMaxHeight((int) (0.48 * iwidth));

        addViews(context, iwidth);
    }

    public void addViews(Context context, int iwidth) {
        this.setBackgroundColor(context.getResources().getColor(R.color.coloreee));

        // The picture is square at 27% of iwidth, for example 270 by 270 when iwidth is 1000.
        int width = (int) (0.27 * iwidth);
        int height = width;

        BaImageView imageViewj = new BaImageView(context, 3201, R.drawable.jzz, width, height);
        this.addView(imageViewj);
        // The 1% margin, 10 px for iwidth 1000, is used for the picture's top and left edges and
        // for the title's top.
        int jiange = (int) (0.01 * iwidth);
        setCSTopLeftLayout(this, 3201, this.getId(), jiange, jiange);
        BaTextView titleTextView = new BaTextView(context, 3202, "title");
        titleTextView.setShuxing((int) (0.68 * iwidth), (int) (0.12 * iwidth), Gravity.LEFT | Gravity.CENTER_VERTICAL, 14, R.color.color666);
        titleTextView.setMaxLines(2);
        this.addView(titleTextView);
        // Text on the right starts at 30% of iwidth, just past the picture's 1% margin plus its
        // 27% width, so text does not overlap the image.
        int zuojiange = (int) (0.30 * iwidth);
        setCSTopLeftLayout(this, 3202, this.getId(), jiange, zuojiange);

        // Starts empty; the adapter writes either 本人 or 嫡系 into it on each bind.
        BaTextView benrendixiTextView = new BaTextView(context, 3203, "");
        benrendixiTextView.setShuxing((int) (0.10 * iwidth), (int) (0.05 * iwidth), Gravity.CENTER, 14, R.color.color999);
        this.addView(benrendixiTextView);
        setCSTopLeftLayout(this, 3203, this.getId(), (int) (0.12 * iwidth), zuojiange);

        BaTextView fukuanTime1 = new BaTextView(context, 3204, "付款时间:");
        fukuanTime1.setShuxing((int) (0.20 * iwidth), (int) (0.05 * iwidth), Gravity.RIGHT | Gravity.CENTER_VERTICAL, 15, R.color.color666);
        this.addView(fukuanTime1);
        setCSTopLeftLayout(this, 3204, this.getId(), (int) (0.17 * iwidth), zuojiange);
        // Values start at 51% of iwidth, to the right of the 20%-wide captions that begin at 30%.
        // The adapter replaces this sample time on bind.
        BaTextView fukuanTime2 = new BaTextView(context, 3205, "2019-08-25 14:24");
        fukuanTime2.setShuxing((int) (0.44 * iwidth), (int) (0.05 * iwidth), Gravity.CENTER, 15, R.color.color333);
        this.addView(fukuanTime2);
        setCSTopLeftLayout(this, 3205, this.getId(), (int) (0.17 * iwidth), (int) (0.51 * iwidth));

        BaTextView ddbhTextView1 = new BaTextView(context, 3206, "订单编号:");
        ddbhTextView1.setShuxing((int) (0.2 * iwidth), (int) (0.05 * iwidth), Gravity.RIGHT | Gravity.CENTER_VERTICAL, 15, R.color.color666);
        this.addView(ddbhTextView1);
        setCSTopLeftLayout(this, 3206, this.getId(), (int) (0.22 * iwidth), zuojiange);
        BaTextView ddbhTextView2 = new BaTextView(context, 3207, "");
        ddbhTextView2.setShuxing((int) (0.44 * iwidth), (int) (0.07 * iwidth), Gravity.CENTER, 15, R.color.color333);
        this.addView(ddbhTextView2);
        setCSTopLeftLayout(this, 3207, this.getId(), (int) (0.22 * iwidth), (int) (0.51 * iwidth));

        // 表头行
        ConstraintLayout tempCS = new ConstraintLayout(context);
        tempCS.setId(3208);
        tempCS.setMinWidth((int) (0.98 * iwidth));
        tempCS.setMaxWidth((int) (0.98 * iwidth));
        tempCS.setMinHeight((int) (0.07 * iwidth));
        tempCS.setMaxHeight((int) (0.07 * iwidth));
        this.addView(tempCS);
        setCSTopLeftLayout(this, 3208, this.getId(), (int) (0.28 * iwidth), 0);

        BaTextView dingdanzhuangtai = new BaTextView(context, 3209, getResources().getString(R.string.d_ddzl));
        dingdanzhuangtai.setShuxing((int) (0.3 * iwidth), (int) (0.07 * iwidth), Gravity.CENTER, 17, R.color.color999);
        tempCS.addView(dingdanzhuangtai);
        // Header cells are anchored to the row itself (id 3208), not to the cell. The 30%-wide
        // columns start at 2%, 34% and 66%, which leaves a 2% gap between them and ends at 96%.
        setCSTopLeftLayout(tempCS, 3209, 3208, 0, (int) (0.02 * iwidth));
        BaTextView shifujine = new BaTextView(context, 3210, getResources().getString(R.string.d_sfje));
        shifujine.setShuxing((int) (0.3 * iwidth), (int) (0.07 * iwidth), Gravity.CENTER, 17, R.color.color999);
        tempCS.addView(shifujine);
        setCSTopLeftLayout(tempCS, 3210, 3208, 0, (int) (0.34 * iwidth));
        BaTextView yujisuanfanli = new BaTextView(context, 3211, getResources().getString(R.string.d_yjsr));
        yujisuanfanli.setShuxing((int) (0.3 * iwidth), (int) (0.07 * iwidth), Gravity.CENTER, 17, R.color.color999);
        tempCS.addView(yujisuanfanli);
        setCSTopLeftLayout(tempCS, 3211, 3208, 0, (int) (0.66 * iwidth));

        // 数值行
        ConstraintLayout tempCS1 = new ConstraintLayout(context);
        tempCS1.setId(3212);
        tempCS1.setMinWidth((int) (0.98 * iwidth));
        tempCS1.setMaxWidth((int) (0.98 * iwidth));
        tempCS1.setMinHeight((int) (0.08 * iwidth));
        tempCS1.setMaxHeight((int) (0.08 * iwidth));
        tempCS1.setBackgroundColor(getResources().getColor(R.color.colorfff));
        this.addView(tempCS1);
        setCSTopLeftLayout(this, 3212, this.getId(), (int) (0.35 * iwidth), 0);
        BaTextView dingdanzhuangtai2 = new BaTextView(context, 3213, getResources().getString(R.string.d_ddzl));
        dingdanzhuangtai2.setShuxing((int) (0.3 * iwidth), (int) (0.08 * iwidth), Gravity.CENTER, 18, R.color.color666);
        tempCS1.addView(dingdanzhuangtai2);
        setCSTopLeftLayout(tempCS1, 3213, 3212, 0, (int) (0.02 * iwidth));
        BaTextView shifujine2 = new BaTextView(context, 3214, getResources().getString(R.string.d_sfje));
        shifujine2.setShuxing((int) (0.3 * iwidth), (int) (0.08 * iwidth), Gravity.CENTER, 18, R.color.color666);
        tempCS1.addView(shifujine2);
        setCSTopLeftLayout(tempCS1, 3214, 3212, 0, (int) (0.34 * iwidth));
        BaTextView yujisuanfanli2 = new BaTextView(context, 3215, getResources().getString(R.string.d_yjsr));
        yujisuanfanli2.setShuxing((int) (0.3 * iwidth), (int) (0.08 * iwidth), Gravity.CENTER, 18, R.color.color666);
        tempCS1.addView(yujisuanfanli2);
        setCSTopLeftLayout(tempCS1, 3215, 3212, 0, (int) (0.66 * iwidth));

    }


    /**
     * Pins the child's top to fuid's top plus top pixels, and its left to fuCS's left plus left
     * pixels. clone copies the constraints of the children already in fuCS, so each child is added
     * before this call. applyTo then writes the whole set back, so earlier children keep their
     * constraints.
     */
    public void setCSTopLeftLayout(ConstraintLayout fuCS, int id, int fuid, int top, int left) {
        ConstraintSet lConstraintSet = new ConstraintSet();
        lConstraintSet.clone(fuCS);
        //上
        lConstraintSet.connect(id, ConstraintSet.TOP, fuid, ConstraintSet.TOP, top);
        //左
        lConstraintSet.connect(id, ConstraintSet.LEFT, fuCS.getId(), ConstraintSet.LEFT, left);
        lConstraintSet.applyTo(fuCS);
    }
}
