/*
 * Stand-in for the app's 4G cloud dash-cam backend: the capture server
 * (com.example.capture.api.ApiService: capture, position, live, track) and the device, capture
 * and alarm paths of the community ApiService. The real server and the cameras behind it can't be
 * had here, so each bound device is a simulated camera: it drives a loop and reports positions,
 * raises an over-speed alarm, and answers capture requests a few seconds after they are sent.
 */
package standin.community;

import standin.community.Routes.Req;
import standin.community.State.Alarm;
import standin.community.State.Capture;
import standin.community.State.Device;
import standin.community.State.Live;
import standin.community.State.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static standin.community.Json.fail;
import static standin.community.Json.obj;
import static standin.community.Json.ok;

/**
 * Registers the device, position and track, capture, alarm and live routes on Routes, each handler
 * running while holding the State lock; authed routes first resolve the token's user and answer
 * 401 when there is none. No hardware reports positions here: advance() builds track points on
 * demand from the clock, so every read of a position, a track or alarms first catches the track
 * up. A capture request is parked in pendingCaptures and is only completed, with its files
 * generated, when result() is polled after CAPTURE_DELAY_MS.
 */
final class CaptureApi {

    /** A simulated camera answers a capture request after this long. */
    static final long CAPTURE_DELAY_MS = 3000;
    /** A request the camera did not answer (device unbound meanwhile) times out after this long. */
    static final long CAPTURE_TIMEOUT_MS = 60_000;
    /** The simulated camera reports a position this often. */
    static final long POINT_EVERY_MS = 2000;
    static final int LIVE_VALID_SECONDS = 300;
    static final int LIVE_HEARTBEAT_SECONDS = 30;
    static final double OVER_SPEED_KMH = 100;

    private final State s;

    CaptureApi(State state) {
        this.s = state;
    }

    private void on(Routes r, String method, String path, Routes.Handler h) {
        r.add(method, path, req -> {
            synchronized (s) {
                return h.handle(req);
            }
        });
    }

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

    /** The caller's device with that iccid (or IMEI), or null. */
    private Device mine(User me, String iccid) {
        Device d = iccid == null ? null : s.deviceByIccid(iccid);
        return d != null && d.userId == me.userId ? d : null;
    }

