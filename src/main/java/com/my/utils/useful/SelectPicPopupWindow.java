/*
 * Dialog-styled activity that lets the user take a photo or pick one, optionally crops it, and
 * returns the resulting file path to its caller. Callers start it through a toTakePhoto overload
 * that packs the size, aspect, crop and mode extras. initData reads those extras back and, when
 * intentTo names a mode, clicks the matching button itself so the choice panel is skipped. The
 * camera and album paths both write one temp file under Constants.DIR_TEMP, whose name is fixed in
 * initData. onActivityResult routes their results to cameraResult or onCropDone, which returns the
 * path under FILE_PATH with RESULT_OK. The multi-pick path hands off to ImageDirActivity and
 * relays its data under RESULT_MUTI_PHOTO.
 */
package com.my.utils.useful;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisActivity;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.pickphoto.ImageDirActivity;
import com.my.utils.FileUtils;
import com.my.utils.ImageUtils;
import com.my.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

/**
 * 拍照选择框
 *
 */
public class SelectPicPopupWindow extends BasisActivity implements
        View.OnClickListener {

    private Button btn_take_photo, btn_pick_photo, btn_cancel;
    /**
     * These keys are read back in initData; ASPECTX, ASPECTY and IS_NEED_CROP are also reused as
     * the extra names sent to the crop and pick intents, so changing their values changes what
     * those intents receive.
     */
    public static final String IS_NEED_CROP = "crop";
    public static final String ASPECTX = "aspectX";
    public static final String ASPECTY = "aspectY";
    public static final String FILE_PATH = "filepath";
    public static final String MAX_WIDTH = "max_width";
    public static final String MAX_HEIGHT = "max_height";
    /**
     * Request codes that onActivityResult switches on; the album path deliberately uses
     * CROP_BIG_PICTURE so that its result lands in onCropDone.
     */
    private final static int TAKE_BIG_PICTURE = 1000;
    private static final int CROP_BIG_PICTURE = 1001;
    private static final int REQUEST_MUTI_PHOTOPICK = 1002;
    /**
     * Result code for multi-pick, distinct from RESULT_OK so the caller can tell a photo list from
     * a single FILE_PATH result.
     */
    public static final int RESULT_MUTI_PHOTO = 66;
    private File TEMP_PATH;
    // 拍照和裁切用的临时文件名
    private String mFileName;
    private LinearLayout layout;
    private Intent intent;
    /**
     * When non-empty, initData opens the camera or picker directly, and any non-OK result in
     * onActivityResult closes the activity instead of showing the choice panel again.
     */
    String intentTo;
    public static final String INTENT_PHOTO = "photo";
    public static final String INTENT_ALBUM = "album";
    public static final String INTENT_MUTIALBUM = "mutialbum";
    boolean isRequestMinSize = false;
    /**
     * -1 means not supplied; aspect extras are forwarded to the crop or pick intent only when both
     * values differ from -1.
     */
    private int mAspectX = -1;
    private int mAspectY = -1;
    private int max_width = -1;
    private int max_height = -1;
    private int request_width = -1;
    private int request_height = -1;
    boolean isNeedCrop = false; //是否要裁剪图片
    boolean isMutiPhotoPick = false;
    ArrayList<String> listPhotoPaths;


    /**
     * Extras stored here are read back in initData; no intentTo is set, so the choice panel is
     * shown.
     */
    public static void toTakePhoto(final Activity mContext, int requestCode, int max_width, int max_height, int aspectX, int aspectY, boolean isNeedCrop) {
        Intent intent = new Intent(mContext, SelectPicPopupWindow.class);
        intent.putExtra(MAX_WIDTH, max_width);
        intent.putExtra(MAX_HEIGHT, max_height);
        intent.putExtra(ASPECTX, aspectX);
        intent.putExtra(ASPECTY, aspectY);
        intent.putExtra(IS_NEED_CROP, isNeedCrop);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the overload above, plus the intentTo mode that makes initData click a button
     * automatically.
     */
    public static void toTakePhoto(final Activity mContext, int requestCode, int max_width, int max_height, int aspectX, int aspectY, boolean isNeedCrop, String intentTo) {
        Intent intent = new Intent(mContext, SelectPicPopupWindow.class);
        intent.putExtra(MAX_WIDTH, max_width);
        intent.putExtra(MAX_HEIGHT, max_height);
        intent.putExtra(ASPECTX, aspectX);
        intent.putExtra(ASPECTY, aspectY);
        intent.putExtra(IS_NEED_CROP, isNeedCrop);
        intent.putExtra("intentTo", intentTo);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * Multi-pick launch: it sets only mode, list and the mutiPhoto flag, so in initData the size
     * and aspect fall back to -1 and crop to false.
     */
    public static void toTakePhoto(final Activity mContext, int requestCode, ArrayList<String> listPhotoPaths, String intentTo) {
        Intent intent = new Intent(mContext, SelectPicPopupWindow.class);
        intent.putExtra("intentTo", intentTo);
        intent.putExtra("list", listPhotoPaths);
        intent.putExtra("mutiPhoto", true);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * Delegates with every size and aspect value at -1 and cropping off.
     */
    public static void toTakePhoto(final Activity mContext, int requestCode, String intentto) {
        toTakePhoto(mContext, requestCode, -1, -1, -1, -1, false, intentto);
    }

    /**
     * Passes a null intentTo, so the user chooses between camera and album.
     */
    public static void toTakePhoto(final Activity mContext, int requestCode) {
        toTakePhoto(mContext, requestCode, -1, -1, -1, -1, false, null);
    }


    @Override
    public void initConfig(Bundle savedInstanceState) {
        super.initConfig(savedInstanceState);
        // Zero transition resources turn off the open animation; finish does the same for closing.
        overridePendingTransition(0, 0);
    }

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.choose_photo_alert_dialog);
        // Kept in a field because initData reads its extras and clicks these buttons, so initData
        // relies on initViews having run first.
        intent = getIntent();
        btn_take_photo = (Button) this.findViewById(R.id.btn_take_photo);
        btn_pick_photo = (Button) this.findViewById(R.id.btn_pick_photo);
        btn_cancel = (Button) this.findViewById(R.id.btn_cancel);
        // 添加选择窗口范围监听可以优先获取触点，即不再执行onTouchEvent()函数，点击其他地方时执行onTouchEvent()函数销毁Activity
        layout = (LinearLayout) findViewById(R.id.pop_layout);
        // Clicks on the panel itself are consumed here, so they never reach onTouchEvent, which
        // would close the activity.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "点击窗口外部关闭窗口", Toast.LENGTH_SHORT).show();
            }
        });

        // 按钮监听
        btn_cancel.setOnClickListener(this);
        btn_pick_photo.setOnClickListener(this);
        btn_take_photo.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);


        // The directory is created if missing, so the camera and crop output file can be written
        // there.
        TEMP_PATH = new File(Constants.DIR_TEMP);
        if (!TEMP_PATH.exists()) {
            TEMP_PATH.mkdirs();
        }
        // The name is fixed once per activity instance ("temp_" plus the current millis plus
        // ".jpg"), so the camera, crop and onCropDone all refer to the same file.
        mFileName = "temp_" + System.currentTimeMillis() + ".jpg";

        intentTo = intent.getStringExtra("intentTo");
        mAspectX = intent.getIntExtra(ASPECTX, -1);
        mAspectY = intent.getIntExtra(ASPECTY, -1);
        max_width = intent.getIntExtra(MAX_WIDTH, -1);
        max_height = intent.getIntExtra(MAX_HEIGHT, -1);
        isNeedCrop = intent.getBooleanExtra(IS_NEED_CROP, false);
        isMutiPhotoPick = intent.getBooleanExtra("mutiPhoto", false);

        if (isMutiPhotoPick) {
            listPhotoPaths = intent.getStringArrayListExtra("list");
        }

        // "mutialbum" also clicks the pick button; that handler chooses multi-pick from
        // isMutiPhotoPick, not from intentTo.
        if (!TextUtils.isEmpty(intentTo)) {
            if (intentTo.equals(INTENT_PHOTO)) {
                btn_take_photo.performClick();
            } else if (intentTo.equals(INTENT_ALBUM)) {
                btn_pick_photo.performClick();
            } else if (intentTo.equals(INTENT_MUTIALBUM)) {
                btn_pick_photo.performClick();
            }
        }
    }

    @Override
    // 实现onTouchEvent触屏函数但点击屏幕时销毁本Activity
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case TAKE_BIG_PICTURE:
                        cameraResult(data);
                        break;

                    case CROP_BIG_PICTURE:
                        onCropDone(data);
                        break;

                    case REQUEST_MUTI_PHOTOPICK:
                        // The picker's data is relayed unchanged under RESULT_MUTI_PHOTO.
                        setResult(RESULT_MUTI_PHOTO, data);
                        finish();
                        break;

                    default:
                        break;
                }
                break;

            default:
                // Cancelled results close the activity only in direct mode; otherwise the choice
                // panel stays so the user can try again.
                if (!TextUtils.isEmpty(intentTo)) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Takes the bitmap from the returned Uri or, when there is no Uri, from the "data" extra,
     * saves it under Constants.DIR with the current millis as its name, and returns that path.
     * Nothing is returned when no bitmap is found.
     */
    private void onPhotoGet(Intent data) {
        if (data != null) {
            Uri mImageCaptureUri = data.getData();
            Bitmap image = null;
            if (mImageCaptureUri != null) {
                try {
                    image = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageCaptureUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    image = extras.getParcelable("data");
                }
            }
            if (image != null) {
                String path = new Date().getTime() + "";
                ImageUtils.savePicToSdcard(image, Constants.DIR, path);
                String filePath = Constants.DIR + path;
                intent.putExtra(FILE_PATH, filePath);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    // getImageFromCamera
    private void camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(TEMP_PATH, mFileName);
        // A stale file is removed first, because onCropDone treats the file's existence as proof
        // that this capture succeeded.
        if (file.exists()) {
            file.delete();
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        mContext.startActivityForResult(intent, TAKE_BIG_PICTURE);

    }

    private void cameraResult(Intent data) {
        // The crop reads and writes this same file (EXTRA_OUTPUT is the same Uri), so the cropped
        // image replaces the captured one in place.
        Uri uri = Uri.fromFile(new File(TEMP_PATH, mFileName));
        if (!isNeedCrop) {
            // Without cropping, onCropDone finds the file the camera wrote to EXTRA_OUTPUT.
            onCropDone(data);
        } else {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            if (mAspectX != -1 && mAspectY != -1) {
                intent.putExtra(ASPECTX, mAspectX);
                intent.putExtra(ASPECTY, mAspectY);
            }
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // With return-data false, the crop result is expected in the file, not as a bitmap in
            // the result intent.
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // no face detection
            mContext.startActivityForResult(intent, CROP_BIG_PICTURE);
        }
    }

    /**
     * Launches ACTION_PICK with crop-style extras and the temp file as output; the result goes to
     * onCropDone, which uses the temp file if the picker wrote it, or otherwise copies the image
     * from the returned Uri.
     */
    private void album() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        if (isNeedCrop) {
            intent.putExtra(IS_NEED_CROP, "true");
        }

        intent.putExtra("scale", true);

        if (mAspectX != -1 && mAspectY != -1) {
            intent.putExtra(ASPECTX, mAspectX);
            intent.putExtra(ASPECTY, mAspectY);
        }

        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(TEMP_PATH, mFileName)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);

        mContext.startActivityForResult(intent, CROP_BIG_PICTURE);
    }


    /**
     * Returns the temp file path once it exists. Otherwise the image at the returned Uri is copied
     * into it and the method calls itself again. If the copy leaves no file, a failure toast is
     * shown instead.
     */
    private void onCropDone(Intent data) {
        // The recursive call happens only after the copy has made this file exist, so the second
        // call always takes this branch and the recursion is at most two levels deep.
        File file = new File(TEMP_PATH, mFileName);
        if (file != null && file.exists()) {
            LogUtil.i("filePath-->" + file.getAbsolutePath());

            setResult(RESULT_OK, getIntent().putExtra(FILE_PATH, file.getAbsolutePath()));
            finish();
        } else {
            Uri photoUri = data == null ? null : data.getData();
            if (photoUri == null) {
                /* 有些手机裁切完返回的结果为null */
                BasisApp.showToast("获取图片失败");
            } else {
                /* 有些手机裁切返回的图片路径是系统中图片的路径，需要复制到我们所需要的路径 */
                String filePath = getRealPathFromURI(photoUri);
                // The source path comes from the media store DATA column of the returned Uri.
                FileUtils.copyFile(filePath, file.getAbsolutePath());
                if (file.exists()) {
                    onCropDone(data);
                } else {
                    BasisApp.showToast("获取图片失败");
                }
            }
        }
    }


    /**
     * Reads only the first row's DATA column; when the query returns no rows, the result stays
     * null.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
        }
        cursor.close();
        return res;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take_photo:
                camera();
                break;
            case R.id.btn_pick_photo:
                // Multi-pick hands the current list of paths to ImageDirActivity so it can start
                // from the earlier selection.
                if (isMutiPhotoPick) {
                    Intent intent = new Intent(mContext, ImageDirActivity.class);
                    intent.putExtra("my.android.app.chooseimages.PHOTO_LIST", listPhotoPaths);
                    startActivityForResult(intent, REQUEST_MUTI_PHOTOPICK);
                } else {
                    album();
                }
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }
}
