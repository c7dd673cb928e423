/*
 * Builds one white row of a profile list inside a caller's ConstraintLayout, either a
 * right-aligned label with a text value beside it or a label with an avatar image. The constructor
 * fixes the context, target layout, base width and base id; the text or drawable setter must run
 * before the matching adding method, which reads those fields. The row takes intId and its two
 * children intId + 1 and intId + 2, so callers need base ids at least 3 apart, and each child is
 * pinned by setCSTopLeftLayout right after it is added.
 */
package lucky.profile;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.Gravity;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaImageView;
import lanrono.ddgg.lucky.baba.BaTextView;

public class EmeGrxxXinxirow{
    private Context mycontext;
    private int iwidth;
    private ConstraintLayout mycsLayout;
    private String ssbqtext,ssnrtext;
    private int intId,idrawableId;

    public EmeGrxxXinxirow(Context context,ConstraintLayout cslayout,int width,int id) {
        this.mycontext=context;
        this.mycsLayout=cslayout;
        this.iwidth=width;
        this.intId=id;
    }

    public void setIdrawableId(int i) {
        this.idrawableId=i;
    }
    public void setsstext(String cktitle,String ckcontent){
        this.ssbqtext=cktitle;
        this.ssnrtext=ckcontent;
    }

    public void addingViews() {
        // 1. 创建先父容器
        ConstraintLayout csLayout = new ConstraintLayout(mycontext);
        csLayout.setId(intId);
        // With width 1000 the row is at least 980 wide and exactly 140 high; the label fills the
        // first 330 and the value starts at 360, running 500 wide.
        csLayout.setMinWidth((int) (iwidth * 0.98));
        csLayout.setMaxHeight((int) (iwidth * 0.14));
        csLayout.setMinHeight((int) (iwidth * 0.14));
        csLayout.setBackgroundColor(mycontext.getColor(R.color.colorfff));
        // The row itself gets no constraints here, so its place in mycsLayout is left to the
        // caller, which can reach it through intId.
        mycsLayout.addView(csLayout);

        // 2.创建标签文字
        BaTextView title = new BaTextView(mycontext, intId + 1, ssbqtext);
        title.setShuxing((int) (iwidth * 0.33), (int) (iwidth * 0.14), Gravity.RIGHT | Gravity.CENTER_VERTICAL, 21, R.color.color666);
        csLayout.addView(title);
        this.setCSTopLeftLayout(csLayout, intId+1, csLayout.getId(), 0, 0);

        // 3.创建内容文字
        BaTextView nc = new BaTextView(mycontext, intId + 2, ssnrtext);
        nc.setShuxing((int) (iwidth * 0.5), (int) (iwidth * 0.14),  Gravity.CENTER_VERTICAL,21,  R.color.color333);
        csLayout.addView(nc);
        this.setCSTopLeftLayout(csLayout, intId+2, csLayout.getId(), 0, (int) (iwidth * 0.36));
    }

        public void addingTouxiangView(){
            // 1. 创建先父容器
            ConstraintLayout csLayout = new ConstraintLayout(mycontext);
            csLayout.setId(intId);
            csLayout.setMinWidth((int) (iwidth * 0.98));
            csLayout.setMaxHeight((int) (iwidth * 0.16));
            csLayout.setMinHeight((int) (iwidth * 0.16));
            csLayout.setBackgroundColor(mycontext.getColor(R.color.colorfff));
            mycsLayout.addView(csLayout);

            // 2.创建标签文字
            BaTextView title = new BaTextView(mycontext, intId + 1, mycontext.getResources().getString(R.string.eme_tx));
            title.setShuxing((int) (iwidth * 0.33), (int) (iwidth * 0.16), Gravity.RIGHT | Gravity.CENTER_VERTICAL, 19, R.color.color666);
            csLayout.addView(title);
            this.setCSTopLeftLayout(csLayout, intId+1, csLayout.getId(), 0, 0);

            // 3.创建头像图片，有自定义图片时替换默认图
            BaImageView nc = new BaImageView(mycontext, intId + 2, R.drawable.e_metx, (int) (iwidth *0.12), (int) (iwidth *0.12));
            // Zero, the field's default when setIdrawableId was never called, keeps the e_metx
            // default image.
            if(idrawableId!=0){
                nc.setImageDrawable(mycontext.getResources().getDrawable(idrawableId));
            }
            csLayout.addView(nc);
            // With width 1000 the row is 160 high and the image 120, so the top margin of 20
            // centres it vertically.
            this.setCSTopLeftLayout(csLayout, intId+2, csLayout.getId(), (int) (iwidth * 0.02), (int) (iwidth *0.36));
        }

    public void setCSTopLeftLayout(ConstraintLayout constraintLayout, int id, int toId, int top, int left) {
        ConstraintSet cs = new ConstraintSet();
        // clone copies the constraints of the children already in the layout, so this must run
        // after the child is added or the applied set will not cover it.
        cs.clone(constraintLayout);
        cs.connect(id, ConstraintSet.TOP, toId, ConstraintSet.TOP, top);
        cs.connect(id, ConstraintSet.LEFT, constraintLayout.getId(), ConstraintSet.LEFT, left);
        cs.applyTo(constraintLayout);
    }

}
