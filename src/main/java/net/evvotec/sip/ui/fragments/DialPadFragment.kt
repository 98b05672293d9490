/*
 * Dial pad screen: keypad buttons type into a phone-number field, optionally with DTMF tones and
 * vibration, while the call, add-contact and drop buttons hand the number to the host's ICallback
 * or to a contact screen. The integer mode, changed through setMode, decides which buttons show,
 * whether long presses and number formatting are on, and whether keys are forwarded to the
 * callback. setMode and setNumber may run before the view exists, so they store mode and
 * pendingNumber, and onViewReady applies both. onResume creates the tone generator and reads the
 * system settings, onPause releases it, and toneLock guards both against playTone.
 */
package net.evvotec.sip.ui.fragments

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Bundle
import android.os.Vibrator
import android.provider.Settings
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.CallScapeApp
import net.evvotec.sip.domain.analytics.ParamValueIntentSource
import net.evvotec.sip.ui.ICaller
import net.evvotec.sip.ui.mvp.presenters.DialPadPresenter
import net.evvotec.sip.ui.mvp.views.IDialPadView
import net.evvotec.sip.ui.widgets.DialpadEditText
import net.evvotec.sip.utils.IntentUtils
import net.evvotec.sip.utils.ui.AnimationUtil
import net.evvotec.sipdata.utils.PermissionActivity
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.phone.PhoneUtils
import net.evvotec.sipdata.utils.ui.PhoneNumberFormattingTextWatcher

public open class DialPadFragment : BaseFragment(), IDialPadView {

    /**
     * Assigned by DialPadFragment$$PresentersBinder.bind; reading it before binding throws, and
     * placeCall reads it whenever a number is dialled.
     */
    lateinit var dialPadPresenter: DialPadPresenter

    /**
     * Host activity, cast in onAttach and cleared in onDetach; every use is null-checked, so
     * clicks after detach are ignored.
     */
    private var callback: ICallback? = null

    /**
     * Optional; DialPadTextWatcher passes it the full field text after every edit.
     */
    var textChangeListener: TextChangeListener? = null

    /** Controls behaviour and which buttons to hide/show  */
    internal var mode = 0

    private var vibrator: Vibrator? = null

    private var toneGenerator: ToneGenerator? = null

    /**
     * dtmfToneEnabled and hapticEnabled mirror the system dialing settings and are refreshed on
     * each onResume.
     */
    private var dtmfToneEnabled = false

    private var hapticEnabled = false

    /**
     * Set either from the XML attribute in onInflate or from the fragment arguments in onCreate;
     * once true, nothing here resets it.
     */
    private var toolbarBackNavigation = false

    /**
     * Tracks the last animation requested; it is left unchanged when the fragment had no view.
     */
    private var shown = false

    private var numberText: DialpadEditText? = null

    /**
     * Holds a number given to setNumber before the view exists; onViewReady applies it, and
     * setNumber then clears it.
     */
    private var pendingNumber: String? = null

    private var dropButton: View? = null

    private var numberFormatWatcher: PhoneNumberFormattingTextWatcher? = null

