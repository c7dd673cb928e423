/*
 * Shows a list of product records, each a HashMap of string fields, as cells in a RecyclerView.
 * setDataList swaps in a new list and refreshes. onBindViewHolder reads one record, fills the
 * cell's text views and the shop-type icon, and starts an SSTWangluo image request whose result
 * goes to the Handler passed to the constructor. Price, coupon and rebate labels are computed from
 * string fields that are parsed as floats.
 */
package lanrono.ddgg.lucky.b_sy;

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

public class BC4_BBAdapter extends RecyclerView.Adapter<BC4_BBAdapter.VerticalViewHolder> {

    private Context meContext;
    private int iwidth;
    /**
     * Starts as an empty list so getItemCount gives 0 before any data arrives. setDataList then
     * stores the caller's list itself, not a copy.
     */
    private List<HashMap> dataList = new ArrayList<>();
    Handler mehandler;
    /**
     * iwidth is handed to every BC3_cellCSLayout built in onCreateViewHolder. handler is passed to
     * each SSTWangluo created for an image download.
     */
    public BC4_BBAdapter(Context context, int iwidth, Handler handler) {
        this.meContext = context;
        this.iwidth = iwidth;
        mehandler = handler;
    }

    public void setDataList(List<HashMap> maps) {
        dataList = maps;
        notifyDataSetChanged();
    }

    @Override
    public VerticalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //1.创建单列布局的 View
        BC3_cellCSLayout rowcsLayout = null;
        VerticalViewHolder verticalViewHolder = null;
        try {
            //2.创建单列的 ViewHolder
            rowcsLayout = new BC3_cellCSLayout(meContext,iwidth);
            verticalViewHolder = new VerticalViewHolder(rowcsLayout);
        } catch (IOException e) {
        }


