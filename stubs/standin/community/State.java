/*
 * Stand-in for the app's backend: its in-memory data (users, posts, devices, captures, products,
 * OSS objects ...). The real backend can't be had here. A small seed set is created at start;
 * every reply is computed from what is stored here.
 */
package standin.community;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class State {

    static final String MEDIA_BUCKET = "sample-media-bucket";

    final CommunityServer server;
    final SecureRandom random = new SecureRandom();
    final AtomicInteger ids = new AtomicInteger(1000);

    final Map<String, SmsCode> smsCodes = new LinkedHashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> wxProfiles = new LinkedHashMap<>();
    final List<Follow> follows = new ArrayList<>();
    final Map<Integer, Topic> topics = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Reply> replies = new LinkedHashMap<>();
    final List<Mark> likes = new ArrayList<>();
    final List<Mark> favorites = new ArrayList<>();
    final List<Mark> browses = new ArrayList<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<Map<String, Object>> equipment = new ArrayList<>();
    final Map<Integer, String> reportReasons = new LinkedHashMap<>();
    final Map<Integer, String> tags = new LinkedHashMap<>();
    final List<Map<String, Object>> banners = new ArrayList<>();
    final List<Map<String, Object>> grads = new ArrayList<>();
    final Map<Integer, String> categories = new LinkedHashMap<>();
    final Map<Integer, Product> products = new LinkedHashMap<>();
    final Map<Integer, MallCategory> mall = new LinkedHashMap<>();
    final List<Map<String, Object>> carServices = new ArrayList<>();
    final Map<String, String> settings = new LinkedHashMap<>();
    final Map<String, String> publishedVersions = new LinkedHashMap<>();
    final Map<Integer, Device> devices = new LinkedHashMap<>();
    /** Devices once bound and since unbound: what a scan for devices to bind finds. */
    final List<Device> unbound = new ArrayList<>();
    final Map<Integer, Capture> captures = new LinkedHashMap<>();
    final Map<String, Capture> pendingCaptures = new LinkedHashMap<>();
    final Map<Integer, Alarm> alarms = new LinkedHashMap<>();
    final Map<String, Live> lives = new LinkedHashMap<>();
    final Map<String, Sts> sts = new LinkedHashMap<>();
    /** OSS buckets that exist (created at start: the names the app uploads to). */
    final java.util.Set<String> buckets = new java.util.LinkedHashSet<>();
    final Map<String, OssObject> objects = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    /** How far the 4G cameras' clock runs ahead of this machine's (see CommunityServer.elapse). */
    volatile long clockOffset;

    State(CommunityServer server) {
        this.server = server;
    }

    // ---------------------------------------------------------------- records

    static final class SmsCode {
        String phone;
        String code;
        long sentAt;
    }

    static final class User {
        int userId;
        String account;
        String nickname;
        String headImgUrl = "";
        String sign = "";
        int gender;
        String birthday = "";
        String address = "";
        String unionId = "";
        String carModel = "";
        String createTime;
    }

    static final class Follow {
        int followId;
        int userId;
        int followedUserId;
        String createTime;
    }

    static final class Topic {
        int topicId;
        int userId;
        int kind; // 1 video, 2 images (the app posts kind 2 for images)
        String content;
        int tagId;
        List<String> imgUrlArr = new ArrayList<>();
        String coverUrl = "";
        String url = "";
        int videoDuration;
        String resolution = "";
        String locationInfo = "";
        int examine;
        int grade;
        int shareCount;
        int browseCount;
        int topValue;
        String createTime;
        boolean deleted;
    }

    static final class Comment {
        int commentId;
        int topicId;
        int userId;
        String content;
        /** 1 while pending, 0 once featured. */
        int autid = 1;
        String createTime;
    }

    static final class Reply {
        int commentReplyId;
        int commentId;
        int topicId;
        int userId;
        int repliedUserId;
        String content;
        String createTime;
    }

    /** A like, favorite or browse of a topic by a user. */
    static final class Mark {
        int id;
        int userId;
        int topicId;
        String createTime;
    }

    /**
     * A notice to toUserId. kind: "comment" (type 1 comment, 2 reply), "follow" (type 1 follow,
     * 2 favorite, 3 like) or "system".
     */
    static final class Notice {
        int noticeId;
        String kind;
        int type;
        int toUserId;
        int fromUserId;
        int topicId;
        String message = "";
        String messageReply = "";
        String title = "";
        String createTime;
        boolean deleted;
    }

    static final class Product {
        int productId;
        String productName;
        int categoryId;
        int released; // 1 manual PDF, 2 product page
        String pdfName;
    }

    static final class MallCategory {
        int categoryId;
        String categoryName;
        int imageLayout;
        List<Map<String, Object>> goods = new ArrayList<>();
    }

    static final class Device {
        int userDevId;
        int userId;
        String imei;
        String iccid;
        String nickname;
        String model;
        int cameraCount = 2;
        boolean defaultDev;
        long boundAt;
        String createTime;
        /** Track points as "date,lat,lng,altitude,speed,bearing" with date "yyyy-MM-dd HH:mm:ss". */
        List<String> track = new ArrayList<>();
        long lastPointAt;
        boolean overSpeed;
    }

    static final class Capture {
        int id;
        String iccid;
        String imei;
        boolean video;
        long requestedAt;
        String createTime;
        double lat;
        double lng;
        double speed;
        List<String> files = new ArrayList<>();
        boolean done;
    }

    static final class Alarm {
        int id;
        int userDevId;
        int userId;
        String imei;
        String devName;
        String eventContent;
        String eventTime;
        double latitude;
        double longitude;
        int read;
    }

    static final class Live {
        String watcherId;
        String iccid;
        int cameraId;
        long startedAt;
        long lastBeat;
    }

    static final class Sts {
        String accessKeyId;
        String accessKeySecret;
        String securityToken;
        long expiresAt;
        int userId;
    }

    static final class OssObject {
        String bucket;
        String key;
        byte[] data;
        String contentType;
        String etag;
        long lastModified;
    }

    // ---------------------------------------------------------------- helpers

    int nextId() {
        return ids.incrementAndGet();
    }

    static String now() {
        return format(System.currentTimeMillis());
    }

    static String format(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static String day(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.account.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** Full URL of a stored OSS key (the app stores keys, shows URLs), or the value itself if already a URL. */
    String ossUrl(String keyOrUrl) {
        if (keyOrUrl == null || keyOrUrl.isEmpty() || keyOrUrl.startsWith("http")) {
            return keyOrUrl == null ? "" : keyOrUrl;
        }
        String bucket = MEDIA_BUCKET;
        for (OssObject o : objects.values()) {
            if (o.key.equals(keyOrUrl)) {
                bucket = o.bucket;
            }
        }
        // The app cuts keys out of URLs at "aliyuncs.com/" and "?": keep that shape.
        return server.baseUrl() + "/" + bucket + ".aliyuncs.com/" + keyOrUrl + "?Expires="
                + (System.currentTimeMillis() / 1000 + 3600);
    }

    String fileUrl(String name) {
        return server.baseUrl() + "/files/" + name;
    }

    boolean follows(int userId, int followedUserId) {
        for (Follow f : follows) {
            if (f.userId == userId && f.followedUserId == followedUserId) {
                return true;
            }
        }
        return false;
    }

    static boolean marked(List<Mark> marks, int userId, int topicId) {
        for (Mark m : marks) {
            if (m.userId == userId && m.topicId == topicId) {
                return true;
            }
        }
        return false;
    }

    static int count(List<Mark> marks, int topicId) {
        int n = 0;
        for (Mark m : marks) {
            if (m.topicId == topicId) {
                n++;
            }
        }
        return n;
    }

    Mark mark(List<Mark> marks, int userId, int topicId) {
        Mark m = new Mark();
        m.id = nextId();
        m.userId = userId;
        m.topicId = topicId;
        m.createTime = now();
        marks.add(m);
        return m;
    }

    Notice notice(String kind, int type, int toUserId, int fromUserId, int topicId) {
        Notice n = new Notice();
        n.noticeId = nextId();
        n.kind = kind;
        n.type = type;
        n.toUserId = toUserId;
        n.fromUserId = fromUserId;
        n.topicId = topicId;
        n.createTime = now();
        notices.add(n);
        return n;
    }

    User newUser(String phone) {
        User u = new User();
        u.userId = nextId();
        u.account = phone;
        u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.createTime = now();
        users.put(u.userId, u);
        Notice n = notice("system", 1, u.userId, 0, 0);
        n.title = "欢迎";
        n.message = "欢迎加入社区，" + u.nickname;
        return u;
    }

    Device deviceByIccid(String iccid) {
        for (Device d : devices.values()) {
            if (d.iccid.equals(iccid) || d.imei.equals(iccid)) {
                return d;
            }
        }
        return null;
    }

    /** Stores data as an object of the media bucket and gives back its key. */
    String seedObject(String key, byte[] data, String contentType) {
        OssObject o = new OssObject();
        o.bucket = MEDIA_BUCKET;
        o.key = key;
        o.data = data;
        o.contentType = contentType;
        o.etag = "\"" + hex(8) + "\"";
        o.lastModified = System.currentTimeMillis();
        objects.put(o.bucket + "/" + key, o);
        return key;
    }

    // ---------------------------------------------------------------- seed

    /** A small starting set: a few users and posts, tags, banners, products, mall goods, report reasons. */
    synchronized void seed() {
        String[] colours = {"e53935", "1e88e5", "43a047", "fb8c00", "8e24aa", "00897b"};
        for (int i = 0; i < colours.length; i++) {
            files.put("img/seed" + i + ".png", Media.png(96, 96, Integer.parseInt(colours[i], 16)));
        }
        files.put("video/sample.mp4", Media.mp4());

        tags.put(1, "行车记录");
        tags.put(2, "自驾游");
        tags.put(3, "用车心得");
        tags.put(4, "随手拍");

        User a = newUser("13800000001");
        a.nickname = "阿杰";
        a.headImgUrl = fileUrl("img/seed0.png");
        a.sign = "开车看风景";
        User b = newUser("13800000002");
        b.nickname = "小林";
        b.gender = 1;
        b.headImgUrl = fileUrl("img/seed1.png");
        Follow f = new Follow();
        f.followId = nextId();
        f.userId = b.userId;
        f.followedUserId = a.userId;
        f.createTime = now();
        follows.add(f);

        String[] texts = {"早高峰的环路，记录仪拍得很清楚", "周末去海边，沿途风景", "夜间画质对比", "雨天行车注意安全"};
        for (int i = 0; i < texts.length; i++) {
            Topic t = new Topic();
            t.topicId = nextId();
            t.userId = i % 2 == 0 ? a.userId : b.userId;
            t.kind = i == 2 ? 1 : 2;
            t.content = texts[i];
            t.tagId = 1 + i % tags.size();
            t.createTime = format(System.currentTimeMillis() - (texts.length - i) * 3600_000L);
            t.examine = 1;
            // Post media are OSS objects, as the app uploads them: the app cuts the object key out
            // of a cover URL ("aliyuncs.com/" ... "?") when it likes or collects a post.
            String image = seedObject("topic/image/seed-" + t.topicId + ".png", files.get("img/seed" + (2 + i) + ".png"), "image/png");
            if (t.kind == 1) {
                t.url = seedObject("topic/video/seed-" + t.topicId + ".mp4", files.get("video/sample.mp4"), "video/mp4");
                t.coverUrl = image;
                t.videoDuration = 1;
                t.resolution = "96*96";
            } else {
                t.imgUrlArr.add(image);
                t.coverUrl = t.imgUrlArr.get(0);
            }
            topics.put(t.topicId, t);
        }

        // One featured comment on the first post.
        Topic first = topics.values().iterator().next();
        Comment featured = new Comment();
        featured.commentId = nextId();
        featured.topicId = first.topicId;
        featured.userId = b.userId;
        featured.content = "拍得真清楚";
        featured.autid = 0;
        featured.createTime = now();
        comments.put(featured.commentId, featured);

        reportReasons.put(1, "垃圾广告");
        reportReasons.put(2, "色情低俗");
        reportReasons.put(3, "违法信息");
        reportReasons.put(4, "其他");

        banners.add(Json.obj("imgUrl", fileUrl("img/seed3.png"), "pageUrl", server.baseUrl() + "/share/banner/1"));
        banners.add(Json.obj("imgUrl", fileUrl("img/seed4.png"), "pageUrl", server.baseUrl() + "/share/banner/2"));
        grads.add(Json.obj("imgUrl", fileUrl("img/seed0.png"), "description", "使用教程", "type", 1, "url", server.baseUrl() + "/share/banner/1"));
        grads.add(Json.obj("imgUrl", fileUrl("img/seed1.png"), "description", "车品商城", "type", 3, "url", ""));
        grads.add(Json.obj("imgUrl", fileUrl("img/seed2.png"), "description", "产品说明书", "type", 4, "url", ""));
        grads.add(Json.obj("imgUrl", fileUrl("img/seed3.png"), "description", "官方店铺", "type", 6, "url", ""));
        settings.put("officialShopUrl", server.baseUrl() + "/share/shop");
        settings.put("liveUrl", server.baseUrl() + "/share/live");
        settings.put("liveDescription", "官方直播");

        categories.put(1, "行车记录仪");
        categories.put(2, "4G云镜");
        String[][] prods = {{"A100", "1", "1"}, {"A200", "1", "1"}, {"B300", "1", "2"}, {"C4G", "2", "1"}};
        for (String[] p : prods) {
            Product pr = new Product();
            pr.productId = nextId();
            pr.productName = p[0];
            pr.categoryId = Integer.parseInt(p[1]);
            pr.released = Integer.parseInt(p[2]);
            pr.pdfName = "manual/" + p[0] + ".pdf";
            products.put(pr.productId, pr);
        }

        MallCategory mc = new MallCategory();
        mc.categoryId = 1;
        mc.categoryName = "热门配件";
        mc.imageLayout = 1;
        mc.goods.add(Json.obj("goodsName", "降压线", "imageUrl", fileUrl("img/seed4.png"), "pageUrl", server.baseUrl() + "/share/goods/1"));
        mc.goods.add(Json.obj("goodsName", "存储卡 64G", "imageUrl", fileUrl("img/seed5.png"), "pageUrl", server.baseUrl() + "/share/goods/2"));
        mall.put(mc.categoryId, mc);
        MallCategory mc2 = new MallCategory();
        mc2.categoryId = 2;
        mc2.categoryName = "记录仪";
        mc2.imageLayout = 2;
        for (int i = 1; i <= 7; i++) {
            mc2.goods.add(Json.obj("goodsName", "记录仪 " + i, "imageUrl", fileUrl("img/seed" + (i % 6) + ".png"), "pageUrl", server.baseUrl() + "/share/goods/" + (10 + i)));
        }
        mall.put(mc2.categoryId, mc2);
        carServices.add(Json.obj("id", 1, "productName", "ETC办理", "description", "在线办理ETC", "imageUrl", fileUrl("img/seed1.png"), "productUrl", server.baseUrl() + "/share/service/1?mobile={{MOBILE}}"));
        carServices.add(Json.obj("id", 2, "productName", "违章查询", "description", "查询违章记录", "imageUrl", fileUrl("img/seed2.png"), "productUrl", server.baseUrl() + "/share/service/2"));

        publishedVersions.put("*", "1.0.0");

        buckets.add("sample-bucket");
        buckets.add(MEDIA_BUCKET);
        buckets.add("your-oss-bucket");
    }
}
