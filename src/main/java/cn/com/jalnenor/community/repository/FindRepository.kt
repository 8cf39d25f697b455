/*
 * Wraps remote API calls for posts, products, devices, ads and feedback. Each method forwards its
 * arguments to apiInterface and returns the Observable without subscribing, so callers must
 * subscribe themselves. The recommendation call, the three paged-list calls and the OSS call pass
 * their Disposable to addDisposable when subscribed; every other method leaves disposal to the
 * caller. The paged calls share one rule: a page at or below zero becomes page 1, and every page
 * asks for 10 items.
 */
package cn.com.jalnenor.community.repository

import cn.com.jalnenor.community.api.ApiRepository
import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.bean.AdPicturesEntity
import cn.com.jalnenor.community.bean.AdvertisementPicEntity
import cn.com.jalnenor.community.bean.BoundEntity
import cn.com.jalnenor.community.bean.BoundMngEntity
import cn.com.jalnenor.community.bean.ChangeDeviceName
import cn.com.jalnenor.community.bean.DeviceEntity
import cn.com.jalnenor.community.bean.DeviceSelectorEntity
import cn.com.jalnenor.community.bean.DevicesSearchEntity
import cn.com.jalnenor.community.bean.FollowsEntity
import cn.com.jalnenor.community.bean.GradBean
import cn.com.jalnenor.community.bean.LiveEntity
import cn.com.jalnenor.community.bean.MorePostEntity
import cn.com.jalnenor.community.bean.PositionEntity
import cn.com.jalnenor.community.bean.ProductBean
import cn.com.jalnenor.community.bean.RecentEntity
import cn.com.jalnenor.community.bean.RecommendsEntity
import cn.com.jalnenor.community.bean.ResultEntity
import cn.com.jalnenor.community.bean.ScanDevEntity
import cn.com.jalnenor.community.domain.request.UserMoreInfoResponse
import cn.com.jalnenor.community.domain.request.oss.OSSstsResponse

import io.reactivex.Observable

class FindRepository : ApiRepository() {

    fun recommendInfo(): Observable<RecommendsEntity> {
        // Sends a fixed 4 as the second argument. On subscription the Disposable goes to
        // addDisposable, which the ad, shop and product calls below do not do.
        return apiInterface.getRecommendData("", 4).doOnSubscribe(this::addDisposable)
    }

    fun adPicturesInfo(): Observable<AdPicturesEntity> {
        return apiInterface.getAdPicturesData()
    }
    fun getOfficialShopUrlInfo(): Observable<ResultEntity> {
        return apiInterface.getOfficialShopUrlData()
    }

    fun getProduceInfo(productNameInitial: String,categoryId:Int): Observable<DeviceEntity> {
        return apiInterface.getProductData(productNameInitial,categoryId)
    }
    fun getProduceCategoryInfo(): Observable<DeviceSelectorEntity> {
        return apiInterface.getProductCategory()
    }

    fun getProduceSearchInfo(productName: String): Observable<DevicesSearchEntity> {
        return apiInterface.getProductSearch(productName)
    }

    /**
     * A page at or below zero is clamped to 1, so page 0 and page 1 send the same request, while
     * page 3 stays page 3. The page size is fixed at 10.
     */
    fun morePostInfo(tabId: Int, pageNumber: Int, type: Int): Observable<MorePostEntity> {
        if (pageNumber <= 0) {
            return apiInterface.getMorePostData(1, 10, tabId, type).doOnSubscribe(this::addDisposable)
        }
        return apiInterface.getMorePostData(pageNumber, 10, tabId, type).doOnSubscribe(this::addDisposable)
    }

    /**
     * Uses the same clamping as morePostInfo: pageNumber -2 asks for page 1 with 10 items.
     */
    fun followsInfo(pageNumber: Int): Observable<FollowsEntity> {
        if (pageNumber <= 0) {
            return apiInterface.getFollowsData(1, 10).doOnSubscribe(this::addDisposable)
        }
        return apiInterface.getFollowsData(pageNumber, 10).doOnSubscribe(this::addDisposable)
    }

    /**
     * Clamps pages and sets the size the same way as followsInfo.
     */
    fun recentInfo(pageNumber: Int): Observable<RecentEntity> {
        if (pageNumber <= 0) {
            return apiInterface.getRecentData(1, 10).doOnSubscribe(this::addDisposable)
        }
        return apiInterface.getRecentData(pageNumber, 10).doOnSubscribe(this::addDisposable)
    }