        return verticalViewHolder;
    }

    @Override
    public void onBindViewHolder(VerticalViewHolder holder, int position) {
        HashMap hashMap = dataList.get(position);
        String num_iid = (String)hashMap.get("num_iid");
        // A missing num_iid is replaced by a fixed id, so the id label, the image tag and the
        // request key are never null.
        if(num_iid == null)num_iid = "1688816888";
        holder.num_iidTextView.setText(num_iid);

        String pict_url = (String)hashMap.get("pict_url");
        // A URL that has neither http: nor https: gets an https: prefix, which turns a scheme-less
        // address that starts with // into a full one.
        if (!pict_url.contains("http:") && !pict_url.contains("https:")){
            pict_url = "https:"+pict_url;
        }

        // Only URLs longer than 20 characters after prefixing are requested. Otherwise the cell's
        // image view is left as it was.
        if (pict_url.length() > 20){
            // The image view is tagged with the item id, and the same id goes with the request
            // code 1688, which is the message code the detail screen's handler treats as a
            // downloaded Bitmap.
            holder.bbpicImageView.setTag(num_iid);
            try {
                SSTWangluo wlchaxun = new SSTWangluo(meContext, mehandler);
                wlchaxun.getTupianByUrl(pict_url,1688,num_iid);
            }catch (IOException e) {
                System.out.println(e.toString());
            }

        }

        String volume = (String)hashMap.get("volume");
        if (volume == null || volume.equals("")){
            volume = "0";
        }
        holder.yishouTextView.setText(volume.concat("件"));

        //title
        String title = (String)hashMap.get("title");
        if (title != null && !title.equals("")){
            holder.titleTextView.setText(title);
        }else {
            holder.titleTextView.setText("");
        }

        //user_type
        String tbtm_img = (String)hashMap.get("user_type");
        // The "tao" icon is set when user_type is "0", the "mao" icon otherwise.
        if(tbtm_img != null && tbtm_img.equals("0")){
            holder.maotaoImgView.setImageDrawable(meContext.getResources().getDrawable(R.drawable.tao));
        }else {
            holder.maotaoImgView.setImageDrawable(meContext.getResources().getDrawable(R.drawable.mao));
        }

        //get coupon_price 价格计算
        String coupon_price;
        // coupon_amount is used first, then coupon_info. Text containing 减 keeps what lies between
        // 减 and the last character, so "满20元减5元" becomes "5". Otherwise text containing 元 loses
        // its last character, so "5元" becomes "5".
        coupon_price = (String)hashMap.get("coupon_amount");
        if (coupon_price == null || coupon_price.equals("")){
            coupon_price = (String)hashMap.get("coupon_info");
        }
        if (coupon_price == null || coupon_price.equals(""))coupon_price = "0";
        if (coupon_price.indexOf("减") != -1){
            coupon_price = coupon_price.substring(coupon_price.indexOf("减")+1,coupon_price.length()-1);
        }else
        if (coupon_price.indexOf("元") != -1){
            coupon_price = coupon_price.substring(0,coupon_price.length()-1);
        }

        String zk_final_price = (String)hashMap.get("zk_final_price");
        if (zk_final_price == null || zk_final_price.equals("")){
            zk_final_price = "0";
        }
        // Rounds to two decimals. For zk_final_price "19.9" the product is 1990, and dividing by
        // 100 gives 19.9. With coupon "5", qiangdj is round(14.9*100)/100, which is 14.9.
        float yuanjia = (float)Math.round(Float.parseFloat(zk_final_price)*100)/100;
        float qiangdj = (float)Math.round((Float.parseFloat(zk_final_price)-Float.parseFloat(coupon_price)) *100) /100;
        holder.qhjTextView.setText("现价:￥".concat(qiangdj+""));
        holder.yuanjiaTextView.setText("￥".concat(yuanjia+""));
        // The coupon label is hidden only when the coupon text is exactly "0".
        if(coupon_price.equals("0")){
            holder.yhqTextView.setVisibility(View.INVISIBLE);
        }else {
            holder.yhqTextView.setVisibility(View.VISIBLE);
            holder.yhqTextView.setText("优惠券:￥".concat(coupon_price));
        }

        String commission_rate = (String)hashMap.get("commission_rate");
        if (commission_rate == null || commission_rate.equals("")){
            commission_rate = "0";
        }

        // The rate multiplies the price after the coupon, and the result is rounded and then
        // scaled by 0.5/100. With 19.9, coupon 5 and rate "1000": 14.9*1000/100 = 149, which
        // rounds to 149, and 149*0.5/100 = 0.745.
        float fanli = (float)Math.round((yuanjia-Float.parseFloat(coupon_price))*Float.parseFloat(commission_rate) / 100) * (float) 0.5 / 100;
        holder.ljlqTextView.setText("返:￥".concat(fanli+""));



    }

    @Override
    public int getItemCount() {
        // A null list set through setDataList counts as empty.
        return dataList == null ? 0 : dataList.size();
    }
    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is replaced.
        return position;
    }

    /**
     * ViewHolder
     * 将单个条目 View 中的子 View 控件与 ViewHolder 建立关联
     */
    public class VerticalViewHolder extends RecyclerView.ViewHolder {
        BaImageView bbpicImageView;//宝贝图1101
        BaTextView yishouTextView;//已售件数1103
        BaTextView titleTextView;//宝贝title1104
        BaImageView maotaoImgView;//猫淘图标1105
        BaTextView qhjTextView;//券后价1106
        BaTextView yuanjiaTextView;//原价1107
        BaTextView yhqTextView;//优惠券1108
        BaTextView ljlqTextView;//返利1110
        BaTextView num_iidTextView;//宝贝ID1111


        /**
         * Children are found by the fixed ids the cell layout gives its views. Any id the layout
         * does not set leaves that field null.
         */
        public VerticalViewHolder(View itemView) {
            super(itemView);
            bbpicImageView = itemView.findViewById(1101) ;
            yishouTextView = itemView.findViewById(1103) ;
            titleTextView = itemView.findViewById(1104) ;
            maotaoImgView = itemView.findViewById(1105) ;
            qhjTextView = itemView.findViewById(1106) ;
            yuanjiaTextView = itemView.findViewById(1107) ;
            yhqTextView = itemView.findViewById(1108) ;
            ljlqTextView = itemView.findViewById(1110) ;
            num_iidTextView = itemView.findViewById(1111) ;
        }
    }
}
