/*
 * Builds one settings row as a ConstraintLayout that adds itself to a parent layout when
 * constructed, then fills itself with a centred label and a trailing arrow image, all sized as
 * fractions of the given width.
 */
package lucky.profile;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.Gravity;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaImageView;
import lanrono.ddgg.lucky.baba.BaTextView;

public class EShezhiDaohangrow extends ConstraintLayout {
	public EShezhiDaohangrow(Context context,ConstraintLayout flayout,int id,int ipwidth,String itext) {
		super(context);
		setId(id);
		// The row joins the parent before its children are built, and callers must leave ids id+1
		// and id+2 free for the label and arrow.
		flayout.addView(this);
		addingViews(context,id,ipwidth,itext);
	}
	public void addingViews(Context context,int id,int ipwidth,String itext) {
		setMinWidth((int)(0.98*ipwidth));
		// Row height is 14% of the width: ipwidth 1000 gives a 140-high row, a 600x140 label
		// placed 140 in, and an 80x80 arrow 30 down and 800 in.
		int mydgheight = (int)(0.14*ipwidth);
		setMaxHeight(mydgheight);
		setMinHeight(mydgheight);
		setBackgroundColor(context.getColor(R.color.colorfff));

		BaTextView label = new BaTextView(context,id+1,itext);
		label.setShuxing((int)(0.6*ipwidth),mydgheight, Gravity.CENTER, 21, R.color.color666);
		addView(label);

		setCSTopLeftLayout(this,id+1,getId(),0,mydgheight);

		int myjg = (int)(0.08*ipwidth);
		int myjgrow = (int)(0.03*ipwidth);
		addView(new BaImageView(context,id+2,R.drawable.e_bqgo,myjg,myjg));
		setCSTopLeftLayout(this,id+2,getId(),myjgrow,(int)(0.8*ipwidth));


	}

	/**
	 * Each call clones the layout's current constraints before adding two more, so constraints set
	 * by earlier calls survive applyTo.
	 */
	public void setCSTopLeftLayout(ConstraintLayout constraintLayout, int id,int toId,int top,int left) {
		ConstraintSet constraintSet = new ConstraintSet();
		constraintSet.clone(constraintLayout);
		constraintSet.connect(id,ConstraintSet.TOP,toId,ConstraintSet.TOP,top);
		constraintSet.connect(id,ConstraintSet.LEFT,constraintLayout.getId(),ConstraintSet.LEFT,left);
		constraintSet.applyTo(constraintLayout);
	}
}
