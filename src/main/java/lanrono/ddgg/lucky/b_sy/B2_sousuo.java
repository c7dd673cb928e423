/*
 * Builds a product search screen in code: a search field, a search button, four sort buttons and a
 * scrolling result list, all placed in one ConstraintLayout by fixed view ids. Every search first
 * checks the seven-character value stored under "me". It then reads the query. A code or digit run
 * in the query opens another screen; otherwise a keyword request is sent. Page number and sort
 * order live in Cunchu under "ipage" and "ipaixu", shared by the button, the sort buttons and the
 * scroll listener. Replies reach the Handler as message 1000, whose items are appended to hmaplist
 * for the adapter; images arrive as message 1688.
 */
package lanrono.ddgg.lucky.b_sy;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class B2_sousuo extends BaActivity {
    /**
     * Width from getpmwidth, read once in onCreate. Every size and margin below is a fraction of
     * it; for example, 0.74 of a 1080 width gives a 799-pixel search field.
     */
    int iwidth;
    BC4_BBAdapter recycler_adapter;
    /**
     * Holds the results of every page loaded so far. It is only cleared or appended to, never
     * reassigned, and each change is followed by notifyDataSetChanged on recycler_adapter.
     */
    private ArrayList<HashMap> hmaplist = new ArrayList<>();
    private int ihuadong = 0;
    private static int ipxu = 1;
    private static String ssdokey = "";
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };
    /**
     * Asks for both storage permissions only when write access is not yet granted. The request
     * does not block, so onCreate carries on building the screen. Any exception is printed and
     * ignored.
     */
    public static void verifyStoragePermissions(B2_sousuo activity){
        try {
            int permission = ActivityCompat.checkSelfPermission(activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xsActionBar(getResources().getString(R.string.b_index_sousuo),getResources().getString(R.string.bcde_shouye));
        iwidth=getpmwidth();
        //初始化浏览第一页
        Cunchu.putit(B2_sousuo.this,"ipage","0");
        // Both keys are reset on each creation because the search methods and the scroll listener
        // read page and sort back from Cunchu rather than from fields. Sort 1 matches the first
        // sort button, id 1204 minus 1203.
        Cunchu.putit(B2_sousuo.this,"ipaixu","1");
        Cunchu.putit(B2_sousuo.this,"bcxq_fanhui","bsousuo");
        verifyStoragePermissions(this);
        ConstraintLayout cslayout = new ConstraintLayout(this);
        setContentView(cslayout);
        // Id 1200 is the anchor that each setCSTopLeftLayout call below pins its child's top and
        // left edges to.
        cslayout.setId(1200);
        /*
            搜索栏
         */
        SearchView searchView = new SearchView(this);
        searchView.setId(1201);
        searchView.setMinimumWidth((int)(iwidth*0.74));
        searchView.setMaxWidth((int)(iwidth*0.74));
        searchView.setMinimumHeight((int)(iwidth*0.14));
        searchView.setQueryHint(getResources().getString(R.string.b_index_sousuotishi));
        searchView.setIconifiedByDefault(false);
        searchView.setBackground(getDrawable(R.drawable.bshouye_sousuokuang));
        // The SearchView's inner text field is found through the framework resource id
        // android:id/search_src_text so that its text size and colours can be set. Both search
        // methods use the same lookup to read the query.
        TextView textView = searchView.findViewById(searchView.getContext()
                .getResources()
                .getIdentifier("android:id/search_src_text", null, null));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        textView.setTextColor(getResources().getColor(R.color.color666));
        textView.setHintTextColor(getResources().getColor(R.color.color999));
        searchView.setFocusable(false);
        cslayout.addView(searchView);
        // Left margin 0.05 plus the field's width of 0.74 ends at 0.79, so the button placed at
        // left 0.84 sits just past the field.
        setCSTopLeftLayout(cslayout,1201,cslayout.getId(),(int)(iwidth*0.01),(int)(iwidth*0.05));
        /*
            搜索按钮
         */
        BaTextView sousuoBtn = new BaTextView(this,1202,getResources().getString(R.string.b_index_sousuo));
        sousuoBtn.setShuxing((int)(iwidth*0.11),(int)(iwidth*0.14),
                Gravity.CENTER,18,R.color.color666);
        cslayout.addView(sousuoBtn);
        setCSTopLeftLayout(cslayout,1202,cslayout.getId(),(int)(iwidth*0.01),(int)(iwidth*0.84));
        sousuoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new search starts again from page 0 with an empty list.
                Cunchu.putit(B2_sousuo.this,"ipage","0");
                hmaplist.clear();
                recycler_adapter.notifyDataSetChanged();
                getSousuoBaobeiByixuhao();
            }
        });
        /*
            排序按钮组：
            综合，返利，价格，销量
         */
        B21_selectbuttonLayout selectbuttonLayout = new B21_selectbuttonLayout(this,1203,iwidth,
                getResources().getString(R.string.b_zonghebq),
                getResources().getString(R.string.b_fanlibq),
                getResources().getString(R.string.b_jiage),
                getResources().getString(R.string.b_xiaoliang));
        cslayout.addView(selectbuttonLayout);
        setCSTopLeftLayout(cslayout,1203,cslayout.getId(),(int)(iwidth*0.16),(int)(iwidth*0.01));
        ConstraintLayout paixulayout = findViewById(1203);
        // Sort buttons are looked up by ids 1204 to 1207, that is 1203 plus 1 to 4. The view id
        // minus 1203 therefore gives sort values 1 to 4, in the order of the four labels.
        for(int i=1;i<5;i++){
            int j = i+1203;
            BaTextView baTextView = paixulayout.findViewById(j);
            baTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sort is stored first so that pages fetched later by the scroll listener
                    // keep it. For example, tapping id 1206 stores and requests sort 3.
                    Cunchu.putit(B2_sousuo.this,"ipaixu",String.valueOf(view.getId()-1203));
                    getSousuoBaobeiByixuhao(view.getId()-1203);
                    // Passes the view id rather than the sort number, because setDiseByixuhao
                    // compares against ids 1204 to 1207.
                    setDiseByixuhao(view.getId());
                }
            });
        }
        /*
            外层滚动视图
         */
        ScrollView topScrollView = new ScrollView(this);
        topScrollView.setId(1208);
        topScrollView.setMinimumWidth((int)(iwidth*0.98));
        topScrollView.setMinimumHeight(getpmheight());
        cslayout.addView(topScrollView);
        // The scroll view starts 0.3 of the width from the top, below the search row at 0.01 and
        // the sort row at 0.16.
        setCSTopLeftLayout(cslayout,1208,cslayout.getId(),(int)(iwidth*0.3),(int)(iwidth*0.01));
        /*
         创建一个可滑动的外层ConstraintLayout
         */
        ConstraintLayout bscsLayout = new ConstraintLayout(this);
        bscsLayout.setId(1209);
        topScrollView.addView(bscsLayout);

        final BC4_BBAdapter initialAdapter = new BC4_BBAdapter(this,iwidth,handler);
        RecyclerView recyclerView2 = new RecyclerView(this);
        recyclerView2.setId(1210);
        recyclerView2.setMinimumHeight((int)(getpmheight()-iwidth*0.48));
        recyclerView2.setMinimumWidth((int)(iwidth*0.98));
        bscsLayout.addView(recyclerView2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView2.setLayoutManager(linearLayoutManager);
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setAdapter(initialAdapter);
        initialAdapter.setDataList(hmaplist);


        // recycler_adapter is the adapter left on the list, and the one that the click handlers
        // and the Handler notify. It is given the same hmaplist and handler.
        recycler_adapter = new BC4_BBAdapter(this,iwidth,handler);
        recycler_adapter.setDataList(hmaplist);
        recyclerView2.setAdapter(recycler_adapter);

        // 添加滚动监听（判断是否滚动到底部）
        recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //可以通过canScrollVertically(1)的值来判断是否到了底部
                // Once per gesture, when the list has come to rest, and only below shown results.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !hmaplist.isEmpty() && !recyclerView.canScrollVertically(1)) {
                    //这里加载更多数据即可
                    String ipage = Cunchu.getit(B2_sousuo.this,"ipage");
                    // The next page is the stored page plus one, so "2" becomes "3". It is written
                    // back before the request, and doSousuobyKey stores the same value again.
                    // parseInt relies on the numeric string this class writes.
                    String ipageadd = String.valueOf(Integer.parseInt(ipage)+1);
                    Cunchu.putit(B2_sousuo.this,"ipage",ipageadd);
                    //加载下一页数据
                    getSousuoBaobeiByixuhao();
                }
            }
        });
    }
    // 创建一个用来更新UI的Handler对象
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            String tag="";
            switch (msg.what){
                case 1688://商品图片加载返回
                    int idHead = msg.arg1;
                    int idTail = msg.arg2;
                    Bitmap bitmap = (Bitmap)msg.obj;
                    // arg1 and arg2 are the item id split after its seventh digit, so joining them
                    // gives back the adapter's num_iid tag (a leading zero of the second part is
                    // lost); the image goes to whichever view findViewWithTag returns first.
                    tag=String.valueOf(idHead).concat(String.valueOf(idTail));
                    // The search covers only the scrolling layout 1209, which holds the
                    // RecyclerView. If no view carries the tag, the bitmap is dropped.
                    ConstraintLayout localbaby = findViewById(1209);
                    BaImageView baImageView = localbaby.findViewWithTag(tag);
                    if(baImageView!=null){
                        baImageView.setImageBitmap(bitmap);
                    }
                    break;
                case 1000:// 按关键词搜索返回值
                    String json = (String)msg.obj;
                    if(json==null){
                        json = "";
                    }
                    // All spaces and double quotes are removed, so values arrive unquoted and
                    // spaces inside titles are lost. For example, [{"title":"a b"}] becomes
                    // [{title:ab}].
                    json = json.replaceAll(" ","");
                    json = json.replaceAll("\"","");
                    // Strips the outer brackets of the array. An empty or one-character response
                    // has no goods and is dropped here.
                    if(json.length()<2){
                        return;
                    }
                    json = json.substring(1,json.length()-1);
                    // The text tklurl is replaced wherever it occurs, in values as well as keys.
                    json = json.replaceAll("tklurl","changlj");
                    // Without any num_iid text the reply holds no goods, so nothing is added and
                    // the list stays as it was.
                    if(!json.contains("num_iid")){
                        return;
                    }
                    Jsondone jsondone = new Jsondone();
                    // The thirteen keys passed to onejsontomap for each item.
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add("commission_rate");
                    arrayList.add("coupon_info");
                    arrayList.add("coupon_remain_count");
                    arrayList.add("coupon_total_count");
                    arrayList.add("item_description");
                    arrayList.add("num_iid");
                    arrayList.add("title");
                    arrayList.add("volume");
                    arrayList.add("user_type");
                    arrayList.add("zk_final_price");
                    arrayList.add("shopnick");
                    arrayList.add("pict_url");
                    arrayList.add("coupon_amount");
                    //拆分单个商品数据
                    int splitAt = json.indexOf("}{");
                    while (splitAt!=-1){
                        String itemJson = json.substring(0,splitAt);
                        json = json.substring(splitAt+2);
                        HashMap hashMap = jsondone.onejsontomap(itemJson,arrayList);
                        hmaplist.add(hashMap);
                        splitAt = json.indexOf("}{");
                    }
                    // The last item, or the only one when no }{ occurs, is parsed here. Once
                    // num_iid has been found, each reply therefore appends at least one map.
                    HashMap hashMap1 = jsondone.onejsontomap(json,arrayList);
                    hmaplist.add(hashMap1);
                    // Pages are appended rather than replaced, so a page loaded by scrolling lands
                    // below the earlier ones.
                    recycler_adapter.notifyDataSetChanged();

                    break;
            }
        }
    };
    //搜索按钮点击事件
    public void getSousuoBaobeiByixuhao(){
        // The stored me value must be exactly seven uppercase letters or digits. If it is null or
        // anything else, LogDuihuakuang opens with 1220 instead of a search.
        String id = Cunchu.getit(B2_sousuo.this,"me");
        if(id!=null) {
            if(!Pattern.matches("[A-Z0-9]{7}",id)){
                new LogDuihuakuang(B2_sousuo.this,1220,iwidth);
            }else {
                SearchView searchView = findViewById(1201);
                searchView.setFocusable(false);
                // The keyboard is hidden before the query is read and any other screen is opened.
                hideInput(searchView);
                EditText editText = searchView.findViewById(searchView.getContext()
                        .getResources()
                        .getIdentifier("android:id/search_src_text", null, null));
                String key = editText.getText().toString();
//                组合替换掉搜索框里面的人为干扰的无用字符串
                if(key!=null&&Pattern.matches(".*[A-Za-z0-9]{10,13}.*",key)){
                    // The signs are regex alternatives; $ is escaped because it is an end anchor
                    // in Java patterns.
                    String currencySigns = "€|\\$|￥|£|Ұ|₴|₰|¢|₤|₳|₲|₪|₵|₣|₱|฿|¤|₡|₮|₭|₩|₢|₥|₫|₦|₠|₧|₨|č|र|₹|₸|￠";
                    key = key.replaceAll(currencySigns,"€");
                    Pattern pattern = Pattern.compile("€[A-Za-z0-9]{10,13}€");
                    Matcher matcher = pattern.matcher(key);
                    if(matcher.find()){
                        // A true result from panduanTiaozhuan goes to Eme_7tbsqymDH. Otherwise the
                        // match, € signs included, is stored as num_iid for BC6_KouLingByID.
                        if(panduanTiaozhuan()){
                            goActivity(Eme_7tbsqymDH.class);
                            return;
                        }else{
                            Cunchu.putit(B2_sousuo.this,"num_iid",matcher.group());
                            Cunchu.putit(B2_sousuo.this,"idkl_fanhui","bsousuo");
                            goActivity(BC6_KouLingByID.class);
                            return;
                        }
                    }
                }
                // A digit run of 10–13 is taken as an item id. This runs only when no code matched
                // above.
                if(key!=null&&Pattern.matches(".*[0-9]{10,13}.*",key)){
                    // find takes the first run. A 14-digit run yields its first 13 digits, because
                    // the greedy quantifier stops at 13.
                    Pattern pattern = Pattern.compile("[0-9]{10,13}");
                    Matcher matcher = pattern.matcher(key);
                    if(matcher.find()){
                        if(panduanTiaozhuan()){
                            goActivity(Eme_7tbsqymDH.class);
                        }else{
                            Cunchu.putit(B2_sousuo.this,"num_iid",matcher.group());
                            Cunchu.putit(B2_sousuo.this,"idkl_fanhui","bsousuo");
                            goActivity(BC6_KouLingByID.class);
                        }
                    }
                }else if(key.length()<32&&key.length()>=1){
                    showTishi("正在搜索，关键词：".concat(key));
                    String spxu = Cunchu.getit(B2_sousuo.this,"ipaixu");
                    // Uses the stored page, so both the button's reset to 0 and the scroll
                    // listener's increment reach the request through here.
                    doSousuobyKey(key,Cunchu.getit(B2_sousuo.this,"ipage"),spxu);
                }else{
                    showTishi("关键词错误");
                }
            }
        }else {
            new LogDuihuakuang(B2_sousuo.this,1220,iwidth);
        }
    }
    //排序按钮点击事件
    public void getSousuoBaobeiByixuhao(int ixuhao){
        // Runs the same checks as the no-argument version, for the sort buttons. ixuhao is the
        // sort value 1 to 4, and LogDuihuakuang is given 1200 here.
        String id = Cunchu.getit(B2_sousuo.this,"me");
        if(id!=null) {
            if(!Pattern.matches("[A-Z0-9]{7}",id)){
                new LogDuihuakuang(B2_sousuo.this,1200,iwidth);
            }else {
                SearchView searchView = findViewById(1201);
                searchView.setFocusable(false);
                hideInput(searchView);
                EditText editText = searchView.findViewById(searchView.getContext()
                        .getResources()
                        .getIdentifier("android:id/search_src_text", null, null));
                String key = editText.getText().toString();
//                组合替换掉搜索框里面的人为干扰的无用字符串
                if(key!=null&&Pattern.matches(".*[A-Za-z0-9]{10,13}.*",key)){
                    String currencySigns = "€|\\$|￥|£|Ұ|₴|₰|¢|₤|₳|₲|₪|₵|₣|₱|฿|¤|₡|₮|₭|₩|₢|₥|₫|₦|₠|₧|₨|č|र|₹|₸|￠";
                    key = key.replaceAll(currencySigns,"€");
                    Pattern pattern = Pattern.compile("€[A-Za-z0-9]{10,13}€");
                    Matcher matcher = pattern.matcher(key);
                    if(matcher.find()){
                        if(panduanTiaozhuan()){
                            goActivity(Eme_7tbsqymDH.class);
                            return;
                        }else{
                            // Here key itself is replaced by the framed match before it is stored.
                            key = matcher.group();
                            Cunchu.putit(B2_sousuo.this,"num_iid",key);
                            Cunchu.putit(B2_sousuo.this,"idkl_fanhui","bsousuo");
                            goActivity(BC6_KouLingByID.class);
                            return;
                        }
                    }
                }
                // Matches only when the whole query is 10 to 13 digits, unlike the no-argument
                // version, which accepts such a run inside longer text.
                if(key!=null&&Pattern.matches("[0-9]{10,13}",key)){
                    // Because the query is all digits, find returns the entire query as the match.
                    Pattern pattern = Pattern.compile(".*[0-9]{10,13}.*");
                    Matcher matcher = pattern.matcher(key);
                    if(matcher.find()){
                        if(panduanTiaozhuan()){
                            goActivity(Eme_7tbsqymDH.class);
                        }else{
                            Cunchu.putit(B2_sousuo.this,"num_iid",matcher.group());
                            Cunchu.putit(B2_sousuo.this,"idkl_fanhui","bsousuo");
                            goActivity(BC6_KouLingByID.class);
                        }
                    }
                }else if(key.length()<32&&key.length()>=1){
                    showTishi("正在搜索，关键词：".concat(key));
                    // Clears results before a new sort, which starts again from page 0.
                    hmaplist.clear();
                    recycler_adapter.notifyDataSetChanged();
                    Cunchu.putit(B2_sousuo.this,"ipaixu",String.valueOf(ixuhao));
                    // Always asks for page 0. doSousuobyKey writes that page back, so the next
                    // scroll load asks for page 1.
                    doSousuobyKey(key,"0",String.valueOf(ixuhao));
                }else{
                    showTishi("关键词错误");
                }
            }
        }else {
            new LogDuihuakuang(B2_sousuo.this,1200,iwidth);
        }
    }

    /**
     * Shows the button whose id equals xuh (1204 to 1207) in white on anniuhong and sets the other
     * three to grey. A value outside that range leaves all four grey.
     */
    public void setDiseByixuhao(int xuh){
        for(int i=1;i<5;i++){
            ConstraintLayout paixulayout = findViewById(1203);
            int j = i+1203;
            if(xuh==j){
                BaTextView baTextView = paixulayout.findViewById(j);
                baTextView.setTextColor(getResources().getColor(R.color.colorfff));
                baTextView.setBackgroundColor(getResources().getColor(R.color.anniuhong));
            }else {
                BaTextView baTextView = paixulayout.findViewById(j);
                baTextView.setTextColor(getResources().getColor(R.color.color666));
                baTextView.setBackgroundColor(getResources().getColor(R.color.colorccc));
            }
        }
    }

    //联网获取搜索商品数据
    private void doSousuobyKey(String key, String ipage,String ipaixu){
        // A new SSTWangluo is made for each request and given the shared handler. The reply is
        // expected as message 1000, the code passed to ajaxreq.
        SSTWangluo sstWangluo = new SSTWangluo(B2_sousuo.this,handler);
        HashMap<String, String> map = new HashMap<>();
        map.put("bz", "ali");
        map.put("key",key);
        map.put("ipage",ipage);
        // The page sent is stored as well, so the scroll listener's next increment starts from the
        // page last requested.
        Cunchu.putit(B2_sousuo.this,"ipage",ipage);
        map.put("pxu",ipaixu);
        sstWangluo.ajaxreq("https://www.api-server.example/sst2ym/c_keysousuo.jsp", map, 1000);
    }
    //判断跳转，没有授权跳转到什么地方去
    private boolean panduanTiaozhuan(){
        // Returns true when meid is missing or, after trimming, is not 6 to 25 digits. Null
        // becomes "0", only one digit, so the result is true; "1234567" gives false.
        String havewx = Cunchu.getit(B2_sousuo.this,"meid");
        if(havewx==null){
            havewx = "0";
        }else{
            havewx = havewx.trim();
        }
        //        判断是否是陌生人
        if(havewx==null||!Pattern.matches("[0-9]{6,25}",havewx)){
            return true;
        }else{
            return false;
        }
    }
    /**
     * 隐藏软键盘
     */
    public void hideInput( View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow is called only while the input method reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
