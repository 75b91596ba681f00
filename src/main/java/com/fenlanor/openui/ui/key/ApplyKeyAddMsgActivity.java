/*
 * Collects an applicant's name, auth code, remarks, household relationship and up to three photos,
 * then submits a key application for the community, building and room carried in the SelectedInfo
 * from the intent. photoList backs a horizontal photo strip whose trailing empty string is the add
 * tile, and updatePhotoList keeps that placeholder and maxPhotos in step, which also decides
 * whether the commit button is enabled. On commit, uploadPhotos copies the non-empty paths into
 * imagePaths and compresses each one. onImageCompressed swaps in each compressed path, and once
 * all are done uploadImageList hands them to ZgUploadManager; submitApply sends the application
 * after the last upload succeeds. An EVENT_FINISH event closes the screen, and onDestroy deletes
 * the camera image directory.
 */
package com.fenlanor.openui.ui.key;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.beans.QiNiuToken;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.UtilsLib;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgAppConfig;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.ZgUploadManager;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.beans.SelectedInfo;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.ui.main.PhotoActivity;
import com.fenlanor.openui.utils.AppUtils;
import com.fenlanor.openui.utils.FileUtil;
import com.fenlanor.openui.utils.GlideLoader;
import com.fenlanor.openui.utils.PermissionUtil;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.openui.utils.ZGPermissionUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zxy.tiny.Tiny;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 次层级需要母层级的所有信息,在活动中持有
 */
public class ApplyKeyAddMsgActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Request codes that onActivityResult uses to tell selector results apart from camera results.
     */
    private final static int PICK_IMAGE_REQUEST = 103;
    private final static int CAMERA_REQUEST = 104;
    private LinearLayout loreLayout;
    private EditText nameEdit;
    private EditText idCardEdit;
    private EditText remarksEdit;
    private TextView loreText;
    private Button commitButton;
    private RecyclerView photoRecycler;
    private CommonAdapter<String> photoAdapter;
    /**
     * The adapter is built over this same list instance, so it is changed in place and followed by
     * notifyDataSetChanged. It holds up to three paths, plus a trailing "" placeholder while there
     * are fewer than three.
     */
    private List<String> photoList = new ArrayList<>();
    private ArrayList<String> loreOptions;
    private SelectedInfo selectedInfo;
    /**
     * Target file of the pending camera capture; it is saved and restored with the instance state
     * so onActivityResult can still find it if the activity is recreated while the camera is open.
     */
    private File cameraFile;
    /**
     * 还可以添加的图片数
     */
    private int maxPhotos = 3;
    /**
     * 住户关系标识符
     */
    private String loreCode = "1";
    /**
     * index counts upload successes reported by the upload listener; size counts finished
     * compressions; uploadPhotos resets both on every commit.
     */
    private int index, size;
    /**
     * Non-empty paths being submitted; each slot is overwritten in place with its compressed
     * output, so positions stay fixed while callbacks arrive in any order.
     */
    List<String> imagePaths = new ArrayList<>();
    public static Map<String, String> valueMap = new HashMap<>();
    /**
     * Set by onTokensReceived; submitApply reads one file name per entry of imagePaths, by
     * position, so this must hold at least that many tokens.
     */
    private List<QiNiuToken> qiNiuTokens;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_mine_apply_key_add);
        setTitle(getString(R.string.apply_key_add_msg));
        // submitApply later reads the community, building and room uids from this, so it must
        // carry all three.
        selectedInfo = getIntent().getParcelableExtra("selectedInfo");
    }

    @Override
    public void initData() {
        // The option order is owner family, owner, tenant; the picker preselects index 1 (owner),
        // which matches the default loreCode "1".
        loreOptions = new ArrayList<>();
        loreOptions.add(getStringByID(R.string.owner_family));
        loreOptions.add(getStringByID(R.string.owner));
        loreOptions.add(getStringByID(R.string.tenant));
    }

    @Override
    public void initView() {
        nameEdit = (EditText) findViewById(R.id.apply_key_add_name_et);
        idCardEdit = (EditText) findViewById(R.id.apply_key_add_idcard_et);
        remarksEdit = (EditText) findViewById(R.id.apply_key_add_remarks_et);
        loreText = (TextView) findViewById(R.id.apply_key_add_lore_tv);
        loreLayout = (LinearLayout) findViewById(R.id.apply_key_add_lore_content);
        commitButton = (Button) this.findViewById(R.id.apply_key_add_commit);
        photoRecycler = (RecyclerView) this.findViewById(R.id.apply_key_recy);

        loreLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        loreText.setOnClickListener(this);
        // The button starts unclickable until there is a name and at least one photo; see
        // updateCommitButton.
        commitButton.setClickable(false);

        nameEdit.addTextChangedListener(new NameTextWatcher());
        // Names are capped at 50 characters only when ZgAppConfig.debugEnabled is set.
        if (ZgAppConfig.debugEnabled) {
            nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        }
        initPhotoGrid();
    }

    /**
     * 添加选择的照片地址,或者是拍照照片地址
     *
     * @param photoListFromSelector 照片选择返回的地址(集合)
     * @param imagePath             从摄像头拍照添加的照片地址
     */
    private void updatePhotoList(List<String> photoListFromSelector, String imagePath) {
        //先去掉所有空字符串
        for (int i = photoList.size() - 1; i >= 0; i--) {
            // Walking backwards means a removal never shifts an index that has not been visited
            // yet.
            if (TextUtils.isEmpty(photoList.get(i))) {
                photoList.remove(i);
            }
        }
        // A non-null selector list takes precedence and imagePath is ignored; a call with (null,
        // "") only re-normalizes the placeholder and the counts.
        if (photoListFromSelector != null) {
            photoList.addAll(photoListFromSelector);
        } else {
            if (!TextUtils.isEmpty(imagePath)) {
                photoList.add(imagePath);
            }
        }
        // 至多三张,不足三张时追加空字符串,用于显示添加图片图标
        if (photoList.size() < 3) {
            // Worked example: two photos give maxPhotos 1 and the list [a, b, ""]; three photos
            // give maxPhotos 0 and no add tile.
            maxPhotos = 3 - photoList.size();
            photoList.add("");
        } else {
            maxPhotos = 0;
        }
        // This runs here because a change in the photo count does not fire the name watcher.
        updateCommitButton(nameEdit.getText().toString());
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * 按钮点击效果显示
     *
     * @param name 住户名称
     */
    private void updateCommitButton(String name) {
        // A maxPhotos of 3 means the list holds no photo, so an empty name or no photo both leave
        // the button disabled.
        if (TextUtils.isEmpty(name) || maxPhotos == 3) {
            commitButton.setBackgroundResource(R.drawable.apply_key_add_commit_shape);
            commitButton.setClickable(false);
        } else {
            commitButton.setBackgroundResource(R.drawable.btn_next);
            commitButton.setClickable(true);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.apply_key_add_lore_tv) {
            showLoreDialog();
        } else if (id == R.id.apply_key_add_commit) {
            commitall();
        }
    }

    /**
     * 确定(验证输入信息)
     */
    private void commitall() {
        // Only the name is checked here; the photo requirement is handled through the button state
        // set by updateCommitButton.
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            showToast(getStringByID(R.string.input_name_hint));
        } else {
            uploadPhotos();
        }
    }

    /**
     * 设置住户关系标志符
     *
     * @param lore 住户关系名称
     */
    private void setLore(String lore) {
        // Maps the shown label back to a code: owner gives 1, tenant gives 2 and owner family
        // gives 3; any other text falls back to 1. The labels are compared as localized strings,
        // so they must come from the same resources used for loreOptions.
        if (lore.equals(getStringByID(R.string.owner))) {
            loreCode = "1";
        } else if (lore.equals(getStringByID(R.string.owner_family))) {
            loreCode = "3";
        } else if (lore.equals(getStringByID(R.string.tenant))) {
            loreCode = "2";
        } else {
            loreCode = "1";
        }
        LogUtil.d("current selected：" + lore + "  currenLore:" + loreCode);
        loreText.setText(lore);
    }

    private void uploadImageList() {
        // The token list arrives and is stored first. Each onSuccess bumps index and calls
        // submitApply, which waits for the last upload. Token errors and failures both dismiss the
        // progress dialog and show commit_fail.
        ZgUploadManager.getInstance().uploadFiles(imagePaths, new ZgUploadManager.UpLoadListListener() {
            @Override
            public void onTokensReceived(List<QiNiuToken> qiNiuTokens) {
                ApplyKeyAddMsgActivity.this.qiNiuTokens = qiNiuTokens;
            }

            @Override
            public void onSuccess(String s) {
                index++;
                submitApply();
            }

            @Override
            public void onTokenError(int code, String s) {
                DialogProgress.dismissInstance();
                showToast(getStringByID(R.string.commit_fail));
            }

            @Override
            public void onFailure(String s) {
                showCommitFailed();
            }
        });
    }

    private void submitApply() {
        // Earlier calls fall through, so the application is sent only once. For example, with 3
        // images the calls at index 1 and 2 do nothing and the call at index 3 submits.
        if (index >= imagePaths.size()) {
            Map<String, String> map = new HashMap<>();
            String key_auth_code = idCardEdit.getText().toString();
//            申请备注
            String applay_remarks = remarksEdit.getText().toString();
            int applay_photo_count = imagePaths.size();
//            申请图片
            List<String> applay_photo_name = new ArrayList<>();
            for (int i = 0; i < applay_photo_count; i++) {
                // The file names sent are taken by position from qiNiuTokens, one for each image.
                applay_photo_name.add(qiNiuTokens.get(i).getFileName());
            }
            ZghlMClient.getInstance().applyKeys(key_auth_code,//鉴权码
                    selectedInfo.getCommunityInfo().getUid(),//小区uid
                    selectedInfo.getBuilding().getUid(),//楼栋uid
                    selectedInfo.getRooms().getUid(),//房间uid
                    nameEdit.getText().toString(),//申请人名称
                    loreCode,//住户关系标识符
                    applay_remarks,//申请备注
                    applay_photo_name,//上传图片的文件名
                    new ZghlStateListener() {
                        @Override
                        public void onSuccess(int i, String s) {
                            // On success this opens ApplyKeySuccessActivity but does not finish
                            // this screen; it closes later on EVENT_FINISH.
                            DialogProgress.dismissInstance();
                            //                            提交成功 跳转成功页面

                            startAct(ApplyKeySuccessActivity.class);
                        }

                        @Override
                        public void onError(int code, String errorMsg) {
                            showToast(errorMsg);
                            DialogProgress.dismissInstance();
                        }
                    });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the camera target needs saving, because it is the one value onActivityResult needs
        // that a recreation would lose.
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getPath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String cameraPath = savedInstanceState.getString("cameraFile");
        if (cameraPath != null) {
            cameraFile = new File(cameraPath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a cancelled pick returns null data and is skipped, and the
        // exists() check skips a capture that wrote no file.
        if (requestCode == PICK_IMAGE_REQUEST) {
            if (data != null) {
                // "select_result" is the extra holding the list of picked paths.
                List<String> imagePathTemp = data.getStringArrayListExtra("select_result");
                updatePhotoList(imagePathTemp, "");
            }
        } else if (requestCode == CAMERA_REQUEST) {
            if (cameraFile != null && cameraFile.exists()) {
                updatePhotoList(null, cameraFile.getPath());
            }
        }
    }

    private void initPhotoGrid() {
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoRecycler.setLayoutManager(ms);
        // Seeds the placeholder so the strip starts with a single add tile.
        if (photoList.size() == 0) {
            photoList.add("");
        }
        photoAdapter = new CommonAdapter<String>(this, R.layout.item_photo_choose, photoList) {
            @Override
            protected void convert(ViewHolder holder, final String picPath, final int position) {
                ImageView mImgViewIcon = holder.getView(R.id.item_photochoose_img);
                ImageView mImgViewClose = holder.getView(R.id.item_photochoose_close);
                // An empty path is the add tile; it is drawn through GlideLoader with an empty URL
                // and has no close button.
                if (TextUtils.isEmpty(picPath)) {
                    GlideLoader.loadUrlCropped("", 300, 300, mImgViewIcon);
                    mImgViewClose.setVisibility(View.GONE);
                } else {
                    String packageName = getPackageName();
                    // Paths that contain the package name, such as camera files under
                    // getExternalFilesDir, load as files; other paths load through a URI from
                    // AppUtils.getFileUri.
                    if (picPath.contains(packageName)) {
                        GlideLoader.loadFileResized(new File(picPath), 300, 300, mImgViewIcon);
                    } else {
                        GlideLoader.loadUriCropped(AppUtils.getFileUri(mImgViewIcon.getContext(), picPath), 300, 300, mImgViewIcon);
                    }
                    mImgViewClose.setVisibility(View.VISIBLE);
                    mImgViewClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is captured at bind time; after the removal,
                            // updatePhotoList strips and re-appends the placeholder, recomputes
                            // maxPhotos and refreshes the adapter.
                            photoList.remove(position);
                            updatePhotoList(null, "");
                        }
                    });
                }
                mImgViewIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add tile checks the camera permission, then storage, before offering
                        // the source dialog; a photo tile opens PhotoActivity to view that path.
                        if (TextUtils.isEmpty(picPath)) {
                            if (!ZGPermissionUtil.hasPermission(ApplyKeyAddMsgActivity.this, Manifest.permission.CAMERA)) {
                                ToastUtils.show(getStringByID(R.string.permission_dialog_hint_camera), Toast.LENGTH_LONG);
                                PermissionUtil.getInstance().showCameraPhotoDialog(ApplyKeyAddMsgActivity.this);
                            } else if (!ZGPermissionUtil.hasPermission(ApplyKeyAddMsgActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                ToastUtils.show(getStringByID(R.string.permission_dialog_hint_camera), Toast.LENGTH_LONG);
                                PermissionUtil.getInstance().showStorageDialog(ApplyKeyAddMsgActivity.this);
                            } else {
                                showPhotoSourceDialog();
                            }
                        } else {
                            Intent intent = new Intent(ApplyKeyAddMsgActivity.this, PhotoActivity.class);
                            intent.putExtra("imgPath", picPath);
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        photoRecycler.setAdapter(photoAdapter);
    }

    /**
     * 展示图片来源弹窗
     */
    private void showPhotoSourceDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getStringByID(R.string.photosource))
                .setItems(new String[]{getStringByID(R.string.photoalbum), getStringByID(R.string.thecamera)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is the album and item 1 is the camera, matching the order of the
                        // labels array.
                        if (which == 0) {
                            ToastUtils.show(getStringByID(R.string.permission_dialog_title_storage), Toast.LENGTH_LONG);
                            PermissionUtil.getInstance().requestStorage(ApplyKeyAddMsgActivity.this, new PermissionUtil.OnPermissionGranted() {
                                @Override
                                public void onGranted() {
                                    // count(maxPhotos) limits the pick to the slots still free, so
                                    // the list cannot pass three photos through the selector.
                                    MultiImageSelector msSelector = MultiImageSelector.create()
                                            .showCamera(false)
                                            .count(maxPhotos)
                                            .multi();
                                    msSelector.start(ApplyKeyAddMsgActivity.this, PICK_IMAGE_REQUEST);
                                }
                            });
                        } else if (which == 1) {
                            ToastUtils.show(getStringByID(R.string.permission_dialog_hint_camera), Toast.LENGTH_LONG);
                            PermissionUtil.getInstance().requestStorage(ApplyKeyAddMsgActivity.this, new PermissionUtil.OnPermissionGranted() {
                                @Override
                                public void onGranted() {
                                    PermissionUtil.getInstance().requestCamera(ApplyKeyAddMsgActivity.this, new PermissionUtil.OnPermissionGranted() {
                                        @Override
                                        public void onGranted() {
                                            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            // A timestamped name under the app's "image" external
                                            // files directory, which onDestroy deletes.
                                            cameraFile = new File(getExternalFilesDir("image").getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
                                            cameraFile.getParentFile().mkdirs();
                                            Uri uri;
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
                                                uri = FileProvider.getUriForFile(ApplyKeyAddMsgActivity.this, UtilsLib.getInstance().getPackageName() + ".fileprovider", cameraFile);
                                            } else {
                                                uri = Uri.fromFile(cameraFile);
                                            }
                                            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            // The file URI is passed as EXTRA_OUTPUT so the camera
                                            // writes the full image into cameraFile, which
                                            // onActivityResult then checks.
                                            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                            startActivityForResult(captureIntent, CAMERA_REQUEST);
                                        }
                                    });
                                }
                            });
                        }
                    }
                })
                .show();
    }

    /**
     * 住户关系标签选择弹窗
     */
    private void showLoreDialog() {
        View loreHeader = View.inflate(this, R.layout.apply_key_lore_dialog_head, null);
        // Only the OK button applies the choice through setLore; cancel just dismisses, and
        // tapping outside is disabled.
        final OptionPicker loreOptionPicker = new OptionPicker(this, loreOptions);
        loreHeader.findViewById(R.id.apply_key_add_dialog_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loreOptionPicker.dismiss();
            }
        });
        loreHeader.findViewById(R.id.apply_key_add_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String lore = loreOptionPicker.getSelectedItem();
                setLore(lore);
                loreOptionPicker.dismiss();
            }
        });
        loreOptionPicker.setHeaderView(loreHeader);
        loreOptionPicker.setCanceledOnTouchOutside(false);
        loreOptionPicker.setDividerVisible(false);
        loreOptionPicker.setSelectedIndex(1);
        loreOptionPicker.setCycleDisable(true);
        loreOptionPicker.setTextSize(16);
        loreOptionPicker.setTextColor(getResources().getColor(R.color.black_333));
        loreOptionPicker.setTopLineColor(getResources().getColor(R.color.gray_e7));
        loreOptionPicker.setHeight(620);
        loreOptionPicker.show();
    }

    /**
     * Only afterTextChanged does work: it re-evaluates the commit button with the new name.
     */
    private class NameTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String name = editable.toString();
            updateCommitButton(name);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the camera captures kept under the image directory.
        FileUtil.deleteRecursively(this.getExternalFilesDir("image"));
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean eb) {
        // EVENT_FINISH closes this screen; other codes are ignored.
        switch (eb.getCode()) {
            case ZgUIEventConstants.EVENT_FINISH:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    /**
     * 压缩已选照片,全部压缩完成后上传
     */
    public void uploadPhotos() {
        // Counters and paths are cleared so a repeated commit starts fresh.
        imagePaths.clear();
        index = 0;
        size = 0;
        DialogProgress.show(this);
        // Works on a copy, so photoList and the strip keep their placeholder.
        imagePaths.addAll(photoList);
//        去除空字符串
        for (int i = imagePaths.size() - 1; i >= 0; i--) {
            if (TextUtils.isEmpty(imagePaths.get(i))) {
                imagePaths.remove(i);
            }
        }
        for (int i = 0; i < imagePaths.size(); i++) {
            new Tiny.FileCompressOptions().config = Bitmap.Config.RGB_565;
            String packageName = getPackageName();
            // Each callback gets its own slot through this final copy, whatever order the
            // compressions finish in.
            final int position = i;
            // Uses the same package-name test as the adapter: app-owned files go through
            // compressFile(true, ...), and other paths go through compressImage with this context.
            if (imagePaths.get(i).contains(packageName)) {
                ZgUploadManager.getInstance().compressFile(true, imagePaths.get(i), new ZgUploadManager.CompressFileCallback() {
                    @Override
                    public void onCompressed(boolean isSuccess, String outfile, Throwable t) {
                        onImageCompressed(isSuccess, outfile, position);
                    }
                });
            } else {
                ZgUploadManager.getInstance().compressImage(this, imagePaths.get(i), new ZgUploadManager.CompressFileCallback() {
                    @Override
                    public void onCompressed(boolean isSuccess, String outfile, Throwable t) {
                        onImageCompressed(isSuccess, outfile, position);
                    }
                });
            }
        }
    }

    /**
     * A failure shows commit_fail and returns without counting, so the upload never starts. Each
     * success writes its slot and counts; for example, with two images the second completion, in
     * either order, reaches size 2 and starts the upload.
     */
    private void onImageCompressed(boolean isSuccess, String outfile, int i) {
        if (!isSuccess) {
//            压缩出错则提示提交失败
            showCommitFailed();
            return;
        }
        imagePaths.set(i, outfile);
        size++;
        if (size >= imagePaths.size()) {
            this.uploadImageList();
            return;
        }
    }

    /**
     * Failure path shared by compression and upload errors.
     */
    private void showCommitFailed() {
        DialogProgress.dismissInstance();
        showToast(getStringByID(R.string.commit_fail));
    }
}
