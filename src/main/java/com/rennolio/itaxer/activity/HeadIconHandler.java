/*
 * Main-thread handler that takes a downloaded avatar bitmap, writes it as a JPEG to a fixed file
 * under AppConstants.avatarPath and moves the login flow on. Messages 0 and 1 store the image,
 * then start the login request with LoginRequestThread type 2 or 4, recording that type in
 * activity.loginType so LoginResponseListener picks the matching branch. Message 3 closes the
 * progress dialog and only stores the image. Write failures are printed and the flow goes on.
 * Whatever the message, the path is saved to userPrefs and MessageFragment reloads, and a known
 * server id also starts the binding check (type 6).
 */
package com.rennolio.itaxer.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.rennolio.itaxer.ui.MessageFragment;
import com.rennolio.itaxer.util.AppConstants;
import com.rennolio.itaxer.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;

class HeadIconHandler extends Handler {
    final UserCenterLoginActivity activity;

    HeadIconHandler(UserCenterLoginActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        String tempFileDir = AppConstants.avatarPath;
        // The directory is created first so opening the output file does not fail on a missing
        // folder.
        FileUtil.ensureDirectory(tempFileDir);
        activity.avatarFilePath = tempFileDir + "/haikou_headIcon.jpg";
        if (msg.what == 0) {
            Bitmap loadedImage = (Bitmap) msg.obj;
            FileOutputStream fosA;
            try {
                fosA = new FileOutputStream(new File(activity.avatarFilePath));
                loadedImage.compress(Bitmap.CompressFormat.JPEG, 100, fosA);
                fosA.flush();
                fosA.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // loginType must be set before the request thread starts, because
            // LoginResponseListener branches on it when the reply arrives.
            activity.loginType = 2;
            new Thread(new LoginRequestThread(activity, 2)).start();
        } else if (msg.what == 1) {
            Bitmap loadedImage = (Bitmap) msg.obj;
            FileOutputStream fosS;
            try {
                fosS = new FileOutputStream(new File(activity.avatarFilePath));
                loadedImage.compress(Bitmap.CompressFormat.JPEG, 100, fosS);
                fosS.flush();
                fosS.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.loginType = 4;
            new Thread(new LoginRequestThread(activity, 4)).start();
        }
        else if (msg.what == 3) {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            try {
                Bitmap headImage = (Bitmap) msg.obj;
                FileOutputStream fos = new FileOutputStream(new File(
                        activity.avatarFilePath));
                headImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.userPrefs.put("icons", activity.avatarFilePath);
        MessageFragment.instance.reload();
        if (!TextUtils.isEmpty(activity.userServerId)) {
            new Thread(new LoginRequestThread(activity, 6)).start();
        }
    }
}
