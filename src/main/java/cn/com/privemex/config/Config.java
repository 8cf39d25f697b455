package cn.com.privemex.config;

public class Config {

    /**
     * Length of the SMS code countdown, in milliseconds.
     */
    public static final long COUNT_DOWN_TIMER = 60 * 1000L;
}
