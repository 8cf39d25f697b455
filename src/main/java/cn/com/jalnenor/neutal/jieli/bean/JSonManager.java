/*
 * Turns the camera's file-list JSON into FileInfo objects and keeps the latest successful result
 * in one shared instance. parseJSonData builds a new list, swaps it in only when every item
 * parsed, then reports true or false to the listener on the caller's thread. getInfoList hands out
 * the list last swapped in.
 */
package cn.com.jalnenor.neutal.jieli.bean;

import cn.com.jalnenor.neutal.jieli.utils.OnCompletedListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the Jieli camera's file list (vf_list.txt):
 * {@code {"file_list":[{"type":1,"name":"...","path":"...","create_time":"yyyyMMddHHmmss",
 * "size":123,"duration":60}, ...]}}. The last list read is kept for getInfoList().
 */
public class JSonManager {

    /**
     * volatile so the double-checked lock in getInstance never hands another thread a half-built
     * instance.
     */
    private static volatile JSonManager instance;

    /**
     * Starts empty, so getInfoList before any successful parse returns an empty list, not null.
     */
    private List<FileInfo> infoList = new ArrayList<>();

    private JSonManager() {
    }

    public static JSonManager getInstance() {
        if (instance == null) {
            synchronized (JSonManager.class) {
                if (instance == null) {
                    instance = new JSonManager();
                }
            }
        }
        return instance;
    }

    /**
     * Parses json and tells listener whether it could be read. On failure the list read before
     * is kept.
     */
    public void parseJSonData(String json, OnCompletedListener<Boolean> listener) {
        boolean ok;
        try {
            // Throws when json is not an object or lacks file_list, so such input counts as
            // failure and the old list stays.
            JSONArray array = new JSONObject(json).getJSONArray("file_list");
            List<FileInfo> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                FileInfo info = new FileInfo();
                info.setType(item.optInt("type", FileInfo.TYPE_VIDEO));
                String path = item.optString("path", "");
                info.setPath(path);
                // Without a name key, the text after the last '/' is used: "DCIM/a.mp4" gives
                // "a.mp4"; a path with no '/' gives itself, since lastIndexOf returns -1 and
                // substring starts at 0.
                info.setName(item.optString("name", path.substring(path.lastIndexOf('/') + 1)));
                info.setCreateTime(item.optString("create_time", ""));
                info.setSize(item.optLong("size", 0));
                info.setDuration(item.optInt("duration", 0));
                list.add(info);
            }
            // Assigned only after the loop, so a bad item midway, such as a non-object entry,
            // leaves the earlier list whole.
            infoList = list;
            ok = true;
        } catch (JSONException | NullPointerException e) {
            ok = false;
        }
        // Called on the thread that called parseJSonData; with a null listener the result is only
        // stored.
        if (listener != null) {
            listener.onCompleted(ok);
        }
    }

    /**
     * Returns the stored list itself, not a copy; a later parse replaces the field, so a list
     * obtained earlier keeps the old entries.
     */
    public List<FileInfo> getInfoList() {
        return infoList;
    }
}
