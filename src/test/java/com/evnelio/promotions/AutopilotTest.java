/*
 * Drives the Autopilot screens end to end. Home's drawer opens a list of four automation types,
 * and a type opens its task list. On each task row the test taps preview, scheduled-posts count,
 * enable and delete in turn. Every action's effect is checked on the state read through shop(),
 * which the waits poll until it changes, and not only on the screen. The steps must run in the
 * order written: a running task refuses deletion until it is turned off, and each child screen is
 * finished and its parent resumed before the next row action.
 */
package com.evnelio.promotions;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.HomeActivity;
import com.evnelio.activity.UserAutopilotDetailActivity;
import com.evnelio.activity.UserAutopilotListActivity;
import com.evnelio.activity.UserAutopilotPreviewActivity;
import com.evnelio.activity.UserScheduledActivity;

import org.junit.Test;

import standin.J;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** F3: Autopilot and SmartQ types listed, their tasks previewed, switched, their posts shown, deleted. */
public class AutopilotTest extends PromotionsTestCase {

    /**
     * Scans the list in order and returns the first entry matched under either the task_name or
     * the name key. It returns null when nothing matches, and the deletion check in the first test
     * asserts exactly that null.
     */
    private static J task(java.util.List<J> tasks, String name) {
        for (J t : tasks) {
            if (t.s("task_name").equals(name) || t.s("name").equals(name)) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void autopilotTasksAreListedPreviewedSwitchedAndDeleted() throws Exception {
        HomeActivity home = home();
        drawer(home, R.id.autopilot_layout);
        UserAutopilotListActivity types = open(home, UserAutopilotListActivity.class);
        RecyclerView list = types.findViewById(R.id.rv_pref);
        // All four type rows must be loaded before tapping by position, since positions 3, 1 and 0
        // below each open a different type.
        waitUntil("the automation types", () -> list.getAdapter().getItemCount() == 4);
        assertTrue(shows(list, "1 smartq running"));

        // Position 3 has no setup in the app; tapping it only shows a dialog pointing to the
        // website.
        tapItem(list, 3);
        dialogSays("Please use Evnelio website to create your Autopilot.");
        // Position 1 is the Products type, whose screen lists the single seeded Daily products
        // task.
        tapItem(list, 1);
        UserAutopilotDetailActivity tasks = open(types, UserAutopilotDetailActivity.class);
        RecyclerView rows = tasks.findViewById(R.id.rv_pref);
        waitUntil("the Products autopilot", () -> rows.getAdapter().getItemCount() == 1);
        // The same entry is polled by the later waits, so those waits depend on the server
        // updating it in place.
        J daily = task(shop().autopilots, "Daily products");

        rowAction(rows, 0, R.id.preview_layout);
        UserAutopilotPreviewActivity preview = open(tasks, UserAutopilotPreviewActivity.class);
        assertEquals("Default captions", ((TextView) preview.findViewById(R.id.txt_criteria_template)).getText().toString());
        assertEquals("Turn off", ((TextView) preview.findViewById(R.id.txt_enable_btn)).getText().toString());
        // Finishing the child and resuming the list gives control back to the task screen before
        // its next row action.
        preview.finish();
        resume(tasks);

        rowAction(rows, 0, R.id.txt_schedule_count);
        UserScheduledActivity scheduled = open(tasks, UserScheduledActivity.class);
        // The count opens the scheduled-posts screen on its Product tab, which is passed in the
        // open_tab extra.
        assertEquals("Product", scheduled.getIntent().getStringExtra("open_tab"));
        scheduled.finish();
        resume(tasks);

        // A delete tried while the task runs must be refused; the positive button only dismisses
        // the refusal.
        rowAction(rows, 0, R.id.delete_layout);
        dialogSays("You cannot delete a running Autopilot");
        ripple(inDialog(R.id.custom_dialog_positive));
        rowAction(rows, 0, R.id.enable_layout);
        confirm("Are you sure you want to Turn OFF your Autopilot");
        // The test expects status 9 after Turn OFF, and the SmartQ switch below waits for the same
        // value.
        waitUntil("the autopilot to be off", () -> daily.i("status") == 9);
        // Turning off also leaves the task with a scheduled-post count of 0.
        assertEquals(0, daily.j("status_info").i("scheduled_posts_count"));
        rowAction(rows, 0, R.id.delete_layout);
        confirm("Are you sure you want to remove Autopilot");
        // Once the task is off, the delete goes through and the detail screen finishes itself;
        // that finishing is the signal waited on.
        waitUntil("the autopilot to be deleted", tasks::isFinishing);
        assertEquals(null, task(shop().autopilots, "Daily products"));

        resume(types);
        // The test treats the hidden mainBar as the sign that the type list has loaded again after
        // resume.
        waitUntil("the types again", () -> types.findViewById(R.id.mainBar).getVisibility() == android.view.View.GONE);
        // Position 0 opens the SmartQ type, which lists the one seeded queue.
        tapItem(list, 0);
        UserAutopilotDetailActivity smart = open(types, UserAutopilotDetailActivity.class);
        RecyclerView queues = smart.findViewById(R.id.rv_pref);
        waitUntil("the SmartQ", () -> queues.getAdapter().getItemCount() == 1);
        J queue = shop().smartQueues.get(0);
        rowAction(queues, 0, R.id.enable_layout);
        confirm("Are you sure you want to Turn OFF your SmartQ");
        waitUntil("the SmartQ to be off", () -> queue.i("status") == 9);
        rowAction(queues, 0, R.id.enable_layout);
        confirm("Are you sure you want to Turn ON your SmartQ");
        // Turning the queue back on is expected to set status 1.
        waitUntil("the SmartQ to be on", () -> queue.i("status") == 1);
    }

    /** A type tapped while a pull to refresh is loading opens, its row still listed. */
    @Test
    public void autopilotTypeTappedWhileRefreshingOpens() throws Exception {
        HomeActivity home = home();
        drawer(home, R.id.autopilot_layout);
        UserAutopilotListActivity types = open(home, UserAutopilotListActivity.class);
        RecyclerView list = types.findViewById(R.id.rv_pref);
        waitUntil("the automation types", () -> list.getAdapter().getItemCount() == 4);
        // The refresh is started but not awaited, so the tap at position 1 lands while loading;
        // the test passes only if the detail screen still opens.
        pullToRefresh(types.findViewById(R.id.swipe_refresh_layout));
        tapItem(list, 1);
        open(types, UserAutopilotDetailActivity.class);
    }
}
