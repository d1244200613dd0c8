/*
 * Covers PromoQ queues from the drawer's list screen. One path creates a store-wide queue through
 * the scope and template picker and the creation form, then edits it. Another path previews the
 * seeded queue, checks that deletion is refused while it runs, switches it off and on, opens its
 * scheduled posts and deletes it. Each screen step checks the dialog or toast the app shows, then
 * the queue as held in shop(), including the scheduled jobs counted by waitingPosts. The last test
 * lowers the plan's limit to check that a new queue is refused.
 */
package com.evnelio.promotions;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.HomeActivity;
import com.evnelio.activity.PromoqCreationActivity;
import com.evnelio.activity.PromoqListActivity;
import com.evnelio.activity.PromoqPreviewActivity;
import com.evnelio.activity.PromoqTemplateSelectionActivity;
import com.evnelio.activity.UserScheduledActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.J;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F1-F2: PromoQs (automated promotion queues) created, edited, listed with their progress, previewed, switched and deleted. */
public class PromoqTest extends PromotionsTestCase {

    /** The PromoQ list from Home's drawer, once it shows this many queues. */
    private PromoqListActivity queues(HomeActivity home, int count) {
        drawer(home, R.id.promotion_layout);
        PromoqListActivity queues = open(home, PromoqListActivity.class);
        RecyclerView list = queues.findViewById(R.id.rv_pref);
        // Right after the screen opens the adapter may still be null, so it is checked before the
        // item count.
        waitUntil("the PromoQs", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return queues;
    }

    /** The list's "create" with the whole store as the scope and its store-wide template. */
    private PromoqTemplateSelectionActivity storeWide(PromoqListActivity queues) {
        ripple(queues.findViewById(R.id.submit_btn));
        PromoqTemplateSelectionActivity scope = open(queues, PromoqTemplateSelectionActivity.class);
        // The scope tiles must be shown before frame_3, the store-wide scope, is clicked.
        waitUntil("the scope tiles", () -> scope.findViewById(R.id.selctnLayout).isShown());
        scope.findViewById(R.id.frame_3).performClick();
        tapTag(scope.findViewById(R.id.dashboard_gridview), 0, 2);
        return scope;
    }

    /**
     * Fails the test with an AssertionError rather than returning null, so callers can use the
     * result directly.
     */
    private static J queue(String name) {
        for (J q : shop().promoqs) {
            if (q.s("name").equals(name)) {
                return q;
            }
        }
        throw new AssertionError("no PromoQ " + name);
    }

    /**
     * Counts the jobs, across all batches, whose batch content has this queue's id as task_id and
     * whose state is SCHEDULED. For example, one batch for the queue holding one scheduled job and
     * one posted job gives 1.
     */
    private static int waitingPosts(J queue) {
        int n = 0;
        for (Store.Batch b : shop().batches) {
            for (Store.Job j : b.jobs) {
                n += queue.s("id").equals(b.content.s("task_id")) && j.state.equals(Store.Job.SCHEDULED) ? 1 : 0;
            }
        }
        return n;
    }

    /** F1: a store-wide PromoQ: its coupon left empty once, then created with its posts scheduled, then renamed. */
    @Test
    public void storeWidePromoqIsCreatedAndEdited() throws Exception {
        HomeActivity home = home();
        PromoqListActivity queues = queues(home, 1);
        PromoqTemplateSelectionActivity scope = storeWide(queues);
        PromoqCreationActivity create = open(scope, PromoqCreationActivity.class);
        ((EditText) create.findViewById(R.id.name_title_edit)).setText("Weekend store-wide");
        ((EditText) create.findViewById(R.id.promoEdit)).setText("Everything 15% off this weekend");
        ripple(create.findViewById(R.id.editShare));
        // The first save is refused while the coupon is empty, and nothing is created yet.
        dialogSays("Coupon code cannot be blank.");
        ((EditText) create.findViewById(R.id.promo_code_edit)).setText("WEEKEND15");
        ripple(create.findViewById(R.id.editShare));
        // After returning from the finished form, the scope screen must be finishing too.
        returnTo(scope, create);
        assertTrue(scope.isFinishing());

        J created = queue("Weekend store-wide");
        assertEquals("WEEKEND15", created.j("config").s("coupon_code"));
        assertEquals("Everything 15% off this weekend", created.j("config").s("caption"));
        // Three networks are configured, and the store-wide scope shows as both opted_categories
        // and object_ids being empty.
        assertEquals(3, created.j("config").j("networks").size());
        assertTrue(created.j("config").l("opted_categories").isEmpty() && created.j("config").l("object_ids").isEmpty());
        // The new queue must already have at least one scheduled job.
        assertTrue(waitingPosts(created) > 0);
        resume(queues);
        // The created dialog appears only once the list resumes.
        dialogSays("Your PromoQ has been created successfully.");
        RecyclerView list = queues.findViewById(R.id.rv_pref);
        waitUntil("both PromoQs", () -> list.getAdapter().getItemCount() == 2);

        // Row 0 is the new queue, whose name is checked next.
        rowAction(queues.findViewById(R.id.rv_pref), 0, R.id.edit_layout);
        PromoqCreationActivity edit = open(queues, PromoqCreationActivity.class);
        EditText name = edit.findViewById(R.id.name_title_edit);
        assertEquals("Weekend store-wide", name.getText().toString());
        name.setText("Long weekend store-wide");
        ripple(edit.findViewById(R.id.editShare));
        returnTo(queues, edit);
        dialogSays("Your PromoQ has been updated successfully.");
        // Renaming keeps the coupon code. The new queue sits first in shop().promoqs, ahead of the
        // seeded one.
        assertEquals("Long weekend store-wide", shop().promoqs.get(0).s("name"));
        assertEquals("WEEKEND15", shop().promoqs.get(0).j("config").s("coupon_code"));
    }

    /** F2: the seeded PromoQ previewed, refused deletion while on, turned off and on (posts dropped and scheduled again, shown), then deleted. */
    @Test
    public void promoqIsPreviewedSwitchedItsPostsShownAndDeleted() throws Exception {
        HomeActivity home = home();
        PromoqListActivity queues = queues(home, 1);
        // This entry is kept so later steps can read its status and count its jobs as the server
        // changes it.
        J seeded = shop().promoqs.get(0);

        rowAction(queues.findViewById(R.id.rv_pref), 0, R.id.preview_layout);
        PromoqPreviewActivity preview = open(queues, PromoqPreviewActivity.class);
        assertEquals("SAVE10", ((TextView) preview.findViewById(R.id.txt_coupon_code)).getText().toString());
        assertEquals("Weekend Sale", ((TextView) preview.findViewById(R.id.txt_title_text)).getText().toString());
        assertEquals("Turn off", ((TextView) preview.findViewById(R.id.txt_enable_btn)).getText().toString());
        preview.finish();
        resume(queues);

        rowAction(queues.findViewById(R.id.rv_pref), 0, R.id.delete_layout);
        dialogSays("You cannot delete a running PromoQ");
        ripple(inDialog(R.id.custom_dialog_positive));

        rowAction(queues.findViewById(R.id.rv_pref), 0, R.id.enable_layout);
        confirm("Are you sure you want to Turn OFF your PromoQ");
        // The app's toast comes with the server's answer, once the queue's posts are dropped or planned.
        waitUntil("the PromoQ to be off", () -> "PromoQ task \"Weekend promo queue\" disabled successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // The seeded queue is expected to have status 9 once turned off.
        assertEquals(9, seeded.i("status"));

        rowAction(queues.findViewById(R.id.rv_pref), 0, R.id.enable_layout);
        confirm("Are you sure you want to Turn ON your PromoQ");
        waitUntil("the PromoQ to be on", () -> "PromoQ task \"Weekend promo queue\" enabled successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, seeded.i("status"));
        // Turning the queue on schedules exactly one waiting job for it.
        assertEquals(1, waitingPosts(seeded));
        later(4500);
        // After later(4500), the row's text must contain the progress count 1.
        waitUntil("its progress", () -> shows(queues.findViewById(R.id.rv_pref), "1"));

        rowAction(queues.findViewById(R.id.rv_pref), 0, R.id.txt_schedule_count);
        // The intent is peeked rather than taken, so it stays queued while its task_id extra is
        // checked.
        Intent shown = shadowOf(queues).peekNextStartedActivity();
        UserScheduledActivity scheduled = open(queues, UserScheduledActivity.class);
        assertEquals(seeded.s("id"), shown.getStringExtra("task_id"));
        RecyclerView posts = scheduled.findViewById(R.id.activity_recycler);
        waitUntil("the PromoQ's post", () -> posts.getAdapter() != null && posts.getAdapter().getItemCount() > 0);
        scheduled.finish();
        resume(queues);

        rowAction(queues.findViewById(R.id.rv_pref), 0, R.id.enable_layout);
        confirm("Are you sure you want to Turn OFF your PromoQ");
        waitUntil("the PromoQ to be off", () -> "PromoQ task \"Weekend promo queue\" disabled successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // Turning the queue off again drops its job, leaving none waiting.
        assertEquals(0, waitingPosts(seeded));
        rowAction(queues.findViewById(R.id.rv_pref), 0, R.id.delete_layout);
        confirm("Are you sure you want to remove PromoQ");
        // Deletion is read as status -1 on the same entry, and the list then shows its no-data
        // text.
        waitUntil("the PromoQ to be deleted", () -> seeded.i("status") == -1);
        waitUntil("the empty list", () -> queues.findViewById(R.id.txtNodata).isShown());
    }

    /** The seeded PromoQ posts to Instagram alone, while a Facebook page and Pinterest are connected too: it opens for editing and is saved so. */
    @Test
    public void promoqPostingToSomeOfTheConnectedNetworksOpensForEditing() throws Exception {
        PromoqListActivity queues = queues(home(), 1);
        rowAction(queues.findViewById(R.id.rv_pref), 0, R.id.edit_layout);
        PromoqCreationActivity edit = open(queues, PromoqCreationActivity.class);
        assertEquals("Weekend promo queue", ((EditText) edit.findViewById(R.id.name_title_edit)).getText().toString());
        ((EditText) edit.findViewById(R.id.promoEdit)).setText("Save 10% this weekend");
        ripple(edit.findViewById(R.id.editShare));
        returnTo(queues, edit);
        dialogSays("Your PromoQ has been updated successfully.");
        // After saving, networks holds only the instagram key, so the edit adds none of the other
        // connected networks.
        assertEquals(java.util.Collections.singleton("instagram"), shop().promoqs.get(0).j("config").j("networks").keySet());
    }

    /** The plan check: with the plan's PromoQs all in use, a new one is refused with the plan's message and nothing is created. */
    @Test
    public void promoqOverThePlansLimitIsRefused() throws Exception {
        HomeActivity home = home();
        // The limit equals the one seeded queue, so any new queue goes over it.
        shop().maxPromoqs = 1;
        PromoqCreationActivity create = open(storeWide(queues(home, 1)), PromoqCreationActivity.class);
        ((EditText) create.findViewById(R.id.name_title_edit)).setText("One more queue");
        ((EditText) create.findViewById(R.id.promoEdit)).setText("Everything 15% off");
        ((EditText) create.findViewById(R.id.promo_code_edit)).setText("MORE15");
        ripple(create.findViewById(R.id.editShare));
        dialogSays("Upgrade your plan");
        // Both the dialog's title and its message are checked.
        dialogSays("Your plan allows 1 PromoQs. Please upgrade your plan to add more.");
        // settle() lets any pending request finish before the checks that no queue was added and
        // that the form stayed open.
        settle();
        assertEquals(1, shop().promoqs.size());
        assertTrue(!create.isFinishing());
    }
}
