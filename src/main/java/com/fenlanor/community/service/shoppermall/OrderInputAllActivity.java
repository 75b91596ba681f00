/*
 * Collects a lock photo, three size fields and a colour choice for one order, then writes them
 * back to the order. setRootView reads the order uid and lock type from the intent, and initView
 * uses the lock type to build the colour grid. Text watchers and photo results keep the commit
 * button enabled only while a photo path and all three sizes exist. Committing compresses and
 * uploads the photo, then sends the returned picture id with the other fields in a PUT request.
 */
package com.fenlanor.community.service.shoppermall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlanor.community.R;
import com.fenlanor.community.ZGUrlConstants;
import com.fenlanor.community.beans.OrderInputBean;
import com.fenlanor.community.dialog.DialogOrderInputAll;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.beans.QiNiuToken;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.openui.ZgUploadManager;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.utils.AppUtils;
import com.fenlanor.openui.utils.GlideLoader;
import com.fenlanor.openui.utils.PermissionUtil;
import com.fenlanor.openui.utils.ToastUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单ALL
 */
public class OrderInputAllActivity extends BaseTitleActivity implements View.OnClickListener{
    private LinearLayout allLayout;
    private TextView roomNameText;
    private TextView parameterText;
    private ImageView updataImage;
    private EditText heightEdit;
    private EditText widthEdit;
    private EditText thickEdit;
    private Button commitButton;
    private RecyclerView keysRecyclerView;
    private CommonAdapter<OrderInputBean> adapter;

    /**
     * Local path of the picked or captured picture; it stays empty until onActivityResult sets it,
     * and updateCommitButton treats empty as no photo.
     */
    private String photoPath = "";
    private String orderUid;
    /**
     * Only the value "zhiwen" builds the four-colour grid; any other value, including null, builds
     * the single option.
     */
    private String lockType;//锁类型
    /**
     * Colour code sent as goods_colour; initView sets it to match the preselected index 0, and
     * onItemClick keeps it in step with the selection.
     */
    private String colour;

    /**
     * Target file handed to the camera app; onSaveInstanceState keeps its path so onActivityResult
     * can still find it if the activity is recreated.
     */
    private File photoFile;//相机文件
    /**
     * Request codes that let onActivityResult tell the album picker result apart from the camera
     * result.
     */
    private static final int REQUEST_CODE_ALBUM = 103;
    private static final int REQUEST_CODE_CAMERA = 104;

    /**
     * Colour options bound to the grid, filled once in initView; selectedIndex indexes into this
     * list and starts at 0, so the first option is preselected.
     */
    private List<OrderInputBean> items = new ArrayList<>();
    private int selectedIndex = 0;

