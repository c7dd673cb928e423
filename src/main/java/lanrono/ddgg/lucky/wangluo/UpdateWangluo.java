/*
 * Downloads a URL into a given File on a background thread and reports to the Handler as it goes.
 * Progress messages use what 0x0FF0 with arg1 as a percentage. On success it sends 0x0FF1 with obj
 * set to the file's name. On failure it deletes the file and sends 0x0FF0 with arg1 -1, so a
 * receiver tells failure from progress by the sign of arg1.
 */
package lanrono.ddgg.lucky.wangluo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateWangluo {
    private Context meContext;
    private Handler mehandler;

    public UpdateWangluo(Context mycontext, Handler myhandler) {
        meContext = mycontext;
        mehandler = myhandler;
    }

    public void ajaxUpdateapk(final String ssurl, final File apkfile) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(ssurl);
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    conn.setDoOutput(false);
                    conn.setConnectTimeout(8000);
                    conn.setReadTimeout(8000);
                    conn.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Charset", "utf-8");
                    BufferedInputStream bis = new BufferedInputStream(
                            conn.getInputStream());
                    BufferedOutputStream bos = new BufferedOutputStream(
                            new FileOutputStream(apkfile));
                    // getContentLength gives -1 when the server sends no length; then no progress
                    // messages are sent, only the final one.
                    int zongchdu = conn.getContentLength();
                    int leijichdu = 0;
                    int jinduchdu = 0;
                    byte[] bytes = new byte[1024];
                    // leijichdu holds the byte count of the current read, and jinduchdu holds the
                    // running total.
                    while ((leijichdu = bis.read(bytes, 0, bytes.length)) != -1) {
                        bos.write(bytes, 0, leijichdu);
                        jinduchdu = jinduchdu + leijichdu;
                        if (zongchdu <= 0) continue;
                        Message ucshuaxinmessage = new Message();
                        ucshuaxinmessage.what = 0x0FF0;
                        // Float division keeps the fraction before scaling, so 512 of 2048 bytes
                        // gives 25. A message goes out for every chunk, even when the percentage
                        // has not changed.
                        ucshuaxinmessage.arg1 = (int) (((float) jinduchdu / zongchdu) * 100);
                        mehandler.sendMessage(ucshuaxinmessage);
                    }
                    bos.flush();
                    bis.close();
                    bos.close();
                    conn.disconnect();
                    Message xzcgmessage = new Message();
                    xzcgmessage.what = 0x0FF1;
                    xzcgmessage.obj = apkfile.getName();
                    mehandler.sendMessage(xzcgmessage);
                } catch (Exception e) {
                    // Any exception ends up here, including an error status that makes
                    // getInputStream throw. The partial file is removed.
                    System.out.println("下载出错！" + e);
                    apkfile.delete();
                    Message xzccmessage = new Message();
                    xzccmessage.what = 0x0FF0;
                    xzccmessage.arg1 = -1;
                    mehandler.sendMessage(xzccmessage);
                }
            }
        }).start();
    }
}
