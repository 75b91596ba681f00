/*
 * Shows and edits a scene's extra settings: its name, its icon and colour, the show-on-home switch
 * and the effective time period. onCreate inflates two bindings, registers the launcher for the
 * period screen, wires listeners, asks the view model to load, and then collects
 * extConditionParams so that every emission refills the views. User edits flow back into the view
 * model in two ways: by mutating extConditionParams.value directly (name, showTop) or through
 * updateExtInfo (preconditions, icon and colour). Confirm checks the name, calls saveExtension and
 * closes. Taps outside the focused text field hide the keyboard.
 */
package com.tuya.smart.scene.construct.extension

import android.animation.ValueAnimator
import com.tuya.smart.scene.business.SceneBaseActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.tuya.smart.scene.business.util.AnalysisUtil
import com.tuya.smart.scene.business.util.ConfigUtil
import com.tuya.smart.scene.business.util.SceneActivityUtil
import com.tuya.smart.scene.business.util.UIUtil
import com.tuya.smart.scene.business.util.keyboard.KeyboardStateObserver
import com.tuya.smart.scene.construct.R
import com.tuya.smart.scene.construct.databinding.ConstructExtensionInfoActivityBinding
import com.tuya.smart.scene.construct.databinding.SceneLayoutIconStyleBinding
import com.tuya.smart.scene.construct.extension.iconstyledialog.IconStyleUtil
import com.tuya.smart.scene.construct.extension.iconstyledialog.SceneSceneDialogChooseReturnListener
import com.tuya.smart.scene.construct.extension.iconstyledialog.bean.SceneContentTypeChooseImageBeanScene
import com.tuya.smart.scene.construct.extension.iconstyledialog.bean.SceneContentTypePaletteBean
import com.tuya.smart.scene.construct.extension.iconstyledialog.bean.SceneContentViewPagerBean
import com.tuya.smart.scene.construct.extension.iconstyledialog.bean.SceneDialogContentTypeEnum
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.scene.model.constant.TimeInterval
import com.tuya.smart.scene.model.edit.PreCondition
import com.tuya.smart.scene.model.result.data
import com.tuya.smart.scene.model.result.succeeded
import com.tuya.smart.uispecs.component.util.TimeTransferUtils
import com.tuya.smart.widget.TYEditText
import dagger.hilt.android.AndroidEntryPoint
import java.util.Random
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Hilt generates Hilt_SceneExtensionInfoActivity as a subclass of SceneBaseActivity, so this class
 * gets that base behaviour plus injection support for viewModels().
 */
