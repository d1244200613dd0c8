/*
 * Lists the video edit options (fonts, scale choices and music tracks) in one recycled row layout,
 * showing one of two sub-layouts per item and reporting taps to the dashboard callback. getView
 * inflates the row once, caches its child views in a Holder stored as the row's tag, and rebinds
 * that Holder on reuse. Each item's isForFont and isForScale flags choose the branch, and
 * isSelected reveals the matching check icon. Taps on the play icon send "Play" and taps on either
 * sub-layout send "Layout", each with the row position.
 */
package com.evnelio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.model.VideoEditOptionModel;

import java.util.List;

public class VideoEditOptionAdapter extends ArrayAdapter<VideoEditOptionModel> {
	/**
	 * Context used to get the inflater and, for font rows, the asset manager that the typeface
	 * files are read from.
	 */
	private Context activity;
	private List<VideoEditOptionModel> mParseList = null;
	private int resource;
	private LayoutInflater inflater;
	private DashboardFragment.OnClickInterface mOnClickInterface;
	private int index;

	
	public VideoEditOptionAdapter(final Context activitySpinner,final int textViewResourceId,final List<VideoEditOptionModel> data ,int index,DashboardFragment.OnClickInterface onClickInterface){	
		super(activitySpinner, textViewResourceId,data);
		activity = activitySpinner;
		resource = textViewResourceId;
		mParseList = data;
		this.index = index;
		mOnClickInterface = onClickInterface;
		// The inflater is fetched once here so getView does not look it up for every row.
		inflater = ( LayoutInflater )activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
	}

	/**
	 * Caches the row's child views so a recycled row skips repeated findViewById lookups. Both the
	 * font and the music sub-layouts live in the same row, so one Holder serves every item type.
	 */
	class Holder{
		 Textview_Proximanova_Content collectionText;
			Textview_Proximanova_Content txt_music_name;
			Textview_Proximanova_Heading txt_music_label;
			LinearLayout fontLayout;
			LinearLayout musicLayout;
		ImageView play_icon;
		ImageView music_submit_icon;
		ImageView font_submit_icon;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		Holder holder;
		if(convertView==null){
			// Inflated with a null root, so the row gets no layout params from the list. A Holder
			// is only built for freshly inflated rows.
			convertView=inflater.inflate(R.layout.view_video_edit_music_layout, null);
			holder=new Holder();
			holder.collectionText = convertView.findViewById(R.id.txt_font_name);
			holder.txt_music_name = convertView.findViewById(R.id.txt_music_name);
			holder.txt_music_label = convertView.findViewById(R.id.txt_music_label);
			holder.fontLayout = convertView.findViewById(R.id.fontLayout);
			holder.musicLayout = convertView.findViewById(R.id.musicLayout);
			holder.play_icon = convertView.findViewById(R.id.play_icon);
			holder.music_submit_icon = convertView.findViewById(R.id.music_submit_icon);
			holder.font_submit_icon = convertView.findViewById(R.id.font_submit_icon);
			convertView.setTag(holder);
		}else{
			holder=(Holder)convertView.getTag();	
		}
	// Checked before isForScale, so an item flagged for both is drawn as a font row. Items with
	// neither flag fall through to the music layout.
	if (getItem(position).isForFont()){
		holder.musicLayout.setVisibility(View.GONE);
		holder.fontLayout.setVisibility(View.VISIBLE);
		holder.collectionText.setVisibility(View.VISIBLE);
		// The check icon is reset before isSelected is tested, because a recycled row may still
		// show the previous item's check. INVISIBLE keeps its space, so the text does not shift
		// when it appears.
		holder.font_submit_icon.setVisibility(View.INVISIBLE);
		// getPath is read as an asset path, and the font file is loaded again each time the row is
		// bound.
		Typeface myTypeface = Typeface.createFromAsset(activity.getAssets(),getItem(position) .getPath());
		// Shows name and style joined by a dash, e.g. name "A" with style "Bold" gives "A - Bold".
		holder.collectionText.setText(getItem(position).getName()+" - "+getItem(position).getStyle());
		holder.collectionText.setTypeface(myTypeface,Typeface.NORMAL);
		// Only an exact "Bold" style gets the bold variant. Any other style keeps the NORMAL set
		// just above.
		if (getItem(position).getStyle().contentEquals("Bold")){
			holder.collectionText.setTypeface(myTypeface,Typeface.BOLD);
		}
		if (getItem(position).isSelected()){
			holder.font_submit_icon.setVisibility(View.VISIBLE);
		}
	}else if (getItem(position).isForScale()){
		holder.musicLayout.setVisibility(View.GONE);
		holder.fontLayout.setVisibility(View.VISIBLE);
		holder.collectionText.setVisibility(View.VISIBLE);
		holder.font_submit_icon.setVisibility(View.INVISIBLE);
		holder.collectionText.setText(getItem(position).getName());
		if (getItem(position).isSelected()){
			holder.font_submit_icon.setVisibility(View.VISIBLE);
		}
	}else{
		holder.fontLayout.setVisibility(View.GONE);
		holder.musicLayout.setVisibility(View.VISIBLE);
		// Music rows use GONE for their check icon, so the icon takes no space until isSelected
		// shows it.
		holder.music_submit_icon.setVisibility(View.GONE);
		holder.txt_music_name.setText(getItem(position).getName());
		holder.txt_music_label.setText(getItem(position).getStyle());
		if (getItem(position).isSelected()){
			holder.music_submit_icon.setVisibility(View.VISIBLE);
		}
	}
	// Listeners are set on every bind, so a recycled row's old listeners are replaced and report
	// the position being bound now.
	holder.play_icon.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mOnClickInterface.getCallBack("Play",position);

		}
	});

		holder.musicLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnClickInterface.getCallBack("Layout",position);

			}
		});

		holder.fontLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnClickInterface.getCallBack("Layout",position);

			}
		});
		return convertView;
	}
}