    /**
     * Follows the same steps as the default Activity dispatch: report user interaction on a press,
     * let the window's views take the event, and fall back to onTouchEvent only when none consumed
     * it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction()==MotionEvent.ACTION_DOWN){
            onUserInteraction();
        }
        if(getWindow().superDispatchTouchEvent(ev)){
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void initData() {
        // 显示默认房间名称
        showRoomName();
    }

    /**
     * The colour list depends on lockType, which is only assigned in setRootView, so that must
     * already have run or the single-option branch is taken.
     */
    @Override
    public void initView() {
        roomNameText = (TextView) findViewById(R.id.orderinputall_localtext);
        parameterText = (TextView) findViewById(R.id.orderinputall_tv_parameter);
        parameterText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        parameterText.setOnClickListener(this);
        updataImage = (ImageView) findViewById(R.id.orderinputall_img_updata);
        updataImage.setOnClickListener(this);
        heightEdit = (EditText) findViewById(R.id.orderinputall_edit_updata1);
        heightEdit.addTextChangedListener(new EdittextWatcher());
        widthEdit = (EditText) findViewById(R.id.orderinputall_edit_updata2);
        widthEdit.addTextChangedListener(new EdittextWatcher());
        thickEdit = (EditText) findViewById(R.id.orderinputall_edit_updata3);
        thickEdit.addTextChangedListener(new EdittextWatcher());
        commitButton = (Button) findViewById(R.id.orderinputall_btn);
        commitButton.setOnClickListener(this);
        keysRecyclerView = (RecyclerView) findViewById(R.id.orderinputall_keys);
        allLayout = (LinearLayout)findViewById(R.id.all_lin);
        allLayout.setOnClickListener(this);

        // The grid gets one column per option so all options sit in one row: 4 columns for
        // "zhiwen", 1 otherwise.
        int itemCount;
        if(TextUtils.equals(lockType,"zhiwen")){
            items.add(new OrderInputBean(R.drawable.lock_zhiwen_black,getStringByID(R.string.black)));
            items.add(new OrderInputBean(R.drawable.lock_zhiwen_gold,getStringByID(R.string.champagnegold)));
            items.add(new OrderInputBean(R.drawable.lock_zhiwen_red,getStringByID(R.string.redbronze)));
            items.add(new OrderInputBean(R.drawable.lock_zhiwen_silver,getStringByID(R.string.silver)));
            itemCount = 4;
            colour = "black";
        }else{
            items.add(new OrderInputBean(R.drawable.lock_hongmo,getStringByID(R.string.redbronze)));
            itemCount = 1;
            colour = "red";
        }
        keysRecyclerView.setLayoutManager(new GridLayoutManager(this, itemCount));
        // Both branches set background and text colour because a recycled holder keeps the colours
        // of the position it showed before; the item at selectedIndex is drawn blue and the rest
        // white with grey text.
        adapter = new CommonAdapter<OrderInputBean>(this, R.layout.item_orderinput, items) {
            @Override
            protected void convert(ViewHolder holder, OrderInputBean menberTypeBean, int position) {
                holder.setBackgroundRes(R.id.orderinputall_img,menberTypeBean.getImageid());
                holder.setText(R.id.orderinputall_tv_color,menberTypeBean.getName());
                if(selectedIndex == position){
                    holder.setBackgroundColor(R.id.orderinputall_relat_img,getResources().getColor(R.color.blue_295));
                    holder.setTextColor(R.id.orderinputall_tv_color,getResources().getColor(R.color.blue_295));
                }else{
                    holder.setBackgroundColor(R.id.orderinputall_relat_img,getResources().getColor(R.color.bg_white));
                    holder.setTextColor(R.id.orderinputall_tv_color,getResources().getColor(R.color.black_999));
                }
            }
        };
        keysRecyclerView.setAdapter(adapter);
        // Run once here so the button starts disabled, since photoPath and all three edits are
        // still empty.
        updateCommitButton();
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A click on the already selected item does nothing; otherwise the position maps
                // to a colour code, e.g. position 2 on a "zhiwen" lock gives "red", and a
                // non-"zhiwen" lock always stays "red".
                if(selectedIndex!=position){
                    selectedIndex = position;
                    if(TextUtils.equals(lockType,"zhiwen")){
                        if(selectedIndex == 0){
                            colour = "black";
                        }else if(selectedIndex == 1){
                            colour = "gold";
                        }else if(selectedIndex == 2){
                            colour = "red";
                        }else if(selectedIndex == 3){
                            colour = "sliver";
                        }
                    }else{
                        colour = "red";
                    }
                    // Full rebind so both the previously selected item and the new one are
                    // redrawn.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * 编辑交换事件
     */
    private class EdittextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Re-evaluates the commit button after each edit to any of the three size fields; the
         * other two callbacks do nothing.
         */
        @Override
        public void afterTextChanged(Editable s) {
            updateCommitButton();
        }
    }

    /**
     * 照片和尺寸都填写后才可提交
     */
    private void updateCommitButton() {
        // Only emptiness is checked, not the numeric value: e.g. a chosen photo with height 100,
        // width 50 and an empty thickness leaves the button unclickable with the disabled
        // background.
        if (!TextUtils.isEmpty(photoPath)
                && !TextUtils.isEmpty(heightEdit.getText().toString()) && !TextUtils.isEmpty(widthEdit.getText().toString())
                && !TextUtils.isEmpty(thickEdit.getText().toString())) {
            commitButton.setBackgroundResource(R.drawable.btn_next);
            commitButton.setClickable(true);
        } else {
            commitButton.setBackgroundResource(R.drawable.apply_key_add_commit_shape);
            commitButton.setClickable(false);
        }
    }

    private void showRoomName(){
        // Shows the default room detail name held by the ZghlMClient singleton.
        roomNameText.setText(ZghlMClient.getInstance().getDefRoomDetailName());
    }

    /**
     * 提交订单
     *
     * @param photo
     */
    private void commitOrder(String photo) {
        // The sizes are sent as the raw edit text, and photo is the picture id returned by the
        // upload, not a local path.
        Map<String, String> params = new HashMap<>();
        params.put("order_uid", orderUid);//订单ID
        params.put("goods_colour", colour);//颜色编码
        params.put("goods_height", heightEdit.getText().toString());//锁高
        params.put("goods_width", widthEdit.getText().toString());//锁宽
        params.put("goods_thick", thickEdit.getText().toString());//门厚
        params.put("goods_lock_image", photo);//锁照片
        // Both callbacks close the progress dialog that the commit click opened.
        ZghlMClient.getInstance().okGoPUT(params, ZGUrlConstants.getOrderUpdateUrlV2(), new ZghlStateListener() {
            @Override
            public void onError(int errorCode, String msg) {
                LogUtil.e("commit onFail");
                DialogProgress.dismissInstance();
                showToast("" + msg);
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                DialogProgress.dismissInstance();

                // Posts an EventBusBean with code 15001 on the default bus before the screen
                // closes.
                EventBus.getDefault().post(new EventBusBean<>(0, 15001, ""));
                showToast(getStringByID(R.string.commit_success));
                finish();
            }
        });
    }

    public void uploadPhoto(String photo) {
        // Compresses first and uploads only the compressed file; commitOrder runs only after the
        // upload returns a picture id, so the order request is never sent with a local path.
        ZgUploadManager.getInstance().compressImage(OrderInputAllActivity.this, photo, new ZgUploadManager.CompressFileCallback() {
            @Override
            public void onCompressed(boolean success, String compressedPath, Throwable error) {
                if(success){
                    // Exactly one file is uploaded, so onSuccess fires with a single id for the
                    // order.
                    ZgUploadManager.getInstance().uploadFiles(Arrays.asList(compressedPath), new ZgUploadManager.UpLoadListListener() {
                        @Override
                        public void onTokensReceived(List<QiNiuToken> tokens) {

                        }

                        @Override
                        public void onSuccess(String picId) {
                            commitOrder(picId);
                        }

                        // Token and upload failures end the flow here with the commit failure
                        // toast, closing the progress dialog because commitOrder will not run.
                        @Override
                        public void onTokenError(int code, String message) {
                            DialogProgress.dismissInstance();
                            showToast(getStringByID(R.string.commit_fail));
                        }

                        @Override
                        public void onFailure(String msg) {
                            DialogProgress.dismissInstance();
                            showToast(getStringByID(R.string.commit_fail));
                        }
                    });
                }else{
                    // A failed compression stops before any upload and shows the photo failure
                    // message instead.
                    DialogProgress.dismissInstance();
                    showToast(getStringByID(R.string.photofail));
                }
            }
        });

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_orderinputall);
        setTitle(getString(R.string.order_inputall));

        // Keeps the soft keyboard hidden when the screen opens, even though it contains edit
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // initView reads lockType, so both extras must be read here before it runs.
        orderUid = getIntent().getStringExtra("uid");
        lockType = getIntent().getStringExtra("locktype");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; instead, each branch checks whether it received usable
        // output.
        if (requestCode == REQUEST_CODE_ALBUM) {
            if (data != null) {
                ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                // The picker runs with count 1, so only the first path is used; a null or empty
                // list leaves any earlier photo in place.
                if (paths != null && paths.size() > 0) {
                    photoPath = paths.get(0);
                    // The preview is loaded as a 300 by 300 crop from a uri built from the file
                    // path.
                    GlideLoader.loadUriCropped(AppUtils.getFileUri(updataImage.getContext(), paths.get(0)), 300, 300, updataImage);
                    updateCommitButton();
                }
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            // Before the camera opens, only the parent directory of photoFile is created, so an
            // existing file shows the camera wrote a picture. A null photoFile means no capture
            // was started or none was restored.
            if (photoFile != null && photoFile.exists()) {
                //拍照结果
                photoPath = photoFile.getPath();
                GlideLoader.loadUriCropped(AppUtils.getFileUri(updataImage.getContext(), photoPath), 300, 300, updataImage);
                updateCommitButton();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.orderinputall_img_updata:
                //选择照相照片
                new AlertDialog.Builder(OrderInputAllActivity.this).setTitle(getStringByID(R.string.photosource))
                        .setItems(new String[]{getStringByID(R.string.photoalbum), getStringByID(R.string.thecamera)}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The index follows the order of the item array: 0 is the album, 1
                                // is the camera.
                                switch (which) {
                                    case 0:
                                        //从相册获取照片
                                        ToastUtils.show(getStringByID(R.string.permission_dialog_title_storage), Toast.LENGTH_LONG);
                                        PermissionUtil.getInstance().requestStorage(OrderInputAllActivity.this, new PermissionUtil.OnPermissionGranted() {
                                            @Override
                                            public void onGranted() {
                                                int maxNum = 1;
                                                MultiImageSelector selector = MultiImageSelector.create()
                                                        .showCamera(false)
                                                        .count(maxNum)
                                                        .multi();
                                                selector.start(OrderInputAllActivity.this, REQUEST_CODE_ALBUM);
                                            }
                                        });
                                        break;
                                    case 1:
                                        //拍摄照片
                                        ToastUtils.show(getStringByID(R.string.permission_dialog_hint_camera), Toast.LENGTH_LONG);
                                        PermissionUtil.getInstance().requestCamera(OrderInputAllActivity.this, new PermissionUtil.OnPermissionGranted() {
                                            @Override
                                            public void onGranted() {
                                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                                // Each capture gets a new timestamp-named .jpg in
                                                // the app's external "image" directory, and the
                                                // directory is created so the camera app has
                                                // somewhere to write.
                                                photoFile = new File(getExternalFilesDir("image").getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
                                                photoFile.getParentFile().mkdirs();

                                                Uri uri;
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                    uri = FileProvider.getUriForFile(OrderInputAllActivity.this, "com.fenlanor.xiaozhishenghuo.fileprovider", photoFile);
                                                } else {
                                                    uri = Uri.fromFile(photoFile);
                                                }
                                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//读权限
                                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                                            }
                                        });
                                        break;
                                }
                            }
                        }).show();
                break;
            case R.id.orderinputall_btn:
                // Whichever callback ends the upload or order request closes this progress dialog.
                DialogProgress.show(this);
                uploadPhoto(photoPath);
                break;
            case R.id.all_lin:
                // A tap on the root layout closes the soft keyboard opened by the size fields.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(allLayout.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.orderinputall_tv_parameter:
                // The underlined parameter text opens DialogOrderInputAll.
                DialogOrderInputAll dialogOrderInputAll = new DialogOrderInputAll(this);
                dialogOrderInputAll.showDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The activity may be destroyed while the camera app is in front; without this, photoFile
        // would be null on return and the capture would be ignored.
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getPath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Rebuilds photoFile from the saved path so the camera branch of onActivityResult can
        // check it.
        String savedPhotoFile = savedInstanceState.getString("photoFile");
        if (savedPhotoFile != null) {
            photoFile = new File(savedPhotoFile);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
