/*
 * Stand-in for the app's community backend (cn.com.jalnenor.community.api.ApiService: account,
 * posts, comments, likes, favorites, follows, messages, home page, products, feedback). The real
 * server can't be had here; this one answers the same paths from the in-memory State.
 */
package standin.community;

import standin.community.Routes.Req;
import standin.community.State.Comment;
import standin.community.State.Follow;
import standin.community.State.Mark;
import standin.community.State.Notice;
import standin.community.State.Product;
import standin.community.State.Reply;
import standin.community.State.Topic;
import standin.community.State.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static standin.community.Json.fail;
import static standin.community.Json.obj;
import static standin.community.Json.ok;
import static standin.community.Json.page;

/**
 * Registers the account, post, social, comment, notice, home page and product routes on Routes,
 * every handler running under the State lock; authed ones answer 401 when the token maps to no
 * user. State is the only store, and handlers that walk its lists backwards return the latest
 * additions first. Login runs sendSms, then loginSms or loginWx, which consume the code through
 * useCode and hand back a fresh token from issueToken.
 */
final class CommunityApi {

    /** An SMS code is good for this long. */
    static final long CODE_LIFE_MS = 5 * 60_000L;
    static final long STS_LIFE_MS = 3600_000L;

    private final State s;

    CommunityApi(State state) {
        this.s = state;
    }

    private void on(Routes r, String method, String path, Routes.Handler h) {
        r.add(method, path, req -> {
            synchronized (s) {
                return h.handle(req);
            }
        });
    }

    /** Handler of a call that needs a logged-in user. */
    private interface Authed {
        Object handle(Req req, User me);
    }

    private void authed(Routes r, String method, String path, Authed h) {
        on(r, method, path, req -> {
            User me = s.userByToken(req.token());
            if (me == null) {
                return fail(401, "请先登录");
            }
            return h.handle(req, me);
        });
    }