    fun getPostDetailInfo(token: String, topicUserId: Int, topicId: Int): Observable<HttpResponse<UserMoreInfoResponse>> {
        return apiInterface.getMoreInfo(token, topicUserId, topicId)
    }

    /**
     * Inserts the constant 2 right after nickname. It is not a parameter, so callers cannot change
     * it; the other arguments pass through in order.
     */
    fun setCollect(token: String, userId: Int, followedUserId: Int, headImgUrl: String, nickname: String, topicId: Int, topicContent: String, coverUrl: String, kind: Int): Observable<ApiResponse> {
        return apiInterface.setCollect(token, userId,followedUserId,headImgUrl,nickname,2,topicId,topicContent,coverUrl,kind)
    }

    /**
     * Undoes a collect using only userId and topicId; none of the user or post details that
     * setCollect sends are needed.
     */
    fun cancelCollect(token: String, userId: Int, topicId: Int): Observable<ApiResponse> {
        return apiInterface.delFavorite(token, userId, topicId)
    }

    fun getUserLikePostsInfo(token: String): Observable<HttpResponse<List<Int>>> {
        return apiInterface.getUserLikePosts(token)
    }

    /**
     * Mirrors setCollect but inserts the constant 3 in the same position and calls setLiked.
     */
    fun setLike(token: String, userId: Int, followedUserId: Int, headImgUrl: String, nickname: String, topicId: Int, topicContent: String, coverUrl: String, kind: Int): Observable<ApiResponse> {
        return apiInterface.setLiked(token, userId,followedUserId,headImgUrl,nickname,3,topicId,topicContent,coverUrl,kind)
    }

    /**
     * Like cancelCollect, it needs only the user and topic IDs.
     */
    fun cancelLiked(token: String, userId: Int, topicId: Int): Observable<ApiResponse> {
        return apiInterface.delLiked(token, userId, topicId)
    }

    fun setSharePost(topicId: Int): Observable<ApiResponse> {
        return apiInterface.postShareUrl(topicId)
    }

    fun getMallInfo( productId:Int): Observable<ProductBean> {
        return apiInterface.getMallDetails("",productId)
    }

    /**
     * Passes all fields, including the three image strings, straight to sendFeedback in the order
     * declared. Empty images or an empty contact are not checked.
     */
    fun sendFeedbackPost(token: String
                         , type: Int, content: String
                         , img1: String, img2: String
                         , img3: String, contact: String
                         , phoneModel: String, systemVersion: String
                         , machineModel: String, softModel: String
    ): Observable<ApiResponse> {
        return apiInterface.sendFeedback(token, type, content, img1, img2, img3, contact, phoneModel, systemVersion, machineModel, softModel)
    }

    fun getLiveUrlData(): Observable<LiveEntity> {
        return apiInterface.getLiveData("")
    }
    /**
     * Wraps the result in HttpResponse and registers its Disposable through addDisposable on
     * subscription.
     */
    fun getOSS(token:String): Observable<HttpResponse<OSSstsResponse>> {
        return apiInterface.getOSSSts(token).doOnSubscribe(this::addDisposable)
    }
    /**
     * Typed as Observable<Any>, so subscribers get an untyped payload and must check or cast it
     * themselves.
     */
    fun getScanDevInfo(token:String): Observable<Any> {
        return apiInterface.getScanDev(token)
    }
    fun get4GOnline(token:String): Observable<ScanDevEntity> {

        return apiInterface.getOnlineDev(token)
    }
    /**
     * Forwards the device identifiers and nickname without checking them.
     */
    fun setBoundDevInfo(token:String,iMei: String,iccId: String,nickname: String,model: String) : Observable<BoundEntity> {
        return apiInterface.setBoundDev(token,iMei,iccId,nickname,model)
    }
    fun getBoundDevInfo(token:String) : Observable<BoundMngEntity> {
        return apiInterface.getBoundDev(token)
    }
    fun getGradData(): Observable<GradBean> {
        return apiInterface.getGradData("")
    }

    fun getPosition(authorization: String,  iccId: String): Observable<PositionEntity> {
        return apiInterface.getPosition(authorization,iccId)
    }

    /**
     * Renames the device identified by userDevId; authorization fills the slot where other methods
     * pass token.
     */
    fun changeDevName(authorization: String, userDevId: Int, nickname: String): Observable<ChangeDeviceName> {
        return apiInterface.changeDevName(authorization,userDevId, nickname)
    }


    fun getAdvertisementPic(adWidth: Int,adHeight: Int ): Observable<AdvertisementPicEntity> {
        return apiInterface.getAdvertisementPic(adWidth,adHeight)
    }
}
