package cn.com.jalnenor.neutal.constant.retouch;

/**
 * The colour filters the photo editor offers.
 */
public enum MagicFilterType {
    NONE, FAIRYTALE, SUNRISE, SUNSET, HEALTHY, SWEETS, ROMANCE, SAKURA, WARM, ANTIQUE
}