    void register(Routes r) {
        // ---------------- account
        on(r, "POST", "user/sms", this::sendSms);
        on(r, "POST", "user/login-sms", this::loginSms);
        on(r, "POST", "user/login-wx", this::loginWx);
        on(r, "POST", "user/login-union", this::loginUnion);
        on(r, "POST", "user/wx-info", this::wxInfo);
        on(r, "POST", "user/equipment", req -> {
            s.equipment.add(obj("telephone", req.str("telephone"), "model", req.str("model"),
                    "systemType", req.str("systemType"), "systemVersion", req.str("systemVersion"),
                    "appVersion", req.str("appVersion"), "registrationId", req.str("registrationId"),
                    "createTime", State.now()));
            return ok();
        });
        authed(r, "GET", "user/info", (req, me) -> ok(userInfo(me)));
        authed(r, "POST", "user/info", this::updateUser);
        on(r, "GET", "user/id-info", this::userIdInfo);
        authed(r, "DELETE", "user", this::unregister);
        authed(r, "GET", "oss/sts", this::sts);

        // ---------------- feeds and posts
        on(r, "GET", "topic/recommend", this::recommend);
        on(r, "GET", "topic/tag", req -> {
            int tagId = req.num("tagId", 0);
            List<Topic> list = visible(t -> t.tagId == tagId);
            // sortType 1 newest first (as listed), 2 most popular first.
            if (req.num("sortType", 0) == 2) {
                // List.sort is stable, so posts with equal heat keep the newest-first order that
                // visible() gave them.
                list.sort(Comparator.comparingInt((Topic t) -> heat(t)).reversed());
            }
            return ok(page(topicsJson(list, req), req.num("pageNumber", 1), req.num("pageSize", 10)));
        });
        authed(r, "GET", "topic/follows", (req, me) -> {
            List<Topic> list = visible(t -> s.follows(me.userId, t.userId));
            return ok(page(topicsJson(list, req), req.num("pageNumber", 1), req.num("pageSize", 10)));
        });
        on(r, "GET", "topic/recent", req -> ok(page(topicsJson(visible(t -> true), req),
                req.num("pageNumber", 1), req.num("pageSize", 10))));
        on(r, "GET", "topic/detail", req -> {
            Topic t = s.topics.get(req.num("topicId", -1));
            if (t == null || t.deleted) {
                return fail(201, "未查询到该帖子");
            }
            return ok(topicJson(t, s.userByToken(req.token())));
        });
        authed(r, "GET", "topic/more-info", (req, me) -> {
            int topicId = req.num("topicId", -1);
            return ok(obj("isFollowed", s.follows(me.userId, req.num("topicUserId", -1)),
                    "isLiked", State.marked(s.likes, me.userId, topicId),
                    "isFavorite", State.marked(s.favorites, me.userId, topicId)));
        });
        on(r, "GET", "topic/user", req -> {
            int userId = req.num("userId", -1);
            int examine = req.num("examine", -1);
            // examine < 0 lists every post of the user; otherwise only those in that review state.
            List<Topic> list = visible(t -> t.userId == userId && (examine < 0 || t.examine == examine));
            return ok(page(topicsJson(list, req), req.num("pageNumber", 1), req.num("pageSize", 10)));
        });
        authed(r, "POST", "topic/photo", (req, me) -> {
            Topic t = newTopic(req, me, 2);
            t.imgUrlArr.addAll(req.list("imgUrlArr"));
            t.coverUrl = t.imgUrlArr.isEmpty() ? "" : t.imgUrlArr.get(0);
            return ok(obj("topicId", t.topicId));
        });
        authed(r, "POST", "topic/video", (req, me) -> {
            Topic t = newTopic(req, me, 1);
            t.coverUrl = req.str("coverUrl", "");
            t.url = req.str("url", "");
            t.videoDuration = req.num("videoDuration", 0);
            t.resolution = req.str("resolution", "");
            return ok(obj("topicId", t.topicId));
        });
        on(r, "DELETE", "topic", req -> {
            Topic t = s.topics.get(req.num("topicId", -1));
            User me = s.userByToken(req.token());
            // Without a valid token the owner is taken from the userId parameter, so the check
            // compares the post's author with that number.
            int owner = me != null ? me.userId : req.num("userId", -1);
            if (t == null || t.deleted) {
                return fail(201, "未查询到该帖子");
            }
            if (t.userId != owner) {
                return fail(403, "只能删除自己的帖子");
            }
            t.deleted = true;
            return ok();
        });
        on(r, "POST", "topic/share-url", req -> {
            Topic t = s.topics.get(req.num("topicId", -1));
            if (t == null || t.deleted) {
                return fail(201, "未查询到该帖子");
            }
            t.shareCount++;
            return ok(s.server.baseUrl() + "/share/topic/" + t.topicId);
        });
        on(r, "PUT", "topic/browse", req -> {
            Topic t = s.topics.get(req.num("topicId", -1));
            if (t == null || t.deleted) {
                return fail(201, "未查询到该帖子");
            }
            t.browseCount++;
            return ok();
        });
        on(r, "GET", "tag", req -> {
            List<Object> out = new ArrayList<>();
            int order = 0;
            for (Map.Entry<Integer, String> e : s.tags.entrySet()) {
                out.add(obj("tagId", e.getKey(), "name", e.getValue(), "describe", e.getValue(),
                        "type", 1, "showOrder", ++order, "deleted", false));
            }
            return ok(out);
        });
        authed(r, "POST", "browse", (req, me) -> {
            int topicId = req.num("topicId", -1);
            if (!s.topics.containsKey(topicId)) {
                return fail(201, "未查询到该帖子");
            }
            s.mark(s.browses, me.userId, topicId);
            return ok();
        });
        on(r, "GET", "browse", req -> ok(page(markUsers(s.browses, req.num("topicId", -1)),
                req.num("pageNumber", 1), req.num("pageSize", 10))));

        // ---------------- favorites, likes, follows
        authed(r, "POST", "favorite", (req, me) -> markTopic(req, me, s.favorites, 2));
        authed(r, "DELETE", "favorite", (req, me) -> unmark(s.favorites, me, req.num("topicId", -1)));
        on(r, "GET", "favorite/user", req -> {
            int userId = req.num("userId", -1);
            List<Topic> list = new ArrayList<>();
            for (int i = s.favorites.size() - 1; i >= 0; i--) {
                Mark m = s.favorites.get(i);
                Topic t = s.topics.get(m.topicId);
                if (m.userId == userId && t != null && !t.deleted) {
                    list.add(t);
                }
            }
            return ok(page(topicsJson(list, req), req.num("pageNumber", 1), req.num("pageSize", 10)));
        });
        authed(r, "POST", "liked", (req, me) -> markTopic(req, me, s.likes, 3));
        authed(r, "DELETE", "liked", (req, me) -> unmark(s.likes, me, req.num("topicId", -1)));
        authed(r, "GET", "liked/topic-ids", (req, me) -> {
            List<Integer> ids = new ArrayList<>();
            for (Mark m : s.likes) {
                if (m.userId == me.userId) {
                    ids.add(m.topicId);
                }
            }
            return ok(ids);
        });
        on(r, "GET", "liked/users", req -> ok(page(markUsers(s.likes, req.num("topicId", -1)),
                req.num("pageNumber", 1), req.num("pageSize", 10))));
        authed(r, "POST", "follow", (req, me) -> {
            int followed = req.num("followedUserId", -1);
            if (!s.users.containsKey(followed) || followed == me.userId) {
                return fail(201, "无法关注该用户");
            }
            if (s.follows(me.userId, followed)) {
                return fail(201, "已关注");
            }
            Follow f = new Follow();
            f.followId = s.nextId();
            f.userId = me.userId;
            f.followedUserId = followed;
            f.createTime = State.now();
            s.follows.add(f);
            s.notice("follow", 1, followed, me.userId, 0);
            return ok();
        });
        authed(r, "DELETE", "follow", (req, me) -> {
            int followed = req.num("followedUserId", -1);
            boolean removed = s.follows.removeIf(f -> f.userId == me.userId && f.followedUserId == followed);
            return removed ? ok() : fail(201, "未关注");
        });
        authed(r, "GET", "follow/user-ids", (req, me) -> {
            List<Integer> ids = new ArrayList<>();
            for (Follow f : s.follows) {
                if (f.userId == me.userId) {
                    ids.add(f.followedUserId);
                }
            }
            return ok(ids);
        });
        on(r, "GET", "follow/fans", req -> followList(req, true));
        on(r, "GET", "follow/follows", req -> followList(req, false));

        // ---------------- comments and reports
        on(r, "GET", "comment", req -> ok(page(commentsJson(req.num("topicId", -1), false),
                req.num("pageNumber", 1), req.num("pageSize", 10))));
        on(r, "GET", "comment/audit", req -> ok(page(commentsJson(req.num("topicId", -1), true),
                req.num("pageNumber", 1), req.num("pageSize", 10))));
        on(r, "GET", "comment/reply", req -> {
            List<Object> list = new ArrayList<>();
            for (Reply rp : s.replies.values()) {
                if (rp.commentId == req.num("commentId", -1)) {
                    list.add(replyJson(rp));
                }
            }
            return ok(page(list, req.num("pageNumber", 1), req.num("pageSize", 10)));
        });
        authed(r, "POST", "comment", (req, me) -> {
            Topic t = s.topics.get(req.num("topicId", -1));
            String content = req.str("content", "").trim();
            if (t == null || t.deleted) {
                return fail(201, "未查询到该帖子");
            }
            if (content.isEmpty()) {
                return fail(201, "评论不能为空");
            }
            Comment c = new Comment();
            c.commentId = s.nextId();
            c.topicId = t.topicId;
            c.userId = me.userId;
            c.content = content;
            c.createTime = State.now();
            s.comments.put(c.commentId, c);
            if (t.userId != me.userId) {
                Notice n = s.notice("comment", 1, t.userId, me.userId, t.topicId);
                n.message = content;
                n.messageReply = t.content;
            }
            return ok();
        });
        authed(r, "POST", "comment/reply", (req, me) -> {
            Comment c = s.comments.get(req.num("commentId", -1));
            String content = req.str("content", "").trim();
            if (c == null) {
                return fail(201, "评论已删除");
            }
            if (content.isEmpty()) {
                return fail(201, "回复不能为空");
            }
            Reply rp = new Reply();
            rp.commentReplyId = s.nextId();
            rp.commentId = c.commentId;
            rp.topicId = c.topicId;
            rp.userId = me.userId;
            rp.repliedUserId = req.num("repliedUserId", c.userId);
            rp.content = content;
            rp.createTime = State.now();
            s.replies.put(rp.commentReplyId, rp);
            if (rp.repliedUserId != me.userId && s.users.containsKey(rp.repliedUserId)) {
                Notice n = s.notice("comment", 2, rp.repliedUserId, me.userId, c.topicId);
                n.message = content;
                n.messageReply = req.str("repliedContent", c.content);
            }
            return ok();
        });
        authed(r, "DELETE", "comment", (req, me) -> {
            Comment c = s.comments.get(req.num("commentId", -1));
            if (c == null) {
                return fail(201, "评论已删除");
            }
            Topic t = s.topics.get(c.topicId);
            if (c.userId != me.userId && (t == null || t.userId != me.userId)) {
                return fail(403, "无权删除");
            }
            s.comments.remove(c.commentId);
            s.replies.values().removeIf(rp -> rp.commentId == c.commentId);
            return ok();
        });
        authed(r, "DELETE", "comment/reply", (req, me) -> {
            Reply rp = s.replies.get(req.num("commentReplyId", -1));
            if (rp == null) {
                return fail(201, "回复已删除");
            }
            Topic t = s.topics.get(rp.topicId);
            if (rp.userId != me.userId && (t == null || t.userId != me.userId)) {
                return fail(403, "无权删除");
            }
            s.replies.remove(rp.commentReplyId);
            return ok();
        });
        on(r, "GET", "report/info", req -> {
            List<Object> out = new ArrayList<>();
            for (Map.Entry<Integer, String> e : s.reportReasons.entrySet()) {
                out.add(obj("reportInfoId", e.getKey(), "name", e.getValue(), "deleted", 0));
            }
            return ok(out);
        });
        authed(r, "POST", "report", (req, me) -> {
            int reason = req.num("reportInfoId", -1);
            if (!s.reportReasons.containsKey(reason)) {
                return fail(201, "请选择举报原因");
            }
            s.reports.add(obj("userId", me.userId, "topicId", req.num("topicId", 0), "reportInfoId", reason,
                    "reportUserId", req.num("reportUserId", 0), "createTime", State.now()));
            return ok();
        });

        // ---------------- messages
        authed(r, "GET", "notice/comment", (req, me) -> ok(page(noticesJson(me, "comment", -1),
                req.num("pageNumber", 1), req.num("pageSize", 10))));
        authed(r, "GET", "notice/follow", (req, me) -> ok(page(noticesJson(me, "follow", req.num("type", 0)),
                req.num("pageNumber", 1), req.num("pageSize", 10))));
        authed(r, "GET", "notice/system", (req, me) -> ok(page(noticesJson(me, "system", -1),
                req.num("pageNumber", 1), req.num("pageSize", 10))));
        authed(r, "DELETE", "notice/comment", (req, me) -> deleteNotices(me, "comment", req.num("noticeId", 0)));
        authed(r, "DELETE", "notice/follow", (req, me) -> deleteNotices(me, "follow", req.num("noticeId", 0)));
        authed(r, "GET", "notice/badge", (req, me) -> {
            boolean any = false;
            for (Notice n : s.notices) {
                if (n.toUserId != me.userId || n.deleted) {
                    continue;
                }
                // The client sends the newest id it has seen per kind, as commentNoticeId,
                // followNoticeId or systemNoticeId (0 when absent); a single undeleted notice to
                // this user with a larger id turns the badge on.
                int seen = req.num(n.kind + "NoticeId", 0);
                any |= n.noticeId > seen;
            }
            return ok(obj("state", any));
        });

        // ---------------- home page, products, mall, feedback
        on(r, "GET", "ad/banner", req -> ok(s.banners));
        on(r, "GET", "ad/launch", req -> {
            // The launch picture is drawn at the asked size.
            int w = Math.max(1, Math.min(2000, req.num("adWidth", 720)));
            int h = Math.max(1, Math.min(3000, req.num("adHeight", 1280)));
            String name = "img/launch-" + w + "x" + h + ".png";
            s.files.computeIfAbsent(name, n -> Media.png(w, h, 0x1e88e5));
            return ok(obj("imgUrl", s.fileUrl(name), "pageUrl", s.banners.isEmpty() ? "" : s.banners.get(0).get("pageUrl"),
                    "duration", 3));
        });
        on(r, "GET", "home/grid", req -> ok(s.grads));
        on(r, "GET", "home/live", req -> ok(obj("url", s.settings.get("liveUrl"),
                "description", s.settings.get("liveDescription"))));
        on(r, "GET", "mall/official-shop-url", req -> ok(s.settings.get("officialShopUrl")));
        on(r, "GET", "mall/category-data", req -> StoreApi.categoryData(s, req.num("categoryId", req.num("path", -1))));
        on(r, "GET", "product", req -> {
            String initial = req.str("productNameInitial", "");
            int cat = req.num("categoryId", 0);
            List<Object> out = new ArrayList<>();
            String lastTitle = null;
            // The list is sorted by upper-case name, so each initial forms one run; a title entry
            // is emitted whenever the initial changes, e.g. Apple, avocado, Bean give A, Apple,
            // avocado, B, Bean.
            for (Product p : sortedProducts()) {
                String letter = p.productName.substring(0, 1).toUpperCase();
                if ((!initial.isEmpty() && !letter.equalsIgnoreCase(initial)) || (cat > 0 && p.categoryId != cat)) {
                    continue;
                }
                if (!letter.equals(lastTitle)) {
                    out.add(obj("title", true, "productName", letter));
                    lastTitle = letter;
                }
                out.add(productJson(p));
            }
            return ok(out);
        });
        on(r, "GET", "product/category", req -> {
            TreeSet<String> letters = new TreeSet<>();
            for (Product p : s.products.values()) {
                letters.add(p.productName.substring(0, 1).toUpperCase());
            }
            List<Object> cats = new ArrayList<>();
            for (Map.Entry<Integer, String> e : s.categories.entrySet()) {
                cats.add(obj("categoryId", e.getKey(), "name", e.getValue()));
            }
            return ok(obj("productNameInitial", new ArrayList<>(letters), "categories", cats));
        });
        on(r, "GET", "product/search", req -> {
            String q = req.str("productName", "").trim().toUpperCase();
            List<Object> out = new ArrayList<>();
            for (Product p : sortedProducts()) {
                if (!q.isEmpty() && p.productName.toUpperCase().contains(q)) {
                    out.add(productJson(p));
                }
            }
            return ok(out);
        });
        on(r, "POST", "feedback", req -> {
            User me = s.userByToken(req.token());
            String content = req.str("content", "").trim();
            if (content.isEmpty()) {
                return fail(201, "请填写反馈内容");
            }
            List<String> imgs = new ArrayList<>();
            for (String k : new String[]{"img1", "img2", "img3"}) {
                String v = req.str(k, "");
                if (!v.isEmpty()) {
                    imgs.add(v);
                }
            }
            s.feedback.add(obj("id", s.nextId(), "userId", me == null ? 0 : me.userId, "type", req.num("type", 3),
                    "content", content, "images", imgs, "contact", req.str("contact", ""),
                    "phoneModel", req.str("phoneModel", ""), "systemVersion", req.str("systemVersion", ""),
                    "machineModel", req.str("machineModel", ""), "softModel", req.str("softModel", ""),
                    "createTime", State.now()));
            return ok();
        });
    }

