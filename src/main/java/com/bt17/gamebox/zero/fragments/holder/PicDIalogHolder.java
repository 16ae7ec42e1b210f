/*
 * Lets the user pick a new avatar from the camera or the photo album through a bottom dialog,
 * shrinks the image to the avatar view's size, writes it as JPEG to external storage and uploads
 * it, then shows the returned URL in that view. The constructor builds the dialog, and its three
 * buttons route through onClick to the camera path, the album path or dismissal. Both paths leave
 * through startActivityForResult or a permission request on the host Activity, so that Activity
 * must forward onActivityResult and onRequestPermissionsResult here. The camera path shares
 * temporaryCameraFile and fileLength between launch and return, and setUser_iv_icon must be called
 * before any result arrives.
 */
package com.bt17.gamebox.zero.fragments.holder;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bt17.gamebox.R;
import com.bt17.gamebox.network.GetDataImpl;
import com.bt17.gamebox.util.APPUtil;
import com.bt17.gamebox.util.LogUtils;
import com.bt17.gamebox.util.MyApplication;
import com.bt17.gamebox.util.Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 这个类用于处理启动相机、选择图片，上传和获取用户图像
 */
public class PicDIalogHolder implements View.OnClickListener{
    /**
     * Must be an Activity because startActivityForResult and ActivityCompat.requestPermissions
     * need one; their results come back to that Activity, not to this holder.
     */
    Activity context;
    private Dialog dialogBottom;
    /**
     * Its current width and height are the target size for downsampling, and on upload success the
     * new image is loaded into it.
     */
    private ImageView user_iv_icon;// 头像
    /**
     * 以下定义确定打开摄像机和打相册的执行结果
     */
    public final int START_CAMERA_REQUEST_CODE=0x20;
    /**
     * onActivityResult matches on these values, so the host must pass the request code through
     * unchanged.
     */
    public final int START_ALBUM_REQUEST_CODE=0x21;

    public final int CAMERA_PERMISSION_REQUEST_CODE=0x10;// 获取摄像机权限
    /**
     * Checked in onRequestPermissionsResult to decide whether to restart the camera or open the
     * album.
     */
    public final int READ_PERMISSION_REQUEST_CODE=0x11;// 获取文件权限

    /**
     * 临时文件，用于保存拍照照片,头像上传成功后删除
     */
    private File temporaryCameraFile;
    /**
     * Length of the freshly created empty file; dealCameraData treats an unchanged length as "the
     * camera wrote nothing".
     */
    private long fileLength=0;// 用于相机拍摄，存储拍摄前文件长度

    /**
     * Created lazily on first use, then deleted and recreated on every pick, so one path is reused
     * across uploads.
     */
    private File portraitFile;//用户头像保存文件，头像上传成功后删除
    /**
     * 填入头像名字 保存的头像文件名是 “portrait.jpeg"
     */
    private String portraitFileName="portrait.jpeg";
    // 以下是头像显示
    private RequestOptions requestOptions;

      public PicDIalogHolder(Activity context){
          this.context=context;
          intiDialogBottom(context);
          // The placeholder and error image are the same default logo, and the circle crop applies
          // to the uploaded avatar shown on success.
          requestOptions=new RequestOptions()
                  .placeholder(R.mipmap.user_logo)
                  .error(R.mipmap.user_logo) //设置错误图片
                  .circleCrop();//圆形图片
      }

    public void setUser_iv_icon(ImageView user_iv_icon) {
        this.user_iv_icon = user_iv_icon;
    }

    public void dialogShow() {
          // The isShowing checks make repeated show or cancel calls do nothing.
          if(dialogBottom!=null && !dialogBottom.isShowing())dialogBottom.show();
    }

    public void dialogCancel() {
        if(dialogBottom!=null && dialogBottom.isShowing())dialogBottom.cancel();
    }

    /**
     * Called once from the constructor, so the same dialog instance is reused for every show.
     */
    private void intiDialogBottom(Context context) {
        dialogBottom = new Dialog(context, R.style.DialogBottom);
        dialogBottom.setCancelable(true);// 点击外部可取消

        LinearLayout root_view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_head_choose, null);
        root_view.findViewById(R.id.shooting).setOnClickListener(this);
        root_view.findViewById(R.id.album).setOnClickListener(this);
        root_view.findViewById(R.id.btn_cancel).setOnClickListener(this);

