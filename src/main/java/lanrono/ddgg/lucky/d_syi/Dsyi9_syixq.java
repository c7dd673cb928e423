/*
 * Shows a three-tab list of rows fetched from a server and appends the parsed rows to a list that
 * the adapter reads directly. onCreate builds the tab row. It builds the list view and the tab
 * listeners only when a stored seven-character user code is present, and then requests tab 1. Each
 * request goes through getSyixqshuju with the tab number. Replies reach the handler, which acts
 * only when msg.what equals the tab number stored under "isyixqzhonglei". A tab tap clears the
 * list, stores the new tab number, requests that tab and recolours the tabs through setDise.
 */
package lanrono.ddgg.lucky.d_syi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaActivity;
import lanrono.ddgg.lucky.baba.BaTextView;
import lanrono.ddgg.lucky.baba.BabaListView;
import lanrono.ddgg.lucky.tools.Cunchu;
import lanrono.ddgg.lucky.tools.Jsondone;
import lanrono.ddgg.lucky.tools.LogDuihuakuang;
import lanrono.ddgg.lucky.wangluo.SSTWangluo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public class Dsyi9_syixq extends BaActivity {
    /**
     * Parsed rows. The adapter is given this same list object, so appending here and then calling
     * notifyDataSetChanged is how rows reach the screen. Only a tab tap clears it, so each
     * accepted reply adds to what is already there.
     */
    private ArrayList<HashMap> hmaplist = new ArrayList<>();
    private int moving = 0;
    DsyiB_xqAdapter syixq_adapter;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // A reply for another tab than the one now chosen was asked for before a tab tap, and
            // is dropped.
            if(!String.valueOf(msg.what).equals(Cunchu.getit(Dsyi9_syixq.this,"isyixqzhonglei"))){
                return;
            }
            switch (msg.what) {
                // Reply for tab 1; cases 2 and 3 parse their replies the same way.
                case 1: {
                    String strb = (String) (msg.obj);
                    if (strb == null) {
                        strb = "";
                    }
                    strb = strb.trim();
                    // Every double quote is removed before the braces are located, so the text
                    // handed to onejsontomap carries no quotes.
                    strb = strb.replaceAll("\"", "");
                    // A reply without "me" anywhere, or without a "{" before its last "}" (an
                    // error text or page), is treated as an empty result; a null reply becomes ""
                    // and lands here.
                    if(strb.contains("me") && strb.indexOf("{")<strb.lastIndexOf("}")){
                        // Keeps the text between the first "{" and the last "}".
                        String strbd = strb.substring(strb.indexOf("{")+1, strb.lastIndexOf("}"));
                        Jsondone jda = new Jsondone();
                        // Keys asked of each row; the adapter reads me, ba, yg_sr and xg_yg from
                        // the resulting maps.
                        ArrayList<String> itemlist = new ArrayList<>();
                        itemlist.add("xg_yg");
                        itemlist.add("yg_sr");
                        itemlist.add("me");
                        itemlist.add("ba");
                        itemlist.add("jb");
                        // Rows are split on each "}{". For strbd "a}{b}{c" the loop yields "a" and
                        // then "b", leaving "c" for the call after the loop, so three rows are
                        // added. Text with no "}{" skips the loop and gives one row.
                        int k = strbd.indexOf("}{");
                        while(k!=-1){
                            String n = strbd.substring(0,k);
                            strbd = strbd.substring(2+k);
                            HashMap hmap = jda.onejsontomap(n,itemlist);
                            hmaplist.add(hmap);
                            k = strbd.indexOf("}{");
                        }
                        HashMap hmap = jda.onejsontomap(strbd,itemlist);
                        hmaplist.add(hmap);
                        // The status notice is shown after the rows are appended, and
                        // notifyDataSetChanged then redraws the list with them.
                        showTishi(getResources().getString(R.string.bc_zzwb));
                        syixq_adapter.notifyDataSetChanged();
                    }else{
                        showTishi("没有数据哦");
                    }
                }break;
                // Same parsing as tab 1, applied only while tab 2 is the stored tab.
                case 2: {
                    String strb = (String) (msg.obj);
                    if (strb == null) {
                        strb = "";
                    }
                    strb = strb.trim();
                    strb = strb.replaceAll("\"", "");
                    if(strb.contains("me") && strb.indexOf("{")<strb.lastIndexOf("}")){
                        String strbd = strb.substring(strb.indexOf("{")+1, strb.lastIndexOf("}"));
                        Jsondone jda = new Jsondone();
                        ArrayList<String> itemlist = new ArrayList<>();
                        itemlist.add("xg_yg");
                        itemlist.add("yg_sr");
                        itemlist.add("me");
                        itemlist.add("ba");
                        itemlist.add("jb");
                        int k = strbd.indexOf("}{");
                        while(k!=-1){
                            String n = strbd.substring(0,k);
                            strbd = strbd.substring(2+k);
                            HashMap hmap = jda.onejsontomap(n,itemlist);
                            hmaplist.add(hmap);
                            k = strbd.indexOf("}{");
                        }
                        HashMap hmap = jda.onejsontomap(strbd,itemlist);
                        hmaplist.add(hmap);
                        showTishi(getResources().getString(R.string.bc_zzwb));
                        syixq_adapter.notifyDataSetChanged();
                    }else{
                        showTishi("没有数据哦");
                    }
                }break;
                // Same parsing as tab 1, applied only while tab 3 is the stored tab.
                case 3: {
                    String strb = (String) (msg.obj);
                    if (strb == null) {
                        strb = "";
                    }
                    strb = strb.trim();
                    strb = strb.replaceAll("\"", "");
                    if(strb.contains("me") && strb.indexOf("{")<strb.lastIndexOf("}")){
                        String strbd = strb.substring(strb.indexOf("{")+1, strb.lastIndexOf("}"));
                        Jsondone jda = new Jsondone();
                        ArrayList<String> itemlist = new ArrayList<>();
                        itemlist.add("xg_yg");
                        itemlist.add("yg_sr");
                        itemlist.add("me");
                        itemlist.add("ba");
                        itemlist.add("jb");
                        int k = strbd.indexOf("}{");
                        while(k!=-1){
                            String n = strbd.substring(0,k);
                            strbd = strbd.substring(2+k);
                            HashMap hmap = jda.onejsontomap(n,itemlist);
                            hmaplist.add(hmap);
                            k = strbd.indexOf("}{");
                        }
                        HashMap hmap = jda.onejsontomap(strbd,itemlist);
                        hmaplist.add(hmap);
                        showTishi(getResources().getString(R.string.bc_zzwb));
                        syixq_adapter.notifyDataSetChanged();
                    }else{
                        showTishi("没有数据哦");
                    }
                }break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xsActionBar("团队成员收益详情","三三厅.收益");
        int pmwidth = getpmwidth();
        // id is the tab shown first. The three tabs take ids idL1+1 to idL1+3, so subtracting idL1
        // from a tapped view's id gives its tab number from 1 to 3.
        int id = 1;
        int id000 = 43000;
        int idL1 = 43001;
        int idB1 = 43002;
        int idB2 = 43003;
        int idB3 = 43004;
        int idSCL= 43005;
        int idLL = 43006;
        int idLV = 43007;
        // Tab 1 is stored before its request is sent, so the handler's tab check lets the first
        // reply through.
        Cunchu.putit(this,"isyixqzhonglei",String.valueOf(id));
        ConstraintLayout base = new ConstraintLayout(this);
        base.setId(id000);
        // Sizes are fractions of the screen width from getpmwidth; content spans 98% of it with 1%
        // margins.
        base.setMinWidth((int)(pmwidth*0.98));
        base.setMaxWidth((int)(pmwidth*0.98));
        setContentView(base);
        ScrollView sclv = new ScrollView(this);
        sclv.setId(idSCL);
        sclv.setMinimumWidth((int)(pmwidth*0.98));
        base.addView(sclv);
        setCSTopLeftLayout(base,idSCL,base.getId(),(int)(pmwidth*0.01),(int)(pmwidth*0.01));

        ConstraintLayout llc = new ConstraintLayout(this);
        llc.setId(idLL);
        sclv.addView(llc);

        ConstraintLayout ls = new ConstraintLayout(this);
        ls.setId(idL1);
        ls.setMinWidth((int)(pmwidth*0.98));
        ls.setMaxWidth((int)(pmwidth*0.98));
        ls.setMinHeight((int)(pmwidth*0.14));
        ls.setMaxHeight((int)(pmwidth*0.14));
        llc.addView(ls);
        setCSTopLeftLayout(base,idL1,base.getId(),0,(int)(pmwidth*0.01));

        // The first tab starts in the colours setDise gives the chosen tab, and the other two
        // start unselected, matching setDise(1).
        BaTextView bv01 = new BaTextView(this,idB1,getResources().getString(R.string.d_byfk));
        bv01.setShuxing((int)(pmwidth*0.3),(int)(pmwidth*0.14),Gravity.CENTER,19f,R.color.colorfff);
        bv01.setBackgroundColor(getResources().getColor(R.color.colorFFD700));
        ls.addView(bv01);
        // Tabs are 0.3 of the width wide at left offsets 0.02, 0.34 and 0.66; for pmwidth 1000
        // they sit at 20, 340 and 660, each 300 wide with 40 between them.
        setCSTopLeftLayout(ls,idB1,idL1,0,(int)(pmwidth*0.02));

        BaTextView bv02 = new BaTextView(this,idB2,getResources().getString(R.string.d_byjs));
        bv02.setShuxing((int)(pmwidth*0.3),(int)(pmwidth*0.14),Gravity.CENTER,19f,R.color.color333);
        bv02.setBackgroundColor(getResources().getColor(R.color.colorF0E68C));
        ls.addView(bv02);
        setCSTopLeftLayout(ls,idB2,idL1,0,(int)(pmwidth*0.34));

        BaTextView bv03 = new BaTextView(this,idB3,getResources().getString(R.string.d_syjs));
        bv03.setShuxing((int)(pmwidth*0.3),(int)(pmwidth*0.14),Gravity.CENTER,19f,R.color.color333);
        bv03.setBackgroundColor(getResources().getColor(R.color.colorF0E68C));
        ls.addView(bv03);
        setCSTopLeftLayout(ls,idB3,idL1,0,(int)(pmwidth*0.66));

        String me = Cunchu.getit(this,"me");
        // The list, the adapter and the first request exist only for a stored code of exactly
        // seven uppercase letters or digits. Otherwise syixq_adapter stays null, no request is
        // made and a LogDuihuakuang is built instead.
        if(me!=null&&Pattern.matches("[A-Z0-9]{7}",me)){
            BabaListView lv = new BabaListView(this);
            lv.setId(idLV);
            lv.setMinimumWidth((int)(pmwidth*0.98));
            llc.addView(lv);
            // The list's top offset of 0.15 of the width puts it just below the tab row, which is
            // 0.14 high.
            setCSTopLeftLayout(llc,idLV,idLL,(int)(pmwidth*0.15),0);

            syixq_adapter = new DsyiB_xqAdapter(this,hmaplist,getpmwidth());
            lv.setAdapter(syixq_adapter);
            getSyixqshuju(1);
            // The loop attaches one listener to each of the three tab views, idL1+1 to idL1+3.
            for(int i=1;i<4;i++){
                findViewById(i+idL1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is cleared first so the previous tab's rows vanish at once. The
                        // new tab number is stored before the request, so late replies for the old
                        // tab fail the handler's check.
                        hmaplist.clear();
                        syixq_adapter.notifyDataSetChanged();
                        moving = 1;
                        Cunchu.putit(Dsyi9_syixq.this,"isyixqzhonglei",String.valueOf(v.getId()-idL1));
                        getSyixqshuju(v.getId()-idL1);
                        setDise(v.getId()-idL1);
                    }
                });
            }
        }else{
            new LogDuihuakuang(this,43100,pmwidth);
        }
    }
    /**
     * Sends one request for tab op, passing op along with the handler. op 1 asks for "byfk", 2 for
     * "byjs" and any other value for "syjs". A notice is shown instead of a request when the
     * stored code or level is missing or malformed.
     */
    public void getSyixqshuju(int op) {
        SSTWangluo wgl = new SSTWangluo(this, handler);
        HashMap ajhp = new HashMap();
        String url = "https://www.app.example/sst39ym/syi_new.jsp";
        String me = Cunchu.getit(this, "me");
        String jb = Cunchu.getit(this, "jb");
        String lx = null;
        if(op==1){
            lx = "byfk";
        }else if(op==2){
            lx = "byjs";
        }else{
            lx = "syjs";
        }
        if (me != null && Pattern.matches("[A-Z0-9]{7}", me)) {
            // jb must be exactly one of hhr, tuh or dfw, because Pattern.matches tests the whole
            // string.
            if (jb != null && Pattern.matches("hhr|tuh|dfw", jb)) {
                ajhp.put("me", me);
                ajhp.put("jb", jb);
                ajhp.put("lx", lx);
                wgl.ajaxreq(url, ajhp, op);
            } else {
                showTishi("个人信息丢失，请重新登录");
            }
        } else {
            showTishi("请登录后，再查看订单");
        }
    }
    /**
     * Recolours the tab views with ids 43002 to 43004, the same ids as idL1+1 to idL1+3, so only
     * tab op shows the selected colours. An op outside 1 to 3 leaves all three unselected.
     */
    public void setDise(int op){
        for(int i=1;i<4;i++){
            BaTextView v = findViewById(i+43001);
            if(i==op){
                v.setBackgroundColor(getResources().getColor(R.color.colorFFD700));
                v.setTextColor(getResources().getColor(R.color.colorfff));
            }else{
                v.setBackgroundColor(getResources().getColor(R.color.colorF0E68C));
                v.setTextColor(getResources().getColor(R.color.color333));
            }
        }
    }

}