    // ---------------------------------------------------------------- account

    private Object sendSms(Req req) {
        String phone = req.str("telephone", "").trim();
        if (!phone.matches("\\+?[0-9]{5,15}")) {
            return fail(201, "手机号格式不正确");
        }
        State.SmsCode c = new State.SmsCode();
        c.phone = phone;
        // Six digits with leading zeros, e.g. 4821 becomes 004821.
        c.code = String.format("%06d", s.random.nextInt(1_000_000));
        c.sentAt = System.currentTimeMillis();
        s.smsCodes.put(phone, c);
        // No SMS gateway here: the code goes back in the reply, where the app reads it.
        return ok(obj("code", c.code));
    }

    /** Checks and uses up the code sent to phone; null if good, else the reason. */
    private String useCode(String phone, String code) {
        State.SmsCode c = s.smsCodes.get(phone);
        // A wrong code leaves the stored one usable; a right but expired one is removed. Either
        // way the caller gets a reason string instead of null.
        if (c == null || code == null || !c.code.equals(code.trim())) {
            return "验证码错误";
        }
        if (System.currentTimeMillis() - c.sentAt > CODE_LIFE_MS) {
            s.smsCodes.remove(phone);
            return "验证码已过期";
        }
        s.smsCodes.remove(phone);
        return null;
    }

