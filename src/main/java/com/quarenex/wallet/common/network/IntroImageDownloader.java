/*
 * Downloads an image from a URL on a background thread into a file in an app-private directory,
 * then records the file name in preferences once the copy has finished. doInBackground creates the
 * file, opens an HttpURLConnection and copies the response body into the file in chunks. The
 * downloaded flag is the only state shared with onPostExecute, which AsyncTask runs on the UI
 * thread after doInBackground returns; the name is stored only when that flag is true.
 */
package com.quarenex.wallet.common.network;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.AsyncTask;

import com.quarenex.wallet.common.CoUtils;
import com.quarenex.wallet.common.PushMessage;
import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.util.Loggers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class IntroImageDownloader extends AsyncTask<Integer, Integer, Integer> {

    private Context context = null;       // 이미지 저장 할 컨텍스트
    private String url = null;           // 다운로드할 URL
    private String fileName = null;      // 저장할 파일 명
    private boolean downloaded = false;  // 다운로드 여부 구분

    /**
     * 생성자
     * @param context   이미지를 저장할 컨텍스트
     * @param url       이미지 다운로드할 URL
     * @param fileName  다운로드 후 파일 명
     */
    public IntroImageDownloader(Context context, String url, String fileName) {
        this.context = context;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public Integer doInBackground(Integer... params) {

        InputStream is = null;
        OutputStream os = null;
        HttpURLConnection uc = null;
        File file;

        int success = 0;

        // Reset first, so an exception anywhere below leaves it false and onPostExecute skips
        // saving the name.
        downloaded = false;

        try {
            ContextWrapper cw = new ContextWrapper(context);

            File saveDir = cw.getDir(PushMessage.decode(""), Context.MODE_PRIVATE);   // 저장 디렉토리
            file = new File(saveDir, fileName);
            // An existing file is kept here, but the FileOutputStream opened below truncates it,
            // so it ends up holding only the new download.
            if(!file.exists()) {file.createNewFile(); }  // 파일 없으면 생성

            Loggers.d(AlarmData.decode("") + file.getPath());

            // 다운로드
            java.net.URL Url = new URL(url);
            uc = (HttpURLConnection)Url.openConnection();
            is = uc.getInputStream();
            os = new FileOutputStream(file);

            byte[] data = new byte[1024];
            int count;

            // read returns -1 at end of stream; each pass copies up to 1024 bytes, and a 0 return
            // also ends the loop.
            while((count = is.read(data)) > 0) {
                os.write(data, 0, count);
            }

            // 다운완료 -> 닫아 줌
            is.close();
            os.close();
            uc.disconnect();

            // Reached only when every step above succeeded, since any exception jumps straight to
            // a catch block.
            downloaded = true;   // 다운로드 여부

        }catch(MalformedURLException mue) {
        }catch (Exception e) {
            Loggers.d(PushMessage.decode("") + e.getMessage());

        }

        return success;
    }


    @Override
    public void onPostExecute(Integer array) {
        // 다운로드 완료 -> 경로 저장
        if(downloaded) {
            CoUtils.setSPrefIntroImage(context, fileName);
        }
    }
}
