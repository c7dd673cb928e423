/*
 * Adapter that shows each map in a list as one DsyiA_xqcellCSLayout row. Each row shows the row's
 * me code, a received amount and a paid amount, the amounts prefixed by a mark that compares the
 * row's me and ba entries with the stored "me" code. It keeps the list object it is given, so the
 * caller's additions appear after notifyDataSetChanged.
 */
package lanrono.ddgg.lucky.d_syi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import lanrono.ddgg.lucky.baba.BaTextView;
import lanrono.ddgg.lucky.tools.Cunchu;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class DsyiB_xqAdapter extends BaseAdapter {
    private Context meContext;
    private List<HashMap> dataList;
    private int width;
    public DsyiB_xqAdapter (Context context, List<HashMap> data, int width) {
        this.meContext = context;
        this.dataList = data;
        this.width = width;
    }
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            try{
                // A new cell takes the position it is first built for as its id. A recycled cell
                // keeps that id, and its text views are found at that id plus 1 to 3, so a cell
                // built for any position can be reused for another.
                convertView = new DsyiA_xqcellCSLayout(meContext,(int)getItemId(position),width);
            }catch (IOException e){
                System.out.println("e000");
            }
        }
        HashMap onehashmap = dataList.get(position);
        int id = convertView.getId();
        //来源、给我收益、我付我收益 的ID,金币
        String me = Cunchu.getit(meContext,"me");
        String fme = "meislost";
        String bme = "";
        String meys = "嫡";
        // The mark starts as 嫡 and becomes 自 when the row's me equals the stored code. The ba
        // check below then sets it back to 嫡 when ba equals the stored code, so ba wins. A row
        // without me shows "meislost" in the first column.
        if(onehashmap.get("me")!=null){
            fme = (String)onehashmap.get("me");
            if(fme.equals(me)){
                meys = "自";
            }else{
                meys = "嫡";
            }

        }
        if(onehashmap.get("ba")!=null){
            bme = (String)onehashmap.get("ba");
            if(bme.equals(me)){
                meys = "嫡";
            }
        }

        BaTextView bt1 = convertView.findViewById(id+1);
        bt1.setText(fme);

        String ys = "";
        if(onehashmap.get("yg_sr")!=null){
            ys = (String)onehashmap.get("yg_sr");
        }
        BaTextView bt2 = convertView.findViewById(id+2);
        // For mark 自 and yg_sr 5 this gives "自[确]¥5"; a row without yg_sr leaves the text ending
        // at ¥.
        bt2.setText(meys.concat("[确]").concat("¥").concat(ys));

        String yf = "";
        // A row without xg_yg leaves the third column blank rather than showing a mark.
        if(onehashmap.get("xg_yg")!=null){
            String xfme = (String)onehashmap.get("xg_yg");
            yf = meys.concat("[付]").concat("¥").concat(xfme);
        }
        BaTextView bt3 = convertView.findViewById(id+3);
        bt3.setText(yf);
        return convertView;
    }
}
