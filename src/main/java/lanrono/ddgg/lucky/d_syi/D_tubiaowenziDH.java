/*
 * A ConstraintLayout that fixes its own size to jswidth wide and 1.5 times jswidth tall, adds
 * itself to the given parent, and then fills itself with an image and a label beneath it. Dsyi
 * creates three of these as clickable buttons and constrains each one by the id passed in.
 */
package lanrono.ddgg.lucky.d_syi;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.Gravity;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaImageView;
import lanrono.ddgg.lucky.baba.BaTextView;

public class D_tubiaowenziDH extends ConstraintLayout {
    private int itemId;
    private int iwidth_juti;
    private String ssbqtext;
    private ConstraintLayout mycsLayout;

    public D_tubiaowenziDH(Context context,ConstraintLayout oLayout,int jswidth,int item_id,String sbqtext,
                          int drawableId) {
        super(context);
        this.setId(item_id);
        mycsLayout=oLayout;
        iwidth_juti=jswidth;
        ssbqtext=sbqtext;
        // Setting the minimum and maximum to the same value fixes the size: for jswidth 100 the
        // view is 100 wide and 150 tall.
        this.setMinWidth(iwidth_juti);
        this.setMaxWidth(iwidth_juti);
        this.setMaxHeight((int)(iwidth_juti*(1.5)));
        this.setMinHeight((int)(iwidth_juti*(1.5)));
        // It is attached to oLayout before the constructor returns, so the caller can constrain it
        // by item_id straight after construction.
        mycsLayout.addView(this);
        addingViews(context,drawableId);
    }
    public void addingViews(Context context,int drawableId){
        // itemId is never assigned, so the children get ids 1 and 2 and are attached to the parent (id 0)
        BaImageView mimageView=new BaImageView(context,itemId+1,drawableId,
                (int)(iwidth_juti*(0.8)),(int)(iwidth_juti*(0.8)));
        this.addView(mimageView);
        ConstraintSet mcsSet=new ConstraintSet();
        mcsSet.clone(this);
        mcsSet.connect(itemId+1,ConstraintSet.TOP,itemId,ConstraintSet.TOP,(int)(iwidth_juti*(0.07)));
        mcsSet.connect(itemId+1,ConstraintSet.LEFT,itemId,ConstraintSet.LEFT,(int)(iwidth_juti*(0.10)));

        mcsSet.applyTo(this);

        BaTextView mbaTextView=new BaTextView(context,itemId+2,ssbqtext);
        mbaTextView.setShuxing(iwidth_juti,(int)(iwidth_juti*(0.5)),Gravity.CENTER,
                20,R.color.color666);
        this.addView(mbaTextView);

        ConstraintSet mSet=new ConstraintSet();
        // Re-cloning after the text view is added makes the set include it and keep the image
        // constraints applied above.
        mSet.clone(this);
        // The text top offset equals the full width and its height is half the width, so for
        // jswidth 100 it spans 100 to 150, filling the fixed 150 height; the image above ends at
        // 7+80=87.
        mSet.connect(itemId+2,ConstraintSet.TOP,itemId,ConstraintSet.TOP,iwidth_juti);
        mSet.connect(itemId+2,ConstraintSet.LEFT,itemId,ConstraintSet.LEFT,0);

        mSet.applyTo(this);

    }
}
