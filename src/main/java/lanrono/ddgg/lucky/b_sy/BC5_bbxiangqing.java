/*
 * Detail screen for one product whose id is read from Cunchu under "num_iid". onCreate builds the
 * whole view tree in code, with fixed numeric ids and sizes and offsets given as fractions of the
 * screen width, then requests the product record. The shared handler gets the reply under code
 * 1300, parses it with Jsondone and fills the views by looking up those ids. It starts the main
 * image download, whose Bitmap comes back under code 1688. The buy button opens a dialog or goes
 * to another screen, depending on values stored in Cunchu.
 */
package lanrono.ddgg.lucky.b_sy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaActivity;
import lanrono.ddgg.lucky.baba.BaImageView;
import lanrono.ddgg.lucky.baba.BaTextView;
import lucky.profile.Eme_7tbsqymDH;
import lanrono.ddgg.lucky.tools.Cunchu;
import lanrono.ddgg.lucky.tools.Jsondone;
import lanrono.ddgg.lucky.tools.LogDuihuakuang;
import lanrono.ddgg.lucky.wangluo.SSTWangluo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public class BC5_bbxiangqing extends BaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // "bcxq_fanhui" records which screen opened this one. Only "bsousuo" gives the search
        // title, and any other value gives the list title.
        String fanhuishouye = Cunchu.getit(this, "bcxq_fanhui");
        int iwidth = getpmwidth();

        String titlebarString = getResources().getString(R.string.bcde_shouye);
        String oldweb = getResources().getString(R.string.b_sousuo_xq);
        if (!fanhuishouye.equals("bsousuo"))titlebarString = "选品.列表";
        else titlebarString = titlebarString.concat(".搜索");
        xsActionBar(oldweb,titlebarString);

        // Every view's size and offset below is iwidth times a fraction. For example, with iwidth
        // 1080, 0.98*iwidth is 1058 pixels.
        ConstraintLayout constraintLayout = new ConstraintLayout(this);
        constraintLayout.setId(1300);
        double pp = 0.98;
        constraintLayout.setMinWidth((int)(pp*iwidth));
        setContentView(constraintLayout); //将单元View加入当前Activity的contentView View
        //scroll
        ScrollView scrollView = new ScrollView(this);
        scrollView.setId(1301);
        scrollView.setMinimumWidth((int)(pp*iwidth));
        scrollView.setMinimumHeight(getpmheight());
        constraintLayout.addView(scrollView);
        pp = 0.01;
        // Offsets the scroll view by 1% of the width from the top and left of the root layout.
        setCSTopLeftLayout(constraintLayout,1301,constraintLayout.getId(),(int)(pp*iwidth),(int)(pp*iwidth));

        ConstraintLayout pciconstraintLayout;
        //pciconstraintLayout
        pciconstraintLayout = new ConstraintLayout(this);
        pciconstraintLayout.setId(1302);
        pciconstraintLayout.setMinWidth((int)(0.98*iwidth));
        //addView
        scrollView.addView(pciconstraintLayout);

        pp = 0.98;
        // The main image is a square 0.98 times the width. It shows the R.drawable.jzz placeholder
        // until the 1688 message sets the downloaded Bitmap on id 1303.
        BaImageView pic1js = new BaImageView(this,1303,R.drawable.jzz,(int)(pp*iwidth),(int)(pp*iwidth));
        pciconstraintLayout.addView(pic1js);
        setCSTopLeftLayout(pciconstraintLayout,1303,pciconstraintLayout.getId(),0,0);
        pp = 0.05;
        // The shop-type icon starts as mao. The handler switches it to tao only when user_type is
        // "0".
        BaImageView pic2js = new BaImageView(this,1304,R.drawable.mao,(int)(pp*iwidth),(int)(pp*iwidth));
        pciconstraintLayout.addView(pic2js);
        pp = 1.05;
        double pp2 = 0.03;
        // The fourth argument is the top offset. The small icon at 1.05 times the width sits below
        // the main image, which is 0.98 times the width square.
        setCSTopLeftLayout(pciconstraintLayout,1304,pciconstraintLayout.getId(),(int)(pp*iwidth),(int)(pp2*iwidth));

        // Views created with empty text are filled in by the handler once the product record
        // arrives.
        String args = "";

        //title
        BaTextView title = new BaTextView(this,1305,args);
        pp = 0.84;
        int icolor = R.color.color999;
        pp2 = 0.12;
        title.setShuxing((int)(pp*iwidth),(int)(pp2*iwidth), Gravity.LEFT,17,icolor);
        pciconstraintLayout.addView(title);
        // Rows below the image are placed at top offsets from 1.03 to 1.85 times the width, and
        // labels sit at 0.05 and values at 0.23 or 0.26 of the width from the left.
        setCSTopLeftLayout(pciconstraintLayout,1305,pciconstraintLayout.getId(),(int)(1.03*iwidth),(int)(0.09*iwidth));

        String text = getResources().getString(R.string.bc_qhjbq);
        BaTextView hjbq = new BaTextView(this,1306,text);
        hjbq.setShuxing((int)(0.17*iwidth),(int)(0.10*iwidth),Gravity.RIGHT|Gravity.CENTER_VERTICAL,18,R.color.color333);
        pciconstraintLayout.addView(hjbq);
        setCSTopLeftLayout(pciconstraintLayout,1306,pciconstraintLayout.getId(),(int)(1.16*iwidth),(int)(0.05*iwidth));

        BaTextView zhijie = new BaTextView(this,1307,"");
        zhijie.setShuxing((int)(0.23*iwidth),(int)(0.10*iwidth),Gravity.LEFT|Gravity.CENTER_VERTICAL,18,R.color.zhuhong);
        pciconstraintLayout.addView(zhijie);
        setCSTopLeftLayout(pciconstraintLayout,1307,pciconstraintLayout.getId(),(int)(1.16*iwidth),(int)(0.23*iwidth));

        text = getResources().getString(R.string.bc_yuanjia);
        BaTextView yuanjia = new BaTextView(this,1308,text);
        yuanjia.setShuxing((int)(0.17*iwidth),(int)(0.10*iwidth),Gravity.RIGHT|Gravity.CENTER_VERTICAL,16,R.color.color999);
        pciconstraintLayout.addView(yuanjia);
        pp = 1.25;
        setCSTopLeftLayout(pciconstraintLayout,1308,pciconstraintLayout.getId(),(int)(pp*iwidth),(int)(0.05*iwidth));

        text="";
        BaTextView yuanjia2 = new BaTextView(this,1309,text);
        yuanjia2.setShuxing((int)(0.23*iwidth),(int)(0.10*iwidth),Gravity.LEFT|Gravity.CENTER_VERTICAL,16,R.color.color999);
        pciconstraintLayout.addView(yuanjia2);
        pp = 1.25;
        setCSTopLeftLayout(pciconstraintLayout,1309,pciconstraintLayout.getId(),(int)(pp*iwidth),(int)(0.23*iwidth));

        text = getResources().getString(R.string.bc_yxsbq);
        BaTextView yishou = new BaTextView(this,1310,text);
        yishou.setShuxing((int)(0.17*iwidth),(int)(0.10*iwidth),Gravity.RIGHT|Gravity.CENTER_VERTICAL,17,R.color.color666);
        pciconstraintLayout.addView(yishou);
        pp = 1.34;
        setCSTopLeftLayout(pciconstraintLayout,1310,pciconstraintLayout.getId(),(int)(pp*iwidth),(int)(0.05*iwidth));

        text="";
        BaTextView yishou2 = new BaTextView(this,1311,text);
        yishou2.setShuxing((int)(0.23*iwidth),(int)(0.10*iwidth),Gravity.LEFT|Gravity.CENTER_VERTICAL,16,R.color.color333);
        pciconstraintLayout.addView(yishou2);
        pp = 1.34;
        setCSTopLeftLayout(pciconstraintLayout,1311,pciconstraintLayout.getId(),(int)(pp*iwidth),(int)(0.23*iwidth));

        //fanli
        pp = 0.49;
        // pp is still 0.49 here and is reused for the width of the coupon image at 1314.
        BaImageView fanli = new BaImageView(this,1312,R.drawable.fanli,(int)(pp*iwidth),(int)(0.12*iwidth));
        pciconstraintLayout.addView(fanli);
        setCSTopLeftLayout(pciconstraintLayout,1312,pciconstraintLayout.getId(),(int)(1.17*iwidth),(int)(0.46*iwidth));

        // The rebate text view overlays the fanli image: it is placed at the same top and shifted
        // 0.03 of the width further right, and is filled through id 1313.
        text="";
        BaTextView lingjian = new BaTextView(this,1313,text);
        lingjian.setShuxing((int)(0.46*iwidth),(int)(0.12*iwidth),Gravity.CENTER,17,R.color.colorfff);
        pciconstraintLayout.addView(lingjian);
        setCSTopLeftLayout(pciconstraintLayout,1313,pciconstraintLayout.getId(),(int)(1.17*iwidth),(int)(0.49*iwidth));

        BaImageView xuanpin = new BaImageView(this,1314,R.drawable.yhquan,(int)(pp*iwidth),(int)(0.12*iwidth));
        pciconstraintLayout.addView(xuanpin);
        setCSTopLeftLayout(pciconstraintLayout,1314,pciconstraintLayout.getId(),(int)(1.32*iwidth),(int)(0.46*iwidth));

        text="";
        // The coupon text view at 1315 overlays the yhquan image in the same way.
        BaTextView lingjian2 = new BaTextView(this,1315,text);
        lingjian2.setShuxing((int)(0.46*iwidth),(int)(0.12*iwidth),Gravity.CENTER,17,R.color.colorfff);
        pciconstraintLayout.addView(lingjian2);
        setCSTopLeftLayout(pciconstraintLayout,1315,pciconstraintLayout.getId(),(int)(1.32*iwidth),(int)(0.49*iwidth));

        text = getResources().getString(R.string.bc_dpnick);
        BaTextView dianpu = new BaTextView(this,1316,text);
        dianpu.setShuxing((int)(0.21*iwidth),(int)(0.10*iwidth),Gravity.CENTER,17,R.color.color999);
        pciconstraintLayout.addView(dianpu);
        pp = 1.44;
        pp2 = 0.05;
        setCSTopLeftLayout(pciconstraintLayout,1316,pciconstraintLayout.getId(),(int)(pp*iwidth),(int)(pp2*iwidth));

        BaTextView dianpunick = new BaTextView(this,1317,"nick");
        dianpunick.setShuxing((int)(0.7*iwidth),(int)(0.10*iwidth),Gravity.LEFT|Gravity.CENTER_VERTICAL,17,R.color.color666);
        pciconstraintLayout.addView(dianpunick);
        pp = 1.44;
        pp2 = 0.26;
        setCSTopLeftLayout(pciconstraintLayout,1317,pciconstraintLayout.getId(),(int)(pp*iwidth),(int)(pp2*iwidth));

        text = getResources().getString(R.string.bc_dpszd);
        BaTextView dianpuszd = new BaTextView(this,1318,text);
        dianpuszd.setShuxing((int)(0.21*iwidth),(int)(0.10*iwidth),Gravity.CENTER,14,R.color.color999);
        pciconstraintLayout.addView(dianpuszd);
        pp = 1.54;
        pp2 = 0.05;
        setCSTopLeftLayout(pciconstraintLayout,1318,pciconstraintLayout.getId(),(int)(pp*iwidth),(int)(pp2*iwidth));

        text="";
        BaTextView dianpuprovcity = new BaTextView(this,1319,text);
        dianpuprovcity.setShuxing((int)(0.7*iwidth),(int)(0.10*iwidth),Gravity.LEFT|Gravity.CENTER_VERTICAL,17,R.color.color666);
        pciconstraintLayout.addView(dianpuprovcity);
        pp = 1.54;
        pp2 = 0.26;
        setCSTopLeftLayout(pciconstraintLayout,1319,pciconstraintLayout.getId(),(int)(pp*iwidth),(int)(pp2*iwidth));

        text = getResources().getString(R.string.bc_tjly);
        BaTextView tjly = new BaTextView(this,1320,text);
        tjly.setShuxing((int)(0.21*iwidth),(int)(0.10*iwidth),Gravity.RIGHT|Gravity.CENTER_VERTICAL,14,R.color.color666);
        pciconstraintLayout.addView(tjly);
        pp = 1.66;
        pp2 = 0.05;
        setCSTopLeftLayout(pciconstraintLayout,1320,pciconstraintLayout.getId(),(int)(pp*iwidth),(int)(pp2*iwidth));

        text="";
        Cunchu.getit(this, "num_iid");
        BaTextView tjlynr = new BaTextView(this,1321,text);
        tjlynr.setShuxing((int)(0.7*iwidth),(int)(0.14*iwidth),Gravity.LEFT|Gravity.CENTER_VERTICAL,17,R.color.color333);
        pciconstraintLayout.addView(tjlynr);
        pp = 1.66;
        pp2 = 0.26;
        setCSTopLeftLayout(pciconstraintLayout,1321,pciconstraintLayout.getId(),(int)(pp*iwidth),(int)(pp2*iwidth));

        //btn
        pp = 0.84;
        pp2 = 0.16;
        BaImageView btnimage = new BaImageView(this,1322,R.drawable.btn,(int)(pp*iwidth),(int)(pp2*iwidth));
        pciconstraintLayout.addView(btnimage);
        pp = 1.85;
        pp2 = 0.08;
        setCSTopLeftLayout(pciconstraintLayout,1322,pciconstraintLayout.getId(),(int)(pp*iwidth),(int)(pp2*iwidth));

        text = getResources().getString(R.string.bc_lqgm);
        BaTextView tjlynr2 = new BaTextView(this,1323,text);
        tjlynr2.setShuxing((int)(0.84*iwidth),(int)(0.13*iwidth),Gravity.CENTER,21,R.color.colorfff);
        pciconstraintLayout.addView(tjlynr2);
        // The button label at 1323 is placed on the button image at the same offsets. Clicks are
        // handled only on the image at 1322.
        setCSTopLeftLayout(pciconstraintLayout,1323,pciconstraintLayout.getId(),(int)(pp*iwidth),(int)(pp2*iwidth));

        btnimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String num_iid = Cunchu.getit(BC5_bbxiangqing.this, "num_iid");
                String me = Cunchu.getit(BC5_bbxiangqing.this, "me");
                //没有card则去授权
                if (me != null && Pattern.matches("[A-Z0-9]{7}", me)){
                    goIDKLsousuo(num_iid);
                }else {
                    new LogDuihuakuang(BC5_bbxiangqing.this,2290,iwidth);
                }
            }
        });
        // The request is sent only after every view exists, so the handler's findViewById lookups
        // for ids 1303 to 1321 can find them.
        jiazaiBaobeibyId();
    }

    /**
     * The handler is created during construction of the activity on the main thread, so replies
     * are handled there and the views can be updated directly.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1300: //商品详情
                    String reply = (String)msg.obj;
                    String json = "";
                    if(reply != null)json = reply;
                    // Removing all spaces and double quotes also strips spaces from values such as
                    // the title and shop nick.
                    json = json.replaceAll(" ","");
                    json = json.replaceAll("\"","");
                    // A reply without num_iid leaves the screen as built.
                    if (!json.contains("num_iid"))break;
                    Jsondone jp = new Jsondone();
                    HashMap<String,String> mlist;
                    ArrayList<String> alist = new ArrayList<String>();
                    alist.clear();
                    alist.add("commission_rate");//佣金比例
                    alist.add("coupon_amount");//优惠券
                    alist.add("coupon_info");//优惠券
                    alist.add("coupon_start_fee");//满减
                    alist.add("item_description");//推荐理由
                    alist.add("num_iid");
                    alist.add("small_images");//子图
                    alist.add("title");//title
                    alist.add("volume");//销量
                    alist.add("user_type");//是否天猫
                    alist.add("zk_final_price");//zk_final_price
                    alist.add("shopnick");//shopnick
                    alist.add("pict_url");//pict_url
                    alist.add("provcity");//

                    // Drops the first character and everything from the last }, so
                    // {num_iid:1,title:a} becomes num_iid:1,title:a before Jsondone maps the keys
                    // listed in alist.
                    json = json.substring(1,json.lastIndexOf("}"));
                    mlist = jp.onejsontomap(json,alist);
                    String tppicurl = "";
                    // Only a pict_url longer than 10 characters is fetched. A scheme-less URL gets
                    // an https: prefix first.
                    if (mlist.get("pict_url") != null && mlist.get("pict_url").length() > 10) {
                        tppicurl = mlist.get("pict_url");
                        if (tppicurl.indexOf("http:") == -1 && tppicurl.indexOf("https:") == -1)tppicurl = "https:" + tppicurl;
                        BaImageView tpimageView = findViewById(1303);
                        try {
                            SSTWangluo wlchaxun = new SSTWangluo(BC5_bbxiangqing.this, handler);
                            // Code 1688 brings the Bitmap back to case 1688 of this handler, which
                            // sets it on view 1303.
                            wlchaxun.getTupianByUrl(tppicurl, 1688, "1234567890");
                        } catch (Exception e) {

                        }
                    }
                    //是否天猫
                    if (mlist.get("user_type") != null) {
                        String umtype = mlist.get("user_type");
                        // Any user_type other than "0" keeps the mao icon set in onCreate.
                        if (umtype.equals("0")) {
                            BaImageView imaoView = findViewById(1304);
                            imaoView.setImageDrawable(getDrawable(R.drawable.tao));
                        }
                    }
                    if (mlist.get("title") != null) {
                        BaTextView xtitle = findViewById(1305);
                        xtitle.setText(mlist.get("title"));
                    }

                    String zk_final_price = mlist.get("zk_final_price");
                    if (zk_final_price == null || zk_final_price.equals("")){
                        zk_final_price = "0";
                    }
                    // Rounds to two decimals, so "19.9" stays 19.9.
                    float yuanjia = (float)Math.round((Float.parseFloat(zk_final_price))*100)/100;
                    String coupon_price = "0";
                    coupon_price = mlist.get("coupon_amount");
                    if (coupon_price == null || coupon_price.equals("")){
                        coupon_price = mlist.get("coupon_info");
                    }
                    if (coupon_price == null || coupon_price.equals(""))coupon_price = "0";
                    // Same coupon parsing as the list adapter. "满20元减5元" gives "5", "5元" gives
                    // "5", and a missing value gives "0".
                    if (coupon_price.indexOf("减") != -1){
                        coupon_price = coupon_price.substring(coupon_price.indexOf("减")+1,coupon_price.length()-1);
                    }else if (coupon_price.indexOf("元") != -1){
                        coupon_price = coupon_price.substring(0,coupon_price.length()-1);
                    }
                    BaTextView juan = findViewById(1315);
                    // Unlike the list cell, the coupon text is shown even when it is "0".
                    juan.setText("券: ￥".concat(coupon_price));

                    BaTextView yuanjiatv = findViewById(1309);
                    yuanjiatv.setText("￥".concat(yuanjia+""));

                    // The price after the coupon is rounded to two decimals. With 19.9 and "5" it
                    // is 14.9.
                    float qiangdj = (float)Math.round((yuanjia-Float.parseFloat(coupon_price)) *100) /100;
                    BaTextView qhjtv = findViewById(1307);
                    qhjtv.setText("￥".concat(qiangdj+""));

                    if (mlist.get("volume") != null) {
                        String xiaoliang = mlist.get("volume");
                        BaTextView xiaoliangView = findViewById(1311);
                        xiaoliangView.setText(xiaoliang.concat("件"));
                    }

                    if (mlist.get("commission_rate") != null) {
                        String rate = mlist.get("commission_rate");
                        // Here the rebate is based on the rounded price after the coupon. With
                        // 14.9 and rate "1000": 14.9*1000*0.5/100 = 74.5, which rounds to 75, and
                        // 75/100 = 0.75.
                        float fanli = (float)Math.round((qiangdj)*Float.parseFloat(rate) * (float) 0.5 / 100) / 100 ;
                        BaTextView fanliView = findViewById(1313);
                        fanliView.setText("返: ￥".concat(String.valueOf(fanli)));
                    }


                    if (mlist.get("shopnick") != null) {
                        BaTextView xshopnick = findViewById(1317);
                        xshopnick.setText(mlist.get("shopnick"));
                    }

                    if (mlist.get("provcity") != null) {
                        BaTextView xprovcity = findViewById(1319);
                        xprovcity.setText(mlist.get("provcity"));
                    }

                    if (mlist.get("item_description") != null) {
                        BaTextView xidesc = findViewById(1321);
                        xidesc.setText(mlist.get("item_description"));
                    }

                    break;
                case 1688: //宝贝图片
                    Bitmap img1 = (Bitmap) msg.obj;
                    BaImageView tupianView = findViewById(1303);
                    // The null check keeps a Bitmap that arrives without view 1303 from being set.
                    if (tupianView != null){
                        tupianView.setImageBitmap(img1);
                    }
                    break;
            }
        }
    };
    public void jiazaiBaobeibyId() {
        SSTWangluo wlchaxun = new SSTWangluo(this, handler);
        // The id stored under "num_iid" is sent as the only request parameter, and the reply is
        // delivered to handler under code 1300.
        String num_iid = Cunchu.getit(this, "num_iid");
        HashMap<String,String> mlist = new HashMap<>();
        mlist.put("num_iid",num_iid);
        wlchaxun.ajaxreq("https://shop.example/sst2ym/bc_baobeibyid_android.jsp",mlist,1300);
    }

    public void goIDKLsousuo(String num_iid){
        String idklKey = Cunchu.getit(BC5_bbxiangqing.this, "meid").trim();
        // A meid of 6 to 25 digits leads to BC6_KouLingByID. Anything else opens Eme_7tbsqymDH.
        if (idklKey != null && Pattern.matches("[0-9]{6,25}", idklKey)){
            Intent intent = new Intent(BC5_bbxiangqing.this, BC6_KouLingByID.class);
            // The item id and the return marker "bsxq" are written to Cunchu before
            // BC6_KouLingByID is started.
            Cunchu.putit(this,"idklKey",num_iid);
            Cunchu.putit(this,"idkl_fanhui","bsxq");
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(BC5_bbxiangqing.this, Eme_7tbsqymDH.class);
            startActivity(intent);
        }
    }
}
