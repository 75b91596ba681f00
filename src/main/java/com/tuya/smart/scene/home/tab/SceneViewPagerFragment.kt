/*
 * Hosts the smart-scene home tab: a two-page ViewPager (automation at index 0, manual at index 1)
 * under a toolbar that shows either the user's avatar or the current family name. A page swipe is
 * pushed into SceneHomeViewModel, and the view model's tabIndex flow moves the pager back, so both
 * directions use the same index mapping. Other view model flows drive the toolbar, a guide-banner
 * dialog and a delayed comment prompt. The host calls onTabEnter and onTabLeave, which toggle
 * mTabSelected; this, with the resume, finish and guide-checked state, decides whether the
 * advertisement dialog and the new-scene guide mask may appear.
 */
package com.tuya.smart.scene.home.tab

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import com.facebook.drawee.generic.RoundingParams
import com.tuya.smart.activitypush.api.AbsActivityAdPushService
import com.tuya.smart.activitypush.api.AdTabEnum
import com.tuya.smart.advertisement.api.AbsAdvertisementService
import com.tuya.smart.advertisement.api.view.IADDialog
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.commonbiz.api.family.FamilyConfigUtil
import com.tuya.smart.commonbiz.api.family.OnFamilyUpdateToolBarObserver
import com.tuya.smart.homepage.mask.GuideMaskLayer
import com.tuya.smart.homepage.mask.GuideView
import com.tuya.smart.homepage.mask.Priority
import com.tuya.smart.homepage.mask.api.MaskContract
import com.tuya.smart.scene.business.eventbus.ToolBarHeadEvent
import com.tuya.smart.scene.business.eventbus.ToolBarHeadModel
import com.tuya.smart.scene.business.util.AnalysisUtil
import com.tuya.smart.scene.business.util.ConfigUtil
import com.tuya.smart.scene.business.util.MicroServiceUtil
import com.tuya.smart.scene.business.util.PadWrapperUtil
import com.tuya.smart.scene.business.util.RelationUtil
import com.tuya.smart.scene.business.util.RouterManager
import com.tuya.smart.scene.business.util.UIUtil
import com.tuya.smart.scene.home.R
import com.tuya.smart.scene.home.databinding.SceneViewPagerFragmentBinding
import com.tuya.smart.scene.home.widget.DropdownMenu
import com.tuya.smart.scene.home.widget.SceneFamilyNameAdjustor
import com.tuya.smart.scene.home.widget.guidewindow.GuideLayerDialog
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.scene.model.ext.GuideBanner
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.theme.TyTheme
import com.tuya.smart.uibizcomponents.home.nav.feature.SceneNavFeatureBean
import com.tuya.smart.uibizcomponents.utils.UIConfigUtil
import com.tuya.smart.utils.CommonUtil
import com.syteno.stencil.event.PersonalInfoEvent
import com.syteno.stencil.event.type.PersonalInfoEventModel

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect

/**
 * Implements MaskContract.View so the guide-mask system can ask this fragment for anchors, and
 * receives personal-info and toolbar-head events once registered on the event bus in
 * onViewCreated.
 */
