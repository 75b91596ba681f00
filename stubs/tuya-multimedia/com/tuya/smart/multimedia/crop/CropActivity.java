// Stand-in for the smart-home SDK's picture-crop screen (multimedia library, not served): takes a
// picture (the intent's data, else one the user picks from the gallery), crops its centre square,
// scales it to outputX x outputY and hands it back as the "data" extra when "return-data" is set.
// There is no crop frame to drag.
package com.tuya.smart.multimedia.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;

public class CropActivity extends Activity {

    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getData() != null) {
            crop(getIntent().getData());
        } else {
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setType("image/*");
            startActivityForResult(pick, PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            crop(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void crop(Uri uri) {
        Bitmap source = null;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            source = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // unreadable: cancelled below
        }
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        int outX = getIntent().getIntExtra("outputX", side);
        int outY = getIntent().getIntExtra("outputY", side);
        Bitmap out = Bitmap.createScaledBitmap(square, outX, outY, true);
        Intent result = new Intent();
        if (getIntent().getBooleanExtra("return-data", false)) {
            result.putExtra("data", out);
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
