/*
 * Drives a screen showing a device's or a group's base info: its name, room, icon and menu items,
 * with actions to rename it, change its room and change its icon from the camera, a cropped
 * gallery image, a cloud icon list or a reset. For a device, the constructor starts two of three
 * background loads (cloud icons and the default-icon check) and getBaseInfo starts the third
 * (menus); each adds one to currentState. showSelectedChangeIcon decides whether the view hides
 * the icon item once all three are done. Icon results return through onActivityResult, which
 * uploads a compressed bitmap or a cloud icon path through the device or group interactor. The
 * host must forward activity and permission results, and it must call updateDataTool before device
 * renames or listener registration can use mDevice.
 */
package com.tuya.device.base.info.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.device.base.info.R;
import com.tuya.device.base.info.activity.ConfigPositionActivity;
import com.tuya.device.base.info.activity.IconChooseActivity;
import com.tuya.device.base.info.bean.ProductImageBean;
import com.tuya.device.base.info.callback.DevInfoChangeListener;
import com.tuya.device.base.info.data.source.DeviceInfoRepositoryImpl;
import com.tuya.device.base.info.data.source.GroupInfoRepositoryImpl;
import com.tuya.device.base.info.interactor.impl.ModifyDevInfoInteractorImpl;
import com.tuya.device.base.info.interactor.impl.ModifyGroupInfoInteractorImpl;
import com.tuya.device.base.info.interactor.repository.ModifyDevInfoInteractor;
import com.tuya.device.base.info.interactor.repository.ModifyGroupInfoInteractor;
import com.tuya.device.base.info.manager.DevBaseInfoUseCaseManager;
import com.tuya.device.base.info.model.DevBaseInfoModel;
import com.tuya.device.base.info.util.PanelLogRecorder;
import com.tuya.device.base.info.util.PhotoBitmapUtils;
import com.tuya.device.base.info.view.IDevBaseInfoView;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.businessinject.BusinessInjectManager;
import com.tuya.smart.commonbiz.api.AbsDeviceService;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.multimedia.crop.CropActivity;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.tuyapackconfig.PackConfig;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.FileUtil;
import com.tuya.smart.utils.StringUtils;
import com.tuya.smart.utils.ToastUtil;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.global.model.ISuccessCallback;
import com.syteno.stencil.provider.TuyaGWDetailContentProvider;
import com.syteno.stencil.utils.CheckPermissionUtils;
import com.syteno.stencil.utils.ImageUtil;
import com.syteno.stencil.utils.MessageUtil;
import com.syteno.stencil.utils.StorageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DevBaseInfoPresenter extends BasePresenter {

    /**
     * A result code, not a request code: onActivityResult expects it back from the
     * CHOOSE_FROM_CLOUD request, so that branch is checked before the RESULT_OK filter.
     */
    public static final int READ_FROM_CLOUD = 8;
    public static final String EXTRA_PANEL_NAME = "extra_panel_name";
    /**
     * Values 1, 2 and 7 are activity request codes. Values 3 to 6 are permission request codes
     * given to CheckPermissionUtils, and only 5 and 6 are handled in onRequestPermissionsResult.
     */
    public static final int CHOOSE_FROM_CAMERA = 1;
    public static final int CHOOSE_FROM_LOCAL = 2;
    public static final int READ_EXTERNAL_CODE = 3;
    public static final int WRITE_EXTERNAL_CODE = 4;
    public static final int READ_EXTERNAL_CODE_OPEN_CAMAER = 5;
    public static final int CHOOSE_FROM_CLOUD = 7;
    public static final int READ_EXTERNAL_CODE_CROP_IMAGE = 6;
    private static final String TAG = "DEVBASEINFOPRESENTER";
    /**
     * API level compared with Build.VERSION.SDK_INT to choose FileProvider URIs, the app-specific
     * Pictures directory and the read-grant flag on the camera intent.
     */
    private static final int NOUGAT_VERSION = 24;
    private static final int SQUARE = 200;
    /**
     * Target size in kilobytes for compressImageOnByteArray on the device path and for ImageUtil's
     * compressor on the group path.
     */
    private static final int IMAGE_SIZE = 200;
    /**
     * Handler what-codes: MSG_TOASTE has a string resource id read from arg1, and
     * MSG_TITLE_CHANGE_SUCC has the new name inside a Result.
     */
    protected static final int MSG_TOASTE = 1011;
    protected static final int MSG_TITLE_CHANGE_SUCC = 1012;
    /**
     * Cached once from the model in the constructor and read by every admin gate here, while
     * getBaseInfo asks the model again through getIsAdmin.
     */
    protected boolean isAdmin;
    protected String mDevId;
    protected String mPanelName;
    private boolean mIsGroup;
    protected long mGroupId;
    protected ITuyaGroup mTuyaGroup;
    /**
     * -1 means no room is known; it is passed as is to ConfigPositionActivity.
     */
    protected long currentRoomId = -1;
    protected Context mContext;
    protected ITuyaDevice mDevice;
    private IDevBaseInfoView mIDevInfoView;
    private DevBaseInfoModel mModel;
    /**
     * Fixed, so openCamera and the CHOOSE_FROM_CAMERA result branch resolve the same file through
     * getPicFilename.
     */
    private String tempFileName = "img";
    /**
     * Starts true and is changed by isDefaultIcon(), the upload callbacks, resetIcon and
     * showSelectedChangeIcon; an error during the server check keeps it true.
     */
    private boolean isDefaultIcon = true; // 是否是默认图标
    private String currentRoomName = ""; // 当前房間名字
    /**
     * True only after a non-empty cloud icon list arrives; setDevImage offers the cloud icon item
     * only then.
     */
    private boolean insertDefaultIcon = false; // 是否要添加默认的图标文字
    private ModifyDevInfoInteractor mModifyDevInfoInteractor;
    private ModifyGroupInfoInteractor mModifyGroupInfoInteractor;
    private DevInfoChangeListener mDevInfoChangeListener;
    private DevBaseInfoUseCaseManager devBaseInfoUseCaseManager;
    private StatService statService;
    /**
     * Replaced as a whole by getIconList or by handleMessage, and handleMessage sets it to null on
     * FAILURE_GET_ICONS.
     */
    protected ArrayList<ProductImageBean> productImageBeans = new ArrayList<>(); // cloud icon
    /**
     * Counts finished loads for a device screen: the cloud icon list, the default-icon check and
     * the menu list each add one, on success or failure. showSelectedChangeIcon acts when the
     * count is 3.
     */
    private AtomicInteger currentState = new AtomicInteger(0); // 0 icon，1 productImgList 2 menus

    /**
     * Reads the intent extras and starts the cloud icon load at once. A group screen gets the
     * group interactor and may turn on the filter immediately; a device screen gets the device
     * interactor and starts the default-icon check. A missing name falls back to the cached device
     * or group bean, and the room name comes from the family service cache.
     */
    public DevBaseInfoPresenter(Context ctx, Intent intent, IDevBaseInfoView iDevInfoView) {
        this.mContext = ctx;
        this.mIDevInfoView = iDevInfoView;
        mIsGroup = intent.getBooleanExtra("extra_is_group", false);
        mModel = new DevBaseInfoModel(mContext, mHandler);
        mGroupId = intent.getLongExtra("extra_panel_group_id", -1);
        mPanelName = intent.getStringExtra(EXTRA_PANEL_NAME);
        isAdmin = getIsAdmin();
        mDevId = intent.getStringExtra("intent_devid");
        devBaseInfoUseCaseManager = new DevBaseInfoUseCaseManager(ctx);
        statService = MicroServiceManager.getInstance().findServiceByInterface(StatService.class.getName());
        // getIconList reads isAdmin and getDevId(), so it must stay after both are assigned.
        getIconList();

        if (mIsGroup) {
            GroupInfoRepositoryImpl groupInfoRepository = new GroupInfoRepositoryImpl(ctx);
            mModifyGroupInfoInteractor = new ModifyGroupInfoInteractorImpl(groupInfoRepository);
            if (isHideGroupIconItem()) {
                mIDevInfoView.setFilter(true);
            }
        } else {
            DeviceInfoRepositoryImpl deviceInfoRepository = new DeviceInfoRepositoryImpl(ctx);
            mModifyDevInfoInteractor = new ModifyDevInfoInteractorImpl(deviceInfoRepository);
            isDefaultIcon();

        }
        // The device bean is tried first when a device id exists; the group bean is used only when
        // there is no device id and a group id was given.
        if (TextUtils.isEmpty(mPanelName) && !TextUtils.isEmpty(mDevId)) {
            DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache()
                    .getDeviceBean(mDevId);
            if (deviceBean != null) {
                mPanelName = deviceBean.getName();
            }
        } else if (TextUtils.isEmpty(mPanelName) && mGroupId != -1) {
            GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(mGroupId);
            if (groupBean != null)
                mPanelName = groupBean.getName();
        }
        RoomBean roomBean = getRoomBean();
        if (roomBean != null)
            currentRoomName = roomBean.getName();//Init current room name from cache
    }

    /**
     * 加载云端图标列表后再显示图标选择弹窗
     */
    private void checkDevSupportDefaultIconChoose() {
        // With a cached device bean, the model loads the product's icons and reports through the
        // handler, whose SUCCESS_GET_ICONS or FAILURE_GET_ICONS branch opens the chooser. Without
        // a cached bean the chooser opens directly.
        if (!isAdmin) return;
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(getDevId());
        if (deviceBean != null) {
            String pid = deviceBean.getProductId();
            mModel.getIconListData(pid);
        } else {
            setDevImage();
        }
    }

    /**
     * Encodes to PNG at quality 100. While the result is over size kilobytes, it re-encodes at
     * 100, 90, 80 and so on down to 10, and stops when options reaches 0. Sizes are compared by
     * integer division: 205721 bytes is 200 KB and passes a limit of 200. At most ten re-encodes
     * follow the first.
     */
    private byte[] compressImageOnByteArray(Bitmap bitmap, int size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;
        // 循环判断如果压缩后图片是否大于size kb,大于继续压缩
        while (baos.toByteArray().length / 1024 > size && options > 0) {
            // Cleared so each pass holds only the newest encoding instead of appending to earlier
            // bytes.
            baos.reset();
            // 每次都减少10
            bitmap.compress(Bitmap.CompressFormat.PNG, options, baos);
            options -= 10;
        }
        return baos.toByteArray();
    }

    private void cropImage(File cropFile) {
        // Without WRITE_EXTERNAL_STORAGE the helper is given WRITE_EXTERNAL_CODE and no crop
        // starts; onRequestPermissionsResult does not retry that code.
        CheckPermissionUtils checkPermissionUtils = new CheckPermissionUtils((Activity) mContext);
        if (!checkPermissionUtils.checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_EXTERNAL_CODE)) {
            return;
        }
        Intent openCameraIntent = new Intent("com.syteno.action.CROP");
        // A null file, as passed by chooseFromLocal, sends the crop intent with no data URI.
        if (cropFile != null) {
            Uri uri = Uri.fromFile(cropFile);
            openCameraIntent.setData(uri);
        }
        openCameraIntent.putExtra("return-data", true);
        // Asks the crop screen for a 200 by 200 result.
        openCameraIntent.putExtra("outputX", 200);
        openCameraIntent.putExtra("outputY", 200);
        // The request code is CHOOSE_FROM_LOCAL, so camera photos and gallery picks both come
        // back through the CHOOSE_FROM_LOCAL branch of onActivityResult once cropped, with the
        // bitmap in the "data" extra asked for by "return-data".
        openCameraIntent.setClass(mContext, CropActivity.class);
        ((Activity) mContext).startActivityForResult(openCameraIntent, CHOOSE_FROM_LOCAL);
    }

    /**
     * Loads the image at url through Fresco's pipeline and passes the decoded bitmap to
     * saveDevBitmapByBitmap. CallerThreadExecutor runs the subscriber on whichever thread delivers
     * the result. The full-page loading view is shown after subscribing and is hidden here on
     * failure.
     */
    private void getBitmapByUrl(String url) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource dataSource = imagePipeline.fetchDecodedImage(imageRequest, mContext);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onFailureImpl(DataSource dataSource) {
                ProgressUtils.hideLoadingViewFullPage();
            }

            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                saveDevBitmapByBitmap(bitmap);
            }
        }, CallerThreadExecutor.getInstance());
        ProgressUtils.showLoadingViewFullPage(mContext);
    }

    /**
     * Starts with a file URI. On API 24 and above, when an external cache directory exists, it
     * switches to a content URI from the FileProvider with authority packageName plus
     * ".fileprovider", because the platform rejects file URIs passed to other apps from that
     * level.
     */
    private Uri getCaptureImageOutputUri(@NonNull Context context, File file) {
        Uri outputFileUri = Uri.fromFile(file);
        if (context.getExternalCacheDir() != null && Build.VERSION.SDK_INT >= NOUGAT_VERSION) {
            outputFileUri = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".fileprovider", file);
        }
        return outputFileUri;
    }

    private String getHeadPicPath() {
        // Staging directory for uploads under the deletable cache; it is separate from getPicPath,
        // which holds camera output.
        return StorageUtil.getTuyaDeletableCacheDirectory() + TuyaGWDetailContentProvider.CACHE_HEADPIC_PATH + File.separator;
    }

    private String getHeadPicTempFilename() {
        // One temp file per device id; each upload for that id overwrites it.
        return getHeadPicPath() + "temp" + getDevId();
    }

    /**
     * Runs only for admins and only when the device bean is cached; if either check fails, nothing
     * is added to currentState. Both callbacks add one and re-run showSelectedChangeIcon, and a
     * failure leaves the cloud item out of the chooser.
     */
    private void getIconList() {
        if (!isAdmin) return;
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(getDevId());
        if (deviceBean != null) {
            String pid = deviceBean.getProductId();
            mModel.getIconListData(pid, new Business.ResultListener<ArrayList<ProductImageBean>>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, ArrayList<ProductImageBean> arrayList, String apiName) {
                    insertDefaultIcon = false;
                    currentState.getAndIncrement();
                    showSelectedChangeIcon();
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, ArrayList<ProductImageBean> arrayList, String apiName) {
                    // A null list becomes an empty one, so showSelectedChangeIcon and
                    // isDefaultIcon(String) can call isEmpty on it.
                    productImageBeans = arrayList != null ? arrayList : new ArrayList<ProductImageBean>();
                    if (arrayList != null && arrayList.size() > 0) {
                        insertDefaultIcon = true;
                    } else {
                        insertDefaultIcon = false;
                    }
                    currentState.getAndIncrement();
                    showSelectedChangeIcon();
                }
            });
        }
    }

    private String getPicFilename() {
        // Any exception while building the path, such as getExternalFilesDir returning null, gives
        // "". openCamera and the camera result branch treat that as a reason to stop.
        try {
            return getPicPath() + tempFileName;
        } catch (Exception e) {
            return "";
        }
    }

    private String getPicPath() {
        String filePath;
        // API 24 and above use the app's own external Pictures directory; older levels use
        // StorageUtil's external cache directory. Both end with the head picture sub path and a
        // separator.
        if (Build.VERSION.SDK_INT >= NOUGAT_VERSION) {
            filePath = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath
                    () + TuyaGWDetailContentProvider
                    .CACHE_HEADPIC_PATH + File.separator;
        } else {
            filePath = StorageUtil.getExternalCacheDirectory(mContext, "") + TuyaGWDetailContentProvider
                    .CACHE_HEADPIC_PATH + File.separator;
        }
        return filePath;
    }

    private void getRoomBaseInfo() {
        // With no room found, the name and id reset to "" and -1 so an earlier room is not kept.
        RoomBean roomBean = getRoomBean();
        if (roomBean != null) {
            currentRoomName = roomBean.getName();
            currentRoomId = roomBean.getRoomId();
        } else {
            currentRoomName = "";
            currentRoomId = -1;
        }
    }

    private RoomBean getRoomBean() {
        AbsFamilyService absFamilyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
        if (absFamilyService != null) {
            // The group lookup applies only to a group screen with a real id; every other case
            // looks up by device id.
            if (mIsGroup && mGroupId != -1) {
                return absFamilyService.getRoomBeanByGroupIdFromCurrentFamily(mGroupId);
            } else {
                return absFamilyService.getRoomBeanByDevIdFromCurrentFamily(mDevId);
            }
        }
        return null;
    }

    private boolean isHideDevIconItem() {
        // True only when setDevImage would list nothing: no camera or upload (upload unsupported),
        // no cloud item (insertDefaultIcon false) and no reset (icon still default). For example,
        // a device with upload disabled, no cloud icons and the default icon has its image item
        // hidden.
        return !mIsGroup && !isSupportDevImageUpload() && isDefaultIcon && !insertDefaultIcon;//group or not support modify icon
    }

    private boolean isHideGroupIconItem() {
        return mIsGroup && !isSupportGroupImageUpload();
    }

    private boolean isSupportDevImageUpload() {
        // A PackConfig value overrides the resource bool of the same name, which serves as the
        // default; the group check below works the same way.
        return PackConfig.getBoolean("is_enable_device_icon_edit", mContext.getResources().getBoolean(R.bool.is_enable_device_icon_edit));
    }

    private boolean isSupportGroupImageUpload() {
        return PackConfig.getBoolean("is_enable_group_icon_edit", mContext.getResources().getBoolean(R.bool.is_enable_group_icon_edit));
    }

    /**
     * Returns false only when the directory was missing and mkdirs failed; openCamera ignores the
     * result.
     */
    private boolean mkHeadPicDirs() {
        File picFile = new File(getPicPath());
        if (!picFile.exists()) {
            return picFile.mkdirs();
        }
        return true;
    }

    private void onGroupNameChanged(long groupId, String name) {
        // Lets other modules update their copy of the group name; skipped when that service is not
        // registered.
        AbsDeviceService interactor = MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
        if (interactor != null) {
            interactor.onGroupNameChanged(groupId, name);
        }
    }

    private void openCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Lets the camera app read the content URI that getCaptureImageOutputUri returns on these
        // levels.
        if (Build.VERSION.SDK_INT >= NOUGAT_VERSION) {
            openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        String picFilePath = getPicFilename();
        // An empty path from getPicFilename means the directory could not be resolved.
        if (TextUtils.isEmpty(picFilePath)) {
            return;
        }
        File file = new File(picFilePath);
        // Deletes the old capture so the path holds only what the camera writes this time.
        if (file.exists()) {
            FileUtil.deleteFileSafely(file);
        }
        mkHeadPicDirs();
        // The CHOOSE_FROM_CAMERA branch of onActivityResult reads this same file path back.
        Uri outputFileUri = getCaptureImageOutputUri(mContext, file);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        ((Activity) mContext).startActivityForResult(openCameraIntent, CHOOSE_FROM_CAMERA);
    }

    private void postEvent(String eventName, Map<String, String> map) {
        // Stat events are dropped without notice when StatService is not available.
        if (statService != null) {
            statService.event(eventName, map);
        }
    }

    /**
     * mDevice is assigned only in updateDataTool's UI-thread runnable, so nothing is registered
     * until that has run. Icon changes reach the view through onDevInfoUpdate, which skips beans
     * without an icon URL; the other events are ignored.
     */
    private void registerDeviceListener() {
        if (mDevice == null) return;
        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDevInfoUpdate(String devId) {
                DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
                if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getIconUrl()))
                    mIDevInfoView.updateDeviceImg(getDevId(), deviceBean.getIconUrl());
            }

            @Override
            public void onDpUpdate(String devId, String dpStr) {

            }

            @Override
            public void onRemoved(String devId) {

            }

            @Override
            public void onStatusChanged(String devId, boolean online) {

            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {

            }


        });
    }

    private void registerGroupListener() {
        // Takes the group handle from the cache and listens only for info updates, pushing the
        // group's icon URL to the view under getDevId().
        mTuyaGroup = BusinessInjectManager.getInstance().getDeviceCoreCache().getTuyaGroup(mGroupId);
        mTuyaGroup.registerGroupListener(new IGroupListener() {
            @Override
            public void onGroupInfoUpdate(long groupId) {
                GroupBean groupBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
                if (groupBean != null)
                    mIDevInfoView.updateDeviceImg(getDevId(), groupBean.getIconUrl());
            }

            @Override
            public void onDpUpdate(long groupId, String dps) {

            }

            @Override
            public void onGroupRemoved(long groupId) {

            }

            @Override
            public void onDpCodeUpdate(long groupId, Map<String, Object> dpCodeMap) {

            }

        });
    }

    private void resetDevIcon() {
        // When upload is supported the reset runs at once; otherwise the user must confirm first,
        // and cancelling does nothing.
        if (isSupportDevImageUpload()) {
            resetIcon();
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(mContext, null, mContext.getString(R.string.ty_reset_icon_content), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    resetIcon();
                }

                @Override
                public void onCancelClick() {
                }

            });
        }
    }

    /**
     * Builds the chooser from the current flags in a fixed order: camera, cloud icons, upload,
     * reset. It dispatches by comparing the chosen label, not its index, because the list length
     * varies. With upload off, cloud icons loaded and a custom icon, the items are cloud and
     * reset, so which 1 resets.
     */
    private void setDevImage() {
        if (!isAdmin) {
            return;
        }

        PanelLogRecorder.getInstance().handleLog(8, null);
        ArrayList<String> arr = new ArrayList<>();

        final String camera = mContext.getString(R.string.my_profile_choose_pic_from_camera);
        final String qd = mContext.getString(R.string.ty_device_select_icon);
        final String upload = mContext.getString(R.string.my_profile_choose_pic_from_local);
        final String reset = mContext.getString(R.string.panel_reset_default_icon);

        if (isSupportDevImageUpload()) {
            arr.add(camera);//open camera
        }
        if (insertDefaultIcon) {//if cloud image isnot empty
            arr.add(qd);// cloud icon
        }
        if (isSupportDevImageUpload()) {
            arr.add(upload);//upload
        }
        if (!isDefaultIcon) {
            arr.add(reset);//reset
        }
        final String[] items = arr.toArray(new String[arr.size()]);
        FamilyDialogUtils.showBottomChooseDialog(mContext, items, new FamilyDialogUtils.SingleChooseListener() {
            @Override
            public void onChoose(int which) {

                if (items[which].equals(camera)) {
                    chooseFromCamera();
                } else if (items[which].equals(qd)) {
                    chooseFromIconList();
                } else if (items[which].equals(upload)) {
                    chooseFromLocal();
                } else if (items[which].equals(reset)) {
                    resetDevIcon();
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * Groups get only camera and upload here; there is no cloud list or reset item.
     */
    private void setGroupImage() {
        if (!isAdmin) {
            return;
        }

        PanelLogRecorder.getInstance().handleLog(8, null);
        final String camera = mContext.getString(R.string.my_profile_choose_pic_from_camera);
        final String upload = mContext.getString(R.string.my_profile_choose_pic_from_local);
        final String[] items = {camera, upload};
        FamilyDialogUtils.showBottomChooseDialog(mContext, items, new FamilyDialogUtils.SingleChooseListener() {
            @Override
            public void onChoose(int which) {
                if (items[which].equals(camera)) {
                    chooseFromCamera();
                } else if (items[which].equals(upload)) {
                    chooseFromLocal();
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * Sends only the path of the chosen cloud URL. On success it marks the icon as non-default
     * without updating the view here; on failure it shows a toast. Both callbacks hide the loading
     * view, which this method does not show itself.
     */
    private void updateImageFromDefaultIcon(String path) {
        mModifyDevInfoInteractor.modifyDeviceImgForDefaultIcon(getDevId(), mPanelName, path, new ModifyDevInfoInteractor.ModifyDeviceImgCallback() {
                    @Override
                    public void onModifyDeviceImgSuccess(String iconUrl) {
                        ProgressUtils.hideLoadingViewFullPage();
                        isDefaultIcon = false;
                    }

                    @Override
                    public void onModifyDeviceImgFailure() {
                        ToastUtil.shortToast(mContext, R.string.image_load_failure);
                        ProgressUtils.hideLoadingViewFullPage();
                    }
                }
        );
    }

    /**
     * Camera and then storage permission are requested under READ_EXTERNAL_CODE_OPEN_CAMAER, and a
     * false return stops here. onRequestPermissionsResult calls this method again, which re-checks
     * both from the start.
     */
    public void chooseFromCamera() {
        boolean isCameraPermission = CheckPermissionUtils.requestPermission((Activity) mContext, Manifest.permission.CAMERA, READ_EXTERNAL_CODE_OPEN_CAMAER, mContext.getString(R.string.ty_set_photo));
        if (!isCameraPermission) {
            return;
        }
        boolean isReadPermission = CheckPermissionUtils.requestPermission(((Activity) mContext), Manifest.permission.READ_EXTERNAL_STORAGE, READ_EXTERNAL_CODE_OPEN_CAMAER, mContext.getString(R.string.ty_set_read_external_permission));
        if (!isReadPermission) {
            return;
        }
        openCamera();
    }

    public void chooseFromIconList() {

        // The cloud icon list is passed to the chooser. onActivityResult expects CHOOSE_FROM_CLOUD
        // back with result code READ_FROM_CLOUD and a "url" extra.
        Intent intent = new Intent(mContext, IconChooseActivity.class);
        intent.putExtra("data_intent", productImageBeans);
        intent.putExtra("device_id_intent", getDevId());
        ((Activity) mContext).startActivityForResult(intent, CHOOSE_FROM_CLOUD);
    }

    public void chooseFromLocal() {
        // A permission prompt returns through READ_EXTERNAL_CODE_CROP_IMAGE, which re-enters this
        // method.
        boolean isReadPermission = CheckPermissionUtils.requestPermission(((Activity) mContext), Manifest.permission.READ_EXTERNAL_STORAGE, READ_EXTERNAL_CODE_CROP_IMAGE, mContext.getString(R.string.ty_set_photoalbum));
        if (!isReadPermission) {
            return;
        }
        PanelLogRecorder.getInstance().handleLog(7, null);

        // No source file is passed, so the crop screen opens without data, and its result arrives
        // under CHOOSE_FROM_LOCAL.
        cropImage(null);
    }

    /**
     * A group screen gets its menu list and refreshes the view directly, without touching
     * currentState. A device screen reads its id from the hosting activity's intent, and its menu
     * load adds one to currentState on success or error. The show-icon check runs for both.
     */
    public void getBaseInfo() {
        if (mIsGroup) {
            devBaseInfoUseCaseManager.getGroupMenuList(mGroupId, getIsAdmin(), new ITuyaResultCallback<List<MenuBean>>() {
                @Override
                public void onSuccess(List<MenuBean> result) {
                    mIDevInfoView.setList(result);
                    mIDevInfoView.updateData();
                }

                @Override
                public void onError(String errorCode, String errorMessage) {

                }
            });
        } else {
            // If the activity intent has no device id, the menu load is skipped and this call adds
            // nothing to currentState.
            String devId = ((Activity) mContext).getIntent().getStringExtra("intent_devid");
            if (!TextUtils.isEmpty(devId))
                devBaseInfoUseCaseManager.getDevMenuList(devId, getIsAdmin(), new ITuyaResultCallback<List<MenuBean>>() {
                    @Override
                    public void onSuccess(List<MenuBean> result) {
                        mIDevInfoView.setList(result);
                        currentState.getAndIncrement();
                        showSelectedChangeIcon();
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        currentState.getAndIncrement();
                        showSelectedChangeIcon();
                    }
                });
        }
        devBaseInfoUseCaseManager.isSupportShowIcon(new ITuyaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result)
                    mIDevInfoView.showIcon();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }

    public String getDevId() {
        return mDevId;
    }

    /**
     * Asks the model each time, unlike the isAdmin field cached in the constructor.
     */
    public boolean getIsAdmin() {
        return mModel.getIsAdmin();
    }

    public DevBaseInfoModel getModel() {
        return mModel;
    }

    /**
     * Request code 1005 brings the room screen back to onActivityResult, which reloads the room on
     * RESULT_OK.
     */
    protected void gotoConfigDevicePosition() {
        Intent roomIntent = new Intent(mContext, ConfigPositionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("intent_action_deviceid", getDevId());
        bundle.putLong("intent_action_roomid", currentRoomId);
        roomIntent.putExtras(bundle);
        ((Activity) mContext).startActivityForResult(roomIntent, 1005);
    }

    /**
     * Request code 1006 returns the same way as 1005 for devices.
     */
    protected void gotoConfigGroupPosition() {
        Intent roomIntent = new Intent(mContext, ConfigPositionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("intent_action_groupid", mGroupId);
        bundle.putLong("intent_action_roomid", currentRoomId);
        roomIntent.putExtras(bundle);
        ((Activity) mContext).startActivityForResult(roomIntent, 1006);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // These are the model's handler messages, not request codes: FAILURE_GET_ICONS clears
            // the cloud list, SUCCESS_GET_ICONS carries a new one in a Result, and both then open
            // the chooser.
            case DevBaseInfoModel.FAILURE_GET_ICONS:
                productImageBeans = null;
                insertDefaultIcon = false;
                setDevImage();
                break;
            case DevBaseInfoModel.SUCCESS_GET_ICONS:
                productImageBeans = (ArrayList<ProductImageBean>) ((Result) msg.obj).obj;
                // The list is non-null after this line, so the size test alone decides
                // insertDefaultIcon.
                if (productImageBeans == null) productImageBeans = new ArrayList<ProductImageBean>();
                if (productImageBeans != null && productImageBeans.size() > 0) {
                    insertDefaultIcon = true;
                } else {
                    insertDefaultIcon = false;
                }
                setDevImage();
                break;
            // arg1 is read as a string resource id, as posted by the rename dialogs for an empty
            // name.
            case MSG_TOASTE:
                ToastUtil.shortToast(mContext, msg.arg1);
                break;
            // Posted by both rename paths after success; stores the name on the handler thread and
            // refreshes the listener and the room.
            case MSG_TITLE_CHANGE_SUCC:
                mPanelName = (String) ((Result) msg.obj).getObj();
                updateData();
                break;

        }
        // Every message, whether matched above or not, still reaches the base presenter.
        return super.handleMessage(msg);
    }

    /**
     * 是否是默认图标
     */
    public void isDefaultIcon() {
        // One of the three loads counted by currentState; on error the network error is shown and
        // the icon is treated as default.
        mModifyDevInfoInteractor.isDefaultIcon(mDevId, new ITuyaDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                L.d(TAG, "default icon:" + result);
                isDefaultIcon = result;
                currentState.getAndIncrement();
                showSelectedChangeIcon();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                L.d(TAG, "error:" + errorMessage);
                NetworkErrorHandler.showErrorTip(mContext, errorCode, errorMessage);
                isDefaultIcon = true;
                currentState.getAndIncrement();
                showSelectedChangeIcon();
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked before the RESULT_OK filter because the icon chooser returns READ_FROM_CLOUD
        // instead of RESULT_OK. A malformed URL is only logged.
        if (requestCode == CHOOSE_FROM_CLOUD && resultCode == READ_FROM_CLOUD) {
            String url = data.getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                try {
                    URL uri = new URL(url);
                    // Only the path component is sent, without scheme, host or query.
                    updateImageFromDefaultIcon(uri.getPath());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        CheckPermissionUtils checkPermissionUtils = new CheckPermissionUtils((Activity) mContext);
        // Every other result that is not RESULT_OK is ignored, including those from the room
        // screens.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case CHOOSE_FROM_CAMERA:
                /*append file name after picture store path*/
                String picFilePath = getPicFilename();
                if (TextUtils.isEmpty(picFilePath)) {
                    return;
                }
                /*amend photo rotation*/
                Uri uri = Uri.fromFile(new File(picFilePath));
                // The rotation is corrected first, and the returned path, not the original
                // capture, is what gets cropped.
                String url = PhotoBitmapUtils.amendRotatePhoto(picFilePath, uri, mContext);
                cropImage(new File(url));
                break;
            case CHOOSE_FROM_LOCAL:
                // Storage read permission is checked again before the crop result is used; without
                // it the result is dropped, and READ_EXTERNAL_CODE is not retried in
                // onRequestPermissionsResult.
                if (!checkPermissionUtils.checkSinglePermission(Manifest.permission.READ_EXTERNAL_STORAGE, READ_EXTERNAL_CODE)) {
                    return;
                }
                if (mIsGroup) {
                    saveGroupBitmap(data);
                } else {
                    saveDevBitmap(data);
                }
                break;
            // Both room screens only need the room name and id reloaded.
            case 1005:
                updateData();
                break;
            case 1006:
                updateData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the device instance made in updateDataTool, then the model.
        if (mDevice != null) {
            mDevice.onDestroy();
        }
        if (mModel != null) {
            mModel.onDestroy();
        }
    }

    /**
     * The three image ids open the group or device chooser unless the item is hidden by the same
     * test that sets the filter. Rename and position actions are admin-only: action_rename renames
     * a device and action_group_rename renames a group.
     */
    public void onItemClick(int id) {
        if (id == R.id.action_show_dev_img
                || id == R.id.sd_panel_base_info_dev_img
                || id == R.id.action_show_group_img) {
// group limit modify icon
            if (mIsGroup) {
                if (isHideGroupIconItem()) {
                    return;
                }
                setGroupImage();
            } else {
// dev limit modify icon
                if (isHideDevIconItem()) {
                    return;
                }
                setDevImage();
            }
        } else if (id == R.id.action_rename) {
            if (isAdmin) {
                showRenameDialog();
            }
        } else if (id == R.id.action_group_rename) {// if group is editable
            if (isAdmin) {
                showRenameDialog(null);
            }
        } else if (id == R.id.action_dev_position) {
            if (isAdmin) {
                PanelLogRecorder.getInstance().handleLog(5, null);
                gotoConfigDevicePosition();
            }
        } else if (id == R.id.action_group_position) {
            if (isAdmin) {
                gotoConfigGroupPosition();
            }

        }
    }

    /**
     * Re-enters the flow that asked, whatever grantResults holds; the chooser methods check the
     * permissions again themselves.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == READ_EXTERNAL_CODE_OPEN_CAMAER) {
            chooseFromCamera();
        } else if (requestCode == READ_EXTERNAL_CODE_CROP_IMAGE) {
            chooseFromLocal();
        }
    }

    /**
     * The device and group checks are independent, so a screen with both a device id and a group
     * id registers both listeners.
     */
    public void registerListener() {
        if (!StringUtils.isBlank(mDevId))
            registerDeviceListener();
        if (mGroupId != -1) {
            registerGroupListener();
        }
    }

    /**
     * Sig mesh sub-devices that are not virtual are renamed through the mesh plugin by mesh id;
     * every other device goes through mDevice, which updateDataTool must have created. If the mesh
     * plugin is missing, no call is made and no callback runs.
     */
    protected void renameTitle(final String titleName) {
        IResultCallback resultCallback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                NetworkErrorHandler.showErrorTip(mContext, code,
                        mContext.getString(R.string.fail) + " " + error);

            }

            @Override
            public void onSuccess() {
                // On success the name is stored, other modules are told through AbsDeviceService,
                // and MSG_TITLE_CHANGE_SUCC stores it again on the handler, where updateData
                // refreshes the listener and the room.
                ToastUtil.shortToast(mContext, mContext.getString(R.string.success));
                mPanelName = titleName;
                AbsDeviceService interactor = MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService.class.getName());
                if (interactor != null) {
                    interactor.onDeviceNameChanged(getDevId(), titleName);
                }
                Result result = new Result(titleName);
                mHandler.sendMessage(MessageUtil.getMessage(MSG_TITLE_CHANGE_SUCC, result));
            }
        };
        DeviceBean bean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(getDevId());
        if (bean != null && bean.isSigMesh() && !bean.isVirtual()) {//For sig mesh sub dev, rename through mesh
            ITuyaBlueMeshPlugin plugin = PluginManager.service(ITuyaBlueMeshPlugin.class);
            if (plugin != null) {
                plugin.newSigMeshDeviceInstance(bean.getMeshId()).renameMeshSubDev(bean.getDevId(), titleName, resultCallback);
            }
        } else {
            mDevice.renameDevice(titleName, resultCallback);
        }
    }

    /**
     * The server returns the default icon URL, which goes to the view. isDefaultIcon becomes true
     * and the filter is re-evaluated with the current count, which this method does not change.
     */
    public void resetIcon() {
        ProgressUtils.showLoadingViewFullPage(mContext);
        mModifyDevInfoInteractor.resetDefaultIcon(mDevId, new ITuyaDataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ProgressUtils.hideLoadingViewFullPage();
                mIDevInfoView.updateDeviceImg(getDevId(), result);
                isDefaultIcon = true;
                showSelectedChangeIcon();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ProgressUtils.hideLoadingViewFullPage();
                L.d(TAG, "error:" + errorMessage);
                NetworkErrorHandler.showErrorTip(mContext, errorCode, errorMessage);
            }
        });
    }

    public void saveDevBitmap(Intent data) {
        Bitmap bitmap = null;
        try {
            // Missing extras or a value that is not a Bitmap throw and leave bitmap null, which
            // saveDevBitmapByBitmap reports as a load failure.
            bitmap = (Bitmap) data.getExtras().get("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        saveDevBitmapByBitmap(bitmap);
    }

    /**
     * Compresses toward IMAGE_SIZE kilobytes, writes the bytes to the per-device temp file and
     * uploads that file with the current name. The loading view appears only after the file is
     * written, and both callbacks hide it. A null bitmap or a failed write only shows a toast.
     */
    public void saveDevBitmapByBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            byte[] bytes = compressImageOnByteArray(bitmap, IMAGE_SIZE);
            /* Save the pictures to the sdcard and use the default device name */
            if (FileUtil.byteToFile(bytes, getHeadPicTempFilename())) {
                ProgressUtils.showLoadingViewFullPage(mContext);
                mModifyDevInfoInteractor.modifyDeviceImg(getDevId(), mPanelName, new File(getHeadPicTempFilename()), new ModifyDevInfoInteractor.ModifyDeviceImgCallback() {
                            @Override
                            public void onModifyDeviceImgSuccess(String iconUrl) {
                                ProgressUtils.hideLoadingViewFullPage();
                                mIDevInfoView.updateDeviceImg(getDevId(), iconUrl);
                                isDefaultIcon = false;
                            }

                            @Override
                            public void onModifyDeviceImgFailure() {
                                ToastUtil.shortToast(mContext, R.string.image_load_failure);
                                ProgressUtils.hideLoadingViewFullPage();
                            }
                        }
                );
            } else {
                ToastUtil.shortToast(mContext, R.string.image_load_failure);
            }
        } else {
            ToastUtil.shortToast(mContext, R.string.image_load_failure);
        }
    }

    public void saveGroupBitmap(Intent data) {
        Bitmap bitmap = null;
        try {
            bitmap = (Bitmap) data.getExtras().get("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            // Groups use ImageUtil's compressor instead of the private one here. On success the
            // view is updated, but isDefaultIcon is left as it is.
            byte[] bytes = ImageUtil.compressImageOnByteArray(bitmap, IMAGE_SIZE);
            /* Save the pictures to the sdcard and use the default group name */
            if (FileUtil.byteToFile(bytes, getHeadPicTempFilename())) {
                ProgressUtils.showLoadingViewFullPage(mContext);
                mModifyGroupInfoInteractor.modifyGroupImg(mGroupId, new File(getHeadPicTempFilename()), new ModifyGroupInfoInteractor.ModifyGroupImgCallback() {
                            @Override
                            public void onModifyGroupImgSuccess(String iconUrl) {
                                ProgressUtils.hideLoadingViewFullPage();
                                mIDevInfoView.updateDeviceImg(getDevId(), iconUrl);
                            }

                            @Override
                            public void onModifyGroupImgFailure() {
                                ToastUtil.shortToast(mContext, R.string.image_load_failure);
                                ProgressUtils.hideLoadingViewFullPage();
                            }
                        }
                );
            } else {
                ToastUtil.shortToast(mContext, R.string.image_load_failure);
            }
        } else {
            ToastUtil.shortToast(mContext, R.string.image_load_failure);
        }
    }

    public void setDevInfoChangeListener(DevInfoChangeListener devInfoChangeListener) {
        this.mDevInfoChangeListener = devInfoChangeListener;
    }

    /**
     * Device rename dialog filled in with the current name. An empty entry posts MSG_TOASTE and
     * returns false; whitespace alone is accepted here, unlike in the group dialog.
     */
    protected void showRenameDialog() {
        FamilyDialogUtils.showInputNotEmptyDialog((Activity) mContext, mContext.getString(R.string.rename), "", "", mPanelName, mContext.getString(R.string.save), mContext.getString(R.string.cancel), new FamilyDialogUtils.SaveListener() {
            @Override
            public boolean onConfirm(String s) {
                if (s == null || s.length() == 0) {
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_TOASTE, R.string.device_name_is_null));
                    return false;
                } else {
                    Map<String, String> map = new HashMap<>(1);
                    if (mIsGroup) {
                        map.put("groupId", String.valueOf(mGroupId));
                    } else {
                        map.put("thingId", mDevId);
                    }
                    // Two stat events record the rename keyed by groupId or thingId; postEvent
                    // drops them if StatService is missing.
                    postEvent("ty_90lcpu488l7n9a7hl6sfizm979016nxo", map);
                    postEvent("a5b0ac4086e5417d5d4b076d38bc66aa", map);
                    PanelLogRecorder.getInstance().handleLog(6, null);
                    renameTitle(s);
                    return true;
                }
            }

            @Override
            public void onCancel() {

            }


        });
    }

    /**
     * A group screen refreshes at once. For a device, the filter stays on until all three loads
     * finish. At 3, a still-default icon is checked against the view's current URL, because a URL
     * found in a cloud icon list means a cloud icon is in use. The filter is then set only when
     * the icon is default, the cloud list is empty and isHideDevIconItem holds. A count above 3
     * matches neither branch and updates nothing.
     */
    public void showSelectedChangeIcon() {
        L.e("DevBaseInfoPresenter", "currentState" + currentState.get());
        if (mIsGroup) { // 动态变化
            mIDevInfoView.updateData();
        } else {
            if (currentState.get() == 3) {
                if (isDefaultIcon) {
                    // Can only turn the flag from true to false: a match in the cloud lists gives
                    // false, otherwise the flag stays true.
                    isDefaultIcon = isDefaultIcon(mIDevInfoView.getDefaultUrl());
                }
                if (isDefaultIcon && productImageBeans.isEmpty()) { // 隐藏默认图标
                    if (isHideDevIconItem()) {// 隐藏 默认图 icon，保留 reset icon
                        mIDevInfoView.setFilter(true);
                        L.e("DevBaseInfoAdapter 1", "111");
                        mIDevInfoView.updateData();
                    } else {
                        mIDevInfoView.setFilter(false);
                        mIDevInfoView.updateData();
                    }
                } else {
                    L.e("DevBaseInfoAdapter 2", "111");
                    mIDevInfoView.setFilter(false);
                    mIDevInfoView.updateData();
                }
            } else if (currentState.get() < 3) {
                mIDevInfoView.setFilter(true);
                L.e("DevBaseInfoAdapter 3", "111");
                mIDevInfoView.updateData();
            }

        }
    }

    /**
     * Reloads the room from the family cache, then gives the listener the current name and the
     * view the room name; either of them may be null and is then skipped.
     */
    public void updateData() {
        getRoomBaseInfo();
        if (mDevInfoChangeListener != null) {
            mDevInfoChangeListener.onDevInfoChange(mPanelName);
        }

        if (mIDevInfoView != null)
            mIDevInfoView.updateDeviceLocation(currentRoomName);
    }

    /**
     * The device instance is created through runOnUiThread, so when this is called off the UI
     * thread, mDevice may still be null after it returns. Group screens get no device, so
     * renameTitle(String) and registerDeviceListener have nothing to use there.
     */
    public void updateDataTool() {
        if (!mIsGroup) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ITuyaDevicePlugin plugin = PluginManager.service(ITuyaDevicePlugin.class);
                    if (plugin != null) {
                        mDevice = plugin.newDeviceInstance(getDevId());
                    }
                }
            });
        }

    }


    /**
     * Returns false as soon as url appears in any cloud icon's URL list; otherwise it returns the
     * current flag, which is also the result for an empty list.
     */
    public boolean isDefaultIcon(String url) {
        if (!productImageBeans.isEmpty()) {
            for (ProductImageBean productImageBean : productImageBeans) {
                List<String> urls = productImageBean.getUrlList();
                if (urls.contains(url)) {
                    return false;
                }
            }
        }
        return isDefaultIcon;
    }

    /**
     * Group rename dialog. It rejects input that is blank after trimming and writes no panel log;
     * the callback receives the new name from renameTitle on success.
     */
    protected void showRenameDialog(final ISuccessCallback callback) {

        FamilyDialogUtils.showInputNotEmptyDialog((Activity) mContext, mContext.getString(R.string.rename), "", "", mPanelName, mContext.getString(R.string.save), mContext.getString(R.string.cancel), new FamilyDialogUtils.SaveListener() {
            @Override
            public boolean onConfirm(String s) {
                if (s.trim().isEmpty()) {
                    mHandler.sendMessage(MessageUtil.getMessage(MSG_TOASTE, com.syteno.stencil.R.string.device_name_is_null));
                    return false;
                } else {
                    Map<String, String> map = new HashMap<>(1);
                    if (mIsGroup) {
                        map.put("groupId", String.valueOf(mGroupId));
                    } else {
                        map.put("thingId", mDevId);
                    }
                    postEvent("ty_90lcpu488l7n9a7hl6sfizm979016nxo", map);
                    postEvent("a5b0ac4086e5417d5d4b076d38bc66aa", map);
                    renameTitle(s, callback);
                    return true;
                }
            }

            @Override
            public void onCancel() {

            }


        });
    }

    /**
     * Renames through the cached group handle. On success the caller's callback runs first, then
     * the group edit event, the service notice, the toast and the MSG_TITLE_CHANGE_SUCC message
     * that stores the name and refreshes the screen; on error only a tip is shown.
     */
    @SuppressLint("JavaChineseString")
    protected void renameTitle(final String titleName, final ISuccessCallback callback) {
        ITuyaGroup tuyaGroup = BusinessInjectManager.getInstance().getDeviceCoreCache().getTuyaGroup(mGroupId);
        tuyaGroup.renameGroup(titleName, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                NetworkErrorHandler.showErrorTip(mContext, code,
                        mContext.getString(R.string.fail) + " " + error);

            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(titleName);
                }
                EventSender.groupNameEdit();
                onGroupNameChanged(mGroupId, titleName);
                ToastUtil.shortToast(mContext, mContext.getString(R.string.success));
                Result result = new Result();
                result.obj = titleName;
                mHandler.sendMessage(MessageUtil.getMessage(MSG_TITLE_CHANGE_SUCC, result));
            }
        });
    }
}