    /**
     * One listener serves every button and dispatches on view id; ids not listed are ignored.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            when (v.id) {
                R.id.oneBtn -> {
                    // Each digit key plays its DTMF tone, types the matching key code into the
                    // field, then forwards the tone constant to the callback; each step is skipped
                    // on its own by its own check.
                    playTone(ToneGenerator.TONE_DTMF_1)
                    sendKeyEvent(KeyEvent.KEYCODE_1)
                    notifyKeyPressed(this@DialPadFragment, ToneGenerator.TONE_DTMF_1)
                }
                R.id.twoBtn -> {
                    playTone(ToneGenerator.TONE_DTMF_2)
                    sendKeyEvent(KeyEvent.KEYCODE_2)
                    notifyKeyPressed(this@DialPadFragment, ToneGenerator.TONE_DTMF_2)
                }
                R.id.threeBtn -> {
                    playTone(ToneGenerator.TONE_DTMF_3)
                    sendKeyEvent(KeyEvent.KEYCODE_3)
                    notifyKeyPressed(this@DialPadFragment, ToneGenerator.TONE_DTMF_3)
                }
                R.id.fourBtn -> {
                    playTone(ToneGenerator.TONE_DTMF_4)
                    sendKeyEvent(KeyEvent.KEYCODE_4)
                    notifyKeyPressed(this@DialPadFragment, ToneGenerator.TONE_DTMF_4)
                }
                R.id.fiveBtn -> {
                    playTone(ToneGenerator.TONE_DTMF_5)
                    sendKeyEvent(KeyEvent.KEYCODE_5)
                    notifyKeyPressed(this@DialPadFragment, ToneGenerator.TONE_DTMF_5)
                }
                R.id.sixBtn -> {
                    playTone(ToneGenerator.TONE_DTMF_6)
                    sendKeyEvent(KeyEvent.KEYCODE_6)
                    notifyKeyPressed(this@DialPadFragment, ToneGenerator.TONE_DTMF_6)
                }
                R.id.sevenBtn -> {
                    playTone(ToneGenerator.TONE_DTMF_7)
                    sendKeyEvent(KeyEvent.KEYCODE_7)
                    notifyKeyPressed(this@DialPadFragment, ToneGenerator.TONE_DTMF_7)
                }
                R.id.eightBtn -> {
                    playTone(ToneGenerator.TONE_DTMF_8)
                    sendKeyEvent(KeyEvent.KEYCODE_8)
                    notifyKeyPressed(this@DialPadFragment, ToneGenerator.TONE_DTMF_8)
                }
                R.id.nineBtn -> {
                    playTone(ToneGenerator.TONE_DTMF_9)
                    sendKeyEvent(KeyEvent.KEYCODE_9)
                    notifyKeyPressed(this@DialPadFragment, ToneGenerator.TONE_DTMF_9)
                }
                R.id.zeroBtn -> {
                    playTone(ToneGenerator.TONE_DTMF_0)
                    sendKeyEvent(KeyEvent.KEYCODE_0)
                    notifyKeyPressed(this@DialPadFragment, ToneGenerator.TONE_DTMF_0)
                }
                R.id.poundBtn -> {
                    playTone(ToneGenerator.TONE_DTMF_P)
                    sendKeyEvent(KeyEvent.KEYCODE_POUND)
                    notifyKeyPressed(this@DialPadFragment, ToneGenerator.TONE_DTMF_P)
                }
                R.id.starBtn -> {
                    playTone(ToneGenerator.TONE_DTMF_S)
                    sendKeyEvent(KeyEvent.KEYCODE_STAR)
                    notifyKeyPressed(this@DialPadFragment, ToneGenerator.TONE_DTMF_S)
                }
                R.id.delBtn -> {
                    // Delete removes one character in the default and SMS modes but wipes the
                    // whole number in swipe-to-call mode.
                    if (mode == DEFAULT_MODE || mode == MODE_SENDSMS) {
                        sendKeyEvent(KeyEvent.KEYCODE_DEL)
                    } else {
                        clearNumber()
                    }
                    notifyKeyPressed(this@DialPadFragment, 16)
                }
                R.id.add_btn -> {
                    val activity = activity
                    // The field text is normalized before it is offered to either contact screen.
                    val number = PhoneUtils.normalizeNumber(numberText!!.text.toString())
                    // A PermissionActivity host gets a permission request whose action opens the
                    // app's own contact editor; any other host goes straight to the system insert
                    // screen.
                    if (activity is PermissionActivity) {
                        requestPermission(ContactsPermissionAction(this@DialPadFragment, activity, number))
                    } else {
                        // Without permission handling, fall back to the system "insert contact" screen
                        val intent = Intent(Intent.ACTION_INSERT)
                        intent.type = "vnd.android.cursor.dir/raw_contact"
                        // The phone extra is added only for a non-empty number, so otherwise the
                        // insert screen opens blank.
                        if (!TextUtil.isEmpty(number)) {
                            intent.putExtra("phone", number)
                        }
                        IntentUtils.startActivitySafely(v.context, intent)
                    }
                }
                R.id.callBtn -> placeCall()
                R.id.drop_btn -> { callback?.onDropClicked() }
            }
        }
    }

    /**
     * Shared by the zero, star, pound and delete keys; setMode attaches or detaches it on all four
     * together.
     */
    private val longClickListener = DialPadLongClickListener(this)

    private var zeroButton: View? = null
    private var starButton: View? = null
    private var poundButton: View? = null
    internal var deleteButton: View? = null
    internal var addButton: View? = null

    /**
     * Serializes tone playback against creation in onResume and release in onPause, so startTone
     * never runs on a released generator.
     */
    private val toneLock = Any()

    /**
     * Returns the live field text once the view exists (possibly empty, never null); before that,
     * any pending number; otherwise null.
     */
    val number: String?
        get() {
            if (numberText != null) {
                return numberText!!.text.toString()
            }
            if (pendingNumber != null) {
                return pendingNumber
            }
            return null
        }

