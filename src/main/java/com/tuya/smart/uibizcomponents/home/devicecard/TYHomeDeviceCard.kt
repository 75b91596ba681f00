/*
 * A home-screen device card view that fills its annotated child views (image, switch, name, room,
 * status, function arrow, group icon, divider) from property setters. Each setter stores its
 * value, then either writes one child directly or calls a shared refresh routine: updateSwitchIcon
 * for the switch, updateSensorStatus for the status text and divider, and updateRoomName, which
 * then refreshes the status because the divider depends on the room name's visibility. A lazily
 * loaded feature config, keyed by the component name, supplies the iconfont style, colors and
 * minimum width. Init hides the optional views, registers a pre-draw listener that enforces the
 * minimum width, and widens the arrow's touch area.
 */
package com.tuya.smart.uibizcomponents.home.devicecard

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.TouchDelegate
import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.tuya.smart.TYThemeUtil
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.theme.util.AppUtil
import com.tuya.smart.uibizcomponents.TYUiBizThemeConfig
import com.tuya.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.tuya.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.tuya.smart.uibizcomponents.home.devicecard.api.ITYHomeDeviceCard
import com.tuya.smart.uibizcomponents.home.devicecard.constants.TYHomeDeviceCardSensorStatusType
import com.tuya.smart.uibizcomponents.home.devicecard.feature.HomeDeviceCardFeatureBean
import com.tuya.smart.uibizcomponents.iconfonts.setIconfont
import com.tuya.smart.uibizcomponents.utils.UIConfigUtil
import com.tuya.smart.utils.TYColorUtils
import com.tuya.smart.widget.TYSimpleDraweeView
import com.tuya.smart.widget.TYTextView

/**
 * @title: 首页设备列表卡片
 */
class TYHomeDeviceCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), ITYHomeDeviceCard {

    /**
     * Fresco image view; the placeholder, deviceIconResId and deviceIconUri setters all write into
     * it.
     */
    @SubComponent(key = "A")
    internal var deviceImageView: TYSimpleDraweeView? = null

    /**
     * 开关图标
     */
    @SubComponent(key = "B")
    internal var switchView: TYTextView? = null

    @SubComponent(key = "C")
    internal var deviceNameView: TYTextView? = null

    /**
     * 设备所属房间
     */
    @SubComponent(key = "E")
    internal var roomNameView: TYTextView? = null

    /**
     * 设备状态等信息
     */
    @SubComponent(key = "F")
    internal var statusView: TYTextView? = null

    /**
     * 功能箭头图标
     */
    @SubComponent(key = "G")
    internal var functionArrowView: TYTextView? = null

    @SubComponent(key = "D")
    internal var groupIconView: TYTextView? = null

    /**
     * 分割线
     */
    @SubComponent(key = "H")
    internal var dividerView: TYTextView? = null

    /**
     * Fetched on first access using getComponentName(). When it is null, onPreDraw skips the
     * minimum width and the switch colors are looked up from null values.
     */
    val featureBean: HomeDeviceCardFeatureBean? by lazy {
        UIConfigUtil.getFeatureBean(getComponentName(), HomeDeviceCardFeatureBean::class.java)
    }

    /**
     * Cached iconfont style that the refresh methods use after construction; init reads
     * featureBean directly instead.
     */
    private val featureIconfontStyle: String? by lazy {
        featureBean?.iconfontStyle
    }

    /**
     * Resolves the resource id to a drawable, and the same drawable becomes both the placeholder
     * and the failure image. A lookup that throws (for example id 0 or a missing id) is caught and
     * passes null instead. The as? casts skip both calls when the hierarchy is of another type.
     */
    override var placeholder: Int = 0
        set(value) {
            field = value
            val drawable: Drawable? =
                try {
                    ContextCompat.getDrawable(context, value)
                } catch (e: Exception) {
                    null
                }
            (deviceImageView?.hierarchy as? GenericDraweeHierarchy)?.setPlaceholderImage(
                drawable
            )
            (deviceImageView?.hierarchy as? GenericDraweeHierarchy)?.setFailureImage(
                drawable
            )
        }

    /**
     * 设备图标
     */
    @DrawableRes
    override var deviceIconResId: Int = 0
        set(value) {
            field = value
            deviceImageView?.setActualImageResource(value)
        }

    /**
     * 设备图标url
     */
    override var deviceIconUri: String? = null
        set(value) {
            field = value
            deviceImageView?.setImageURI(value)
        }

    /**
     * 设置是否为组名，显示不同图标
     */
    override var isGroup: Boolean = false
        set(value) {
            field = value
            if (value) {
                groupIconView?.visibility = View.VISIBLE
            } else {
                groupIconView?.visibility = View.GONE
            }
        }

