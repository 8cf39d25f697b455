/*
 * Shows one comment and its replies in a bottom sheet, reading and writing state through the
 * activity-scoped UserDetailsViewModel. onCreateView binds the views, creates the adapter and adds
 * a scroll listener that pages in more replies. onStart reads the reply count, registers one pair
 * of observers per view (the comment header and the first page of replies), and wires the click
 * handlers. The header and other users' replies open an input dialog that posts a reply and then
 * reloads page one; the user's own replies offer deletion. pageNumber, commentId and commentSize
 * are shared by these callbacks, and onCreateView must run before onStart because the adapter is
 * created there.
 */
package cn.com.jalnenor.core.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.jalnenor.community.App
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.request.personal.UserCommentRepliesResponse
import cn.com.jalnenor.community.ext.loadCircle
import cn.com.jalnenor.community.ext.routerWithAnim
import cn.com.jalnenor.community.utils.DateUtils
import cn.com.jalnenor.community.utils.RxBus
import cn.com.jalnenor.community.utils.UpdateCommnetEvent
import cn.com.jalnenor.community.widgets.KeyMapDailog
import cn.com.jalnenor.community.widgets.emoji.EmojiUtil
import cn.com.jalnenor.community.widgets.superbottomsheet.SuperBottomSheetFragment
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.adapter.CommentSheetDialogAdapter
import cn.com.jalnenor.core.viewmodel.UserDetailsViewModel
import cn.com.jalnenor.lddialog.IDialog
import cn.com.jalnenor.lddialog.LDDialog
import cn.com.jalnenor.ui.xpopup.util.KeyboardUtils
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.utils.ToastUtils
import cn.com.privemex.widgets.OnVerticalScrollListener

/**
 * Its layout comes from dialog_bottomsheet, and its rounded corners come from a dimension
 * resource.
 */
class CommentBottomSheetFragment : SuperBottomSheetFragment() {

    private lateinit var commentName : TextView
    private lateinit var commentTime : TextView
    private lateinit var commentTitle : TextView
    private lateinit var commentTitleIcon : ImageView
    private lateinit var commentIcon : ImageView
    private lateinit var rlComment : LinearLayout
    private lateinit var mBottomSheetList: RecyclerView
    private lateinit var mBottomSheetAdapter: CommentSheetDialogAdapter
    private lateinit var commentCount : TextView


    /**
     * Starts at 2 because page one arrives through the mCommentRepliesList observer. It only
     * advances after a successful scroll load, so a failed request retries the same page on the
     * next scroll.
     */
    private var pageNumber = 2
    private var userId = 0
    private var topicId = 0
    private var commentId = 0
    private var repliedUserId = 0
    /**
     * Seeded from model.mReplyCount in onStart, lowered by one per confirmed delete and raised by
     * one per reply reload. Its value fills the single %s in commentText, so 5 yields "评论(5)".
     */
    private var commentSize = 0
    private var commentText = "评论(%s)"

    /**
     * Both are assigned only by the mCommentList observer and must be set before the header click
     * handler reads them.
     */
    private lateinit var repliedUserNickname : String
    private lateinit var content : String

    private var model : UserDetailsViewModel? = null
    /**
     * Reset to false in each onCreateView, so every new view gets its own pair of observers.
     * onStart runs again whenever the sheet returns to the foreground, and this flag stops it
     * adding duplicates.
     */
    private var observersAdded = false