    void register(Routes r) {
        // ---------------- devices
        authed(r, "GET", "device", (req, me) -> {
            List<Object> out = new ArrayList<>();
            for (Device d : s.devices.values()) {
                if (d.userId == me.userId) {
                    out.add(deviceJson(d));
                }
            }
            return ok(out);
        });
        authed(r, "POST", "device", this::bind);
        authed(r, "DELETE", "device", (req, me) -> {
            Device d = s.devices.get(req.num("userDevId", -1));
            if (d == null || d.userId != me.userId) {
                return fail(201, "设备不存在");
            }
            s.devices.remove(d.userDevId);
            s.unbound.add(d);
            s.pendingCaptures.remove(d.iccid);
            s.lives.values().removeIf(l -> l.iccid.equals(d.iccid));
            if (d.defaultDev) {
                for (Device o : s.devices.values()) {
                    if (o.userId == me.userId) {
                        o.defaultDev = true;
                        break;
                    }
                }
            }
            return ok();
        });
        authed(r, "PUT", "device/default", (req, me) -> {
            Device d = s.devices.get(req.num("userDevId", -1));
            if (d == null || d.userId != me.userId) {
                return fail(201, "设备不存在");
            }
            for (Device o : s.devices.values()) {
                if (o.userId == me.userId) {
                    o.defaultDev = o == d;
                }
            }
            return ok();
        });
        authed(r, "PUT", "device/nickname", (req, me) -> {
            Device d = s.devices.get(req.num("userDevId", -1));
            String name = req.str("nickname", "").trim();
            if (d == null || d.userId != me.userId) {
                return fail(201, "设备不存在");
            }
            if (name.isEmpty() || name.length() > 20) {
                return fail(201, "名称须为1到20个字符");
            }
            d.nickname = name;
            return ok();
        });
        // Devices to bind: those once bound here and now free.
        authed(r, "GET", "device/scan", (req, me) -> {
            List<Object> out = new ArrayList<>();
            for (Device d : s.unbound) {
                out.add(obj("imei", d.imei, "iccid", d.iccid, "model", d.model));
            }
            return ok(out);
        });
        authed(r, "GET", "device/online", (req, me) -> {
            List<Object> out = new ArrayList<>();
            for (Device d : s.devices.values()) {
                if (d.userId == me.userId) {
                    out.add(obj("userDevId", d.userDevId, "iccid", d.iccid, "imei", d.imei, "online", 1));
                }
            }
            return ok(out);
        });

        // ---------------- position and track
        authed(r, "GET", "position", (req, me) -> {
            Device d = mine(me, req.str("iccid"));
            if (d == null) {
                return fail(201, "设备不存在");
            }
            String[] p = advance(d).split(",");
            return ok(obj("date", p[0], "latitude", Double.parseDouble(p[1]),
                    "longitude", Double.parseDouble(p[2]), "speed", Double.parseDouble(p[4])));
        });
        authed(r, "GET", "track", (req, me) -> {
            Device d = mine(me, req.str("iccid"));
            if (d == null) {
                return fail(201, "设备不存在");
            }
            advance(d);
            String date = req.str("date", State.day(now()));
            StringBuilder sb = new StringBuilder();
            for (String p : d.track) {
                if (p.startsWith(date)) {
                    sb.append(sb.length() == 0 ? "" : ";").append(p);
                }
            }
            return ok(sb.toString());
        });
        authed(r, "GET", "track/date-list", (req, me) -> {
            Device d = mine(me, req.str("iccid"));
            if (d == null) {
                return fail(201, "设备不存在");
            }
            advance(d);
            TreeSet<String> days = new TreeSet<>();
            for (String p : d.track) {
                days.add(p.substring(0, 10));
            }
            return ok(new ArrayList<>(days.descendingSet()));
        });
        authed(r, "DELETE", "track", (req, me) -> {
            Device d = mine(me, req.str("iccid"));
            String date = req.str("date", "");
            if (d == null) {
                return fail(201, "设备不存在");
            }
            d.track.removeIf(p -> p.startsWith(date));
            return ok();
        });

        // ---------------- capture
        on(r, "POST", "capture/picture", req -> request(req.str("iccid"), false));
        on(r, "POST", "capture/video", req -> request(req.str("iccid"), true));
        on(r, "GET", "capture/picture-result", req -> result(req.str("iccid", "")));
        on(r, "GET", "capture/picture", req -> list(req, false));
        on(r, "GET", "capture/video", req -> list(req, true));
        on(r, "DELETE", "capture/picture", req -> delete(req.num("id", -1), false));
        on(r, "DELETE", "capture/video", req -> delete(req.num("id", -1), true));
        authed(r, "GET", "capture/picture/date-list", (req, me) -> dates(me, req.str("iccid"), false));
        authed(r, "GET", "capture/video/date-list", (req, me) -> dates(me, req.str("iccid"), true));

        // ---------------- alarms
        on(r, "GET", "alarm", req -> {
            // The screens pass a device id or a user id here; ids are unique across both.
            int id = req.num("userDevId", -1);
            for (Device d : new ArrayList<>(s.devices.values())) {
                if (d.userDevId == id || d.userId == id) {
                    advance(d);
                }
            }
            List<Object> list = new ArrayList<>();
            List<Alarm> all = new ArrayList<>(s.alarms.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                Alarm a = all.get(i);
                if (a.userDevId == id || a.userId == id) {
                    list.add(alarmJson(a));
                }
            }
            return ok(Json.page(list, req.num("pageNumber", 1), req.num("pageSize", 10)));
        });
        on(r, "GET", "alarm/detail", req -> {
            Alarm a = s.alarms.get(req.num("id", -1));
            if (a == null) {
                return fail(201, "报警不存在");
            }
            a.read = 1;
            return ok(alarmJson(a));
        });

        // ---------------- live
        authed(r, "POST", "live/start-streaming", (req, me) -> {
            Device d = mine(me, req.str("iccid"));
            int camera = req.num("cameraId", 0);
            if (d == null) {
                return fail(201, "设备不存在");
            }
            if (camera < 1 || camera > Math.max(1, d.cameraCount)) {
                return fail(201, "摄像头不存在");
            }
            Live l = new Live();
            l.watcherId = s.hex(8);
            l.iccid = d.iccid;
            l.cameraId = camera;
            l.startedAt = now();
            l.lastBeat = l.startedAt;
            s.lives.put(l.watcherId, l);
            return ok(liveJson(d, l));
        });
        authed(r, "POST", "live/stream-heartbeat", (req, me) -> {
            Live l = liveOf(req.str("iccid", ""), req.num("cameraId", 0));
            if (l == null) {
                return fail(500, "直播已结束");
            }
            l.lastBeat = now();
            // Remaining time counts from the start, not from the last beat: a beat 100 s in
            // answers 200.
            return ok(String.valueOf(LIVE_VALID_SECONDS - (l.lastBeat - l.startedAt) / 1000));
        });
        authed(r, "POST", "live/stop-streaming", (req, me) -> {
            Live l = s.lives.remove(req.str("watcherId", ""));
            return l == null ? fail(201, "直播已结束") : ok("stopped");
        });
    }

