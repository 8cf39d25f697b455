/*
 * Runs FFmpeg through RxFFmpeg either to record a stream for a set duration or to save one frame
 * as an image, named with a timestamp under a caller-given path prefix. Both public methods fill a
 * command template, split it on spaces into an argument array and pass it to initRxFFmpeg. That
 * method forwards progress, finish, cancel and error events to the single OnRxFFmpegCallback, so
 * setOnRxFFmpegCallback must be called before either method, since each event calls it directly.
 */
package com.example.capture.utils;

import android.os.Environment;

import cn.com.privemex.utils.LogHelper;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RtmpRecordUtils {

    /**
     * Placeholders are input URL, duration and output path; -c copy keeps the streams without
     * re-encoding and -t limits the length.
     */
    private final String rtmpRecordCommand = "ffmpeg -i %s -c copy -t %s %s";
    /**
     * -vframes 1 writes a single frame and -f image2 writes it as an image file.
     */
    private final String rtmpScreenShotCommand = "ffmpeg -i %s -vframes 1 -f image2 %s";
    private String outputName;
    /**
     * Volatile for the double-checked locking in getRtmpRecordUtils; the constructor is public, so
     * separate instances with their own callback can also be made.
     */
    private static volatile RtmpRecordUtils rtmpRecordUtils;

    public static RtmpRecordUtils getRtmpRecordUtils() {
        if (rtmpRecordUtils == null) {
            synchronized (RtmpRecordUtils.class) {
                if (rtmpRecordUtils == null) {
                    rtmpRecordUtils = new RtmpRecordUtils();
                }
            }
        }
        return rtmpRecordUtils;
    }

    public RtmpRecordUtils() {

    }

    /**
     * @param recordUrl 录像地址
     * @param url       rtmp地址
     * @param time      录像时长
     */
    public void rtmpRecord(String recordUrl, String url, String time) {
        // This fixed folder is created regardless of recordUrl; the output goes to recordUrl plus
        // the file name, so recordUrl must end with a separator.
        File directory = new File(Environment.getExternalStorageDirectory(), "Lingdu/Movie");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        final String outputFile;
        //封装格式为MP4的Video
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String nameString = sdf.format(new Date());
        LogHelper.d("ltnq FFmpeg timeStamp", nameString);
        // Names follow oc_yyyyMMdd_HHmmss.MP4 at one-second resolution, so two calls in the same
        // second produce the same path.
        outputName = "oc_" + nameString + ".MP4";
        outputFile = recordUrl + outputName;
        LogHelper.d("gooood", "outputFile:" + outputFile);

        String cmd = String.format(rtmpRecordCommand, url, time, outputFile);
        // Splitting on spaces means url, time and recordUrl must contain no spaces, or they break
        // into extra arguments.
        String[] commands = cmd.split(" ");
        LogHelper.d("gooood", "rtmp record commands:" + cmd);

        initRxFFmpeg(false, commands, outputFile);
    }

    /**
     * 调用ffmpeg方法截取视频某一帧作为视频封面图
     */
    public void rtmpScreenShot(String recordUrl, String url) {
        File directory = new File(Environment.getExternalStorageDirectory(), "Lingdu/Movie");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        final String outputFile;
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String nameString = sdf.format(new Date());
        LogHelper.d("ltnq FFmpeg timeStamp", nameString);
        outputName = "oc_" + nameString + ".png";
        outputFile = recordUrl + outputName;
        LogHelper.d("gooood", "outputFile:" + outputFile);

        String cmd = String.format(rtmpScreenShotCommand, url, outputFile);
        String[] commands = cmd.split(" ");
        LogHelper.d("gooood", "rtmp record commands:" + cmd);

        initRxFFmpeg(false, commands, outputFile);
    }

    private void initRxFFmpeg(final boolean isVideo, final String[] commands, final String outputFile) {
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        LogHelper.d("gooood", "onFinish");
                        // Hands the path built by the caller method to the callback when FFmpeg
                        // finishes.
                        onRxCallback.onComplete(outputFile);
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        LogHelper.d("gooood", "onProgress方法中: progress:" + progress + "   progressTime:" + progressTime);
                        onRxCallback.onProgressTime(progressTime);
                    }

                    @Override
                    public void onCancel() {
                        LogHelper.d("gooood", "已取消");
                        onRxCallback.onCancel();
                    }

                    @Override
                    public void onError(String message) {
                        LogHelper.d("gooood", "onError 方法中 message:" + message);
                        onRxCallback.onError(message);
                    }
                });
    }

    /**
     * Receives the events of the most recently started command.
     */
    public interface OnRxFFmpegCallback {
        void onProgressTime(long time);

        void onComplete(String outputFile);

        void onError(String message);

        void onCancel();
    }

    private OnRxFFmpegCallback onRxCallback;

    public void setOnRxFFmpegCallback(OnRxFFmpegCallback callback) {
        this.onRxCallback = callback;
    }

}
