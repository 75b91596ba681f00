/*
 * Collects a written suggestion and up to three images and submits them as feedback. The image
 * list is shared with FeedBackAdapter, which calls back here to add or delete images. Adding opens
 * a multi-image picker, and its result replaces the list. On submit with images, each image is
 * compressed asynchronously and its compressed path is written back into the list. Once all
 * compressions succeed, the whole list is uploaded. The tokens received during the upload supply
 * the file names sent with the feedback after every file has uploaded, and counters reset at each
 * submit coordinate these callbacks.
 */
package com.fenlanor.openui.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.beans.QiNiuToken;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgUploadManager;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.utils.PermissionUtil;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.openui.utils.ZghlUtil;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

public class FeedbackActivity extends BaseTitleActivity implements FeedBackAdapter.OnAddImageCallback {

    private EditText        feedbackEdit;// 意见建议
    private GridView        imageGrid;// 上传照片
    private Button          commitButton;// 提交
    private TextView        serverLine;// 服务热线
    private TextView        permissionText;
    /**
     * Local paths of the chosen images. The list is shared with the adapter by reference and is
     * overwritten with compressed paths during submit.
     */
    private List<String>    imagePaths;
    private FeedBackAdapter adapter;

    private final static int REQUEST_CODE_IMAGES = 101;

    /**
     * Set by onTokensReceived during the upload. sendFeedback(true) reads each token's file name
     * from it.
     */
    private List<QiNiuToken> uploadTokens;
    /**
     * Counts compressions that succeeded in the current submit. Reaching totalImageCount starts
     * the upload.
     */
    private int              compressedCount;

    /**
     * Counts per-file upload successes. Reaching totalImageCount sends the feedback.
     */
    private int uploadedCount;
    private int totalImageCount;


    private void submitFeedback() {
        // An empty text box blocks submission before any progress dialog or upload starts.
        if (TextUtils.isEmpty(feedbackEdit.getText().toString())) {
            showToast(getStringByID(R.string.please_input_your_suggestion));
            return;
        }
        DialogProgress.showWithMessage(this, "");
        if (imagePaths.size() > 0) {
            // The counters are reset before compression begins, so a retry after a failed submit
            // starts from zero.
            totalImageCount = imagePaths.size();
            compressedCount = 0;
            uploadedCount = 0;
            // Each index is compressed on its own, and the compression callbacks, not this loop,
            // decide when the upload starts.
            for (int i = 0; i < imagePaths.size(); i++) {
                uploadImage(i);
            }
        } else {
            sendFeedback(false);
        }
    }

    /**
     * 提交建议
     */
    private void sendFeedback(boolean isUploadFile) {
        List<String> lists = new ArrayList<>();
        // With uploads, the server receives the file names from the upload tokens rather than the
        // local paths.
        if (isUploadFile) {
            for (int i = 0; i < uploadTokens.size(); i++) {
                lists.add(uploadTokens.get(i).getFileName());
            }
        }
        ZghlMClient.getInstance().feedBack(feedbackEdit.getText().toString(), lists, new ZghlStateListener() {
            @Override
            public void onSuccess(int i, String s) {
                DialogProgress.dismissInstance();
                showToast(getStringByID(R.string.commit_success));
                finish();
            }

            @Override
            public void onError(int i, String s) {
                DialogProgress.dismissInstance();
                showToast(s + "");
            }
        });
    }

    /**
     * 上传失败
     */
    private void showCommitFailed() {
        DialogProgress.dismissInstance();
        showToast(getStringByID(R.string.commit_fail));
    }

    /**
     * 判断上传图片全部成功
     */
    private void submitIfAllUploaded() {
        // E.g. with 3 images, only the third onSuccess sends the feedback.
        if (uploadedCount >= totalImageCount) {
            sendFeedback(true);
        }
    }

    @Override
    public void onAddImageClick() {
        // 添加图片
        if (imagePaths.size() >= 3) {
            showToast(getStringByID(R.string.only_3_photos));
            return;
        }
        permissionText.setVisibility(View.VISIBLE);
        ToastUtils.show(getStringByID(R.string.permission_dialog_title_storage), Toast.LENGTH_LONG);
        PermissionUtil.getInstance().requestStorage(this, new PermissionUtil.OnPermissionGranted() {
            @Override
            public void onGranted() {
                ArrayList<String> datas = new ArrayList<>();
                // A copy of the current paths is passed to the picker as its preselection, so the
                // picker returns the full new selection.
                datas.addAll(imagePaths);
                MultiImageSelector.create().showCamera(false)
                        .count(3).multi()
                        .origin(datas)
                        .start(FeedbackActivity.this, REQUEST_CODE_IMAGES);

            }
        });

    }

    @Override
    public void onDeleteImage(int position) {
        // 删除图片
        imagePaths.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        imagePaths = new ArrayList<>();
        adapter = new FeedBackAdapter(imagePaths, mContext);
        adapter.setAddImageCallback(this);
        imageGrid.setAdapter(adapter);

    }

    @Override
    public void initView() {
        // 意见建议
        feedbackEdit = (EditText) findViewById(R.id.feedback_edittext);
        // 上传照片
        imageGrid = (GridView) findViewById(R.id.feedback_gridview);
        // 提交
        commitButton = (Button) findViewById(R.id.feedback_commit);

        // 服务热线
        serverLine = (TextView) findViewById(R.id.text_server_line);
        permissionText = (TextView) findViewById(R.id.text_permisson);
        final String serverTel = getString(R.string.mine_server_line_phone);
        // An empty hotline string hides the line. Otherwise, tapping the line calls the number.
        if (TextUtils.isEmpty(serverTel)) {
            serverLine.setVisibility(View.GONE);
        } else {
            serverLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZghlUtil.callPhone(serverTel);
                }
            });
        }

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitFeedback();
            }
        });
    }

    /**
     * 上传图片 异步
     */
    public void uploadImage(final int position) {
        ZgUploadManager.getInstance().compressImage(FeedbackActivity.this, imagePaths.get(position), new ZgUploadManager.CompressFileCallback() {
            @Override
            public void onCompressed(boolean success, String outFilePath, Throwable throwable) {
                if (success) {
                    // Replaces the original path at the same index, so the upload sends the
                    // compressed file.
                    imagePaths.set(position, outFilePath);
                    compressedCount += 1;
                    // Only the compression that brings the count to totalImageCount starts the
                    // single upload of the whole list.
                    if (compressedCount >= totalImageCount) {
                        ZgUploadManager.getInstance().uploadFiles(imagePaths, new ZgUploadManager.UpLoadListListener() {
                            @Override
                            public void onFailure(String s) {
                                showCommitFailed();
                            }

                            @Override
                            public void onSuccess(String s) {
                                uploadedCount += 1;
                                submitIfAllUploaded();
                            }

                            // A token error ends the submit the same way showCommitFailed does,
                            // without reaching sendFeedback.
                            @Override
                            public void onTokenError(int code, String msg) {
                                DialogProgress.dismissInstance();
                                showToast(getStringByID(R.string.commit_fail));
                            }

                            @Override
                            public void onTokensReceived(List<QiNiuToken> tokens) {
                                uploadTokens = tokens;
                            }
                        });
                    }

                } else {
                    showCommitFailed();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_IMAGES) {
            // 显示图片
            if (data == null) {
                // A null result leaves the current selection untouched.
                return;
            }
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            // Clears and then refills the list, so the list object the adapter holds stays the
            // same.
            imagePaths.clear();
            imagePaths.addAll(paths);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_feedback);
        setTitle(getString(R.string.feedback));
    }
}
