/*
 * Builds one product cell in code: a ConstraintLayout whose size is a fraction of the width,
 * holding images and text views with fixed ids 1101 to 1111 and placeholder content such as "0件"
 * and "title", each pinned by top and left margins. The hidden view 1111 holds the text that a
 * click stores in Cunchu as num_iid before BC5_bbxiangqing starts.
 */
package lanrono.ddgg.lucky.b_sy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.Gravity;
import android.view.View;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaImageView;
import lanrono.ddgg.lucky.baba.BaTextView;
import lanrono.ddgg.lucky.tools.Cunchu;

import java.io.IOException;

public class BC3_cellCSLayout extends ConstraintLayout {
    private Context mycontext;
    /**
     * Height is held between 0.39 and 0.391 of the width, for example 390 to 391 for 1000. Every
     * cell gets id 1100, and its children repeat the same ids, so lookups must be made within one
     * cell.
     */
    public BC3_cellCSLayout(Context context, int iwidth)throws IOException {
        super(context);
        setId(1100);
        this.mycontext = context;
        setMinWidth((int)(iwidth*0.98));
        setMinHeight((int)(iwidth*0.39));
        setMaxHeight((int)(iwidth*0.391));

        this.addViews(iwidth);
    }
    public void addViews(int iwidth){
        setBackgroundColor(mycontext.getResources().getColor(R.color.coloreee));
        // Views added later draw above earlier ones. 1102 and 1103 share image 1101's 0.01
        // margins, so the count text sits on the yishou badge, which sits on the image.
        BaImageView baImageResImageView = new BaImageView(mycontext,1101,R.drawable.jzz,(int)(iwidth*0.37),(int)(iwidth*0.37));
        this.addView(baImageResImageView);
        setCSTopLeftLayout(this,1101,getId(),(int)(iwidth*0.01),(int)(iwidth*0.01));

        BaImageView baImageResImageView2 = new BaImageView(mycontext,1102,R.drawable.yishou,(int)(iwidth*0.31),(int)(iwidth*0.08));
        this.addView(baImageResImageView2);
        setCSTopLeftLayout(this,1102,getId(),(int)(iwidth*0.01),(int)(iwidth*0.01));

        BaTextView baTextView = new BaTextView(mycontext,1103,"0件");
        baTextView.setShuxing((int)(iwidth*0.31),(int)(iwidth*0.08), Gravity.CENTER,17,R.color.colorfff);
        this.addView(baTextView);
        setCSTopLeftLayout(this,1103,getId(),(int)(iwidth*0.01),(int)(iwidth*0.01));

        BaTextView baTextView2 = new BaTextView(mycontext,1104,"title");
        baTextView2.setShuxing((int)(iwidth*0.58),(int)(iwidth*0.14),Gravity.LEFT,16,R.color.color666);
        baTextView2.setMaxLines(2);
        this.addView(baTextView2);
        setCSTopLeftLayout(this,1104,getId(),(int)(iwidth*0.01),(int)(iwidth*0.4));

        BaImageView baImageResImageView3 = new BaImageView(mycontext,1105,R.drawable.mao,(int)(iwidth*0.05),(int)(iwidth*0.05));
        this.addView(baImageResImageView3);
        setCSTopLeftLayout(this,1105,getId(),(int)(iwidth*0.14),(int)(iwidth*0.4));

        BaTextView baTextView3 = new BaTextView(mycontext,1106,"quanhoujia");
        baTextView3.setShuxing((int)(iwidth*0.31),(int)(iwidth*0.07), Gravity.CENTER,17,R.color.zhuhong);
        this.addView(baTextView3);
        setCSTopLeftLayout(this,1106,getId(),(int)(iwidth*0.13),(int)(iwidth*0.45));

        BaTextView baTextView4 = new BaTextView(mycontext,1107,
                mycontext.getResources().getString(R.string.bc_yuanjia));
        baTextView4.setShuxing((int)(iwidth*0.21),(int)(iwidth*0.07), Gravity.CENTER,14,R.color.color999);
        // Strike-through is added to the paint flags already set, anti-aliasing included.
        baTextView4.getPaint().setFlags(baTextView4.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        this.addView(baTextView4);
        setCSTopLeftLayout(this,1107,getId(),(int)(iwidth*0.13),(int)(iwidth*0.76));

        BaTextView baTextView5 = new BaTextView(mycontext,1108,"券￥0");
        baTextView5.setShuxing((int)(iwidth*0.52),(int)(iwidth*0.07), Gravity.CENTER,15,R.color.color000);
        this.addView(baTextView5);
        setCSTopLeftLayout(this,1108,getId(),(int)(iwidth*0.2),(int)(iwidth*0.4));

        BaImageView baImageResImageView4 = new BaImageView(mycontext,1109,R.drawable.btn,(int)(iwidth*0.57),(int)(iwidth*0.09));
        this.addView(baImageResImageView4);
        setCSTopLeftLayout(this,1109,getId(),(int)(iwidth*0.29),(int)(iwidth*0.4));

        // Text 1110 uses the same margins as button image 1109, so it is laid over the button.
        BaTextView baTextView6 = new BaTextView(mycontext,1110,"返:￥0.0");
        baTextView6.setShuxing((int)(iwidth*0.57),(int)(iwidth*0.07), Gravity.CENTER,15,R.color.colorfff);
        this.addView(baTextView6);
        setCSTopLeftLayout(this,1110,getId(),(int)(iwidth*0.29),(int)(iwidth*0.4));

        // Hidden holder for the item id. It gets no size or constraints, and the click handler
        // reads its text.
        BaTextView baTextView7 = new BaTextView(mycontext,1111,"");
        this.addView(baTextView7);
        baTextView7.setVisibility(View.INVISIBLE);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The lookup runs at click time. findViewById on the cell searches only the cell
                // and its children, so the shared id 1111 resolves to this cell's own view.
                BaTextView baTextView1 = findViewById(1111);
                Cunchu.putit(mycontext,"num_iid",baTextView1.getText().toString());
                Intent intent = new Intent(mycontext,BC5_bbxiangqing.class);
                mycontext.startActivity(intent);
            }
        });
    }

    /**
     * Clones the layout's current constraints, adds top-to-top of id2 with margin ihengju and
     * left-to-left of the layout with margin isaku, then applies the set back. Each call above is
     * made right after the child's addView and passes the cell itself as id2.
     */
    public void setCSTopLeftLayout(ConstraintLayout constraintLayout, int id1, int id2, int ihengju, int isaku){
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(id1,ConstraintSet.TOP,id2,ConstraintSet.TOP,ihengju);
        constraintSet.connect(id1,ConstraintSet.LEFT,constraintLayout.getId(),ConstraintSet.LEFT,isaku);
        constraintSet.applyTo(constraintLayout);
    }
}
