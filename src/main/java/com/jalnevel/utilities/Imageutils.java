package com.jalnevel.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalnevel.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Picks a photo from the camera or the gallery for the screen that created it. The screen
 * implements ImageAttachmentListener and forwards its onActivityResult and
 * onRequestPermissionsResult here; the picked image comes back through image_attachment.
 */
public class Imageutils {

    private static final int CAMERA_REQUEST = 1;
    private static final int GALLERY_REQUEST = 2;
    private static final int STORAGE_PERMISSION_REQUEST = 3;

    private Activity activity;
    private ImageAttachmentListener imageAttachmentListener;
    private int from;

    public Imageutils(Activity activity) {
        this.activity = activity;
        this.imageAttachmentListener = (ImageAttachmentListener) activity;
    }

    /**
     * Offers camera or gallery. On Android 6 to 9 it first asks for the storage permission that the
     * screens' copy of the photo (createImage) needs; the choice is offered whatever the answer.
     * from is handed back unchanged in image_attachment.
     */
    public void imagepicker(int from) {
        this.from = from;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
        } else {
            selectImage();
        }
    }

    private void selectImage() {
        String[] items = {activity.getString(R.string.imagePickCamera), activity.getString(R.string.imagePickGallery)};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.imagePickTitle);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    activity.startActivityForResult(intent, GALLERY_REQUEST);
                }
            }
        });
        builder.show();
    }

    /**
     * The camera's photo (the thumbnail in the "data" extra) is saved in the app's cache so that it
     * has a file Uri; the gallery's photo is read from its content Uri. Other request codes, a
     * cancelled pick or an unreadable image give no callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String fileName = "img_" + System.currentTimeMillis() + ".jpg";
        Bitmap bitmap = null;
        Uri uri = null;
        if (requestCode == CAMERA_REQUEST) {
            if (data.getExtras() != null) {
                bitmap = (Bitmap) data.getExtras().get("data");
            }
            if (bitmap != null) {
                String path = activity.getCacheDir() + File.separator;
                createImage(bitmap, fileName, path, true);
                uri = Uri.fromFile(new File(path + fileName));
            }
        } else if (requestCode == GALLERY_REQUEST) {
            uri = data.getData();
            if (uri != null) {
                try {
                    InputStream inputStream = activity.getContentResolver().openInputStream(uri);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {
                    LogUtils.error("Imageutils", "gallery image: " + e.getMessage());
                }
            }
        }
        if (bitmap != null && uri != null) {
            imageAttachmentListener.image_attachment(from, fileName, bitmap, uri);
        }
    }

    // answer to the storage permission asked by imagepicker: the choice is offered either way
    public void request_permission_result(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION_REQUEST) {
            selectImage();
        }
    }

    // the bitmap as JPEG bytes in Base64, the form the server takes for a photo
    public String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Writes the bitmap as a JPEG file named fileName in the folder filePath (made if missing). An
     * existing file is kept unless fileReplace is true. A write that fails is only logged.
     */
    public void createImage(Bitmap bitmap, String fileName, String filePath, boolean fileReplace) {
        File directory = new File(filePath);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File file = new File(directory, fileName);
        if (file.exists() && !fileReplace) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            LogUtils.error("Imageutils", "image not written: " + e.getMessage());
        }
    }

    // implemented by the screens that pick a photo
    public interface ImageAttachmentListener {
        void image_attachment(int from, String filename, Bitmap file, Uri uri);
    }
}