    /** The cameras' clock: this machine's, moved on by CommunityServer.elapse. */
    private long now() {
        return System.currentTimeMillis() + s.clockOffset;
    }

    // ---------------------------------------------------------------- devices

    private Object bind(Req req, User me) {
        String imei = req.str("imei", "").trim();
        String iccid = req.str("iccid", "").trim();
        if (!imei.matches("[0-9]{15}")) {
            return fail(201, "IMEI 须为15位数字");
        }
        if (iccid.isEmpty()) {
            // The camera's SIM reports its ICCID once online; the simulated one derives it from the IMEI.
            iccid = "8986" + imei + "0";
        }
        for (Device d : s.devices.values()) {
            if (d.imei.equals(imei) || d.iccid.equals(iccid)) {
                return fail(201, d.userId == me.userId ? "该设备已绑定" : "该设备已被其他用户绑定");
            }
        }
        final String id = iccid;
        s.unbound.removeIf(o -> o.imei.equals(imei) || o.iccid.equals(id));
        Device d = new Device();
        d.userDevId = s.nextId();
        d.userId = me.userId;
        d.imei = imei;
        d.iccid = iccid;
        String nick = req.str("nickname", "").trim();
        d.nickname = nick.isEmpty() ? "4G记录仪" + imei.substring(11) : nick;
        d.model = req.str("model", "");
        d.boundAt = now();
        d.createTime = State.format(d.boundAt);
        boolean first = true;
        for (Device o : s.devices.values()) {
            first &= o.userId != me.userId;
        }
        d.defaultDev = first;
        s.devices.put(d.userDevId, d);
        advance(d);
        return ok();
    }

    private Map<String, Object> deviceJson(Device d) {
        return obj("userDevId", d.userDevId, "userId", d.userId, "nickname", d.nickname, "imei", d.imei,
                "iccid", d.iccid, "model", d.model, "createTime", d.createTime, "defaultDev", d.defaultDev ? 1 : 0,
                "online", 1, "cameraCount", d.cameraCount);
    }

    /**
     * Brings the simulated camera's track up to now (one point every POINT_EVERY_MS, at most the
     * last 10 minutes worth) and returns the newest point. The camera drives a 3 km loop at a speed
     * that swings between about 40 and 110 km/h; passing OVER_SPEED_KMH raises an alarm.
     */
    String advance(Device d) {
        long now = now();
        // A device's first point is taken at now; later calls resume one period after the last
        // point but reach back at most 10 minutes, so after a 30-minute gap about 300 points (600
        // s / 2 s) are added, not 900.
        long from = Math.max(d.lastPointAt + POINT_EVERY_MS, now - 600_000L);
        if (d.lastPointAt == 0) {
            from = now;
        }
        for (long t = from; t <= now; t += POINT_EVERY_MS) {
            double secs = (t - d.boundAt) / 1000.0;
            // Speed swings 20.8 ± 9.7 m/s, about 40 to 110 km/h, over a period of about 188 s (2π
            // × 30); it passes 100 km/h above about 27.8 m/s.
            double speed = 20.8 + 9.7 * Math.sin(secs / 30.0); // m/s
            double angle = secs * 20.8 / 477.0; // ~3 km loop (radius 477 m), radians
            double lat = 22.5431 + 477.0 / 111_320.0 * Math.sin(angle);
            double lng = 113.9466 + 477.0 / (111_320.0 * Math.cos(Math.toRadians(22.5431))) * Math.cos(angle);
            double bearing = (Math.toDegrees(-angle) % 360 + 360) % 360;
            String point = String.format(java.util.Locale.ROOT, "%s,%.6f,%.6f,0,%.2f,%.1f",
                    State.format(t), lat, lng, speed, bearing);
            d.track.add(point);
            d.lastPointAt = t;
            boolean over = speed * 3.6 > OVER_SPEED_KMH;
            // Only a rise above the limit raises an alarm; overSpeed holds the previous point's
            // state, so one stretch over 100 km/h gives one alarm.
            if (over && !d.overSpeed) {
                Alarm a = new Alarm();
                a.id = s.nextId();
                a.userDevId = d.userDevId;
                a.userId = d.userId;
                a.imei = d.imei;
                a.devName = d.nickname;
                a.eventContent = String.format(java.util.Locale.ROOT, "超速报警 %.0f km/h", speed * 3.6);
                a.eventTime = State.format(t);
                a.latitude = lat;
                a.longitude = lng;
                s.alarms.put(a.id, a);
            }
            d.overSpeed = over;
        }
        // Clearing a day with the track DELETE can leave the loop nothing to add when under 2 s
        // have passed; resetting lastPointAt makes the nested call add a point at now, which ends
        // the recursion.
        if (d.track.isEmpty()) {
            // The day's track was deleted since the last point: the camera reports where it is now.
            d.lastPointAt = 0;
            return advance(d);
        }
        return d.track.get(d.track.size() - 1);
    }

