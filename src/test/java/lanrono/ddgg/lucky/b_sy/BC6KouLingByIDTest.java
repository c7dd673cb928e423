/*
 * Robolectric tests of BC6_KouLingByID, one item's code screen. With num_iid and login keys
 * stored, it fetches and shows a ￥…￥ code, figures and a QR image, and shares a saved picture. Its
 * buy button shows a web overlay, or, when the shopping app is installed and launchable, copies
 * the code and starts that app. Further tests post a reply straight to the handler and check the
 * error prompts.
 */
package lanrono.ddgg.lucky.b_sy;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import lanrono.ddgg.lucky.Wait;
import lanrono.ddgg.lucky.tools.Cunchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BC6KouLingByIDTest {

    @Before
    public void setUp() throws Exception {
        Wait.freshStore();
    }

    /**
     * meid is always set here, while me and num_iid vary per test.
     */
    static BC6_KouLingByID open(String me, String numIid) {
        Context ctx = RuntimeEnvironment.getApplication();
        Cunchu.putit(ctx, "me", me);
        Cunchu.putit(ctx, "meid", "208812345678");
        Cunchu.putit(ctx, "num_iid", numIid);
        return Robolectric.buildActivity(BC6_KouLingByID.class).setup().get();
    }

    static String text(BC6_KouLingByID k, int id) {
        return ((TextView) k.findViewById(id)).getText().toString();
    }

    /**
     * Returns only once code view 2121 has text, meaning the reply has been shown.
     */
    static BC6_KouLingByID shown(String numIid) {
        final BC6_KouLingByID k = open("HK3M7Q1", numIid);
        Wait.until(() -> text(k, 2121).length() > 0);
        return k;
    }

    @Test
    public void showsCodeFiguresAndQrCodeSharesAPictureAndBuyOpensTheLinkOverlay() throws Exception {
        // External storage must read as mounted so the picture goes to the external sst folder,
        // which the share URI is checked against.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BC6_KouLingByID k = shown("586123411003");
        String code = text(k, 2121);
        // The code is exactly eleven ASCII letters or digits between two ￥ signs.
        assertTrue(code, code.matches("￥[A-Za-z0-9]{11}￥"));
        assertEquals("高腰牛仔裤女显瘦九分", text(k, 2105));
        // Current price 79.9 is the original 89.9 minus the ￥10 coupon.
        assertEquals("￥79.9", text(k, 2107));
        assertEquals("￥89.9", text(k, 2109));
        assertEquals("优惠券: ￥10", text(k, 2115));
        assertEquals("返利: ￥7.19", text(k, 2113));
        assertEquals("2410件", text(k, 2111));
        assertEquals("小芒女装店", text(k, 2117));
        assertEquals("浙江杭州", text(k, 2119));
        // Copies the QR bitmap's pixels and decodes them with ZXing. The payload must be the jsp
        // link with the shown code as its id.
        Bitmap qr = ((BitmapDrawable) ((ImageView) k.findViewById(2127)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("https://qr.example/wxjiexi.jsp?id=" + code, new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText());

        // Share goes through a chooser whose wrapped intent carries the URIs. The first URI must
        // use the FileProvider authority with a path /sst/<digits>.jpg. The file at that path
        // under external storage must be non-empty.
        k.findViewById(2123).performClick();
        Intent send = shadowOf(k).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        Uri uri = uris.get(0);
        assertEquals("lanrono.ddgg.lucky.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().matches("/sst/[0-9]+\\.jpg"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), uri.getPath()).length() > 0);
        // View 2184 is present after sharing, and clicking 2183 removes it.
        assertNotNull(k.findViewById(2184));
        k.findViewById(2183).performClick();
        assertNull(k.findViewById(2184));

        // Without the shopping app, buy adds overlay 2150, whose first child WebView loads the
        // item page. Clicking 2152 removes both the overlay and 2152 itself.
        k.findViewById(2125).performClick();
        ConstraintLayout overlay = k.findViewById(2150);
        assertEquals("https://shop.example/sst2ym/item.jsp?id=586123411003",
                shadowOf((WebView) overlay.getChildAt(0)).getLastLoadedUrl());
        k.findViewById(2152).performClick();
        assertNull(k.findViewById(2150));
        assertNull(k.findViewById(2152));
    }

    @Test
    public void buyWithTheShoppingAppInstalledCopiesTheCodeAndLaunchesIt() {
        // Installing the package alone is not enough. With no launcher activity resolvable, buy
        // still shows the overlay, which is then closed.
        BC6_KouLingByID k = shown("586123411010");
        PackageInfo app = new PackageInfo();
        app.packageName = "com.taobao.taobao";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        shadowOf(k.getPackageManager()).installPackage(app);
        k.findViewById(2125).performClick();
        assertNotNull(k.findViewById(2150));
        k.findViewById(2152).performClick();
        // Once a MAIN/LAUNCHER activity resolves for the package, buy starts that package, copies
        // the shown code to the clipboard and adds no overlay.
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = app.packageName;
        main.activityInfo.name = app.packageName + ".Main";
        main.activityInfo.applicationInfo = app.applicationInfo;
        shadowOf(k.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName), main);

        k.findViewById(2125).performClick();
        assertEquals(app.packageName, shadowOf(k).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(text(k, 2121), ((ClipboardManager) k.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        assertNull(k.findViewById(2150));
    }

    @Test
    public void aCouponThatIsNoNumberLeavesThePriceWhole() {
        // The reply JSON is posted directly as message 168 to the activity's handler. Its empty
        // youhuiquan must leave 39.90 unreduced, shown as ￥39.9.
        BC6_KouLingByID k = open("", "586123411010");
        k.handler.obtainMessage(168, "{\"zk_final_price\":\"39.90\",\"youhuiquan\":\"\",\"tkl\":\"￥Ab3dEf9hJkL￥\"}").sendToTarget();
        Wait.settle(0);
        assertEquals("￥39.9", text(k, 2107));
    }

    @Test
    public void errorMarkersAndLoggedOutShowTheirPrompts() {
        // The id 1234567890 must bring the toast 没有优惠券或佣金 once the reply arrives.
        open("HK3M7Q1", "1234567890");
        Wait.until(() -> "没有优惠券或佣金".equals(ShadowToast.getTextOfLatestToast()));
        // me ZZZZZZZ must bring the generic error toast.
        open("ZZZZZZZ", "586123411003");
        Wait.until(() -> "程序出错了,过小会再试试呗".equals(ShadowToast.getTextOfLatestToast()));
        // With me empty, 请登录 is shown at once, with no waiting for a reply.
        open("", "586123411003");
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
    }
}
