/*
 * Fills a ListView with plain strings and draws the one at a fixed index in blue and every other
 * row in black. Row views are reused through a Holder stored in each view's tag. When a row's
 * ripple animation completes, its position is reported to OnCheckClickInterface.
 */
package com.evnelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.activity.TabShareInstantPage;
import com.evnelio.fonts.Textview_Proximanova_Content;

import java.util.List;

public class ChannelCollectionAdapter extends ArrayAdapter<String> {

    private int resource;
    private List<String> mParseList;
    /**
     * Caches a row's text view and ripple view, so a reused row skips the findViewById lookups.
     */
    class Holder {
        Textview_Proximanova_Content collectionText;
        RippleView collectionLayout;

        public Holder(Textview_Proximanova_Content collectionText, RippleView collectionLayout) {
            this.collectionText = collectionText;
            this.collectionLayout = collectionLayout;
        }
    }
    private Context activity;
    /**
     * Per instance, so each adapter keeps its own inflater.
     */
    private LayoutInflater inflater = null;
    /**
     * This position is drawn highlighted. It is set only in the constructor.
     */
    private int index;
    private TabShareInstantPage.OnCheckClickInterface mOnClickInterface;

    public ChannelCollectionAdapter(Context context, int resource, List<String> mParseList, int index, TabShareInstantPage.OnCheckClickInterface bck) {
        super(context, resource, mParseList);
        this.activity = context;
        this.resource = resource;
        this.mParseList = mParseList;
        this.index = index;
        mOnClickInterface = bck;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holderDash;
        if (convertView == null) {
            // The row is inflated without a parent, so the layout's root layout parameters are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.view_collection_layout, null);
            holderDash = new Holder((Textview_Proximanova_Content) convertView.findViewById(R.id.collection_title),
                    (RippleView) convertView.findViewById(R.id.collection_layout));
            convertView.setTag(holderDash);
        } else {
            holderDash = (Holder) convertView.getTag();
        }
        // getItem reads from the list handed to the ArrayAdapter constructor.
        holderDash.collectionText.setText(getItem(position));
        // Both branches set a colour because a reused row may still carry the highlight from
        // another position.
        if (position == index) {
            holderDash.collectionText.setTextColor(activity.getResources().getColor(R.color.colorBlue));
        } else {
            holderDash.collectionText.setTextColor(activity.getResources().getColor(R.color.req_black));
        }

        // The listener is replaced on every getView so a reused row reports its current position.
        // It fires after the ripple finishes, not on first touch.
        holderDash.collectionLayout.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                mOnClickInterface.getCallBack(position);
            }
        });

        return convertView;
    }


}
