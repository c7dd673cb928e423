/*
 * Opens an account-authorization web page in a WebView, but only when the stored "me" value is
 * exactly seven uppercase letters or digits. Otherwise it shows a login prompt and loads nothing.
 * The WebView sits inside a fixed-width ConstraintLayout under a ScrollView.
 */
package lucky.profile;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;

import lanrono.ddgg.lucky.R;
import lanrono.ddgg.lucky.baba.BaActivity;
import lanrono.ddgg.lucky.tools.Cunchu;

import java.util.regex.Pattern;

/**
 * @Name:淘宝授权网页
 */
public class Eme_71tbsqym extends BaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        xsActionBar(getResources().getString(R.string.eme_zhsq), getResources().getString(R.string.eme_sstwd));

        int pmwidth=getpmwidth();

        //滚动
        ScrollView scs=new ScrollView(Eme_71tbsqym.this);
        scs.setId(57100);
        setContentView(scs);

        ConstraintLayout cstb=new ConstraintLayout(Eme_71tbsqym.this);
        cstb.setId(57101);
        // Min and max are both 0.98 of the width, which pins the container to that width, for
        // example 1058 pixels on a 1080-pixel screen.
        cstb.setMinWidth((int)(pmwidth*0.98));
        cstb.setMaxWidth((int)(pmwidth*0.98));
        cstb.setBackgroundColor(getResources().getColor(R.color.coloreee));
        scs.addView(cstb);

        //WEB部分
        WebView wv=new WebView(getApplicationContext());
        WebSettings settings=wv.getSettings();
        // DOM storage and JavaScript are enabled so the loaded page's scripts can run. The plain
        // WebViewClient keeps link navigation inside this view instead of handing it to an
        // external browser.
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        wv.setWebViewClient(new WebViewClient());
        wv.setWebChromeClient(new WebChromeClient());
        cstb.addView(wv);


        //获取ME，并判断是否正确
        String me=Cunchu.getit(Eme_71tbsqym.this, "me");
        // The value is appended directly to the query string, and the pattern limits it to
        // [A-Z0-9]. A null or malformed value, such as six characters, skips the load.
        if (me!=null && Pattern.matches("[A-Z0-9]{7}", me)){
            wv.loadUrl("https://mos.m.taobao.com/inviter/register?inviterCode=YOUR_INVITER_CODE&src=pub&app=common&rtag="+me);
        }else{
            showTishi("请登陆后，再操作");
        }
    }
}
