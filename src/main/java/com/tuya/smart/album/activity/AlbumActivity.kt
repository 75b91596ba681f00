/*
 * Shows local media in a grid, opens a tapped item in AlbumContentActivity, and offers a selection
 * mode for deleting files. onCreate applies the theme, reads the intent extras, builds the views
 * and toolbar, and creates the presenter last. On the first onResume the activity checks storage
 * permissions and asks the presenter to query media, and the presenter returns results through
 * updateData. The status field follows the adapter's state and, through setViewStatus, decides how
 * taps behave and what the toolbar and delete bar show.
 */
package com.tuya.smart.album.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.album.R
import com.tuya.smart.album.adapter.AlbumAdapter
import com.tuya.smart.album.bean.IMediaBean
import com.tuya.smart.album.bean.MediaBean
import com.tuya.smart.album.contract.AlbumContract
import com.tuya.smart.album.extend.getTypedValueByAttribute
import com.tuya.smart.album.extend.gone
import com.tuya.smart.album.extend.visible
import com.tuya.smart.album.presenter.AlbumPresenter
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.dialog.FamilyDialog
import com.tuya.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.tuya.smart.uispecs.component.dialog.TitleManager
import com.tuya.smart.utils.CommonUtil
import com.tuya.smart.utils.ToastUtil
import com.syteno.stencil.base.activity.BaseActivity
import com.syteno.stencil.utils.ActivityUtils

/**
 * Open, with open init hooks, so a subclass can change how extras are read, how the presenter is
 * built or how media is queried.
 */
open class AlbumActivity : BaseActivity(), AlbumContract.View {
    var mPresenter: AlbumPresenter? = null
    var mAlbumAdapter: AlbumAdapter? = null
    /**
     * Null when the extra is absent; it is passed unchanged to AlbumPresenter with the album
     * names.
     */
    var mExtraAbsolutePaths : Array<String>? = null
    var mExtraAlbumNames : Array<String>? = null
    /**
     * Forwarded to AlbumContentActivity each time an item is opened.
     */
    var mExtraSupportDownload = false
    /**
     * Limits the automatic query to the first onResume; after that, reloads come from
     * onActivityResult or a granted permission.
     */
    private var isFirst = true
    /**
     * Assigned in initToolbar, so reading it before initToolbar has run throws; the click
     * listeners only read it once the user taps.
     */
    lateinit var itemSelect : MenuItem
    /**
     * One of AlbumAdapter's states: STATUS_SHOW (101) is plain browsing, STATUS_SELECT (100)
     * means selection mode with not every item selected, and STATUS_SELECT_ALL (102) means every
     * item is selected.
     */
    var status = AlbumAdapter.STATUS_SHOW
    lateinit var tvCancel : TextView

    override fun getPageName(): String {
        return getString(R.string.ipc_photo_album_title)
    }

    open fun initData() {
        mExtraAbsolutePaths = intent.getStringArrayExtra(EXTRA_ABSOLUTE_PATHS)
        mExtraAlbumNames = intent.getStringArrayExtra(EXTRA_ALBUM_NAMES)
        mExtraSupportDownload = intent.getBooleanExtra(EXTRA_SUPPORT_DOWNLOAD, false)
    }

    open fun initPresenter() {
        mPresenter = AlbumPresenter(this, this, mExtraAlbumNames, mExtraAbsolutePaths)
    }

