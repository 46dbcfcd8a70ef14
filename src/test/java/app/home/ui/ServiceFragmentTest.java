/*
 * Opens the service tab of MainActivity for a logged-in user and checks the grid's labels in
 * order, including the filler cell that makes the count even, then clicks cells by their text. Two
 * cells start activities, which are read back through Robolectric's shadow. The other two only set
 * lastText to 暂未开通, and lastText is cleared before each click so a value left over from an earlier
 * click can't pass.
 */
package app.home.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.RadioButton;

import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;
import com.welberix.shop365.ui.activity.LifeActivity;
import com.welberix.shop365.ui.activity.MainActivity;
import com.welberix.shop365.ui.activity.QuarterActivity;

import java.util.List;

import org.junit.Test;

public class ServiceFragmentTest extends AppTestBase {

    @Test
    public void servicesArePaddedToAnEvenCountAndOpenByName() {
        loggedIn("13800070040");
        Activity main = start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.main_tab_service)).performClick();
        settle();
        assertEquals(List.of("一刻钟", "身边的生活服务", "生活缴费", "水电物业一键缴", "零薅线报", "优惠资讯", "其他功能", "敬请期待…"),
                texts(main.findViewById(R.id.serviceRecyclerView)));
        click(main.findViewById(R.id.serviceRecyclerView), "一刻钟");
        assertEquals(QuarterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main.findViewById(R.id.serviceRecyclerView), "生活缴费");
        assertEquals(LifeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        for (String other : new String[]{"零薅线报", "其他功能"}) {
            d.l.f.i_2.lastText = null;
            click(main.findViewById(R.id.serviceRecyclerView), other);
            assertEquals("暂未开通", d.l.f.i_2.lastText);
        }
        // getNextStartedActivity removes what it returns, so after the two reads above nothing may
        // be queued by the two unopened services.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
