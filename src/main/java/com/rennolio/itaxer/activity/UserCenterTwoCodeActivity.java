/*
 * A QR code screen with share and save actions. onCreate starts ShareSDK and, if the file is
 * missing, writes the bundled qrcode drawable as a PNG under AppConstants.appRootPath. shareQrCode
 * shares that file with a fixed title, text and link through ShareContent. saveSdcard writes the
 * share_two_code drawable as a JPEG in the same folder and tells the user where it is.
 */
package com.rennolio.itaxer.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.rennolio.itaxer.R;
import com.rennolio.itaxer.share.OneKeyShareCallback;
import com.rennolio.itaxer.share.ShareContent;
import com.rennolio.itaxer.share.ShareImageProvider;
import com.rennolio.itaxer.util.AppConstants;
import com.rennolio.itaxer.util.FileUtil;
import com.rennolio.itaxer.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;

public class UserCenterTwoCodeActivity extends BaseActivity {
	//标题
	private TextView titleView;
	//二维码地址
	private String qrCodePath;
	private String shareTwoCodePath;

	private void initTitle() {
		titleView = (TextView) findViewById(R.id.head_text);
		titleView.setText(getString(R.string.user_center_two_code));
	}

	/**
	 * 分享二维码
	 * 
	 */
	public void shareQrCode(boolean isShare, String title) {
		ShareContent shareContent = new ShareContent();
		// qrCodePath is set only by createQrCodeFile, which onCreate runs before any share tap.
		shareContent.setImagePath(qrCodePath);
		shareContent.setTitle( "e税客,邀请您");
		shareContent.setText("Hi，我在使用“e税客”，快来体验移动办税的贴心服务吧!");
		shareContent.setUrl("http://app-download.example/app/haikou/download.html");
		shareContent.setSilent(false);
		shareContent.setCallback(new OneKeyShareCallback());
		shareContent.setCustomizeCallback(new ShareImageProvider());
		shareContent.show(this);
	}
	public void back(View view) {
		finishWithAnimation();
	}

	/**
	 * 判断是否应该创建二维码文件
	 * 
	 */
	public void createQrCodeFile() {
		String path = AppConstants.appRootPath;
		FileUtil.ensureDirectory(path);
		// The name is fixed, so an existing file is reused as it is and never rewritten.
		qrCodePath = path + "/etax_haikou.png";
		File file = new File(qrCodePath);
		if (!file.exists()) {
			try {
				// If a later step fails, the empty or partly written file is removed so it is
				// written again next time.
				file.createNewFile();
				//要压缩的图片
				Bitmap sharePhotoBmp = BitmapFactory.decodeResource(
						getResources(), R.drawable.qrcode);
				// The quality of 100 in compress below has no effect for PNG, which is lossless.
				FileOutputStream fos = new FileOutputStream(file);
				//压缩后存放位置
				sharePhotoBmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
				file.delete();
			}
		}
	}

	/**
	 * Like createQrCodeFile, but saves the share image as a JPEG and shows the save location once
	 * it is saved.
	 */
	public void saveShareTwoCode() {
		String path = AppConstants.appRootPath;
		FileUtil.ensureDirectory(path);
		shareTwoCodePath = path + "/share_two_code.jpg";
		File file = new File(shareTwoCodePath);
		// An existing file is not written again; the else branch only says that it is already
		// saved.
		if (!file.exists()) {
			try {
				file.createNewFile();
				//要压缩的图片
				Bitmap sharePhotoBmp = BitmapFactory.decodeResource(
						getResources(), R.drawable.share_two_code);
				// A JPEG at quality 100 keeps the highest quality the encoder offers.
				FileOutputStream fos = new FileOutputStream(file);
				//压缩后存放位置
				sharePhotoBmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
				// The path in the toast is fixed text, not built from shareTwoCodePath, and is
				// shown only after the write succeeds.
				ToastUtil.showToast(this, "保存在：\nsdcard/etaxer/share_two_code.jpg",
						R.drawable.cursor, Toast.LENGTH_SHORT);
			} catch (Exception e) {
				e.printStackTrace();
				file.delete();
			}
		} else {
			ToastUtil.showToast(this, "已保存在：\nsdcard/etaxer/share_two_code.jpg",
					R.drawable.cursor, Toast.LENGTH_SHORT);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_two_code);
		//ShareSDK分享平台
		ShareSDK.initSDK(getApplicationContext());
		// 初始化头部
		initTitle();
		// This runs on every creation but writes only when the PNG does not yet exist.
		createQrCodeFile();
	}


	//保存
	public void saveSdcard(View view) {
		saveShareTwoCode();
	}
	
	/**
	 * 分享二维码
	 * 
	 */
	public void shareTwoCode(View view) {
		shareQrCode(false, null);
	}
	
}