    private Object issueToken(User u) {
        String token = s.hex(24);
        s.tokens.put(token, u.userId);
        return ok(obj("token", token));
    }

    private Object loginSms(Req req) {
        String phone = req.str("telephone", "").trim();
        String bad = useCode(phone, req.str("code"));
        if (bad != null) {
            return fail(201, bad);
        }
        User u = s.userByPhone(phone);
        return issueToken(u != null ? u : s.newUser(phone));
    }

    private Object loginWx(Req req) {
        String unionId = req.str("unionId", "").trim();
        String phone = req.str("telephone", "").trim();
        if (unionId.isEmpty()) {
            return fail(201, "微信授权失败");
        }
        String bad = useCode(phone, req.str("code"));
        if (bad != null) {
            return fail(201, bad);
        }
        User u = s.userByPhone(phone);
        if (u == null) {
            u = s.newUser(phone);
        }
        // A unionId belongs to at most one user: it is cleared from any other account before being
        // set on this one.
        for (User other : s.users.values()) {
            if (other != u && unionId.equals(other.unionId)) {
                other.unionId = "";
            }
        }
        u.unionId = unionId;
        Map<String, Object> wx = s.wxProfiles.get(unionId);
        // A WeChat avatar stored by user/wx-info fills the head image only when the user has none.
        if (wx != null && u.headImgUrl.isEmpty()) {
            u.headImgUrl = String.valueOf(wx.get("headimgurl"));
        }
        return issueToken(u);
    }