    /**
     * Attached to the arrow as soon as it is set; nothing else touches the arrow's listener.
     */
    override var onFunctionArrowClickListener: OnClickListener? = null
        set(value) {
            field = value
            functionArrowView?.setOnClickListener(value)
        }

    /**
     * The switch only receives this listener inside updateSwitchIcon, and only when the button is
     * shown and BLE is online. That is why assigning it triggers a refresh.
     */
    override var onSwitchClickListener: OnClickListener? = null
        set(value) {
            field = value
            updateSwitchIcon()
        }

    override var showFunctionArrow: Boolean = false
        set(value) {
            field = value
            if (value) {
                functionArrowView?.visibility = View.VISIBLE
            } else {
                functionArrowView?.visibility = View.GONE
            }
        }

    override var showSwitchButton: Boolean = false
        set(value) {
            field = value
            updateSwitchIcon()
        }

    /**
     * 是否蓝牙离线
     */
    override var isBleOffline: Boolean = false
        set(value) {
            field = value
            updateSwitchIcon()
            updateSensorStatus()
        }

    /**
     * 是否显示开关打开或者关闭的状态
     */
    override var isSwitchOn: Boolean = false
        set(value) {
            field = value
            updateSwitchIcon()
        }

    init {
        TYUiBizThemeConfig.themeBind(this)
        val iconfontStyle = featureBean?.iconfontStyle
        switchView?.visibility = GONE
        functionArrowView?.apply {
            setIconfont(iconfontStyle, "home_card_down_s_IC1_N6")
            visibility = GONE
        }
        groupIconView?.apply {
            // Makes the group icon square when its height is a fixed positive size. MATCH_PARENT
            // and WRAP_CONTENT are negative constants, so those heights are left alone.
            val layoutParams = this.layoutParams
            if (layoutParams.height > 0) {
                layoutParams.width = layoutParams.height
            }
            this.layoutParams = layoutParams
        }?.apply {
            setIconfont(iconfontStyle, "home_card_group_IC1_N6")
            visibility = GONE
        }
        // Same squaring rule as the group icon, applied to the divider glyph.
        dividerView?.apply {
            val layoutParams = this.layoutParams
            if (layoutParams.height > 0) {
                layoutParams.width = layoutParams.height
            }
            this.layoutParams = layoutParams
        }?.apply {
            setIconfont(iconfontStyle, "home_card_line_IC1_N6")
            visibility = GONE
        }
        statusView?.apply {
            gravity = Gravity.CENTER_VERTICAL
        }
        // onPreDraw runs before every draw from here on and widens the card to the configured
        // minimum.
        viewTreeObserver.addOnPreDrawListener(this)
        // Width of the extra touch strip at the right edge. For example, 11dp is 33px at density
        // 3.
        val pixel11 = TYThemeUtil.dp2px(context, 11F)
        // 扩大功能箭头的点击区域
        functionArrowView?.apply {
            this.parent?.let {
                val offset = pixel11
                val parent = it as View
                val view = this
                // Posted so that the parent has been laid out before its hit rect is read. The
                // rect keeps the parent's full height but only its rightmost offset pixels. With
                // right=400 and offset=33, left becomes 367. Taps there go to the arrow, and this
                // replaces any touch delegate the parent already had.
                parent.post {
                    val rect = Rect()
                    parent.getHitRect(rect)
                    rect.left = rect.right - offset
                    parent.touchDelegate = TouchDelegate(rect, view)
                }
            }
        }
    }

    /**
     * 设备名
     */
    override var deviceName: CharSequence? = ""
        set(value) {
            field = value
            deviceNameView?.text = value
        }

    /**
     * 设备所属房间
     */
    override var roomName: CharSequence? = ""
        set(value) {
            // Routed through updateRoomName because both the room label's visibility and the
            // divider depend on it.
            field = value
            updateRoomName()
        }

    /**
     * 是否显示房间名
     */
    override var isShowRoomName: Boolean = true
        set(value) {
            field = value
            updateRoomName()
        }

    /**
     * 设备状态等信息
     */
    override var sensorStatusInfo: CharSequence? = ""
        set(value) {
            field = value
            updateSensorStatus()
        }

    /**
     * 设备等状态类型
     */
    override var sensorStatusType: TYHomeDeviceCardSensorStatusType =
        TYHomeDeviceCardSensorStatusType.NORMAL
        set(value) {
            // Maps the type to a color. WARNING and OFFLINE share the same orange, and NORMAL plus
            // any other value fall back to the theme's n3. Assigning sensorStatusColor is what
            // triggers the status refresh.
            field = value
            sensorStatusColor = when (field) {
                TYHomeDeviceCardSensorStatusType.ALERT -> TyTheme.m2
                TYHomeDeviceCardSensorStatusType.WARNING -> Color.parseColor("#FFA000")
                TYHomeDeviceCardSensorStatusType.OFFLINE -> Color.parseColor("#FFA000")
                else -> TyTheme.B3().n3
            }
        }

