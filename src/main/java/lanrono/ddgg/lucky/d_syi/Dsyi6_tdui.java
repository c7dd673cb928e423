/*
 * Shows the signed-in member's team as a paged list, filtered by three tabs, with head counts on
 * the tabs. onCreate builds the screen in code and checks the stored member code. It then asks the
 * server for counts (countDX, reply kind 4) and for the first page of tab 1 (getJuntuan, reply
 * kind 1). Replies come back through handler, which appends parsed rows to hmaplist, the same list
 * the adapter reads, and fills in avatars as bitmaps arrive (kind 1688). The stored keys jtipage
 * and ijtzhonglei carry the current page and tab between the scroll listener, the tab clicks and
 * getJuntuan, and must be written before getJuntuan reads them.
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

public class Dsyi6_tdui extends BaActivity {
    /**
     * Row maps for the list. The adapter keeps this same reference through setDataList, so the
     * handler and the tab clicks change what it shows and then call notifyDataSetChanged.
     */
    private ArrayList<HashMap> hmaplist= new ArrayList<>();
    Dsyi8_tduiAdapter tdui_adapter;
    /**
     * End-of-data flag. It starts at 0, is set to 99999 when a reply contains "haveno", which
     * stops further page requests, and is set back to 1 when a tab is picked.
     */
    private int ihuadong=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xsActionBar("团队","三三厅.收益");

        int iwidth = getpmwidth();

        // Each opening starts at page 0 of tab 1. The scroll listener increments this page and tab
        // clicks reset it, so both keys must be seeded before the first getJuntuan call.
        Cunchu.putit(this,"jtipage","0");
        Cunchu.putit(this,"ijtzhonglei","1");

        ConstraintLayout tabactivityCSlayout = new ConstraintLayout(this);
        tabactivityCSlayout.setId(42000);
        tabactivityCSlayout.setMinWidth((int) (iwidth * 0.98));
        tabactivityCSlayout.setMaxWidth((int) (iwidth * 0.98));
        setContentView(tabactivityCSlayout);

        ScrollView tabactScrollView = new ScrollView(this);
        tabactScrollView.setId(42005);
        tabactScrollView.setMinimumWidth((int) (iwidth * 0.98));
        tabactivityCSlayout.addView(tabactScrollView);
        // The ids 42000 to 42007 are fixed because later code finds views by id: the tabs by 42002
        // to 42004 and the avatar container by 42006.
        setCSTopLeftLayout(tabactivityCSlayout, 42005, tabactivityCSlayout.getId(), 0, (int) (iwidth * 0.01));


        //在scrollivew중에 constraivelayout을 설치하고 거기에 recycleview를 설치한다.
        ConstraintLayout tabactivityCSlayout1 = new ConstraintLayout(this);
        tabactivityCSlayout1.setId(42006);
        tabactScrollView.addView(tabactivityCSlayout1);

        RecyclerView myRecyclerView = new RecyclerView(this);
        myRecyclerView.setId(42007);
        myRecyclerView.setMinimumWidth((int) (iwidth * 0.98));
        tabactivityCSlayout1.addView(myRecyclerView);
        LinearLayoutManager myVerticalLayoutManager = new LinearLayoutManager(this);
        myVerticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecyclerView.setLayoutManager(myVerticalLayoutManager);
        myRecyclerView.setHasFixedSize(true);
        // The list's top is tied to the top of tab bar 42001, with a margin equal to the bar's
        // height of iwidth*0.14, so it starts just below the bar; on a 1000 px screen that is 140
        // px.
        setCSTopLeftLayout(tabactivityCSlayout1, 42007, 42001, (int) (iwidth * 0.14), 0);
