/*
 * Builds one team row in code: a fixed-height ConstraintLayout holding an avatar image, a text
 * view laid over that image, and four more text views. Sizes and offsets are fractions of the
 * screen width passed in. The child ids 3301 to 3306 are the ones the adapter's view holder looks
 * up inside each row.
 */
package lanrono.ddgg.lucky.d_syi;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.Gravity;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaImageView;
import lanrono.ddgg.lucky.baba.BaTextView;

import java.io.IOException;

public class Dsyi7_tduicellCSLayout extends ConstraintLayout {

    /**
     * Fixes the row height at 0.19*iwidth, 190 px for a 1000 px width, which fits the 0.17*iwidth
     * avatar plus its 0.01 top margin.
     */
    public Dsyi7_tduicellCSLayout(Context context, int iwidth) throws IOException {
        super(context);
        this.setId(3300);
        this.setMinWidth((int) (iwidth * 0.98));
        this.setMinHeight((int) (iwidth * 0.19));
        this.setMaxHeight((int) (iwidth * 0.19));
        addViews(context, iwidth);
    }

    public void addViews(Context context,int iwidth) {

        this.setBackgroundColor(context.getResources().getColor(R.color.coloreee));


        // The avatar and view 3302 share the same size and position, so 3302 is drawn over the
        // image; the adapter sets or clears its text.
        BaImageView srcImageView = new BaImageView(context, 3301, R.drawable.e_txdise, (int) (iwidth * 0.17), (int) (iwidth * 0.17));
        addView(srcImageView);
        setCSTopLeftLayout(this, 3301, this.getId(), (int) (iwidth * 0.01), (int) (iwidth * 0.01));


        BaTextView url0TextView = new BaTextView(context, 3302,"");
        url0TextView.setShuxing((int) (iwidth * 0.17), (int) (iwidth * 0.17),
                Gravity.CENTER, 24, R.color.coloreee);
        addView(url0TextView);
        setCSTopLeftLayout(this, 3302, this.getId(),(int) (iwidth * 0.01), (int) (iwidth * 0.01));


        BaTextView nkTextView = new BaTextView(context,3303 ,"");
        nkTextView.setShuxing((int) (iwidth * 0.4), (int) (iwidth * 0.09),
                Gravity.CENTER, 17, R.color.color666);
        addView(nkTextView);
        // Views 3303 and 3304 sit on the upper line at top 0.01, and 3305 and 3306 on the lower
        // line at top 0.1, all to the right of the avatar. The widths make each pair meet: 0.2+0.4
        // reaches 0.6 and 0.2+0.25 reaches 0.45.
        setCSTopLeftLayout(this, 3303, this.getId(), (int) (iwidth * 0.01),(int) (iwidth * 0.2));


        BaTextView jbTextView = new BaTextView(context, 3304,"");
        jbTextView.setShuxing((int) (iwidth * 0.35), (int) (iwidth * 0.09),
                Gravity.CENTER, 17, R.color.color666);
        addView(jbTextView);
        setCSTopLeftLayout(this, 3304, this.getId(), (int) (iwidth * 0.01),(int) (iwidth * 0.6));


        BaTextView meTextView = new BaTextView(context, 3305,"");
        meTextView.setShuxing((int) (iwidth * 0.25), (int) (iwidth * 0.09),
                Gravity.CENTER, 17, R.color.color333);
        addView(meTextView);
        setCSTopLeftLayout(this, 3305, this.getId(), (int) (iwidth * 0.1),(int) (iwidth * 0.2));


        BaTextView zctimeTextView = new BaTextView(context, 3306,"");
        zctimeTextView.setShuxing((int) (iwidth * 0.5), (int) (iwidth * 0.09),
                Gravity.CENTER, 14, R.color.color666);
        addView(zctimeTextView);
        setCSTopLeftLayout(this, 3306, this.getId(), (int) (iwidth * 0.1),(int) (iwidth * 0.45));

    }
    /**
     * Clones the layout's current constraints, ties the child's top to ionwho's top with margin
     * togo and its left to the layout's left with margin intogo, then applies them. The child must
     * already be added, and earlier constraints survive because each call starts from a clone.
     */
    public void setCSTopLeftLayout(ConstraintLayout cslayout, int iwho, int ionwho, int togo, int intogo) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(cslayout);
        constraintSet.connect(iwho, ConstraintSet.TOP, ionwho, ConstraintSet.TOP, togo);
        constraintSet.connect(iwho, ConstraintSet.LEFT, cslayout.getId(), ConstraintSet.LEFT, intogo);
        constraintSet.applyTo(cslayout);
    }


}