    /**
     * 卡片显示的字体颜色
     */
    var sensorStatusColor: Int = TyTheme.B3().n3
        /**
         * Private, so the color only changes through sensorStatusType; every change re-renders the
         * status.
         */
        private set(value) {
            field = value
            updateSensorStatus()
        }

    override var sensorStatusTypeface: Typeface? = Typeface.DEFAULT
        set(value) {
            field = value
            updateSensorStatus()
        }

    override fun getComponentName(): String {
        return "homeDeviceCard"
    }

    override fun onPreDraw(): Boolean {
        featureBean?.let {
            // On pads, padMinWidth is used and falls back to minWidth, then to 0. For example,
            // minWidth 160dp at density 2 gives 320px.
            val minWidth = (if (AppUtil.isPad()) it.padMinWidth ?: it.minWidth else it.minWidth)
                ?: 0
            val pixel = TYThemeUtil.dp2px(context, minWidth)
            // Width is only ever raised, never lowered. Once measuredWidth reaches the minimum
            // this branch stops firing, so the relayout that setting layoutParams requests does
            // not repeat.
            if (pixel > measuredWidth) {
                val layoutParams = this.layoutParams
                layoutParams.width = pixel
                this.layoutParams = layoutParams
            }
        }
        // Super's return value decides whether this draw pass proceeds.
        return super.onPreDraw()
    }

    /**
     * True restores the line glyph; false blanks its text but leaves its visibility unchanged.
     */
    private fun showDividerView(flag: Boolean) {
        if (flag) {
            dividerView?.apply {
                setIconfont(featureIconfontStyle, "home_card_line_IC1_N6")
            }
        } else {
            dividerView?.apply {
                text = ""
            }
        }
    }

    /**
     * The text is assigned even while hidden. The label hides when the flag is off or the name is
     * null or empty.
     */
    private fun updateRoomName() {
        roomNameView?.text = roomName
        if (!isShowRoomName || roomName.isNullOrEmpty()) {
            roomNameView?.visibility = View.GONE
        } else {
            roomNameView?.visibility = View.VISIBLE
        }
        // Must run after the visibility change above, because updateSensorStatus reads
        // roomNameView's visibility to decide on the divider.
        updateSensorStatus()
    }

    private fun updateSensorStatus() {
        // No status info, or BLE offline, clears the status text and hides the divider.
        if (sensorStatusInfo.isNullOrEmpty() || isBleOffline) {
            dividerView?.visibility = View.GONE
            statusView?.apply {
                text = ""
            }
        } else {
            // The divider only separates two visible items. Room "Kitchen" with info "25°C" shows
            // it; an empty room hides it while the status text still shows.
            if (roomNameView?.visibility == View.VISIBLE) {
                dividerView?.visibility = View.VISIBLE
            } else {
                dividerView?.visibility = View.GONE
            }
            // Color, text and typeface are reapplied together, so any one setter refreshes the
            // whole status.
            statusView?.apply {
                setTextColor(sensorStatusColor)
                text = sensorStatusInfo
                typeface = sensorStatusTypeface
            }
        }
    }

    private fun updateSwitchIcon() {
        // BLE offline takes priority over showSwitchButton and isSwitchOn. The icon stays visible
        // but its click listener is removed.
        if (isBleOffline) {
            switchView?.apply {
                setIconfont(featureIconfontStyle, "home_card_bluetooth_IC5_N6")
                setTextColor(TYColorUtils.getColor(featureBean?.bleOfflineColor))
                setOnClickListener(null)
                visibility = VISIBLE
            }
        } else {
            // The on and off states differ only in glyph and in the configured color; both then
            // get the current listener and become visible.
            if (showSwitchButton) {
                if (isSwitchOn) {
                    switchView?.apply {
                        setIconfont(featureIconfontStyle, "home_card_switch_on_IC5_M3")
                        setTextColor(
                            TYColorUtils.getColor(
                                featureBean?.switchOpenColor
                            )
                        )
                    }
                } else {
                    switchView?.apply {
                        setIconfont(featureIconfontStyle, "home_card_switch_off_IC5_N6")
                        setTextColor(
                            TYColorUtils.getColor(
                                featureBean?.switchCloseColor
                            )
                        )
                    }
                }
                switchView?.apply {
                    setOnClickListener(onSwitchClickListener)
                    visibility = VISIBLE
                }
            } else {
                // Only hidden; the listener attached earlier stays on the view.
                switchView?.visibility = GONE
            }
        }
    }
}
