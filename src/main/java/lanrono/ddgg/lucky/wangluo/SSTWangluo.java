/*
 * Sends form-encoded POST requests and fetches images over HTTP on background threads, and hands
 * every result to the Handler given at construction as a Message. ajaxreq posts a parameter map
 * and passes the reply text to dors with the caller's what code. getTupianByUrl turns a URL into a
 * file name and reads the image from that file when it is non-empty. Otherwise it creates the file
 * and starts ajaxgetImg, which downloads the image, saves the bytes to the file and reports
 * through doimgrs. The tagged variants carry a caller-chosen what code and split a tag string into
 * arg1 and arg2, and every image is re-encoded as JPEG before it is sent.
 */
package lanrono.ddgg.lucky.wangluo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SSTWangluo {
    private Context meContext;
    /**
     * Receives every Message this class builds; sendMessage is called from worker threads as well
     * as from the caller's thread, and the handler's looper delivers the messages on its own
     * thread.
     */
    private Handler mehandler;

    public SSTWangluo(Context mycontext, Handler myhandler) {
        meContext = mycontext;
        mehandler = myhandler;
    }

    /**
     * Returns at once because the POST runs on a new thread. The reply reaches the handler with
     * what = iwhat and obj = body text. Any failure, such as a bad URL, a timeout or an error
     * status that makes getInputStream throw, is only printed, so the handler gets no message at
     * all.
     */
    public void ajaxreq(final String ssurl, final HashMap reqmap,
                        final int iwhat) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                BufferedReader reader = null;
                try {
                    URL url = new URL(ssurl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(8000);
                    connection.setReadTimeout(8000);
                    connection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded");
                    connection.setRequestProperty("Charset", "utf-8");
                    String postcanshu = maptourlcanshu(reqmap);
                    // The length is counted from getBytes() in the default charset, the same call
                    // used for the write below, so the header matches the bytes actually sent.
                    connection.setRequestProperty("Content-Length",
                            String.valueOf(postcanshu.getBytes().length));
                    OutputStream outputStream = connection.getOutputStream();
                    outputStream.write(postcanshu.getBytes());
                    outputStream.flush();
                    InputStream in = connection.getInputStream();
                    reader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder response = new StringBuilder();
                    String line;
                    // readLine drops line terminators, so a body "a\nb" arrives as "ab".
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    dors(response.toString(), iwhat);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Only a 200 response is handled; any other status sends nothing and leaves the file empty as
     * getTupianByUrl created it, and that zero length makes a later call fetch it again.
     */
    private void ajaxgetImg(final String ssurl, final File file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(ssurl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setDoInput(true);
                    connection.setConnectTimeout(8000);
                    connection.setReadTimeout(8000);
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream istm = connection.getInputStream();
                        // The whole body is kept in memory so the same bytes can be decoded into a
                        // Bitmap and also written to the file.
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        byte[] buf = new byte[1024];
                        int len = -1;
                        while ((len = istm.read(buf)) != -1) {
                            buffer.write(buf, 0, len);
                        }
                        buffer.flush();
                        istm.close();
                        Bitmap bitmapbf = BitmapFactory
                                .decodeStream(new ByteArrayInputStream(buffer
                                        .toByteArray()));
                        // A fresh stream over a new copy of the bytes, because the decode above
                        // consumed its own stream.
                        istm = new ByteArrayInputStream(buffer.toByteArray());
                        buffer.close();
                        OutputStream ostm = new FileOutputStream(file);
                        while ((len = istm.read(buf)) != -1) {
                            ostm.write(buf, 0, len);
                        }
                        ostm.flush();
                        istm.close();
                        ostm.close();
                        // Reporting comes after the file is fully written and closed, so a later
                        // call for the same URL finds the complete cached file.
                        doimgrs(bitmapbf);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Same download and save as the two-argument version, but it reports through the
     * three-argument doimgrs so that iwhat and sstag reach the handler.
     */
    private void ajaxgetImg(final String ssurl, final File file,
                            final int iwhat, final String sstag) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(ssurl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.setDoInput(true);
                    connection.setConnectTimeout(8000);
                    connection.setReadTimeout(8000);
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream istm = connection.getInputStream();
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        byte[] buf = new byte[1024];
                        int len = -1;
                        while ((len = istm.read(buf)) != -1) {
                            buffer.write(buf, 0, len);
                        }
                        buffer.flush();
                        istm.close();
                        Bitmap bitmapbf = BitmapFactory
                                .decodeStream(new ByteArrayInputStream(buffer
                                        .toByteArray()));
                        istm = new ByteArrayInputStream(buffer.toByteArray());
                        buffer.close();
                        OutputStream ostm = new FileOutputStream(file);
                        while ((len = istm.read(buf)) != -1) {
                            ostm.write(buf, 0, len);
                        }
                        ostm.flush();
                        istm.close();
                        ostm.close();
                        doimgrs(bitmapbf, iwhat, sstag);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Builds key=value pairs joined by "&", in HashMap iteration order. Values are URL-encoded as
     * UTF-8 and keys are used as given. Example: {"a":"x y"} gives "a=x+y&", and the trailing "&"
     * is then cut to give "a=x+y". An empty map returns "".
     */
    private String maptourlcanshu(HashMap<String, String> reqmap)
            throws UnsupportedEncodingException {
        String postcanshu = "";
        Set<Map.Entry<String, String>> entrymap = reqmap.entrySet();
        for (Map.Entry<String, String> entry : entrymap) {
            postcanshu = postcanshu.concat(entry.getKey()).concat("=")
                    .concat(URLEncoder.encode(entry.getValue(), "UTF-8"))
                    .concat("&");
        }
        // Every pair ends in "&", so finding one means the last character is a trailing "&" to
        // remove.
        if (postcanshu.indexOf("&") != -1) {
            postcanshu = postcanshu.substring(0, postcanshu.length() - 1);
        }
        return postcanshu;
    }

    /**
     * Called on ajaxreq's worker thread; the handler delivers the message on its own looper
     * thread.
     */
    public void dors(String objstring, int iwhat) {
        Message mymessage = new Message();
        mymessage.what = iwhat;
        mymessage.obj = objstring;
        mehandler.sendMessage(mymessage);
    }

    /**
     * Uses a fixed what of 0 and JPEG quality 40; this is the reply for the untagged
     * getTupianByUrl.
     */
    public void doimgrs(Bitmap objimg) {
        Message mymessage = new Message();
        mymessage.what = 0;
        mymessage.obj = compressImage40(objimg);
        mehandler.sendMessage(mymessage);
    }

    public void doimgrs(Bitmap objimg, int iwhat, String sstag) {
        Message mymessage = new Message();
        mymessage.what = iwhat;
        mymessage.obj = compressImage60(objimg);
        // sstag must hold at least eight digit characters. The first seven become arg1 and the
        // rest arg2, so "12345678" gives arg1 1234567 and arg2 8. A shorter or non-numeric tag
        // makes parseInt throw; on the download thread that is caught and printed, and no message
        // is sent.
        mymessage.arg1 = Integer.parseInt(sstag.substring(0, 7));
        mymessage.arg2 = Integer.parseInt(sstag.substring(7));
        mehandler.sendMessage(mymessage);
    }

    /**
     * Encodes to JPEG at quality 40 and decodes the bytes back. The result is a new Bitmap of the
     * same size carrying JPEG loss, and the input bitmap is left as it was.
     */
    public Bitmap compressImage40(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        return BitmapFactory.decodeStream(new ByteArrayInputStream(
                baos.toByteArray()), null, null);
    }

    public Bitmap compressImage60(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        return BitmapFactory.decodeStream(new ByteArrayInputStream(
                baos.toByteArray()), null, null);
    }

    /**
     * Lowers quality from 100 in steps of 10 until the encoding is at most 50 KB by integer
     * division, which means under 51 KB. The first pass re-encodes at 100 again, then 90, 80, and
     * so on. After the pass at 0, options becomes -10 and the loop stops, so an image still too
     * large is returned at quality 0.
     */
    public Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > 50 && options >= 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(
                baos.toByteArray()), null, null);
    }

    /**
     * A cached file is decoded and sent on the caller's thread with what 0. Otherwise the empty
     * file is created and the download runs on a background thread. The folder is "sst" on
     * external storage when it is mounted, and the app cache dir otherwise.
     */
    public void getTupianByUrl(String sourl) throws IOException {
        String sstupiannamedir = imgnamebyurl(sourl);
        File sstupiandir;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            sstupiandir = new File(Environment.getExternalStorageDirectory(),
                    "sst");
        } else {
            sstupiandir = meContext.getCacheDir();
        }
        if (!sstupiandir.exists()) {
            sstupiandir.mkdirs();
        }
        File file = new File(sstupiandir, sstupiannamedir);
        // The zero-length check treats the empty file left by an unfinished or non-200 download as
        // absent, so it is downloaded again.
        if (file.exists() && file.length() != 0) {
            FileInputStream fistm = new FileInputStream(file);
            Bitmap image = BitmapFactory.decodeStream(fistm);
            fistm.close();
            Bitmap bitmap = compressImage40(image);
            Message mymessage = new Message();
            mymessage.what = 0;
            mymessage.obj = bitmap;
            mehandler.sendMessage(mymessage);
        } else {
            // createNewFile can throw an IOException, which goes to the caller, and then no
            // download starts.
            file.createNewFile();
            ajaxgetImg(sourl, file);
        }
    }

    /**
     * Same flow as the untagged version, but the what code and tag are passed through. A cached
     * hit is sent at quality 40, while a fresh download arrives at quality 60 through doimgrs.
     */
    public void getTupianByUrl(String sourl, int iwhat, String sstag)
            throws IOException {
        String sstupiannamedir = imgnamebyurl(sourl);
        File sstupiandir;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            sstupiandir = new File(Environment.getExternalStorageDirectory(),
                    "sst");
        } else {
            sstupiandir = meContext.getCacheDir();
        }
        if (!sstupiandir.exists()) {
            sstupiandir.mkdirs();
        }
        File file = new File(sstupiandir, sstupiannamedir);
        if (file.exists() && file.length() != 0) {
            FileInputStream fistm = new FileInputStream(file);
            Bitmap image = BitmapFactory.decodeStream(fistm);
            fistm.close();
            Bitmap bitmap = compressImage40(image);
            Message mymessage = new Message();
            mymessage.what = iwhat;
            mymessage.obj = bitmap;
            int isstag = 7;
            // The same seven-digit split as doimgrs; here a bad tag throws NumberFormatException
            // straight to the caller, because this path runs outside any try.
            mymessage.arg1 = Integer.parseInt(sstag.substring(0, isstag));
            mymessage.arg2 = Integer.parseInt(sstag.substring(isstag));
            mehandler.sendMessage(mymessage);
        } else {
            file.createNewFile();
            ajaxgetImg(sourl, file, iwhat, sstag);
        }
    }

    private String imgnamebyurl(final String sourl) {
        return sourl.replaceAll("/", "").replaceAll("http:", "")
                .replaceAll("https:", "").replaceAll("\\.", "")
                .replaceAll("%", "").concat(".jpg");
    }
}
