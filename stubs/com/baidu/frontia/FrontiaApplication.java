/* Stand-in for the Baidu Frontia SDK's FrontiaApplication: the Application its apps extend; nothing to set up here. */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
