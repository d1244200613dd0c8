package com.evnelio.promotions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.HomeActivity;
import com.evnelio.activity.StandardPromotionActivity;
import com.evnelio.creative.CreativeTestCase;
import com.evnelio.helper.Constants;
import com.evnelio.promotion.PromotionView;

import standin.J;
import standin.Store;

/**
 * What the promotion, PromoQ and automation job tests share: the promotion screens opened from
 * Home's "Put your products on sale" card or its drawer, taps on tags and row actions of their
 * lists, confirmations, and the editors' canvas once laid out.
 */
public abstract class PromotionsTestCase extends CreativeTestCase {

    protected static Store.Account shop() {
        return store().byEmail(Store.EMAIL);
    }

    /** Taps Home's "Put your products on sale" card. */
    protected StandardPromotionActivity promotions(HomeActivity home) {
        RecyclerView cards = home.findViewById(R.id.whats_new_recycler);
        waitUntil("the home cards", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
        tapItem(cards, 0);
        return open(home, StandardPromotionActivity.class);
    }

    /** Taps an entry of Home's drawer; its screen starts after the drawer has closed. */
    protected static void drawer(HomeActivity home, int id) {
        // The drawer is the layout's last child (Home's own tab also has an autopilot_layout).
        ViewGroup layout = home.findViewById(R.id.drawer_layout);
        layout.getChildAt(layout.getChildCount() - 1).findViewById(id).performClick();
        later(1000);
    }

    /** Waits for a promotion editor to lay its theme out with the background and this many product pictures. */
    protected static void editorShows(int pictures) {
        waitUntil("the theme on the canvas", () -> Constants.selectedImagesBitmap.size() == pictures + 1 && !PromotionView.mImages.isEmpty());
    }

    /** Taps one of the actions (a view that takes clicks) in a row of a list. */
    protected static void rowAction(RecyclerView list, int row, int action) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(row));
        list.getAdapter().bindViewHolder(holder, row);
        holder.itemView.findViewById(action).performClick();
        later(100);
    }

    /** Answers Yes to the confirmation that says the text. */
    protected static void confirm(String text) {
        dialogSays(text);
        ripple(inDialog(R.id.custom_dialog_positive));
    }

    /** Taps the tag at the position in the horizontal list of a section row. */
    protected static void tapTag(RecyclerView sections, int section, int tag) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = sections.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(sections, adapter.getItemViewType(section));
        adapter.bindViewHolder(holder, section);
        tapItem(holder.itemView.findViewById(R.id.rvChapters), tag);
    }

    /** True when a TextView under the view shows the text. */
    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The colour of a stand-in picture, which its URL names. */
    protected static int colourOf(String url) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("_([0-9a-f]{6})\\.png$").matcher(url);
        if (!m.find()) {
            throw new AssertionError("not a stand-in picture: " + url);
        }
        return Integer.parseInt(m.group(1), 16);
    }

    /** The newest sale of the shop, as the stand-in holds it. */
    protected static J newestSale() {
        return shop().sales.get(0);
    }
}
