/*
 * Tests the invoice recognition hub, InvoiceValidateActivity, starting from an emptied app
 * directory. The hub copies a recognition model to storage once, and the test drives camera
 * capture by firing the preview callbacks and the JPEG callback by hand. The shot goes to
 * DetectResultActivity, which finds no code in the blank image. The test then fills the form
 * itself, answers the captcha from the backend's data and checks the result rows handed to
 * InputValidateQueryActivity.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.InvoiceBean;
import com.rennolio.itaxer.camera.CameraManager;
import com.rennolio.itaxer.datepicker.WheelView;
import com.rennolio.itaxer.util.AppConstants;
import com.rennolio.itaxer.util.FileUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class InvoiceCaptureTest extends AppTestCase {

    /**
     * Where the hub is expected to copy the model; whether it exists and when it was last modified
     * show whether a copy happened.
     */
    private static final File MODEL = new File(AppConstants.appRootPath + "/fpModel/receipt.model");

    @Before
    public void deviceInHaikou() {
        // Storage is reported mounted, and the app root is deleted below so that each test starts
        // without a copied model.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        chooseCity("460100", "海口市");
        FileUtil.deleteRecursively(new File(AppConstants.appRootPath));
    }

    @Test
    public void hubShowsItsTabsBadgeAndHistoryAndCopiesTheModelOnce() {
        InvoiceValidateActivity hub = start(InvoiceValidateActivity.class, new Intent());
        TextView title = (TextView) hub.findViewById(R.id.title_location);
        assertEquals("发票识别", title.getText().toString());
        // The badge shows on the first start; a second start in the same test is expected to hide
        // it.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.badge_view).getVisibility());
        waitFor("model copied", MODEL::isFile);
        TextView hint = (TextView) hub.findViewById(R.id.capture_hint_tv);
        waitFor("open provinces", () -> "目前已开通海南省、安徽省的发票查验".equals(hint.getText().toString()));

        TabHost tabs = (TabHost) hub.findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag("input");
        assertEquals("发票查验", title.getText().toString());
        tabs.setCurrentTabByTag("capture");
        assertEquals("发票识别", title.getText().toString());

        hub.findViewById(R.id.invoice_history).performClick();
        assertEquals(InputValidateHistoryActivity.class.getName(), nextScreen(hub));

        // The model's modified time is kept so the second start can be shown not to copy it again.
        long copied = MODEL.lastModified();
        InvoiceValidateActivity again = start(InvoiceValidateActivity.class, new Intent());
        assertEquals(View.GONE, again.findViewById(R.id.badge_view).getVisibility());
        assertEquals(copied, MODEL.lastModified());
    }

    @Test
    public void captureSavesTheShotNothingIsRecognisedAndTheTypedFormChecksTheInvoice() throws IOException {
        InvoiceValidateActivity hub = start(InvoiceValidateActivity.class, new Intent());
        waitFor("model copied", MODEL::isFile);
        SurfaceView preview = (SurfaceView) hub.findViewById(R.id.preview_view);
        // The fake surface holder never creates a surface, so each callback is told by hand; after
        // that the camera must be previewing.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Camera camera = CameraManager.getInstance().getCamera();
        assertTrue(shadowOf(camera).isPreviewing());

        hub.findViewById(R.id.capture_button_tv).performClick();
        // The JPEG callback handed to the camera is read back from the Camera object and called
        // with a picture directly, since no real shot is taken.
        Camera.PictureCallback jpeg = ReflectionHelpers.getField(camera, "mJpegCallback");
        jpeg.onPictureTaken(photo(), camera);
        // The shot is saved off the main thread; the next started activity marks that the save is
        // done.
        waitFor("shot saved", () -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(DetectResultActivity.class.getName(), next.getComponent().getClassName());
        File shot = new File(next.getStringExtra("file_path"));
        // The shot must be a file directly inside the detect image directory.
        assertTrue(shot.isFile() && shot.getParent().equals(AppConstants.detectImagePath));

        DetectResultActivity screen = start(DetectResultActivity.class, next);
        // A blank picture yields no invoice code, so the form opens empty and a toast asks for
        // manual entry.
        waitFor("nothing recognised", () -> toast().contains("未识别出发票代码，请手动输入"));
        EditText code = (EditText) screen.findViewById(R.id.et_invoice_code);
        EditText number = (EditText) screen.findViewById(R.id.et_invoice_number);
        assertEquals("", code.getText().toString());

        // Moving focus from the code field to the number field is what looks the code up and
        // brings the captcha row.
        focus(screen, code);
        code.setText("146001620111");
        focus(screen, number);
        number.setText("00386522");
        ImageView captcha = (ImageView) screen.findViewById(R.id.iv_captcha);
        waitFor("form for the code", () -> screen.findViewById(R.id.rl_captcha).isShown() && captcha.getDrawable() != null);
        assertTrue(screen.findViewById(R.id.btn_submit).isEnabled());

        screen.findViewById(R.id.spiner_choose_receipt_type).performClick();
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listView);
        waitFor("types", () -> types.getChildCount() == 2);
        // Item 1 of the two invoice types is picked, and the spinner then shows its name.
        types.performItemClick(types.getChildAt(1), 1, 1);
        assertEquals("通用机打发票", ((TextView) screen.findViewById(R.id.spiner_choose_receipt_type)).getText().toString());
        EditText price = (EditText) screen.findViewById(R.id.et_input_price);
        focus(screen, price);
        price.setText("356.5");
        ((EditText) screen.findViewById(R.id.et_input_identify_code)).setText("0");
        screen.findViewById(R.id.et_input_date).performClick();
        // The wheels are zero-based: year item 24 counts from 2000, month item 3 is April and day
        // item 17 is the 18th, which gives 2024-04-18.
        View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) wheels.findViewById(R.id.wv_year)).setCurrentItem(2024 - 2000);
        ((WheelView) wheels.findViewById(R.id.wv_month)).setCurrentItem(3);
        ((WheelView) wheels.findViewById(R.id.wv_day)).setCurrentItem(17);
        wheels.findViewById(R.id.btn_datetime_sure).performClick();
        assertEquals("2024-04-18", ((TextView) screen.findViewById(R.id.et_input_date)).getText().toString());

        ((EditText) screen.findViewById(R.id.et_captcha)).setText(captchaAnswer());
        // The captcha answer comes from the backend data, since the test cannot read the image.
        screen.findViewById(R.id.btn_submit).performClick();
        waitFor("result screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(InputValidateQueryActivity.class.getName(), result.getComponent().getClassName());
        Object[] rows = (Object[]) result.getSerializableExtra("listInvoiceBeans");
        // Row 5 is expected to hold the seller's name and the last row the verdict.
        assertEquals("海口椰城餐饮服务有限公司", ((InvoiceBean) rows[5]).getValuse());
        assertEquals("发票真实有效", ((InvoiceBean) rows[rows.length - 1]).getValuse());
    }

    /** A camera picture as the device's JPEG encoder gives it. */
    private static byte[] photo() throws IOException {
        // Encodes a blank 640×480 RGB image with the JVM's encoder, giving real JPEG bytes for the
        // app to save.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** Robolectric's activity reports as focused only the view it is told of. */
    private static void focus(DetectResultActivity screen, View field) {
        // The field takes focus in the view tree and the shadow activity is told too, so focus
        // listeners and getCurrentFocus agree.
        field.requestFocus();
        shadowOf(screen).setCurrentFocus(field);
    }

    private String captchaAnswer() {
        // Walks every stored captcha and keeps the answer of the last in key order, which is the
        // right one when a single captcha exists; null when none does.
        JSONObject captchas = backend.data.getJSONObject("invoice_captchas");
        String answer = null;
        for (String name : captchas.keySet()) {
            answer = captchas.getJSONObject(name).getString("answer");
        }
        return answer;
    }

    private static String toast() {
        // Gathers every text in the latest toast's view, or an empty string before any toast, so
        // contains() waits keep polling until one appears.
        return ShadowToast.getLatestToast() == null ? "" : texts(ShadowToast.getLatestToast().getView());
    }
}