    /**
     * The mode is stored first so that a call made before the view exists is not lost; dropButton
     * serves as the sign that onViewReady has run.
     */
    fun setMode(newMode: Int) {
        mode = newMode
        if (dropButton == null) {
            return
        }

        // Default mode hides drop, shows add only when there is text, and turns formatting and
        // long presses on. Example: an empty field gives an invisible add button until
        // DialPadTextWatcher sees the first digit.
        if (newMode == DEFAULT_MODE) {
            dropButton!!.visibility = View.INVISIBLE
            addButton!!.visibility = if (TextUtil.isEmpty(numberText!!.text)) View.INVISIBLE else View.VISIBLE

            // Removing before adding keeps repeated setMode calls from registering the formatter
            // twice.
            numberText!!.removeTextChangedListener(numberFormatWatcher)
            numberText!!.addTextChangedListener(numberFormatWatcher)

            zeroButton!!.setOnLongClickListener(longClickListener)
            starButton!!.setOnLongClickListener(longClickListener)
            poundButton!!.setOnLongClickListener(longClickListener)
            deleteButton!!.setOnLongClickListener(longClickListener)
        } else if (newMode == MODE_SENDSMS) {
            // SMS mode hides drop and add, ties delete visibility to the text and swaps in the
            // mobile-number hint.
            dropButton!!.visibility = View.INVISIBLE
            addButton!!.visibility = View.INVISIBLE
            deleteButton!!.visibility = if (TextUtil.isEmpty(numberText!!.text)) View.INVISIBLE else View.VISIBLE
            numberText!!.setHint(R.string.dialpad_enter_mobile_number_hint)

            numberText!!.removeTextChangedListener(numberFormatWatcher)
            numberText!!.addTextChangedListener(numberFormatWatcher)

            zeroButton!!.setOnLongClickListener(longClickListener)
            starButton!!.setOnLongClickListener(longClickListener)
            poundButton!!.setOnLongClickListener(longClickListener)
            deleteButton!!.setOnLongClickListener(longClickListener)
        } else {
            // Any other mode, swipe-to-call included, shows the drop button, turns off long
            // presses and stops number formatting.
            dropButton!!.visibility = View.VISIBLE
            addButton!!.visibility = View.INVISIBLE

            zeroButton!!.setOnLongClickListener(null)
            starButton!!.setOnLongClickListener(null)
            poundButton!!.setOnLongClickListener(null)
            deleteButton!!.setOnLongClickListener(null)

            numberText!!.removeTextChangedListener(numberFormatWatcher)
        }
    }

    /**
     * Sets whether the number field clears its hint on click
     *
     * @param clearHint if true the hint is cleared on click, otherwise not
     */
    override fun clearHintOnClickInNumber(clearHint: Boolean) {
        // Requires the view, since numberText is null before onViewReady.
        numberText!!.setClearHintOnClick(clearHint)
    }


    fun setNumber(theNumber: String?) {
        // Empty or null input is ignored, so this cannot clear the field; clearNumber does that.
        if (TextUtil.isEmpty(theNumber)) {
            return
        }
        if (numberText == null) {
            pendingNumber = theNumber
        } else {
            pendingNumber = null
            // The cursor is moved to the end so that later key events append after the number that
            // was set.
            numberText!!.setText(theNumber)
            numberText!!.setSelection(numberText!!.text.length)
        }
    }

