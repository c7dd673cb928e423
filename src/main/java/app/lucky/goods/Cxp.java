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
    private int iwidth;
    public Cxp(Context context7, int iwidth7){
        this.meContext=context7;
        this.iwidth=iwidth7;
    }
    public BaConstraintLayout getLayout(){

        // iwidth also becomes the layout's first id, but it is replaced by 2000 on the next line.
        BaConstraintLayout edit73=new BaConstraintLayout(meContext,iwidth);
        edit73.setId(2000);

        ScrollView scrollView71=new ScrollView(meContext);
        scrollView71.setId(2001);
        // The scroll area starts 0.48 of the width down, below the two rows of icons placed at
        // 0.02 and 0.25.
        scrollView71.setMinimumWidth((int)(iwidth*0.98));
        edit73.addView(scrollView71);
        edit73.setCSTopLeftLayout(edit73,2001,
                edit73.getId(),(int)(iwidth*0.48),(int)(iwidth*0.01));

        // Saves the return target for a later screen before the category icons are built.
        Cunchu.putit(meContext,"bcxq_fanhui","cxuanpin");

        String text7=meContext.getResources().getString(R.string.c_nvzhuang);
        // Each icon is 0.15 of the width wide. Left offsets 0.03, 0.2275, 0.425, 0.6225 and 0.82
        // step by 0.1975. For example, at 1080 px the icons sit at 32, 245, 459, 672 and 885. Icon
        // ids step by 3, so each icon can take up to three consecutive ids, for example 2002 to
        // 2004.
        new Cxp2_daohangtubiao(meContext,edit73,2002
                ,(int)(iwidth*0.15),R.drawable.c_nvzhuang,text7);
        edit73.setCSTopLeftLayout(edit73,2002,
                edit73.getId(),(int)(iwidth*0.02),(int)(iwidth*0.03));

        text7=meContext.getResources().getString(R.string.c_muying);
        new Cxp2_daohangtubiao(meContext,edit73,2005
                ,(int)(iwidth*0.15),R.drawable.c_muying,text7);
        edit73.setCSTopLeftLayout(edit73,2005,
                edit73.getId(),(int)(iwidth*0.02),(int)(iwidth*0.2275));

        text7=meContext.getResources().getString(R.string.c_meizhuang);
        new Cxp2_daohangtubiao(meContext,edit73,2008
                ,(int)(iwidth*0.15),R.drawable.c_meizhuang,text7);
        edit73.setCSTopLeftLayout(edit73,2008,
                edit73.getId(),(int)(iwidth*0.02),(int)(iwidth*0.425));

        text7=meContext.getResources().getString(R.string.c_jiaju);
        new Cxp2_daohangtubiao(meContext,edit73,2011
                ,(int)(iwidth*0.15),R.drawable.c_jiaju,text7);
        edit73.setCSTopLeftLayout(edit73,2011,
                edit73.getId(),(int)(iwidth*0.02),(int)(iwidth*0.6225));

        text7=meContext.getResources().getString(R.string.c_neiyi);
        new Cxp2_daohangtubiao(meContext,edit73,2014
                ,(int)(iwidth*0.15),R.drawable.c_neiyi,text7);
        edit73.setCSTopLeftLayout(edit73,2014,
                edit73.getId(),(int)(iwidth*0.02),(int)(iwidth*0.82));

        text7=meContext.getResources().getString(R.string.c_nanzhuang);
        new Cxp2_daohangtubiao(meContext,edit73,2017
                ,(int)(iwidth*0.15),R.drawable.c_nanzhuang,text7);
        edit73.setCSTopLeftLayout(edit73,2017,
                edit73.getId(),(int)(iwidth*0.25),(int)(iwidth*0.03));

        text7=meContext.getResources().getString(R.string.c_meishi);
        new Cxp2_daohangtubiao(meContext,edit73,2020
                ,(int)(iwidth*0.15),R.drawable.c_meishi,text7);
        edit73.setCSTopLeftLayout(edit73,2020,
                edit73.getId(),(int)(iwidth*0.25),(int)(iwidth*0.2275));

        text7=meContext.getResources().getString(R.string.c_shuma);
        new Cxp2_daohangtubiao(meContext,edit73,2023
                ,(int)(iwidth*0.15),R.drawable.c_shuma,text7);
        edit73.setCSTopLeftLayout(edit73,2023,
                edit73.getId(),(int)(iwidth*0.25),(int)(iwidth*0.425));

        text7=meContext.getResources().getString(R.string.c_xiebao);
        new Cxp2_daohangtubiao(meContext,edit73,2026
                ,(int)(iwidth*0.15),R.drawable.c_xiebao,text7);
        edit73.setCSTopLeftLayout(edit73,2026,
                edit73.getId(),(int)(iwidth*0.25),(int)(iwidth*0.6225));

        text7=meContext.getResources().getString(R.string.c_more);
        new Cxp2_daohangtubiao(meContext,edit73,2029
                ,(int)(iwidth*0.15),R.drawable.c_qita,text7);
        edit73.setCSTopLeftLayout(edit73,2029,
                edit73.getId(),(int)(iwidth*0.25),(int)(iwidth*0.82));

        ConstraintLayout constraintLayout7=new ConstraintLayout(meContext);
        constraintLayout7.setId(2040);
        constraintLayout7.setMinWidth((int)(iwidth*0.98));
        // The max width is 0.981 rather than 0.98, so the int casts of min and max never swap;
        // with 1000 px they give 980 and 981.
        constraintLayout7.setMaxWidth((int)(iwidth*0.981));

        scrollView71.addView(constraintLayout7);
        RecyclerView recyclerView7=new RecyclerView(meContext);
        recyclerView7.setId(2041);
        recyclerView7.setMinimumWidth((int)(iwidth*0.98));
        constraintLayout7.addView(recyclerView7);
        LinearLayoutManager linearLayoutManager71=new LinearLayoutManager(meContext);
        linearLayoutManager71.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView7.setLayoutManager(linearLayoutManager71);
        // setHasFixedSize says item changes never change the RecyclerView's own size.
        recyclerView7.setHasFixedSize(true);


        return edit73;
    }
}
