/*
 * Feeds the activity's list of row maps into Dsyi7_tduicellCSLayout rows. setDataList keeps the
 * caller's list itself, so the activity edits that list and then calls notifyDataSetChanged.
 * Binding fills each row's text from its map, with fallbacks for missing values. When a row has
 * both an avatar link and a member code, binding tags the avatar view and asks SSTWangluo to load
 * the picture for the handler passed in, which finds the view by that tag.
 */
package lanrono.ddgg.lucky.d_syi;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaImageView;
import lanrono.ddgg.lucky.baba.BaTextView;
import lanrono.ddgg.lucky.wangluo.SSTWangluo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Dsyi8_tduiAdapter extends RecyclerView.Adapter<Dsyi8_tduiAdapter.VerticalViewHolderTD> {
    private Context meContext;
    private int itemWidth;
    Handler mehandler;
    //요구된 값을 삽입한다 .
    public Dsyi8_tduiAdapter(Context mContext,int swidth,Handler shandler) {
        this.meContext = mContext;

        this.itemWidth = swidth;
        this.mehandler=shandler;

    }
    private List<HashMap> dataList = new ArrayList<>();
    public void setDataList(List<HashMap> dataList) {
        // Stores the reference rather than a copy, so later changes to the caller's list show up
        // after a notify.
        this.dataList = dataList;

        notifyDataSetChanged();
    }





    //画面创建
    @Override
    public Dsyi8_tduiAdapter.VerticalViewHolderTD onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Returns null if the row cannot be built.
        try {
            Dsyi7_tduicellCSLayout  cellLayout= new Dsyi7_tduicellCSLayout(meContext,itemWidth);
            return new Dsyi8_tduiAdapter.VerticalViewHolderTD(cellLayout);
        } catch (IOException e) {
        }
        return null;
    }


    //数据设置
    @Override
    public void onBindViewHolder(Dsyi8_tduiAdapter.VerticalViewHolderTD holderTD, int i) {
            //显示图片
        HashMap jmap=dataList.get(i);


        // A row without "me" cannot tag its avatar, so it is shown like a row without a link.
        if(jmap.get("tx")!=null && jmap.get("me")!=null){
            String urlpic=(String) jmap.get("tx");
            if(!urlpic.contains("http:") && !urlpic.contains("https:")){
                urlpic="https:".concat(urlpic);
            }
            String sme=(String) jmap.get("me");
            sme=sme.trim();
            int imeinfo=0;
            String sshujiao="";
            // The tag joins the decimal char codes of the first seven characters of the trimmed
            // member code, so "AB12345" gives "65664950515253". The code must therefore have at
            // least seven characters here.
            for (int ik=0;ik<7;ik++){
                imeinfo=(int)sme.charAt(ik);
                sshujiao=sshujiao.concat(String.valueOf(imeinfo));
            }


            // The tag is set before the request so that the handler can find this view when the
            // bitmap arrives.
            holderTD.txpicImageView.setTag(sshujiao);
            try {
                holderTD.txziTextView.setText("");
                SSTWangluo mehttpserver = new SSTWangluo(meContext, mehandler);
                mehttpserver.getTupianByUrl(urlpic, 1688, sshujiao);
            }
            catch (IOException ioe){
                System.out.println("e001");
            }
        }
        else{
            // A reused row drops the earlier member's tag and avatar.
            holderTD.txpicImageView.setTag(null);
            // Rows without a link show the default drawable and the text "有" over it.
            holderTD.txpicImageView.setImageDrawable(meContext.getResources().getDrawable(R.drawable.e_txdise));
            holderTD.txziTextView.setText("有");
        }
        String snk=(String) jmap.get("nk");
        if(jmap.get("nk")==null){snk="未设置nick";}
        holderTD.nkTextView.setText(snk);
        holderTD.jbTextView.setText(jmap.get("jb")==null?"合伙人":(String) jmap.get("jb"));
        holderTD.meTextView.setText(jmap.get("me")==null?"me is lost":(String) jmap.get("me"));
        // The time shown prefers ht, then tt, then dt.
        if(jmap.get("ht")==null){
            if(jmap.get("tt")==null){
                holderTD.zctimeTextView.setText((String) jmap.get("dt"));
            }
            else{
                holderTD.zctimeTextView.setText((String) jmap.get("tt"));
            }
        }
        else{
            holderTD.zctimeTextView.setText((String) jmap.get("ht"));
        }



    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dataList == null ? 0 : dataList.size();//行数要求
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class VerticalViewHolderTD extends RecyclerView.ViewHolder {

        BaImageView txpicImageView;//头像图片 프비
        BaTextView txziTextView;//头像文字 프비

        BaTextView nkTextView;//닉네임
        BaTextView jbTextView;
        BaTextView meTextView;
        BaTextView zctimeTextView;


        /**
         * Looks up the child views inside this row by the fixed ids the cell layout assigns; every
         * row reuses ids 3301 to 3306, so the lookup must stay scoped to itemView.
         */
        public VerticalViewHolderTD(View itemView) {
            super(itemView);

            txpicImageView = itemView.findViewById(3301);
            txziTextView = itemView.findViewById(3302);
            nkTextView = itemView.findViewById(3303);
            jbTextView = itemView.findViewById(3304);
            meTextView = itemView.findViewById(3305);
            zctimeTextView = itemView.findViewById(3306);

        }



    }
}