    private Object loginUnion(Req req) {
        String unionId = req.str("unionId", "").trim();
        for (User u : s.users.values()) {
            if (!unionId.isEmpty() && unionId.equals(u.unionId)) {
                return issueToken(u);
            }
        }
        // Not bound yet: the app then asks for a phone number and calls user/login-wx.
        return fail(201, "该微信未绑定手机号");
    }

    private Object wxInfo(Req req) {
        String unionId = req.str("unionid", "").trim();
        if (unionId.isEmpty()) {
            return fail(201, "unionid 为空");
        }
        s.wxProfiles.put(unionId, obj("openid", req.str("openid", ""), "nickname", req.str("nickname", ""),
                "sex", req.num("sex", 0), "headimgurl", req.str("headimgurl", ""),
                "province", req.str("province", ""), "country", req.str("country", ""),
                "language", req.str("language", "")));
        return ok();
    }

    private Map<String, Object> userInfo(User u) {
        return obj("userId", u.userId, "account", u.account, "nickname", u.nickname,
                "headImgUrl", s.ossUrl(u.headImgUrl), "sign", u.sign, "gender", u.gender,
                "address", u.address, "unionId", u.unionId, "birthday", u.birthday,
                "createTime", u.createTime, "updateTime", u.createTime, "deleted", false, "enabled", true,
                "carModel", u.carModel, "remark", "");
    }

    private Object updateUser(Req req, User me) {
        String nickname = req.str("nickname");
        if (nickname != null && !nickname.trim().isEmpty()) {
            me.nickname = nickname.trim();
        }
        String head = req.str("headImgUrl");
        if (head != null && !head.isEmpty()) {
            me.headImgUrl = head;
        }
        if (req.str("sign") != null) {
            me.sign = req.str("sign");
        }
        // The app sends gender -1 and carModel "" for "unchanged" (UpdateUserParams' defaults).
        if (req.num("gender", -1) >= 0) {
            me.gender = req.num("gender", me.gender);
        }
        if (req.str("birthday") != null) {
            me.birthday = req.str("birthday");
        }
        if (req.str("address") != null) {
            me.address = req.str("address");
        }
        if (req.str("carModel") != null && !req.str("carModel").isEmpty()) {
            me.carModel = req.str("carModel");
        }
        return ok();
    }

