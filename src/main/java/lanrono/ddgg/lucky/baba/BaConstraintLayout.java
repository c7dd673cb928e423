/*
 * ConstraintLayout created in code with a given view id, carrying four helpers that place a child
 * by id through ConstraintSet. Each helper copies the target layout's current constraints,
 * connects one child's edges and applies the result back, so repeated calls build up positions
 * step by step. The helpers act on the layout passed in and not on this one, and Cxp passes the
 * layout itself.
 */
package lanrono.ddgg.lucky.baba;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;

public class BaConstraintLayout extends ConstraintLayout {
    private Context mycontext;

    /**
     * The second argument is the view id, which the helpers use as the left anchor when this
     * layout is passed to them.
     */
    public BaConstraintLayout(Context context,int id) {
        super(context);
        this.mycontext=context;
        this.setId(id);
    }

    /**
     * Anchors myid's top to id's top with margin top, and its left to the container's left with
     * margin left. Margins are in pixels, and connecting a side again replaces its earlier
     * connection.
     */
    public void setCSTopLeftLayout(ConstraintLayout mylayout,int myid,int id,int top,int left){
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mylayout);
        constraintSet.connect(myid,ConstraintSet.TOP, id,ConstraintSet.TOP,top);
        constraintSet.connect(myid,ConstraintSet.LEFT, mylayout.getId(), ConstraintSet.LEFT,left);
        constraintSet.applyTo(mylayout);
    }

    public void setCSBottomLeftLayout(ConstraintLayout mylayout,int myid,int id,int bottom,int left){
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mylayout);
        constraintSet.connect(myid,ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM,bottom);
        constraintSet.connect(myid,ConstraintSet.LEFT, mylayout.getId(), ConstraintSet.LEFT,left);
        constraintSet.applyTo(mylayout);
    }

    /**
     * Tying both top and bottom to the same view centres myid vertically on it when the two
     * margins are equal, because ConstraintLayout balances opposing constraints.
     */
    public void setCSTopBottomLeftLayout(ConstraintLayout mylayout,int myid,int id,int top,int bottom,int left){
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mylayout);
        constraintSet.connect(myid,ConstraintSet.TOP, id, ConstraintSet.TOP,top);
        constraintSet.connect(myid,ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM,bottom);
        constraintSet.connect(myid,ConstraintSet.LEFT, mylayout.getId(), ConstraintSet.LEFT,left);
        constraintSet.applyTo(mylayout);
    }

    public void setCSLeftBottomRightLayout(ConstraintLayout mylayout,int myid,int id,int right,int bottom,int left){
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mylayout);
        constraintSet.connect(myid,ConstraintSet.RIGHT,id,ConstraintSet.RIGHT,right);
        constraintSet.connect(myid,ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM,bottom);
        constraintSet.connect(myid,ConstraintSet.LEFT, mylayout.getId(), ConstraintSet.LEFT,left);
        constraintSet.applyTo(mylayout);
    }



}
