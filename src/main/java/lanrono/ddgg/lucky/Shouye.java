/*
 * Main screen activity that puts a four-item bottom navigation bar into a root ConstraintLayout
 * (id 200) and shows one page at a time, finding page containers by ids 1000, 2000, 3000 and 4000
 * and removing whichever of the others is attached. Pages built once are kept in fields and added
 * again on later visits; the "my" page is the exception, discarded when tab 0 is chosen. One
 * Handler receives results posted by the page and network helpers and dispatches on msg.what: item
 * images, category highlighting, goods lists appended to hmaplist for the RecyclerView adapter,
 * earnings figures written into text views found by numeric id, update checks, download progress
 * and installing a downloaded package. Goods paging state lives in Cunchu storage under "ileimu",
 * "ioldleimu" and "ipage", and is shared by the tab setup, the scroll listener and the category
 * click listener. Leaving the app takes two back presses within two seconds.
 */
package lanrono.ddgg.lucky;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import lanrono.ddgg.lucky.b_sy.B1_shouye;
import lanrono.ddgg.lucky.b_sy.BC4_BBAdapter;
import lanrono.ddgg.lucky.baba.BaActivity;
import lanrono.ddgg.lucky.baba.BaConstraintLayout;
import lanrono.ddgg.lucky.baba.BaImageView;
import lanrono.ddgg.lucky.baba.BaTextView;
import app.lucky.goods.Cxp;
import app.lucky.goods.Cxp1_dealer;
import lanrono.ddgg.lucky.d_syi.Dsyi;
import lucky.profile.Eme;
import lanrono.ddgg.lucky.tools.Cunchu;
import lanrono.ddgg.lucky.tools.Jsondone;
import lanrono.ddgg.lucky.tools.TishiDuihuakuang;
import lanrono.ddgg.lucky.wangluo.SSTWangluo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Pattern;

public class Shouye extends BaActivity {
    private BaConstraintLayout bshy_csLayout, eme_csLayout;
    private ConstraintLayout cxp_csLayout, dsyi_csLayout;
    private int iback = 0;                              //判断当前时间是否返还2s
    /**
     * Screen width from getpmwidth, set once in onCreate and passed to every page, adapter and
     * dialog built here.
     */
    int iwidth = 0;
    BC4_BBAdapter recycler_adapter;                     //线性适配器
    /**
     * Goods maps shown by the list; handler case 2100 appends to it, and the category click
     * listener clears it. Each new adapter is handed this same list, so goods already loaded
     * survive a tab switch.
     */
    private ArrayList<HashMap> hmaplist = new ArrayList<>();
    private int ihuadong = 0;
    /**
     * Compared in case 4080 so the same multiple-of-5 progress value is not announced twice in a
     * row.
     */
    private int ijindu = 0;                             //上次显示的下载进度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideActionBar();
        iwidth = getpmwidth();
        final ConstraintLayout csLayout = new ConstraintLayout(this);
        // The navigation listener finds the root again through this id 200, so it must not change.
        csLayout.setId(200);
        setContentView(csLayout);

        BottomNavigationView btmNaviView = new BottomNavigationView(this);
        btmNaviView.setId(201);
        csLayout.addView(btmNaviView);
        // The item ids 0 to 3 given here are the values the listener's switch dispatches on.
        btmNaviView.getMenu().add(0, 0, 4, "首页");
        btmNaviView.getMenu().add(0, 1, 4, "选品");
        btmNaviView.getMenu().add(0, 2, 4, "收益");
        btmNaviView.getMenu().add(0, 3, 4, "我的");
        btmNaviView.getMenu().getItem(0).setIcon(getResources().getDrawable(R.drawable.okshy));
        btmNaviView.getMenu().getItem(1).setIcon(getResources().getDrawable(R.drawable.okxpin));
        btmNaviView.getMenu().getItem(2).setIcon(getResources().getDrawable(R.drawable.oksyi));
        btmNaviView.getMenu().getItem(3).setIcon(getResources().getDrawable(R.drawable.okme));
        setCSLeftBottomRightLayout(csLayout, 201, 200, 0, 0, 0);
        btmNaviView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        btmNaviView.setBackgroundColor(getResources().getColor(R.color.colorfff));
        btmNaviView.setMinimumWidth(iwidth);
        // Tab 0 is checked by default; the "my" branch below checks item 3 instead.
        btmNaviView.getMenu().getItem(0).setChecked(true);

