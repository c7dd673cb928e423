/*
 * Builds a summary block inside the given ConstraintLayout: one container with id intId holding a
 * centred label and four Dsyi2_jianyaoDDZShang rows stacked below it, each row with its own
 * resource string. Each row takes five ids in a row from its base id, so the bases step by five
 * from intId+2. All views are built from the constructor through addingViews.
 */
package lanrono.ddgg.lucky.d_syi;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaTextView;

public class Dsyi1_jianyaoDDZS {

	private Context mycontext;
	private ConstraintLayout mycsLayout;
	private int iwidth;
	private int intId;
	private String ssbqtext;

	public Dsyi1_jianyaoDDZS(Context con, ConstraintLayout csLayout, int iw, int id, String bqtext) {
		mycontext = con;
		mycsLayout = csLayout;
		iwidth = iw;
		intId = id;
		ssbqtext = bqtext;
		addingViews();
	}

	public void addingViews() {

		// 创建一个总布局容器
		ConstraintLayout cslListLayout = new ConstraintLayout(mycontext);
		cslListLayout.setId(intId);
		// The width is at least 98 percent of iwidth, so with iwidth 1000 the container is at
		// least 980 px wide.
		cslListLayout.setMinWidth((int) (iwidth * 0.98));
		mycsLayout.addView(cslListLayout);

		Dsyi2_jianyaoDDZShang jianyaoCSshang = new Dsyi2_jianyaoDDZShang(mycontext, cslListLayout, iwidth, intId + 2,
				mycontext.getResources().getString(R.string.d_sydd));
		// Top offsets grow by 0.12 of the width per row, which is the max height Dsyi2 gives a
		// row; with iwidth 1000 the rows start 180, 300, 420 and 540 px below the container's top.
		jianyaoCSshang.setCSTopLeftLayout(cslListLayout, intId + 2, intId, (int) (iwidth * 0.18), 0);

		Dsyi2_jianyaoDDZShang jianyaoCS = new Dsyi2_jianyaoDDZShang(mycontext, cslListLayout, iwidth, intId + 7,
				mycontext.getResources().getString(R.string.d_brdd));
		jianyaoCS.setCSTopLeftLayout(cslListLayout, intId + 7, intId, (int) (iwidth * 0.30), 0);

		jianyaoCS = new Dsyi2_jianyaoDDZShang(mycontext, cslListLayout, iwidth, intId + 12,
				mycontext.getResources().getString(R.string.d_dxdd));
		jianyaoCS.setCSTopLeftLayout(cslListLayout, intId + 12, intId, (int) (iwidth * 0.42), 0);

		jianyaoCS = new Dsyi2_jianyaoDDZShang(mycontext, cslListLayout, iwidth, intId + 17,
				mycontext.getResources().getString(R.string.d_gldd));
		jianyaoCS.setCSTopLeftLayout(cslListLayout, intId + 17, intId, (int) (iwidth * 0.54), 0);

		// 添加一个文字显示
		BaTextView btvtext = new BaTextView(mycontext, intId + 1, ssbqtext);
		// The label takes id intId+1, just below the row blocks (intId+2 to intId+21), so it does
		// not clash.
		btvtext.setShuxing((int) (iwidth * 0.98), (int) (iwidth * 0.12), Gravity.CENTER_HORIZONTAL, 21, R.color.color666);
		cslListLayout.addView(btvtext);
		// The row object's method is used only for its ConstraintSet steps on the layout passed
		// in; the label must already be a child, as it is after the addView above.
		jianyaoCSshang.setCSTopLeftLayout(cslListLayout, intId + 1, intId, (int) (iwidth * 0.04), 0);

	}
}
