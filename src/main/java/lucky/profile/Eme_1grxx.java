/*
 * Builds a profile screen in code for a user whose stored id "me" is seven uppercase letters or
 * digits, and shows a LogDuihuakuang otherwise. It reads the stored values "nk", "zfb" and "znm"
 * through Cunchu and uses resource text when a value is missing or empty. It masks part of the
 * "zfb" value, then passes each value to an EmeGrxxXinxirow that adds its views to the root
 * layout. Two of those rows get click handlers that open the nickname screen and the zfb-binding
 * screen.
 */
package lucky.profile;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaActivity;
import lanrono.ddgg.lucky.baba.BaTextView;
import lanrono.ddgg.lucky.tools.Cunchu;
import lanrono.ddgg.lucky.tools.LogDuihuakuang;

import java.util.regex.Pattern;

public class Eme_1grxx extends BaActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        xsActionBar(getResources().getString(R.string.eme_grxx), getResources().getString(R.string.eme_sstwd));
        // Screen width from BaActivity; every size and offset below is a fraction of it, so the
        // layout scales with the device.
        final int jWidth = getpmwidth();
        ConstraintLayout constraintLayout = new ConstraintLayout(this);
        constraintLayout.setId(51000);
        constraintLayout.setBackgroundColor(getColor(R.color.coloreee));
        setContentView(constraintLayout);
        String me = Cunchu.getit(this, "me");
        // A null or malformed id, such as the empty string written by logout in Eme_2shezhi, takes
        // the else branch; "AB12C34" passes, while "ab12c34" or a six-character id fails.
        if ((me != null) && (Pattern.matches("[A-Z0-9]{7}", me))) {
            String xmtext = Cunchu.getit(this, "nk");
            if ((xmtext == null)||(xmtext.equals(""))) {
                xmtext = getResources().getString(R.string.eme_wsznk);
            }
            String jhtext = Cunchu.getit(this, "zfb");
            if ((jhtext==null)||(jhtext.equals(""))) {
                jhtext = getResources().getString(R.string.eme_wbdzfb);
            } else {
                //隐藏支付宝账号的一部分
                if (Pattern.matches("[0-9]{11}", jhtext)) {
                    // Eleven-digit values keep the first three and last four digits, so
                    // "12345678901" becomes "123****8901".
                    jhtext = jhtext.substring(0,3).concat("****").concat(jhtext.substring(7,jhtext.length()));
                } else {
                    jhtext = jhtext.substring(0,2).concat("***").concat(jhtext.substring(5,jhtext.length()));
                }
            }
            String jhznmtext = Cunchu.getit(this, "znm");
            if ((jhznmtext==null)||(jhznmtext.equals(""))) {
                // Falls back to the first three characters of the same resource text used for a
                // missing nickname.
                jhznmtext = getResources().getString(R.string.eme_wsznk).substring(0,3);
            }
            //------------------------------------------------------------
            EmeGrxxXinxirow mtrow = new EmeGrxxXinxirow(this, constraintLayout, jWidth, 51001);
            // Row 51001 gets drawable id 0 and an avatar view, instead of the label and value pair
            // that the later rows take from setsstext.
            mtrow.setIdrawableId(0);
            mtrow.addingTouxiangView();
            // All rows share the 0.01 offset and step the other offset through 0.08, 0.28, 0.46,
            // 0.64 and 0.82 of the width; at 1080 px these are 86, 302, 496, 691 and 885.
            setCSTopLeftLayout(constraintLayout, 51001, constraintLayout.getId(), (int)(jWidth*0.08), (int)(0.01*jWidth));
            //------------------------------------------------------------
            EmeGrxxXinxirow knrow = new EmeGrxxXinxirow(this, constraintLayout, jWidth, 51004);
            knrow.setsstext(getResources().getString(R.string.eme_nk), xmtext);
            knrow.addingViews();
            setCSTopLeftLayout(constraintLayout, 51004, constraintLayout.getId(), (int)(jWidth*0.28), (int)(0.01*jWidth));
            // This lookup must find a BaTextView with id 51006 once row 51004 has added its views,
            // or tvknrow is null; the same holds for 51012 after row 51010.
            final BaTextView tvknrow = constraintLayout.findViewById(51006);
            tvknrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goActivity(Eme_12xiugaink.class);
                }
            });
            //------------------------------------------------------------
            EmeGrxxXinxirow sjhzrow = new EmeGrxxXinxirow(this, constraintLayout, jWidth, 51007);
            // The phone-number row shows fixed resource text rather than a stored value, and it
            // gets no click handler.
            sjhzrow.setsstext(getResources().getString(R.string.sst_sjhm), getResources().getString(R.string.sst_bxs));
            sjhzrow.addingViews();
            setCSTopLeftLayout(constraintLayout, 51007, constraintLayout.getId(), (int)(jWidth*0.46), (int)(0.01*jWidth));
            //------------------------------------------------------------
            EmeGrxxXinxirow zfbzhrow = new EmeGrxxXinxirow(this, constraintLayout, jWidth, 51010);
            zfbzhrow.setsstext(getResources().getString(R.string.eme_zfbzh), jhtext);
            zfbzhrow.addingViews();
            setCSTopLeftLayout(constraintLayout, 51010, constraintLayout.getId(), (int)(jWidth*0.64), (int)(0.01*jWidth));
            //------------------------------------------------------------
            final BaTextView tvzhrow = constraintLayout.findViewById(51012);
            tvzhrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goActivity(Eme_13bdxgzfb.class);
                }
            });
            //------------------------------------------------------------
            EmeGrxxXinxirow znmrow = new EmeGrxxXinxirow(this, constraintLayout, jWidth, 51013);
            znmrow.setsstext(getResources().getString(R.string.eme_zfbnm), jhznmtext);
            znmrow.addingViews();
            setCSTopLeftLayout(constraintLayout, 51013, constraintLayout.getId(), (int)(jWidth*0.82), (int)(0.01*jWidth));
            //------------------------------------------------------------
        } else {
            // When the user is not signed in, a LogDuihuakuang with id 51100 is shown and none of
            // the profile rows are added.
            new LogDuihuakuang(this, 51100, jWidth);
        }
    }
}
