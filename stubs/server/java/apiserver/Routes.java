/*
 * Part of the API server stand-in (see ApiServer): each route computes its answer from
 * data.json and the request's parameters.
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static apiserver.ApiServer.encode;
import static apiserver.ApiServer.filter;
import static apiserver.ApiServer.ok;
import static apiserver.ApiServer.page;
import static apiserver.ApiServer.str;

final class Routes {

    static void register(ApiServer s) {
        JsonObject data = s.data();

        s.route("share/question", p -> ok(encode(data.get("shareQuestion").getAsString())));
        s.route("goods/share-copy", p -> ok(data.get("shareCopy").getAsString()));
        s.route("share/history", p -> {
            List<JsonObject> records = shareRecords(s, p.get("status"), p.get("date"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("total", records.size());
            answer.put("pageNo", ApiServer.intParam(p, "pageNo", 1));
            answer.put("list", page(records, p, 10));
            return ok(answer);
        });
        s.route("share/statistics", p -> {
            int orders = 0;
            double estimate = 0;
            double settled = 0;
            List<JsonObject> records = shareRecords(s, null, null);
            for (JsonObject record : records) {
                String status = str(record, "status");
                double amount = record.get("amount").getAsDouble();
                if (!"已失效".equals(status)) {
                    orders++;
                    estimate += amount;
                }
                if ("已结算".equals(status) || "已到账".equals(status)) {
                    settled += amount;
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("share_num", records.size());
            answer.put("order_num", orders);
            answer.put("estimate_amount", Math.round(estimate * 100) / 100.0);
            answer.put("settle_amount", Math.round(settled * 100) / 100.0);
            return ok(answer);
        });
        s.route("snapup/categories", p -> ok(s.array("snapUpCategories")));
        s.route("snapup/list", p -> {
            long now = System.currentTimeMillis() / 1000;
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("banner", str(data, "snapUpBanner"));
            answer.put("server_time", now);
            answer.put("deadline", (now / 3600 + 1) * 3600);
            answer.put("data", goodsOf(s, p.get("pageId")));
            return ok(answer);
        });
        s.route("home/tabs", p -> ok(s.array("homeTabs")));
        s.route("home/hot-search", p -> ok(s.array("hotSearch")));
        s.route("home/ad", p -> ok(data.get("homeAd")));
        s.route("home/strategy", p -> ok(data.get("homeStrategy")));
        s.route("user/info", p -> {
            List<JsonObject> users = filter(s.array("users"), u -> str(u, "token").equals(p.get("token")));
            return users.isEmpty() ? ApiServer.error(401, "请先登录") : ok(users.get(0));
        });
        s.route("home/pick", p -> ok(page(filter(s.array("goods"), g -> true), p, 20)));
        s.route("home/category-nav", p -> ok(filter(s.array("categoryNav"), e -> str(e, "cid").equals(p.get("cid")))));
        s.route("home/category-banner", p -> ok(filter(s.array("categoryBanners"), e -> str(e, "cid").equals(p.get("cid")))));
        s.route("goods/list", p -> {
            List<JsonObject> goods = filter(s.array("goods"), g -> str(g, "cid").equals(p.get("cid")));
            if ("1".equals(p.get("sort"))) {
                goods.sort((a, b) -> b.get("sales").getAsInt() - a.get("sales").getAsInt());
            } else if ("2".equals(p.get("sort"))) {
                goods.sort((a, b) -> Double.compare(a.get("price").getAsDouble(), b.get("price").getAsDouble()));
            }
            return ok(page(goods, p, 20));
        });
        s.route("home/web-column", p -> {
            List<JsonObject> columns = filter(s.array("webColumns"), c -> str(c, "column").equals(p.get("column")));
            return columns.isEmpty() ? ApiServer.error(404, "no such column") : ok(columns.get(0));
        });
        s.route("list/cates", p -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("status", 0);
            answer.put("data", s.array("categories"));
            return answer;
        });
        s.route("ddq/rounds", p -> ok(s.array("ddqRounds")));
        s.route("ddq/goods", p -> {
            List<JsonObject> rounds = filter(s.array("ddqGoods"), r -> str(r, "round").equals(p.get("round")));
            if (rounds.isEmpty()) {
                return ApiServer.error(404, "no such round");
            }
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement id : rounds.get(0).getAsJsonArray("goods")) {
                goods.addAll(filter(s.array("goods"), g -> str(g, "id").equals(id.getAsString())));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("current_round", p.get("round"));
            answer.put("is_started", filter(s.array("ddqRounds"), r -> str(r, "round").equals(p.get("round"))
                    && !"即将开始".equals(str(r, "status"))).isEmpty() ? 0 : 1);
            answer.put("list", goods);
            answer.put("banner", new ArrayList<>());
            return ok(answer);
        });
        s.route("nine/tabs", p -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("tabs", s.array("nineTabs"));
            answer.put("navigation", s.array("nineNavigation"));
            return ok(answer);
        });
        s.route("nine/goods", p -> ok(nineGoods(s, p.get("tab"))));
        s.route("nine/gather", p -> {
            List<JsonObject> entries = filter(s.array("nineNavigation"), e -> str(e, "link").equals(p.get("tag")));
            return entries.isEmpty() ? ApiServer.error(404, "no such tag") : ok(nineGoods(s, str(entries.get(0), "cid")));
        });
        s.route("brand/categories", p -> ok(s.array("brandCategories")));
        s.route("brand/list", p -> ok(page(filter(s.array("brands"), b -> str(b, "cid").equals(p.get("cid"))), p, 30)));
        s.route("collect/list", p -> {
            if (filter(s.array("users"), u -> str(u, "token").equals(p.get("token"))).isEmpty()) {
                return ApiServer.error(401, "请先登录");
            }
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject favorite : filter(s.array("favorites"), f -> str(f, "token").equals(p.get("token")))) {
                for (JsonObject g : filter(s.array("goods"), g -> str(g, "id").equals(str(favorite, "goods_id")))) {
                    JsonObject item = g.deepCopy();
                    item.add("valid", favorite.get("valid"));
                    goods.add(item);
                }
            }
            return ok(goods);
        });
        s.route("collect/delete", p -> {
            List<String> ids = java.util.Arrays.asList(p.getOrDefault("ids", "").split(","));
            List<JsonObject> removed = filter(s.array("favorites"),
                    f -> str(f, "token").equals(p.get("token")) && ids.contains(str(f, "goods_id")));
            for (JsonObject favorite : removed) {
                s.array("favorites").remove(favorite);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("deleted", removed.size());
            return ok(answer);
        });
        s.route("personal/config", p -> ok(data.get("personalConfig")));
        s.route("details/save-goods-share-img", p -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("url", data.get("shareLinkBase").getAsString()
                    + "?id=" + encode(p.getOrDefault("id", ""))
                    + "&goodsid=" + encode(p.getOrDefault("goodsid", ""))
                    + "&imgs=" + encode(p.getOrDefault("imgs", ""))
                    + "&has_quan=" + encode(p.getOrDefault("has_quan", ""))
                    + "&type=" + encode(p.getOrDefault("type", "")));
            return ok(answer);
        });
    }

    /**
     * Goods of one category (0 or none: all), best-selling first.
     */
    static List<JsonObject> goodsOf(ApiServer s, String cid) {
        List<JsonObject> goods = filter(s.array("goods"), g -> cid == null || "0".equals(cid) || cid.equals(str(g, "cid")));
        goods.sort((a, b) -> b.get("sales").getAsInt() - a.get("sales").getAsInt());
        return goods;
    }

    /**
     * Goods of a category (0: all) at 9.9 or less, best-selling first.
     */
    private static List<JsonObject> nineGoods(ApiServer s, String cid) {
        List<JsonObject> goods = goodsOf(s, cid);
        goods.removeIf(g -> g.get("price").getAsDouble() > 9.9);
        return goods;
    }

    /**
     * The records of one status (by name; none, "" or the all-status name keeps all) shared on
     * dates starting with {@code date} (a day or a month; none keeps all).
     */
    private static List<JsonObject> shareRecords(ApiServer s, String status, String date) {
        boolean allStatus = status == null || status.isEmpty() || "全部状态".equals(status);
        return filter(s.array("shareRecords"), r ->
                (allStatus || status.equals(str(r, "status")))
                        && (date == null || str(r, "share_time").startsWith(date)));
    }
}
