/*
 * Shows a login dialog with a phone-number row and a password row, checks both inputs on confirm,
 * and sends them through SSTWangluo with handler as its callback. The handler turns a response
 * containing "jb" into a map of six fields and stores it with Cunchu.putthem; any other response
 * only shows a toast. The views are built in code, positioned with setCSTopLeftLayout and read
 * back by id, so the caller must reserve the seven ids from j_idint to j_idint+6.
 */
package lanrono.ddgg.lucky.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Toast;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaEditTextView;
import lanrono.ddgg.lucky.baba.BaTextView;
import lanrono.ddgg.lucky.wangluo.SSTWangluo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public class LogDuihuakuang {
    private final Context meContext;
    private final int iIntId;
    /**
     * The dialog is built and shown during construction; j_width scales every size and offset.
     */
    public LogDuihuakuang(Context j_context, int j_idint, int j_width){
        this.meContext = j_context;
        this.iIntId = j_idint;
        showdhk(j_width);
    }

    /**
     * Sizes are fractions of j_width; at a width of 1000 each row is 120 tall, the labels are 260
     * wide and the input fields are 500 by 100.
     */
    private  void showdhk(int j_width){
        ConstraintLayout dhk_csLayout = new ConstraintLayout(this.meContext);
        dhk_csLayout.setId(iIntId);//子视图总占业务id

        dhk_csLayout.setMinWidth((int)(0.8d*j_width));//总布局宽度

        ConstraintLayout zuiceng_csLayout = new ConstraintLayout(this.meContext);//用于放业务内容
        zuiceng_csLayout.setId(iIntId+1);//用于放业务内容
        zuiceng_csLayout.setMinWidth((int)(0.78d*j_width));
        zuiceng_csLayout.setMaxHeight((int)(0.12d*j_width));
        zuiceng_csLayout.setMinHeight((int)(0.12d*j_width));
        zuiceng_csLayout.setBackgroundColor(this.meContext.getResources().getColor(R.color.colorfff));
        dhk_csLayout.addView(zuiceng_csLayout);

        // The first row sits at the top of the outer layout, indented by 0.01 of the width.
        setCSTopLeftLayout(dhk_csLayout,iIntId+1,dhk_csLayout.getId(),0,(int)(0.01d*j_width));

        BaTextView userText = new BaTextView(this.meContext,iIntId+2,this.meContext.getResources().getString(R.string.eme_yhm));
        userText.setShuxing((int)(0.26d*j_width),(int)(0.12d*j_width),Gravity.RIGHT | Gravity.CENTER_VERTICAL,14,R.color.color666);
        zuiceng_csLayout.addView(userText);
        setCSTopLeftLayout(zuiceng_csLayout,iIntId+2,zuiceng_csLayout.getId(),0,0);

        BaEditTextView userEditview = new BaEditTextView(this.meContext,iIntId+3);
        userEditview.setShuxing((int)(0.5d*j_width),(int)(0.1d*j_width),Gravity.CENTER_VERTICAL | Gravity.LEFT,16,R.color.color333,InputType.TYPE_CLASS_TEXT);
        zuiceng_csLayout.addView(userEditview);
        // The field starts 0.27 of the width from the left, just past the 0.26-wide label, and
        // 0.01 down so the 0.1-tall field sits inside the 0.12-tall row.
        setCSTopLeftLayout(zuiceng_csLayout,iIntId+3,zuiceng_csLayout.getId(),(int)(0.01d*j_width),(int)(0.27d*j_width));
        userEditview.setFocusable(false);

        ConstraintLayout cengceng_csLayout = new ConstraintLayout(this.meContext);
        cengceng_csLayout.setId(iIntId+4);
        cengceng_csLayout.setMinWidth((int)(0.8d*j_width));//总布局宽度
        cengceng_csLayout.setMaxHeight((int)(0.12d*j_width));
        cengceng_csLayout.setMinHeight((int)(0.12d*j_width));
        cengceng_csLayout.setBackgroundColor(this.meContext.getResources().getColor(R.color.colorfff));
        dhk_csLayout.addView(cengceng_csLayout);
        // A top offset of 0.14 is the 0.12 row height plus a 0.02 gap, giving 140 at a width of
        // 1000.
        setCSTopLeftLayout(dhk_csLayout,iIntId+4,dhk_csLayout.getId(),(int)(0.14d*j_width),(int)(0.01d*j_width));

        BaTextView passwordText = new BaTextView(this.meContext,iIntId+5,this.meContext.getResources().getString(R.string.eme_mma));
        passwordText.setShuxing((int)(0.26d*j_width),(int)(0.12d*j_width),Gravity.RIGHT | Gravity.CENTER_VERTICAL,14,R.color.color666);
        cengceng_csLayout.addView(passwordText);
        setCSTopLeftLayout(cengceng_csLayout,iIntId+5,cengceng_csLayout.getId(),0,0);

        BaEditTextView passwordEditview = new BaEditTextView(this.meContext,iIntId+6);
        // The password variation is combined with the text class so the typed characters are
        // masked.
        passwordEditview.setShuxing((int)(0.5d*j_width),(int)(0.1d*j_width),Gravity.CENTER_VERTICAL | Gravity.LEFT,16,R.color.color333,InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        cengceng_csLayout.addView(passwordEditview);
        setCSTopLeftLayout(cengceng_csLayout,iIntId+6,cengceng_csLayout.getId(),(int)(0.01d*j_width),(int)(0.27d*j_width));
        passwordEditview.setFocusable(false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.meContext);
        builder.setTitle("请登陆");
        builder.setIcon(this.meContext.getResources().getDrawable(R.drawable.e_metx));
        builder.setView(dhk_csLayout);

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both fields are found again by the ids they were given when the layout was
                // built.
                BaEditTextView sjhetv = dhk_csLayout.findViewById(iIntId+3);
                sjhetv.setFocusable(false);

                BaEditTextView mmetv = dhk_csLayout.findViewById(iIntId+6);
                mmetv.setFocusable(false);
                sjhetv.hideInput();
                String sjhm = sjhetv.getText().toString();
                String mima = mmetv.getText().toString();
                // The phone number must be exactly 11 digits, starting with 1 and then 3 to 9;
                // "13812345678" passes, while "12812345678" fails.
                if(Pattern.matches("1[3-9][0-9]{9}",sjhm)){
                    // The password must be 6 to 16 characters taken from letters, digits, @, #, _
                    // and -.
                    if(Pattern.matches("[A-Za-z0-9@#_-]{6,16}",mima)){
                        SSTWangluo sstWangluo = new SSTWangluo(meContext,handler);
                        String url = "https://www.service-host.example/sst2ym/e_login.jsp";
                        HashMap<String,String> params = new HashMap<String,String>();
                        params.put("sjh",sjhm);
                        params.put("mm",mima);
                        String uuid ="uuid";
                        params.put("u_uuid",uuid);
                        // The last argument, 1, is the same value that handleMessage tests in
                        // msg.what.
                        sstWangluo.ajaxreq(url,params,1);
                    }else{
                        Toast.makeText(meContext, "密码格式错误", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(meContext, "手机号码格式错误", Toast.LENGTH_SHORT).show();
                }
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(meContext, "取消登陆", Toast.LENGTH_SHORT).show();
            }
        });
        builder.setCancelable(true);
        AlertDialog dialog=builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Created by a field initializer, so it already exists when the constructor body calls
     * showdhk; the no-argument Handler binds to the Looper of the thread that builds this object.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            if(msg.what==1){
                // msg.obj is cast to String, so any other payload under what 1 throws a
                // ClassCastException.
                String response = (String)msg.obj;
                if(response.contains("jb")){
                    Jsondone jsdone = new Jsondone();
                    // Spaces and quotes are stripped so that Jsondone sees bare text: {"jb": 5}
                    // becomes {jb:5}.
                    response = response.trim();
                    response = response.replaceAll(" ","");
                    response = response.replaceAll("\"","");
                    // Drops the first and last characters, the braces; a response containing "jb"
                    // is always long enough for this.
                    response = response.substring(1,response.length()-1);
                    ArrayList<String> keys = new ArrayList<String>();
                    keys.add("nk");
                    keys.add("me");
                    keys.add("jb");
                    keys.add("zfb");
                    keys.add("znm");
                    keys.add("meid");
                    // Each stored value is the raw text between a key's colon and the next comma.
                    HashMap mymap = jsdone.onejsontomap(response,keys);
                    Cunchu.putthem(meContext,mymap);
                }else if(response.contains("sjhmmerror")){
                    Toast.makeText(meContext, "手机号码或者密码错误", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(meContext, "网络繁忙", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    /**
     * Clones the layout's current children, so the view must already be added; its top is tied to
     * the reference view's top with an iCSTop margin, and its left to the layout's own left with
     * an iCSLeft margin.
     */
    public void setCSTopLeftLayout(ConstraintLayout jCSLayout, int iCurViewid, int iTopViewId, int iCSTop , int iCSLeft){
        ConstraintSet mConstraintSet = new ConstraintSet();
        mConstraintSet.clone(jCSLayout);
        // 表示其上部与参照视图上部对齐
        mConstraintSet.connect(iCurViewid, ConstraintSet.TOP, iTopViewId, ConstraintSet.TOP,iCSTop);
        // 表示其左部与父布局左部对齐
        mConstraintSet.connect(iCurViewid, ConstraintSet.LEFT, jCSLayout.getId(), ConstraintSet.LEFT,iCSLeft);
        // Each call clones again before applying, so constraints set by earlier calls on the same
        // layout are kept.
        mConstraintSet.applyTo(jCSLayout);
    }
}
