/*
 * Models one page of follow relations as JSON that Gson reads through SerializedName keys. The
 * outer class carries paging counters such as total, pageNum and pageSize, along with the first,
 * last, previous and next page flags. Its list holds the rows of the current page as ListBase
 * items. Each ListBase pairs one user's id, nickname, avatar and gender with the matching fields
 * of the followed user, and adds loginUserIsFollowed as an Int rather than a Boolean. Nothing here
 * computes or cross-checks the counters; they are stored exactly as received.
 */
package cn.com.jalnenor.community.domain.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * In the sample values from the comments, a total of 2 with a pageSize of 12 gives 1 page. On that
 * page, size is 2, running from startRow 1 to endRow 2. Both isFirstPage and isLastPage are true,
 * while prePage and nextPage are 0, matching hasPreviousPage and hasNextPage being false. Scalars
 * default to 0 or false, but list and the ListBase strings have no default, so any direct
 * constructor call must supply them.
 */
class UserMoreResponse(

    //     "total": 2,
    @SerializedName("total")
    var total: Int = 0,

    @SerializedName("list")
    var list: List<ListBase>,

    //    "pageNum": 1,
    @SerializedName("pageNum")
    var pageNum: Int = 0,

    //    "pageSize": 12,
    @SerializedName("pageSize")
    var pageSize: Int = 0,

    //    "size": 2,
    @SerializedName("size")
    var size: Int = 0,

    //    "startRow": 1,
    @SerializedName("startRow")
    var startRow: Int = 0,

    //    "endRow": 2,
    @SerializedName("endRow")
    var endRow: Int = 0,

    //    "pages": 1,
    @SerializedName("pages")
    var pages: Int = 0,

    //    "prePage": 0,
    @SerializedName("prePage")
    var prePage: Int = 0,

    //    "nextPage": 0,
    @SerializedName("nextPage")
    var nextPage: Int = 0,

    //    "isFirstPage": true,
    @SerializedName("isFirstPage")
    var isFirstPage: Boolean = false,

    //    "isLastPage": true,
    @SerializedName("isLastPage")

    var isLastPage: Boolean = false,

    //    "hasPreviousPage": false,
    @SerializedName("hasPreviousPage")
    var hasPreviousPage: Boolean = false,

    //    "hasNextPage": false,
    @SerializedName("hasNextPage")
    var hasNextPage: Boolean = false,

    //    "navigatePages": 8,
    @SerializedName("navigatePages")
    var navigatePages: Int = 0,

    //    "navigateFirstPage": 1,
    @SerializedName("navigateFirstPage")
    var navigateFirstPage: Int = 0,

    //    "navigateLastPage": 1,
    @SerializedName("navigateLastPage")
    var navigateLastPage: Int = 0,

    //    "firstPage": 1,
    @SerializedName("firstPage")
    var firstPage: Int = 0,

    //    "lastPage": 1
    @SerializedName("lastPage")
    var lastPage: Int = 0) : Serializable{


    /**
     *           "followId": 2,
     *             "userId": 1,
     *             "gender": 0,
     *             "headImgUrl": "string",
     *             "nickname": "string",
     *             "followedHeadImgUrl": "string",
     *             "followedNickname": "string",
     *             "followedGender": 0,
     *             "followedUserId": 0,
     *             "deleted": false,
     */
    class ListBase(

        //        "followId": 2,
        @SerializedName("followId")
        var followId: Int = 0,


        //            "userId": 1,
        @SerializedName("userId")
        var userId: Int = 0,

        //    "gender": 0,
        @SerializedName("gender")
        var gender: Int = 0,

        //            "headImgUrl": "",
        @SerializedName("headImgUrl")
        var headImgUrl: String,

        //            "nickname": "string",
        @SerializedName("nickname")
        var nickname: String,

        @SerializedName("followedHeadImgUrl")
        var followedHeadImgUrl: String,

        @SerializedName("followedNickname")
        var followedNickname: String,

        @SerializedName("followedGender")
        var followedGender: Int = 0,

        //     "followedUserId": 0,
        @SerializedName("followedUserId")
        var followedUserId: Int = 0,

        @SerializedName("createTime")
        var createTime: String,

        @SerializedName("updateTime")
        var updateTime: String,

        //            "deleted": false
        @SerializedName("deleted")
        var deleted: Boolean = false,

        // 判断是否关注登录用户
        @SerializedName("loginUserIsFollowed")
        var loginUserIsFollowed: Int = 0

    ) : Serializable{}
}
