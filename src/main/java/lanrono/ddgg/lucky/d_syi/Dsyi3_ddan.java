/*
 * Activity that shows a paged list of orders in a RecyclerView, with three tab buttons above it
 * that choose order type 1, 2 or 3. The current page and type are kept in Cunchu under "ddipage"
 * and "iddzhonglei". onCreate resets both, a tab click resets the page and sets the type, and
 * reaching the bottom of the list raises the page; each of these then calls getDdanshuju, which
 * sends a request through SSTWangluo and passes the type along. Replies reach handler: what 1 to 3
 * carry page text that is split into maps and appended to hmaplist, the list shared with
 * Dsyi5_ddanAdapter, and what 1688 carries a bitmap for an image view found by tag.
 */
package lanrono.ddgg.lucky.d_syi;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaActivity;
import lanrono.ddgg.lucky.baba.BaImageView;
import lanrono.ddgg.lucky.baba.BaTextView;
import lanrono.ddgg.lucky.tools.Cunchu;
import lanrono.ddgg.lucky.tools.JsondoneNew;
import lanrono.ddgg.lucky.tools.LogDuihuakuang;
import lanrono.ddgg.lucky.wangluo.SSTWangluo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public class Dsyi3_ddan extends BaActivity {

	// 分页查询订单，返回包含“haveno”时表示没有更多，否则填充到列表中显示

	private ArrayList<HashMap> hmaplist = new ArrayList<>();
	/**
	 * Paging flag: 0, or 1 after a tab click, while more pages may come, and 99999 once a reply
	 * contained "haveno"; the scroll listener stops requesting at that value.
	 */
	int ihuadong = 0;
	/**
	 * Created only after the login check in onCreate passes, so it stays null when the login
	 * dialog is shown instead.
	 */
	Dsyi5_ddanAdapter ddan_adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		xsActionBar("订单详情", "三三厅.收益");
		// 获取手机屏幕的宽度
		int iwidth = getpmwidth();

		// 将这个页面的页数设置为0，类型设置为1
		Cunchu.putit(Dsyi3_ddan.this, "ddipage", "0");
		Cunchu.putit(Dsyi3_ddan.this, "iddzhonglei", "1");
		// 创建一个总布局容器
		ConstraintLayout cslLayout = new ConstraintLayout(this);
		cslLayout.setId(41000);
		cslLayout.setMinWidth((int) (iwidth * 0.98));
		cslLayout.setMaxWidth((int) (iwidth * 0.98));
		cslLayout.setBackgroundColor(getResources().getColor(R.color.colorfff));
		setContentView(cslLayout);

		// 创建一个scrollview
		ScrollView scrolllayout = new ScrollView(this);
		scrolllayout.setId(41005);
		scrolllayout.setMinimumWidth((int) (iwidth * 0.98));
		cslLayout.addView(scrolllayout);
		setCSTopLeftLayout(cslLayout, 41005, cslLayout.getId(), 0, (int) (iwidth * 0.01));

		// 在scrollview里面创建一个布局
		ConstraintLayout cslListLayout = new ConstraintLayout(this);
		cslListLayout.setId(41006);
		scrolllayout.addView(cslListLayout);

		// 创建一个显示界面
		RecyclerView recyclerView = new RecyclerView(this);
		recyclerView.setId(41007);
		recyclerView.setMinimumWidth((int) (iwidth * 0.98));
		cslListLayout.addView(recyclerView);

		// 纵向列表显示
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);

		// 在第一行添加三个按钮
		ConstraintLayout cslshang = new ConstraintLayout(this);
		cslshang.setId(41001);
		cslshang.setMinWidth((int) (iwidth * 0.98));
		cslshang.setMaxWidth((int) (iwidth * 0.98));
		cslshang.setMinHeight((int) (iwidth * 0.14));
		cslshang.setMaxHeight((int) (iwidth * 0.14));
		cslListLayout.addView(cslshang);
		setCSTopLeftLayout(cslListLayout, 41001, cslListLayout.getId(), 0, (int) (iwidth * 0.01));
		// The list is placed 0.14 of the width below the top of the button bar, which is the bar's
		// fixed height, so it starts right under the buttons.
		setCSTopLeftLayout(cslListLayout, 41007, 41001, (int) (iwidth * 0.14), 0);

		// 添加一个bt
		BaTextView bttv1 = new BaTextView(this, 41002, getResources().getString(R.string.d_fkdd));
		bttv1.setShuxing((int) (iwidth * 0.3), (int) (iwidth * 0.14), Gravity.CENTER, 19, R.color.colorfff);
		bttv1.setBackgroundColor(getResources().getColor(R.color.colorFFD700));
		cslshang.addView(bttv1);
		// The three 0.3-wide buttons sit at 0.02, 0.34 and 0.66 of the width, ending at 0.32, 0.64
		// and 0.96, with a 0.02 gap between them.
		setCSTopLeftLayout(cslshang, 41002, 41001, 0, (int) (iwidth * 0.02));

		// 添加一个bt
		BaTextView bttv2 = new BaTextView(this, 41003, getResources().getString(R.string.d_jsdd));
		bttv2.setShuxing((int) (iwidth * 0.3), (int) (iwidth * 0.14), Gravity.CENTER, 19, R.color.color333);
		bttv2.setBackgroundColor(getResources().getColor(R.color.colorF0E68C));
		cslshang.addView(bttv2);
		setCSTopLeftLayout(cslshang, 41003, 41001, 0, (int) (iwidth * 0.34));

		// 添加一个bt
		BaTextView bttv3 = new BaTextView(this, 41004, getResources().getString(R.string.d_sxdd));
		bttv3.setShuxing((int) (iwidth * 0.3), (int) (iwidth * 0.14), Gravity.CENTER, 19, R.color.color333);
		bttv3.setBackgroundColor(getResources().getColor(R.color.colorF0E68C));
		cslshang.addView(bttv3);
		setCSTopLeftLayout(cslshang, 41004, 41001, 0, (int) (iwidth * 0.66));

		// 未登录则弹出登录框
		String sme = Cunchu.getit(this, "me");
		// The stored login must be exactly seven upper-case letters or digits. If not, the dialog
		// is shown and onCreate returns before the adapter, scroll listener, first load and click
		// handlers are set up.
		if (sme == null || !Pattern.matches("[A-Z0-9]{7}", sme)) {
			new LogDuihuakuang(this, 41100, iwidth);
			return;
		}

		ddan_adapter = new Dsyi5_ddanAdapter(this, iwidth, handler);
		// The adapter gets the same list object that the handler appends to and tab clicks clear,
		// so changes show once notifyDataSetChanged is called.
		ddan_adapter.setDataList(hmaplist);

		recyclerView.setAdapter(ddan_adapter);

		// 滚动到底部时加载更多
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Acted on once the list comes to rest, not at each state of a drag or fling.
				// canScrollVertically(1) is false once the list cannot move further down, that is,
				// at the bottom.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
					// 已经没有更多订单
					if (ihuadong >= 99999) {
						showTishi("没有更多了.");
						return;
					}

					HashMap<String, String> htphcs = new HashMap<>();
					// 加载下一页订单
					String sipage = Cunchu.getit(Dsyi3_ddan.this, "ddipage");
					// A missing page key gives page 1, otherwise the stored page plus one, so "0"
					// becomes "1". The new page is saved before the request because getDdanshuju
					// reads it from Cunchu, not from a parameter.
					if (sipage == null) {
						sipage = "1";
					} else {
						sipage = String.valueOf(Integer.parseInt(sipage) + 1);
					}
					htphcs.put("ipage", sipage);
					Cunchu.putit(Dsyi3_ddan.this, "ddipage", sipage);
					String iddlx = Cunchu.getit(Dsyi3_ddan.this, "iddzhonglei");
					// A missing type key falls back to type 1.
					if (iddlx == null) {
						iddlx = "1";
					}

					// 按类型开始网络查询订单
					int iddlxn = Integer.parseInt(iddlx);
					getDdanshuju(iddlxn);
					String stishi = getResources().getString(R.string.bc_zzjz);
					showTishi(stishi);
				}
			}
		});

		// 进来以后，默认获取未结算，即 lx=n的数据
		getDdanshuju(1);

		// 为三个bt添加点击事件
		for (int i = 1; i < 4; i++) {
			// Button ids 41002 to 41004 map to types 1 to 3 by subtracting 41001, the same mapping
			// setDise and the handler's type check rely on.
			int id = 41001 + i;
			BaTextView bttv = findViewById(id);
			// 监听按钮的点击事件
			bttv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// 清空以前的条目
					hmaplist.clear();
					ddan_adapter.notifyDataSetChanged();
					// Setting the flag below 99999 lets paging run again for the new type.
					ihuadong = 1;
					int id = v.getId();

					// 先将页数清零
					Cunchu.putit(Dsyi3_ddan.this, "ddipage", "0");
					// The type is stored before the request so that replies for this tab pass the
					// type check in handler.
					Cunchu.putit(Dsyi3_ddan.this, "iddzhonglei", String.valueOf(id - 41001));

					// 获取这种订单类型的数据
					hmaplist.clear();
					getDdanshuju(id - 41001);

					// 处理背景的变化
					setDise(id - 41001);
				}
			});
		}

	}

	/**
	 * Turns type 1 into lx "n", 2 into "y" and any other value into "a", then checks that the
	 * stored login has the seven-character form and that jb is hhr, tuh or dfw. If either check
	 * fails it only shows a hint and sends nothing. The page sent is whatever "ddipage" holds, so
	 * callers store the page first.
	 */
	public void getDdanshuju(int ddlx) {

		SSTWangluo sstWangluo = new SSTWangluo(this, handler);
		HashMap<String, String> hmsmap = new HashMap<>();

		// 获取当前的编号
		String sme = Cunchu.getit(this, "me");
		String sjb = Cunchu.getit(this, "jb");
		String sipage = Cunchu.getit(this, "ddipage");

		String sddlx = "a";
		if (ddlx == 1) {
			sddlx = "n";
		} else if (ddlx == 2) {
			sddlx = "y";
		}

		if (sme == null || !Pattern.matches("[A-Z0-9]{7}", sme)) {
			showTishi("请登录后，再查看订单");
			return;
		}
		if (sjb == null || !Pattern.matches("hhr|tuh|dfw", sjb)) {
			showTishi("个人信息丢失，请重新登录");
			return;
		}

		hmsmap.put("me", sme);
		hmsmap.put("jb", sjb);
		hmsmap.put("ipage", sipage);
		hmsmap.put("lx", sddlx);
		sstWangluo.ajaxreq("https://www.service.example/app/getdingdan.jsp", hmsmap, ddlx);
	}

	/**
	 * Gives the button whose index equals iddlx the gold background and white text and resets the
	 * other two; a value outside 1 to 3 leaves all three in the plain style.
	 */
	public void setDise(int iddlx) {
		for (int i = 1; i < 4; i++) {
			int id = 41001 + i;

			BaTextView bttv = findViewById(id);
			if (i == iddlx) {
				bttv.setBackgroundColor(getResources().getColor(R.color.colorFFD700));
				bttv.setTextColor(getResources().getColor(R.color.colorfff));
			} else {
				bttv.setBackgroundColor(getResources().getColor(R.color.colorF0E68C));
				bttv.setTextColor(getResources().getColor(R.color.color333));
			}
		}

	}

	/**
	 * Built with the no-argument constructor while the activity is created, so messages are
	 * handled on that thread's Looper, where the views below may be changed.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// A list reply for another type than the tab now chosen was asked for before a tab
			// click, and is dropped.
			if (msg.what != 1688 && !String.valueOf(msg.what).equals(Cunchu.getit(Dsyi3_ddan.this, "iddzhonglei"))) {
				return;
			}
			switch (msg.what) {
			case 1:
				String smap = (String) msg.obj;
				if (smap == null) {
					smap = "";
				}
				smap = smap.trim();
				// A reply containing "haveno" ends paging and leaves the list as it is.
				if (smap.contains("haveno")) {
					ihuadong = 99999;
					return;
				}
				// Quotes and spaces are stripped and the outer brackets cut off, leaving objects
				// joined as "}{" that the loop below splits one by one. For "[{a},{b}]" this gives
				// "{a},{b}" before the split. A reply shorter than two characters, as an empty or
				// failed one, adds nothing.
				smap = smap.replaceAll("\"", "");
				smap = smap.replaceAll(" ", "");
				if (smap.length() < 2) {
					return;
				}
				String malls = smap.substring(1, smap.length() - 1);

				// 将malls转为一个数据的条目 hmaplist
				JsondoneNew jsdn = new JsondoneNew();
				ArrayList<String> alisList = new ArrayList<>();
				alisList.add("fk_je");
				alisList.add("cj_sj");
				alisList.add("sp_s");
				alisList.add("sp_xx");
				alisList.add("sp_id");
				alisList.add("xg_yg");
				alisList.add("dd_bh");
				alisList.add("pdd_bh");
				alisList.add("js_sj");
				alisList.add("js_je");
				alisList.add("yg_sr");
				alisList.add("z");
				alisList.add("me");
				alisList.add("ba");
				alisList.add("jb");
				alisList.add("pic");

				// 找到}{ 所在的位置
				int indz = malls.indexOf("}{");
				// Each "}{" boundary cuts off one object text; for malls "{p}{q}{r}" the loop
				// yields "{p" and "q", and the remainder "r}" is converted after the loop.
				while (indz != -1) {
					String shongs = malls.substring(0, indz);
					malls = malls.substring(indz + 2);
					// 将shongs转为一个hashmap
					HashMap hmapnew = jsdn.onejsontomap(shongs, alisList);
					hmaplist.add(hmapnew);

					indz = malls.indexOf("}{");
				}
				// 把剩余部分添加进map列表
				HashMap hmapnew = jsdn.onejsontomap(malls, alisList);
				hmaplist.add(hmapnew);

				// 激活此activity的adapter刷新数据
				String stishi = getResources().getString(R.string.bc_zzwb);
				showTishi(stishi);
				// Entries are appended to the existing list, so each page adds to what the earlier
				// pages put there.
				ddan_adapter.notifyDataSetChanged();
				break;

			// Replies for type 2 go through the same steps as type 1.
			case 2:

				smap = (String) msg.obj;
				if (smap == null) {
					smap = "";
				}
				smap = smap.trim();
				if (smap.contains("haveno")) {
					ihuadong = 99999;
					return;
				}
				smap = smap.replaceAll("\"", "");
				smap = smap.replaceAll(" ", "");
				if (smap.length() < 2) {
					return;
				}
				malls = smap.substring(1, smap.length() - 1);

				// 将malls转为一个数据的条目 hmaplist
				jsdn = new JsondoneNew();
				alisList = new ArrayList<>();
				alisList.add("fk_je");
				alisList.add("cj_sj");
				alisList.add("sp_s");
				alisList.add("sp_xx");
				alisList.add("sp_id");
				alisList.add("xg_yg");
				alisList.add("dd_bh");
				alisList.add("pdd_bh");
				alisList.add("js_sj");
				alisList.add("js_je");
				alisList.add("yg_sr");
				alisList.add("z");
				alisList.add("me");
				alisList.add("ba");
				alisList.add("jb");
				alisList.add("pic");

				// 找到}{ 所在的位置
				indz = malls.indexOf("}{");
				while (indz != -1) {
					String shongs = malls.substring(0, indz);
					malls = malls.substring(indz + 2);
					// 将shongs转为一个hashmap
					hmapnew = jsdn.onejsontomap(shongs, alisList);
					hmaplist.add(hmapnew);

					indz = malls.indexOf("}{");
				}
				// 把剩余部分添加进map列表
				hmapnew = jsdn.onejsontomap(malls, alisList);
				hmaplist.add(hmapnew);

				// 激活此activity的adapter刷新数据
				stishi = getResources().getString(R.string.bc_zzwb);
				showTishi(stishi);
				ddan_adapter.notifyDataSetChanged();
				break;

			// Replies for type 3 go through the same steps as type 1.
			case 3:

				smap = (String) msg.obj;
				if (smap == null) {
					smap = "";
				}
				smap = smap.trim();
				if (smap.contains("haveno")) {
					ihuadong = 99999;
					return;
				}
				smap = smap.replaceAll("\"", "");
				smap = smap.replaceAll(" ", "");
				if (smap.length() < 2) {
					return;
				}
				malls = smap.substring(1, smap.length() - 1);

				// 将malls转为一个数据的条目 hmaplist
				jsdn = new JsondoneNew();
				alisList = new ArrayList<>();
				alisList.add("fk_je");
				alisList.add("cj_sj");
				alisList.add("sp_s");
				alisList.add("sp_xx");
				alisList.add("sp_id");
				alisList.add("xg_yg");
				alisList.add("dd_bh");
				alisList.add("pdd_bh");
				alisList.add("js_sj");
				alisList.add("js_je");
				alisList.add("yg_sr");
				alisList.add("z");
				alisList.add("me");
				alisList.add("ba");
				alisList.add("jb");
				alisList.add("pic");

				// 找到}{ 所在的位置
				indz = malls.indexOf("}{");
				while (indz != -1) {
					String shongs = malls.substring(0, indz);
					malls = malls.substring(indz + 2);
					// 将shongs转为一个hashmap
					hmapnew = jsdn.onejsontomap(shongs, alisList);
					hmaplist.add(hmapnew);

					indz = malls.indexOf("}{");
				}
				// 把剩余部分添加进map列表
				hmapnew = jsdn.onejsontomap(malls, alisList);
				hmaplist.add(hmapnew);

				// 激活此activity的adapter刷新数据
				stishi = getResources().getString(R.string.bc_zzwb);
				showTishi(stishi);
				ddan_adapter.notifyDataSetChanged();
				break;

			case 1688:
				Bitmap bitmap = (Bitmap) msg.obj;
				int tagStart = msg.arg1;
				int tagRest = msg.arg2;

				// The image view's tag is the two args joined as decimal text, for example arg1 12
				// and arg2 345 give "12345". The search covers all views under layout 41006,
				// including the list rows, and nothing happens if no view has that tag.
				String sbaid = String.valueOf(tagStart) + String.valueOf(tagRest);
				ConstraintLayout cslLayout = findViewById(41006);
				BaImageView bimv = cslLayout.findViewWithTag(sbaid);
				if (bimv != null) {
					bimv.setImageBitmap(bitmap);
				}
				break;

			default:
				break;
			}
		}
	};

}
