/*
 * Robolectric tests for the goods share poster screen, run against a shared ApiServer whose poster
 * route can be made to fail. Each test builds the activity from a GoodsShareBean parsed by Gson,
 * then waits on the QR image view. A BitmapDrawable there means the server's link arrived and was
 * rendered; any other drawable means the error image. Picking pictures in the strip chooses the
 * poster layout and sends a new request, so checks on the sent parameters and the decoded QR code
 * come after that wait. tearDown undoes any failure a test set on the route, so the next test
 * starts with a working server.
 */
package com.lorletra.shoppingguide.page.detail;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1639.R;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorletra.shoppingguide.page.detail.bean.GoodsShareBean;
import com.lorletra.shoppingguide.page.detail.fragment.PosterThreeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;

import apiserver.ApiServer;

import static com.lorletra.shoppingguide.TestUtil.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsSharePosterMakeActivityTest {

    /**
     * The same route is used for fail and recover and for reading the last parameters the activity
     * sent.
     */
    private static final String ROUTE = "details/save-goods-share-img";
    private final ApiServer server = ApiServer.startShared();

    @After
    public void tearDown() {
        server.recover(ROUTE);
    }

    /**
     * Builds the bean from a lenient JSON literal in which only the coupon price varies. That
     * price decides has_quan and whether the coupon block shows: "10.00" gives has_quan 1 and "0"
     * gives 0. Six pictures are listed, yet the indicator counts out of five.
     */
    private static GoodsShareBean bean(String couponPrice) {
        return new Gson().fromJson("{id:'77',goods_id:'g1007',title:'运动跑步鞋',price:'29.9',original_price:'39.90',"
                + "quan_price:'" + couponPrice + "',goods_price_text:'券后',goods_price_type:'到手',is_tmall:1,"
                + "goods_end_time:1767196800,origin:'tmall',"
                + "pic_list:['http://img.example/1.jpg','http://img.example/2.jpg','http://img.example/3.jpg',"
                + "'http://img.example/4.jpg','http://img.example/5.jpg','http://img.example/6.jpg']}", GoodsShareBean.class);
    }

    /**
     * setup() runs the activity through create, start and resume, so the poster request has
     * already gone out when this returns.
     */
    private static GoodsSharePosterMakeActivity open(GoodsShareBean bean) {
        return Robolectric.buildActivity(GoodsSharePosterMakeActivity.class,
                GoodsSharePosterMakeActivity.createIntent(RuntimeEnvironment.getApplication(), bean)).setup().get();
    }

    private static String text(GoodsSharePosterMakeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Drawable qrDrawable(GoodsSharePosterMakeActivity activity) {
        return ((ImageView) activity.findViewById(R.id.img_qr_share)).getDrawable();
    }

    /**
     * Reads the rendered QR bitmap back into ARGB pixels and decodes it with ZXing, so the test
     * checks the link encoded in the image itself. It throws if the drawable is not a
     * BitmapDrawable or if no code is found.
     */
    private static String decodeQr(GoodsSharePosterMakeActivity activity) throws Exception {
        Bitmap qr = ((BitmapDrawable) qrDrawable(activity)).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }

    @Test
    public void picturesPickTheLayoutAndThePosterGetsTheServersQrCode() throws Exception {
        GoodsSharePosterMakeActivity activity = open(bean("10.00"));
        // The first picture is selected on open, hence 1/5 before any click.
        waitUntil(() -> qrDrawable(activity) instanceof BitmapDrawable);
        assertEquals("1/5", text(activity, R.id.tv_indicator));

        RecyclerView strip = activity.findViewById(R.id.rv_goods_pics);
        // Positions 2 and 4 are added to the preselected position 0, giving three pictures. The
        // three-picture layout fragment replaces the previous one, and the wait covers both the
        // fragment swap and the new QR bitmap.
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        strip.findViewHolderForAdapterPosition(4).itemView.performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("PosterThreeFragment") != null
                && qrDrawable(activity) instanceof BitmapDrawable);
        assertEquals("3/5", text(activity, R.id.tv_indicator));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("PosterThreeFragment") instanceof PosterThreeFragment);

        // The picked pictures go out in strip order, joined with commas: positions 0, 2 and 4 give
        // the 1st, 3rd and 5th links.
        Map<String, String> sent = server.lastParams(ROUTE);
        assertEquals("http://img.example/1.jpg,http://img.example/3.jpg,http://img.example/5.jpg", sent.get("imgs"));
        assertEquals("g1007", sent.get("goodsid"));
        assertEquals("77", sent.get("id"));
        assertEquals("1", sent.get("has_quan"));
        assertEquals("2", sent.get("type"));
        // The QR text is the server's share link with imgs URL-encoded, so the commas appear as
        // %2C.
        assertEquals("https://m.example/share?id=77&goodsid=g1007&imgs=" + URLEncoder.encode(sent.get("imgs"), "UTF-8")
                + "&has_quan=1&type=2", decodeQr(activity));

        // The price fields come from the bean. quan_price 10.00 is shown as 10元券, original_price
        // 39.90 loses its trailing zero, and the 券后 label comes from goods_price_text because a
        // coupon exists.
        assertEquals("10元券", text(activity, R.id.tv_coupon));
        assertEquals("¥39.9", text(activity, R.id.tv_price_origin));
        assertEquals("券后¥", text(activity, R.id.tv_price_pre));
        assertEquals("29.9", text(activity, R.id.tv_price));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_coupon).getVisibility());
        // Only the month-and-day shape of the expiry text is checked, not its values.
        assertTrue(text(activity, R.id.tv_limit_date).matches("1?\\d月\\d{1,2}日前有效"));

        // Ticking the checkbox hides the QR code but keeps its space: INVISIBLE rather than GONE.
        activity.findViewById(R.id.checkbox).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.img_qr_share).getVisibility());

        // Clicking the three selected positions again deselects them all. The looper is idled so
        // posted updates land before the zero count and the hidden goods content are checked.
        for (int position : new int[]{0, 2, 4}) {
            strip.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("0/5", text(activity, R.id.tv_indicator));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_goods_content).getVisibility());
    }

    @Test
    public void aFailedQrCodeShowsTheErrorImageAndATapAsksAgain() throws Exception {
        // With the route failing, the QR view gets the error drawable instead of a bitmap.
        server.fail(ROUTE);
        GoodsSharePosterMakeActivity activity = open(bean("0"));
        waitUntil(() -> qrDrawable(activity) != null);
        assertEquals(R.drawable.view_error_qr, shadowOf(qrDrawable(activity)).getCreatedFromResId());
        // A zero coupon price hides the coupon block and switches the price prefix to
        // goods_price_type.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_coupon).getVisibility());
        assertEquals("到手¥", text(activity, R.id.tv_price_pre));

        server.recover(ROUTE);
        // Tapping the error image asks the server again. Waiting for a 300-pixel-wide bitmap tells
        // the server's code apart from the error image.
        activity.findViewById(R.id.img_qr_share).performClick();
        waitUntil(() -> ((BitmapDrawable) qrDrawable(activity)).getBitmap().getWidth() == 300);
        // has_quan follows the coupon price, which is "0" here.
        assertEquals("0", server.lastParams(ROUTE).get("has_quan"));
        assertTrue(decodeQr(activity).startsWith("https://m.example/share?id=77"));
    }

    @Test
    public void savingNeedsTheQrCodeAndTheStoragePermission() {
        // The public Pictures directory is where the saved poster is expected. The test relies on
        // it holding nothing before the successful save.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        server.fail(ROUTE);
        GoodsSharePosterMakeActivity activity = open(bean("10"));
        waitUntil(() -> qrDrawable(activity) != null);
        // Saving before a QR code exists is refused with a toast, and nothing is written.
        activity.findViewById(R.id.layout_bottom_confirm).performClick();
        assertEquals("请先获取到二维码后再保存!", ShadowToast.getTextOfLatestToast());

        server.recover(ROUTE);
        activity.findViewById(R.id.img_qr_share).performClick();
        waitUntil(() -> ((BitmapDrawable) qrDrawable(activity)).getBitmap().getWidth() == 300);
        // With the code present but storage permission not granted, the save stops at a permission
        // toast. Idling the looper lets the permission check's result run before the toast is
        // read.
        activity.findViewById(R.id.layout_bottom_confirm).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请授权存储权限", ShadowToast.getTextOfLatestToast());
        assertTrue(pictures.list() == null || pictures.list().length == 0);

        // Granting both storage permissions on the shadow application lets the next save go
        // through. It writes exactly one file whose name has a numeric middle part.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.layout_bottom_confirm).performClick();
        waitUntil(() -> pictures.list() != null && pictures.list().length == 1);
        String saved = pictures.list()[0];
        assertTrue(saved, saved.matches("dtk_share_\\d+\\.jpg"));
    }
}
