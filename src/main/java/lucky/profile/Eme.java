/*
 * Builds the profile tab's view tree for a given screen width: a header image, then either the
 * signed-in user's avatar, nickname, level, ID and copy button, or a login button, depending on
 * the stored "me" value. Below that, a ScrollView holds a column of EmeDaohangrow navigation rows
 * plus version and support text; every row starts an activity or runs an action on tap. All sizes
 * and offsets are fractions of iwidth, and every view is located by a numeric id offset from 4000.
 * Stored values come from Cunchu, and network work goes through SSTWangluo with the handler
 * supplied at construction.
 */
package lucky.profile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaConstraintLayout;
import lanrono.ddgg.lucky.baba.BaImageView;
import lanrono.ddgg.lucky.baba.BaTextView;
import lanrono.ddgg.lucky.tools.Cunchu;
import lanrono.ddgg.lucky.wangluo.SSTWangluo;

import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Pattern;

public class Eme {
	private Context meContext;
	private int iwidth;

	/**
	 * Passed to each SSTWangluo created here, for the avatar download and the version check.
	 */
	Handler mehandler;

	public Eme(Context context, int ienwidth, Handler ihandler) {
		meContext = context;
		iwidth = ienwidth;
		mehandler = ihandler;

	}

	/**
	 * Builds a new view tree on each call from the values stored at that moment; each navigation
	 * row reserves its own id plus the next three, which is why row ids step by 4.
	 */
	public BaConstraintLayout getLayout() {
		String me = Cunchu.getit(meContext,"me");
		BaConstraintLayout meview = new BaConstraintLayout(meContext,4000);
		int myid = 4000;
		meview.addView(new BaImageView(meContext,myid+1,R.drawable.e_meheader,iwidth,(int)(0.54*iwidth)));
		boolean hasMe = (me!=null);
		// The signed-in branch needs a stored "me" of exactly seven upper-case letters or digits,
		// such as "AB12C3D"; a null, shorter or lower-case value shows the login button instead.
		boolean meMatches = hasMe && Pattern.matches("[A-Z0-9]{7}",me);
		if(hasMe&&meMatches) {
			// 显示头像,昵称和ID
			meview.addView(new BaImageView(meContext,myid+10,R.drawable.e_tx,(int)(0.24*iwidth),(int)(0.24*iwidth)));
			meview.setCSTopLeftLayout(meview,myid+10,meview.getId(),(int)(0.16*iwidth),(int)(0.06*iwidth));

			String mtx = Cunchu.getit(meContext,"tx");
			if(mtx!=null&&mtx.length()>10) {
				SSTWangluo mystwl = new SSTWangluo(meContext,mehandler);
				if(mtx.indexOf("http:")==-1&&mtx.indexOf("https:")==-1) {
					String newhttp = "https:";
					newhttp+=mtx;mtx=newhttp;
				}
				try {
					// The avatar view's id myid+10 is passed along with the URL.
					mystwl.getTupianByUrl(mtx,myid+10,"1234567890");
				} catch (IOException e){

				}

			}

			// 昵称

			String mynickname = Cunchu.getit(meContext, "nk");
			String mydushu = "没有昵称";
			if(null!=mynickname) {mydushu = mynickname;}

			// A null "jb" or the value "hhr" keeps the first level label; any other stored value
			// shows the second.
			String jb = Cunchu.getit(meContext, "jb");
			String myjb = "合伙人";
			if(null!=jb&&!jb.equals("hhr")) {
				myjb = "土豪";
			}

			BaTextView ahycz1 = new BaTextView(meContext,myid+11,mydushu);
			ahycz1.setShuxing((int)(0.36*iwidth),(int)(0.12*iwidth),Gravity.CENTER_VERTICAL|Gravity.LEFT,21,R.color.coloreee);
			meview.addView(ahycz1);
			meview.setCSTopLeftLayout(meview,myid+11,meview.getId(),(int)(0.16*iwidth),(int)(0.32*iwidth));

			BaTextView ahycz2 = new BaTextView(meContext,myid+12,myjb);
			ahycz2.setShuxing((int)(0.3*iwidth),(int)(0.12*iwidth),Gravity.CENTER_VERTICAL|Gravity.LEFT,21,R.color.colorccc);
			meview.addView(ahycz2);
			meview.setCSTopLeftLayout(meview,myid+12,meview.getId(),(int)(0.16*iwidth),(int)(0.68*iwidth));

			BaTextView ahycz3 = new BaTextView(meContext,myid+13,"ID:"+me);
			ahycz3.setShuxing((int)(0.36*iwidth),(int)(0.12*iwidth),Gravity.CENTER_VERTICAL|Gravity.LEFT,21,R.color.coloreee);
			meview.addView(ahycz3);
			meview.setCSTopLeftLayout(meview,myid+13,meview.getId(),(int)(0.28*iwidth),(int)(0.32*iwidth));

			BaTextView ahycz4 = new BaTextView(meContext,myid+14,"复制");
			ahycz4.setShuxing((int)(0.25*iwidth),(int)(0.12*iwidth),Gravity.CENTER_VERTICAL|Gravity.LEFT,19,R.color.colorccc);
			meview.addView(ahycz4);
			meview.setCSTopLeftLayout(meview,myid+14,meview.getId(),(int)(0.28*iwidth),(int)(0.68*iwidth));

			ahycz4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// me is captured when the layout is built, so the copied ID is the value read
					// then, even if storage changes later.
					copy(me);
					Toast.makeText(meContext,"复制成功",Toast.LENGTH_SHORT).show();
				}
			});

		} else {
			// 显示登录
            String mypanellogin = meContext.getResources().getString(R.string.eme_logreg);
			BaTextView ahyloginbtn = new BaTextView(meContext,myid+2,mypanellogin);
			ahyloginbtn.setShuxing((int)(0.36*iwidth),(int)(0.12*iwidth), Gravity.CENTER, 24,R.color.colorfff);
			meview.addView(ahyloginbtn);
			meview.setCSTopLeftLayout(meview,myid+2,meview.getId(),(int)(0.21*iwidth),(int)(0.32*iwidth));
			ahyloginbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent myintent = new Intent(meContext, Eme_login.class);
					meContext.startActivity(myintent);
				}
			});
		}

		// The scroll area is pinned 0.55*iwidth below meview's top and holds a single inner
		// ConstraintLayout, since a ScrollView accepts only one direct child.
		ScrollView emescrollviewfor31 = new ScrollView(meContext);
		emescrollviewfor31.setId(myid +30);
		meview.addView(emescrollviewfor31);
		meview.setCSTopLeftLayout(meview,myid +30,meview.getId(),(int)(0.55*iwidth),0);

		ConstraintLayout emecslayoutfor31 = new ConstraintLayout(meContext);
		emecslayoutfor31.setId(myid+31);
		emescrollviewfor31.addView(emecslayoutfor31);

		String grxx  = meContext.getResources().getString(R.string.eme_grxx);
		// Rows sit 0.18*iwidth apart (0.04, 0.22, 0.40 through 1.30), which is a 0.14 row height
		// plus a 0.04 gap.
		new EmeDaohangrow(meContext,emecslayoutfor31,myid+32,iwidth,R.drawable.e_mekfu,grxx);
		// The inner layout, not meview, is passed as the layout to constrain, so the row is placed
		// within the scroll content.
		meview.setCSTopLeftLayout(emecslayoutfor31,myid+32,emecslayoutfor31.getId(),(int)(0.04*iwidth),(int)(0.01*iwidth));
		// findViewById searches meview's whole subtree, so it reaches the row through the
		// ScrollView and the inner layout.
		meview.findViewById(myid+32).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent  myintent = new Intent();
				myintent.setClass(meContext,Eme_1grxx.class);
				meContext.startActivity(myintent);
			}
		});

		String shezhi  = meContext.getResources().getString(R.string.eme_shezhi);
		new EmeDaohangrow(meContext,emecslayoutfor31,myid+36,iwidth,R.drawable.e_meszhi,shezhi);
		meview.setCSTopLeftLayout(emecslayoutfor31,myid+36,emecslayoutfor31.getId(),(int)(0.22*iwidth),(int)(0.01*iwidth));
		meview.findViewById(myid+36).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent  myintent = new Intent();
				myintent.setClass(meContext,Eme_2shezhi.class);
				meContext.startActivity(myintent);
			}
		});

		String mobile  = meContext.getResources().getString(R.string.eme_bdxgsjh);
		new EmeDaohangrow(meContext,emecslayoutfor31,myid+40,iwidth,R.drawable.e_meshouj,mobile);
		meview.setCSTopLeftLayout(emecslayoutfor31,myid+40,emecslayoutfor31.getId(),(int)(0.4*iwidth),(int)(0.01*iwidth));
		meview.findViewById(myid+40).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent  myintent = new Intent();
				myintent.setClass(meContext,Eme_3bdxgsjh.class);
				meContext.startActivity(myintent);
			}
		});

		String pwd  = meContext.getResources().getString(R.string.eme_zhmm);
		new EmeDaohangrow(meContext,emecslayoutfor31,myid+44,iwidth,R.drawable.e_memma,pwd);
		meview.setCSTopLeftLayout(emecslayoutfor31,myid+44,emecslayoutfor31.getId(),(int)(0.58*iwidth),(int)(0.01*iwidth));
		meview.findViewById(myid+44).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent  myintent = new Intent();
				myintent.setClass(meContext, Eme_4findmm.class);
				meContext.startActivity(myintent);
			}
		});

		String faq  = meContext.getResources().getString(R.string.eme_cjwt);
		new EmeDaohangrow(meContext,emecslayoutfor31,myid+48,iwidth,R.drawable.e_mecjwt,faq);
		meview.setCSTopLeftLayout(emecslayoutfor31,myid+48,emecslayoutfor31.getId(),(int)(0.76*iwidth),(int)(0.01*iwidth));

		meview.findViewById(myid+48).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent  myintent = new Intent();
				myintent.setClass(meContext, Eme_5cjwt.class);
				meContext.startActivity(myintent);
			}
		});

		String getnew  = meContext.getResources().getString(R.string.eme_getnew);
		// Offsets 1052, 1056 and 1060 keep the 4-id spacing and stay clear of the lower offsets
		// used above.
		new EmeDaohangrow(meContext,emecslayoutfor31,myid+1052,iwidth,R.drawable.e_meszhi,getnew);
		meview.setCSTopLeftLayout(emecslayoutfor31,myid+1052,emecslayoutfor31.getId(),(int)(0.94*iwidth),(int)(0.01*iwidth));
		ConstraintLayout megetnew = meview.findViewById(myid+1052);
		megetnew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checknewversion();
			}
		});

		String authshouquan  = meContext.getResources().getString(R.string.eme_zhsq);
		new EmeDaohangrow(meContext,emecslayoutfor31,myid+1056,iwidth,R.drawable.tao,authshouquan);
		meview.setCSTopLeftLayout(emecslayoutfor31,myid+1056,emecslayoutfor31.getId(),(int)(1.12*iwidth),(int)(0.01*iwidth));
		String authshouquanqueding  = meContext.getResources().getString(R.string.eme_zhsqqr);
		new EmeDaohangrow(meContext,emecslayoutfor31,myid+1060,iwidth,R.drawable.tao,authshouquanqueding);
		meview.setCSTopLeftLayout(emecslayoutfor31,myid+1060,emecslayoutfor31.getId(),(int)(1.3*iwidth),(int)(0.01*iwidth));

		ConstraintLayout meauthshouquan = meview.findViewById(myid+1056);
		meauthshouquan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A missing meid becomes "1", which fails the 6-to-25-digit pattern, so with
				// nothing stored the tap opens the authorization page; a stored " 1234567 " is
				// trimmed, passes, and shows the already-verified toast.
				String meid = Cunchu.getit(meContext,"meid");
				if(null==meid){meid="1";}
				meid = meid.trim();
				boolean hasMeid = (meid!=null);
				boolean meidMatches = Pattern.matches("[0-9]{6,25}",meid);
				if(hasMeid&&meidMatches) {
					Toast.makeText(meContext,"亲已经认证成功！",Toast.LENGTH_SHORT).show();
				}else{
					Intent myintent = new Intent();
					myintent.setClass(meContext,Eme_7tbsqymDH.class);
					meContext.startActivity(myintent);
				}
			}
		});

		ConstraintLayout meauthshouquanqueding = meview.findViewById(myid+1060);
		meauthshouquanqueding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same check as the row above, but a failed check opens Eme_72qrsqym instead.
				String meid = Cunchu.getit(meContext,"meid");
				if(null==meid){meid="1";}
				meid = meid.trim();
				boolean hasMeid = (meid!=null);
				boolean meidMatches = Pattern.matches("[0-9]{6,25}",meid);
				if(hasMeid&&meidMatches) {
					Toast.makeText(meContext,"亲已经认证成功！",Toast.LENGTH_SHORT).show();
				}else{
					Intent myintent = new Intent();
					myintent.setClass(meContext, Eme_72qrsqym.class);
					meContext.startActivity(myintent);
				}
			}
		});

		String meversion = Cunchu.getit(meContext, "ver");

		// The label reads the resource prefix followed by the stored "ver" value, and sits at
		// 1.68*iwidth, below the last row, which ends at 1.44.
		String mebb = meContext.getResources().getString(R.string.ahy_banben).concat(meversion);
		BaTextView versionText = new BaTextView(meContext,myid+64,mebb);
		versionText.setShuxing((int)(0.98*iwidth),(int)(0.3*iwidth), Gravity.CENTER, 21,R.color.color666);
		emecslayoutfor31.addView(versionText);
		meview.setCSTopLeftLayout(emecslayoutfor31,myid+64,emecslayoutfor31.getId(),(int)(1.68*iwidth),(int)(0.01*iwidth));

		BaTextView supportText = new BaTextView(meContext,myid+65,"support00");
		supportText.setShuxing((int)(0.98*iwidth),(int)(0.14*iwidth), Gravity.LEFT, 12,R.color.coloreee);
		emecslayoutfor31.addView(supportText);
		// Placed at 2.6*iwidth, below the version block, which spans 1.68 to 1.98.
		meview.setCSTopLeftLayout(emecslayoutfor31,myid+65,emecslayoutfor31.getId(),(int)(2.6*iwidth),(int)(0.01*iwidth));

		return meview;
	}

	/**
	 * Sends the stored version and a fixed xitonglx of "0" through ajaxreq with tag 5052; nothing
	 * in this method reads the reply.
	 */
	private void checknewversion() {
		String meversion = Cunchu.getit(meContext, "ver");

		String xitong = "0";

		HashMap<String,String> params = new HashMap<String,String>();
		params.put("version",meversion);
		params.put("xitonglx",xitong);

		SSTWangluo mystwl = new SSTWangluo(meContext,mehandler);
		mystwl.ajaxreq("https://www.appserver.example/checknewversion.jsp",params,5052);
	}

	/**
	 * Replaces the primary clip with a plain-text clip labelled "mytkl" that holds content.
	 */
	public void copy(String content){
		ClipboardManager cm = (ClipboardManager) meContext.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData cr =ClipData.newPlainText("mytkl",content);
		cm.setPrimaryClip(cr);
	}


}
