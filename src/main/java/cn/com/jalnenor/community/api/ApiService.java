/*
 * Declares each server call as a Retrofit method whose annotations build the request. Paths are
 * relative to the Retrofit base URL, @Query values go into the URL in parameter order, @Field
 * values go into a form body, and an @Header value becomes the Authorization header. Every method
 * returns an RxJava Observable, so no request goes out until something subscribes, and each new
 * subscription sends it again. Several paths are declared by two methods, which differ in whether
 * the token is sent, in the reply type, or only in the method name.
 */
package cn.com.jalnenor.community.api;

import java.util.List;

import cn.com.jalnenor.community.bean.ActionPhoto;
import cn.com.jalnenor.community.bean.ActionResoultEntity;
import cn.com.jalnenor.community.bean.ActionSwitchDevice;
import cn.com.jalnenor.community.bean.ActionUnBindDevice;
import cn.com.jalnenor.community.bean.ActionVideo;
import cn.com.jalnenor.community.bean.AdPicturesEntity;
import cn.com.jalnenor.community.bean.AdvertisementPicEntity;
import cn.com.jalnenor.community.bean.BoundEntity;
import cn.com.jalnenor.community.bean.BoundMngEntity;
import cn.com.jalnenor.community.bean.ChangeDeviceName;
import cn.com.jalnenor.community.bean.DeviceEntity;
import cn.com.jalnenor.community.bean.DeviceSelectorEntity;
import cn.com.jalnenor.community.bean.DevicesSearchEntity;
import cn.com.jalnenor.community.bean.FollowsEntity;
import cn.com.jalnenor.community.bean.GradBean;
import cn.com.jalnenor.community.bean.LatelyPicListEntity;
import cn.com.jalnenor.community.bean.LatelyVideoListEntity;
import cn.com.jalnenor.community.bean.LiveEntity;
import cn.com.jalnenor.community.bean.MorePostEntity;
import cn.com.jalnenor.community.bean.MsgBadgeBean;
import cn.com.jalnenor.community.bean.MsgCommentEntity;
import cn.com.jalnenor.community.bean.MsgFollowsEntity;
import cn.com.jalnenor.community.bean.MsgInformEntity;
import cn.com.jalnenor.community.bean.PhotoPageInforEntity;
import cn.com.jalnenor.community.bean.PhotodeletEntity;
import cn.com.jalnenor.community.bean.PositionEntity;
import cn.com.jalnenor.community.bean.PostDetailEntity;
import cn.com.jalnenor.community.bean.ProductBean;
import cn.com.jalnenor.community.bean.RecentEntity;
import cn.com.jalnenor.community.bean.RecommendsEntity;
import cn.com.jalnenor.community.bean.ResultEntity;
import cn.com.jalnenor.community.bean.ScanDevEntity;
import cn.com.jalnenor.community.bean.VideoPageInforEntity;
import cn.com.jalnenor.community.bean.VideodeletEntity;
import cn.com.jalnenor.community.bean.WarnBean;
import cn.com.jalnenor.community.bean.WarnDeailBean;
import cn.com.jalnenor.community.domain.request.PostGetTopicResponse;
import cn.com.jalnenor.community.domain.request.PostTagResponse;
import cn.com.jalnenor.community.domain.request.UserMoreInfoResponse;
import cn.com.jalnenor.community.domain.request.UserMoreResponse;
import cn.com.jalnenor.community.domain.request.oss.OSSstsResponse;
import cn.com.jalnenor.community.domain.request.personal.BrowserResponse;
import cn.com.jalnenor.community.domain.request.personal.LikeResponse;
import cn.com.jalnenor.community.domain.request.personal.LoginCoedResponse;
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse;
import cn.com.jalnenor.community.domain.request.personal.UserCommentRepliesResponse;
import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse;
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse;
import cn.com.jalnenor.community.domain.request.personal.UserInfoResponse;
import cn.com.jalnenor.community.domain.request.personal.UserPostResponse;
import cn.com.jalnenor.community.domain.request.personal.UserReporResponse;
import cn.com.jalnenor.community.domain.request.personal.UserResponse;
import io.reactivex.Observable;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * The community REST server (base ".../community/api/"). Reads are GET with query parameters,
 * writes are form-encoded POST/PUT, deletes are DELETE with query parameters. A token argument
 * travels as the Authorization header. Replies are the envelopes HttpResponse / ApiResponse or
 * the beans with their own code/message/data.
 */
