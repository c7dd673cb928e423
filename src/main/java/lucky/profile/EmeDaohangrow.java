/*
 * Builds one navigation row inside a caller-supplied ConstraintLayout: an icon, a left-aligned
 * label and an arrow, sized as fractions of the width. The object itself is not a view: during
 * construction a new ConstraintLayout is given the passed id and added to csLayout, and the caller
 * then positions and finds it by that id.
 */
package lucky.profile;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.Gravity;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaImageView;
import lanrono.ddgg.lucky.baba.BaTextView;

public class EmeDaohangrow {
	private ConstraintLayout mycsLayout;
	private Context mycontext;
	public EmeDaohangrow(Context context,ConstraintLayout csLayout, int id,int ipwidth,int iresida,String itext ) {
		mycontext = context;
		mycsLayout = csLayout;

		// 生成导航行
		addingViews(id,ipwidth,iresida,itext);
	}

	public void addingViews(int id,int ipwidth,int iresida,String itext) {
			ConstraintLayout emerowt = new ConstraintLayout(mycontext);
			emerowt.setId(id);
			emerowt.setMinWidth((int)(0.98*ipwidth));
			// With ipwidth 1000, the row is at least 980 wide and at most 140 tall, the icon is
			// 80x80 at 30 down and 40 in, the label is 500x140 at 150 in, and the arrow sits at
			// 770 in.
			int mydgheight = (int)(0.14*ipwidth);
			emerowt.setMaxHeight(mydgheight);
			emerowt.setBackgroundColor(mycontext.getColor(R.color.coloreee));
			// The children take ids id+1 to id+3, so callers must space row ids by at least 4.
			mycsLayout.addView(emerowt);


				// tupiankuai
			BaImageView icon = new BaImageView(mycontext,id+1,iresida,(int)(0.08*ipwidth),(int)(0.08*ipwidth));
			emerowt.addView(icon);
			setCSTopLeftLayout(emerowt,id+1,emerowt.getId(),(int)(0.03*ipwidth),(int)(0.04*ipwidth));

			BaTextView label = new BaTextView(mycontext,id+2,itext);
			label.setShuxing((int)(0.5*ipwidth),mydgheight, Gravity.CENTER_VERTICAL|Gravity.LEFT, 21, R.color.color333);
			emerowt.addView(label);
			setCSTopLeftLayout(emerowt,id+2,emerowt.getId(),0,(int)(0.15*ipwidth));

			BaImageView arrow = new BaImageView(mycontext,id+3,R.drawable.e_bqgo,(int)(0.08*ipwidth),(int)(0.08*ipwidth));
			emerowt.addView(arrow);
			setCSTopLeftLayout(emerowt,id+3,emerowt.getId(),(int)(0.03*ipwidth),(int)(0.77*ipwidth));
	}

	private void setCSTopLeftLayout(ConstraintLayout constraintLayout, int id,int toId,int top,int left) {
		ConstraintSet constraintSet = new ConstraintSet();
		constraintSet.clone(constraintLayout);
		constraintSet.connect(id,ConstraintSet.TOP,toId,ConstraintSet.TOP,top);
		constraintSet.connect(id,ConstraintSet.LEFT,constraintLayout.getId(),ConstraintSet.LEFT,left);
		constraintSet.applyTo(constraintLayout);
	}
}
