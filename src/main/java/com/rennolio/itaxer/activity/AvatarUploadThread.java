/*
 * Background thread that queues a multipart upload of the activity's avatarFile, together with the
 * user's server id, to the upload page under the app's base URL. Volley results go to the
 * activity's successListener and errorListener.
 */
package com.rennolio.itaxer.activity;

import com.rennolio.itaxer.network.FileUploadRequest;
import com.rennolio.itaxer.network.RequestManager;
import com.rennolio.itaxer.network.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

class AvatarUploadThread extends Thread {
    private int type = 0;
    final UserCenterPersonMessageActivity activity;

    AvatarUploadThread(UserCenterPersonMessageActivity activity, int type) {
        super();

        this.activity = activity;
        this.type = type;
    }

    public void run() {
        super.run();

        // Only type 1 does anything; any other type lets the thread end without a request.
        if (type == 1) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_id", activity.userServerId);
            RequestManager.add(new FileUploadRequest(UrlBuilder.buildUrl(
                    activity.app.getBaseUrl(),
                    "/jsp/upload/file_upload_for_app.jsp"),
                    activity.successListener(), activity.errorListener(),
                    activity.avatarFile, params));
        }
    }
}