@AndroidEntryPoint(SceneBaseActivity::class)
class SceneExtensionInfoActivity : Hilt_SceneExtensionInfoActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate before any listener or collector uses it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ConstructExtensionInfoActivityBinding

    /**
     * Inflated separately and attached as the recover-style cell's function button, so its icon
     * and colour preview sit inside that cell.
     */
    lateinit var iconStyleBinding: SceneLayoutIconStyleBinding

    /**
     * Built in initKeyListener but attached to the name field only from onKeyboardShow, and it is
     * attached again on every show.
     */
    private var mTextWatcher: TextWatcher? = null

    /**
     * Registered in initResult during onCreate; the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private lateinit var preConditionResult: ActivityResultLauncher<Intent>

    private val viewModel: SceneExtensionInfoViewModel by viewModels()

    /**
     * The first keyboard-hide callback only clears this flag, so the empty-name alert cannot
     * appear from that first callback.
     */
    private var isFirstOpen = true

    companion object {
        /**
         * Intent extra keys; onClick reads them back to decide whether to set RESULT_OK before
         * closing.
         */
        const val REQUEST_IS_NEED_AUTO_CLOSE: String = "REQUEST_IS_NEED_AUTO_CLOSE"
        const val REQUEST_IS_EDIT_DELETE: String = "REQUEST_IS_EDIT_DELETE"

        /**
         * The context must be an Activity, or the cast throws ClassCastException; the 3 and false
         * are passed to SceneActivityUtil unchanged.
         */
        fun launchExtensionInfoActivity(context: Context, needAutoClose: Boolean = false, needEditDelete: Boolean = false, result: ActivityResultLauncher<Intent>? = null) {
            val intent = Intent(context, SceneExtensionInfoActivity::class.java).apply {
                putExtra(REQUEST_IS_NEED_AUTO_CLOSE, needAutoClose)
                putExtra(REQUEST_IS_EDIT_DELETE, needEditDelete)
            }
            SceneActivityUtil.startActivityForResult(context as Activity, intent, result, 3, false)
        }
    }

    private fun hideKeyboard(token: IBinder?) {
        // A null token means no view has focus, and then nothing is hidden.
        token?.let {
            val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    private fun initData() {
        viewModel.loadExtInfo()
    }

    private fun initFlowScope() {
        // launchWhenStarted suspends collection while the activity is stopped and resumes it on
        // the next start.
        lifecycleScope.launchWhenStarted {
            viewModel.extConditionParams.collect {
                // Each emission rewrites every field: a null name becomes empty text and a null
                // showTop leaves the switch checked.
                binding.tyCommonEtName.setEditTextStr(it.sceneName ?: "")
                binding.cellShowHome.setInfoSwitchChecked(it.showTop ?: true)
                setEffectiveTime(it.scenePreConditions)
                iconStyleBinding.ivStyleIcon.setImageURI(it.sceneIcon)
                iconStyleBinding.ivStyleIcon.setColorFilter(Color.WHITE)
                try {
                    // displayColor is held without '#', so it is prefixed here; a null or
                    // malformed value makes parseColor throw, which is caught so the rest of this
                    // emission still runs.
                    iconStyleBinding.ivStyleColorBg.setColorFilter(Color.parseColor("#" + it.displayColor))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Visibility comes from the current sceneDetail value at emission time; an
                // automation shows only the period cell, a manual scene shows the recover-style
                // and show-home cells, and a null detail leaves the layout defaults.
                val scene = viewModel.sceneDetail.value as NormalScene?
                scene?.run {
                    binding.cellEffectivePeriod.visibility = if (sceneType().type == SceneType.SCENE_TYPE_AUTOMATION.type) View.VISIBLE else View.GONE
                    binding.cellRecoverStyle.visibility = if (sceneType().type == SceneType.SCENE_TYPE_MANUAL.type) View.VISIBLE else View.GONE
                    binding.cellShowHome.visibility = if (sceneType().type == SceneType.SCENE_TYPE_MANUAL.type) View.VISIBLE else View.GONE
                    // 只有编辑模式才显示删除按键
                    binding.tvDelete.visibility =  if (id.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            }
        }
    }

    private fun initKeyListener() {
        KeyboardStateObserver.getKeyboardStateObserver(this).setKeyboardVisibilityListener(object : KeyboardStateObserver.OnKeyboardVisibilityListener {
            override fun onKeyboardShow() {
                mTextWatcher?.let { binding.tyCommonEtName.addEditTextChangedListener(it) }
            }

            override fun onKeyboardHide() {
                // After the first callback, a blank name on hide shows the alert and the field
                // loses focus.
                if (!isFirstOpen) {
                    if (binding.tyCommonEtName.getEditTextContent().isBlank()) {
                        binding.tvNameAlert.visibility = View.VISIBLE
                    }
                    binding.tyCommonEtName.clearFocus()
                }
                isFirstOpen = false
            }
        })

        mTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Mutates the object held in extConditionParams.value instead of assigning a new
                // one, and hides the alert once any text exists.
                viewModel.extConditionParams.value.sceneName = s.toString()
                if (s.isNotEmpty()) {
                    binding.tvNameAlert.visibility = View.GONE
                }
            }
        }
    }

    private fun initListener() {
        binding.cellEffectivePeriod.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.cellRecoverStyle.setOnClickListener(this)
        binding.tvDelete.setOnClickListener(this)
        // Like the name watcher, this writes showTop straight into the current params object.
        binding.cellShowHome.setOnInfoSwitchCheckedChangeListener { _, isChecked ->
            viewModel.extConditionParams.value.showTop = isChecked
        }
        initKeyListener()
    }

    private fun initResult() {
        // Only RESULT_OK with a result_precondition extra is used; the JSON is parsed to
        // PreCondition and replaces the whole list with a one-element list.
        preConditionResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                result.data?.getStringExtra("result_precondition")?.let {
                    val preCondition = JSON.parseObject(it, PreCondition::class.java)
                    viewModel.updateExtInfo(
                        preConditions = mutableListOf(preCondition)
                    )
                }
            }
        }
    }

    /**
     * 判断当前是否需要隐藏键盘
     */
    private fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        // Returns true only when the soft keyboard is showing and the touch falls outside the
        // focused field. For example, a field at window (40, 200) sized 600x120 gives right = 640,
        // so a touch at x = 700 returns true. The bounds are strict, so a touch exactly on an edge
        // also counts as outside.
        if (!KeyboardStateObserver.isSoftShowing(this)) {
            return false
        }
        if (v is TYEditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            // For a TYEditText the position comes from v, but the width and height come from
            // tyCommonEtName.
            val bottom = top + binding.tyCommonEtName.height
            val right = left + binding.tyCommonEtName.width
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        } else if (v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        // Any other focused view, or none, never triggers hiding.
        return false
    }

    override fun initSystemBarColor() {
        UIUtil.initSystemBarColorForDialogActivity(this, 0)
    }

    override fun isDefaultScreenOrientation(): Boolean {
        var isLock = true
        // On API 26 only, the orientation is set to unspecified and false is returned; every other
        // level returns true.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            isLock = false
        }
        return isLock
    }

    override fun onBackPressed() {
        // super finishes the activity first, then SceneActivityUtil.back runs with 4, the same
        // value used by confirm and delete.
        super.onBackPressed()
        SceneActivityUtil.back(this, 4)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.cell_effective_period -> {
                // Only the first precondition is sent, as JSON, or null when there is none.
                val preCondition = viewModel.extConditionParams.value.scenePreConditions?.firstOrNull()
                EffectivePeriodActivity.launchEffectivePeriodActivity(this, preCondition?.let { JSON.toJSONString(it) }, false, preConditionResult)
            }
            R.id.tv_confirm -> {
                // saveExtension is called and the screen closes at once, without awaiting a result
                // here; RESULT_OK is set only if the launcher asked for auto close.
                if (passVerifyInfo()) {
                    AnalysisUtil.eventMap("ty_etajdptjrtttw09w7xa3kuywdfnfdkhg")
                    viewModel.saveExtension()
                    if (intent.getBooleanExtra(REQUEST_IS_NEED_AUTO_CLOSE, false)) {
                        setResult(Activity.RESULT_OK, intent)
                    }
                    SceneActivityUtil.back(this, 4)
                }
            }
            R.id.cell_recover_style -> {
                showIconStyleDialog()
            }
            R.id.tv_delete -> {
                val title: String = resources.getString(R.string.ty_delete_scene_tips)
                var content = resources.getString(R.string.ty_sure_delete_scene)
                // The scene name is wrapped in quotes and inserted into the format string; a null
                // name formats as "null".
                content = String.format(content, "\"" + viewModel.extConditionParams.value.sceneName + "\"")
                UIUtil.showConfirmDialog(this, title, content, onConfirm = {
                    if (intent.getBooleanExtra(REQUEST_IS_EDIT_DELETE, false)) {
                        setResult(Activity.RESULT_OK, intent)
                    }
                    SceneActivityUtil.back(this, 4)
                })

            }
        }
    }

    private fun passVerifyInfo(): Boolean {
        // Blank includes whitespace-only text, which shows the alert and shakes it.
        if (binding.tyCommonEtName.getEditTextContent().isBlank()) {
            binding.tvNameAlert.visibility = View.VISIBLE
            startShakeByPropertyAnim(binding.tvNameAlert)
            return false
        }
        // Length counts UTF-16 chars, so 61 ASCII letters fail, and 31 emoji made of surrogate
        // pairs count as 62 and also fail.
        if (binding.tyCommonEtName.getEditTextContent().toCharArray().size > 60) {
            val toastContent = resources.getString(R.string.ty_scene_name_length_exceed_limit)
            UIUtil.showTintDialog(this, toastContent)
            return false
        }
        return true
    }

    fun setEffectiveTime(preConditionList: List<PreCondition>?) {
        // Only the first precondition is shown; a null or empty list, or an unmatched interval,
        // leaves the cell text unchanged.
        if (preConditionList.isNullOrEmpty()) return
        val preCondition = preConditionList?.get(0)
        preCondition?.let {
            val timer = it.expr

            // For a custom interval the text is start-end plus the judgeDay suffix; in 12-hour
            // mode each end is converted and no space precedes the suffix. For example, 24-hour
            // mode with 22:00 and 06:00 gives "22:00-06:00 " followed by judgeDay's text.
            if (TextUtils.equals(timer.timeInterval, TimeInterval.TIME_INTERVAL_CUSTOM.value)) {
                if (!ConfigUtil.isTime24Mode(applicationContext)) {
                    binding.cellEffectivePeriod.setInfoText(TimeTransferUtils.twentyfourTo12(timer.start) + "-" +
                            TimeTransferUtils.twentyfourTo12(timer.end) +
                            TimeTransferUtils.judgeDay(this, timer.start, timer.end))
                } else {
                    binding.cellEffectivePeriod.setInfoText(
                        timer.start +
                                "-" + timer.end + " " + TimeTransferUtils.judgeDay(
                            this, timer.start, timer.end
                        )
                    )
                }
            } else if (TextUtils.equals(timer.timeInterval, TimeInterval.TIME_INTERVAL_ALL_DAY.value)) {
                binding.cellEffectivePeriod.setInfoText(resources.getString(R.string.scene_all_day))
            } else if (TextUtils.equals(timer.timeInterval, TimeInterval.TIME_INTERVAL_DAY.value)) {
                binding.cellEffectivePeriod.setInfoText(resources.getString(R.string.scene_day))
            } else if (TextUtils.equals(timer.timeInterval, TimeInterval.TIME_INTERVAL_NIGHT.value)) {
                binding.cellEffectivePeriod.setInfoText(resources.getString(R.string.scene_night))
            }
        }
    }
    private fun showIconStyleDialog() {
        // Runs in the view model's scope, so the work is tied to the view model rather than to the
        // activity's lifecycle.
        viewModel.viewModelScope.launch {
            viewModel.generateIconStyle()
            val result = viewModel.loadIconStyleUseCase.invoke(Unit)
            // A failed load or null data ends the coroutine; only the failure case shows a toast.
            if (!result.succeeded) {
                UIUtil.showToast(this@SceneExtensionInfoActivity, "background is empty")
                return@launch
            }
            val data = result.data ?: return@launch
            // Pages are added in order, colour first and then icon, each only when its server list
            // is non-empty.
            val contentList = ArrayList<SceneContentViewPagerBean>()
            val colorViewPagerBean = SceneContentViewPagerBean().apply {
                contentType = SceneDialogContentTypeEnum.TYPE_PALETTE
                title = getString(R.string.scene_color)
            }
            val paletteBean = SceneContentTypePaletteBean()
            val coverColors = data.coverColors
            if (!coverColors.isNullOrEmpty()) {
                // Server colours lack '#', so each one gets the prefix; the preselected colour is
                // the current displayColor, or otherwise a random list entry.
                paletteBean.colors = Array(coverColors.size) { i -> "#" + coverColors[i] }
                colorViewPagerBean.contentTypeViewBean = paletteBean
                if (viewModel.extConditionParams.value.displayColor?.isNotEmpty() == true) {
                    paletteBean.currentObject = "#" + viewModel.extConditionParams.value.displayColor
                } else {
                    paletteBean.currentObject = "#" + coverColors[Random().nextInt(coverColors.size)]
                }
                contentList.add(colorViewPagerBean)
            }
            val iconStyleViewPagerBean = SceneContentViewPagerBean()
            iconStyleViewPagerBean.contentType = SceneDialogContentTypeEnum.TYPE_CHOOSE_ICON
            iconStyleViewPagerBean.title = getString(R.string.scene_icon)
            val contentTypeChooseImageBean = SceneContentTypeChooseImageBeanScene()


            val iconList = data.coverIconList
            if (!iconList.isNullOrEmpty()) {
                contentTypeChooseImageBean.imageUris = iconList.toTypedArray()
                iconStyleViewPagerBean.contentTypeViewBean = contentTypeChooseImageBean
                if (viewModel.extConditionParams.value.sceneIcon?.isNotEmpty() == true) {
                    contentTypeChooseImageBean.currentObject = viewModel.extConditionParams.value.sceneIcon
                } else {
                    // Preselection falls back from the current sceneIcon to "label.png" if the
                    // list contains it, and otherwise to a random icon; isNullAvailableIcon is set
                    // true when "label.png" is found.
                    var isNullAvailableIcon = false
                    iconList.forEach {
                        if ("label.png" == it) {
                            contentTypeChooseImageBean.currentObject = it
                            isNullAvailableIcon = true
                        }
                    }
                    if (!isNullAvailableIcon) {
                        contentTypeChooseImageBean.currentObject = iconList[Random().nextInt(iconList.size)]
                    }
                }
                contentList.add(iconStyleViewPagerBean)
            }

            // With both lists empty, no dialog opens and the same toast is shown.
            if (contentList.isNotEmpty()) {
                IconStyleUtil.showDialog(this@SceneExtensionInfoActivity, contentList, object : SceneSceneDialogChooseReturnListener{
                    override fun onChange(map: Map<Int, String>) {
                        // The update happens only when the map holds exactly two entries: key 0 is
                        // the colour with every '#' removed, and key 1 is the icon.
                        if (map.size == 2) {
                            viewModel.updateExtInfo(sceneBackgroundColor = map.get(0)?.replace("#", ""), sceneIcon = map.get(1))
                        }
                    }

                })
            } else {
                UIUtil.showToast(this@SceneExtensionInfoActivity, "background is empty")
            }
        }
    }

    private fun startShakeByPropertyAnim(view: View?) {
        if(view == null){return}
        // The view shifts horizontally between +5 and -5 px for 50 ms, repeats 3 times and
        // reverses each pass, so the shake is four passes of about 200 ms in total.
        // ValueAnimator.REVERSE has the same value as Animation.REVERSE.
        val animator: TranslateAnimation =
            TranslateAnimation(5.0f, -5.0f, 0.0f, 0.0f)
        animator.interpolator = OvershootInterpolator()
        animator.duration = 50
        animator.repeatCount = 3
        animator.repeatMode = ValueAnimator.REVERSE
        view.startAnimation(animator)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // For an ACTION_DOWN outside the focused field while the keyboard is up, the method hides
        // the keyboard and returns false without calling super, so that tap reaches no view.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v?.getWindowToken())
                return false
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before inflation so the bindings use it. The icon view is attached
        // before setContentView. The launcher is registered before the activity starts, listeners
        // are set before loading, and the collector is started last.
        setTheme(R.style.Scene_Edit_Theme)
        binding = ConstructExtensionInfoActivityBinding.inflate(layoutInflater)
        iconStyleBinding = SceneLayoutIconStyleBinding.inflate(layoutInflater)
        binding.cellRecoverStyle.setInfoFunctionButton(iconStyleBinding.root)
        setContentView(binding.root)
        initResult()
        initListener()
        initData()
        initFlowScope()
    }

    override fun isUseCustomTheme() = true
}
