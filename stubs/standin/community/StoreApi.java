/*
 * Stand-in for the app's store backend (com.jalnenor.storemodule.api: ApiService product-info,
 * StroeApiService mall pages, CarServiceApiService). The real server can't be had here; this one
 * answers from the in-memory State.
 */
package standin.community;

import standin.community.State.MallCategory;
import standin.community.State.Product;

import java.util.ArrayList;
import java.util.List;

import static standin.community.Json.fail;
import static standin.community.Json.obj;
import static standin.community.Json.ok;

final class StoreApi {

    /** The mall home page shows this many goods per category (its largest layout); hasMore tells of the rest. */
    static final int HOME_GOODS = 6;

    private final State s;

    StoreApi(State state) {
        this.s = state;
    }

    private void on(Routes r, String method, String path, Routes.Handler h) {
        r.add(method, path, req -> {
            synchronized (s) {
                return h.handle(req);
            }
        });
    }

    void register(Routes r) {
        on(r, "GET", "product-info", req -> {
            Product p = s.products.get(req.num("productId", -1));
            if (p == null) {
                return fail(201, "产品不存在");
            }
            int type = req.num("type", 1);
            return ok(obj("pageUrl", s.server.baseUrl() + "/share/product/" + p.productId + "/" + type,
                    "devShowVideo", obj("devShowVideoId", p.productId * 10 + type, "productId", p.productId,
                            "videoUrl", s.fileUrl("video/sample.mp4"), "type", type,
                            "coverUrl", s.fileUrl("img/seed" + (p.productId % 6) + ".png"), "videoDuration", 1,
                            "createTime", State.now(), "updateTime", State.now(), "deleted", false)));
        });
        on(r, "GET", "product-info/get-product-share-url", req -> {
            Product p = s.products.get(req.num("productId", -1));
            if (p == null) {
                return fail(201, "产品不存在");
            }
            return ok(s.server.baseUrl() + "/share/product/" + p.productId);
        });
        on(r, "GET", "mall/home-data", req -> {
            List<Object> cats = new ArrayList<>();
            for (MallCategory c : s.mall.values()) {
                cats.add(obj("categoryId", c.categoryId, "categoryName", c.categoryName,
                        "imageLayout", c.imageLayout, "hasMore", c.goods.size() > HOME_GOODS,
                        "goodsVos", new ArrayList<>(c.goods.subList(0, Math.min(HOME_GOODS, c.goods.size())))));
            }
            return ok(obj("goodsCategories", cats));
        });
        on(r, "GET", "car-service", req -> ok(s.carServices));
    }

    /** All goods of one mall category (community getMallDetails and the store's category page). */
    static Object categoryData(State s, int categoryId) {
        MallCategory c = s.mall.get(categoryId);
        if (c == null) {
            return fail(201, "分类不存在");
        }
        return ok(obj("categoryId", c.categoryId, "categoryName", c.categoryName, "goodsVos", c.goods));
    }
}