    private Object userIdInfo(Req req) {
        User u = s.users.get(req.num("userId", -1));
        if (u == null) {
            return fail(201, "用户不存在");
        }
        User me = s.userByToken(req.token());
        int followCount = 0;
        int fansCount = 0;
        for (Follow f : s.follows) {
            followCount += f.userId == u.userId ? 1 : 0;
            fansCount += f.followedUserId == u.userId ? 1 : 0;
        }
        // followState 0: the caller does not follow this user or sent no token; 1: both follow
        // each other; 2: only the caller follows.
        int state = 0;
        if (me != null && s.follows(me.userId, u.userId)) {
            state = s.follows(u.userId, me.userId) ? 1 : 2;
        }
        return ok(obj("nickname", u.nickname, "headImgUrl", s.ossUrl(u.headImgUrl), "sign", u.sign,
                "address", u.address, "gender", u.gender, "birthday", u.birthday,
                "followCount", followCount, "fansCount", fansCount, "followState", state));
    }

    private Object unregister(Req req, User me) {
        int id = me.userId;
        s.users.remove(id);
        // Every token of the user is dropped; posts are only marked deleted, while comments,
        // replies and browse marks stay in State.
        s.tokens.values().removeIf(v -> v == id);
        s.follows.removeIf(f -> f.userId == id || f.followedUserId == id);
        s.likes.removeIf(m -> m.userId == id);
        s.favorites.removeIf(m -> m.userId == id);
        s.notices.removeIf(n -> n.toUserId == id);
        for (Topic t : s.topics.values()) {
            if (t.userId == id) {
                t.deleted = true;
            }
        }
        return ok();
    }

    private Object sts(Req req, User me) {
        State.Sts c = new State.Sts();
        c.accessKeyId = "STS." + s.hex(8);
        c.accessKeySecret = s.hex(16);
        c.securityToken = s.hex(32);
        c.expiresAt = System.currentTimeMillis() + STS_LIFE_MS;
        c.userId = me.userId;
        s.sts.put(c.accessKeyId, c);
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return ok(obj("accessKeyId", c.accessKeyId, "accessKeySecret", c.accessKeySecret,
                "securityToken", c.securityToken, "expiration", iso.format(new java.util.Date(c.expiresAt))));
    }

    // ---------------------------------------------------------------- topics

    private interface TopicFilter {
        boolean test(Topic t);
    }

    /** Live topics that pass the filter, newest first. */
    private List<Topic> visible(TopicFilter f) {
        List<Topic> out = new ArrayList<>();
        for (Topic t : s.topics.values()) {
            if (!t.deleted && s.users.containsKey(t.userId) && f.test(t)) {
                out.add(t);
            }
        }
        // createTime strings compare as text, ties are broken by topicId, and the whole order is
        // reversed so the newest post comes first.
        out.sort(Comparator.comparing((Topic t) -> t.createTime).thenComparingInt(t -> t.topicId).reversed());
        return out;
    }

    private int heat(Topic t) {
        // Likes weigh 3, comments and replies 2, views and shares 1: 2 likes, 1 comment, 5 views
        // and no shares give 13.
        return State.count(s.likes, t.topicId) * 3 + commentCount(t.topicId) * 2 + t.browseCount + t.shareCount;
    }

    private int commentCount(int topicId) {
        int n = 0;
        for (Comment c : s.comments.values()) {
            n += c.topicId == topicId ? 1 : 0;
        }
        for (Reply rp : s.replies.values()) {
            n += rp.topicId == topicId ? 1 : 0;
        }
        return n;
    }

    private Topic newTopic(Req req, User me, int kind) {
        Topic t = new Topic();
        t.topicId = s.nextId();
        t.userId = me.userId;
        t.kind = kind;
        t.content = req.str("content", "");
        t.tagId = req.num("tag", 0);
        t.locationInfo = req.str("locationInfo", "");
        // Posts need no review here: every new post is approved at once.
        t.examine = 1;
        t.createTime = State.now();
        s.topics.put(t.topicId, t);
        return t;
    }

    private List<Object> topicsJson(List<Topic> list, Req req) {
        User me = s.userByToken(req.token());
        List<Object> out = new ArrayList<>();
        for (Topic t : list) {
            out.add(topicJson(t, me));
        }
        return out;
    }

    private Map<String, Object> topicJson(Topic t, User me) {
        User u = s.users.get(t.userId);
        List<String> imgs = new ArrayList<>();
        for (String k : t.imgUrlArr) {
            imgs.add(s.ossUrl(k));
        }
        int comments = commentCount(t.topicId);
        String tagName = s.tags.getOrDefault(t.tagId, "");
        return obj("topicId", t.topicId, "released", 1, "userId", t.userId, "kind", t.kind,
                "headImgUrl", u == null ? "" : s.ossUrl(u.headImgUrl), "nickname", u == null ? "" : u.nickname,
                "gender", u == null ? 0 : u.gender, "grade", t.grade,
                "content", t.content, "coverUrl", s.ossUrl(t.coverUrl), "topValue", t.topValue,
                "url", s.ossUrl(t.url), "videoDuration", t.videoDuration, "resolution", t.resolution,
                "browseCount", t.browseCount, "likedCount", State.count(s.likes, t.topicId),
                "commentCount", comments, "approvedCommentCount", comments,
                "favoriteCount", State.count(s.favorites, t.topicId), "shareCount", t.shareCount,
                "examine", t.examine, "locationInfo", t.locationInfo, "createTime", t.createTime,
                "updateTime", t.createTime, "deleted", false, "tag", t.tagId, "tagInfo", tagName,
                "imgUrlArr", imgs, "title", tagName, "linkUrl", s.server.baseUrl() + "/share/topic/" + t.topicId,
                "like", me != null && State.marked(s.likes, me.userId, t.topicId));
    }