    private Map<String, Object> alarmJson(Alarm a) {
        return obj("id", a.id, "imei", a.imei, "devName", a.devName, "eventContent", a.eventContent,
                "eventTime", a.eventTime, "latitude", a.latitude, "longitude", a.longitude, "read", a.read,
                "userId", a.userId, "createTime", a.eventTime, "updateTime", a.eventTime, "deleted", false);
    }

    // ---------------------------------------------------------------- capture

    private Object request(String iccid, boolean video) {
        Device d = iccid == null ? null : s.deviceByIccid(iccid);
        if (d == null) {
            return fail(201, "设备不存在");
        }
        if (s.pendingCaptures.containsKey(d.iccid)) {
            return fail(201, "设备正在抓拍，请稍候");
        }
        Capture c = new Capture();
        c.iccid = d.iccid;
        c.imei = d.imei;
        c.video = video;
        c.requestedAt = now();
        s.pendingCaptures.put(d.iccid, c);
        return ok(video ? "录像指令已下发" : "抓拍指令已下发");
    }

    /** state 202 waiting, 200 done (with the record), 201 timed out, 204 no capture under way. */
    private Object result(String iccid) {
        Device d = s.deviceByIccid(iccid);
        // When no device matches, the raw argument is the key, so the reply echoes what the caller
        // sent.
        String key = d == null ? iccid : d.iccid;
        Capture c = s.pendingCaptures.get(key);
        long now = now();
        Map<String, Object> out = obj("iccid", key, "outdated", false, "updateTime", now);
        if (c == null) {
            out.put("state", 204);
            out.put("message", "没有进行中的抓拍");
            return out;
        }
        // A missing device or a request older than 60 s ends as timed out; otherwise the request
        // waits until 3 s have passed and then completes, the record being made only on this poll.
        if (d == null || now - c.requestedAt > CAPTURE_TIMEOUT_MS) {
            s.pendingCaptures.remove(key);
            out.put("state", 201);
            out.put("outdated", true);
            out.put("message", "抓拍超时");
            return out;
        }
        if (now - c.requestedAt < CAPTURE_DELAY_MS) {
            out.put("state", 202);
            out.put("message", "等待设备响应");
            return out;
        }
        s.pendingCaptures.remove(key);
        complete(d, c);
        return resultDone(out, c);
    }

    private Object resultDone(Map<String, Object> out, Capture c) {
        out.put("state", 200);
        out.put("message", "抓拍完成");
        List<Object> files = filesJson(c);
        String first = c.files.isEmpty() ? "" : s.fileUrl(c.files.get(0));
        Map<String, Object> info = obj("id", c.id, "imei", c.imei, "iccid", c.iccid, "type", c.video ? 2 : 1,
                "kind", c.video ? 2 : 1, "cameraId", 1,
                "latitude", String.valueOf(c.lat), "longitude", String.valueOf(c.lng),
                "wd", String.valueOf(c.lat), "jd", String.valueOf(c.lng),
                "speed", String.valueOf(c.speed), "bearing", "0", "url", first, "fullUrl", first,
                "thumbnail", thumb(c), "thumbnailFullUrl", thumb(c), "size", files.size(),
                "createTime", c.createTime, "gpsTime", c.createTime, "sysTime", c.createTime, "ossEnabled", false);
        info.put("pictureFiles", c.video ? null : files);
        info.put("videoFiles", c.video ? files : null);
        out.put("info", info);
        return out;
    }

    /** The simulated camera takes one picture (or clip) per camera at its current position. */
    private void complete(Device d, Capture c) {
        String[] p = advance(d).split(",");
        c.id = s.nextId();
        c.createTime = State.format(now());
        c.lat = Double.parseDouble(p[1]);
        c.lng = Double.parseDouble(p[2]);
        c.speed = Double.parseDouble(p[4]);
        int[] colours = {0x3949ab, 0x00acc1, 0x7cb342, 0xf4511e, 0x6d4c41, 0x546e7a};
        for (int cam = 0; cam < Math.max(1, d.cameraCount); cam++) {
            String thumbName = "capture/" + c.id + "-" + cam + ".png";
            s.files.put(thumbName, Media.png(160, 90, colours[(c.id + cam) % colours.length]));
            if (c.video) {
                String name = "capture/" + c.id + "-" + cam + ".mp4";
                s.files.put(name, Media.mp4());
                c.files.add(name);
            } else {
                c.files.add(thumbName);
            }
        }
        c.done = true;
        s.captures.put(c.id, c);
    }

