/*
 * Carries one banner's image resource and image link, both nullable strings.
 */
package cn.com.jalnenor.community.bean

class BannerData {
    var imageRes   //图片资源id
            : String? = null
    var imageUrl //网路图片链接
            : String? = null

    /**
     * Stores both arguments as given; either may be null.
     */
    constructor(imageRes: String?, imageUrl: String?) : super() {
        this.imageRes = imageRes
        this.imageUrl = imageUrl
    }
}
