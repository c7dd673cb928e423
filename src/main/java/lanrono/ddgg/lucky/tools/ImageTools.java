/*
 * Captures a ScrollView into a bitmap, writes bitmaps as JPEG files into one directory, and hands
 * files to a share chooser. Saving and lookup both resolve paths through getSstDir, so they agree
 * on the folder. That folder is external storage's sst when media is mounted, otherwise the app
 * cache directory, and it is created if absent.
 */
package lanrono.ddgg.lucky.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 截图、保存到sst文件夹并分享图片。
 */
public class ImageTools {
    private Context meContext;

    public ImageTools(Context context) {
        this.meContext = context;
    }

    //sst文件夹，与下载图片和安装包的位置一致
    private File getSstDir() {
        File sstdir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            sstdir = new File(Environment.getExternalStorageDirectory(), "sst");
        } else {
            sstdir = meContext.getCacheDir();
        }
        if (!sstdir.exists()) {
            sstdir.mkdirs();
        }
        return sstdir;
    }

    //截取ScrollView的全部内容
    public Bitmap shotScrollView(ScrollView scrollView) {
        // Height is the sum of the children's heights rather than the ScrollView's own, so content
        // scrolled out of view is drawn too. For example, a 400 px view holding a 1200 px child
        // gives a 1200 px bitmap.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        scrollView.draw(new Canvas(bitmap));
        return bitmap;
    }

    public void saveBitmapToSdCard(Context context, Bitmap bitmap, String name) {
        try {
            FileOutputStream ostm = new FileOutputStream(new File(getSstDir(), name));
            // Quality 100 is the highest JPEG setting. Write errors are printed and not rethrown.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostm);
            ostm.flush();
            ostm.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public File getFileBylastName(String name) throws IOException {
        File file = new File(getSstDir(), name);
        // Throws FileNotFoundException carrying the absolute path instead of returning a file that
        // does not exist.
        if (!file.exists()) {
            throw new FileNotFoundException(file.getAbsolutePath());
        }
        return file;
    }

    public void sstShareImage(Context context, ArrayList<File> files, String mime) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            // getUriForFile throws IllegalArgumentException for an unknown authority or for a file
            // outside the provider's configured paths.
            uris.add(FileProvider.getUriForFile(context, "lanrono.ddgg.lucky.fileprovider", file));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType(mime);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Lets the receiving app read the content URIs without file permissions of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
