/*
 * Writes text typed by the user to an NFC tag. onCreate looks up the NFC adapter and builds a
 * pending intent plus tech filters, and onResume enables foreground dispatch so tags touched while
 * this screen is in front reach onNewIntent of this same instance. Clicking the write view sets
 * waitingForTag and shows a wait dialog; a tag arriving while that flag is set is passed, together
 * with the message from buildNdefMessage, to writeTag. A successful write to an already formatted
 * tag posts message 0 to the handler, which closes the wait dialog.
 */
package com.fenlanor.openui.ui.services;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcA;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlanor.openui.R;

import java.io.IOException;

@SuppressLint("NewApi")
public class Write2Nfc extends Activity implements View.OnClickListener
{
    private NfcAdapter nfcAdapter;
    TextView writeText;
    PendingIntent pendingIntent;
    private IntentFilter[] techFilters;
    String[][] techLists;
    /**
     * Gates onNewIntent; set by the write click and cleared only by the wait dialog's cancel
     * button.
     */
    boolean waitingForTag = false;
    EditText contentEdit;
    private Button cancelButton;
    /**
     * 写入成功后用于关闭等待对话框.
     */
    private Handler handler;


    /**
     * Puts the text into a single MIME record typed image/jpeg with an empty id; the payload uses
     * the platform default charset. Empty input returns null, which onNewIntent reports to the
     * user.
     */
    private NdefMessage buildNdefMessage()
    {
        String result = contentEdit.getText().toString();
        if (result.equals(""))
        {
            return null;
        }
        byte[] textBytes = result.getBytes();
        NdefRecord textRecord = new NdefRecord(NdefRecord.TNF_MIME_MEDIA, "image/jpeg".getBytes(),
                new byte[]{},
                textBytes);
        return new NdefMessage(new NdefRecord[]{
                textRecord
        });
    }

    private void showToast(String s)
    {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    boolean writeTag(NdefMessage message, Tag tag)
    {
        // Serialized size, compared below against the tag's capacity before writing.
        int size = message.toByteArray().length;

        try
        {
            // Ndef.get returns null for a tag that is not NDEF-formatted, which leads to the
            // formatting branch.
            Ndef ndef = Ndef.get(tag);
            // 如果电子标签已经格式化，则使用这个。
            if (ndef != null)
            {
                ndef.connect();
                if (!ndef.isWritable())
                {
                    showToast("tag不允许写入");
                    return false;
                }
                if (ndef.getMaxSize() < size)
                {
                    showToast("文件大小超出容量");
                    return false;
                }
                ndef.writeNdefMessage(message);
                Message msg = new Message();
                // Only this path posts what=0, so the wait dialog closes on its own only after
                // writing to an already formatted tag.
                handler.sendEmptyMessage(0);

                showToast("写入数据成功.");
                return true;

            }
            else
            {
                NdefFormatable format = NdefFormatable.get(tag);
                if (format != null)
                {
                    try
                    {
                        format.connect();
                        // Formats the tag and writes the message in one call.
                        format.format(message);
                        showToast("格式化tag并且写入message");
                        return true;
                    }
                    catch (IOException e)
                    {
                        showToast("格式化tag失败.");
                        return false;
                    }
                }
                else
                {
                    showToast("Tag不支持NDEF");
                    return false;
                }
            }
        }
        catch (Exception e)
        {
            showToast("写入数据失败");
        }
        return false;
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btn_cancel)
        {
            finish();
        }
        else
        {
            // The flag is set before the empty check, so a tag touched after the warning toast
            // still reaches onNewIntent and is answered with the input prompt.
            waitingForTag = true;
            if (contentEdit.getText().toString().isEmpty())
            {
                showToast("您得先输入需要写入的数据！");
                return;
            }
            waitDialog = new AlertDialog.Builder(this).setMessage("请您将要写入数据的标签靠在手机背面！")
                    .setPositiveButton("取消", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i)
                        {
                            dialogInterface.dismiss();
                            waitingForTag = false;

                        }
                    }).create();
            waitDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.write_ifo);
        writeText = (TextView) findViewById(R.id.xieru);
        writeText.setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.content_edit);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null)
        {
            Toast.makeText(this, getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
        }
        else if (!nfcAdapter.isEnabled())
        {
            Toast.makeText(this, getResources().getString(R.string.open_ble), Toast.LENGTH_SHORT).show();
        }
        // SINGLE_TOP routes dispatched tags to onNewIntent instead of starting a new activity;
        // FLAG_MUTABLE lets the system add the tag extras to the intent.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
                getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
        IntentFilter filter = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        techFilters = new IntentFilter[]{filter};
        // Foreground dispatch matches a tag that supports every tech in one inner array, so either
        // a MifareClassic or an NfcA tag qualifies.
        techLists = new String[][]{new String[]{MifareClassic.class.getName()},
                new String[]{NfcA.class.getName()}};

        // Created in onCreate on the main thread, so dismissing the dialog in handleMessage runs
        // there.
        handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                if (msg.what == 0 && waitDialog != null)
                {
                    waitDialog.dismiss();
                }
            }
        };
    }

    /**
     * Shared by onClick, which creates a new dialog on each write click, and the handler, which
     * dismisses the latest one.
     */
    private Dialog waitDialog = null;

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if (waitingForTag)
        {
            String action = intent.getAction();
            // Only tech-discovered intents match the filters registered in onResume; any other
            // action is ignored.
            if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action))
            {
                Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                if (buildNdefMessage() != null)
                {
                    writeTag(buildNdefMessage(), tag);
                }
                else
                {
                    showToast("请输入您要写入标签的内容");
                }

            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (nfcAdapter != null)
        {
            // Dispatch is registered only when the device has an NFC adapter, using the intent,
            // filters and tech lists built in onCreate.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, techFilters, techLists);
        }
    }
}