    /** Per tag, the top topics by likes, comments and views. */
    private Object recommend(Req req) {
        int size = Math.max(1, req.num("topicSize", 4));
        List<Object> groups = new ArrayList<>();
        for (Map.Entry<Integer, String> e : s.tags.entrySet()) {
            List<Topic> list = visible(t -> t.tagId == e.getKey());
            if (list.isEmpty()) {
                continue;
            }
            list.sort(Comparator.comparingInt((Topic t) -> heat(t)).reversed());
            // Tags with no live posts are left out; each group holds at most topicSize posts, and
            // at least one.
            groups.add(obj("tagInfo", obj("tagId", e.getKey(), "name", e.getValue(), "describe", e.getValue()),
                    "topicList", topicsJson(list.subList(0, Math.min(size, list.size())), req)));
        }
        return ok(groups);
    }

    private Object markTopic(Req req, User me, List<Mark> marks, int type) {
        Topic t = s.topics.get(req.num("topicId", -1));
        if (t == null || t.deleted) {
            return fail(201, "未查询到该帖子");
        }
        if (State.marked(marks, me.userId, t.topicId)) {
            return fail(201, type == 3 ? "已点赞" : "已收藏");
        }
        s.mark(marks, me.userId, t.topicId);
        if (t.userId != me.userId) {
            s.notice("follow", type, t.userId, me.userId, t.topicId);
        }
        return ok();
    }

    private Object unmark(List<Mark> marks, User me, int topicId) {
        boolean removed = marks.removeIf(m -> m.userId == me.userId && m.topicId == topicId);
        return removed ? ok() : fail(201, "未找到记录");
    }

    /** Users who liked or viewed a topic, newest first (LikeResponse / BrowserResponse list). */
    private List<Object> markUsers(List<Mark> marks, int topicId) {
        List<Object> out = new ArrayList<>();
        for (int i = marks.size() - 1; i >= 0; i--) {
            Mark m = marks.get(i);
            User u = s.users.get(m.userId);
            if (m.topicId == topicId && u != null) {
                // The mark's id fills browseId, while likeHeadVOId carries the user id.
                out.add(obj("likeHeadVOId", u.userId, "browseId", m.id, "userId", u.userId,
                        "headImgUrl", s.ossUrl(u.headImgUrl), "nickname", u.nickname, "gender", u.gender,
                        "topicId", topicId, "createTime", m.createTime));
            }
        }
        return out;
    }

    private Object followList(Req req, boolean fans) {
        int userId = req.num("userId", -1);
        User me = s.userByToken(req.token());
        List<Object> out = new ArrayList<>();
        for (int i = s.follows.size() - 1; i >= 0; i--) {
            Follow f = s.follows.get(i);
            // fans selects follows whose target is userId, otherwise follows made by userId;
            // loginUserIsFollowed tells whether the caller follows the other side.
            if ((fans ? f.followedUserId : f.userId) != userId) {
                continue;
            }
            User a = s.users.get(f.userId);
            User b = s.users.get(f.followedUserId);
            if (a == null || b == null) {
                continue;
            }
            int other = fans ? a.userId : b.userId;
            out.add(obj("followId", f.followId, "userId", a.userId, "gender", a.gender,
                    "headImgUrl", s.ossUrl(a.headImgUrl), "nickname", a.nickname,
                    "followedUserId", b.userId, "followedGender", b.gender,
                    "followedHeadImgUrl", s.ossUrl(b.headImgUrl), "followedNickname", b.nickname,
                    "createTime", f.createTime, "updateTime", f.createTime, "deleted", false,
                    "loginUserIsFollowed", me != null && s.follows(me.userId, other) ? 1 : 0));
        }
        return ok(page(out, req.num("pageNumber", 1), req.num("pageSize", 10)));
    }

    // ---------------------------------------------------------------- comments

