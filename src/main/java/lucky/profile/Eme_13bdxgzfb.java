/*
 * Shows a form for binding a zfb account: three white rows, each a label with an input, and an
 * image button with a text laid over it. A click reads the three inputs and the stored login code,
 * validates them in turn and stops at the first failure with a hint; if all pass, it sends them
 * through SSTWangluo with request code 2. The handler strips the reply and, when it holds both me
 * and zfb, stores the zfb and znm values with Cunchu and opens Eme_1grxx. Each row uses three
 * consecutive ids for row, label and input, so the rows start at 51301, 51304 and 51307.
 */
package lucky.profile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaActivity;
import lanrono.ddgg.lucky.baba.BaEditTextView;
import lanrono.ddgg.lucky.baba.BaImageView;
import lanrono.ddgg.lucky.baba.BaTextView;
import lanrono.ddgg.lucky.tools.Cunchu;
import lanrono.ddgg.lucky.tools.Jsondone;
import lanrono.ddgg.lucky.wangluo.SSTWangluo;

import java.util.ArrayList;
import java.util.HashMap;

public class Eme_13bdxgzfb extends BaActivity {

    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 2 matches the last argument of ajaxreq in the click listener, so replies to
            // other request codes are ignored.
            if(msg.what==2){
                String responseMessage= (String) msg.obj;
                if(responseMessage==null){
                    responseMessage="";
                }
                responseMessage=responseMessage.replaceAll(" ","");
                responseMessage=responseMessage.replaceAll("\"","");//去掉引号
                // Drops the outer braces. An empty reply reads as empty and ends in the error hint.
                String json=responseMessage.length()<2?"":responseMessage.substring(1,responseMessage.length()-1);
                Jsondone jd=new Jsondone();
                ArrayList<String>  al=new ArrayList<String>();
                // The list names zfb and znm; me is used only in the contains test below.
                al.add("zfb");
                al.add("znm");
                // Example: {"me":"ABC1234","zfb":"x@y","znm":"AB"} loses its quotes and outer
                // braces, giving me:ABC1234,zfb:x@y,znm:AB, which holds both me and zfb and takes
                // this branch. Success is tested first, so a reply also containing updtfailed
                // still counts as success.
                if(json.contains("me")&&json.contains("zfb")){
                    HashMap<String, String> hm = jd.onejsontomap(json,al);
                    Cunchu.putthem(Eme_13bdxgzfb.this,hm);
                    showTishi("绑定支付宝成功");
                    goActivity(Eme_1grxx.class);
                }else if(json.contains("updtfailed")){
                    showTishi("绑定失败,请检查密码是否正确");
                }else{
                    showTishi("出问题了哦，稍后再试试");
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.xsActionBar(this.getResources().getString(R.string.eme_xgbdzfb),this.getResources().getString(R.string.eme_sstwd));
        int iwidth=this.getpmwidth();
        ConstraintLayout parentsLayout = new ConstraintLayout(this);
        int parentsFrame = 51300;
        parentsLayout.setId(parentsFrame);
        parentsLayout.setBackgroundColor(this.getResources().getColor(R.color.coloreee));
        setContentView(parentsLayout);

//第一个
        ConstraintLayout csLayout = new ConstraintLayout(this);
        int buttonframe1 = 51301;
        csLayout.setId(buttonframe1);
        csLayout.setMinWidth((int) (iwidth * 0.98));
        csLayout.setMaxHeight((int) (iwidth * 0.14));
        csLayout.setMinHeight((int) (iwidth * 0.14));
        csLayout.setBackgroundColor(this.getResources().getColor(R.color.colorfff));
        parentsLayout.addView(csLayout);
        // If iwidth is 1000 the rows sit at tops 140, 340 and 590, each 140 high, leaving gaps of
        // 60 and 110 between them; the button starts at 950.
        this.setCSTopLeftLayout(parentsLayout, buttonframe1, parentsFrame, (int) (iwidth * 0.14), (int) (iwidth * 0.01));

        // 标签文字
        BaTextView title = new BaTextView(this, buttonframe1 + 1, "支付宝:");
        title.setShuxing((int) (iwidth * 0.27), (int) (iwidth * 0.14), Gravity.RIGHT | Gravity.CENTER_VERTICAL, 16,R.color.color666);
        csLayout.addView(title);
        this.setCSTopLeftLayout(csLayout, buttonframe1 + 1, csLayout.getId(), 0, 0);

        // 输入框
        BaEditTextView nc = new BaEditTextView(this, buttonframe1 + 2);
        // Inputs start at 0.29 of iwidth, just past the 0.27-wide label, and are 0.11 high with a
        // 0.01 top margin, so within the 0.14 row they leave 0.02 below.
        nc.setShuxing( (int) (iwidth * 0.65), (int) (iwidth * 0.11), Gravity.CENTER, 19, R.color.color333, InputType.TYPE_CLASS_TEXT);
        csLayout.addView(nc);
        this.setCSTopLeftLayout(csLayout, buttonframe1 + 2, csLayout.getId(), (int) (iwidth * 0.01), (int) (iwidth * 0.29));
        nc.setFocusable(false);
        //第二个
        ConstraintLayout csLayout2 = new ConstraintLayout(this);
        int buttonframe2 = 51304;
        csLayout2.setId(buttonframe2);
        csLayout2.setMinWidth((int) (iwidth * 0.98));
        csLayout2.setMaxHeight((int) (iwidth * 0.14));
        csLayout2.setMinHeight((int) (iwidth * 0.14));
        csLayout2.setBackgroundColor(this.getResources().getColor(R.color.colorfff));
        parentsLayout.addView(csLayout2);
        this.setCSTopLeftLayout(parentsLayout, buttonframe2, parentsFrame, (int) (iwidth * 0.34), (int) (iwidth * 0.01));

        // 标签文字
        BaTextView title2 = new BaTextView(this, buttonframe2 + 1, "认证姓名:");
        title2.setShuxing( (int) (iwidth * 0.27), (int) (iwidth * 0.14), Gravity.RIGHT | Gravity.CENTER_VERTICAL,16, R.color.color666);
        csLayout2.addView(title2);
        this.setCSTopLeftLayout(csLayout2, buttonframe2 + 1, csLayout2.getId(), 0, 0);

        // 输入框
        BaEditTextView nc2 = new BaEditTextView(this, buttonframe2 + 2);
        nc2.setShuxing((int) (iwidth * 0.65), (int) (iwidth * 0.11), Gravity.CENTER,19, R.color.color333,InputType.TYPE_CLASS_TEXT);
        csLayout2.addView(nc2);
        this.setCSTopLeftLayout(csLayout2, buttonframe2 + 2, csLayout2.getId(), (int) (iwidth * 0.01), (int) (iwidth * 0.29));
        nc2.setFocusable(false);
//第三个
        ConstraintLayout csLayout3 = new ConstraintLayout(this);
        int buttonframe3 = 51307;
        csLayout3.setId(buttonframe3);
        csLayout3.setMinWidth((int) (iwidth * 0.98));
        csLayout3.setMaxHeight((int) (iwidth * 0.14));
        csLayout3.setMinHeight((int) (iwidth * 0.14));
        csLayout3.setBackgroundColor(this.getResources().getColor(R.color.colorfff));
        parentsLayout.addView(csLayout3);
        this.setCSTopLeftLayout(parentsLayout, buttonframe3, parentsFrame, (int) (iwidth * 0.59), (int) (iwidth * 0.01));

        // 标签文字
        BaTextView title3 = new BaTextView(this, buttonframe3 + 1, "三三厅密码:");
        title3.setShuxing((int) (iwidth * 0.27), (int) (iwidth * 0.14), Gravity.RIGHT | Gravity.CENTER_VERTICAL,16, R.color.color666);
        csLayout3.addView(title3);
        this.setCSTopLeftLayout(csLayout3, buttonframe3 + 1, csLayout3.getId(), 0, 0);

        // 输入框
        BaEditTextView nc3 = new BaEditTextView(this, buttonframe3 + 2);
        nc3.setShuxing( (int) (iwidth * 0.65), (int) (iwidth * 0.11), Gravity.CENTER,19, R.color.color333,16);
        csLayout3.addView(nc3);
        this.setCSTopLeftLayout(csLayout3, buttonframe3 + 2, csLayout3.getId(), (int) (iwidth * 0.01), (int) (iwidth * 0.29));
        nc3.setFocusable(false);
         //创建按钮
        BaImageView but = new BaImageView(this, 51310,R.drawable.btn, (int) (iwidth * 0.48), (int) (iwidth * 0.14));
        parentsLayout.addView(but);
        // The text 51311 gets the same offsets as the button image and is added after it, so it
        // draws over the image.
        this.setCSTopLeftLayout(parentsLayout, 51310, parentsFrame, (int) (iwidth * 0.95), (int) (iwidth * 0.25));
        //按钮文字
        String  micShenqing = this.getResources().getString(R.string.sst_xg);
        BaTextView mcshuxing = new BaTextView(this, 51311, micShenqing);
        mcshuxing.setShuxing( (int) (iwidth * 0.48), (int) (iwidth * 0.12), Gravity.CENTER,21, R.color.colorfff);
        parentsLayout.addView(mcshuxing);
        this.setCSTopLeftLayout(parentsLayout, 51311, parentsLayout.getId(), (int) (iwidth * 0.95), (int) (iwidth * 0.25));

        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are rebuilt from the row bases: buttonframe1 + 2 is 51303, buttonframe2
                // + 2 is 51306 and buttonframe3 + 2 is 51309, matching the inputs created above.
                BaEditTextView zfb=Eme_13bdxgzfb.this.findViewById(buttonframe1+2);
                    zfb.setFocusable(false);
                BaEditTextView name=Eme_13bdxgzfb.this.findViewById(buttonframe2+2);
                name.setFocusable(false);
                BaEditTextView mm=Eme_13bdxgzfb.this.findViewById(buttonframe3+2);
                mm.setFocusable(false);
                mm.hideInput();
                String z=zfb.getText().toString();
                String n=name.getText().toString();
                String m=mm.getText().toString();
                String me=Cunchu.getit(Eme_13bdxgzfb.this,"me");
                // Checks run in this order and stop at the first failure, so one hint shows and
                // nothing is sent unless all four pass; the login code must be seven uppercase
                // letters or digits.
                if (me==null||!me.matches("[A-Z0-9]{7}")){
                    showTishi("请登录后，再来操作");
                }else if(!z.matches("1[3-9][0-9]{9}")&&!z.matches("[\\w\\d-_.\u4e00-\u9fa5]+@{1}[\\w\\d-_.\u4e00-\u9fa5]+")){
                    showTishi("支付宝账号格式错误");
                }else if(!n.matches("[A-Za-z\u4e00-\u9fa5]{2,15}")){
                    showTishi("认证姓名格式错误");
                }else if(!m.matches("[-A-Za-z0-9_@#]{6,20}")){
                    showTishi("密码格式错误");
                }else{
                    SSTWangluo nww=new SSTWangluo(Eme_13bdxgzfb.this,handler);
                    HashMap<String,String> dizhi=new HashMap<>();
                    dizhi.put("me",me);
                    dizhi.put("zfb",z);
                    // The sent keys differ from those read back: the name goes out as nm but is
                    // read from the reply as znm, and mm carries the password.
                    dizhi.put("mm",m);
                    dizhi.put("nm",n);
                    dizhi.put("lx","zfb");
                    nww.ajaxreq("https://app.example/sst2ym/e_chgxx.jsp",dizhi,2);
                    // The profile page opens from handler on success, so it shows the new binding
                    // and a failure message stays on this screen.
                }
            }
        });
    }
}
