// Stand-in for TakePhoto 4.x (com.jph.takephoto, served only from JitPack):
// opens the system picker (or camera), copies the chosen picture into the app's cache, compresses
// it when asked (longest side <= maxPixel, JPEG quality lowered until <= maxSize bytes) and reports
// the original and compressed paths to the TakeResultListener.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    public static final int PICK_FROM_GALLERY = 1005;
    public static final int PICK_FROM_DOCUMENTS = 1006;
    public static final int PICK_FROM_CAPTURE = 1003;

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private TakePhotoOptions options;
    private Uri captureUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        start(intent, PICK_FROM_GALLERY);
    }

    @Override
    public void onPickFromDocuments() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        start(intent, PICK_FROM_DOCUMENTS);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        captureUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        start(intent, PICK_FROM_CAPTURE);
    }

    private void start(Intent intent, int code) {
        try {
            activity.startActivityForResult(intent, code);
        } catch (Exception e) {
            listener.takeFail(null, "no activity handles " + intent.getAction());
        }
    }

    /**
     * The showCompressDialog flag is ignored here, so no progress dialog appears while
     * compressing, unlike TakePhoto, which shows one when the flag is true.
     */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    /**
     * These options are stored but never read in this stub, so neither TakePhoto's own gallery nor
     * its rotation correction of taken photos is ever used, unlike the library.
     */
    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.options = options;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_FROM_GALLERY && requestCode != PICK_FROM_DOCUMENTS && requestCode != PICK_FROM_CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Uri uri = requestCode == PICK_FROM_CAPTURE ? captureUri : (data == null ? null : data.getData());
        if (uri == null) {
            listener.takeFail(null, "no picture returned");
            return;
        }
        try {
            File original = copyToCache(uri);
            TImage image = TImage.of(original.getPath());
            if (compressConfig != null) {
                image.setCompressPath(compress(original).getPath());
                image.setCompressed(true);
            }
            listener.takeSuccess(TResult.of(image));
        } catch (Exception e) {
            listener.takeFail(null, String.valueOf(e.getMessage()));
        }
    }

    private File copyToCache(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File dir = new File(activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                throw new IllegalStateException("cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        }
        return out;
    }

    private File compress(File original) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(original.getPath(), bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        int maxPixel = compressConfig.getMaxPixel();
        int sample = 1;
        while (maxPixel > 0 && longest / (sample * 2) >= maxPixel) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(original.getPath(), decode);
        if (bitmap == null) {
            return original;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > compressConfig.getMaxSize() && quality > 5) {
            quality -= 5;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File out = compressConfig.isEnableReserveRaw()
                ? new File(original.getParentFile(), "compress_" + original.getName()) : original;
        try (OutputStream os = new FileOutputStream(out)) {
            bytes.writeTo(os);
        }
        return out;
    }
}
