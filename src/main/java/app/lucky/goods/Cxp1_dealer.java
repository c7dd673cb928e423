/*
 * Sends paged item requests through SSTWangluo with the handler given to the constructor, and
 * posts a pair of numbers to that same handler as message 2101.
 */
package app.lucky.goods;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import lanrono.ddgg.lucky.wangluo.SSTWangluo;

import java.util.HashMap;

public class Cxp1_dealer {
    private Context meContext;
    private Handler mehandler;
    public Cxp1_dealer(Context context,Handler handler){
        meContext=context;
        mehandler=handler;
    }

    /**
     * Sends only the page number, passing 2100 as the code along with the handler.
     */
    public void getBaobeiwithIpage(String page){
        /**获取某页宝贝的基本信息*/
        HashMap<String,String> mypara=new HashMap<>();
        mypara.put("ipage",page);
        new SSTWangluo(meContext,mehandler).ajaxreq("https://www.app-host.example/sst2ym/b_sybaobei.jsp",mypara,2100);
    }


    /**
     * Differs from the one-argument version only in its endpoint and the extra lm parameter; both
     * versions pass 2100.
     */
    public void getBaobeiwithIpage(String page,String ilei){
        /**获取某页宝贝的基本信息*/
        HashMap<String,String> mypara=new HashMap<>();
        mypara.put("ipage",page);
        mypara.put("lm",ilei);
        new SSTWangluo(meContext,mehandler).ajaxreq("https://www.app-host.example/sst2ym/b_lmbaobei.jsp",mypara,2100);
    }

    /**把两个数值作为2101消息发给handler*/
    public void setDHTByanse(String s1, String s2){
        // Both strings must be decimal integers, or parseInt throws NumberFormatException before
        // any message is sent.
        int x1=Integer.parseInt(s1);
        int x2=Integer.parseInt(s2);
        Message handmsg=new Message();
        handmsg.what=2101;
        handmsg.arg1=x1;
        handmsg.arg2=x2;
        mehandler.sendMessage(handmsg);
    }

}
