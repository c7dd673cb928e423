/*
 * Shows the details of one product whose ID is kept in local storage, and lets the user share a
 * picture of it or act on its purchase code. onCreate builds every view in code with fixed numeric
 * IDs, then jiazaiBaobei sends the stored user code and product ID to a server. The reply comes
 * back to the handler as message 168, which fills the views, starts a picture download answered as
 * message 1688, and draws a QR code. The two bottom buttons use the filled views: one shares a
 * screenshot of the scroll content, the other copies the code and opens an app or falls back to a
 * web overlay.
 */
package lanrono.ddgg.lucky.b_sy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaActivity;
import lanrono.ddgg.lucky.baba.BaBitMapImageView;
import lanrono.ddgg.lucky.baba.BaImageView;
import lanrono.ddgg.lucky.baba.BaTextView;
import lanrono.ddgg.lucky.tools.Cunchu;
import lanrono.ddgg.lucky.tools.ImageTools;
import lanrono.ddgg.lucky.tools.Jsondone;
import lanrono.ddgg.lucky.wangluo.SSTWangluo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.regex.Pattern;

/**
 * Nearly all state lives in the view tree rather than in fields; methods and listeners find views
 * again by their hard-coded IDs, so an ID changed in one place must be changed everywhere it is
 * looked up.
 */