    private String thumb(Capture c) {
        return s.fileUrl("capture/" + c.id + "-0.png");
    }

    private List<Object> filesJson(Capture c) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < c.files.size(); i++) {
            String url = s.fileUrl(c.files.get(i));
            String th = s.fileUrl("capture/" + c.id + "-" + i + ".png");
            out.add(obj("id", c.id * 10 + i, "type", c.video ? 2 : 1, "cameraId", i + 1, "fileUrl", url, "filePath", url,
                    "thumbnailUrl", th, "thumbnailPath", th, "createTime", c.createTime));
        }
        return out;
    }

    private Object list(Req req, boolean video) {
        String iccid = req.str("iccid", "");
        Device d = s.deviceByIccid(iccid);
        String key = d == null ? iccid : d.iccid;
        String date = req.str("date", "");
        List<Object> all = new ArrayList<>();
        List<Capture> caps = new ArrayList<>(s.captures.values());
        for (int i = caps.size() - 1; i >= 0; i--) {
            Capture c = caps.get(i);
            if (c.video != video || !c.iccid.equals(key) || (!date.isEmpty() && !c.createTime.startsWith(date))) {
                continue;
            }
            Map<String, Object> m = obj("id", c.id, "iccid", c.iccid, "imei", c.imei, "createTime", c.createTime,
                    "thumbnail", thumb(c), "url", c.files.isEmpty() ? null : s.fileUrl(c.files.get(0)),
                    "longitude", c.lng, "latitude", c.lat, "speed", c.speed);
            m.put("pictureFileList", video ? null : filesJson(c));
            m.put("videoFileList", video ? filesJson(c) : null);
            all.add(m);
        }
        return ok(Json.springPage(all, req.num("pageNumber", 1), req.num("pageSize", 10)));
    }

    private Object delete(int id, boolean video) {
        Capture c = s.captures.get(id);
        if (c == null || c.video != video) {
            return fail(201, "记录不存在");
        }
        s.captures.remove(id);
        s.files.keySet().removeIf(k -> k.startsWith("capture/" + id + "-"));
        return ok();
    }

    private Object dates(User me, String iccid, boolean video) {
        Device d = mine(me, iccid);
        if (d == null) {
            return fail(201, "设备不存在");
        }
        TreeSet<String> days = new TreeSet<>();
        for (Capture c : s.captures.values()) {
            if (c.video == video && c.iccid.equals(d.iccid)) {
                days.add(c.createTime.substring(0, 10));
            }
        }
        return ok(obj("data", new ArrayList<>(days.descendingSet())));
    }

    // ---------------------------------------------------------------- live

    private Live liveOf(String iccid, int camera) {
        long now = now();
        // Expired sessions, over 300 s old or silent for over 30 s, are dropped here before the
        // search, so a late heartbeat finds nothing and gets 500.
        s.lives.values().removeIf(l -> now - l.startedAt > LIVE_VALID_SECONDS * 1000L
                || now - l.lastBeat > LIVE_HEARTBEAT_SECONDS * 1000L);
        Device d = s.deviceByIccid(iccid);
        for (Live l : s.lives.values()) {
            if (d != null && l.iccid.equals(d.iccid) && l.cameraId == camera) {
                return l;
            }
        }
        return null;
    }

    private Map<String, Object> liveJson(Device d, Live l) {
        // No media server runs here: the stream URLs name this machine, where nothing serves RTMP.
        String stream = d.iccid + "_" + l.cameraId;
        long elapsed = (now() - l.startedAt) / 1000;
        return obj("deviceId", d.imei, "cameraId", l.cameraId, "expectedResolution", "1280x720",
                "actualResolution", "1280x720", "rtmpUrl", "rtmp://127.0.0.1:1935/live/" + stream,
                "flvUrl", s.server.baseUrl() + "/live/" + stream + ".flv",
                "hlsUrl", s.server.baseUrl() + "/live/" + stream + ".m3u8",
                "validSeconds", LIVE_VALID_SECONDS, "elapsedSeconds", elapsed,
                "remainSeconds", LIVE_VALID_SECONDS - elapsed, "startTime", State.format(l.startedAt),
                "watcherId", l.watcherId, "expireTime", State.format(l.startedAt + LIVE_VALID_SECONDS * 1000L));
    }
}
