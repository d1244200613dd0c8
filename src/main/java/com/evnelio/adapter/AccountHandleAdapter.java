/*
 * Fills a list with account-handle rows, colouring the row at the index given to the constructor
 * blue and every other row black. A row's position goes to the supplied callback once that row's
 * ripple animation completes. Rows are reused through a Holder kept in each view's tag.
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
import com.evnelio.model.PostAccountHandle;

import java.util.List;

public class AccountHandleAdapter extends ArrayAdapter<PostAccountHandle> {

    private LayoutInflater inflater = null;
	private List<PostAccountHandle> mParseList;
    private Context activity;
    private int resource;
    private TabShareInstantPage.OnCheckClickInterface mOnClickInterface;
    private int index;

	/**
	 * Caches a row's two child views so a reused row skips findViewById.
	 */
	class Holder {
        Textview_Proximanova_Content collectionText;
        RippleView collectionLayout;

        public Holder(Textview_Proximanova_Content collectionText,
                      RippleView collectionLayout) {
            this.collectionText = collectionText;
            this.collectionLayout = collectionLayout;
        }

    }

	public AccountHandleAdapter(Context act, int resource,
			List<PostAccountHandle> list,
                                int index, TabShareInstantPage.OnCheckClickInterface mOnClickInterface) {
        super(act, resource, list);
        this.activity = act;
        this.resource = resource;
        this.mParseList = list;
        this.index = index;
        this.mOnClickInterface = mOnClickInterface;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
	
	/**
	 * Inflates the fixed view_collection_layout only when no reused view is offered; otherwise it
	 * takes the Holder back from the view's tag.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_collection_layout, null);

            holder = new Holder(
                    (Textview_Proximanova_Content) convertView.findViewById(R.id.collection_title),
                    (RippleView) convertView.findViewById(R.id.collection_layout));
            convertView.setTag(holder);
        }else{
			holder = (Holder) convertView.getTag();
		}

        holder.collectionText.setText(getItem(position).getAccountHandle());
        // Both branches set a colour because a reused view keeps the colour of the row it last
        // showed. With index 2, row 2 is blue, and a view moved from row 2 to row 5 turns black
        // again.
        if (position == index) {
            holder.collectionText.setTextColor(activity.getResources().getColor(R.color.colorBlue));
        } else {
            holder.collectionText.setTextColor(activity.getResources().getColor(R.color.req_black));
        }
		// A new listener replaces the old one on every call, so the callback gets the position
		// this view now shows, not the one it was first made for.
		holder.collectionLayout.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
			@Override
			public void onComplete(RippleView rippleView) {
				mOnClickInterface.getCallBack(position);
			}
		});
        return convertView;
    }

}
