/*
 * Builds one row of four BaTextViews inside its own ConstraintLayout, which is added to the given
 * parent under id intId. The text views take ids intId+1 to intId+4, share one small top offset
 * and are spread left to right by fractions of iwidth. setCSTopLeftLayout is the positioning
 * helper used here and by the row's owner to place the row itself: it copies a layout's current
 * constraints, pins one child's top to another view and its left to the layout, and writes the
 * result back.
 */
package lanrono.ddgg.lucky.d_syi;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.Gravity;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaTextView;

public class Dsyi2_jianyaoDDZShang {

	private Context mycontext;
	private ConstraintLayout mycsLayout;
	private int iwidth;
	private int intId;
	private String ssbqtext;

	public Dsyi2_jianyaoDDZShang(Context con, ConstraintLayout csLayout, int iw, int id, String bqtext) {
		mycontext = con;
		mycsLayout = csLayout;
		iwidth = iw;
		intId = id;
		ssbqtext = bqtext;
		addingViews();
	}

	private void addingViews() {

		// 创建一个总布局容器
		ConstraintLayout cslListLayout = new ConstraintLayout(mycontext);
		cslListLayout.setId(intId);
		cslListLayout.setMinWidth((int) (iwidth * 0.98));
		// Height is capped at 0.12 of the width, the step the owner uses between rows; at iwidth
		// 1000 that is 120 px for a row whose text views are 100 px tall.
		cslListLayout.setMaxHeight((int) (iwidth * 0.12));
		mycsLayout.addView(cslListLayout);

		// 添加一个文字显示
		BaTextView btvText = new BaTextView(mycontext, intId + 1, ssbqtext);
		btvText.setShuxing((int) (iwidth * 0.21), (int) (iwidth * 0.10), Gravity.RIGHT, 18, R.color.color666);
		cslListLayout.addView(btvText);
		// Left offsets 0.04, 0.29, 0.52 and 0.68 leave room for each view's width: the first ends
		// at 0.25, the second at 0.50, the third at 0.66 and the last at 0.96.
		setCSTopLeftLayout(cslListLayout, intId + 1, intId, (int) (iwidth * 0.02), (int) (iwidth * 0.04));

		// 0币
		BaTextView btvText0 = new BaTextView(mycontext, intId + 2, mycontext.getResources().getString(R.string.d_0bi));
		btvText0.setShuxing((int) (iwidth * 0.21), (int) (iwidth * 0.10), Gravity.LEFT, 18, R.color.color333);
		cslListLayout.addView(btvText0);
		setCSTopLeftLayout(cslListLayout, intId + 2, intId, (int) (iwidth * 0.02), (int) (iwidth * 0.29));

		BaTextView btvText1 = new BaTextView(mycontext, intId + 3, mycontext.getResources().getString(R.string.d_syi));
		btvText1.setShuxing((int) (iwidth * 0.14), (int) (iwidth * 0.10), Gravity.RIGHT, 18, R.color.color666);
		cslListLayout.addView(btvText1);
		setCSTopLeftLayout(cslListLayout, intId + 3, intId, (int) (iwidth * 0.02), (int) (iwidth * 0.52));

		// 0元
		BaTextView btvText2 = new BaTextView(mycontext, intId + 4, mycontext.getResources().getString(R.string.d_0yuan));
		btvText2.setShuxing((int) (iwidth * 0.28), (int) (iwidth * 0.10), Gravity.LEFT, 18, R.color.color333);
		cslListLayout.addView(btvText2);
		setCSTopLeftLayout(cslListLayout, intId + 4, intId, (int) (iwidth * 0.02), (int) (iwidth * 0.68));

	}

	/**
	 * clId must already be a child of csLayout when applyTo runs, since the set is cloned from
	 * that layout and applied back to its children. Starting from a clone keeps the constraints
	 * set earlier on other children. Calls in these files pass the layout's own id as ctopId, so
	 * ctop is measured from the layout's top.
	 */
	public void setCSTopLeftLayout(ConstraintLayout csLayout, int clId, int ctopId, int ctop, int cleft) {
		ConstraintSet cstTop = new ConstraintSet();
		cstTop.clone(csLayout);
		// clId的顶部对齐ctopId的顶部，偏移ctop
		cstTop.connect(clId, ConstraintSet.TOP, ctopId, ConstraintSet.TOP, ctop);
		// clId的左边对齐csLayout的左边，偏移cleft
		cstTop.connect(clId, ConstraintSet.LEFT, csLayout.getId(), ConstraintSet.LEFT, cleft);
		cstTop.applyTo(csLayout);
	}
}