@AndroidEntryPoint(Fragment::class)
class SceneViewPagerFragment : Hilt_SceneViewPagerFragment(), MaskContract.View,
    PersonalInfoEvent,
    ToolBarHeadEvent {

    /**
     * Assigned in onCreateView; every listener, collector and event handler below reads it and so
     * depends on the view having been created.
     */
    private lateinit var binding: SceneViewPagerFragmentBinding

    /**
     * Built once, on the first non-empty banner list, then reused; its dismiss listener starts the
     * new-scene mask.
     */
    private var guideLayerDialog: GuideLayerDialog? = null
    /**
     * Replaced by a fresh dialog on every successful showAdvertisement and hidden in onPause.
     */
    private var iadDialog: IADDialog? = null
    /**
     * True only between onTabEnter and onTabLeave; both the advertisement and the guide mask
     * require it.
     */
    private var mTabSelected: Boolean = false
    /**
     * Set once the banner dialog has been shown or the guide mask requested; the advertisement
     * stays blocked until then.
     */
    private var isCheckedShowSceneGuide: Boolean = false
    private val viewModel: SceneHomeViewModel by viewModels()

    /**
     * Looked up through MicroContext on the first advertisement attempt and cached after that.
     */
    private var mAbsAdvertisementService: AbsAdvertisementService? = null


    /**
     * A true flag shows the family name and hides the avatar; false does the reverse and loads the
     * user's head picture, falling back to the bundled default icon when the URL is null or empty.
     */
    private val updateToolBarObserver = OnFamilyUpdateToolBarObserver {
        if (it) {
            binding.toolbar.draweeViewHead.visibility = View.GONE
            binding.toolbar.navHomeName.visibility = View.VISIBLE
        } else {
            binding.toolbar.draweeViewHead.visibility = View.VISIBLE
            binding.toolbar.navHomeName.visibility = View.GONE

            val userHeadPic = RelationUtil.getUserHeadPic()
            if (!userHeadPic.isNullOrEmpty()) {
                binding.toolbar.draweeViewHead.setImageURI(userHeadPic)
            } else {
                binding.toolbar.draweeViewHead.setActualImageResource(R.drawable.personal_user_icon_default)
            }
        }

    }

    companion object {
        private const val TAG = "SceneViewPagerFragment"

        fun newInstance(): SceneViewPagerFragment {
            return SceneViewPagerFragment()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        L.e(TAG, "onConfigurationChanged, newConfig: $newConfig")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is recreated with its activity on configuration changes rather than kept
        // across them.
        retainInstance = false
        L.i(TAG, "onCreate")

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SceneViewPagerFragmentBinding.inflate(inflater, container, false).apply {
            vpSceneList.adapter = ScenePagerAdapter(this@SceneViewPagerFragment)
            vpSceneList.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Index 0 maps to automation and 1 to manual; any other position is ignored. The
                // view model then emits on tabIndex, and that collector only sets currentItem when
                // it differs, so the swipe does not bounce back into the pager.
                override fun onPageSelected(position: Int) {
                    when (position) {
                        0 -> {
                            viewModel.setTabIndex(SceneType.SCENE_TYPE_AUTOMATION)
                            AnalysisUtil.eventMap("ty_fi0c6570euysr1ffzl9o0s1mz2pswy3m")
                        }
                        1 -> {
                            viewModel.setTabIndex(SceneType.SCENE_TYPE_MANUAL)
                            AnalysisUtil.eventMap("ty_b8btizvlkpgrgnp9fi57q9rmittwpp9x")
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {

                }

            })

            tabScene.setViewPager(vpSceneList)
            tabScene.setMoreOnClickListener {
                // A new DropdownMenu is built on every click and anchored below the tab strip's
                // more icon.
                val window = DropdownMenu(requireContext(), DropdownMenuCallback(this@SceneViewPagerFragment))
                window.showAsDropDown(this.tabScene.mMoreIcon)
            }
        }

        // Runs SceneFamilyNameAdjustor before each draw of the root view, giving it the
        // family-name view and the add button.
        binding.root.viewTreeObserver.addOnPreDrawListener(
            SceneFamilyNameAdjustor(
                binding.toolbar.navHomeName,
                listOf(binding.toolbar.ivMenuAddSmart)
            )
        )

        // Circular rounding is set before any image is loaded so the avatar and the fallback icon
        // are both clipped.
        binding.toolbar.draweeViewHead.hierarchy.roundingParams = RoundingParams.asCircle()
        // Initial toolbar state before any observer fires; a missing toolbar service compares
        // unequal to true, so the avatar is shown.
        if (RelationUtil.toolBarFamilyService?.isToolbarShowFamilyName == true) {
            binding.toolbar.draweeViewHead.visibility = View.GONE
            binding.toolbar.navHomeName.visibility = View.VISIBLE
        } else {
            binding.toolbar.draweeViewHead.visibility = View.VISIBLE
            binding.toolbar.navHomeName.visibility = View.GONE

            val userHeadPic = RelationUtil.getUserHeadPic()
            if (!userHeadPic.isNullOrEmpty()) {
                binding.toolbar.draweeViewHead.setImageURI(userHeadPic)
            } else {
                binding.toolbar.draweeViewHead.setActualImageResource(R.drawable.personal_user_icon_default)
            }
        }
        return binding.root
    }

    override fun onDestroy() {
        L.i(TAG, "onDestroy")
        // Releases the view model's MQTT and relation listeners; any exception is logged so
        // super.onDestroy still runs.
        try {
            viewModel.unRegisterDeviceMqttListener()
            viewModel.unregisterRelationShift()
        } catch (e: Exception) {
            L.e(TAG, e.message, e)
        }

        super.onDestroy()
    }

    override fun onDestroyView() {
        // Undoes the event-bus and toolbar-observer registrations made in onViewCreated, before
        // the view is released.
        TuyaSdk.getEventBus().unregister(this)
        RelationUtil.toolBarFamilyService?.unRegisterFamilyUpdateToolBarObserver(updateToolBarObserver)
        super.onDestroyView()
    }

    /**
     * Only refreshes the avatar image; visibility of avatar versus family name is left as it is.
     */
    override fun onEvent(eventModel: PersonalInfoEventModel?) {
        binding.toolbar.apply {
            val userHeadPic = RelationUtil.getUserHeadPic()
            if (!userHeadPic.isNullOrEmpty()) {
                draweeViewHead.setImageURI(userHeadPic)
            } else {
                draweeViewHead.setActualImageResource(R.drawable.personal_user_icon_default)
            }
        }

    }

    override fun onPause() {
        super.onPause()
        hideAdvertisement()
    }

    override fun onResume() {
        super.onResume()
        // After super.onResume the fragment counts as resumed, which shouldShowAdvertisement
        // requires.
        showAdvertisement()
    }

    private fun hideAdvertisement() {
        iadDialog?.hideDialog()
    }

    private fun showAdvertisement() {
        // Pad mode never shows the advertisement. Otherwise, if all gates pass, a dialog is
        // requested for the "smartScene" placement and shown; a null service or null dialog means
        // nothing appears.
        if (PadWrapperUtil.isPadMode()) {
            return
        }

        if (shouldShowAdvertisement()) {
            if (mAbsAdvertisementService == null) {
                mAbsAdvertisementService =
                    MicroContext.findServiceByInterface(AbsAdvertisementService::class.java.name)
            }
            iadDialog = mAbsAdvertisementService?.getADDialogView(requireContext(), "smartScene")
            iadDialog?.showDialog()
        }
    }

    private fun isFinished(): Boolean {
        // True when the fragment is detached or its host activity is finishing or destroyed.
        return activity == null || (activity != null && (requireActivity().isFinishing || requireActivity().isDestroyed))

    }

    private fun registerHeadTitleBar() {
        RelationUtil.toolBarFamilyService?.registerFamilyUpdateToolBarObserver(
            updateToolBarObserver
        )
    }

    private fun shouldShowAdvertisement(): Boolean {
        // All must hold: tab selected, resumed, not finishing, guide checked and the banner dialog
        // not visible. A dialog that was never built counts as not visible, so after
        // showNewSceneMask only the first four matter.
        return mTabSelected && this.isResumed && !this.isFinished() && isCheckedShowSceneGuide && !(guideLayerDialog?.isShowing
                ?: false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order: event bus and toolbar observer first so no head update is missed, then data sync,
        // the MQTT listener and the stored tab index.
        TuyaSdk.getEventBus().register(this)
        //显示头像
        registerHeadTitleBar()
        //加载数据
        viewModel.syncSceneData()
        viewModel.registerDeviceMqttListener()
        viewModel.loadTabIndex()
        binding.toolbar.ivMenuAddSmart.setOnClickListener {
            // Records the top-button analytics event, then opens the construct guide if that
            // service exists.
            AnalysisUtil.eventMap(
                "ty_hkb0hxyofprzt0a3kuvh0iiok78r6sre",
                mutableMapOf("position" to "topButton")
            )
            MicroServiceUtil.getConstructService()?.launchConstructGuideActivity(requireContext())
        }
        // launchWhenStarted pauses collection while the lifecycle is below STARTED.
        lifecycleScope.launchWhenStarted {
            viewModel.relationPair.collect {
                updateFamilyInfo(it)
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.showGoogleComment.collect { isShow: Boolean ->
                delay(1000L)
                if (isShow) {
                    RouterManager.launchGoogleComment(requireContext())
                }
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.guideBannerList.collect {
                // A null banner object or null bannerLeadList is skipped; an empty list is
                // rejected in showGuideBannerLayer.
                it?.bannerLeadList?.let {
                    showGuideBannerLayer(it)
                }
            }
        }
        // launchWhenCreated lets the pager follow the stored tab index before the fragment starts.
        // The automation type selects page 0; every other type selects page 1.
        lifecycleScope.launchWhenCreated {
            viewModel.tabIndex.collect {
                if (it.type == SceneType.SCENE_TYPE_AUTOMATION.type) {
                    if (binding.vpSceneList.currentItem != 0) {
                        binding.vpSceneList.currentItem = 0
                    }
                } else {
                    if (binding.vpSceneList.currentItem != 1) {
                        binding.vpSceneList.currentItem = 1
                    }
                }
            }
        }

    }

    /**
     * Without home-manager support the avatar is shown. With support, manage-only config always
     * shows the name; otherwise a relation id of 0 shows the avatar and any other id shows the
     * name. A null name becomes an empty string.
     */
    private fun updateFamilyInfo(relationPair: Pair<Long, String?>) {
        val isSupport =
            FamilyConfigUtil.isSupportHomeManager()
        if (isSupport) {
            if (ConfigUtil.showFamilyManageOnly()) {
                showFamilyTitle(relationPair.second ?: "")
                return
            }
            if (relationPair.first != 0L) {
                showFamilyTitle(relationPair.second ?: "")
            } else {
                showFamilyIcon()
            }

        } else {
            showFamilyIcon()
        }
    }

    private fun showFamilyIcon() {
        binding.toolbar.navHomeName.visibility = View.GONE
        binding.toolbar.draweeViewHead.visibility = View.VISIBLE
        val userHeadPic = RelationUtil.getUserHeadPic()
        if (!userHeadPic.isNullOrEmpty()) {
            binding.toolbar.draweeViewHead.setImageURI(userHeadPic)
        } else {
            binding.toolbar.draweeViewHead.setActualImageResource(R.drawable.personal_user_icon_default)
        }
        // Tapping the avatar opens the personal-info screen.
        binding.toolbar.draweeViewHead.setOnClickListener {
            RouterManager.launchPersonInfo(requireContext())
        }
    }

    private fun showFamilyTitle(familyName: String) {
        binding.toolbar.draweeViewHead.visibility = View.GONE
        binding.toolbar.navHomeName.visibility = View.VISIBLE
        binding.toolbar.navHomeName.homeName = familyName
        // Tapping the name opens the family list anchored to the inner home-name view.
        binding.toolbar.navHomeName.setOnClickListener {
            RelationUtil.showFamilyList(
                requireActivity(),
                binding.toolbar.navHomeName.homeNameView!!
            )
        }
    }

    private fun showGuideBannerLayer(bannerLeadList: List<GuideBanner>) {
        // Pad mode, an empty list or a non-resumed fragment return early and leave
        // isCheckedShowSceneGuide false, so the advertisement stays blocked.
        if (PadWrapperUtil.isPadMode()) {
            return
        }
        if (bannerLeadList.isEmpty() || !isResumed) {
            return
        }
        // Each banner becomes a guide item of its context text and icon URL.
        val guideBanners =
            bannerLeadList.map { GuideLayerDialog.GuideItem(it.context, it.iconUrl) }.toTypedArray()
        // The list only reaches the dialog when it is first built; later lists are not applied to
        // an existing dialog.
        if (null == guideLayerDialog) {
            guideLayerDialog = GuideLayerDialog.Builder(requireActivity())
                .setGuideList(guideBanners)
                .setOnDismissListener {
                    showNewSceneMask()
                }
                .build()
        }
        guideLayerDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
        // Set after showing; shouldShowAdvertisement still waits while the dialog is visible.
        isCheckedShowSceneGuide = true
    }

    private fun showNewSceneMask() {
        // Requests the guide mask, which calls back into anchorViewMap, then records that the
        // guide was shown and unblocks the advertisement.
        ConfigUtil.requestGuideMask(this)
        viewModel.writeGuideShownConfig()
        isCheckedShowSceneGuide = true
    }

    override fun onEvent(eventModel: ToolBarHeadModel) {
        // Re-runs the same avatar-or-name decision as the relationPair collector.
        updateFamilyInfo(eventModel.relationPair)
    }

    override fun context(): Context {
        // Returns the activity through requireActivity, so it throws if the fragment is detached.
        return requireActivity()
    }

    override fun activity(): Activity? {
        return activity
    }

    override fun fragment(): Fragment {
        return this
    }

    override fun setPresenter(presenter: MaskContract.Presenter?) {
    }

    override fun onShowGuideMaskLayer(maskLayer: GuideMaskLayer) {
    }

    override fun anchorViewMap(): Map<GuideView.Builder, Priority> {
        // Empty unless the tab is selected, the fragment is resumed and not finishing; otherwise
        // holds one entry anchored on the add button with ADD_DEVICE_OR_SCENE priority.
        val result = mutableMapOf<GuideView.Builder, Priority>()
        if (shouldShowNewScenePreviewMask()) {
            val customView = (binding.toolbar.ivMenuAddSmart).apply {
                tag = "add_scene_preview_anchor"
            }
            // Inflated without a parent; its tv_button is passed as the positive view.
            val interactionView = LayoutInflater.from(context).inflate(
                R.layout.scene_guide_mask,
                null
            )
            GuideView.Builder.DefaultConfig
                .with(requireActivity(), customView)
                .setCustomInteractionView(interactionView)
                .setPositiveView(interactionView.findViewById(R.id.tv_button))
                .setInsideCircleHighlight(true)
                .let { builder ->
                    result[builder] = Priority.ADD_DEVICE_OR_SCENE
                }
        }
        return result
    }

    override fun onGuideClicked(clickedView: View) {
    }

    private fun shouldShowNewScenePreviewMask(): Boolean {
        return mTabSelected
                && this.isResumed
                && !this.isFinished()
    }

    fun onTabEnter() {
        // A call before the fragment is added does nothing, leaving mTabSelected false.
        if (!isAdded) {
            return
        }
        mTabSelected = true
        UIUtil.initSystemBarColor(
            requireActivity(),
            ContextCompat.getColor(requireContext(), R.color.ty_theme_color_b1)
        )

        // Loading banners feeds guideBannerList, and showAdvertisement re-checks its gates now
        // that the tab is selected.
        viewModel.loadGuideBanner()
        showAdvertisement()
        // Tells the activity-push service the smart-scene tab is now current.
        MicroContext.findServiceByInterface<AbsActivityAdPushService>(AbsActivityAdPushService::class.java.name)
            ?.changeTab(
                AdTabEnum.SMART_SCENE,
                activity
            )
        // A backgroundColor of 0 keeps the theme colour; any other value paints the toolbar and
        // sets the system bar colour, passing true and the inverse of whether the theme colour is
        // dark.
        UIConfigUtil.getFeatureBean("sceneNav", SceneNavFeatureBean::class.java)?.apply {
            val isDark = TyTheme.isDarkColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.ty_theme_color_b1
                )
            )
            if (backgroundColor != 0) {
                //设置背景色
                binding.toolbar?.root?.setBackgroundColor(backgroundColor)
                //系统状态色
                if (activity != null) {
                    CommonUtil.initSystemBarColor(
                        requireActivity(), backgroundColor,
                        true, !isDark
                    )
                }
            }
        }
        AnalysisUtil.eventMap("ty_1dj9m7601po4cj529lea1iwj17kk6iz3")
        AnalysisUtil.eventMap("ty_osa9pau0cu3e5j79cevw7ldi41a5hosn")
    }

    fun onTabLeave() {
        // Clearing the flag blocks later advertisement and mask checks; dismissing the banner
        // dialog runs its dismiss listener, if that dialog triggers it on dismiss.
        mTabSelected = false
        guideLayerDialog?.dismiss()
    }

}
