package com.bt17.gamebox;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.bt17.gamebox.receiver.ShouhuReceiver;
import com.bt17.gamebox.service.DownShouhuService;
import com.bt17.gamebox.service.DownloadService;
import com.bt17.gamebox.util.Constant;
import com.bt17.gamebox.util.DownloadUtils;
import com.bt17.gamebox.util.MyApplication;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The download guard the main screen starts, and the one-game download service. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServicesTest {
    @Before
    public void setUp() throws Exception {
        MyApplication.logout();
        I3Steps.newProcess();
    }

    @Test
    public void guardReportsARunningDownload() throws Exception {
        Activity main = AppStart.launch();
        Intent guard = shadowOf(main).getNextStartedService();
        assertEquals(DownShouhuService.class.getName(), guard.getComponent().getClassName());
        Robolectric.buildService(DownShouhuService.class, guard).create().startCommand(0, 1);
        final int[] reports = {0};
        ShouhuReceiver.registIn(main, () -> reports[0]++); // as the download manager screen does

        DownloadTask task = OkDownload.request("i3game1", OkGo.<File>get(I3Steps.apkUrl())).save();
        task.start();
        for (int i = 0; i < 50 && task.progress.status != Progress.FINISH; i++) {
            AppStart.run(100);
        }
        AppStart.run(1500);
        assertEquals(Progress.FINISH, task.progress.status);
        assertTrue(reports[0] > 0);
    }

    @Test
    public void downloadServiceFetchesOneGameAndNotifies() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));
        final boolean[] done = {false};
        DownloadUtils.getInstance(app).startDownload(I3Steps.apkUrl(), "i3测试游戏", "1", new DownloadUtils.DownloadNotifyProgressListener() {
            @Override
            public void progress(int progress) {
            }

            @Override
            public void success() {
                done[0] = true;
            }
        });
        for (int i = 0; i < 50 && !done[0]; i++) {
            AppStart.run(100);
        }
        assertTrue(done[0]);
        assertTrue(new File(Constant.downloadFile).length() > 0);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("i3测试游戏 下载成功", shadowOf(shadowOf(nm).getNotification(17001)).getContentTitle().toString());
        assertEquals("", MyApplication.downloadGameId); // free for the next game
    }
}
