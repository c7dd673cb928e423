/*
 * Shows a nickname edit screen: a white row with a label and an input, and below it an image
 * button with a text drawn over it. A click checks the stored login code and the typed nickname,
 * then sends both through SSTWangluo with request code 1. The handler reads the reply and, on
 * success, stores the returned nickname with Cunchu and opens Eme_1grxx; otherwise it shows a
 * hint. Views use fixed ids 51200 to 51205, and the click listener finds the input by 51203, so
 * those ids must stay in step.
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

public class Eme_12xiugaink extends BaActivity {

    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with what 1 are handled, the same number passed as the last argument
            // of ajaxreq in the click listener.
            if(msg.what==1){
                String responseMessage= (String) msg.obj;
                if(responseMessage==null){
                    responseMessage="";
                }
                responseMessage=responseMessage.replaceAll(" ","");
                responseMessage=responseMessage.replaceAll("\"","");//去掉引号
                // Takes the text between the first character and the first '}', so only a single
                // flat object is read. A reply with no '}' (or an empty one, as after a network
                // failure) reads as empty and ends in the error hint below.
                String json=responseMessage.indexOf("}")<1?"":responseMessage.substring(1,responseMessage.indexOf("}"));
                // Example: the reply {"nk":"abc"} becomes {nk:abc}, its first '}' is at 7, json is
                // nk:abc, and this branch runs. The tests run in order, so a reply containing both
                // nk and updtfailed counts as success.
                if(json.contains("nk")){
                    ArrayList<String>  al=new ArrayList<String>();
                    al.add("nk");
                    Jsondone jd=new Jsondone();
                    HashMap<String, String> hm = jd.onejsontomap(json,al);
                    // The map built for the nk key is stored with Cunchu before goActivity opens
                    // Eme_1grxx.
                    Cunchu.putthem(Eme_12xiugaink.this,hm);
                    showTishi("修改昵称成功");
                    goActivity(Eme_1grxx.class);

                }else if(json.contains("updtfailed")){
                    showTishi("修改失败,稍候再尝试");
                }else{
                    showTishi("出问题了哦，稍后再试试");
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.xsActionBar(this.getResources().getString(R.string.eme_xgnk),this.getResources().getString(R.string.eme_sstwd));
        int iwidth=this.getpmwidth();
        ConstraintLayout parentsLayout = new ConstraintLayout(this);
        int parentsFrame = 51200;
        parentsLayout.setId(parentsFrame);
        parentsLayout.setBackgroundColor(this.getResources().getColor(R.color.coloreee));
        setContentView(parentsLayout);

        ConstraintLayout csLayout = new ConstraintLayout(this);
        int buttonframe = 51201;
        csLayout.setId(buttonframe);
        // If iwidth is 1080 the row is 151 high at top 151, the label is 259 wide, and the input
        // is 691 wide from left 280, ending at 971 inside the row's minimum width of 1058.
        csLayout.setMinWidth((int) (iwidth * 0.98));
        csLayout.setMaxHeight((int) (iwidth * 0.14));
        csLayout.setMinHeight((int) (iwidth * 0.14));
        csLayout.setBackgroundColor(this.getResources().getColor(R.color.colorfff));
        parentsLayout.addView(csLayout);
        this.setCSTopLeftLayout(parentsLayout, buttonframe, parentsFrame, (int) (iwidth * 0.14), (int) (iwidth * 0.01));

        // 标签文字
        BaTextView title = new BaTextView(this, buttonframe + 1, this.getResources().getString(R.string.eme_nk));
        title.setShuxing((int) (iwidth * 0.24), (int) (iwidth * 0.14), Gravity.RIGHT | Gravity.CENTER_VERTICAL, 16, R.color.color666);
        csLayout.addView(title);
        this.setCSTopLeftLayout(csLayout, buttonframe+1, csLayout.getId(), 0, 0);

        // 昵称输入框
        BaEditTextView nc = new BaEditTextView(this, buttonframe + 2);
        nc.setShuxing((int) (iwidth * 0.64), (int) (iwidth * 0.12), Gravity.CENTER, 19, R.color.color333, InputType.TYPE_CLASS_TEXT);
        csLayout.addView(nc);
        this.setCSBottomLeftLayout(csLayout, buttonframe + 2, csLayout.getId(), (int) (iwidth * 0.01), (int) (iwidth * 0.26));
        nc.setFocusable(false);

        // The button image and its text 51205 get the same offsets, 0.45 and 0.25 of iwidth; the
        // text is added later, so it draws on top of the image.
        final BaImageView but = new BaImageView(this, 51204,R.drawable.btn, (int) (iwidth * 0.48), (int) (iwidth * 0.14));
        parentsLayout.addView(but);
        // buttonframe + 3 is 51204, the button's id, so this call places the button.
        this.setCSTopLeftLayout(parentsLayout, buttonframe+3, parentsFrame, (int) (iwidth * 0.45), (int) (iwidth * 0.25));
        //按钮文字
        String  micShenqing = this.getResources().getString(R.string.sst_xg);
        BaTextView mcshuxing = new BaTextView(this, 51205, micShenqing);
        mcshuxing.setShuxing( (int) (iwidth * 0.48), (int) (iwidth * 0.12), Gravity.CENTER,21, R.color.colorfff);
        parentsLayout.addView(mcshuxing);
        this.setCSTopLeftLayout(parentsLayout, 51205, parentsLayout.getId(), (int) (iwidth * 0.45), (int) (iwidth * 0.25));

        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String me=Cunchu.getit(Eme_12xiugaink.this,"me");
                // 51203 is buttonframe + 2, the nickname input.
                BaEditTextView nick=Eme_12xiugaink.this.findViewById(51203);
                String nk=nick.getText().toString();
                // The stored login code must be exactly seven uppercase letters or digits; a
                // missing value fails the null check before matches is reached.
                if (me==null||!me.matches("[A-Z0-9]{7}")){
                    showTishi("请先登陆");
                }else if(!nk.matches("[A-Z0-9a-z\u4e00-\u9fa5]{3,10}")){
                    showTishi("昵称格式错误");
                }else{

                    SSTWangluo nww=new SSTWangluo(Eme_12xiugaink.this,handler);
                    HashMap<String,String> dizhi=new HashMap<>();
                    dizhi.put("me",me);
                    dizhi.put("nk",nk);
                    // lx names the field being changed; Eme_13bdxgzfb sends to the same address
                    // with lx set to zfb.
                    dizhi.put("lx","nk");
                    nww.ajaxreq("https://app.example/sst2ym/e_chgxx.jsp",dizhi,1);
                }


            }
        });
    }

}
