// Stand-in for Share2 (gdut.bsx.share2): shares a file or text through Intent.ACTION_SEND and the system chooser.
package gdut.bsx.share2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class Share2 {
    private static final String TAG = "Share2";

    private final Activity activity;
    private final String contentType;
    private final String title;
    private final Uri shareFileUri;
    private final String contentText;
    private final String componentPackage;
    private final String componentClass;
    private final int requestCode;
    private final boolean forcedUseSystemChooser;

    private Share2(Builder b) {
        activity = b.activity;
        contentType = b.contentType;
        title = b.title;
        shareFileUri = b.shareFileUri;
        contentText = b.textContent;
        componentPackage = b.componentPackageName;
        componentClass = b.componentClassName;
        requestCode = b.requestCode;
        forcedUseSystemChooser = b.forcedUseSystemChooser;
    }

    public void shareBySystem() {
        if (activity == null) return;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(contentType);
        if (ShareContentType.TEXT.equals(contentType)) {
            // Empty or null text is still sent here, while Share2 logs an error and shares nothing
            // when the text is empty.
            send.putExtra(Intent.EXTRA_TEXT, contentText);
        } else {
            if (shareFileUri == null) {
                Log.e(TAG, "no file to share");
                return;
            }
            send.putExtra(Intent.EXTRA_STREAM, shareFileUri);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (!TextUtils.isEmpty(contentText)) send.putExtra(Intent.EXTRA_TEXT, contentText);
        }
        if (!TextUtils.isEmpty(componentPackage) && !TextUtils.isEmpty(componentClass)) {
            send.setComponent(new ComponentName(componentPackage, componentClass));
        }
        Intent toStart = forcedUseSystemChooser || send.getComponent() == null
                ? Intent.createChooser(send, title) : send;
        try {
            if (requestCode != -1) activity.startActivityForResult(toStart, requestCode);
            else activity.startActivity(toStart);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no app can take the share", e);
        }
    }

    public static class Builder {
        private final Activity activity;
        private String contentType = ShareContentType.FILE;
        private String title;
        private Uri shareFileUri;
        private String textContent;
        private String componentPackageName;
        private String componentClassName;
        private int requestCode = -1;
        private boolean forcedUseSystemChooser = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) { this.contentType = contentType; return this; }
        public Builder setTitle(String title) { this.title = title; return this; }
        public Builder setShareFileUri(Uri uri) { shareFileUri = uri; return this; }
        public Builder setTextContent(String text) { textContent = text; return this; }
        public Builder setOnActivityResult(int requestCode) { this.requestCode = requestCode; return this; }
        public Builder forcedUseSystemChooser(boolean force) { forcedUseSystemChooser = force; return this; }

        public Builder setShareToComponent(String packageName, String className) {
            componentPackageName = packageName;
            componentClassName = className;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
