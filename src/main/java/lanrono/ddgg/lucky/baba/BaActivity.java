/*
 * Base activity that fixes portrait orientation and gives subclasses helpers for screen size,
 * toasts, the support action bar, starting activities and placing views in a ConstraintLayout
 * through ConstraintSet. Each ConstraintSet helper clones the layout's current constraints, adds
 * connections for one child and applies the whole set back, so the helpers can be called one after
 * another on the same layout. Up navigation shown by xsActionBar ends in onBackPressed through
 * onSupportNavigateUp.
 */
package lanrono.ddgg.lucky.baba;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.Toast;

public class BaActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must call super.onCreate to keep the screen locked to portrait.
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected int getpmwidth(){
        // Fills a new DisplayMetrics on each call, and the result is in physical pixels, not dp.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    protected int getpmheight(){
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public void showTishi(String str){
        Toast.makeText(BaActivity.this, str, Toast.LENGTH_SHORT).show();
    }

    public void hideActionBar(){
        // getSupportActionBar returns null when the theme has no action bar, and then nothing
        // happens.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar!=null){
            actionBar.hide();
        }
    }

    public void xsActionBar(String title,String subtitle){
        ActionBar actionBar = getSupportActionBar();
        if (actionBar!=null){
            actionBar.setTitle(title);
            actionBar.setSubtitle(subtitle);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            // The up arrow is shown while the home button itself stays disabled, and pressing the
            // arrow goes to onSupportNavigateUp.
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Ties the top edge of child myid to the top of id with margin top, and its left edge to the
     * left of mylayout itself with margin left, both in pixels. clone keeps constraints from
     * earlier calls, while connect replaces any previous connection on the same side.
     */
    public void setCSTopLeftLayout(ConstraintLayout mylayout,int myid,int id,int top,int left){
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mylayout);
        constraintSet.connect(myid,ConstraintSet.TOP, id, ConstraintSet.TOP,top);
        constraintSet.connect(myid,ConstraintSet.LEFT, mylayout.getId(), ConstraintSet.LEFT,left);
        constraintSet.applyTo(mylayout);
    }

    public void setCSBottomLeftLayout(ConstraintLayout mylayout,int myid,int id,int bottom,int left){
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mylayout);
        constraintSet.connect(myid,ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM,bottom);
        constraintSet.connect(myid,ConstraintSet.LEFT, mylayout.getId(), ConstraintSet.LEFT,left);
        constraintSet.applyTo(mylayout);
    }

    public void setCSTopBottomLeftLayout(ConstraintLayout mylayout,int myid,int id,int top,int bottom,int left){
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mylayout);
        constraintSet.connect(myid,ConstraintSet.TOP, id, ConstraintSet.TOP,top);
        constraintSet.connect(myid,ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM,bottom);
        constraintSet.connect(myid,ConstraintSet.LEFT, mylayout.getId(), ConstraintSet.LEFT,left);
        constraintSet.applyTo(mylayout);
    }

    /**
     * Arguments come in the order right, bottom, left; right and bottom follow view id, while left
     * always follows mylayout.
     */
    public void setCSLeftBottomRightLayout(ConstraintLayout mylayout,int myid,int id,int right,int bottom,int left){
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mylayout);
        constraintSet.connect(myid,ConstraintSet.RIGHT,id,ConstraintSet.RIGHT,right);
        constraintSet.connect(myid,ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM,bottom);
        constraintSet.connect(myid,ConstraintSet.LEFT, mylayout.getId(), ConstraintSet.LEFT,left);
        constraintSet.applyTo(mylayout);
    }

    public void goActivity(Class activity){
        // Starts the target on top of this activity without finishing it.
        Intent intent=new Intent(this,activity);
        startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The back press runs first, so up behaves like the back button, and the result of super
        // is then returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

}
