/*
 * Hides the action bar, reads the installed package's version name, saves it under the key ver,
 * and passes it with getpmwidth() to the Ahy_csLayout content view.
 */
package lanrono.ddgg.lucky.a_hy;

import android.content.pm.PackageManager;
import android.os.Bundle;

import lanrono.ddgg.lucky.baba.BaActivity;
import lanrono.ddgg.lucky.tools.Cunchu;

/**
 * 启动界面：保存版本号，显示倒计时后进入首页。
 */
public class Ahy extends BaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        // Stays empty if the package lookup fails, so an empty string is stored and passed on
        // instead of onCreate failing.
        String ver = "";
        try {
            ver = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Cunchu.putit(this, "ver", ver);
        setContentView(new Ahy_csLayout(this, 99, getpmwidth(), ver));
    }
}