    override fun getCornerRadius() = requireActivity().resources.getDimension(R.dimen.demo_sheet_rounded_corner)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.dialog_bottomsheet, container, false)
        // Scoped to the activity, so this sheet sees the same ViewModel instance as the activity
        // and any fragment that requests it the same way.
        model = ViewModelProviders.of(requireActivity()).get(UserDetailsViewModel::class.java)
        observersAdded = false
        mBottomSheetList = view.findViewById(R.id.dialog_bottomsheet_rv_lists)
        commentName = view.findViewById(R.id.user_name)
        commentTitle = view.findViewById(R.id.user_content_title)
        commentTitleIcon = view.findViewById(R.id.user_content_icon)
        commentIcon = view.findViewById(R.id.user_icon)
        commentTime = view.findViewById(R.id.user_comment_time)
        rlComment = view.findViewById(R.id.rl_comment)
        commentCount = view.findViewById(R.id.commentCount)

        mBottomSheetList.addOnScrollListener(object : OnVerticalScrollListener(){
            override fun onScrolledToBottom() {
                super.onScrolledToBottom()
                // isLastPage is non-null asserted, so a null value throws here. Once it is true,
                // further scrolls request nothing.
                if (model?.isLastPage!!) return
                model?.let {
                    // Asks for page pageNumber with 10 replies per page for the current header
                    // comment.
                    it.userCommentReply(pageNumber, 10,commentId)
                        .compose(RxHelper.rxSchedulerHelper())
                        .subscribe(object : BaseCallBack<HttpResponse<UserCommentRepliesResponse>>(){
                            override fun onNextResponse(t: HttpResponse<UserCommentRepliesResponse>?) {
                                t?.let {
                                    val item = it.data
                                    item?.let {
                                        // The server's last-page flag is copied back into the
                                        // shared model so the next scroll can stop early.
                                        model?.isLastPage = it.isLastPage!!
                                        mBottomSheetAdapter.setList(it.list)
                                        mBottomSheetAdapter.notifyDataSetChanged()
                                        pageNumber++
                                    }

                                }
                            }

                            override fun onErrorResponse(throwable: Throwable?) {
                                ToastUtils.showToast(throwable.toString())
                            }
                        })
                }
            }
        })

        // The adapter is created here but only attached to the list inside the mCommentRepliesList
        // observer, so the list stays empty until that LiveData emits.
        mBottomSheetList.apply {
            setHasFixedSize(true)
            mBottomSheetAdapter = CommentSheetDialogAdapter(requireContext())
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = DefaultItemAnimator()
        }

        return view
    }

    override fun onStart() {
        super.onStart()
        // Re-read on every onStart, so the count shown after a resume comes from the model. Local
        // increments and decrements are overwritten.
        commentSize = model?.mReplyCount!!
        commentCount.text = String.format(commentText,commentSize)
        model?.let {
            userId = it.mUserId
            // Both observers use the view lifecycle as owner, and one pair is added per view.
            if (!observersAdded) {
            observersAdded = true
            // Each emission appends the list via addList, passing the viewer's userId, and
            // (re)attaches the adapter.
            it.mCommentRepliesList.observe(viewLifecycleOwner, Observer {
                mBottomSheetAdapter.addList(it.list,userId)
                mBottomSheetAdapter.notifyDataSetChanged()
                mBottomSheetList.adapter = mBottomSheetAdapter
            })

            // Stores the header comment's ids and nickname. Paging, the header reply and every
            // reply post use these values, not the item that was clicked.
            it.mCommentList.observe(viewLifecycleOwner, Observer {
                topicId = it.topicId
                commentId = it.commentId
                repliedUserId = it.userId
                repliedUserNickname = it.nickname.toString()
                content = it.content.toString()
                commentName.text = it.nickname
                commentTime.text = DateUtils.fromToday(it.createTime)
                commentIcon.loadCircle(it.headImgUrl)
                // Null content is tested as "0". Emoji content is drawn as a bitmap in the icon
                // view, and plain text goes to the title view.
                if (EmojiUtil.isEmoji(it.content?:"0")){
                    commentTitleIcon.visibility = View.VISIBLE
                    commentTitle.visibility = View.GONE
                    commentTitleIcon.setImageBitmap(EmojiUtil.emojiBitmap(App.getInstance(),it.content))
                }else{
                    commentTitleIcon.visibility = View.GONE
                    commentTitle.visibility = View.VISIBLE
                    commentTitle.text = it.content
                }


            })
            }
        }
        rlComment.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Replying to oneself is refused by comparing the header author with the logged-in
                // user from Settings.
                if (repliedUserId == Settings.create().userId) {
                    ToastUtils.showToast("暂不能回复自己")
                    return
                }
                initCommentDialog("请输入你的评论...",repliedUserId,repliedUserNickname,content){
                    // The keyboard is hidden through the clicked view once the reply is sent.
                    KeyboardUtils.hideSoftInput(v!!)
                }
            }

        })

        mBottomSheetAdapter.apply {
            setClickDelegate {
                // A tap on the user's own reply asks whether to delete it, and a tap on anyone
                // else's opens a reply dialog prefixed with their nickname.
                onItemClick = { item, _, position ->
                    if (item.userId == Settings.create().userId){
                        LDDialog.Builder(activity)
                            .setTitle("温馨提示")
                            .setContent("是否删除评论！")
                            .setScreenWidthP(0.7f)
                            .setRightButton(
                                "确认",
                                object : IDialog.OnClickListener {
                                    override fun onClick(dialog: IDialog) {
                                        model?.let {
                                            // The position is captured at tap time and later
                                            // removed from the adapter only when the result is
                                            // "y".
                                            it.delIdCommnet(item.commentReplyId,item.topicId,item.commentId,1){ result ->
                                                // The callback also runs for a refused delete,
                                                // with the server's message instead of "y" (the
                                                // model has shown it): then nothing changes here.
                                                if (result == "y") {
                                                    ToastUtils.showToast("删除成功")
                                                    RxBus.get().post(UpdateCommnetEvent())
                                                    mBottomSheetAdapter.delList(position)
                                                    commentSize--
                                                    commentCount.text = String.format(commentText,commentSize)
                                                }
                                            }
                                        }
                                        dialog.dismiss()
                                    }
                                })
                            .setLeftButton(
                                "取消",
                                object : IDialog.OnClickListener {
                                    override fun onClick(dialog: IDialog) {
                                        dialog.dismiss()
                                    }
                                })
                            .show()
                    } else {
                        // A null nickname or content is passed as "0".
                        initCommentDialog("回复${item.userNickname}:",item.userId,item.userNickname?:"0",item.content?:"0"){
                            KeyboardUtils.hideSoftInput(mBottomSheetList)
                        }
                    }

                }
                // Both the avatar and the name open that user's profile.
                onIconClick = {
                    setIntent(it)
                }
                onUserClick = {
                    setIntent(it)
                }
            }
        }

    }

    /**
     * An id of 0 is ignored. Otherwise the user's details are fetched, packed into a Bundle under
     * user_* keys, the personal page route is opened with animation, and the sheet is dismissed.
     */
    private fun setIntent(userId: Int) {
        if (userId == 0) return
        model?.let {
            it.getUserId(userId){
                var bundle = Bundle()
                bundle.apply {
                    putString("user_nickname", it.nickname)
                    putString("user_headImgUrl", it.headImgUrl)
                    putString("user_sign", it.sign)
                    putInt("user_gender", it.gender)
                    putInt("user_followCount", it.followCount)
                    putInt("user_fansCount", it.fansCount)
                    putInt("user_userId", userId)
                    putInt("user_followState", it.followState)
                }
                routerWithAnim("/main/me/personal/activity").with(bundle).go(this)
                dismiss()
            }
        }
    }

    /**
     * Opens the input dialog in the child fragment manager. The arg value is used as the dialog's
     * hint or prefix, while the topic and comment ids come from the header fields. The sender's
     * id, nickname and avatar come from Settings.
     */
    private fun initCommentDialog(arg: String,repliedUserId : Int,repliedUserNickname: String,content: String,onDismiss: () -> Unit ){
        KeyMapDailog(
                arg,
                false,
                object : KeyMapDailog.SendBackListener{
                    override fun sendBack(
                        dialogFragment: DialogFragment?,
                        inputText: String?,
                        isEmoji: Boolean
                    ) {
                        model?.let {
                            it.sendPostUserCommentReplied(
                                topicId,
                                commentId,
                                Settings.create().userId,
                                repliedUserId,
                                Settings.create().nickname,
                                repliedUserNickname,
                                if (isEmoji) String.format("[%s]",inputText.toString())  else inputText.toString(),
                                Settings.create().headImgUrl,
                                model?.mUserTopicId!!,
                                content
                            ){
                                // After the post completes, page one is fetched again and appended
                                // with addList. pageNumber is left unchanged.
                                it.userCommentReply(1, 10,commentId)
                                    .compose(RxHelper.rxSchedulerHelper())
                                    .subscribe(object : BaseCallBack<HttpResponse<UserCommentRepliesResponse>>(){
                                        override fun onNextResponse(t: HttpResponse<UserCommentRepliesResponse>?) {
                                            t?.let {
                                                val item = it.data
                                                item?.let {
                                                    // Other listeners are told that comment data changed
                                                    // before the local list and count are updated.
                                                    RxBus.get().post(UpdateCommnetEvent())
                                                    model?.isLastPage = it.isLastPage!!
                                                    mBottomSheetAdapter.addList(it.list,userId)
                                                    mBottomSheetAdapter.notifyDataSetChanged()
                                                    commentSize++
                                                    commentCount.text = String.format(commentText,commentSize)
                                                }

                                            }
                                        }

                                        override fun onErrorResponse(throwable: Throwable?) {
                                            Log.e("ltnq",throwable.toString())
                                        }
                                    })
                            }
                            // The dialog closes and onDismiss runs right after the request is
                            // issued, without waiting for its result.
                            dialogFragment?.dismiss()
                            onDismiss()
                        }
                    }

                }
            )
            .show(childFragmentManager, "dialog")
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Any existing instance of this fragment in the manager is removed before showing. An
            // exception, such as a transaction after state is saved, is printed and swallowed, so
            // the sheet may not appear.
            manager.beginTransaction().remove(this).commit()
            super.show(manager,tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