    /**
     * Finds every key and wires the shared click listener; callBtn may be absent from the layout,
     * hence the safe call.
     */
    override fun onViewReady(v: View, savedInstanceState: Bundle?) {
        numberText = v.findViewById(R.id.numberText)
        numberFormatWatcher = PhoneNumberFormattingTextWatcher(null, false)
        v.findViewById<View>(R.id.oneBtn).setOnClickListener(clickListener)
        v.findViewById<View>(R.id.twoBtn).setOnClickListener(clickListener)
        v.findViewById<View>(R.id.threeBtn).setOnClickListener(clickListener)
        v.findViewById<View>(R.id.fourBtn).setOnClickListener(clickListener)
        v.findViewById<View>(R.id.fiveBtn).setOnClickListener(clickListener)
        v.findViewById<View>(R.id.sixBtn).setOnClickListener(clickListener)
        v.findViewById<View>(R.id.sevenBtn).setOnClickListener(clickListener)
        v.findViewById<View>(R.id.eightBtn).setOnClickListener(clickListener)
        v.findViewById<View>(R.id.nineBtn).setOnClickListener(clickListener)
        v.findViewById<View>(R.id.starBtn).setOnClickListener(clickListener)
        v.findViewById<View>(R.id.poundBtn).setOnClickListener(clickListener)

        zeroButton = v.findViewById(R.id.zeroBtn)
        zeroButton!!.setOnClickListener(clickListener)

        starButton = v.findViewById(R.id.starBtn)
        starButton!!.setOnClickListener(clickListener)

        poundButton = v.findViewById(R.id.poundBtn)
        poundButton!!.setOnClickListener(clickListener)

        deleteButton = v.findViewById(R.id.delBtn)
        deleteButton!!.setOnClickListener(clickListener)

        dropButton = v.findViewById(R.id.drop_btn)
        dropButton!!.setOnClickListener(clickListener)

        addButton = v.findViewById(R.id.add_btn)
        addButton!!.setOnClickListener(clickListener)
        v.findViewById<View>(R.id.callBtn)?.setOnClickListener(clickListener)

        // Long presses are attached unconditionally here; the setMode call below removes them
        // again for swipe-to-call mode.
        zeroButton!!.setOnLongClickListener(longClickListener)
        starButton!!.setOnLongClickListener(longClickListener)
        poundButton!!.setOnLongClickListener(longClickListener)
        deleteButton!!.setOnLongClickListener(longClickListener)
        numberText!!.addTextChangedListener(DialPadTextWatcher(this))

        // Replays the mode and number stored before the view existed. Mode goes first so that,
        // when setText triggers DialPadTextWatcher, button visibility follows the right mode.
        setMode(mode)
        setNumber(pendingNumber)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement ICallback even when this fragment sits inside another
        // fragment; otherwise attaching fails with a ClassCastException naming the context.
        callback = try {
            context as ICallback
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement DialPadFragment.ICallback")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // The arguments are consulted only when onInflate has not already enabled back navigation;
        // the string must equal ENABLE_TOOLBAR_BACK_NAVIGATION exactly.
        if (!toolbarBackNavigation && arguments != null) {
            val toolBarNavigationFromBundle = arguments!!.getString(ARG_ENABLE_TOOLBAR_BACK_NAVIGATION)

            if (ENABLE_TOOLBAR_BACK_NAVIGATION == toolBarNavigationFromBundle) {
                toolbarBackNavigation = true
            }
        }

        if (toolbarBackNavigation) {
            homeButtonEnabled = true
        }

        // clearNumber and sendKeyEvent assume vibrator is non-null, so it must be set before any
        // key can be pressed.
        vibrator = context!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_dialpad, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)

        // The XML attribute is read only when back navigation is not yet enabled; index 0 is the
        // first attribute of the DialPadFragment styleable.
        if (toolbarBackNavigation) return

        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.DialPadFragment)
        toolbarBackNavigation = styledAttributes.getBoolean(0, false)
        styledAttributes.recycle()
    }

    override fun onPause() {
        super.onPause()
        // After release, playTone finds null and stays silent until onResume creates a new
        // generator.
        synchronized(toneLock) {
            if (toneGenerator != null) {
                toneGenerator!!.release()
                toneGenerator = null
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A missing setting defaults to 1, so tones and vibration are on unless the user turned
        // them off.
        dtmfToneEnabled = Settings.System.getInt(activity!!.contentResolver,
                Settings.System.DTMF_TONE_WHEN_DIALING, 1) == 1
        hapticEnabled = Settings.System.getInt(activity!!.contentResolver,
                Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) == 1

        synchronized(toneLock) {
            if (toneGenerator == null) {
                try {
                    toneGenerator = ToneGenerator(AudioManager.STREAM_DTMF, TONE_RELATIVE_VOLUME)
                } catch (e: RuntimeException) {
                    // Key tones are optional; the dial pad works without them
                }
            }
        }
    }

    /**
     * Acts only when the view exists; with no view, the listener is not passed on and shown keeps
     * its value.
     */
    fun animateHide(listener: Animator.AnimatorListener?) {
        val view = view
        if (view != null) {
            val translation = 0.0f
            val start = view.height.toFloat()
            AnimationUtil.translateVertical(view, translation, start, 0, listener)
            shown = false
        }
    }

    /**
     * Slides the whole pad, then each button row and the drop button, by dial_pad_anim_size with
     * staggered start times.
     */
    fun animateShow(delay: Long) {
        val view = view
        if (view != null) {
            val translations = intArrayOf(R.id.btn_row1, R.id.btn_row2, R.id.btn_row3, R.id.btn_row4, R.id.drop_btn)
            val res = view.resources
            val animSize = res.getDimensionPixelSize(R.dimen.dial_pad_anim_size).toFloat()
            // Example: with delay 200, the container starts at 200 ms, rows one to four at 225,
            // 250, 275 and 300 ms, and the drop button at 325 ms.
            val delays = longArrayOf(25, 50, 75, 100, 125, 125)

            AnimationUtil.translateVertical(view, animSize, 0.0f, delay, null)
            for (i in translations.indices) {
                val trans = view.findViewById<View>(translations[i])
                AnimationUtil.translateVertical(trans, animSize, 0.0f, delay + delays[i], null)
            }
            shown = true
        }
    }

    /**
     * Vibrates for 50 ms only when there was text to clear and haptics are on; an empty field is
     * left untouched.
     */
    fun clearNumber() {
        if (!TextUtil.isEmpty(numberText!!.text.toString())) {
            if (hapticEnabled) {
                vibrator!!.vibrate(50)
            }
            numberText!!.setText("")
        }
    }

    /**
     * An empty field is refilled from the last called number, with the cursor at the end, instead
     * of dialling; a second press then dials it if it was non-empty.
     */
    fun placeCall() {
        val theCallback = callback

        if (numberText!!.length() == 0) {
            val appComponent = CallScapeApp.appComponent
            val configuration = appComponent.configuration()

            numberText!!.setText(configuration.lastCalledNumber())
            numberText!!.setSelection(numberText!!.text.length)
        } else {
            if (theCallback != null) {
                // The analytics intent source is set to SEARCH just before the call; without a
                // callback, neither step happens.
                dialPadPresenter.analyticsParametersStorageHelper.setIntentSource(ParamValueIntentSource.SEARCH)
                theCallback.call(PhoneUtils.toDialableNumber(numberText!!.text.toString()), null)
            }
        }
    }

    /**
     * Sends a synthetic key-down through the field's onKeyDown, so the digit or deletion follows
     * the field's own key handling at the cursor; it vibrates for 50 ms first when haptics are on.
     */
    fun sendKeyEvent(keyCode: Int) {
        if (hapticEnabled) {
            vibrator!!.vibrate(50)
        }
        val event = KeyEvent(KeyEvent.ACTION_DOWN, keyCode)
        numberText!!.onKeyDown(keyCode, event)
    }

    /**
     * Silent when DTMF tones are off in settings or the ringer is silent or vibrate-only;
     * otherwise the tone plays for TONE_LENGTH_MS, 150 ms.
     */
    fun playTone(tone: Int) {
        if (!dtmfToneEnabled) {
            return
        }
        val audioManager = activity!!
            .getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val ringerMode = audioManager.ringerMode
        if (ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            return
        }

        // The null check sits inside the lock because onPause nulls the generator under the same
        // lock.
        synchronized(toneLock) {
            if (toneGenerator == null) {
                return
            }
            toneGenerator!!.startTone(tone, TONE_LENGTH_MS)
        }
    }

    interface TextChangeListener {
        fun onNumberChanged(number: String)
    }

    enum class ToolBarNavOption {
        ENABLE_TOOLBAR_BACK_NAVIGATION,
        DISABLE_TOOLBAR_BACK_NAVIGATION
    }

    /**
     * The host activity must implement this; onKeyPressed receives tone constants, or 16 for
     * delete, and only in swipe-to-call mode.
     */
    interface ICallback : ICaller{
        fun onDropClicked()
        fun onKeyPressed(key: Int)
    }

    companion object {

        /**
         * Values for setMode; mode starts at DEFAULT_MODE, and setMode treats any value other than
         * 0 or 2 like swipe-to-call.
         */
        const val DEFAULT_MODE = 0
        const val MODE_SWIPE_TO_CALL = 1
        const val MODE_SENDSMS = 2
        /**
         * The argument key and its required value; DialPadSwitchToCarrierFragment sets this pair
         * to turn on back navigation.
         */
        const val ARG_ENABLE_TOOLBAR_BACK_NAVIGATION = "arg.ARG_ENABLE_TOOLBAR_BACK_NAVIGATION"
        const val ENABLE_TOOLBAR_BACK_NAVIGATION = "ENABLE_TOOLBAR_BACK_NAVIGATION"

        private const val TONE_LENGTH_MS = 150

        /**
         * Passed as the ToneGenerator volume, which is on a 0 to 100 scale.
         */
        private const val TONE_RELATIVE_VOLUME = 80

        /**
         * Forwards key presses only in swipe-to-call mode and only while a callback is attached;
         * other modes drop them.
         */
        fun notifyKeyPressed(fragment: DialPadFragment, key: Int) {
            if (fragment.mode == MODE_SWIPE_TO_CALL) {
                val callback = fragment.callback
                if (callback != null) {
                    callback.onKeyPressed(key)
                }
            }
        }
    }
}