    open fun initRecyclerView() {
        mAlbumAdapter = AlbumAdapter(this, object : AlbumAdapter.OnItemClickListener {
            override fun onClick(v: View) {
                // In selection mode this handler only keeps status and the menu title matched to
                // the adapter. If checkSelectAll is true it moves to select-all; if status was
                // select-all and that is no longer true, it drops back to STATUS_SELECT.
                if (status != AlbumAdapter.STATUS_SHOW) {
                    if (mAlbumAdapter != null && mAlbumAdapter!!.checkSelectAll()) {
                        mAlbumAdapter?.setStatus(AlbumAdapter.STATUS_SELECT_ALL)
                        status = AlbumAdapter.STATUS_SELECT_ALL
                        itemSelect.setTitle(getString(R.string.ty_ez_deselect))
                    } else if (status == AlbumAdapter.STATUS_SELECT_ALL){
                        mAlbumAdapter?.setStatus(AlbumAdapter.STATUS_SELECT)
                        status = AlbumAdapter.STATUS_SELECT
                        itemSelect.setTitle(getString(R.string.ty_ez_select_all))
                    }
                } else {
                    // In browsing mode the tapped view's tag must hold a MediaBean, otherwise the
                    // cast throws.
                    val bean = v.tag as MediaBean
                    val list = mAlbumAdapter?.getAllMediaBean()
                    // The full list goes to AlbumContentActivity through a companion field instead
                    // of the Intent; the extra holds only the tapped bean's index in that list.
                    AlbumContentActivity.mMediaList = list
                    val intent = Intent(this@AlbumActivity, AlbumContentActivity::class.java)
                    intent.putExtra(AlbumContentActivity.ACTIVITY_EXTRA_POSITION, list?.indexOf(bean))
                    intent.putExtra(EXTRA_SUPPORT_DOWNLOAD, mExtraSupportDownload)
                    // Request code 100 is the one onActivityResult checks before it re-queries
                    // media.
                    ActivityUtils.startActivityForResult(this@AlbumActivity, intent, 100, 0, false)
                }
            }

            override fun onLongClick(v: View): Boolean {
                // A long press only acts in browsing mode. Because status is still STATUS_SHOW
                // here, setViewStatus takes its enter-selection branch whatever transformStatus
                // returns.
                if (status == AlbumAdapter.STATUS_SHOW) {
                    mAlbumAdapter?.let {
                        setViewStatus(it.transformStatus())
                    }
                    findViewById<RelativeLayout>(R.id.delete_files).visible()
                }
                return false
            }
        })
        // A view type of 0 fills all 4 columns as a full-width row; every other item takes one
        // cell, so four fit in a row.
        val manager = GridLayoutManager(this, 4)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (mAlbumAdapter?.getItemViewType(position) == 0) 4 else 1
            }
        }
        // Only the view at the last adapter position gets a bottom offset of dp_50; every other
        // view gets zero offsets.
        val itemDecoration: RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position: Int = parent.getChildAdapterPosition(view)
                val adapter : RecyclerView.Adapter <*>? = parent.adapter
                adapter?.let {
                    if (position == it.itemCount - 1) {
                        outRect.bottom = resources.getDimension(R.dimen.dp_50).toInt()
                    } else {
                        outRect.set(0, 0, 0, 0)
                    }
                }
            }
        }
        val recyclerView = findViewById<RecyclerView>(R.id.album_list)
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.layoutManager = manager
        recyclerView.adapter = mAlbumAdapter
    }

    override fun initSystemBarColor() {
        // Theme value 1 gives a #161616 status bar with light icons; any other value, including
        // the default 2, gives a white bar.
        val isWhite = intent.getIntExtra(EXTRA_ALBUM_THEME, 2) != 1
        CommonUtil.initSystemBarColor(this, if (isWhite)  Color.WHITE else Color.parseColor("#161616"), true, isWhite)
    }

    open fun initTheme() {
        val theme: Int = intent.getIntExtra(EXTRA_ALBUM_THEME, 2)
        // Only the value 2, which is also the default, selects the white style; any other value
        // selects the black one. It runs before setContentView in onCreate so the inflated layout
        // uses this style.
        setTheme(if (theme == 2) R.style.Album_WhiteTheme else R.style.Album_BlackTheme)
    }

    override fun isAdaptTheme(): Boolean {
        return false
    }

    override fun isUseCustomTheme(): Boolean {
        return true
    }

    override fun initToolbar() {
        super.initToolbar()
        setBackIcon()
        setTitle(R.string.ipc_photo_album_title)
        // The cancel text stands in for back navigation during selection mode; it clears the
        // adapter selection and returns to browsing.
        tvCancel = setDisplayHomeAsCancel {
            mAlbumAdapter?.cancel()
            setViewStatus(AlbumAdapter.STATUS_SHOW)
        }
        tvCancel.gone()
        // Any menu item toggles the mode through transformStatus, but only when the adapter has
        // items; the lambda returns true in every case.
        setMenu(R.menu.camera_localvideo_menu_toolbar) { item ->
            if (mAlbumAdapter != null && mAlbumAdapter!!.itemCount > 0) {
                setViewStatus(mAlbumAdapter!!.transformStatus())
            }
            true
        }
        // Looked up after setMenu so that the menu has already been inflated.
        itemSelect = mToolBar.menu.findItem(R.id.action_choice)
    }

    open fun initView() {
        initRecyclerView()
        findViewById<RelativeLayout>(R.id.delete_files).setOnClickListener {
            // Returns without a dialog when the presenter reports that no files are selected.
            if (mPresenter != null && !mPresenter!!.hasSelectFiles()) {
                return@setOnClickListener
            }
            val manager = FooterConfirmAndCancelManager(this@AlbumActivity, getString(R.string.ty_cancel), getString(R.string.ty_delete),
                    object : BooleanConfirmAndCancelListener {
                        // Confirming deletes through the presenter, then clears the selection and
                        // returns to browsing.
                        override fun onConfirm(o: Any): Boolean {
                            mPresenter?.deleteFiles()
                            mAlbumAdapter?.cancel()
                            setViewStatus(AlbumAdapter.STATUS_SHOW)
                            return true
                        }

                        override fun onCancel(o: Any): Boolean {
                            return true
                        }
                    })
            manager.setConfirmAndCancelColor(ContextCompat.getColor(this@AlbumActivity, R.color.orange_58), ContextCompat.getColor(this@AlbumActivity, R.color.uispecs_text_color_title_second))
            FamilyDialog.Builder.create()
                    .TitleBuild(TitleManager(this@AlbumActivity, getString(R.string.ipc_album_delete_hint), true))
                    .FooterBuild(manager)
                    .CancelBuild(true)
                    .build()
                    .show(this@AlbumActivity)
        }
    }

    // Leaving the plain browsing state enters selection mode; otherwise the toolbar follows the target status.
    fun setViewStatus(to: Int) {
        // The first branch tests the current status, not the target. The second and third branches
        // therefore only run while the screen is already in selection mode. For example, going
        // from SELECT to SELECT_ALL only changes the title to deselect.
        if (status == AlbumAdapter.STATUS_SHOW) {
            findViewById<RelativeLayout>(R.id.delete_files).visible()
            tvCancel.visible()
            mToolBar.navigationIcon = null
            mToolBar.setNavigationOnClickListener(null)
            itemSelect.setTitle(getString(R.string.ty_ez_select_all))
            mAlbumAdapter?.selectNone()
        } else if (to == AlbumAdapter.STATUS_SHOW) {
            findViewById<RelativeLayout>(R.id.delete_files).gone()
            tvCancel.gone()
            setBackIcon()
            mAlbumAdapter?.selectNone()
            itemSelect.setTitle(getString(R.string.select_more))
        } else if (to == AlbumAdapter.STATUS_SELECT_ALL) {
            itemSelect.setTitle(getString(R.string.ty_ez_deselect))
        } else {
            itemSelect.setTitle(getString(R.string.ty_ez_select_all))
        }
        // Status is updated last so that every branch above compares against the old state.
        status = to
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads media after returning from the detail screen, whatever the resultCode is.
        if (requestCode == 100) {
            mPresenter?.queryMedia()
        }
    }

    /**
     * The presenter is created after the views and toolbar, so the handlers reach it through
     * null-safe calls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTheme()
        setContentView(R.layout.activity_local_album)
        initData()
        initView()
        initToolbar()
        initPresenter()
    }

    override fun onDestroy() {
        // Tells the presenter to finish before the activity itself is torn down.
        mPresenter?.onDestroy()
        super.onDestroy()
    }

    public override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (REQUEST_CODE_PERMISSION == requestCode) {
            // Only the first grant result, the read permission, decides whether the query runs;
            // otherwise a toast asks the user to open storage access.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mPresenter?.queryMedia()
            } else {
                ToastUtil.shortToast(this, R.string.pps_open_storage)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isFirst) {
            isFirst = false
            queryMedia()
        }
    }

    open fun queryMedia() {
        // Both read and write access must already be granted. Otherwise both are requested, and
        // the answer arrives in onRequestPermissionsResult under REQUEST_CODE_PERMISSION.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            mPresenter?.queryMedia()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CODE_PERMISSION)
        }
    }

    open fun setBackIcon() {
        // The icon comes from a theme attribute, so it follows the white or black style set in
        // initTheme.
        setDisplayHomeAsUpEnabled(getTypedValueByAttribute(R.attr.album_toolbar_back_icon).resourceId, null)
    }
    /**
     * With an empty list the grid becomes INVISIBLE rather than GONE and the empty view is shown
     * instead.
     */
    override fun updateData(mediaBeans: List<IMediaBean>) {
        mAlbumAdapter?.updateFiles(mediaBeans)
        if (mediaBeans.isNotEmpty()) {
            findViewById<View>(R.id.album_list).visibility = View.VISIBLE
            findViewById<View>(R.id.album_empty).visibility = View.GONE
        } else {
            findViewById<View>(R.id.album_list).visibility = View.INVISIBLE
            findViewById<View>(R.id.album_empty).visibility = View.VISIBLE
        }
    }

    companion object {
        const val EXTRA_ALBUM_THEME = "extra_album_theme"
        const val EXTRA_ABSOLUTE_PATHS = "extra_absolute_paths"
        const val EXTRA_ALBUM_NAMES = "extra_album_names"
        const val EXTRA_SUPPORT_DOWNLOAD = "extra_support_download"
        const val RESULT_DELETE = 100
        /**
         * Matched in onRequestPermissionsResult so that only the storage request made in
         * queryMedia triggers a query.
         */
        private const val REQUEST_CODE_PERMISSION = 101
    }
}
