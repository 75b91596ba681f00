/*
 * A navigation header view that shows a home name and a drop-down arrow glyph. The two views are
 * marked as sub-components A and B of the base container. The homeName property reads and writes
 * straight through to the home name view. The constructor binds the theme first, then draws the
 * arrow from the configured iconfont style.
 */
package com.tuya.smart.uibizcomponents.home.nav

import android.content.Context
import android.util.AttributeSet
import com.tuya.smart.uibizcomponents.TYUiBizThemeConfig
import com.tuya.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.tuya.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.tuya.smart.uibizcomponents.home.nav.api.ITYSceneNav
import com.tuya.smart.uibizcomponents.home.nav.feature.SceneNavFeatureBean
import com.tuya.smart.uibizcomponents.iconfonts.setIconfont
import com.tuya.smart.uibizcomponents.utils.UIConfigUtil
import com.tuya.smart.widget.TYTextView

class TYSceneNav : UIBizCmpBaseContainer, ITYSceneNav {

    /**
     * This name is also the key used to look up featureBean's configuration.
     */
    override fun getComponentName(): String = "sceneNav"

    /**
     * Lazy, so the lookup runs on first access, which is the constructor's icon step. The result
     * may be null.
     */
    val featureBean: SceneNavFeatureBean? by lazy {
        UIConfigUtil.getFeatureBean(getComponentName(), SceneNavFeatureBean::class.java)
    }

    @SubComponent(key="A")
    var homeNameView : TYTextView? = null
        private set

    @SubComponent(key="B")
    var arrowIconView : TYTextView? = null
        private set

    /**
     * While homeNameView is null, the getter returns null and the setter drops the value.
     */
    override var homeName: CharSequence?
        get() {
            return homeNameView?.text
        }
        set(value) {
            homeNameView?.text = value
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        TYUiBizThemeConfig.themeBind(this)
        // If featureBean or its iconfontStyle is null, setIconfont falls back to the
        // TUYA_ICONFONT_STYLE application meta-data. If arrowIconView is null, nothing is drawn.
        arrowIconView?.setIconfont(featureBean?.iconfontStyle,"input_arrow_down_IC3_N4")
    }

}
