/*
 * Lays out a white bar with four equal text buttons in one row, the first shown as selected (white
 * on red) and the others grey on light grey. The children take ids idv+1 to idv+4, so those ids
 * must stay free elsewhere in the same layout.
 */
package lanrono.ddgg.lucky.b_sy;

import android.content.Context;
import android.view.Gravity;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaConstraintLayout;
import lanrono.ddgg.lucky.baba.BaTextView;

public class B21_selectbuttonLayout extends BaConstraintLayout {
    public B21_selectbuttonLayout(Context context, int idv, int iscreenWidth, String bt1, String bt2, String bt3, String bt4) {
        super(context,idv);
        setId(idv);
        // For a 1080 px width the bar is at least 1058 px wide and at most 151 px high, and each
        // button is 216 by 118 px.
        int maxheight=(int)(iscreenWidth*0.14);
        int minWidth=(int)(iscreenWidth*0.98);
        this.setMinWidth(minWidth);
        this.setMaxHeight(maxheight);
        this.setBackgroundColor(context.getResources().getColor(R.color.colorfff));
        BaTextView baTextView5=new BaTextView(context,idv+1,bt1);
        int width=(int)(iscreenWidth*0.2);
        int height=(int)(iscreenWidth*0.11);
        baTextView5.setShuxing(width,height,Gravity.CENTER,18,R.color.colorfff);
        baTextView5.setBackgroundColor(context.getResources().getColor(R.color.anniuhong));
        this.addView(baTextView5);
        // All four buttons have top margin 0; left margins of 0.04w, 0.27w, 0.5w and 0.73w with a
        // width of 0.2w leave 0.03w between buttons, so the last one ends at 0.93w.
        this.setCSTopLeftLayout(this,(idv+1),this.getId(),0,(int)(iscreenWidth*0.04));
        BaTextView baTextView6=new BaTextView(context,idv+2,bt2);
        baTextView6.setShuxing(width,height,Gravity.CENTER,18,R.color.color666);
        baTextView6.setBackgroundColor(context.getResources().getColor(R.color.colorccc));
        this.addView(baTextView6);
        this.setCSTopLeftLayout(this,(idv+2),this.getId(),0,(int)(iscreenWidth*0.27));
        BaTextView baTextView7=new BaTextView(context,idv+3,bt3);
        baTextView7.setShuxing(width,height,Gravity.CENTER,18,R.color.color666);
        baTextView7.setBackgroundColor(context.getResources().getColor(R.color.colorccc));
        this.addView(baTextView7);
        this.setCSTopLeftLayout(this,(idv+3),this.getId(),0,(int)(iscreenWidth*0.5));
        BaTextView baTextView8=new BaTextView(context,idv+4,bt4);
        baTextView8.setShuxing(width,height,Gravity.CENTER,18,R.color.color666);
        baTextView8.setBackgroundColor(context.getResources().getColor(R.color.colorccc));
        this.addView(baTextView8);
        this.setCSTopLeftLayout(this,(idv+4),this.getId(),0,(int)(iscreenWidth*0.73));
    }
}