        //默认显示首页
        if (getIntent().getIntExtra("iselected", 0) == 0) {
            // An "iselected" extra of 0, or no extra, shows the first page; any other value shows
            // "my". Either way the same build-or-reuse step as the listener is used: build the
            // page only if its field is null, otherwise re-add the kept view.
            ConstraintLayout bshyContainer = csLayout.findViewById(1000);
            if (bshyContainer == null) {
                if (bshy_csLayout == null) {
                    bshy_csLayout = new B1_shouye(this, iwidth).getLayout();
                    csLayout.addView(bshy_csLayout);
                } else {
                    csLayout.addView(bshy_csLayout);
                }
            }

            ConstraintLayout cxpContainer = csLayout.findViewById(2000);
            if (cxpContainer != null) {
                csLayout.removeView(cxpContainer);
            }
            ConstraintLayout dsyiContainer = csLayout.findViewById(3000);
            if (dsyiContainer != null) {
                csLayout.removeView(dsyiContainer);
            }
            ConstraintLayout emeContainer = csLayout.findViewById(4000);
            if (emeContainer != null) {
                csLayout.removeView(emeContainer);
            }
        } else {    //显示我的
            btmNaviView.getMenu().getItem(3).setChecked(true);
            ///// 我的
            ConstraintLayout emeContainer = csLayout.findViewById(4000);
            if (emeContainer == null) {
                if (eme_csLayout == null) {
                    // Eme is given the shared handler, so messages it posts are processed in
                    // handleMessage below.
                    eme_csLayout = new Eme(this, iwidth, handler).getLayout();
                    csLayout.addView(eme_csLayout);
                } else {
                    csLayout.addView(eme_csLayout);
                }
            }

            ConstraintLayout bshyContainer = csLayout.findViewById(1000);
            if (bshyContainer != null) {
                csLayout.removeView(bshyContainer);
            }
            ConstraintLayout cxpContainer = csLayout.findViewById(2000);
            if (cxpContainer != null) {
                csLayout.removeView(cxpContainer);
            }
            ConstraintLayout dsyiContainer = csLayout.findViewById(3000);
            if (dsyiContainer != null) {
                csLayout.removeView(dsyiContainer);
            }
        }
    }

    //菜单栏监听事件
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Returning true marks the tapped item as selected; an id outside 0 to 3 falls through
            // to false and the selection stays as it was.
            ConstraintLayout csLayout = findViewById(200);
            switch (item.getItemId()) {
                case 0: {  //首页
                    ConstraintLayout bshyContainer = csLayout.findViewById(1000);
                    if (bshyContainer == null) {
                        if (bshy_csLayout == null) {
                            bshy_csLayout = new B1_shouye(Shouye.this, iwidth).getLayout();
                            csLayout.addView(bshy_csLayout);
                        } else {
                            csLayout.addView(bshy_csLayout);
                        }
                    }
                    //A内存释放
                    /////释放选品容器
                    ConstraintLayout cxpContainer = csLayout.findViewById(2000);
                    if (cxpContainer != null) {
                        csLayout.removeView(cxpContainer);
                    }
                    /////收益容器
                    ConstraintLayout dsyiContainer = csLayout.findViewById(3000);
                    if (dsyiContainer != null) {
                        csLayout.removeView(dsyiContainer);
                    }

                    /////我的容器
                    ConstraintLayout emeContainer = csLayout.findViewById(4000);
                    // Only when switching to this tab are the children of the "my" container
                    // cleared before it is removed, so it is built afresh on its next visit. The
                    // other tabs remove it whole.
                    if (emeContainer != null) {
                        emeContainer.removeAllViews();
                        csLayout.removeView(emeContainer);
                        eme_csLayout = null;
                    }
                    return true;
                }
                case 1: {  //选品
                    ///// 选品
                    ConstraintLayout cxpContainer = csLayout.findViewById(2000);

                    // A fresh dealer is made on every selection of this tab; the scroll listener
                    // attached below captures this instance for its page requests.
                    final Cxp1_dealer cxpdealer = new Cxp1_dealer(Shouye.this, handler);

                    if (cxpContainer == null) {
                        // First visit only: the category is stored as "88", the value the scroll
                        // listener treats as no category filter, the page counter is reset to 0,
                        // and page 0 is requested at once.
                        if (cxp_csLayout == null) {      //第一次为空集合
                            Cxp cxp = new Cxp(Shouye.this, iwidth);
                            cxp_csLayout = cxp.getLayout();
                            csLayout.addView(cxp_csLayout);

                            //默认采集全部
                            Cunchu.putit(Shouye.this, "ileimu", "88");
                            Cunchu.putit(Shouye.this, "ioldleimu", "88");           //原来的种类值
                            Cunchu.putit(Shouye.this, "ipage", "0");//下拉获取值

                            cxpdealer.getBaobeiwithIpage("0");//第一次默认0页,需要拉

                        } else {                //非第一次访问，显示当前控件
                            csLayout.addView(cxp_csLayout);
                        }
                    }

                    //A内存释放
                    /////释放首页容器
                    ConstraintLayout bshyContainer = csLayout.findViewById(1000);
                    if (bshyContainer != null) {
                        csLayout.removeView(bshyContainer);
                    }
                    /////收益容器
                    ConstraintLayout dsyiContainer = csLayout.findViewById(3000);
                    if (dsyiContainer != null) {
                        csLayout.removeView(dsyiContainer);
                    }

                    /////我的容器
                    ConstraintLayout emeContainer = csLayout.findViewById(4000);
                    if (emeContainer != null) {
                        csLayout.removeView(emeContainer);
                    }

                    // Category tabs have ids 2002, 2005, ... 2029 (2002 + 3 * i for i = 0 to 9);
                    // the click listener turns an id back into its index, e.g. 2011 gives (2011 -
                    // 2002) / 3 = 3. These lookups need the goods page attached, which the steps
                    // above ensure.
                    for (int i = 0; i < 10; i++) {
                        ConstraintLayout categoryTab = findViewById(2002 + 3 * i);
                        categoryTab.setOnClickListener(new ShouyeListener());
                    }

                    //2.recyclerview设置
                    RecyclerView recycler = findViewById(2041);
                    // A new adapter is created on each visit but bound to the same hmaplist, so
                    // the list shows everything loaded so far.
                    recycler_adapter = new BC4_BBAdapter(Shouye.this, iwidth, handler);
                    recycler_adapter.setDataList(hmaplist);
                    recycler.setAdapter(recycler_adapter);
                    // Removing old listeners first keeps repeated visits to this tab from stacking
                    // scroll listeners, each of which would request another page when the bottom
                    // is reached.
                    recycler.clearOnScrollListeners();
                    recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            // canScrollVertically(1) is false once the list cannot move further
                            // down. The next page is requested when the list comes to rest there.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {//已滑到底部
                                // The page counter is advanced and stored before the request: a
                                // stored "0" becomes "1", and a missing value starts at "1".
                                String ipage = Cunchu.getit(Shouye.this, "ipage");
                                if (ipage == null) ipage = "1";
                                else ipage = String.valueOf((Integer.parseInt(ipage) + 1));
                                Cunchu.putit(Shouye.this, "ipage", ipage);//下拉获取值+1

                                // Reads the current category from key "ileimu". For "88" the
                                // unfiltered request runs on a new thread, which reads the page
                                // back from storage; for any other category the filtered request
                                // is made on the calling thread with that category.
                                String ioldleimu = Cunchu.getit(Shouye.this, "ileimu");//获取当前种类值
                                if (ioldleimu.equals("88")) {
                                    new Thread(new Runnable() {//再起一个线程执行。
                                        @Override
                                        public void run() {
                                            String ipage = Cunchu.getit(Shouye.this, "ipage");
                                            cxpdealer.getBaobeiwithIpage(ipage);
                                        }
                                    }).start();
                                } else {
                                    cxpdealer.getBaobeiwithIpage(ipage, ioldleimu);
                                }
                            }
                        }
                    });
                    return true;
                }
                case 2: {   //收益
                    ///// 收益

                    ConstraintLayout dsyiContainer = csLayout.findViewById(3000);
                    if (dsyiContainer == null) {
                        if (dsyi_csLayout == null) {
                            Dsyi dsyi = new Dsyi(Shouye.this, iwidth);
                            dsyi_csLayout = dsyi.getLayout();
                            csLayout.addView(dsyi_csLayout);
                        } else {
                            csLayout.addView(dsyi_csLayout);
                        }
                    }

                    //A内存释放
                    /////释放首页容器
                    ConstraintLayout bshyContainer = csLayout.findViewById(1000);
                    if (bshyContainer != null) {
                        csLayout.removeView(bshyContainer);
                    }
                    /////选品容器
                    ConstraintLayout cxpContainer = csLayout.findViewById(2000);
                    if (cxpContainer != null) {
                        csLayout.removeView(cxpContainer);
                    }

                    /////我的容器
                    ConstraintLayout emeContainer = csLayout.findViewById(4000);
                    if (emeContainer != null) {
                        csLayout.removeView(emeContainer);
                    }

                    // Requests go out only when the stored code "me" is exactly seven upper-case
                    // letters or digits, e.g. "AB12C3D"; otherwise the earnings page keeps
                    // whatever it last showed.
                    String me = Cunchu.getit(Shouye.this, "me");
                    String jb = Cunchu.getit(Shouye.this, "jb");
                    if (me != null && Pattern.matches("[A-Z0-9]{7}", me)) {
                        // Both requests go to the same endpoint and differ only in "lx"; the codes
                        // 3001 and 3002 passed to ajaxreq are the handler cases that parse the
                        // replies.
                        SSTWangluo sstWangluo = new SSTWangluo(Shouye.this, handler);
                        HashMap shouyParams = new HashMap();
                        shouyParams.put("me", me);
                        shouyParams.put("jb", jb);
                        shouyParams.put("lx", "shouy");
                        sstWangluo.ajaxreq("https://www.appserver.example/sst39ym/syi_shouye.jsp", shouyParams, 3001);

                        HashMap fkParams = new HashMap();
                        fkParams.put("me", me);
                        fkParams.put("jb", jb);
                        fkParams.put("lx", "fk");
                        sstWangluo.ajaxreq("https://www.appserver.example/sst39ym/syi_shouye.jsp", fkParams, 3002);
                    }
                    return true;
                }
                case 3: {   //我的
                    ///// 我的
                    ConstraintLayout emeContainer = csLayout.findViewById(4000);
                    // Same build-or-reuse step as in onCreate; the field is null again after tab 0
                    // has discarded the page.
                    if (emeContainer == null) {
                        if (eme_csLayout == null) {
                            eme_csLayout = new Eme(Shouye.this, iwidth, handler).getLayout();
                            csLayout.addView(eme_csLayout);
                        } else {
                            csLayout.addView(eme_csLayout);
                        }
                    }

                    //A内存释放
                    /////释放首页容器
                    ConstraintLayout bshyContainer = csLayout.findViewById(1000);
                    if (bshyContainer != null) {
                        csLayout.removeView(bshyContainer);
                    }
                    /////选品容器
                    ConstraintLayout cxpContainer = csLayout.findViewById(2000);
                    if (cxpContainer != null) {
                        csLayout.removeView(cxpContainer);
                    }
                    /////收益容器
                    ConstraintLayout dsyiContainer = csLayout.findViewById(3000);
                    if (dsyiContainer != null) {
                        csLayout.removeView(dsyiContainer);
                    }
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Created with the no-argument constructor while the activity is being constructed, so its
     * messages run on the main thread, where touching views is allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1688: //获取一组值显示
                {
                    Bitmap bitmap = (Bitmap) msg.obj;
                    // The image tag is arg1 and arg2 joined as text, e.g. arg1 12 and arg2 3 give
                    // "123"; only views inside the goods page are searched, and a missing view is
                    // ignored.
                    String tag = String.valueOf(msg.arg1) + String.valueOf(msg.arg2);
                    BaImageView bimgTemp = cxp_csLayout.findViewWithTag(tag);
                    if (bimgTemp != null) {
                        bimgTemp.setImageBitmap(bitmap);
                    }
                    break;
                }
                case 2101: //显示选品类别item
                {
                    // Labels sit at 2004 + 3 * index, e.g. index 2 is label 2010. The old label is
                    // always recoloured; the new one only when it differs from the old and lies in
                    // 0 to 9.
                    int inow = msg.arg1;
                    int iold = msg.arg2;

                    BaTextView oldLabel = cxp_csLayout.findViewById(2004 + 3 * iold);
                    oldLabel.setTextColor(getResources().getColor(R.color.anniuhong));

                    if ((inow != iold) && (inow >= 0) && inow < 10) {
                        BaTextView newLabel = cxp_csLayout.findViewById(2004 + 3 * inow);
                        newLabel.setTextColor(getResources().getColor(R.color.color666));
                    }
                    break;
                }
                case 2100:
                {
                    // All spaces and double quotes are stripped before parsing, so values lose
                    // inner spaces as well, e.g. a title "A B" becomes "AB".
                    String response = (String) msg.obj;
                    if (response == null) response = "";
                    response = response.replaceAll(" ", "");
                    response = response.replaceAll("\"", "");      //去除字符串中所有的双引号
                    // Drops the first and last character, which are expected to be the surrounding
                    // brackets of a list. An input shorter than two characters holds no goods.
                    if (response.length() < 2) break;
                    String responseGoods = response.substring(1, response.length() - 1);
                    // A reply without "num_iid" leaves the list and adapter untouched.
                    if (responseGoods.contains("num_iid")) {
                        Jsondone json = new Jsondone();
                        ArrayList<String> keys = new ArrayList<>();
                        keys.add("commission_rate");
                        keys.add("coupon_info");
                        keys.add("coupon_remain_count");
                        keys.add("coupon_total_count");
                        keys.add("item_description");
                        keys.add("num_iid");
                        keys.add("title");
                        keys.add("volume");
                        keys.add("user_type");
                        keys.add("zk_final_price");
                        keys.add("shopnick");
                        keys.add("pict_url");
                        keys.add("coupon_amount");

                        // Splits at each "}{", e.g. "{a:1}{b:2}{c:3}" yields "{a:1", then "b:2",
                        // and leaves "c:3}" for the final piece parsed after the loop. Every piece
                        // becomes one map appended to the list, which grows page by page until a
                        // category click clears it.
                        int index = responseGoods.indexOf("}{");
                        while (index != -1) {
                            String item = responseGoods.substring(0, index);
                            responseGoods = responseGoods.substring(index + 2);
                            HashMap hmap = json.onejsontomap(item, keys);
                            hmaplist.add(hmap);
                            index = responseGoods.indexOf("}{");
                        }

                        HashMap hmap = json.onejsontomap(responseGoods, keys);
                        hmaplist.add(hmap);
                        showTishi(getResources().getString(R.string.bc_zzwb));
                        recycler_adapter.notifyDataSetChanged();
                    }
                    break;
                }
                case 3002: //收益我的发现
                {
                    ArrayList<String> keys = new ArrayList<>();
                    keys.add("medds");
                    keys.add("meyg_sr");
                    keys.add("mexg_yg");
                    keys.add("dxdds");
                    keys.add("dxyg_sr");
                    keys.add("dxxg_yg");
                    keys.add("gldds");
                    keys.add("glyg_sr");
                    keys.add("glxg_yg");
                    keys.add("alldds");
                    keys.add("allyg_sr");
                    keys.add("allxg_yg");
                    Jsondone json = new Jsondone();

                    String strjsn = (String) msg.obj;
                    if (strjsn == null) strjsn = "";
                    strjsn = strjsn.replaceAll(" ", "");
                    strjsn = strjsn.replaceAll("\"", "");      //去除字符串中所有的双引号
                    // A reply without "alldds" is treated as holding no earnings data and changes
                    // nothing on screen.
                    if (strjsn.indexOf("alldds") == -1) break;//无收益数据
                    //错误直接完事了。。
                    HashMap<String, String> hmap = new HashMap<String, String>();

                    // Keeps only the text between the first "{" and the first "}" after it, e.g.
                    // "[{alldds:5,medds:2}]" becomes "alldds:5,medds:2".
                    int index = strjsn.indexOf("{");
                    if (index != -1) {
                        strjsn = strjsn.substring(index + 1);
                    }
                    index = strjsn.indexOf("}");
                    if (index != -1) {
                        strjsn = strjsn.substring(0, index);
                    }
                    hmap = json.onejsontomap(strjsn, keys);
                    // Targets keep fixed offsets from this section id 3120: +4 and +6 for the
                    // total count and amount, +9 and +11, +14 and +16, +19 and +21 for the three
                    // groups. Case 3001 uses the same offsets from its own bases.
                    ConstraintLayout section = findViewById(3120);
                    if (hmap.get("alldds") != null) {
                        String sshu = hmap.get("alldds");
                        BaTextView countText = section.findViewById(3124);
                        countText.setText(sshu + "笔");
                    }
                    // The "yg_sr" value is preferred and "xg_yg" used only when it is missing.
                    // Amounts are cut, not rounded, to two decimals: "12.3456" becomes "12.34",
                    // while "12.3" and "12.34" are left as they are because the dot plus 3 is not
                    // below their length.
                    if ((hmap.get("allyg_sr") != null) || (hmap.get("allxg_yg") != null)) {
                        String smm = (hmap.get("allyg_sr") == null) ? hmap.get("allxg_yg") : hmap.get("allyg_sr");
                        if (smm.indexOf(".") != -1) {
                            if ((smm.indexOf(".") + 3) < smm.length()) {
                                smm = smm.substring(0, smm.indexOf(".") + 3);
                            }
                        }
                        BaTextView amountText = section.findViewById(3126);
                        amountText.setText("￥" + smm);
                    }
                    if (hmap.get("medds") != null) {
                        String sme = hmap.get("medds");
                        BaTextView countText = section.findViewById(3129);
                        countText.setText(sme + "笔");
                    }
                    if ((hmap.get("meyg_sr") != null) || (hmap.get("mexg_yg") != null)) {
                        String sshme = (hmap.get("meyg_sr") == null) ? hmap.get("mexg_yg") : hmap.get("meyg_sr");
                        if (sshme.indexOf(".") != -1) {
                            if ((sshme.indexOf(".") + 3) < sshme.length()) {
                                sshme = sshme.substring(0, sshme.indexOf(".") + 3);
                            }
                        }
                        BaTextView amountText = section.findViewById(3131);
                        amountText.setText("￥" + sshme);
                    }
                    if (hmap.get("dxdds") != null) {
                        String sshu = hmap.get("dxdds");
                        BaTextView countText = section.findViewById(3134);
                        countText.setText(sshu + "笔");
                    }
                    if ((hmap.get("dxyg_sr") != null) || (hmap.get("dxxg_yg") != null)) {
                        String sdx = (hmap.get("dxyg_sr") == null) ? hmap.get("dxxg_yg") : hmap.get("dxyg_sr");
                        if (sdx.indexOf(".") != -1) {
                            if ((sdx.indexOf(".") + 3) < sdx.length()) {
                                sdx = sdx.substring(0, sdx.indexOf(".") + 3);
                            }
                        }
                        BaTextView amountText = section.findViewById(3136);
                        amountText.setText("￥" + sdx);
                    }

                    if (hmap.get("gldds") != null) {
                        String sshu = hmap.get("gldds");
                        BaTextView countText = section.findViewById(3139);
                        countText.setText(sshu + "笔");
                    }
                    if ((hmap.get("glyg_sr") != null) || (hmap.get("glxg_yg") != null)) {
                        String sgl = (hmap.get("glyg_sr") == null) ? hmap.get("glxg_yg") : hmap.get("glyg_sr");
                        if (sgl.indexOf(".") != -1) {
                            if ((sgl.indexOf(".") + 3) < sgl.length()) {
                                sgl = sgl.substring(0, sgl.indexOf(".") + 3);
                            }
                        }
                        BaTextView amountText = section.findViewById(3141);
                        amountText.setText("￥" + sgl);
                    }
                    break;
                }
                case 3001://收益
                {
                    ArrayList<String> keys = new ArrayList<>();
                    keys.add("medds");
                    keys.add("meyg_sr");
                    keys.add("mexg_yg");
                    keys.add("dxdds");
                    keys.add("dxyg_sr");
                    keys.add("dxxg_yg");
                    keys.add("gldds");
                    keys.add("glyg_sr");
                    keys.add("glxg_yg");
                    keys.add("alldds");
                    keys.add("allyg_sr");
                    keys.add("allxg_yg");
                    Jsondone json = new Jsondone();

                    String strjsn = (String) msg.obj;
                    if (strjsn == null) strjsn = "";
                    strjsn = strjsn.replaceAll(" ", "");
                    strjsn = strjsn.replaceAll("\"", "");      //去除字符串中所有的双引号
                    // The reply is handled only when it contains "_byjs_". It is then read as
                    // three blocks, each cut off at the next "}", and each block fills the section
                    // picked by its marker.
                    if (strjsn.contains("_byjs_")) {
                        HashMap<String, String> hmap = new HashMap<String, String>();
                        String strTemp = "";
                        int index = -1;
                        // If no "}" is left, strTemp keeps the previous block, so the same section
                        // is filled again.
                        for (int k = 0; k < 3; k++) {
                            index = strjsn.indexOf("}");
                            if (index != -1) {
                                strTemp = strjsn.substring(0, index);
                                strjsn = strjsn.substring(index + 1);
                            }
                            int ibiaoshi;
                            if (strTemp.indexOf("_byjs_") != -1) {
                                // Skipping indexOf plus 7 (or plus 11 for the 10-character marker)
                                // drops the marker and the one character after it. "_byjs_" fills
                                // section 3060, "_shangyjs_" fills 3090, and all other blocks are
                                // taken as "_jrfk_" and fill 3030.
                                strTemp = strTemp.substring(strTemp.indexOf("_byjs_") + 7);
                                ibiaoshi = 3060;
                            } else if (strTemp.indexOf("_shangyjs_") != -1) {
                                strTemp = strTemp.substring(strTemp.indexOf("_shangyjs_") + 11);
                                ibiaoshi = 3090;
                            } else {
                                strTemp = strTemp.substring(strTemp.indexOf("_jrfk_") + 7);
                                ibiaoshi = 3030;
                            }
                            hmap = json.onejsontomap(strTemp, keys);
                            ConstraintLayout section = findViewById(ibiaoshi);
                            // Offsets match case 3002: e.g. with base 3090 the total count goes to
                            // 3094 and the total amount to 3096. Amounts are cut to two decimals
                            // in the same way.
                            if (hmap.get("alldds") != null) {
                                String sshu = hmap.get("alldds");
                                BaTextView countText = section.findViewById(ibiaoshi + 4);
                                countText.setText(sshu + "笔");
                            }
                            if ((hmap.get("allyg_sr") != null) || (hmap.get("allxg_yg") != null)) {
                                String smm = (hmap.get("allyg_sr") == null) ? hmap.get("allxg_yg") : hmap.get("allyg_sr");
                                if (smm.indexOf(".") != -1) {
                                    if ((smm.indexOf(".") + 3) < smm.length()) {
                                        smm = smm.substring(0, smm.indexOf(".") + 3);
                                    }
                                }
                                BaTextView amountText = section.findViewById(ibiaoshi + 6);
                                amountText.setText("￥" + smm);
                            }
                            if (hmap.get("medds") != null) {
                                String sme = hmap.get("medds");
                                BaTextView countText = section.findViewById(ibiaoshi + 9);
                                countText.setText(sme + "笔");
                            }
                            if ((hmap.get("meyg_sr") != null) || (hmap.get("mexg_yg") != null)) {
                                String sshme = (hmap.get("meyg_sr") == null) ? hmap.get("mexg_yg") : hmap.get("meyg_sr");
                                if (sshme.indexOf(".") != -1) {
                                    if ((sshme.indexOf(".") + 3) < sshme.length()) {
                                        sshme = sshme.substring(0, sshme.indexOf(".") + 3);
                                    }
                                }
                                BaTextView amountText = section.findViewById(ibiaoshi + 11);
                                amountText.setText("￥" + sshme);
                            }
                            if (hmap.get("dxdds") != null) {
                                String sshu = hmap.get("dxdds");
                                BaTextView countText = section.findViewById(ibiaoshi + 14);
                                countText.setText(sshu + "笔");
                            }
                            if ((hmap.get("dxyg_sr") != null) || (hmap.get("dxxg_yg") != null)) {
                                String sdx = (hmap.get("dxyg_sr") == null) ? hmap.get("dxxg_yg") : hmap.get("dxyg_sr");
                                if (sdx.indexOf(".") != -1) {
                                    if ((sdx.indexOf(".") + 3) < sdx.length()) {
                                        sdx = sdx.substring(0, sdx.indexOf(".") + 3);
                                    }
                                }
                                BaTextView amountText = section.findViewById(ibiaoshi + 16);
                                amountText.setText("￥" + sdx);
                            }

                            if (hmap.get("gldds") != null) {
                                String sshu = hmap.get("gldds");
                                BaTextView countText = section.findViewById(ibiaoshi + 19);
                                countText.setText(sshu + "笔");
                            }
                            if ((hmap.get("glyg_sr") != null) || (hmap.get("glxg_yg") != null)) {
                                String sgl = (hmap.get("glyg_sr") == null) ? hmap.get("glxg_yg") : hmap.get("glyg_sr");
                                if (sgl.indexOf(".") != -1) {
                                    if ((sgl.indexOf(".") + 3) < sgl.length()) {
                                        sgl = sgl.substring(0, sgl.indexOf(".") + 3);
                                    }
                                }
                                BaTextView amountText = section.findViewById(ibiaoshi + 21);
                                amountText.setText("￥" + sgl);
                            }
                        }

                        // Copies two finished totals into the summary fields: the "_shangyjs_"
                        // total amount (3096) into 3006, then the "_byjs_" total amount (3066)
                        // into 3005. This runs after the loop so the source views already hold the
                        // new text.
                        BaTextView sectionText = findViewById(3096);
                        BaTextView summaryText = findViewById(3006);
                        summaryText.setText(sectionText.getText().toString());

                        sectionText = findViewById(3066);
                        summaryText = findViewById(3005);
                        summaryText.setText(sectionText.getText().toString());
                    }
                    break;
                }
                case 5052://检查是否更新
                {
                    String strTemp = (String) msg.obj;
                    // A reply containing "no new version" only shows a message; any other reply is
                    // parsed for "xiazaiurl" and "shixiang" after spaces and quotes are stripped.
                    if (strTemp.contains("no new version")) {
                        showTishi("没有新版本");
                    } else {
                        ArrayList<String> keys = new ArrayList<>();
                        keys.add("xiazaiurl");
                        keys.add("shixiang");

                        String strjsn = (String) msg.obj;
                        if (strjsn == null) strjsn = "";
                        strjsn = strjsn.replaceAll(" ", "");
                        strjsn = strjsn.replaceAll("\"", "");      //去除字符串中所有的双引号

                        Jsondone json = new Jsondone();
                        HashMap<String, String> hmap = new HashMap<String, String>();
                        hmap = json.onejsontomap(strjsn, keys);

                        //请点击确定更新新版本软件
                        new TishiDuihuakuang(Shouye.this, 4080, iwidth, handler, hmap.get("shixiang"), hmap.get("xiazaiurl"));
                    }
                    break;
                }
                case 4081: //安装下载的apk
                {
                    File fileTemp = null;
                    // Looks in the "sst" folder of external storage when it is mounted, otherwise
                    // in the app cache directory, and creates the folder if needed. The file name
                    // comes from msg.obj with spaces removed.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        fileTemp = new File(Environment.getExternalStorageDirectory(), "sst");
                    } else {
                        fileTemp = getCacheDir();
                    }
                    if (!fileTemp.exists()) {
                        fileTemp.mkdirs();
                    }

                    fileTemp = new File(fileTemp, ((String) msg.obj).replaceAll(" ", ""));
                    // The installer is started only when the file exists and matches this app's
                    // package name and signatures; otherwise the message is ignored.
                    if (fileTemp.exists() && isSignedLikeThisApp(fileTemp)) {
                        // The authority string must match the FileProvider declared for this app,
                        // and the read-permission flag lets the installer open the content URI.
                        Uri uri = FileProvider.getUriForFile(Shouye.this, "lanrono.ddgg.lucky.fileprovider", fileTemp);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    break;
                }
                case 4080: { //下载进度
                    int progress = msg.arg1;
                    if (progress < 0) showTishi("下载出错！");     //下载失败
                    // Only progress values that are multiples of 5 and differ from the last one
                    // shown are announced, e.g. reports of 10, 10, 11, 15 show 10 and then 15.
                    int iyushu = progress % 5;
                    if (iyushu == 0 && progress != ijindu) {
                        ijindu = progress;
                        String showstr = "下载进度:%" + String.valueOf(progress);
                        showTishi(showstr);
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Each press raises the count, and each press is undone 2 seconds later. A press at 0 s
        // gives 1 and a hint; a second press at 1 s gives 2 and exits. If the second press comes
        // at 3 s, the count has fallen back to 0, so it only shows the hint again.
        iback++;
        if (iback > 1) {
            exit();
        } else {
            showTishi("再按一次退出");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    iback--;
                }
            }, 2000);
        }
    }

    //回到桌面并结束进程
    protected void exit() {
        // The home screen is brought up first, then System.exit ends the whole process at once, so
        // no later lifecycle callbacks of this activity run.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        System.exit(0);
    }

    private void checknewversion() {
        // Sends the stored "ver" value with "xitonglx" set to "0" and request code 51.
        String sver = Cunchu.getit(Shouye.this, "ver");
        HashMap params = new HashMap();
        params.put("version", sver);
        params.put("xitonglx", "0");
        new SSTWangluo(Shouye.this, handler).ajaxreq("https://www.appserver.example/checknewversion.jsp", params, 51);
    }

    //下载的安装包须与本应用包名及签名一致
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        // Reads the archive's package name and signatures. It fails when the file cannot be
        // parsed, carries no signatures, or names a different package than this app.
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element in order, so the
            // install is allowed only when both lists match exactly.
            return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //选品窗口按键监听类
    class ShouyeListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Runs when a category tab is tapped. The index comes from the tab id, e.g. 2008 gives
            // 2. The old index is read for setDHTByanse before "ioldleimu" is overwritten, and the
            // page counter goes back to 0.
            final Cxp1_dealer cxpdealer = new Cxp1_dealer(Shouye.this, handler);
            Cunchu.putit(Shouye.this, "ileimu", String.valueOf((v.getId() - 2002) / 3));

            cxpdealer.setDHTByanse(Cunchu.getit(Shouye.this, "ioldleimu"), String.valueOf((v.getId() - 2002) / 3));
            Cunchu.putit(Shouye.this, "ioldleimu", String.valueOf((v.getId() - 2002) / 3));           //原来的种类值
            Cunchu.putit(Shouye.this, "ipage", "0");//下拉获取值
            //清空集合
            hmaplist.clear();
            recycler_adapter.notifyDataSetChanged();
            cxpdealer.getBaobeiwithIpage("0", String.valueOf((v.getId() - 2002) / 3));//第一次默认0页,需要拉
        }
    }
}
