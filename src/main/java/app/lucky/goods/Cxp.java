/*
 * Builds one screen as a view tree whose every size and margin is a fraction of a pixel width,
 * truncated to int. The root BaConstraintLayout holds a ScrollView and ten labelled icons in two
 * rows of five, and the ScrollView holds a container with a vertical RecyclerView. getLayout
 * creates fresh views on every call and returns only the root, so the list is reachable through
 * that root, for example by id 2041.
 */
package app.lucky.goods;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ScrollView;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaConstraintLayout;
import lanrono.ddgg.lucky.tools.Cunchu;

public class Cxp {
    private Context meContext;
    /**
     * Base for every dimension below; a value of 1080 gives icons of (int)(1080*0.15) = 162
     * pixels.
     */
    private int iwidth;
    public Cxp(Context context, int iwidth){
        this.meContext=context;
        this.iwidth=iwidth;
    }
    public BaConstraintLayout getLayout(){

        // The constructor's second argument becomes the view id, so the width passed here is
        // replaced straight away by setId(2000).
        BaConstraintLayout layout=new BaConstraintLayout(meContext,iwidth);
        layout.setId(2000);

        ScrollView scrollView=new ScrollView(meContext);
        scrollView.setId(2001);
        scrollView.setMinimumWidth((int)(iwidth*0.98));
        layout.addView(scrollView);
        // Pins the ScrollView below the icon rows. For iwidth 1080 the top margin is (int)518.4 =
        // 518 and the left margin is (int)10.8 = 10, which clears the second row that starts at
        // 270 and is 162 tall.
        layout.setCSTopLeftLayout(layout,2001,
                layout.getId(),(int)(iwidth*0.48),(int)(iwidth*0.01));

        // Passes the key "bcxq_fanhui" and the value "cxuanpin" to Cunchu.putit each time the
        // layout is built.
        Cunchu.putit(meContext,"bcxq_fanhui","cxuanpin");

        String text=meContext.getResources().getString(R.string.c_nvzhuang);
        // Icons take ids 2002 to 2029 in steps of three, each sized 0.15 of the width, and the
        // first row sits at a top margin of 0.02 of the width.
        new Cxp2_daohangtubiao(meContext,layout,2002
                ,(int)(iwidth*0.15),R.drawable.c_nvzhuang,text);
        // Left margins step by 0.1975 of the width across five columns: 0.03, 0.2275, 0.425,
        // 0.6225 and 0.82, which for 1080 gives 32, 245, 459, 672 and 885.
        layout.setCSTopLeftLayout(layout,2002,
                layout.getId(),(int)(iwidth*0.02),(int)(iwidth*0.03));

        text=meContext.getResources().getString(R.string.c_muying);
        new Cxp2_daohangtubiao(meContext,layout,2005
                ,(int)(iwidth*0.15),R.drawable.c_muying,text);
        layout.setCSTopLeftLayout(layout,2005,
                layout.getId(),(int)(iwidth*0.02),(int)(iwidth*0.2275));

        text=meContext.getResources().getString(R.string.c_meizhuang);
        new Cxp2_daohangtubiao(meContext,layout,2008
                ,(int)(iwidth*0.15),R.drawable.c_meizhuang,text);
        layout.setCSTopLeftLayout(layout,2008,
                layout.getId(),(int)(iwidth*0.02),(int)(iwidth*0.425));

        text=meContext.getResources().getString(R.string.c_jiaju);
        new Cxp2_daohangtubiao(meContext,layout,2011
                ,(int)(iwidth*0.15),R.drawable.c_jiaju,text);
        layout.setCSTopLeftLayout(layout,2011,
                layout.getId(),(int)(iwidth*0.02),(int)(iwidth*0.6225));

        text=meContext.getResources().getString(R.string.c_neiyi);
        new Cxp2_daohangtubiao(meContext,layout,2014
                ,(int)(iwidth*0.15),R.drawable.c_neiyi,text);
        layout.setCSTopLeftLayout(layout,2014,
                layout.getId(),(int)(iwidth*0.02),(int)(iwidth*0.82));

        text=meContext.getResources().getString(R.string.c_nanzhuang);
        new Cxp2_daohangtubiao(meContext,layout,2017
                ,(int)(iwidth*0.15),R.drawable.c_nanzhuang,text);
        // The second row uses a top margin of 0.25 of the width (270 for 1080) and the same five
        // left margins.
        layout.setCSTopLeftLayout(layout,2017,
                layout.getId(),(int)(iwidth*0.25),(int)(iwidth*0.03));

        text=meContext.getResources().getString(R.string.c_meishi);
        new Cxp2_daohangtubiao(meContext,layout,2020
                ,(int)(iwidth*0.15),R.drawable.c_meishi,text);
        layout.setCSTopLeftLayout(layout,2020,
                layout.getId(),(int)(iwidth*0.25),(int)(iwidth*0.2275));

        text=meContext.getResources().getString(R.string.c_shuma);
        new Cxp2_daohangtubiao(meContext,layout,2023
                ,(int)(iwidth*0.15),R.drawable.c_shuma,text);
        layout.setCSTopLeftLayout(layout,2023,
                layout.getId(),(int)(iwidth*0.25),(int)(iwidth*0.425));

        text=meContext.getResources().getString(R.string.c_xiebao);
        new Cxp2_daohangtubiao(meContext,layout,2026
                ,(int)(iwidth*0.15),R.drawable.c_xiebao,text);
        layout.setCSTopLeftLayout(layout,2026,
                layout.getId(),(int)(iwidth*0.25),(int)(iwidth*0.6225));

        text=meContext.getResources().getString(R.string.c_more);
        // The last tile pairs the c_more label with the c_qita drawable.
        new Cxp2_daohangtubiao(meContext,layout,2029
                ,(int)(iwidth*0.15),R.drawable.c_qita,text);
        layout.setCSTopLeftLayout(layout,2029,
                layout.getId(),(int)(iwidth*0.25),(int)(iwidth*0.82));

        ConstraintLayout constraintLayout=new ConstraintLayout(meContext);
        constraintLayout.setId(2040);
        // Width is held between 0.98 and 0.981 of iwidth, which is 1058 to 1059 for 1080, so the
        // scrolled content keeps nearly the root's full width.
        constraintLayout.setMinWidth((int)(iwidth*0.98));
        constraintLayout.setMaxWidth((int)(iwidth*0.981));

        // A ScrollView accepts a single direct child, so the RecyclerView goes inside this
        // container and not straight into the ScrollView.
        scrollView.addView(constraintLayout);
        RecyclerView recyclerView=new RecyclerView(meContext);
        recyclerView.setId(2041);
        recyclerView.setMinimumWidth((int)(iwidth*0.98));
        constraintLayout.addView(recyclerView);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(meContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Fixed size tells RecyclerView that adapter content changes do not alter its own size.
        recyclerView.setHasFixedSize(true);


        return layout;
    }
}
