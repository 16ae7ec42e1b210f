/*
 * Background download of one game APK, with resume, pause and cancel. doInBackground writes to
 * <Downloads>/<gameName>.apk and first asks the server for the full length. If a partial file
 * exists, it requests only the remaining bytes with a Range header and appends them at the old
 * end. Progress goes out as a percentage through publishProgress, and onPostExecute turns the
 * final status code into one DownloadListener callback. pauseDownload and cancelDownload only set
 * flags that the copy loop checks between chunks.
 */
package com.bt17.gamebox.util;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask extends AsyncTask<String, Integer, Integer> {
    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_FAILED = 1;
    public static final int TYPE_PAUSED = 2;
    public static final int TYPE_CANCELED = 3;
    private DownloadUtils.DownloadListener listener;
    private boolean isCanceled = false;
    private boolean isPaused = false;
    private int lastProgress;

    private String mGameName;
    private String mGameId;

    public DownloadTask(DownloadUtils.DownloadListener listener,String gameName,String gameId){
        Lake.e("DownloadTask DownloadTask DownloadTask："+gameId);
        this.listener=listener;
        this.mGameName = gameName;
        this.mGameId = gameId;
    }

    @Override
    protected Integer doInBackground(String... params) {
        InputStream is = null;
        RandomAccessFile randomAccessFile = null;
        File file = null;
        try{
            long downloadedLength = 0;
            String downloadUrl = params[0];
            String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
            File downloadDir = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            String path = downloadDir.getPath();
            //设置下载地址
            File target = new File(path + File.separator + mGameName+".apk");
            if(!isInsideDirectory(downloadDir, target)){
                return TYPE_FAILED;
            }
            file = target;
            // Stored in the static Constant.downloadFile so other code can find the APK path even
            // before the download finishes.
            Constant.downloadFile=String.valueOf(file);
            if(file.exists()){
                // The length of an existing file is the resume point; 0 means the download starts
                // from scratch.
                downloadedLength = file.length();
            }
            long contentLength = getContentLength(downloadUrl);
            // getContentLength returns 0 when the request fails, which counts as failure; equal
            // lengths mean the file is already complete, so no bytes are fetched.
            if(contentLength == 0){
                return TYPE_FAILED;
            }else if(contentLength == downloadedLength){
                return TYPE_SUCCESS;
            }
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(Constant.HTTP_TIME_OUT, TimeUnit.MILLISECONDS)
                    .readTimeout(Constant.HTTP_TIME_OUT, TimeUnit.MILLISECONDS)
                    .build();

            // Asks for everything from downloadedLength to the end, so with 1,048,576 bytes on
            // disk the header is bytes=1048576-.
            Request request = new Request.Builder().addHeader("RANGE","bytes=" + downloadedLength + "-")
                    .url(downloadUrl).build();
            Response response = client.newCall(request).execute();
            if(response != null){
                is = response.body().byteStream();
                randomAccessFile = new RandomAccessFile(file,"rw");
                // Writing starts at the old end so the new bytes follow the ones already saved.
                randomAccessFile.seek(downloadedLength);
                byte[] b = new byte[1024];
                int total = 0;
                int len;
                // The flags are checked once per 1 KB chunk, so a pause or cancel takes effect
                // within one read, and the bytes already written stay on disk.
                while((len=is.read(b))!= -1){
                    if(isCanceled){
                        return TYPE_CANCELED;
                    }else if(isPaused){
                        return TYPE_PAUSED;
                    }else{
                        total+=len;
                        randomAccessFile.write(b,0,len);
                        // Percent of the whole file, counting the bytes already on disk: 2,000,000
                        // on disk plus 500,000 new out of 5,000,000 gives 50. The multiplication
                        // runs in long because downloadedLength is long.
                        int progress = (int)(((total + downloadedLength)*100)/contentLength);
                        publishProgress(progress);
                    }
                }
                response.body().close();
                return TYPE_SUCCESS;
            }
        }catch(IOException e){
            e.printStackTrace();
        }finally {
            // Streams are closed on every exit, including the pause and cancel returns; only a
            // cancel deletes the file, so a paused file can be resumed by the length check above.
            try{
                if(is != null){
                    is.close();
                }
                if(randomAccessFile != null){
                    randomAccessFile.close();
                }
                if(isCanceled && file != null){
                    file.delete();
                }
            }catch(IOException e){
                e.printStackTrace();
            }
        }
        // Reached after an IOException, including one from isInsideDirectory, or when the response
        // is null.
        return TYPE_FAILED;
    }
    @Override
    protected void onProgressUpdate(Integer... values){
        int progress = values[0];
        // Only increases are forwarded, so the listener sees each percent once even though every
        // chunk publishes; lastProgress starts at 0, so 0% is never sent.
        if(progress > lastProgress){
            listener.onProgress(progress);
            lastProgress = progress;
        }
    }
    @Override
    protected void onPostExecute(Integer status){
        switch(status){
            case TYPE_SUCCESS:
                // Only a success is also reported to LTDataTrack, together with the game name and
                // id.
                LTDataTrack.P25Z2("游戏"+mGameName+"下载完成", mGameId);
                listener.onSuccess();
                break;
        case TYPE_FAILED:
            listener.onFailed();
            break;
            case TYPE_PAUSED:
                listener.onPaused();
                break;
            case TYPE_CANCELED:
                listener.onCanceled();
                break;
        default:
            break;
        }
    }
    public void pauseDownload(){
        isPaused = true;
    }
    public void cancelDownload(){
        isCanceled = true;
    }
    /**
     * Compares canonical paths, which resolve '..' and symbolic links; the trailing separator
     * keeps a sibling folder whose name starts with the same text from passing as inside.
     */
    private static boolean isInsideDirectory(File dir, File target) throws IOException{
        String base = dir.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.getCanonicalPath().startsWith(prefix);
    }
    /**
     * Makes a separate full GET only to read the body length and closes the body without reading
     * it; a response with a non-success status gives 0.
     */
    private long getContentLength(String downloadUrl)throws IOException{
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(downloadUrl)
                .build();
        Response response = client.newCall(request).execute();
        if(response != null && response.isSuccessful()){
            long contentLength = response.body().contentLength();
            response.body().close();
            return contentLength;
        }
        if(response != null){
            response.close();
        }
        return 0;
    }
}