//上边constraivelayout은 recuyleview를 위한 용기이다.




        ConstraintLayout tabtabCSLayout = new ConstraintLayout(this);
        tabtabCSLayout.setId(42001);
        tabtabCSLayout.setMinWidth((int) (iwidth * 0.98));
        tabtabCSLayout.setMaxWidth((int) (iwidth * 0.98));
        tabtabCSLayout.setMinHeight((int) (iwidth * 0.14));
        tabtabCSLayout.setMaxHeight((int) (iwidth * 0.14));
        tabactivityCSlayout1.addView(tabtabCSLayout);
        setCSTopLeftLayout(tabactivityCSlayout, 41001, tabactivityCSlayout.getId(), 0, (int) (iwidth * 0.01));


        //tabtab에 tab 설치한다.
        BaTextView tabtab0TextView = new BaTextView(this, 42002,getResources().getString(R.string.d_qbdx));
        tabtab0TextView.setShuxing((int) (iwidth * 0.3), (int) (iwidth * 0.14),
                Gravity.CENTER, 19, R.color.colorfff);
        tabtab0TextView.setBackgroundColor(getResources().getColor(R.color.colorFFD700));
        tabtabCSLayout.addView(tabtab0TextView);
        // Tabs are 0.3*iwidth wide at left offsets 0.02, 0.34 and 0.66, which leaves 0.02 gaps.
        // Ids 42002 to 42004 map to tab numbers 1 to 3 by subtracting 42001, and tab 1 starts
        // highlighted to match the first request.
        setCSTopLeftLayout(tabtabCSLayout, 42002, 42001, 0, (int) (iwidth * 0.02));
        BaTextView tabtab1TextView = new BaTextView(this, 42003,getResources().getString(R.string.d_thdx));
        tabtab1TextView.setShuxing((int) (iwidth * 0.3), (int) (iwidth * 0.14),
                Gravity.CENTER, 19, R.color.color333);
        tabtab1TextView.setBackgroundColor(getResources().getColor(R.color.colorF0E68C));
        tabtabCSLayout.addView(tabtab1TextView);
        setCSTopLeftLayout(tabtabCSLayout, 42003, 42001, 0, (int) (iwidth * 0.34));
        BaTextView tabtab2TextView = new BaTextView(this, 42004,getResources().getString(R.string.d_ptdx));
        tabtab2TextView.setShuxing((int) (iwidth * 0.3), (int) (iwidth * 0.14),
                Gravity.CENTER, 19, R.color.color333);
        tabtab2TextView.setBackgroundColor(getResources().getColor(R.color.colorF0E68C));
        tabtabCSLayout.addView(tabtab2TextView);
        setCSTopLeftLayout(tabtabCSLayout, 42004, 42001, 0, (int) (iwidth * 0.66));


        //사용자가 등록했는지 검증 申請してるかチェック
        String sme = Cunchu.getit(this, "me");
        // A member code must be exactly seven upper-case letters or digits. Otherwise a sign-in
        // dialog is shown and onCreate returns before the adapter, scroll listener and tab clicks
        // are set up, so the list stays empty.
        if (sme == null || !Pattern.matches("[A-Z0-9]{7}", sme)) {
            new LogDuihuakuang(this, 42100, iwidth);//등록하라는 창을 띄운다.
            return;
        }


        //리스트뷰에 adapter, data, listener 설치한다.
        tdui_adapter = new Dsyi8_tduiAdapter(this, iwidth,handler);
        tdui_adapter.setDataList(hmaplist);
        myRecyclerView.setAdapter(tdui_adapter);//리스트뷰에 대한 어댑터설치

        //리스트뷰 밑에 다 닿았는지 감지하는 함수설치한다.
        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false only at the bottom edge; the list asks for one more
                // page there when it comes to rest, not at every scroll-state change of a gesture.
                if (newState==RecyclerView.SCROLL_STATE_IDLE && (!recyclerView.canScrollVertically(1))) {
                    if(ihuadong>=99999){
                        showTishi("没有更多了.");
                        return;
                    }//웹으로부터 받은정보에 자료가 없으면 ihuadong을 99999 라 만들었다.
                    String spageme=Cunchu.getit(Dsyi6_tdui.this,"jtipage");
                    // jtipage is "0" after onCreate and getJuntuan(1) has already loaded page 0,
                    // so the first time the bottom is reached page 1 is requested. A missing value
                    // falls back to page 1.
                    int ipageme=1;
                    if(spageme==null){ipageme=1;}
                    else {ipageme=Integer.parseInt(spageme)+1;}//현재위치로 다음위치를 본다.
                    Cunchu.putit(Dsyi6_tdui.this,"jtipage",String.valueOf(ipageme));

                    String sdqiu0=Cunchu.getit(Dsyi6_tdui.this,"ijtzhonglei");
                    // Reuses the filter chosen by the last tab click, defaulting to tab 1; setDise
                    // reapplies that tab's highlight.
                    if(sdqiu0==null){sdqiu0="1";}
                    int iall1ca2cb3=Integer.parseInt(sdqiu0);
                    getJuntuan(iall1ca2cb3);
                    setDise(iall1ca2cb3);
                    showTishi(getResources().getString(R.string.bc_zzjz));
                }
            }
        });




        // The counts and the first page are requested independently, so their replies, kinds 4 and
        // 1, may arrive in either order.
        countDX();//전체/직접 단추의 글자조절, 글자 포함시켜야한다.
        getJuntuan(1);//데이터를 받아낸다.
        for (int i = 1; i < 4; i++) {
            BaTextView zbu = findViewById(42001+i);
            zbu.setOnClickListener(new View.OnClickListener() {//单击事件,
                @Override
                public void onClick(View v) {
                    // Clearing the list and resetting the page to 0 and ihuadong to 1 before the
                    // request makes the new tab start fresh and lets paging resume after an
                    // earlier end. For example, the third tab, id 42004, stores type 3 and
                    // requests filter cb.
                    hmaplist.clear();//데이터삭제한다.
                    tdui_adapter.notifyDataSetChanged();
                    ihuadong=1;//화면 상하운동이 가능하도록 설치한다.

                    Cunchu.putit(Dsyi6_tdui.this, "jtipage", "0");//데이터 포함의 페이지를 맨시작으로 만든다.
                    Cunchu.putit(Dsyi6_tdui.this, "ijtzhonglei", String.valueOf(v.getId()-42001));

                    hmaplist.clear();
                    getJuntuan(v.getId() - 42001);
                    setDise(v.getId() - 42001);

                }
            });
        }



    }
    /**
     * Receives network replies on the thread that created it, the main thread during activity
     * setup, so it can touch views and hmaplist directly. msg.what selects the reply kind: 4 from
     * countDX, 1 from getJuntuan, and 1688 from the adapter's avatar requests.
     */
    Handler handler = new Handler() {
        //not static  common inner class不是静态的内部类 非 static 가 아니면 해당 adapter를 어느 어느 바깥층의 자료를 리용하지 못한다는 의미
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://취득자료
                    String qqnr=(String)msg.obj;
                    if(qqnr==null){qqnr="";}

                    qqnr=qqnr.trim();
                    // A reply containing "haveno" adds no rows and only marks the end of data, so
                    // later bottom scrolls show the no-more message instead of asking again.
                    if(qqnr.contains("haveno")){
                        ihuadong=99999;
                    }
                    else {
                        // Rows are split without a JSON parser: quotes are removed, the first and
                        // last characters are dropped, and the rest is cut at each "}{". For
                        // example, "[{me:A}{me:B}]" gives "{me:A" and "me:B}", and onejsontomap
                        // then reads each piece for the listed keys.
                        qqnr=qqnr.replaceAll("\"","");
                        if(qqnr.length()<2){break;}// an empty or failed reply adds nothing
                        qqnr=qqnr.substring(1,qqnr.length()-1);
                        JsondoneNew jsnom= new JsondoneNew();
                        ArrayList<String> keyList = new ArrayList<String>();
                        keyList.add("me");keyList.add("jb");keyList.add("ht");keyList.add("dt");keyList.add("tt");keyList.add("nk");keyList.add("tx");
                        int ibiaoshi=qqnr.indexOf("}{");
                        while (ibiaoshi!=-1){
                            String s1=qqnr.substring(0,ibiaoshi);
                            ibiaoshi=ibiaoshi+2;
                            qqnr=qqnr.substring(ibiaoshi);

                            HashMap jngweb = jsnom.onejsontomap(s1, keyList);
                            hmaplist.add(jngweb);
                            ibiaoshi=qqnr.indexOf("}{");
                        }
                        // The piece after the last separator, or the whole text when there is no
                        // separator, is the final row.
                        HashMap jngweb = jsnom.onejsontomap(qqnr, keyList);
                        hmaplist.add(jngweb);//所有的子项放在一个
                        showTishi(getResources().getString(R.string.bc_zzwb));
                        // New rows are appended to the existing ones, so pages accumulate until a
                        // tab click clears the list.
                        tdui_adapter.notifyDataSetChanged();
                    }
                    break;

                case 1688:
                    Bitmap mebitmap = (Bitmap) msg.obj;
                    int iduoshaoji = msg.arg1;
                    int iceng=msg.arg2;

                    // Joins arg1 and arg2 as text (12 and 34 give "1234") and looks for a view
                    // with that tag under container 42006. The result must equal a tag the adapter
                    // set on an avatar; when no view carries it, the bitmap is dropped.
                    String stag=String.valueOf(iduoshaoji).concat(String.valueOf(iceng));//给出一个标签名称。
                    ConstraintLayout mytabactCSLayout=findViewById(42006);
                    BaImageView txImageView = mytabactCSLayout.findViewWithTag(stag);
                    if(txImageView!=null) {
                        txImageView.setImageBitmap(mebitmap);
                    }


                    break;
                case 4://统计
                    // For the counts reply, spaces and quotes are removed before iall and ituh are
                    // read.
                    String sdxcount=(String)msg.obj;
                    if(sdxcount==null){sdxcount="";}

                    sdxcount=sdxcount.replaceAll(" ","");
                    sdxcount=sdxcount.replaceAll("\"","");

                    JsondoneNew jsnom= new JsondoneNew();
                    ArrayList<String> totalKeyList = new ArrayList<String>();
                    totalKeyList.add("iall");totalKeyList.add("ituh");
                    HashMap jngCount = jsnom.onejsontomap(sdxcount, totalKeyList);



                    BaTextView balist0 = findViewById(42002);
                    BaTextView balist1 = findViewById(42003);
                    BaTextView balist2 = findViewById(42004);

                    int count0=0;int count1=0;
                    String sall=(String)jngCount.get("iall");
                    if(sall==null){sall="0";}
                    else{count0=Integer.parseInt(sall);}

                    String stuh=(String)jngCount.get("ituh");
                    if(stuh==null){stuh="0";}
                    else{count1=Integer.parseInt(stuh.trim());}

                    // Tab 1 shows iall, tab 3 shows iall minus ituh and tab 2 shows ituh, so iall
                    // 10 and ituh 3 display 10, 7 and 3. A missing value shows 0 and counts as 0.
                    String smm=getResources().getString(R.string.d_qbdx).concat("\n(".concat(sall).concat("人)"));
                        balist0.setText(smm);
                    smm=getResources().getString(R.string.d_ptdx).concat("\n(".concat(String.valueOf(count0-count1)).concat("人)"));
                        balist2.setText(smm);
                    smm=getResources().getString(R.string.d_thdx).concat("\n(".concat(stuh).concat("人)"));
                        balist1.setText(smm);
                    break;



                default:
                    break;
            }

        }
    };



    /**
     * Requests the head counts for the signed-in member; without a valid member code it only shows
     * a prompt and sends nothing.
     */
    public void countDX(){
        SSTWangluo mehtmlkuozhanyong=new SSTWangluo(this,handler);
        HashMap<String,String> paramera = new HashMap();
        String sme=Cunchu.getit(this,"me");
        if(sme==null|| !Pattern.matches("[A-Z0-9]{7}",sme)){ showTishi("请先登录！");return;}

        paramera.put("me",sme);//me
        String fromremotetab = "https://app-server.example/sst2ym/d_tdcount.jsp";
        //handlemessage 소식을 보내면 웹의 정보가 도착되어왔다. 자료정리한다.
        mehtmlkuozhanyong.ajaxreq(fromremotetab, paramera,4);

    }
    /**
     * Requests one page of team rows. Tab 1, tab 2 and any other value map to filters all, ca and
     * cb, which are sent with the member code and the page stored in jtipage. Nothing is sent
     * without a valid member code.
     */
    public void getJuntuan(int iall1ca2cb3) {
        SSTWangluo mehtmlkuozhanyong=new SSTWangluo(this,handler);
        HashMap<String,String> paramera = new HashMap();

        String sme=Cunchu.getit(this,"me");
        String sipage=Cunchu.getit(this,"jtipage");
        String sjt="";
        if(iall1ca2cb3==1){sjt="all";}
        else if(iall1ca2cb3==2){sjt="ca";}
        else {sjt="cb";}
        if(sme==null|| !Pattern.matches("[A-Z0-9]{7}",sme)){ showTishi("请登录后，再查看订单");return;}

        paramera.put("me",sme);//me
        paramera.put("ipage",sipage);//page
        paramera.put("jt",sjt);//tuanshuxin
        String fromremotetab = "https://app-server.example/sst2ym/d_tdfind.jsp";
        //handlemessage 소식을 보내면 웹의 정보가 도착되어왔다. 자료정리한다.
        mehtmlkuozhanyong.ajaxreq(fromremotetab, paramera,1);

    }
    /**
     * Highlights tab icurtab (1 to 3) and resets the other tabs to the normal colours; a value
     * outside 1 to 3 leaves all tabs normal.
     */
    public void setDise(int icurtab){
        for (int i = 1; i < 4; i++) {
            BaTextView zbu = findViewById(42001+i);
            if(i==icurtab){zbu.setBackgroundColor(getResources().getColor(R.color.colorFFD700));
                zbu.setTextColor(getResources().getColor(R.color.colorfff));}
            else {zbu.setBackgroundColor(getResources().getColor(R.color.colorF0E68C));
                zbu.setTextColor(getResources().getColor(R.color.color333));}
        }
    }
}
