/*
 * Shows a bottom-anchored comment dialog that switches between a text field with the soft keyboard
 * and a five-column grid of emoticon labels, and hands the result to a SendBackListener.
 * onCreateDialog builds the Dialog through initDialog, then wires the toggle icon, the send
 * button, the grid and the field around one flag, isKeyEmoji. That flag also decides whether a
 * keyboard-height change closes the dialog. The dialog never dismisses itself after sending, so
 * the listener gets the fragment to do that.
 */
package cn.com.jalnenor.community.widgets

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.adapter.EmoticonsAdapter
import cn.com.privemex.widgets.KeyboardUtils

/**
 * texthint becomes the field's hint, isEmoji picks the panel shown first, and backListener
 * receives every sent text or tapped emoticon.
 */
class KeyMapDailog(private val texthint: String?, isEmoji: Boolean, backListener: SendBackListener) : DialogFragment() {
    private lateinit var mDialog: Dialog
    private lateinit var inputDlg: EditText
    private lateinit var emList: RecyclerView
    /**
     * After onCreateDialog runs, true means the grid is hidden and text mode is active, and false
     * means the grid is showing. This is the inverse of the constructor argument's meaning.
     */
    private var isKeyEmoji: Boolean = isEmoji
    private var mBackListener: SendBackListener = backListener

    // The framework recreates a shown dialog through this constructor after a rotation or a
    // restore. The caller's listener is gone then, so the recreated dialog closes at once.
    constructor() : this(null, false, SendBackListener { _, _, _ -> })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view: View = View.inflate(activity, R.layout.comment_dialog_layout, null)
        val em = arrayListOf("点赞", "谢谢", "吃瓜", "无语", "惊讶", "给心", "疑问", "ok", "第一", "大笑", "微笑", "发呆", "哭", "墨镜", "石化")
        val emAdatper = EmoticonsAdapter(activity!!, em)
        initDialog(view)
        val dialogSend = view.findViewById<TextView>(R.id.dialog_comment_send)
        inputDlg = view.findViewById(R.id.dialog_comment_content)
        emList = view.findViewById(R.id.em_list)
        val emojiImg = view.findViewById<ImageView>(R.id.emoji_img)

        // With isEmoji = true the grid starts visible and the flag becomes false. With false the
        // field takes focus and the flag becomes true.
        if (isKeyEmoji) {
            emList.visibility = View.VISIBLE
            emojiImg.setImageResource(R.drawable.ic_keyboard)
            isKeyEmoji = false
        } else {
            emList.visibility = View.GONE
            emojiImg.setImageResource(R.drawable.ic_keyboard_emoji)
            inputDlg.requestFocus()
            isKeyEmoji = true
        }
        // Five columns, so the fifteen labels fill three rows.
        emList.layoutManager = GridLayoutManager(activity, 5)
        var handler = Handler()

        emojiImg.setOnClickListener {
            // The flag is set right away, while the panel change waits 200 ms. When opening the
            // grid, the flag is already false by the time the keyboard-height callback below
            // reports the closed keyboard, so the dialog stays open.
            isKeyEmoji = if (isKeyEmoji) {
                KeyboardUtils.hideSoftInput(inputDlg)
                handler.postDelayed({
                    emList.visibility = View.VISIBLE
                    emojiImg.setImageResource(R.drawable.ic_keyboard)
                }, 200)

                false
            } else {
                emList.visibility = View.GONE
                emojiImg.setImageResource(R.drawable.ic_keyboard_emoji)
                handler.postDelayed({ KeyboardUtils.showSoftInput(inputDlg) }, 200)
                true
            }
        }
        emList.adapter = emAdatper
        // A tapped emoticon is sent at once with isEmoji = true, whatever is typed in the field.
        emAdatper.setClickDelegate {
            setOnItemClick {
                mBackListener.sendBack(this@KeyMapDailog, it, true)
            }
        }
        dialogSend.setOnClickListener {
            // Trimming is used only for the emptiness test. For example, "  " shows the toast,
            // while " hi " is sent unchanged as " hi ".
            val contentnt = inputDlg.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(contentnt)) {
                Toast.makeText(activity, "输入内容为空", Toast.LENGTH_LONG).show()
            } else {
                KeyboardUtils.hideSoftInput(inputDlg)
                mBackListener.sendBack(this@KeyMapDailog, inputDlg.text.toString(), false)
            }
        }
        // On dismissal, KeyboardUtils is called first, then hideSoftkeyboard runs 200 ms later as
        // a second attempt.
        mDialog.setOnDismissListener {
            KeyboardUtils.hideSoftInput(inputDlg)
            handler.postDelayed({ hideSoftkeyboard() }, 200)
        }
        // A tap and gaining focus both return the field to text mode, so the grid and the flag
        // cannot disagree while typing.
        inputDlg.setOnClickListener {
            emList.visibility = View.GONE
            emojiImg.setImageResource(R.drawable.ic_keyboard_emoji)
            isKeyEmoji = true
        }
        inputDlg.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                emList.visibility = View.GONE
                emojiImg.setImageResource(R.drawable.ic_keyboard_emoji)
                isKeyEmoji = true
            }
        }
        inputDlg.hint = texthint;
        inputDlg.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Any non-empty text turns the send label black, including whitespace that sending
                // would reject.
                if (s.isNotEmpty()) {
                    dialogSend.setTextColor(resources.getColor(R.color.black))
                } else {
                    dialogSend.setTextColor(resources.getColor(R.color.keymap_text))
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        // The dialog closes only in text mode when the reported height is under 100, for example 0
        // after the keyboard is closed by hand. While the grid is showing, the flag is false and
        // the dialog stays open.
        KeyboardUtils.registerSoftInputChangedListener(activity!!) { height ->
            if (isKeyEmoji && height < 100) {
                mDialog.dismiss()
            }
        }

        return mDialog
    }

    private fun initDialog(view: View) {
        // initDialog must run before any use of the lateinit mDialog. requestWindowFeature has to
        // come before setContentView.
        mDialog = Dialog(activity!!, R.style.BottomDialog)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(view)
        mDialog.setCanceledOnTouchOutside(true) // 外部点击取消
        val window: Window? = mDialog.window// 设置弹出位置
        window?.let {
            val lp: WindowManager.LayoutParams = window.attributes
            lp.gravity = Gravity.BOTTOM
            lp.alpha = 1.0f
            lp.dimAmount = 0.5f
            lp.width = WindowManager.LayoutParams.MATCH_PARENT // 宽度持平
            window.attributes = lp
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    /**
     * 隐藏软键盘
     */
    fun hideSoftkeyboard() {
        // A detached fragment or a missing focused view makes a !! throw. That exception is caught
        // here and only printed.
        try {
            val manager: InputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(activity!!.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * isEmoji is true for emoticon taps and false for typed text.
     */
    fun interface SendBackListener {
        fun sendBack(dialogFragment: DialogFragment?, inputText: String?, isEmoji: Boolean)
    }
}
