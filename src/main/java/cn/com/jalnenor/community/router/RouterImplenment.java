/*
 * Implements the community module's router by pointing caller-supplied intents at this module's
 * activities and starting them from the given context, and reports the current user's login state
 * and phone number.
 */
package cn.com.jalnenor.community.router;

import android.content.Context;
import android.content.Intent;

import cn.com.jalnenor.community.domain.User;
import cn.com.jalnenor.community.ui.activity.CaptureMainActivity;
import cn.com.jalnenor.community.ui.activity.ImgGroupActivity;
import cn.com.jalnenor.community.ui.activity.TakePhotoActivity;

import com.jalnenor.router.CommunityModulRouter;

public class RouterImplenment implements CommunityModulRouter {


    @Override
    public void startImgGroupActivity(Context context, Intent intent) {
        // Only the target class is replaced, so any extras the caller put on the intent reach the
        // activity.
        intent.setClass(context, ImgGroupActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean isLogin() {
        // Returns the current user's own login flag unchanged.
        if(User.Companion.getCurrentUser().isLogin()){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public String getUsePhone() {
        if(User.Companion!=null){
            // Reads the telephone stored on the current user object.
            return User.Companion.getCurrentUser().getTelephone();
        }
        return null;
    }

    @Override
    public void startTakePhotoActivity(Context context, Intent intent) {
        intent.setClass(context, TakePhotoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void startCaptureActivity(Context context, Intent intent){
        intent.setClass(context, CaptureMainActivity.class);
        context.startActivity(intent);
    }

}
