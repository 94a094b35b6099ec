/*
 * Robolectric tests that call the share repositories directly against the shared ApiServer. await
 * blocks on each call's result and getData unwraps the body. ShareRecordRepository supplies
 * history, statistics and status names; ShareCopyRepository and SharePicRepository supply the
 * share text and the poster link. The tests check both the parsed responses and the parameters
 * each repository added to its request.
 */
package com.lorletra.shoppingguide.page.detail;

import android.content.Context;

import com.dtk.lib_base.entity.ShareGoodsStatisticsResponse;
import com.dtk.lib_base.entity.ShareHistoryListResponse;
import com.lorletra.shoppingguide.page.detail.repository.ShareCopyRepository;
import com.lorletra.shoppingguide.page.detail.repository.SharePicRepository;
import com.lorletra.shoppingguide.page.detail.repository.ShareRecordRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer;

import static com.lorletra.shoppingguide.TestUtil.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ShareRepositoriesTest {

    private final ApiServer server = ApiServer.startShared();
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShareRecordRepository records = new ShareRecordRepository();

    @Test
    public void historyIsFilteredByStatusAndDateAndPaged() {
        // Filtering by 已付款 and one month yields five records. That is fewer than the page size of
        // ten, so all of them come back on page 1.
        ShareHistoryListResponse paid = await(records.getShareHistory(context, "已付款", "2026-12", 1)).getData();
        assertEquals(5, paid.getTotal());
        assertEquals(Arrays.asList("r7", "r8", "r10", "r11", "r12"), ids(paid));
        Map<String, String> sent = server.lastParams("share/history");
        assertEquals("10", sent.get("pageSize"));
        assertEquals("android", sent.get("platform"));
        assertEquals("1.0", sent.get("version"));

        // Without filters all 13 records match. Page 2 of size 10 starts at the 11th record,
        // leaving three: r11 to r13.
        ShareHistoryListResponse second = await(records.getShareHistory(context, null, null, 2)).getData();
        assertEquals(13, second.getTotal());
        assertEquals(Arrays.asList("r11", "r12", "r13"), ids(second));
        // A null status is left out of the request rather than sent empty.
        assertFalse(server.lastParams("share/history").containsKey("status"));
    }

    @Test
    public void statisticsAndStatusNames() {
        ShareGoodsStatisticsResponse stats = await(records.getShareStatistics(context)).getData();
        assertEquals(13, stats.getShare_num());
        assertEquals(11, stats.getOrder_num());
        assertEquals(51.2, stats.getEstimate_amount(), 1e-9);
        assertEquals(17.7, stats.getSettle_amount(), 1e-9);
        // The first name stands for no filter and is followed by the four statuses.
        assertEquals(Arrays.asList("全部状态", "已结算", "已失效", "已付款", "已到账"), records.getStatusNames());
    }

    @Test
    public void shareCopyAndPosterLink() {
        assertEquals("好物推荐：领券下单更划算，长按识别二维码查看详情。",
                await(new ShareCopyRepository().getShareCopy(context)).getData());
        // The imgs argument is passed as one comma-joined string. It comes back URL-encoded in the
        // link, with the comma as %2C.
        String url = await(new SharePicRepository().saveSharePic(context, "7", "g1007", "a.jpg,b.jpg", "1", "2"))
                .getData().getUrl();
        assertEquals("https://m.example/share?id=7&goodsid=g1007&imgs=a.jpg%2Cb.jpg&has_quan=1&type=2", url);
    }

    /**
     * Collects record ids in response order, so paging and filtering can be compared as plain
     * lists.
     */
    private static List<String> ids(ShareHistoryListResponse response) {
        List<String> ids = new ArrayList<>();
        for (ShareHistoryListResponse.Record record : response.getList()) {
            ids.add(record.getId());
        }
        return ids;
    }
}
