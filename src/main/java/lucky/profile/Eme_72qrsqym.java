/*
 * Confirms account authorization. With a valid stored "me" value, it lays out two instruction rows
 * and an empty red row, then posts that value to a backend endpoint through SSTWangluo with
 * request code 1. The reply arrives in handler, which removes spaces, double quotes and the first
 * and last characters, reads the "meid" field via Jsondone, and writes it into the empty row found
 * by id 57204. Without a valid value a LogDuihuakuang is shown and no request is sent.
 */
package lucky.profile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.widget.ScrollView;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaActivity;
import lanrono.ddgg.lucky.baba.BaTextView;
import lanrono.ddgg.lucky.tools.Cunchu;
import lanrono.ddgg.lucky.tools.Jsondone;
import lanrono.ddgg.lucky.tools.LogDuihuakuang;
import lanrono.ddgg.lucky.wangluo.SSTWangluo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * @Name:授权认证确认
 */
public class Eme_72qrsqym extends BaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        xsActionBar(getResources().getString(R.string.eme_zhsqqr), getResources().getString(R.string.eme_sstwd));

        int pmwidth=getpmwidth();

        //滚动
        ScrollView scs=new ScrollView(Eme_72qrsqym.this);
        scs.setId(57200);
        setContentView(scs);

        //总部分
        ConstraintLayout cstb=new ConstraintLayout(Eme_72qrsqym.this);
        cstb.setId(57201);
        cstb.setMinWidth((int)(pmwidth*0.98));
        cstb.setMaxWidth((int)(pmwidth*0.98));
        cstb.setBackgroundColor(getResources().getColor(R.color.coloreee));
        scs.addView(cstb);

        //获取ME，并判断是否正确
        String me=Cunchu.getit(Eme_72qrsqym.this, "me");
        if (me!=null && Pattern.matches("[A-Z0-9]{7}", me)){

            BaTextView t7=new BaTextView(Eme_72qrsqym.this,57202,"开始认证");
            t7.setShuxing((int)(pmwidth*0.98),(int)(pmwidth*0.12),Gravity.CENTER_VERTICAL | Gravity.LEFT,19,R.color.color666);
            cstb.addView(t7);
            setCSTopLeftLayout(cstb,57202,cstb.getId(),(int)(pmwidth*0.10),0);

            BaTextView t8=new BaTextView(Eme_72qrsqym.this,57203,"如授权成功，【授权认证】失败，请将ID码提供客服人工解决，感谢。");
            t8.setShuxing((int)(pmwidth*0.98),(int)(pmwidth*0.12),Gravity.CENTER_VERTICAL | Gravity.LEFT,17,R.color.color999);
            cstb.addView(t8);
            setCSTopLeftLayout(cstb,57203,cstb.getId(),(int)(pmwidth*0.22),0);

            // This row starts blank and is filled later: handler looks it up by id 57204, so that
            // id must stay in step with the lookup there.
            BaTextView meidt=new BaTextView(Eme_72qrsqym.this,57204,"");
            meidt.setShuxing((int)(pmwidth*0.98),(int)(pmwidth*0.12),Gravity.CENTER_VERTICAL | Gravity.LEFT,17,R.color.zhuhong);
            cstb.addView(meidt);
            setCSTopLeftLayout(cstb,57204,cstb.getId(),(int)(pmwidth*0.39),0);

            if (me!=null && Pattern.matches("[A-Z0-9]{7}", me)){
                SSTWangluo nw = new SSTWangluo(Eme_72qrsqym.this,handler);
                HashMap params = new HashMap();
                params.put("me", me);
                String wangzhi = "https://app-backend.example/sst2ym/e_getmeid.jsp";
                // handler only processes messages whose what is 1, which matches the 1 passed
                // here.
                nw.ajaxreq(wangzhi, params, 1);
            }
        }else{
            new LogDuihuakuang(Eme_72qrsqym.this,57260,pmwidth);
        }
    }


    /**
     * Created as a field with no Looper argument, so it binds to the thread that builds the
     * activity and can update views directly.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                String jiexishuju=(String)msg.obj;
                // A null reply becomes an empty string, so the later steps still run and end in
                // the "认证失败" branch.
                if (jiexishuju==null){jiexishuju="";}
                // Worked example: a reply of {"meid": "X"} becomes {meid:X} once spaces and quotes
                // are removed, then meid:X once the first and last characters are dropped, which
                // is the form handed to onejsontomap.
                jiexishuju=jiexishuju.replaceAll(" ","").replaceAll("\"","");
                //去掉头尾
                if (jiexishuju.length()>=2){
                    jiexishuju=jiexishuju.substring(1,jiexishuju.length()-1);
                }
                BaTextView meidt=findViewById(57204);
                // This is only a substring test, so any reply containing the text meid is parsed.
                // The value found is cast to String for display.
                if (jiexishuju.contains("meid")){
                    ArrayList<String> meid=new ArrayList<String>();
                    meid.add("meid");
                    Map jiexi=new Jsondone().onejsontomap(jiexishuju,meid);
                    meidt.setText((String) jiexi.get("meid"));
                }else{
                    showTishi("认证失败");
                }
            }
        }
    };
}
