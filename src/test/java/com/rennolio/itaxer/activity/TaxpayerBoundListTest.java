/*
 * Tests the bound-taxpayer list: the text of each row, the row views that open the edit form and
 * the unbind confirmation, the confirmation itself, a second unbind of the same binding, and the
 * empty state for a user with no bindings. The rows start their screens from the application
 * context, so next() reads the application's shadow and not the activity's.
 */
package com.rennolio.itaxer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.rennolio.itaxer.AppTestCase;
import com.rennolio.itaxer.R;
import com.rennolio.itaxer.bean.TaxPersonBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class TaxpayerBoundListTest extends AppTestCase {

    @Before
    public void chooseHaikou() {
        chooseCity("4601", "海口");
    }

    @Test
    public void listsTheBoundTaxpayersEditsAndUnbindsOne() {
        logIn("1001");
        start(MainActivity.class, new Intent());
        UserCenterBoundTaxerResultActivity result = openList();
        ListView list = (ListView) result.findViewById(R.id.tax_person_list);
        // texts of one row gives its labelled fields, one per line.
        assertEquals("纳税人 : 海口椰风贸易有限公司\n识别号 : 460100201500001\n真实姓名 : 张三\n身份 : 法定代表人\n",
                texts(list.getChildAt(0)));

        // The status view of the second row opens the edit form with that row's bean, whose bindId
        // is "502".
        list.getChildAt(1).findViewById(R.id.status).performClick();
        Intent edit = next();
        assertEquals(UserCenterBoundTaxerActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("502", ((TaxPersonBean) edit.getSerializableExtra("taxPersonBean")).getBindId());

        // The icon of the first row opens the unbind confirmation for that binding.
        list.getChildAt(0).findViewById(R.id.icon).performClick();
        Intent unbind = next();
        assertEquals(UnBindingActivity.class.getName(), unbind.getComponent().getClassName());
        UnBindingActivity dialog = start(UnBindingActivity.class, unbind);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确定解除与“海口椰风贸易有限公司”的绑定吗？"));
        // The confirm handler is called directly instead of through a click on a view.
        dialog.sureBtn(null);
        waitFor("the unbinding", dialog::isFinishing);
        assertEquals("已成功解除绑定", ShadowToast.getTextOfLatestToast());
        // The open list drops to one row without being reopened.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, backend.data.getJSONArray("taxpayer_bindings").size());
    }

    @Test
    public void aBindingCannotBeUnboundTwiceAndWithNoneTheListIsEmpty() {
        logIn("1001");
        start(MainActivity.class, new Intent());
        UserCenterBoundTaxerResultActivity result = openList();
        ListView list = (ListView) result.findViewById(R.id.tax_person_list);
        list.getChildAt(0).findViewById(R.id.arrow).performClick();
        Intent unbind = next();
        UnBindingActivity first = start(UnBindingActivity.class, unbind);
        // Two confirmations for the same binding: the second one is confirmed after the first
        // removed the binding, so the server refuses it, and both screens still finish.
        UnBindingActivity second = start(UnBindingActivity.class, unbind);
        first.sureBtn(null);
        waitFor("the unbinding", first::isFinishing);
        second.sureBtn(null);
        waitFor("the refusal", second::isFinishing);
        assertEquals("不存在此绑定信息", ShadowToast.getTextOfLatestToast());

        // User 2001 has no bindings.
        logIn("2001");
        UserCenterBoundTaxerResultActivity empty = start(UserCenterBoundTaxerResultActivity.class,
                new Intent().putExtra("flag", "0"));
        waitFor("the empty state", () -> texts(empty.contentContainer).contains("暂无绑定的纳税人"));
        // The default of true means this passes only if the screen actually stored false under
        // ifBinding.
        assertTrue(!prefs().getBoolean("ifBinding", true));
    }

    /** The list as the user tab's taxpayer row opens it. */
    private static UserCenterBoundTaxerResultActivity openList() {
        // The list view can be absent until the data arrives, hence the null check before the
        // cast; the wait ends once both bindings show as rows.
        UserCenterBoundTaxerResultActivity result = start(UserCenterBoundTaxerResultActivity.class,
                new Intent().putExtra("flag", "0"));
        waitFor("the bound taxpayers", () -> result.findViewById(R.id.tax_person_list) != null
                && ((ListView) result.findViewById(R.id.tax_person_list)).getChildCount() == 2);
        return result;
    }

    /** The screen the list's rows started last (they start it from the application). */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