    /**
     * The comments of a topic: pending (not featured yet, autid 1) with their replies, or the
     * featured ones (autid 0). A new comment is pending; the detail page lists both groups.
     */
    private List<Object> commentsJson(int topicId, boolean pending) {
        boolean withReplies = pending;
        List<Object> out = new ArrayList<>();
        Topic t = s.topics.get(topicId);
        for (Comment c : s.comments.values()) {
            // pending selects comments with autid 1; only that group carries its replies, the
            // other sends commentReplies as null, though both report replyCount.
            if (c.topicId != topicId || (c.autid == 1) != pending) {
                continue;
            }
            User u = s.users.get(c.userId);
            List<Object> replies = new ArrayList<>();
            for (Reply rp : s.replies.values()) {
                if (rp.commentId == c.commentId) {
                    replies.add(replyJson(rp));
                }
            }
            Map<String, Object> m = obj("commentId", c.commentId, "topicId", c.topicId, "userId", c.userId,
                    "content", c.content, "headImgUrl", u == null ? "" : s.ossUrl(u.headImgUrl),
                    "nickname", u == null ? "" : u.nickname, "userNickname", u == null ? "" : u.nickname,
                    "topValue", 0, "replyCount", replies.size(),
                    "createTime", c.createTime, "autid", c.autid == 1,
                    "Tag", t != null && t.userId == c.userId ? 1 : 0);
            m.put("commentReplies", withReplies ? replies : null);
            out.add(m);
        }
        out.sort((a, b) -> String.valueOf(((Map<?, ?>) b).get("createTime"))
                .compareTo(String.valueOf(((Map<?, ?>) a).get("createTime"))));
        return out;
    }

    private Map<String, Object> replyJson(Reply rp) {
        User u = s.users.get(rp.userId);
        User ru = s.users.get(rp.repliedUserId);
        return obj("commentReplyId", rp.commentReplyId, "topicId", rp.topicId, "commentId", rp.commentId,
                "userId", rp.userId, "userNickname", u == null ? "" : u.nickname,
                "repliedUserId", rp.repliedUserId, "repliedUserNickname", ru == null ? "" : ru.nickname,
                "content", rp.content, "headImgUrl", u == null ? "" : s.ossUrl(u.headImgUrl),
                "createTime", rp.createTime, "updateTime", rp.createTime, "deleted", false);
    }

    // ---------------------------------------------------------------- notices

    /** The user's notices of one kind, newest first; type 0 or below takes every type. */
    private List<Object> noticesJson(User me, String kind, int type) {
        List<Object> out = new ArrayList<>();
        for (int i = s.notices.size() - 1; i >= 0; i--) {
            Notice n = s.notices.get(i);
            // Walking backwards yields the latest notices first.
            if (n.toUserId != me.userId || n.deleted || !n.kind.equals(kind) || (type > 0 && n.type != type)) {
                continue;
            }
            User from = s.users.get(n.fromUserId);
            Topic t = s.topics.get(n.topicId);
            String head = from == null ? "" : s.ossUrl(from.headImgUrl);
            String nick = from == null ? "" : from.nickname;
            switch (kind) {
                case "comment":
                    out.add(obj("noticeId", n.noticeId, "deleted", t == null || t.deleted,
                            "commentUserId", n.fromUserId, "userId", n.fromUserId, "topicId", n.topicId,
                            "createTime", n.createTime, "headImgUrl", head, "nickname", nick,
                            "message", n.message, "messageReply", n.messageReply, "type", n.type));
                    break;
                case "follow":
                    out.add(obj("noticeId", n.noticeId, "userId", n.fromUserId,
                            "topicId", n.topicId == 0 ? "" : String.valueOf(n.topicId),
                            "headImgUrl", head, "nickname", nick, "createTime", n.createTime,
                            "topicContent", t == null ? "" : t.content, "type", n.type,
                            "coverUrl", t == null ? "" : s.ossUrl(t.coverUrl), "kind", t == null ? 0 : t.kind));
                    break;
                default:
                    out.add(obj("systemNoticeId", n.noticeId, "userId", me.userId, "topicId", n.topicId,
                            "content", n.message, "title", n.title, "createTime", n.createTime,
                            "headImgUrl", head, "coverUrl", t == null ? "" : s.ossUrl(t.coverUrl),
                            "kind", t == null ? 0 : t.kind, "type", n.type));
            }
        }
        return out;
    }

    /** Marks read (removes) the user's notices of a kind up to and including noticeId. */
    private Object deleteNotices(User me, String kind, int noticeId) {
        for (Notice n : s.notices) {
            // Every notice of the kind up to noticeId is marked, so passing the newest id clears
            // them all.
            if (n.toUserId == me.userId && n.kind.equals(kind) && n.noticeId <= noticeId) {
                n.deleted = true;
            }
        }
        return ok();
    }

    // ---------------------------------------------------------------- products

    private List<Product> sortedProducts() {
        List<Product> list = new ArrayList<>(s.products.values());
        list.sort(Comparator.comparing((Product p) -> p.productName.toUpperCase()));
        return list;
    }

    private Map<String, Object> productJson(Product p) {
        // The image is one of six seed pictures chosen by productId mod 6; unreleased products get
        // type 1 and no PDF.
        return obj("title", false, "productId", p.productId, "productName", p.productName,
                "imgUrl", s.fileUrl("img/seed" + (p.productId % 6) + ".png"),
                "type", p.released == 1 ? 0 : 1, "released", p.released,
                "pdfUrl", p.released == 1 ? s.fileUrl(p.pdfName) : "", "categoryId", p.categoryId);
    }
}
