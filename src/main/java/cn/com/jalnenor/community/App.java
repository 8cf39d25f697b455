package cn.com.jalnenor.community;

import com.chenenyu.router.Router;

/**
 * Application of the community module, over the capture module's App. It loads the route tables
 * of every module when the app starts.
 */
public class App extends com.example.capture.App {

    public static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Router.initialize("App", "Community", "Core", "Storemodule");
    }
}
