/*
 * Shows an update prompt with a message and, on confirm, downloads an APK from downUrl through
 * UpdateWangluo into a file named by the current time, passing the caller's handler along. The
 * download address is kept in an invisible view inside the dialog and read back by id, so the
 * caller must reserve the ids from j_idint to j_idint+2.
 */
package lanrono.ddgg.lucky.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaTextView;
import lanrono.ddgg.lucky.wangluo.UpdateWangluo;

import java.io.File;
import java.util.Date;

public class TishiDuihuakuang {
    private final Context meContext;
    private final int iIntId;
    private final int iwidth;
    private final Handler mehandler;

    /**
     * The dialog is built and shown during construction; the width and handler are kept in fields
     * for use in the click callback.
     */
    public TishiDuihuakuang(Context j_context, int j_idint, int j_width, Handler j_handler, String message, String downUrl) {
        this.meContext = j_context;
        this.iIntId = j_idint;
        this.iwidth = j_width;
        this.mehandler = j_handler;
        showdhk(message,downUrl);
    }

    private  void showdhk(String message, String downUrl) {
        ConstraintLayout dhk_csLayout = new ConstraintLayout(this.meContext);
        dhk_csLayout.setId(iIntId);//子视图总占业务id

        dhk_csLayout.setMinWidth((int)(0.8d*iwidth));//总布局宽度
        // The height is fixed at 0.3 of the width, for example 300 at a width of 1000, and the
        // message text fills a 780 by 300 box.
        dhk_csLayout.setMaxHeight((int)(0.3d*iwidth));
        dhk_csLayout.setMinHeight((int)(0.3d*iwidth));
        dhk_csLayout.setBackgroundColor(this.meContext.getResources().getColor(R.color.colorfff));

        BaTextView messageText = new BaTextView(this.meContext,iIntId+1,message);
        messageText.setShuxing((int)(0.78d*iwidth),(int)(0.3d*iwidth),Gravity.CENTER_VERTICAL | Gravity.LEFT,15,R.color.color666);
        dhk_csLayout.addView(messageText);
        setCSTopLeftLayout(dhk_csLayout,iIntId+1,dhk_csLayout.getId(),0,(int)(0.01d*iwidth));

        // 隐藏视图，保存下载地址
        BaTextView urlText = new BaTextView(this.meContext,iIntId+2,downUrl);
        // This view gets no size or constraints; INVISIBLE hides it but keeps its text readable.
        dhk_csLayout.addView(urlText);
        urlText.setVisibility(View.INVISIBLE);

        AlertDialog.Builder builder = new AlertDialog.Builder(this.meContext);
        builder.setTitle("更新提示");
        builder.setIcon(this.meContext.getResources().getDrawable(R.drawable.e_metx));
        builder.setView(dhk_csLayout);

        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The address is read from the hidden view rather than from the downUrl parameter.
                BaTextView urlText = dhk_csLayout.findViewById(iIntId + 2);
                String url = urlText.getText().toString();
                UpdateWangluo updateWL = new UpdateWangluo(meContext,mehandler);
                File dir;
                // Uses an "sst" folder on external storage when it is mounted, and otherwise falls
                // back to the app's cache directory.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                    dir= new File(Environment.getExternalStorageDirectory(), "sst");
                }else {
                    dir=meContext.getCacheDir();
                }
                // Creates the folder, with any missing parents, before a file is placed in it.
                if (!dir.exists()){
                    dir.mkdirs();
                }
                long millisecond = new Date().getTime();
                // Naming the file by the current time in milliseconds gives each download its own
                // file, for example 1234567890123.apk.
                String fileName =String.valueOf(millisecond).concat(".apk");
                File apkFile = new File(dir, fileName);
                // UpdateWangluo gets the handler that was passed to the constructor.
                updateWL.ajaxUpdateapk(url,apkFile);
            }
        });
        builder.setNegativeButton("下次更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining only shows a toast; nothing is downloaded.
                Toast.makeText(meContext, "下次记得更新哦", Toast.LENGTH_SHORT).show();
            }
        });
        builder.setCancelable(true);
        AlertDialog dialog=builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Clones the layout's current children, so the view must already be added; its top is tied to
     * the reference view's top and its left to the layout's own left, with the given margins.
     */
    public void setCSTopLeftLayout(ConstraintLayout jCSLayout, int iCurViewid, int iTopViewId, int iCSTop , int iCSLeft){
        ConstraintSet mConstraintSet = new ConstraintSet();
        mConstraintSet.clone(jCSLayout);
        // 表示其上部与参照视图上部对齐
        mConstraintSet.connect(iCurViewid, ConstraintSet.TOP, iTopViewId, ConstraintSet.TOP,iCSTop);
        // 表示其左部与父布局左部对齐
        mConstraintSet.connect(iCurViewid, ConstraintSet.LEFT, jCSLayout.getId(), ConstraintSet.LEFT,iCSLeft);
        mConstraintSet.applyTo(jCSLayout);
    }
}