public interface ApiService {

    /* ---------------- account ---------------- */

    @FormUrlEncoded
    @POST("user/sms")
    Observable<HttpResponse<LoginCoedResponse>> sendSMS(@Field("telephone") String telephone);

    /**
     * Sends the phone number and code as form fields with no Authorization header; the reply is
     * parsed as HttpResponse<LoginRegisterResponse>.
     */
    @FormUrlEncoded
    @POST("user/login-sms")
    Observable<HttpResponse<LoginRegisterResponse>> loginSMS(@Field("telephone") String telephone,
                                                             @Field("code") String code);

    /**
     * Same reply type as loginSMS, but the form also carries the unionId, giving three fields in
     * one body.
     */
    @FormUrlEncoded
    @POST("user/login-wx")
    Observable<HttpResponse<LoginRegisterResponse>> loginWX(@Field("unionId") String unionId,
                                                            @Field("telephone") String telephone,
                                                            @Field("code") String code);

    /**
     * Posts only the unionId, with no phone number or code, to the login-union path.
     */
    @FormUrlEncoded
    @POST("user/login-union")
    Observable<HttpResponse<LoginRegisterResponse>> sendWX(@Field("unionId") String unionId);

    /**
     * Eight form fields. sex is an int sent as decimal text, so 1 becomes sex=1. Retrofit
     * URL-encodes the strings, so a nickname with spaces or non-ASCII letters is escaped.
     */
    @FormUrlEncoded
    @POST("user/wx-info")
    Observable<ApiResponse> setWXInfo(@Field("openid") String openid, @Field("unionid") String unionid,
                                      @Field("nickname") String nickname, @Field("sex") int sex,
                                      @Field("language") String language, @Field("province") String province,
                                      @Field("country") String country, @Field("headimgurl") String headimgurl);

    /**
     * Six form fields keyed by phone number; no Authorization header argument exists on this call.
     */
    @FormUrlEncoded
    @POST("user/equipment")
    Observable<ApiResponse> setEquipment(@Field("telephone") String telephone, @Field("model") String model,
                                         @Field("systemType") String systemType,
                                         @Field("systemVersion") String systemVersion,
                                         @Field("appVersion") String appVersion,
                                         @Field("registrationId") String registrationId);

    /**
     * A GET carrying only the token; a null token makes Retrofit leave the Authorization header
     * out entirely.
     */
    @GET("user/info")
    Observable<HttpResponse<UserInfoResponse>> getUserInfo(@Header("Authorization") String token);

    /**
     * POSTs to the path that getUserInfo reads with GET. A null String field is left out of the
     * form, while gender, an int, is always sent.
     */
    @FormUrlEncoded
    @POST("user/info")
    Observable<ApiResponse> updateUserInfo(@Header("Authorization") String token,
                                           @Field("nickname") String nickname, @Field("headImgUrl") String headImgUrl,
                                           @Field("sign") String sign, @Field("gender") int gender,
                                           @Field("birthday") String birthday, @Field("address") String address,
                                           @Field("carModel") String carModel);

    /**
     * Puts the numeric id in the query, so userId=42 gives user/id-info?userId=42, and also sends
     * the caller's token.
     */
    @GET("user/id-info")
    Observable<HttpResponse<UserIDResponse>> getUserId(@Header("Authorization") String token,
                                                       @Query("userId") int userId);

    /**
     * Same path and query as the overload above, without the Authorization header.
     */
    @GET("user/id-info")
    Observable<HttpResponse<UserIDResponse>> getUserId(@Query("userId") int userId);

    /**
     * Takes no arguments: the DELETE goes out with no query, no header argument and no body, and
     * the reply is the ApiResponse envelope.
     */
    @DELETE("user")
    Observable<ApiResponse> unRegister();

    /**
     * A GET carrying only the token; the reply is parsed as HttpResponse<OSSstsResponse>.
     */
    @GET("oss/sts")
    Observable<HttpResponse<OSSstsResponse>> getOSSSts(@Header("Authorization") String token);

    /* ---------------- feeds and posts ---------------- */

