/*
 * Builds one list row as a constraint layout whose fixed height is a tenth of the given width. The
 * row holds three text views whose ids are the row id plus 1, 2 and 3, and the adapter finds and
 * fills them by those ids.
 */
package lanrono.ddgg.lucky.d_syi;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.Gravity;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaTextView;

import java.io.IOException;

public class DsyiA_xqcellCSLayout extends ConstraintLayout {
    private  int width;
    public DsyiA_xqcellCSLayout(Context context, int id, int width)throws IOException {
        super(context);
        this.setId(id);
        this.setMinWidth((int)(width*0.98));
        this.setMinHeight((int)(width*0.1));
        this.setMaxHeight((int)(width*0.1));
        addViews(context,id,width);
    }
    /**
     * Column widths of 0.22, 0.38 and 0.38 sit at left offsets 0, 0.22 and 0.6, so the last ends
     * at 0.98, the row's minimum width. For width 1000 the columns span 0–220, 220–600 and
     * 600–980.
     */
    public void addViews(Context context,int id,int width){
        this.setBackgroundColor(getResources().getColor(R.color.coloreee));
        BaTextView bt1 = new BaTextView(context,id+1,"");
        bt1.setShuxing((int)(width*0.22),(int)(width*0.1),Gravity.CENTER,16f,R.color.color666);
        // Each view is added before its constraints are set, because clone only copies constraints
        // for views already in the layout.
        addView(bt1);
        setCSTopLeftLayout(this,id+1,getId(),0,0);


        BaTextView bt2 = new BaTextView(context,id+2,"");
        bt2.setShuxing((int)(width*0.38),(int)(width*0.1),Gravity.CENTER,17f,R.color.color333);
        addView(bt2);
        setCSTopLeftLayout(this,id+2,getId(),0,(int)(width*0.22));

        BaTextView bt3 = new BaTextView(context,id+3,"");
        bt3.setShuxing((int)(width*0.38),(int)(width*0.1),Gravity.CENTER,17f,R.color.color333);
        addView(bt3);
        setCSTopLeftLayout(this,id+3,getId(),0,(int)(width*0.6));
    }
    /**
     * Pins view id's top to the top of view id02 with margin top, and its left to cls's left with
     * margin left. The constraints are cloned, changed and applied back, so other children keep
     * theirs.
     */
    public void setCSTopLeftLayout(ConstraintLayout cls, int id, int id02, int top, int left){
        ConstraintSet cs = new ConstraintSet();
        cs.clone(cls);
        cs.connect(id,ConstraintSet.TOP,id02,ConstraintSet.TOP,top);
        cs.connect(id,ConstraintSet.LEFT,cls.getId(),ConstraintSet.LEFT,left);
        cs.applyTo(cls);
    }
}