        dialogBottom.setContentView(root_view);
        // 设置window属性
        Window window = dialogBottom.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        layoutParams.width = dm.widthPixels;
        // Measuring with zero specs lets the layout report its natural height, which then becomes
        // the window height, while the width is forced to the full screen width.
        root_view.measure(0, 0);
        layoutParams.height = root_view.getMeasuredHeight();
        layoutParams.alpha = 0.9f;// 设置透明度
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.shooting:
                startCameraBefore();
                break;
            case R.id.album:
                startAlbum();
                break;
            case R.id.btn_cancel:
                dialogCancel();
                break;
        }
    }


    /**
     * 处理摄像机回传的图片
     */
    private void dealCameraData() { // 处理获得的图片
        portraitSaveFileCreate();// 创建头像保存文件
        try {
            // The portrait file is already recreated above, but if the camera left the temporary
            // file empty, nothing is decoded or uploaded.
            if (temporaryCameraFile.length() == fileLength) return;
            Bitmap bmp = compressBitmap(temporaryCameraFile, user_iv_icon.getWidth(), user_iv_icon.getHeight());// 获得压缩过的图片
            saveBitmapToFile(bmp,portraitFile);// 将图片保存回文件
            uploadUserPortrait(portraitFile);// 上传服务器
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理相册回传的数据
     */
    private void dealAlbumData(Intent data) {
        if (data == null) return;
        Uri selectedUri = data.getData();
        if (selectedUri != null) {
            try {
                portraitSaveFileCreate();// 创建头像保存文件
                // Two passes: the first decodes only the image bounds to compute a sample size,
                // and the stream is reopened for the real decode because the first pass consumed
                // it.
                BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                boundsOptions.inJustDecodeBounds = true;
                InputStream inputStream = context.getContentResolver().openInputStream(selectedUri);
                BitmapFactory.decodeStream(inputStream, null,
                        boundsOptions);
                if (inputStream != null) inputStream.close();
                BitmapFactory.Options sampleOptions = dealOptions(boundsOptions, user_iv_icon.getWidth(),
                        user_iv_icon.getHeight());
                inputStream = context.getContentResolver().openInputStream(selectedUri);
                Bitmap bitmapnew = BitmapFactory.decodeStream(inputStream,
                        null, sampleOptions);
                if (inputStream != null) inputStream.close();
                saveBitmapToFile(bitmapnew, portraitFile);//将图片保存回文件
                uploadUserPortrait(portraitFile);//上传服务器
            } catch (FileNotFoundException e) {
                LogUtils.e(e.getMessage());//图片路径错误
            } catch (IOException e) {
                LogUtils.e(e.getMessage());
            }

        } else {
            // 说明未选中任何图片
            Toast.makeText(context, "data.getData() return null!", Toast.LENGTH_SHORT).show();
            return;
        }
    }


    /**
     * 根据手机相册获得的数据，对图片进行压缩（得到合适的BitmapFactory.Options对象）
     */
    private BitmapFactory.Options dealOptions(BitmapFactory.Options boundsOptions, int reqWidth, int reqHeight) {
        // Integer division on the longer side, e.g. 4000x3000 into a 200x200 view gives 4000/200 =
        // 20, and 1080x1920 into 160x160 gives 1920/160 = 12. A square image matches neither
        // branch and keeps 1.
        BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
        int width = boundsOptions.outWidth;
        int height = boundsOptions.outHeight;
        int inSampleSize = 1;
        if (width > height && width > reqWidth) {
            inSampleSize = width / reqWidth;
        } else if (width < height && height > reqHeight) {
            inSampleSize = height / reqHeight;
        }
        if (inSampleSize < 0) inSampleSize = 1;
        sampleOptions.inSampleSize = inSampleSize;
        sampleOptions.inJustDecodeBounds = false;
        // RGB_565 uses two bytes per pixel and drops alpha, halving memory compared with
        // ARGB_8888.
        sampleOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        return sampleOptions;
    }

    /**
     * 启动相机前的准备， 如果权限不够，就索要权限，之后，创建移动相机，存储拍照的临时图片
     */
    private void startCameraBefore() {
        // Without both permissions they are requested together, and the camera is launched from
        // onRequestPermissionsResult once both are granted.
        dialogCancel();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_DENIED) {
                this.requestPermission(CAMERA_PERMISSION_REQUEST_CODE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                return;
            }
        }
        //创建临时保存图片的文件
        temporaryCameraFile = new File(Environment.getExternalStorageDirectory(), "temporary_camera.jpeg");// 创建一个文件，用来保存照相保存的图片
        try {
            if (temporaryCameraFile.exists()) temporaryCameraFile.delete();
            temporaryCameraFile.createNewFile();
            fileLength = temporaryCameraFile.length();
        } catch (IOException e) {
            e.printStackTrace();
        }
        startCamera();
    }

    /**
     * 开启相机，存储拍照照片
     */
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        // From Android N onward a FileProvider content URI is passed. Its authority is the package
        // name plus ".fileProvider", which has to match the provider declared for the app. Older
        // versions get a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, APPUtil.getPackageName(context) + ".fileProvider", temporaryCameraFile);
        } else {
            uri = Uri.fromFile(temporaryCameraFile);
        }

        // With EXTRA_OUTPUT the camera writes the full image into the file, which is why
        // dealCameraData reads the file and ignores the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        context.startActivityForResult(intent, START_CAMERA_REQUEST_CODE);
    }


    /**
     * 启动相册页，选取图片
     */
    private void startAlbum() {
        dialogCancel();
        // Below Lollipop no runtime check is made and the picker opens directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(context, new
                        String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_PERMISSION_REQUEST_CODE);
            }else{
                startActivityAlbum();
            }
        }else {
            startActivityAlbum();
        }
    }

    /**
     * 真正开启相册Intent
     */
    private void startActivityAlbum() {
        Intent photo_pick = new Intent(Intent.ACTION_PICK);
        photo_pick.setType("image/*");
        context.startActivityForResult(photo_pick, START_ALBUM_REQUEST_CODE);
    }

    /**
     * 传入Activity收到的返回数据
     */
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only the two start codes are handled. resultCode is not consulted, so a cancelled camera
        // is caught only by the file length check.
        switch (requestCode) {
            case START_ALBUM_REQUEST_CODE: // 相册选择照片返回
                dealAlbumData(data);
                break;
            case START_CAMERA_REQUEST_CODE:// 相机拍摄照片返回
                dealCameraData();
                break;
        }
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A read-storage grant opens the album. A camera request starts the camera once every
        // permission it asked for is granted.
        if(requestCode == READ_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意获取权限
                startActivityAlbum();
            }
        } else if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // Starts false for an empty result array, as when the request is interrupted, so the
            // camera is not started then.
            boolean allGranted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) allGranted = false;
            }
            // Goes back through startCameraBefore, which checks permissions again before creating
            // the temporary file.
            if (allGranted) startCameraBefore();
        }
    }


    /**
     * 在外部存储目录中创建用来保存用户头像的文件，清除之前的文件。最终保存的头像文件名为：portrait.jpeg
     */
    private void portraitSaveFileCreate() {
        //创建头像文件对象
        if(portraitFile==null) portraitFile=  new File(Environment.getExternalStorageDirectory(), portraitFileName);// 创建一个文件，用来保存照相保存的图片
        // Deleting first guarantees the later write starts from an empty file.
        if (portraitFile.exists()) portraitFile.delete(); //如果文件存在就先删除
        try {//创建文件
            portraitFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传用户头像图片并显示到Imageview里
     */
    private void uploadUserPortrait(final File portraitFile) {
        // Either success or failure is invoked, and neither changes the local files until success.
        GetDataImpl.getInstance(context).uploadPortrait(portraitFile, new GetDataImpl.headPortraitLoadCallback() {
              @Override
              public void success(String url) {
                  Glide.with(context).load(url).apply(requestOptions).into(user_iv_icon);
                  // The new URL is stored in the application-wide state and then persisted with
                  // the saved login data, so later reads see the new avatar.
                  MyApplication.setHeadimgurl(url);
                  Util.saveLogin(context, "1", MyApplication.getUserid(), MyApplication.username, MyApplication.role,
                          MyApplication.getHeadimgurl());
                  try {//删除图像文件
                      // Both files are removed only after a successful upload. On failure they
                      // stay and are overwritten by the next attempt.
                      portraitFile.delete();
                      temporaryCameraFile.delete();
                  } catch (Exception e) {
                      LogUtils.e(e.getMessage());
                  }
                  Toast.makeText(context,"成功",Toast.LENGTH_SHORT).show();
              }

              @Override
              public void failure(String msg) {
                  Toast.makeText(context,"失败",Toast.LENGTH_SHORT).show();
              }
          }
        );
    }

    /**
     * 用于处理相机返回的图片，按照ImageView大小生成等比的Bitmap
     */
    private Bitmap compressBitmap(File srcFile, int reqWidth, int reqHeight) {
        // Same bounds-then-decode approach as the album path, but reading from the file path. A
        // failure in the bounds pass returns null.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(srcFile.getPath(), options);
        } catch (Exception e) {
            return null;
        }
        int width = options.outWidth;
        int height = options.outHeight;
        options.inSampleSize = getSimpleSize(width, height, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(srcFile.getPath(), options);
    }

    /**
     * Same division rule as dealOptions, e.g. 3000x4000 into a 150x150 view gives 4000/150 = 26,
     * clamped to at least 1.
     */
    private int getSimpleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (width > height && width > reqWidth) {
            inSampleSize = width / reqWidth;
        } else if (width < height && height > reqHeight) {
            inSampleSize = height / reqHeight;
        }
        if (inSampleSize <= 0) inSampleSize = 1;
        return inSampleSize;
    }

    /**
     * Varargs let the camera path request CAMERA and READ_EXTERNAL_STORAGE in one dialog under one
     * request code.
     */
    private void requestPermission(int requstCode, String... permission) {
        ActivityCompat.requestPermissions(context, permission, requstCode);
    }

    /**
     * 此方法将bitmap存储回文件里面
     *
     * @throws IOException
     */
    private void saveBitmapToFile(Bitmap bitmap, File file) throws IOException {
        // A null file returns without writing, so the caller still uploads whatever the file
        // holds. A null bitmap throws, so the caller uploads nothing.
        if (file == null) {
            Log.i("wishes", "file is null in saveBitmapToFile ");
            return;
        }
        if (bitmap == null) {
            throw new IOException("bitmap is null in saveBitmapToFile");
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        try {
            // Quality 100 keeps the downsampled pixels at maximum JPEG quality, so the file size
            // is driven mainly by the sample size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 将图片压缩到流中
            bos.flush();// 输出
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            // Closing in finally releases the file even when compress fails and the error is
            // rethrown as IOException.
            bos.close();// 关闭
        }
    }
}