    @GET("topic/recommend")
    Observable<RecommendsEntity> getRecommendData(@Header("Authorization") String token,
                                                  @Query("topicSize") int topicSize);

    /**
     * Paged by pageNumber and pageSize, filtered by tagId and sortType. The arguments (1, 10, 3,
     * 0) give topic/tag?pageNumber=1&pageSize=10&tagId=3&sortType=0.
     */
    @GET("topic/tag")
    Observable<MorePostEntity> getMorePostData(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize,
                                               @Query("tagId") int tagId, @Query("sortType") int sortType);

    /**
     * A paged GET with no token argument, so this request carries no identity of the caller.
     */
    @GET("topic/follows")
    Observable<FollowsEntity> getFollowsData(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * Paged in the same way as getFollowsData, with the reply parsed as RecentEntity.
     */
    @GET("topic/recent")
    Observable<RecentEntity> getRecentData(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * Same path as getTopicInfo, but sends the token and parses the reply as PostDetailEntity.
     */
    @GET("topic/detail")
    Observable<PostDetailEntity> getPostDetailData(@Header("Authorization") String token, @Query("topicId") int topicId);

    /**
     * Sends no token and parses this path's reply into HttpResponse<UserPostResponse>, so the two
     * topic/detail methods bind the reply to different types.
     */
    @GET("topic/detail")
    Observable<HttpResponse<UserPostResponse>> getTopicInfo(@Query("topicId") int topicId);

    /**
     * Two ids go in the query, topicUserId then topicId, along with the token.
     */
    @GET("topic/more-info")
    Observable<HttpResponse<UserMoreInfoResponse>> getMoreInfo(@Header("Authorization") String token,
                                                               @Query("topicUserId") int topicUserId,
                                                               @Query("topicId") int topicId);

    /**
     * Paged list for one userId; examine is passed through as an int query value.
     */
    @GET("topic/user")
    Observable<HttpResponse<UserResponse<UserPostResponse>>> getUserPost(@Query("pageNumber") int pageNumber,
                                                                         @Query("pageSize") int pageSize,
                                                                         @Query("userId") int userId,
                                                                         @Query("examine") int examine);

    /**
     * imgUrlArr is a List, so Retrofit writes one imgUrlArr field per element. Two URLs give
     * imgUrlArr=a&imgUrlArr=b, and an empty list adds none.
     */
    @FormUrlEncoded
    @POST("topic/photo")
    Observable<HttpResponse<PostGetTopicResponse>> sendPostPhoto(@Header("Authorization") String token,
                                                                 @Field("imgUrlArr") List<String> imgUrlArr,
                                                                 @Field("id") int id, @Field("examine") int examine,
                                                                 @Field("userId") int userId, @Field("kind") int kind,
                                                                 @Field("headImgUrl") String headImgUrl,
                                                                 @Field("nickname") String nickname,
                                                                 @Field("gender") int gender, @Field("content") String content,
                                                                 @Field("tag") int tag,
                                                                 @Field("locationInfo") String locationInfo);

    /**
     * Unlike sendPostPhoto, this sends no id, examine or userId. The video URL, its cover URL, its
     * length as an int and its resolution string are separate form fields.
     */
    @FormUrlEncoded
    @POST("topic/video")
    Observable<HttpResponse<PostGetTopicResponse>> sendPostVideo(@Header("Authorization") String token,
                                                                 @Field("kind") int kind,
                                                                 @Field("headImgUrl") String headImgUrl,
                                                                 @Field("nickname") String nickname,
                                                                 @Field("gender") int gender, @Field("content") String content,
                                                                 @Field("tag") int tag, @Field("coverUrl") String coverUrl,
                                                                 @Field("url") String url,
                                                                 @Field("videoDuration") int videoDuration,
                                                                 @Field("resolution") String resolution,
                                                                 @Field("locationInfo") String locationInfo);

    /**
     * A DELETE with userId and topicId in the query and no Authorization header argument.
     */
    @DELETE("topic")
    Observable<ApiResponse> delPost(@Query("userId") int userId, @Query("topicId") int topicId);

    /**
     * Posts only the topicId; the reply is the ApiResponse envelope, whose data is a plain string.
     */
    @FormUrlEncoded
    @POST("topic/share-url")
    Observable<ApiResponse> postShareUrl(@Field("topicId") int topicId);

    /**
     * A PUT with a one-field form on topic/browse. It is separate from the POST to browse, which
     * also sends the token and an avatar URL.
     */
    @FormUrlEncoded
    @PUT("topic/browse")
    Observable<ApiResponse> putBrowseTopic(@Field("topicId") int topicId);

    /**
     * No arguments; the HttpResponse payload is a List with one PostTagResponse per entry.
     */
    @GET("tag")
    Observable<HttpResponse<List<PostTagResponse>>> getTagList();

    /**
     * POSTs to browse, the path getBrower reads with GET. This call carries the token and a
     * headImgUrl with the topicId.
     */
    @FormUrlEncoded
    @POST("browse")
    Observable<ApiResponse> sendBrower(@Header("Authorization") String token, @Field("headImgUrl") String headImgUrl,
                                       @Field("topicId") int topicId);

    /**
     * Paged and keyed by topicId, with no token.
     */
    @GET("browse")
    Observable<HttpResponse<BrowserResponse>> getBrower(@Query("pageNumber") int pageNumber,
                                                       @Query("pageSize") int pageSize,
                                                       @Query("topicId") int topicId);

    /* ---------------- favorites, likes, follows ---------------- */

    @FormUrlEncoded
    @POST("favorite")
    Observable<ApiResponse> setCollect(@Header("Authorization") String token, @Field("userId") int userId,
                                       @Field("followedUserId") int followedUserId,
                                       @Field("headImgUrl") String headImgUrl, @Field("nickname") String nickname,
                                       @Field("type") int type, @Field("topicId") int topicId,
                                       @Field("topicContent") String topicContent, @Field("coverUrl") String coverUrl,
                                       @Field("kind") int kind);

    /**
     * Same path, form fields and reply type as setCollect, so both methods send an identical
     * request for identical arguments.
     */
    @FormUrlEncoded
    @POST("favorite")
    Observable<ApiResponse> sendFavorite(@Header("Authorization") String token, @Field("userId") int userId,
                                         @Field("followedUserId") int followedUserId,
                                         @Field("headImgUrl") String headImgUrl, @Field("nickname") String nickname,
                                         @Field("type") int type, @Field("topicId") int topicId,
                                         @Field("topicContent") String topicContent, @Field("coverUrl") String coverUrl,
                                         @Field("kind") int kind);

    /**
     * Removes by userId and topicId in the query; the token travels in the header, as on the POST.
     */
    @DELETE("favorite")
    Observable<ApiResponse> delFavorite(@Header("Authorization") String token, @Query("userId") int userId,
                                        @Query("topicId") int topicId);

    /**
     * Paged, with the same reply type as getUserPost:
     * HttpResponse<UserResponse<UserPostResponse>>.
     */
    @GET("favorite/user")
    Observable<HttpResponse<UserResponse<UserPostResponse>>> getUserFavorite(@Query("pageNumber") int pageNumber,
                                                                             @Query("pageSize") int pageSize,
                                                                             @Query("userId") int userId);

    /**
     * Sends the same ten form fields as the favorite calls, posted to liked instead.
     */
    @FormUrlEncoded
    @POST("liked")
    Observable<ApiResponse> setLiked(@Header("Authorization") String token, @Field("userId") int userId,
                                     @Field("followedUserId") int followedUserId,
                                     @Field("headImgUrl") String headImgUrl, @Field("nickname") String nickname,
                                     @Field("type") int type, @Field("topicId") int topicId,
                                     @Field("topicContent") String topicContent, @Field("coverUrl") String coverUrl,
                                     @Field("kind") int kind);

    /**
     * Builds the same request as setLiked for the same arguments.
     */
    @FormUrlEncoded
    @POST("liked")
    Observable<ApiResponse> sendLiked(@Header("Authorization") String token, @Field("userId") int userId,
                                      @Field("followedUserId") int followedUserId,
                                      @Field("headImgUrl") String headImgUrl, @Field("nickname") String nickname,
                                      @Field("type") int type, @Field("topicId") int topicId,
                                      @Field("topicContent") String topicContent, @Field("coverUrl") String coverUrl,
                                      @Field("kind") int kind);

    /**
     * Same query shape as delFavorite, on the liked path.
     */
    @DELETE("liked")
    Observable<ApiResponse> delLiked(@Header("Authorization") String token, @Query("userId") int userId,
                                     @Query("topicId") int topicId);

    /**
     * Only the token goes with this GET; no user id is sent. The payload is a list of boxed
     * Integers, because generics can't hold int.
     */
    @GET("liked/topic-ids")
    Observable<HttpResponse<List<Integer>>> getUserLikePosts(@Header("Authorization") String token);

    /**
     * Paged list for one topicId, with no token.
     */
    @GET("liked/users")
    Observable<HttpResponse<LikeResponse>> getLike(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize,
                                                   @Query("topicId") int topicId);

    /**
     * Both sides of the follow travel in one form: gender, avatar and nickname of userId, then
     * those of followedUserId, plus a type int.
     */
    @FormUrlEncoded
    @POST("follow")
    Observable<ApiResponse> setFollow(@Header("Authorization") String token, @Field("userId") int userId,
                                      @Field("followedUserId") int followedUserId, @Field("gender") int gender,
                                      @Field("headImgUrl") String headImgUrl, @Field("nickname") String nickname,
                                      @Field("followedHeadImgUrl") String followedHeadImgUrl,
                                      @Field("followedNickname") String followedNickname,
                                      @Field("followedGender") int followedGender, @Field("type") int type);

    /**
     * Builds the same request as setFollow for the same arguments.
     */
    @FormUrlEncoded
    @POST("follow")
    Observable<ApiResponse> sendFollow(@Header("Authorization") String token, @Field("userId") int userId,
                                       @Field("followedUserId") int followedUserId, @Field("gender") int gender,
                                       @Field("headImgUrl") String headImgUrl, @Field("nickname") String nickname,
                                       @Field("followedHeadImgUrl") String followedHeadImgUrl,
                                       @Field("followedNickname") String followedNickname,
                                       @Field("followedGender") int followedGender, @Field("type") int type);

    /**
     * A DELETE on follow with both user ids in the query and the token in the header.
     */
    @DELETE("follow")
    Observable<ApiResponse> cancelFollow(@Header("Authorization") String token, @Query("userId") int userId,
                                         @Query("followedUserId") int followedUserId);

    /**
     * Builds the same request as cancelFollow for the same arguments.
     */
    @DELETE("follow")
    Observable<ApiResponse> delFollow(@Header("Authorization") String token, @Query("userId") int userId,
                                      @Query("followedUserId") int followedUserId);

    /**
     * Like getUserLikePosts, a token-only GET whose payload is a list of Integer ids.
     */
    @GET("follow/user-ids")
    Observable<HttpResponse<List<Integer>>> getUserFollowed(@Header("Authorization") String token);

    /**
     * Paged by userId; this overload sends no Authorization header.
     */
    @GET("follow/fans")
    Observable<HttpResponse<UserMoreResponse>> getModeFans(@Query("pageNumber") int pageNumber,
                                                           @Query("pageSize") int pageSize,
                                                           @Query("userId") int userId);

    /**
     * The overload that carries the token. Java picks the overload by its arguments, so a leading
     * String selects this one.
     */
    @GET("follow/fans")
    Observable<HttpResponse<UserMoreResponse>> getModeFans(@Header("Authorization") String token,
                                                           @Query("pageNumber") int pageNumber,
                                                           @Query("pageSize") int pageSize,
                                                           @Query("userId") int userId);

    /**
     * Same paging and userId as getModeFans, on follow/follows, with no token.
     */
    @GET("follow/follows")
    Observable<HttpResponse<UserMoreResponse>> getModeFollow(@Query("pageNumber") int pageNumber,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("userId") int userId);

    /**
     * The overload of getModeFollow that carries the token in the Authorization header.
     */
    @GET("follow/follows")
    Observable<HttpResponse<UserMoreResponse>> getModeFollow(@Header("Authorization") String token,
                                                             @Query("pageNumber") int pageNumber,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("userId") int userId);

    /* ---------------- comments and reports ---------------- */

    @GET("comment")
    Observable<HttpResponse<UserResponse<UserCommentResponse>>> getComment(@Query("pageNumber") int pageNumber,
                                                                           @Query("pageSize") int pageSize,
                                                                           @Query("topicId") int topicId);

    /**
     * Takes topicId first, then the page pair. The query is written in parameter order, so the URL
     * begins ?topicId=.
     */
    @GET("comment/audit")
    Observable<HttpResponse<UserResponse<UserCommentResponse>>> getCommontAutidReplies(@Query("topicId") int topicId,
                                                                                       @Query("pageNumber") int pageNumber,
                                                                                       @Query("pageSize") int pageSize);

    /**
     * Paged replies under one commentId. Its payload is UserCommentRepliesResponse rather than the
     * UserResponse wrapper used by getComment.
     */
    @GET("comment/reply")
    Observable<HttpResponse<UserCommentRepliesResponse>> getCommentReply(@Query("pageNumber") int pageNumber,
                                                                         @Query("pageSize") int pageSize,
                                                                         @Query("commentId") int commentId);

    /**
     * One form holds the comment text and the author's avatar and nickname, plus the topic owner's
     * id and the topic's text.
     */
    @FormUrlEncoded
    @POST("comment")
    Observable<ApiResponse> sendPostComment(@Header("Authorization") String token, @Field("topicId") int topicId,
                                            @Field("userId") int userId, @Field("content") String content,
                                            @Field("headImgUrl") String headImgUrl, @Field("nickname") String nickname,
                                            @Field("topicUserId") int topicUserId,
                                            @Field("topicContent") String topicContent);

    /**
     * Ten form fields: the parent commentId, the ids and nicknames of both users, the reply text
     * and the text being replied to.
     */
    @FormUrlEncoded
    @POST("comment/reply")
    Observable<ApiResponse> sendPostUserCommentReplied(@Header("Authorization") String token,
                                                       @Field("topicId") int topicId, @Field("commentId") int commentId,
                                                       @Field("userId") int userId,
                                                       @Field("repliedUserId") int repliedUserId,
                                                       @Field("userNickname") String userNickname,
                                                       @Field("repliedUserNickname") String repliedUserNickname,
                                                       @Field("content") String content,
                                                       @Field("headImgUrl") String headImgUrl,
                                                       @Field("topicUserId") int topicUserId,
                                                       @Field("repliedContent") String repliedContent);

    /**
     * All four values go in the query in this order. For example,
     * ?commentId=7&topicId=3&autid=1&replyCount=2.
     */
    @DELETE("comment")
    Observable<ApiResponse> delCommnet(@Header("Authorization") String token, @Query("commentId") int commentId,
                                       @Query("topicId") int topicId, @Query("autid") int autid,
                                       @Query("replyCount") int replyCount);

    /**
     * Deletes by commentReplyId, with topicId and autid next and the parent commentId last in the
     * query.
     */
    @DELETE("comment/reply")
    Observable<ApiResponse> delIdCommnet(@Header("Authorization") String token,
                                         @Query("commentReplyId") int commentReplyId,
                                         @Query("topicId") int topicId, @Query("autid") int autid,
                                         @Query("commentId") int commentId);

    /**
     * No arguments and no token; the payload is a list of UserReporResponse.
     */
    @GET("report/info")
    Observable<HttpResponse<List<UserReporResponse>>> getReportList();

    /**
     * Four ints go in the form: userId, topicId, reportInfoId and reportUserId, with the token in
     * the header.
     */
    @FormUrlEncoded
    @POST("report")
    Observable<ApiResponse> sendReport(@Header("Authorization") String token, @Field("userId") int userId,
                                       @Field("topicId") int topicId, @Field("reportInfoId") int reportInfoId,
                                       @Field("reportUserId") int reportUserId);

    /* ---------------- messages ---------------- */

    @GET("notice/comment")
    Observable<MsgCommentEntity> getMsgCommentData(@Header("Authorization") String token,
                                                   @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * Adds a type int to the token and page pair.
     */
    @GET("notice/follow")
    Observable<MsgFollowsEntity> getMsgFollowsData(@Header("Authorization") String token,
                                                   @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize,
                                                   @Query("type") int type);

    /**
     * Sends a userId in the query as well as the token in the header.
     */
    @GET("notice/system")
    Observable<MsgInformEntity> getMsgInformData(@Header("Authorization") String token,
                                                 @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize,
                                                 @Query("userId") int userId);

    /**
     * The body type is Object, so the reply is not bound to any bean here.
     */
    @DELETE("notice/comment")
    Observable<Object> delReadMsgComment(@Header("Authorization") String token, @Query("noticeId") int noticeId);

    /**
     * Same shape as delReadMsgComment, on notice/follow.
     */
    @DELETE("notice/follow")
    Observable<Object> delReadMsgFollows(@Header("Authorization") String token, @Query("noticeId") int noticeId);

    /**
     * Sends one notice id per kind in the query, in the order comment, follow, system.
     */
    @GET("notice/badge")
    Observable<MsgBadgeBean> getMsgBadgeData(@Header("Authorization") String token,
                                             @Query("commentNoticeId") int commentNoticeId,
                                             @Query("followNoticeId") int followNoticeId,
                                             @Query("systemNoticeId") int systemNoticeId);

    /* ---------------- home page, products, mall, feedback ---------------- */

    @GET("ad/banner")
    Observable<AdPicturesEntity> getAdPicturesData();

    /**
     * Passes the ad size as two ints, so 1080 and 1920 give ?adWidth=1080&adHeight=1920.
     */
    @GET("ad/launch")
    Observable<AdvertisementPicEntity> getAdvertisementPic(@Query("adWidth") int adWidth, @Query("adHeight") int adHeight);

    /**
     * A GET carrying only the token; the reply is parsed as GradBean.
     */
    @GET("home/grid")
    Observable<GradBean> getGradData(@Header("Authorization") String token);

    /**
     * A GET carrying only the token; the reply is parsed as LiveEntity.
     */
    @GET("home/live")
    Observable<LiveEntity> getLiveData(@Header("Authorization") String token);

    /**
     * No arguments and no token; the reply is parsed as ResultEntity.
     */
    @GET("mall/official-shop-url")
    Observable<ResultEntity> getOfficialShopUrlData();

    /**
     * categoryId goes in the query and the token in the header.
     */
    @GET("mall/category-data")
    Observable<ProductBean> getMallDetails(@Header("Authorization") String token, @Query("categoryId") int categoryId);

    /**
     * A null productNameInitial is left out of the query, while categoryId, an int, is always
     * sent.
     */
    @GET("product")
    Observable<DeviceEntity> getProductData(@Query("productNameInitial") String productNameInitial,
                                            @Query("categoryId") int categoryId);

    /**
     * No arguments and no token; the reply is parsed as DeviceSelectorEntity.
     */
    @GET("product/category")
    Observable<DeviceSelectorEntity> getProductCategory();

    /**
     * productName is URL-encoded by Retrofit, so spaces and non-ASCII letters are escaped in the
     * query.
     */
    @GET("product/search")
    Observable<DevicesSearchEntity> getProductSearch(@Query("productName") String productName);

    /**
     * Up to three image URLs go as the fixed fields img1, img2 and img3. A null one is left out of
     * the form, so fewer pictures can be sent.
     */
    @FormUrlEncoded
    @POST("feedback")
    Observable<ApiResponse> sendFeedback(@Header("Authorization") String token, @Field("type") int type,
                                         @Field("content") String content, @Field("img1") String img1,
                                         @Field("img2") String img2, @Field("img3") String img3,
                                         @Field("contact") String contact, @Field("phoneModel") String phoneModel,
                                         @Field("systemVersion") String systemVersion,
                                         @Field("machineModel") String machineModel,
                                         @Field("softModel") String softModel);

    /* ---------------- 4G cloud dash cams ---------------- */

    @GET("device")
    Observable<BoundMngEntity> getBoundDev(@Header("Authorization") String token);

    /**
     * Posts imei, iccid, nickname and model as form fields with the token, and parses the reply as
     * BoundEntity.
     */
    @FormUrlEncoded
    @POST("device")
    Observable<BoundEntity> setBoundDev(@Header("Authorization") String token, @Field("imei") String imei,
                                        @Field("iccid") String iccid, @Field("nickname") String nickname,
                                        @Field("model") String model);

    /**
     * online is a boolean query value written as the text true or false. userDevId and sumUserDev
     * go with it.
     */
    @DELETE("device")
    Observable<ActionUnBindDevice> unBindDevice(@Header("Authorization") String token,
                                                @Query("userDevId") int userDevId, @Query("online") boolean online,
                                                @Query("sumUserDev") int sumUserDev);

    /**
     * A PUT whose form holds only the userDevId.
     */
    @FormUrlEncoded
    @PUT("device/default")
    Observable<ActionSwitchDevice> switchDevice(@Header("Authorization") String token,
                                                @Field("userDevId") int userDevId);

    /**
     * A PUT with userDevId and the new nickname as form fields, plus the token.
     */
    @FormUrlEncoded
    @PUT("device/nickname")
    Observable<ChangeDeviceName> changeDevName(@Header("Authorization") String token,
                                               @Field("userDevId") int userDevId, @Field("nickname") String nickname);

    /**
     * The body type is Object, so the reply is not bound to any bean here.
     */
    @GET("device/scan")
    Observable<Object> getScanDev(@Header("Authorization") String token);

    /**
     * A GET carrying only the token; the reply is parsed as ScanDevEntity.
     */
    @GET("device/online")
    Observable<ScanDevEntity> getOnlineDev(@Header("Authorization") String token);

    /**
     * Sends the iccid in the query and the token in the header.
     */
    @GET("position")
    Observable<PositionEntity> getPosition(@Header("Authorization") String token, @Query("iccid") String iccid);

    /**
     * Posts only the iccid, with no token, and parses the reply as ActionPhoto.
     */
    @FormUrlEncoded
    @POST("capture/picture")
    Observable<ActionPhoto> takePhoto(@Field("iccid") String iccid);

    /**
     * Same form as takePhoto, on capture/video, parsed as ActionVideo.
     */
    @FormUrlEncoded
    @POST("capture/video")
    Observable<ActionVideo> takeVideo(@Field("iccid") String iccid);

    /**
     * GETs capture/picture-result for one iccid. Each subscription sends a new request, so
     * subscribing again reads the result afresh.
     */
    @GET("capture/picture-result")
    Observable<ActionResoultEntity> lunxunPhoto(@Query("iccid") String iccid);

    /**
     * Filters by iccid and a date string, then pages. The date text is passed as given, since
     * nothing here checks its format.
     */
    @GET("capture/picture")
    Observable<PhotoPageInforEntity> getPhotoPageInformData(@Header("Authorization") String token,
                                                            @Query("iccid") String iccid, @Query("date") String date,
                                                            @Query("pageNumber") int pageNumber,
                                                            @Query("pageSize") int pageSize);

    /**
     * Same query as getPhotoPageInformData, on capture/video, parsed as VideoPageInforEntity.
     */
    @GET("capture/video")
    Observable<VideoPageInforEntity> getVideoPageInformData(@Header("Authorization") String token,
                                                            @Query("iccid") String iccid, @Query("date") String date,
                                                            @Query("pageNumber") int pageNumber,
                                                            @Query("pageSize") int pageSize);

    /**
     * Deletes one picture record by id, with no token.
     */
    @DELETE("capture/picture")
    Observable<PhotodeletEntity> deletPhoto(@Query("id") int id);

    /**
     * Deletes one video record by id, with no token.
     */
    @DELETE("capture/video")
    Observable<VideodeletEntity> deletVideo(@Query("id") int id);

    /**
     * Sends the iccid with the token; the reply is parsed as LatelyPicListEntity.
     */
    @GET("capture/picture/date-list")
    Observable<LatelyPicListEntity> getLatelyPicDateList(@Header("Authorization") String token,
                                                         @Query("iccid") String iccid);

    /**
     * Same request as getLatelyPicDateList, on the video date-list path.
     */
    @GET("capture/video/date-list")
    Observable<LatelyVideoListEntity> getLatelyVideoDateList(@Header("Authorization") String token,
                                                             @Query("iccid") String iccid);

    /**
     * Paged by userDevId, which comes first in the query, with no token.
     */
    @GET("alarm")
    Observable<WarnBean> getWarnData(@Query("userDevId") int userDevId, @Query("pageNumber") int pageNumber,
                                     @Query("pageSize") int pageSize);

    /**
     * Reads one record by its id, with no token, parsed as WarnDeailBean.
     */
    @GET("alarm/detail")
    Observable<WarnDeailBean> getWarnDataDetail(@Query("id") int id);
}
