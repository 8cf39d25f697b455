/*
 * Loads one camera folder in two steps: a count request whose key-value reply gives the number of
 * files, then a list request for those entries. parse turns the list reply into HiCameraDevice
 * items with file name, download and thumbnail URLs, a front/rear mark, and date and time fields.
 * The second request and the parsing run off the main thread, and the list is delivered on the
 * main thread.
 */
package cn.com.jalnenor.neutal.persenter.cam.child.hitabs;

import android.text.TextUtils;

import cn.com.jalnenor.neutal.api.Api;
import cn.com.jalnenor.neutal.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.neutal.utils.StringParser;
import cn.com.privemex.helper.RetrofitCreateHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Reads one folder of a HiSilicon camera: the file count, then the entries 0..count-1, each
 * {@code sd//<dir>/[NUM__]NAME}, where NAME starts with the date (10 characters) and the time
 * (characters 11 to 16).
 */
class HiDashFileList {

    /**
     * The files of dir, marked front (hifr 0) or rear (1). countRequest is the count request of the
     * tab's model; the list request follows it.
     */
    static Observable<List<HiCameraDevice>> load(Observable<String> countRequest, String dir, int hifr, boolean photo) {
        // observeOn(io) before flatMap moves the list request and the parsing off the main thread.
        return countRequest
                .observeOn(Schedulers.io())
                .flatMap(s -> {
                    TreeMap<String, String> treeMap = new TreeMap<>();
                    StringParser.getKeyValueMap(s, treeMap);
                    String count = treeMap.get("count");
                    // A missing, empty or non-positive count skips the list request and passes an
                    // empty reply to parse. A non-numeric count makes parseInt throw, which
                    // reaches the subscriber's error callback. A count of 5 asks for indexes 0 to
                    // 4.
                    if (TextUtils.isEmpty(count) || Integer.parseInt(count) <= 0) {
                        return Observable.just("");
                    }
                    return RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", Api.class)
                            .setFile(dir, 0, Integer.parseInt(count) - 1);
                })
                .map(s -> parse(s, dir, hifr, photo))
                .observeOn(AndroidSchedulers.mainThread());
    }

    static List<HiCameraDevice> parse(String reply, String dir, int hifr, boolean photo) {
        List<HiCameraDevice> list = new ArrayList<>();
        String emmc = "sd//" + dir + "/";
        ArrayList<String> arrList = new ArrayList<>();
        StringParser.getStringList(reply, arrList);
        for (String value : arrList) {
            HiCameraDevice fileData = new HiCameraDevice();
            String[] fileNameArr = value.split("/");
            String name = fileNameArr[fileNameArr.length - 1];
            // A name such as 12__NAME.MP4 splits into the number 12 and the file name NAME.MP4.
            if (name.contains("__")) {
                String[] fileArr = name.split("__");
                fileData.setStrFileNum(fileArr[0]);
                fileData.setStrFileName(fileArr[1]);
            } else {
                // Without a number, stripping the sd//dir/ prefix keeps any subfolders after it;
                // other paths use only the last segment.
                fileData.setStrFileName(value.startsWith(emmc) ? value.substring(emmc.length()) : name);
            }
            fileData.setStrUrlPath("http://192.168.0.1/" + value);
            if (photo) {
                fileData.setStrUrlImg("http://192.168.0.1/" + value);
            } else {
                // Video thumbnails replace the last four characters, the extension with its dot,
                // by .THM, so A.MP4 gives A.THM.
                fileData.setStrUrlImg("http://192.168.0.1/" + value.substring(0, value.length() - 4) + ".THM");
            }
            fileData.setStrNamePath(value);
            fileData.setStrhifr(hifr);
            fileData.setLock(false);
            String fileName = fileData.getStrFileName();
            // Needs 17 characters for substring(11, 17). The time digits 123456 become 1234:56
            // after the insert at 4, then 12:34:56 after the insert at 2; inserting at 4 first
            // keeps index 2 where it was.
            if (fileName.length() >= 17) {
                fileData.setStrNameTime(fileName.substring(0, 10));
                StringBuilder dest = new StringBuilder(fileName.substring(11, 17));
                dest.insert(4, ":");
                dest.insert(2, ":");
                fileData.setStrLiveTime(dest.toString());
            } else {
                // Shorter names use the whole name as the date and an empty time.
                fileData.setStrNameTime(fileName);
                fileData.setStrLiveTime("");
            }
            list.add(fileData);
        }
        return list;
    }
}
