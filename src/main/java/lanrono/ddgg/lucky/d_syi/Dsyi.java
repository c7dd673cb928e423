/*
 * Assembles a screen in a BaConstraintLayout: a header image, five labels, a coloured bar showing
 * the stored nickname and level, and a ScrollView. The scroll content holds a white row of three
 * D_tubiaowenziDH buttons, each opening its own activity, followed by four Dsyi1_jianyaoDDZS
 * blocks and a final label. Each view is created, added to a parent and then placed by its
 * hard-coded id through setCSTopLeftLayout. Only the context and the width are stored; every size
 * and offset is a fraction of that width.
 */
package lanrono.ddgg.lucky.d_syi;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaConstraintLayout;
import lanrono.ddgg.lucky.baba.BaImageView;
import lanrono.ddgg.lucky.baba.BaTextView;
import lanrono.ddgg.lucky.tools.Cunchu;

/**
 * Builds the earnings tab's view tree from code, sizing every child as a fraction of the width given
 * to the constructor.
 */
public class Dsyi {
    private Context meContext;
    private int width;

    public Dsyi(Context context, int jskfwidth) {
        meContext = context;
        this.width = jskfwidth;
    }
    public BaConstraintLayout getLayout() {
        // Ids 3000 to 3166 below are hard-coded and constraints find views by them, so each id
        // must stay unique in this tree.
        BaConstraintLayout mcsLayout= new BaConstraintLayout(meContext,3000);
        ScrollView mScrollView=new ScrollView(meContext);
        mScrollView.setId(3001);
        mScrollView.setMinimumWidth((int) (width * 0.98));
        mcsLayout.addView(mScrollView);
        // Offsets are fractions of width; for a width of 1000 this places the ScrollView at 580
        // and 10.
        mcsLayout.setCSTopLeftLayout(mcsLayout, 3001, mcsLayout.getId(), (int) (width * 0.58), (int) (width * 0.01));
        BaImageView topImage = new BaImageView(meContext, 3002, R.drawable.d_syihder, width, (int) (width * 0.46));
        mcsLayout.addView(topImage);
        mcsLayout.setCSTopLeftLayout(mcsLayout, 3002, mcsLayout.getId(), 0, 0);
        BaTextView mTextView = new BaTextView(meContext, 3003, meContext.getResources().getString(R.string.d_byjs));
        mTextView.setShuxing((int) (width * 0.36), (int) (width * 0.08), Gravity.CENTER, 19, R.color.colorfff);
        mcsLayout.addView(mTextView);
        mcsLayout.setCSTopLeftLayout(mcsLayout, 3003, mcsLayout.getId(), (int) (width * 0.19), (int) (width * 0.13));
        mTextView = new BaTextView(meContext, 3004, meContext.getResources().getString(R.string.d_syjs));
        mTextView.setShuxing((int) (width * 0.36), (int) (width * 0.08), Gravity.CENTER, 18, R.color.colorfff);
        mcsLayout.addView(mTextView);
        mcsLayout.setCSTopLeftLayout(mcsLayout, 3004, mcsLayout.getId(), (int) (width * 0.19), (int) (width * 0.51));
        // Labels 3005 and 3006 start empty and match 3003 and 3004 in size and second offset (0.13
        // and 0.51), but use a first offset of 0.29 instead of 0.19.
        mTextView = new BaTextView(meContext, 3005, "");
        mTextView.setShuxing((int) (width * 0.36), (int) (width * 0.08), Gravity.CENTER, 19, R.color.colorfff);
        mcsLayout.addView(mTextView);
        mcsLayout.setCSTopLeftLayout(mcsLayout, 3005, mcsLayout.getId(), (int) (width * 0.29), (int) (width * 0.13));
        mTextView = new BaTextView(meContext, 3006, "");
        mTextView.setShuxing((int) (width * 0.36), (int) (width * 0.08), Gravity.CENTER, 18, R.color.colorfff);
        mcsLayout.addView(mTextView);
        mcsLayout.setCSTopLeftLayout(mcsLayout, 3006, mcsLayout.getId(), (int) (width * 0.29), (int) (width * 0.51));
        mTextView = new BaTextView(meContext, 3007, meContext.getResources().getString(R.string.d_jstishi));
        mTextView.setShuxing((int) (width * 0.80), (int) (width * 0.06), Gravity.CENTER, 16, R.color.colorfff);
        mcsLayout.addView(mTextView);
        mcsLayout.setCSTopLeftLayout(mcsLayout, 3007, mcsLayout.getId(), (int) (width * 0.39), (int) (width * 0.09));
        // Bar 3008 is a plain ConstraintLayout at least 0.88 wide and at most 0.12 tall; its two
        // labels are added to it, not to the root.
        ConstraintLayout mConstraintLayout=new ConstraintLayout(meContext);
        mConstraintLayout.setId(3008);
        mConstraintLayout.setMinWidth((int) (width * 0.88));
        mConstraintLayout.setMaxHeight((int) (width * 0.12));
        mConstraintLayout.setBackgroundColor(meContext.getResources().getColor(R.color.colorFF7F50));
        mcsLayout.addView(mConstraintLayout);
        mcsLayout.setCSTopLeftLayout(mcsLayout, 3008, mcsLayout.getId(), (int) (width * 0.461), (int) (width * 0.06));

        // The nickname and level are read from Cunchu under the keys nk and jb; a null or empty
        // value falls back to a string resource.
        String nkString= Cunchu.getit(meContext,"nk");
        String jbString=Cunchu.getit(meContext,"jb");
        Cunchu.getit(meContext,"me");
        if(nkString==null||nkString.equals("")){
            nkString=meContext.getResources().getString(R.string.eme_wsznk);
        }
        if(jbString==null||jbString.equals("")){
            jbString=meContext.getResources().getString(R.string.sst_wu);
        }else{
            // Any non-empty level other than hhr maps to sst_tuh; for example, hhr gives sst_hhr
            // and x gives sst_tuh.
            if(jbString.equals("hhr")){
                jbString=meContext.getResources().getString(R.string.sst_hhr);
            }else{
                jbString=meContext.getResources().getString(R.string.sst_tuh);
            }
        }

        mTextView = new BaTextView(meContext, 3009, "昵称:"+nkString);
        mTextView.setShuxing((int) (width * 0.36), (int) (width * 0.08), Gravity.CENTER, 17, R.color.colorfff);
        mConstraintLayout.addView(mTextView);
        // The first argument picks the layout whose constraints change, here bar 3008 with its
        // child 3009, so mcsLayout only serves as the caller.
        mcsLayout.setCSTopLeftLayout(mConstraintLayout, 3009, 3008, 0, (int) (width * 0.14));
        mTextView = new BaTextView(meContext, 3010, "级别:"+jbString);
        mTextView.setShuxing((int) (width * 0.36), (int) (width * 0.08), Gravity.CENTER, 17, R.color.colorfff);
        mConstraintLayout.addView(mTextView);
        mcsLayout.setCSTopLeftLayout(mConstraintLayout, 3010, 3008, 0, (int) (width * 0.5));

        ConstraintLayout myLayoutLayout=new ConstraintLayout(meContext);
        myLayoutLayout.setId(3011);
        // A ScrollView takes a single direct child, so all scrolling content goes into 3011 rather
        // than into the ScrollView itself.
        mScrollView.addView(myLayoutLayout);
        myLayoutLayout.setMaxWidth((int)(width*0.98));
        // White row 3012, at least 0.98 wide and 0.36 tall, holds the three icon buttons.
        ConstraintLayout mLayout = new ConstraintLayout(meContext);
        mLayout.setId(3012);
        mLayout.setMinWidth((int)(width*0.98));
        mLayout.setMinHeight((int)(width*0.36));
        myLayoutLayout.addView(mLayout);
        mLayout.setBackgroundColor(meContext.getResources().getColor(R.color.colorfff));
        mcsLayout.setCSTopLeftLayout(myLayoutLayout,3012,myLayoutLayout.getId(),(int)(width*0.04),0);
        // The button adds itself to mLayout in its constructor, so it can be placed by id 3013 at
        // once; the three buttons are 0.14 wide, at second offsets 0.13, 0.42 and 0.71, a step of
        // 0.29.
        D_tubiaowenziDH mdd =new D_tubiaowenziDH(meContext,mLayout,(int)(width*0.14),3013,meContext.getResources().getString(R.string.d_ddan),R.drawable.d_syddan);
        mcsLayout.setCSTopLeftLayout(mLayout,3013,mLayout.getId(),(int)(width*0.04),(int)(width*0.13));
        mdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The explicit intent is started without FLAG_ACTIVITY_NEW_TASK, so meContext has
                // to be an Activity for the launch to succeed.
                Intent bendiIntent = new Intent();
                bendiIntent.setClass(meContext, Dsyi3_ddan.class);
                meContext.startActivity(bendiIntent);
            }
        });
        // One variable serves the last two buttons; each listener is set before the variable is
        // reassigned, so each button keeps its own target activity.
        D_tubiaowenziDH miconTextButton;
        miconTextButton=new D_tubiaowenziDH(meContext,mLayout,
                (int)(width*0.14),3016,meContext.getResources().getString(R.string.d_tdui),R.drawable.d_sytdui);
        mcsLayout.setCSTopLeftLayout(mLayout,3016,mLayout.getId(),(int)(width*0.04),(int)(width*0.42));

        miconTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent bendiIntent = new Intent();
                bendiIntent.setClass(meContext, Dsyi6_tdui.class);
                meContext.startActivity(bendiIntent);
            }
        });
        miconTextButton=new D_tubiaowenziDH(meContext,mLayout,
                (int)(width*0.14),3019,meContext.getResources().getString(R.string.d_syi),R.drawable.d_sysyi);
        mcsLayout.setCSTopLeftLayout(mLayout,3019,mLayout.getId(),(int)(width*0.04),(int)(width*0.71));
        miconTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent bendiIntent = new Intent();
                bendiIntent.setClass(meContext, Dsyi9_syixq.class);
                meContext.startActivity(bendiIntent);
            }
        });
        // The created objects are not kept; the call after each one places the view registered
        // under its id in myLayoutLayout. The four blocks use first offsets 0.38, 1.08, 1.78 and
        // 2.48, a step of 0.70, which is 380, 1080, 1780 and 2480 for a width of 1000.
        new Dsyi1_jianyaoDDZS(meContext,myLayoutLayout,width,3030,
                meContext.getResources().getString(R.string.d_jrfkdd));
        mcsLayout.setCSTopLeftLayout(myLayoutLayout,3030,myLayoutLayout.getId(),(int)(width*0.38),0);
        new Dsyi1_jianyaoDDZS(meContext,myLayoutLayout,width,3060,
                meContext.getResources().getString(R.string.d_byjsdd));
        mcsLayout.setCSTopLeftLayout(myLayoutLayout,3060,myLayoutLayout.getId(),(int)(width*1.08),0);
        new Dsyi1_jianyaoDDZS(meContext,myLayoutLayout,width,3090,
                meContext.getResources().getString(R.string.d_syjsdd));
        mcsLayout.setCSTopLeftLayout(myLayoutLayout,3090,myLayoutLayout.getId(),(int)(width*1.78),0);
        new Dsyi1_jianyaoDDZS(meContext,myLayoutLayout,width,3120,
                meContext.getResources().getString(R.string.d_byfkdd));
        mcsLayout.setCSTopLeftLayout(myLayoutLayout,3120,myLayoutLayout.getId(),(int)(width*2.48),0);


        BaTextView okbanButton=new BaTextView(meContext,3166,"demo24680");
        okbanButton.setShuxing((int)(width*0.18),(int)(width*0.14), Gravity.CENTER_HORIZONTAL,12,R.color.coloreee);
        myLayoutLayout.addView(okbanButton);
        // This last view in the scroll content sits at 3.98 of the width, beyond the fourth block
        // at 2.48.
        mcsLayout.setCSTopLeftLayout(myLayoutLayout,3166,myLayoutLayout.getId(),(int)(width*3.98),(int)(width*0.4));
        // Each call builds a fresh tree of new views.
        return mcsLayout;
    }
}
