/*
 * Holds the Message screen's three tabs (comments, follows, notices) and forwards message,
 * post-detail and follow requests to MsgRepository. The title and fragment lists share one order,
 * and the init block builds one TabEntity per title in that order, so entity i matches
 * fragmentMsgModel[i]. reLoadData rebuilds the entities from freshly read strings. Each request
 * method takes the token as an argument rather than storing it, and returns the repository's
 * Observable for the caller to subscribe to and handle.
 */
package cn.com.jalnenor.community.viewmodel

import cn.com.jalnenor.community.App
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.BaseViewModel
import cn.com.jalnenor.community.bean.MsgCommentEntity
import cn.com.jalnenor.community.bean.MsgFollowsEntity
import cn.com.jalnenor.community.bean.MsgInformEntity
import cn.com.jalnenor.community.bean.PostDetailEntity
import cn.com.jalnenor.community.domain.TabEntity
import cn.com.jalnenor.community.repository.MsgRepository
import cn.com.jalnenor.community.ui.fragment.msg.MsgCommentFragment
import cn.com.jalnenor.community.ui.fragment.msg.MsgFollowsFragment
import cn.com.jalnenor.community.ui.fragment.msg.MsgInformFragment

import com.flyco.tablayout.listener.CustomTabEntity

import io.reactivex.Observable

/**
 * @Describe 消息 逻辑处理
 */
class MsgViewModel constructor(private val repository: MsgRepository = MsgRepository()) :
    BaseViewModel() {

    //消息页面模块TAB 标题
    var titleMsgModel =
        mutableListOf<String>(App.instance.getString(R.string.msg_comment), App.instance.getString(R.string.msg_follows), App.instance.getString(R.string.msg_inform))

    //消息页面模块TAB 内容片段
    var fragmentMsgModel: MutableList<BaseFragment> =
        mutableListOf<BaseFragment>(MsgCommentFragment(), MsgFollowsFragment(), MsgInformFragment())

    //消息页面模块TAB 数据
    val tabEntitiesMsg: ArrayList<CustomTabEntity> = ArrayList()


    /**
     * Runs after the properties above are initialised because of declaration order; three titles
     * give three entities, comments first.
     */
    init {
        var size: Int = titleMsgModel.size
        for (i in 0 until size) {
            tabEntitiesMsg.add(TabEntity(titleMsgModel[i]))
        }
    }

    // Rebuilds only the tab entities; the title and fragment properties are left unchanged
    fun reLoadData() {
        // This local list shadows titleMsgModel, so the property keeps its original strings while
        // the entities get the strings read now.
        val titleMsgModel =
            mutableListOf<String>(App.instance.getString(R.string.msg_comment), App.instance.getString(R.string.msg_follows), App.instance.getString(R.string.msg_inform))
        //消息页面模块TAB 内容片段
        mutableListOf<BaseFragment>(MsgCommentFragment(), MsgFollowsFragment(), MsgInformFragment())
        // Clearing first keeps exactly one entity per title across repeated calls.
        tabEntitiesMsg.clear()
        val size: Int = titleMsgModel.size
        for (i in 0 until size) {
            tabEntitiesMsg.add(TabEntity(titleMsgModel[i]))
        }
    }

    //消息 评论模块数据
    fun getMsgCommentInfoData(token: String, pageNum: Int): Observable<MsgCommentEntity> {
        // pageNum is passed straight through; the caller decides which page to ask for next.
        return repository.msgCommentInfo(token, pageNum)
    }

    //消息 关注模块数据
    fun getMsgFollowsInfoData(token: String, pageNum: Int): Observable<MsgFollowsEntity> {
        return repository.msgFollowsInfo(token, pageNum)
    }
    //消息 通知模块数据
    fun getMsgInformInfoData(token: String, pageNum: Int, userId: Int): Observable<MsgInformEntity> {
        // Unlike the comment and follow lists, the notice list also needs the userId.
        return repository.msgInformInfo(token, pageNum, userId)
    }
    //评论 获取帖子详情
    fun getPostDetailInfoData(token: String, topId: Int): Observable<PostDetailEntity> {
        return repository.getPostDetailInfo(token, topId)
    }
    //评论 一键已读评论
    fun delReadMsgCommentInfoData(token: String, noticeId: Int): Observable<Any> {
        // The result type is Any, so callers get no typed body and can only react to completion or
        // error.
        return repository.delReadMsgCommentInfo(token, noticeId)
    }
    //关注 一键已读关注
    fun delReadMsgFollowsInfoData(token: String, noticeId: Int): Observable<Any> {
        return repository.delReadMsgFollowsInfo(token, noticeId)
    }
    //关注 设置关注数据
    fun setFollowInfo(
        token: String,
        userId: Int,
        followedUserId: Int,
        gender: Int,
        headImgUrl: String,
        nickname: String,
        followedHeadImgUrl: String,
        followedNickname: String,
        followedGender: Int
    ): Observable<ApiResponse> {
        // The nine values are passed in declaration order; several are same-typed Ints or Strings,
        // such as gender and followedGender, so swapping two would still compile but send the
        // wrong values.
        return repository.setUserFollow(
            token, userId, followedUserId,
            gender, headImgUrl, nickname,
            followedHeadImgUrl, followedNickname, followedGender
        )
    }

    //取消关注
    fun cancelFollow(
        token: String,
        userId: Int,
        followedUserId: Int
    ): Observable<ApiResponse> {
        // Needs only the two user IDs, not the profile fields that setFollowInfo sends.
        return repository.cancelFollow(token, userId, followedUserId)
    }

}