public class BC6_KouLingByID extends BaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xsActionBar(getResources().getString(R.string.b_sousuo_xq),getResources().getString(R.string.b_index_sousuo)+".ID口令");
        // Every size and offset below is a fraction of this screen width, so the page scales with
        // width; for example, on a 1080 px wide screen the 0.98w main image is (int)(1058.4) =
        // 1058 px square.
        int w=getpmwidth();


        // The root layout's ID 2100 is how the share preview, its close button and the web overlay
        // find it again when they add or remove views.
        ConstraintLayout LL=new ConstraintLayout(this);
        LL.setId(2100);
        setContentView(LL);
        ScrollView SV=new ScrollView(this);
        SV.setId(2101);
        SV.setMinimumWidth((int)(w*0.98));
        SV.setMinimumHeight((int)(w*2.05));
        LL.addView(SV);
        setCSTopLeftLayout(LL,SV.getId(),LL.getId(),0,(int)(w*0.01));


        // Everything placed in this inner layout is inside the scroll view, so it scrolls and is
        // part of the screenshot taken when sharing.
        ConstraintLayout LL1=new ConstraintLayout(this);
        LL1.setId(2102);
        LL1.setMinWidth((int)(w*0.98));
        SV.addView(LL1);
        BaImageView BIV1=new BaImageView(this,2103,R.drawable.jzz,(int)(w*0.98),(int)(w*0.98));
        LL1.addView(BIV1);
        setCSTopLeftLayout(LL1,BIV1.getId(),LL1.getId(),0,0);
        BaImageView BIV2=new BaImageView(this,2104,R.drawable.mao,(int)(w*0.05),(int)(w*0.05));
        LL1.addView(BIV2);
        setCSTopLeftLayout(LL1,BIV2.getId(),LL1.getId(),(int)(w*1.05),(int)(w*0.03));
        // The views created with empty text are filled by the handler once the server replies:
        // 2105 title, 2107 price after coupon, 2109 list price, 2111 sales volume, 2117 and 2119
        // shop fields, 2121 the purchase code.
        BaTextView BTV1=new BaTextView(this,2105,"");
        BTV1.setShuxing((int)(w*0.84),(int)(w*0.12),Gravity.LEFT,17, R.color.color999);
        LL1.addView(BTV1);
        setCSTopLeftLayout(LL1,BTV1.getId(),LL1.getId(),(int)(w*1.03),(int)(w*0.09));

        String BString1=getResources().getString(R.string.bc_qhjbq);
        BaTextView BTV3=new BaTextView(this,2106,BString1);
        BTV3.setShuxing((int)(w*0.17),(int)(w*0.1),Gravity.RIGHT|Gravity.CENTER_VERTICAL,18, R.color.color333);
        LL1.addView(BTV3);
        setCSTopLeftLayout(LL1,BTV3.getId(),LL1.getId(),(int)(w*1.16),(int)(w*0.05));

        BaTextView BTV4=new BaTextView(this,2107,"");
        BTV4.setShuxing((int)(w*0.23),(int)(w*0.1),Gravity.LEFT|Gravity.CENTER_VERTICAL,18, R.color.zhuhong);
        LL1.addView(BTV4);
        setCSTopLeftLayout(LL1,BTV4.getId(),LL1.getId(),(int)(w*1.16),(int)(w*0.23));
        String BString2=getResources().getString(R.string.bc_yuanjia);
        BaTextView BTV5=new BaTextView(this,2108,BString2);
        BTV5.setShuxing((int)(w*0.17),(int)(w*0.1),Gravity.RIGHT|Gravity.CENTER_VERTICAL,16, R.color.color999);
        LL1.addView(BTV5);
        setCSTopLeftLayout(LL1,BTV5.getId(),LL1.getId(),(int)(w*1.25),(int)(w*0.05));
        BaTextView BTV6=new BaTextView(this,2109,"");
        BTV6.setShuxing((int)(w*0.23),(int)(w*0.1),Gravity.LEFT|Gravity.CENTER_VERTICAL,16, R.color.color999);
        LL1.addView(BTV6);
        setCSTopLeftLayout(LL1,BTV6.getId(),LL1.getId(),(int)(w*1.25),(int)(w*0.23));
        String BString3=getResources().getString(R.string.bc_yxsbq);
        BaTextView BTV7=new BaTextView(this,2110,BString3);
        BTV7.setShuxing((int)(w*0.17),(int)(w*0.1),Gravity.RIGHT|Gravity.CENTER_VERTICAL,17, R.color.color666);
        LL1.addView(BTV7);
        setCSTopLeftLayout(LL1,BTV7.getId(),LL1.getId(),(int)(w*1.34),(int)(w*0.05));
        BaTextView BTV8=new BaTextView(this,2111,"");
        BTV8.setShuxing((int)(w*0.23),(int)(w*0.1),Gravity.LEFT|Gravity.CENTER_VERTICAL,16, R.color.color333);
        LL1.addView(BTV8);
        setCSTopLeftLayout(LL1,BTV8.getId(),LL1.getId(),(int)(w*1.34),(int)(w*0.23));

        String BString4=getResources().getString(R.string.bc_dpnick);
        BaTextView BTV11=new BaTextView(this,2116,BString4);
        BTV11.setShuxing((int)(w*0.15),(int)(w*0.1),Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL,15, R.color.color999);
        LL1.addView(BTV11);
        setCSTopLeftLayout(LL1,BTV11.getId(),LL1.getId(),(int)(w*1.44),(int)(w*0.05));
        BaTextView BTV12=new BaTextView(this,2117,"");
        BTV12.setShuxing((int)(w*0.7),(int)(w*0.1),Gravity.LEFT|Gravity.CENTER_VERTICAL,17, R.color.color666);
        LL1.addView(BTV12);
        setCSTopLeftLayout(LL1,BTV12.getId(),LL1.getId(),(int)(w*1.44),(int)(w*0.2));
        String BString5=getResources().getString(R.string.bc_dpszd);
        BaTextView BTV13=new BaTextView(this,2118,BString5);
        BTV13.setShuxing((int)(w*0.19),(int)(w*0.1),Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL,17, R.color.color999);
        LL1.addView(BTV13);
        setCSTopLeftLayout(LL1,BTV13.getId(),LL1.getId(),(int)(w*1.54),(int)(w*0.05));
        BaTextView BTV14=new BaTextView(this,2119,"");
        BTV14.setShuxing((int)(w*0.7),(int)(w*0.1),Gravity.LEFT|Gravity.CENTER_VERTICAL,17, R.color.color666);
        LL1.addView(BTV14);
        setCSTopLeftLayout(LL1,BTV14.getId(),LL1.getId(),(int)(w*1.54),(int)(w*0.22));

        BaImageView BIV14=new BaImageView(this,2114,R.drawable.yhquan,(int)(w*0.49),(int)(w*0.12));
        LL1.addView(BIV14);
        // The coupon image and the rebate image (2112) share the same left offset, and each
        // text view sits 0.03w further in on top of its image.
        setCSTopLeftLayout(LL1,BIV14.getId(),LL1.getId(),(int)(w*1.17),(int)(w*0.46));
        // Coupon text 2115 is set only when the reply holds a numeric coupon, so with no coupon
        // the image shows with an empty label.
        BaTextView BTV15=new BaTextView(this,2115,"");
        BTV15.setShuxing((int)(w*0.46),(int)(w*0.12),Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL,17, R.color.colorfff);
        LL1.addView(BTV15);
        setCSTopLeftLayout(LL1,BTV15.getId(),LL1.getId(),(int)(w*1.17),(int)(w*0.49));

        // The QR bitmap generated in the handler is also 0.46w square, so it fills this view
        // without scaling.
        BaImageView BIV29=new BaImageView(this,2127,R.drawable.tao,(int)(w*0.46),(int)(w*0.46));
        LL1.addView(BIV29);
        setCSTopLeftLayout(LL1,BIV29.getId(),LL1.getId(),(int)(w*1.32),(int)(w*0.49));

        BaImageView BIV15=new BaImageView(this,2112,R.drawable.fanli,(int)(w*0.49),(int)(w*0.12));
        LL1.addView(BIV15);
        setCSTopLeftLayout(LL1,BIV15.getId(),LL1.getId(),(int)(w*1.32),(int)(w*0.46));

        // Rebate text 2113 and its image 2112 are hidden while a share screenshot is taken and
        // shown again when the preview is closed.
        BaTextView BTV16=new BaTextView(this,2113,"");
        BTV16.setShuxing((int)(w*0.46),(int)(w*0.12),Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL,17, R.color.colorfff);
        LL1.addView(BTV16);
        setCSTopLeftLayout(LL1,BTV16.getId(),LL1.getId(),(int)(w*1.32),(int)(w*0.49));

        BaTextView BTV17=new BaTextView(this,2121,"");
        BTV17.setShuxing((int)(w*0.7),(int)(w*0.1),Gravity.LEFT|Gravity.CENTER_VERTICAL,17, R.color.color333);
        LL1.addView(BTV17);
        setCSTopLeftLayout(LL1,BTV17.getId(),LL1.getId(),(int)(w*1.66),(int)(w*0.05));

        BaTextView BTV18=new BaTextView(this,2122,"复制口令，打开\"手机淘宝\"，\n根据提示购买，可自动跳转");
        BTV18.setShuxing((int)(w*0.8),(int)(w*0.2),Gravity.LEFT|Gravity.CENTER_VERTICAL,15, R.color.color999);
        LL1.addView(BTV18);
        setCSTopLeftLayout(LL1,BTV18.getId(),LL1.getId(),(int)(w*1.76),(int)(w*0.05));

        // The two buttons are added to the root layout, not to the scroll content, so they stay
        // fixed on screen and are left out of the shared screenshot.
        BaImageView BIV17=new BaImageView(this,2123,R.drawable.btn,(int)(w*0.44),(int)(w*0.14));
        LL.addView(BIV17);
        setCSBottomLeftLayout(LL,BIV17.getId(),LL.getId(),(int)(w*0.01),(int)(w*0.04));
        String BString6=getResources().getString(R.string.bc_scfxt);
        BaTextView BTV19=new BaTextView(this,2124,BString6);
        BTV19.setShuxing((int)(w*0.44),(int)(w*0.12),Gravity.CENTER,19, R.color.colorfff);
        LL.addView(BTV19);
        setCSBottomLeftLayout(LL,BTV19.getId(),LL.getId(),(int)(w*0.03),(int)(w*0.04));
        BaImageView BIV18=new BaImageView(this,2125,R.drawable.btn,(int)(w*0.44),(int)(w*0.14));
        LL.addView(BIV18);
        setCSBottomLeftLayout(LL,BIV18.getId(),LL.getId(),(int)(w*0.01),(int)(w*0.52));
        String BString7=getResources().getString(R.string.bc_lqgm);
        BaTextView BTV20=new BaTextView(this,2126,BString7);
        BTV20.setShuxing((int)(w*0.44),(int)(w*0.12),Gravity.CENTER,19, R.color.colorfff);
        LL.addView(BTV20);
        setCSBottomLeftLayout(LL,BTV20.getId(),LL.getId(),(int)(w*0.03),(int)(w*0.52));


        // This invisible view only stores the fallback product link written by the handler; the
        // buy button's listener reads it when the app check fails.
        BaTextView BTV30=new BaTextView(this,2188,"");
        BTV30.setVisibility(View.INVISIBLE);
        LL.addView(BTV30);


        // Must run after all views above exist, because the handler looks each one up by ID when
        // the reply arrives and would get null for a view not yet added.
        jiazaiBaobei();

        //分享
        BIV17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener runs later than onCreate, so it fetches the screen width and the
                // layouts again instead of using the locals above.
                int w=getpmwidth();
                ImageTools IT=new ImageTools(BC6_KouLingByID.this);
                ConstraintLayout CL=findViewById(2100);
                ScrollView SV=findViewById(2101);

                // Hiding the rebate image and text before the capture keeps them out of the shared
                // picture.
                BaImageView BIV6=SV.findViewById(2112);
                BIV6.setVisibility(View.INVISIBLE);
                BaTextView BTV9=SV.findViewById(2113);
                BTV9.setVisibility(View.INVISIBLE);
                // The bitmap is reused twice: as the on-screen preview and as the file written for
                // sharing.
                Bitmap bitmap=IT.shotScrollView(SV);


               // The preview and its close button use IDs 2182 to 2184 so the close listener can
               // find and remove exactly these three views.
               BaBitMapImageView BIV7=new BaBitMapImageView(BC6_KouLingByID.this,2184,bitmap,(int)(w*0.8),(int)(w*1.4));
               CL.addView(BIV7);
               setCSTopLeftLayout(CL,BIV7.getId(),CL.getId(),(int)(w*0.1),(int)(w*0.1));

               BaImageView BIV14=new BaImageView(BC6_KouLingByID.this,2183,R.drawable.btn,(int)(w*0.24),(int)(w*0.1));
               CL.addView(BIV14);
               setCSTopLeftLayout(CL,BIV14.getId(),CL.getId(),(int)(w*1.4),(int)(w*0.55));
               String BString1=getResources().getString(R.string.bc_guanbi);
               BaTextView BTV41=new BaTextView(BC6_KouLingByID.this,2182,BString1);
               BTV41.setShuxing((int)(w*0.24),(int)(w*0.08),Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL,16, R.color.colorfff);
               CL.addView(BTV41);
               setCSTopLeftLayout(CL,BTV41.getId(),CL.getId(),(int)(w*1.4),(int)(w*0.55));

               BIV14.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       // Views are found by ID at click time because the preview objects are
                       // locals of the outer listener.
                       ConstraintLayout CL=findViewById(2100);
                       BaBitMapImageView BIV_1=findViewById(2184);
                       BaImageView BIV12=findViewById(2183);
                       BaTextView BTV33=findViewById(2182);

                       // Restoring the rebate views here is what undoes the hiding done before the
                       // screenshot; they stay hidden until the preview is closed.
                       BaImageView BIV =CL.findViewById(2112);
                       BIV.setVisibility(View.VISIBLE);
                       BaTextView BTV =CL.findViewById(2113);
                       BTV.setVisibility(View.VISIBLE);

                       CL.removeView(BIV_1);
                       CL.removeView(BIV12);
                       CL.removeView(BTV33);
                   }
               });

               // The current time in milliseconds names the file, so shares made at different
               // moments write different files.
               Long time =new Date().getTime();
               String t=String.valueOf(time);
               IT.saveBitmapToSdCard(BC6_KouLingByID.this,bitmap,t+".jpg");
               ArrayList<File> files=new ArrayList<>();
               // If the file lookup throws, the list stays empty and the share call below still
               // runs with no files.
               try{
                   File file= null;
                   String s1=(t+".jpg");
                   file = IT.getFileBylastName(s1);
                   files.add(file);
               } catch (IOException e) {
               }

               // Hands the saved image file to the share helper with a JPEG MIME type.
               IT.sstShareImage(BC6_KouLingByID.this,files,"image/jpg");
            }
        });



        //拷贝口令，打开淘宝
        BIV18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                BC6_KouLingByID activity=BC6_KouLingByID.this;
                String taobaoPackageName="com.taobao.taobao";
                // The app counts as present only when checkPackage finds a launch intent for it,
                // which is why the launch below can use that intent directly.
                boolean chaPkg=checkPackage(activity,taobaoPackageName);
                if(chaPkg){
                    // The purchase code was written into view 2121 by the handler; copying it puts
                    // it on the clipboard before the app is opened.
                    BaTextView BTV=findViewById(2121);
                    BTV.setTextIsSelectable(true);
                    copy(BTV.getText().toString());
                    PackageManager packageManager = getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage("com.taobao.taobao");
                    startActivity(intent);
                }else{
                    // Without the app, the stored link from the hidden view 2188 opens inside an
                    // overlay web view on this screen.
                    BaTextView BTV=findViewById(2188);
                    String url=BTV.getText().toString();
                    createWebView(url);
                }
            }
        });
    }

   //判断是否安装了软件
    public boolean checkPackage(Context context, String packageName) {
        PackageManager packageManager;
        boolean flag = false;
        // A null or empty package name returns false without asking the package manager.
        if ((packageName == null) || "".equals(packageName)) {
            return flag;
        }
        try {
            packageManager = context.getPackageManager();
            // GET_UNINSTALLED_PACKAGES also matches apps that were removed but still have their
            // data kept, so the app counts as installed only if it can also be launched; a
            // NameNotFoundException means the package is not installed.
            packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return packageManager.getLaunchIntentForPackage(packageName) != null;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return flag;
    }

    //加载宝贝
    public void jiazaiBaobei(){
        // The handler field passed here receives the reply as message 168.
        SSTWangluo SST=new SSTWangluo(BC6_KouLingByID.this,handler);
        String me=Cunchu.getit(BC6_KouLingByID.this,"me");
        // The stored user code must be exactly seven uppercase letters or digits, so "AB12C34"
        // sends a request while "ab12c34" or a missing value only shows the login prompt.
        if(me!=null && Pattern.matches("[A-Z0-9]{7}",me)){
            String num_iid=Cunchu.getit(BC6_KouLingByID.this,"num_iid");
            // Leading and trailing whitespace is removed from the stored product ID before it is
            // sent.
            num_iid=num_iid.trim();
            HashMap<String,String> hashMap=new HashMap<>();
            hashMap.put("me",me);
            hashMap.put("num_iid",num_iid);
            SST.ajaxreq("https://api.example/sst2ym/c_koulingbysousuokey.jsp",hashMap,168);
        }else{
            showTishi("请登录");
        }
    }

    //handler
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1688 carries the product picture downloaded in case 168; message 168 carries
            // the server reply as a string.
            switch (msg.what){
                case 1688:
                    Bitmap bm=(Bitmap)msg.obj;
                    BaImageView BIV=findViewById(2103);
                    BIV.setImageBitmap(bm);
                    break;

                case 168:
                    String json=(String)msg.obj;
                    String pdjson;
                    // Success is decided only by the substring "tkl" appearing anywhere in the
                    // reply; any other reply goes to the error branch below.
                    if(json.contains("tkl")){
                        pdjson=(json==null?"":json);
                        // Spaces are removed everywhere, including inside values such as the
                        // title.
                        pdjson=pdjson.replaceAll(" ", "");
                        pdjson=pdjson.replaceAll("\\\"","");
                        pdjson=pdjson.substring(1,pdjson.length()-1).replaceAll("tklurl","changlj");
                        Jsondone JD=new Jsondone();
                        ArrayList<String> list=new ArrayList<>();
                        list.add("title");
                        list.add("pict_url");
                        list.add("zk_final_price");
                        list.add("user_type");
                        list.add("volume");
                        list.add("nick");
                        list.add("provcity");
                        list.add("youhuiquan");
                        list.add("tkl");
                        list.add("changlj");
                        list.add("commission_rate");

                        // The map holds the listed keys as parsed from the flattened text; the
                        // code below null-checks most of these values before use.
                        HashMap<String,String>  PMHashMap=JD.onejsontomap(pdjson,list);

                        String PICUrl=PMHashMap.get("pict_url");
                        boolean noPicture=(PICUrl==null || PICUrl.equals(""));
                        if(!noPicture){
                            if(PICUrl.contains("http:") || PICUrl.contains("https:")){
                            }
                            else{
                                PICUrl="https:"+PICUrl;
                            }
                            SSTWangluo SST=new SSTWangluo(BC6_KouLingByID.this,handler);
                            try {
                                // The downloaded picture comes back to this same handler as
                                // message 1688 and replaces the placeholder in view 2103.
                                SST.getTupianByUrl(PICUrl,1688,"1234567890");
                            } catch (IOException e) {
                            }
                        }


                        // Only a user_type of exactly "0" swaps the small badge icon; any other
                        // value leaves the default drawable.
                        if(PMHashMap.get("user_type")!=null && PMHashMap.get("user_type").equals("0")){
                            BaImageView BIV2=findViewById(2104);
                            BIV2.setImageDrawable(BC6_KouLingByID.this.getDrawable(R.drawable.tao));
                        }
                        if(PMHashMap.get("title")!=null){
                            BaTextView BTV=findViewById(2105);
                            BTV.setText(PMHashMap.get("title"));
                        }

                        String zk_final_price=PMHashMap.get("zk_final_price");
                        // A missing or empty price becomes "0" so the parse below gets a number.
                        if(zk_final_price==null || zk_final_price.equals("")){
                            zk_final_price="0";
                        }
                        float f=Float.parseFloat(zk_final_price);
                        // Rounds to two decimals: 19.987 becomes 1998.7, rounds to 1999, and
                        // divides to 19.99.
                        float selfPrice=(float)Math.round(f*100)/100;
                        // With no coupon, or one that is not a number, the coupon is "0", so the
                        // final price equals the list price.
                        String youhuijuan="0";
                        // The pattern accepts values such as "5", "5." and "5.50" but not "-5",
                        // ".5" or an empty string; only an accepted value replaces the "0" default
                        // and is shown in view 2115.
                        if(PMHashMap.get("youhuiquan")!=null && Pattern.matches("[0-9]+(\\.[0-9]*)?",PMHashMap.get("youhuiquan"))){
                            youhuijuan=PMHashMap.get("youhuiquan");
                            BaTextView BTV=findViewById(2115);
                            BTV.setText("优惠券: ￥"+PMHashMap.get("youhuiquan"));
                        }

                        BaTextView BTV=findViewById(2109);
                        BTV.setText("￥"+String.valueOf(selfPrice));

                        // Subtracts the coupon and rounds again to two decimals, so a 19.99 list
                        // price with a "5" coupon shows 14.99.
                        float selfyouhuiprice=(float)Math.round((selfPrice-Float.parseFloat(youhuijuan))*100)/100;
                        BaTextView BTV7=findViewById(2107);
                        BTV7.setText("￥"+String.valueOf(selfyouhuiprice));


                        if(PMHashMap.get("volume")!=null){
                            BaTextView BTV10=findViewById(2111);
                            BTV10.setText(PMHashMap.get("volume")+"件");
                        }

                        if(PMHashMap.get("commission_rate")!=null){
                            // Rounds the product of price, rate and 0.5 divided by 100, then
                            // divides by 100; a 20.0 price with a rate of 1000 gives
                            // 20*1000*0.5/100 = 100, so the rebate shown is 1.0.
                            float fanli=(float)Math.round(selfyouhuiprice*Float.parseFloat(PMHashMap.get("commission_rate"))*0.5F/100)/100;
                            BaTextView BTV11=findViewById(2113);
                            BTV11.setText("返利: ￥"+String.valueOf(fanli));
                        }
                        if(PMHashMap.get("nick")!=null){
                            BaTextView BTV15=findViewById(2117);
                            BTV15.setText(PMHashMap.get("nick"));
                        }
                        if(PMHashMap.get("provcity")!=null){
                            BaTextView provcity=findViewById(2119);
                            provcity.setText(PMHashMap.get("provcity"));
                        }

                        String tkl=PMHashMap.get("tkl");
                        // A missing code becomes "0", which is then shown, copied by the buy
                        // button and put into the QR code.
                        if(tkl==null) tkl="0";
                        BaTextView tklname=findViewById(2121);
                        tklname.setText(tkl);

                        String urlsxdz=PMHashMap.get("changlj");
                        if(urlsxdz==null) urlsxdz="0";
                        // The link is kept only when it holds a scheme and is longer than ten
                        // characters; otherwise "https:" is put in front, so a missing link,
                        // defaulted to "0", becomes "https:0".
                        if((urlsxdz.contains("http:")||urlsxdz.contains("https:")) && urlsxdz.length()>10){}
                        else{
                            urlsxdz="https:"+urlsxdz;
                        }

                        BaTextView BTV666=findViewById(2188);
                        BTV666.setText(urlsxdz);


                        //生成二维码
                        int w=getpmwidth();
                        // The QR bitmap is 0.46w square, matching view 2127.
                        int size=(int)(w*0.46);
                        String url="https://qr.example/wxjiexi.jsp?id="+tkl;
                        // Uses UTF-8, the highest error correction level and a one-module margin,
                        // drawn black on white; the URL carries the purchase code as its id
                        // parameter.
                        Bitmap bitmap=createQRCodeBitmap(url,size,size,"utf-8","H","1", Color.BLACK,Color.WHITE);
                        BaImageView taobao=findViewById(2127);
                        taobao.setImageBitmap(bitmap);


                    }
                    else{
                        String tishi;
                        // The markers are checked in this order and the first match wins, so a
                        // reply containing both "tokencuowu" and "_apierror_" shows the first
                        // message.
                        if(json.contains("tokencuowu")){
                            tishi="授权文件过期，快点反馈管理员哦";
                        }
                        else{
                            if(json.contains("_canshucuowu_")||json.contains("_chengxuerror_")||json.contains("_canshuerror_")||json.contains("_apierror_")){
                                tishi="程序出错了,过小会再试试呗";
                            }
                            else{
                                if(json.contains("_zhuanlianerror_")){
                                    tishi="没有优惠券或佣金";
                                }
                                else{
                                    if(json.contains("_meiderror_")){
                                        tishi="订单id获取失败，过会试试哦";
                                    }else{
                                        if(json.contains("jiexi")){
                                            tishi="没有优惠券或返利哦";
                                        }else{
                                            tishi="过会再试试哦";
                                        }
                                    }
                                }
                            }
                        }
                        showTishi(tishi);
                    }
                    break;
            }
        }
    };



        //生成二维码
    public Bitmap createQRCodeBitmap(String content, int width, int height,
                                     String character_set, String error_correction, String margin,
                                     int color_black, int color_white) {
            // 字符串内容判空
            if (TextUtils.isEmpty(content)) {
                // Empty or null content returns no bitmap without calling the encoder.
                return null;
            }
            // 宽和高>=0
            if (width < 0 || height < 0) {
                // Only negative sizes are refused here; zero is passed through to the encoder.
                return null;
            }
            // Hints are added only for non-empty arguments, so passing null or "" for one leaves
            // that setting to the encoder's default.
            try {
             /* 1.设置二维码相关配置 */
                Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
                // 字符转码格式设置
                if (!TextUtils.isEmpty(character_set)) {
                    hst.put(EncodeHintType.CHARACTER_SET, character_set);
                }
                // 容错级别设置
                if (!TextUtils.isEmpty(error_correction)) {
                    hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
                }
                // 空白边距设置
                if (!TextUtils.isEmpty(margin)) {
                    // ZXing reads these hint values from strings, which is why the caller passes
                    // "H" and "1" rather than enum or int values.
                    hst.put(EncodeHintType.MARGIN, margin);
                }
             /* 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
                BitMatrix matrix = new QRCodeWriter().encode(content,
                        BarcodeFormat.QR_CODE, width, height, hst);
             /* 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
                int pixels[] = new int[width * height];
                // Fills a row-major array: the pixel at column x of row y sits at index y*width+x,
                // so with width 0.46w the second row starts at index width.
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // 判断是否为黑块儿
                        if (matrix.get(x, y)) {
                            // set color_black
                            pixels[y * width + x] = color_black;
                        } else {
                            // set color_white
                            pixels[y * width + x] = color_white;
                        }
                    }
                }
             /* 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值之后返回Bitmap对象 */
                Bitmap bitmap = Bitmap.createBitmap(width, height,
                        Bitmap.Config.ARGB_8888);
                // Copies the whole array into the bitmap starting at its top-left corner, using
                // width as the row stride to match the indexing above.
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                return bitmap;
            } catch (WriterException e) {
                // An encoding failure is printed and falls through to return null, so callers must
                // handle a null bitmap.
                e.printStackTrace();
            }
            return null;
    }

    //在网页中打开商品链接
    public void createWebView(String url){
        int w=getpmwidth();
        int h=getpmheight();
        ConstraintLayout CL=new ConstraintLayout(this);
        CL.setId(2150);
        // The overlay is fixed to 90% of the screen height and width by setting equal min and max
        // sizes.
        CL.setMaxHeight((int)(h*0.9));
        CL.setMinHeight((int)(h*0.9));
        CL.setMaxWidth((int)(w*0.9));
        CL.setMinWidth((int)(w*0.9));
        ConstraintLayout LL1=findViewById(2100);
        LL1.addView(CL);
        setCSTopLeftLayout(LL1,CL.getId(),LL1.getId(),(int)(w*0.05),(int)(w*0.05));


        WebView wv;
        // The web view is built on the application context rather than the activity and is the
        // overlay's first child, which the close listener relies on when it calls getChildAt(0).
        wv=new WebView(this.getApplicationContext());
        WebSettings wset=wv.getSettings();
        // DOM storage, JavaScript and network images are enabled so the product page can run its
        // scripts and load its pictures.
        wset.setDomStorageEnabled(true);
        wset.setJavaScriptEnabled(true);
        wset.setBlockNetworkImage(false);
        CL.addView(wv);
        wv.loadUrl(url);

        // The close label is added to the root layout after the overlay at the same offset, so it
        // is drawn on top of the overlay's corner.
        BaTextView BTV44=new BaTextView(this,2152,this.getResources().getString(R.string.bc_guanbi));
        BTV44.setShuxing((int)(w*0.15),(int)(w*0.07),Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL,19,R.color.colorfff);
        BTV44.setBackgroundColor(getResources().getColor(R.color.zhuhong));
        LL1.addView(BTV44);
        setCSTopLeftLayout(LL1,BTV44.getId(),LL1.getId(),(int)(w*0.05),(int)(w*0.05));

        BTV44.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Views are found again by their IDs 2100, 2150 and 2152 because the listener runs
                // after this method has returned.
                ConstraintLayout LL1=findViewById(2100);
                ConstraintLayout CL_1=findViewById(2150);
                BaTextView BTV55=findViewById(2152);

                // Closing removes both the overlay and its label from the root layout, and
                // destroys the web view.
                WebView wv_1=(WebView)CL_1.getChildAt(0);
                LL1.removeView(CL_1);
                LL1.removeView(BTV55);
                wv_1.destroy();

            }
        });

    }

    /**
     * 复制内容到剪切板
     */
    public void copy(String copyStr){
        ClipboardManager myClipboard;
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData myClip;
        // The clip is plain text under the label "mytkl" and replaces whatever was on the
        // clipboard before.
        myClip = ClipData.newPlainText("mytkl", copyStr);
        myClipboard.setPrimaryClip(myClip);
    }
}
