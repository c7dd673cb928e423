/*
 * Builds one fixed-width navigation cell inside the given ConstraintLayout at construction time: a
 * new container with id itemId, an image with id itemId+1 and a text view with id itemId+2. The
 * constructor stores its arguments in fields and then calls addingViews, which reads them. Callers
 * must keep all three consecutive ids free in the view tree.
 */
package app.lucky.goods;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.Gravity;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaImageView;
import lanrono.ddgg.lucky.baba.BaTextView;

public class Cxp2_daohangtubiao {
    private Context mycontext;
    private int itemId;
    private int iwidth_juti;
    private int idrawableId;
    private String ssbqtext;
    private ConstraintLayout mycsLayout;

    public Cxp2_daohangtubiao(Context context,ConstraintLayout oLayout,int item_id,int jswidth,int drawableId,
                          String sbqtext){
        mycontext=context;
        mycsLayout=oLayout;
        itemId=item_id;
        iwidth_juti=jswidth;
        idrawableId=drawableId;
        ssbqtext=sbqtext;
        addingViews();
    }
    /**
     * Every size scales with iwidth_juti; for a width of 100 the cell is 100 wide and at most 140
     * tall, the image is 80 square at offsets 7 and 10, and the text is 100 by 40 at offset 95.
     */
    public void addingViews(){
        ConstraintLayout mlayout=new ConstraintLayout(mycontext);
        mlayout.setId(itemId);
        mlayout.setMinWidth(iwidth_juti);
        mlayout.setMaxWidth(iwidth_juti);
        mlayout.setMaxHeight((int)(iwidth_juti*(1.4)));
        mycsLayout.addView(mlayout);

        BaImageView mimageView=new BaImageView(mycontext,itemId+1,idrawableId,
                (int)(iwidth_juti*(0.8)),(int)(iwidth_juti*(0.8)));
       mlayout.addView(mimageView);
        ConstraintSet mcsSet=new ConstraintSet();
        // Cloning after addView lets the set see the image, and the container itself is referenced
        // by its own id itemId.
        mcsSet.clone(mlayout);
        mcsSet.connect(itemId+1,ConstraintSet.TOP,itemId,ConstraintSet.TOP,(int)(iwidth_juti*(0.07)));
        // The 0.10 left margin plus the 0.8-wide image leaves 0.10 on the right, so the image is
        // centred across the cell.
        mcsSet.connect(itemId+1,ConstraintSet.LEFT,itemId,ConstraintSet.LEFT,(int)(iwidth_juti*(0.10)));

        mcsSet.applyTo(mlayout);

        BaTextView mbaTextView=new BaTextView(mycontext,itemId+2,ssbqtext);
        mbaTextView.setShuxing(iwidth_juti,(int)(iwidth_juti*(0.4)),Gravity.CENTER,
                17,R.color.color666);
        mlayout.addView(mbaTextView);

        ConstraintSet mSet=new ConstraintSet();
        // Cloned again after the text view is added, so the set includes it along with the image
        // constraints already applied; the text ends at 0.95+0.4=1.35 of the width, inside the 1.4
        // maximum height.
        mSet.clone(mlayout);
        mSet.connect(itemId+2,ConstraintSet.TOP,itemId,ConstraintSet.TOP,(int)(iwidth_juti*(0.95)));
        mSet.connect(itemId+2,ConstraintSet.LEFT,itemId,ConstraintSet.LEFT,0);

        mSet.applyTo(mlayout);

    }
}
