/*
 * Feeds order records, each a HashMap of string fields, into RecyclerView rows built by
 * Dsyi4_ddancellCSLayout. setDataList replaces the list and refreshes the view. onCreateViewHolder
 * builds a fresh cell at the stored width, and VerticalViewHolderDD finds its views by the fixed
 * ids. onBindViewHolder writes every text on each bind, because rows are reused. It also hands
 * picture downloads, together with the shared Handler, to SSTWangluo.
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
import lanrono.ddgg.lucky.tools.Cunchu;
import lanrono.ddgg.lucky.wangluo.SSTWangluo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class Dsyi5_ddanAdapter extends RecyclerView.Adapter<Dsyi5_ddanAdapter.VerticalViewHolderDD> {
    /**
     * Starts empty, so getItemCount is 0 before any data arrives. setDataList keeps the caller's
     * list as given, and a null list is counted as empty.
     */
    private List<HashMap> dataList = new ArrayList<>();
    private Context meContext;
    private int iwidth;
    Handler mehandler;

    public Dsyi5_ddanAdapter(Context meContext, int iwidth, Handler mehandler) {
        this.meContext = meContext;
        this.iwidth = iwidth;
        this.mehandler = mehandler;
    }

    public void setDataList(List<HashMap> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public VerticalViewHolderDD onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            Dsyi4_ddancellCSLayout cellLayout = new Dsyi4_ddancellCSLayout(meContext, iwidth);
            return new VerticalViewHolderDD(cellLayout);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(VerticalViewHolderDD holder, int position) {
        // The order number is taken from pdd_bh, then dd_bh, then a fixed fallback, and is
        // trimmed. It is shown in the row and also goes with the picture request.
        HashMap lonemap = dataList.get(position);
        //0.订单编号，图片需要
        String ddbh = (String) lonemap.get("pdd_bh");
        if (ddbh == null) {
            ddbh = (String) lonemap.get("dd_bh");
        }
        if (ddbh == null) ddbh = "123123456456";
        ddbh = ddbh.trim();
        //1.商品图片
        String shangpintupian = (String) lonemap.get("pic");
        // Only picture values longer than 10 characters are fetched. A value with neither http:
        // nor https: in it, such as one starting with //, gets the https: prefix.
        if (shangpintupian != null && shangpintupian.length() > 10) {
            if (!(shangpintupian.contains("http:") || shangpintupian.contains("https:"))) {
                shangpintupian = "https:".concat(shangpintupian);//补全缺少的协议头
            }
            // The image view is tagged with the same order number that is passed to
            // getTupianByUrl, along with 1688.
            holder.baobeipicImageView.setTag(ddbh);
            try {
                new SSTWangluo(meContext, mehandler).getTupianByUrl(shangpintupian, 1688, ddbh);
            } catch (IOException e) {
                System.out.println(e.toString());
            }
        } else {
            // A reused row drops the earlier order's tag and picture.
            holder.baobeipicImageView.setTag(null);
            holder.baobeipicImageView.setImageDrawable(meContext.getResources().getDrawable(R.drawable.jzz));
        }

        //2.商品标题
        String shangpingtitle = (String) lonemap.get("sp_xx");
        holder.titleTextView.setText("");
        if (shangpingtitle != null && !shangpingtitle.equals("")) {
            holder.titleTextView.setText(shangpingtitle);
        }
        //3.本人/嫡系
        String beishuliang = "嫡系";
        String myme = Cunchu.getit(meContext, "me");
        String meme = (String) lonemap.get("me");

        if (meme != null && Pattern.matches("[A-Z0-9]{7}", meme) && myme.equals(meme)) {
            beishuliang = "本人";
        }
        holder.benrendixiTextView.setText(beishuliang);
        //5支付，结算时间
        String cjsj = (String) lonemap.get("cj_sj");
        String zhuangtai = (String) lonemap.get("z");
        String zhuangtaiString = "";
        // The caption is reset because a reused row may still read 结算时间. Status j shows the
        // settlement time from js_sj, status s marks the order as 失效订单, and any other status keeps
        // cj_sj as the payment time.
        holder.fukuanTimebqTextView.setText("付款时间:");
        if (zhuangtai.equals("j")) {
            zhuangtaiString = "结算订单";
            holder.fukuanTimebqTextView.setText("结算时间:");
            cjsj = (String) lonemap.get("js_sj");
        } else if (zhuangtai.equals("s")) {
            zhuangtaiString = "失效订单";
        } else {
            zhuangtaiString = "付款订单";
        }
        holder.fukuanTimeTextView.setText(cjsj);
        //3.订单编号Bh
        holder.ddbhTextView.setText(ddbh);
        //4.订单状态Zl
        holder.zlTextView.setText(zhuangtaiString);
        //6.实付金额
        String fkje = (String) lonemap.get("fk_je");
        // These are cleared first, so a missing fk_je or xg_yg does not leave the previous row's
        // value on screen.
        holder.sfTextView.setText("");
        if (fkje != null) {
            holder.sfTextView.setText(fkje);
        }
        //7.预计收入
        String xgyg = (String) lonemap.get("xg_yg");
        holder.srTextView.setText("");
        if (xgyg != null) {
            holder.srTextView.setText(xgyg);
        }

    }

    @Override
    public int getItemCount() {
        if (dataList == null) return 0;
        return dataList.size();
    }

    /**
     * Each item's id is its position, so an id follows the slot, not the order record.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the cell's changeable views. The static caption 3206 is not kept, and zl, sf and sr
     * are the value-row texts 3213 to 3215.
     */
    public class VerticalViewHolderDD extends RecyclerView.ViewHolder {
        BaImageView baobeipicImageView;
        BaTextView titleTextView;
        BaTextView benrendixiTextView;
        BaTextView fukuanTimebqTextView;//付款时间
        BaTextView fukuanTimeTextView;
        BaTextView ddbhTextView;
        BaTextView zlTextView;
        BaTextView sfTextView;
        BaTextView srTextView;

        public VerticalViewHolderDD(View view) {
            super(view);
            baobeipicImageView = view.findViewById(3201);
            titleTextView = view.findViewById(3202);
            benrendixiTextView = view.findViewById(3203);
            fukuanTimebqTextView = view.findViewById(3204);
            fukuanTimeTextView = view.findViewById(3205);
            ddbhTextView = view.findViewById(3207);
            zlTextView = view.findViewById(3213);
            sfTextView = view.findViewById(3214);
            srTextView = view.findViewById(3215);

        }
    }
}
