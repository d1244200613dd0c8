/*
 * Shows a grid of selectable background themes, where each model's string id picks a bundled
 * drawable and its isSelected flag toggles a marker icon. Row taps only report the adapter
 * position to the click interface given at construction. The adapter keeps no selection state of
 * its own, so the marker reflects whatever isSelected values the shared list holds at bind time.
 */
package com.evnelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.DashboardDialogActivity;
import com.evnelio.model.StickerBackgroundSelectModel;

import java.util.List;

public class StickerBackgroundColorAdapter extends RecyclerView.Adapter<StickerBackgroundColorAdapter.CollageViewHolder>
{
    /**
     * Held by reference, not copied, so changes the owner makes to this list appear once the
     * adapter is notified.
     */
    private List<StickerBackgroundSelectModel> bgCollageList;
    Context context;
    /**
     * Receives the tapped position from every bound row's click listener.
     */
    private DashboardDialogActivity.OnImageClickInterface mOnClickInterface;

    public StickerBackgroundColorAdapter(List<StickerBackgroundSelectModel> bgCollageList, Context context, DashboardDialogActivity.OnImageClickInterface mOnClickInterface)
    {

        this.bgCollageList = bgCollageList;
        this.context = context;
        this.mOnClickInterface = mOnClickInterface;
    }

    @Override
    public CollageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // parent still supplies layout params for the row's root.
        View simpleView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_collage_bg_images_layout, parent, false);

        return new CollageViewHolder(simpleView);
    }

    @Override
    public void onBindViewHolder(final CollageViewHolder myViewHolder, final int position)
    {
        myViewHolder.icon_image.setVisibility(View.INVISIBLE);

        // The marker is set on both branches because holders are recycled, and a row reused from a
        // selected item would otherwise keep showing its icon.
        if (bgCollageList.get(position).isSelected) {
            myViewHolder.icon_image.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.icon_image.setVisibility(View.INVISIBLE);
        }

        // Ids are compared exactly and case-sensitively, so "Blue" matches nothing; an id matching
        // none of these names leaves whatever drawable the recycled ImageView last held.
        if (bgCollageList.get(position).getBdId().contentEquals("blue"))
        {
            myViewHolder.bg_image.setImageResource(R.drawable.theme_blue);
        }
        else if (bgCollageList.get(position).getBdId().contentEquals("green"))
        {
            myViewHolder.bg_image.setImageResource(R.drawable.theme_green);
        }
        else if (bgCollageList.get(position).getBdId().contentEquals("magenta"))
        {
            myViewHolder.bg_image.setImageResource(R.drawable.theme_magenta);
        }
        else if (bgCollageList.get(position).getBdId().contentEquals("red"))
        {
            myViewHolder.bg_image.setImageResource(R.drawable.theme_red);
        }
        else if (bgCollageList.get(position).getBdId().contentEquals("yellow"))
        {
            myViewHolder.bg_image.setImageResource(R.drawable.theme_yellow);
        }
        else if (bgCollageList.get(position).getBdId().contentEquals("black"))
        {
            myViewHolder.bg_image.setImageResource(R.drawable.theme_black);
        }else if (bgCollageList.get(position).getBdId().contentEquals("animated"))
        {
            myViewHolder.bg_image.setImageResource(R.drawable.theme_animated);
        }else if (bgCollageList.get(position).getBdId().contentEquals("uploaded"))
        {
            // The "uploaded" entry shows an upload icon rather than a theme swatch.
            myViewHolder.bg_image.setImageResource(R.drawable.upload_image);
        }

        else if (bgCollageList.get(position).getBdId().contentEquals("colors"))
        {
            myViewHolder.bg_image.setImageResource(R.drawable.theme_colors);
        }else if (bgCollageList.get(position).getBdId().contentEquals("gradient"))
        {
            myViewHolder.bg_image.setImageResource(R.drawable.theme_grad);
        }
        else if (bgCollageList.get(position).getBdId().contentEquals("metallic"))
        {
            myViewHolder.bg_image.setImageResource(R.drawable.theme_metallic);
        }else if (bgCollageList.get(position).getBdId().contentEquals("floral"))
        {
            myViewHolder.bg_image.setImageResource(R.drawable.theme_floral);
        }else if (bgCollageList.get(position).getBdId().contentEquals("abstract"))
        {
            myViewHolder.bg_image.setImageResource(R.drawable.theme_abstract);
        }

        // A new listener replaces the previous one on each bind, so a recycled row reports the
        // position it was last bound to.
        myViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickInterface.getCallBack(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per model, with no header or footer rows.
        return bgCollageList.size();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter instance.
     */
    public class CollageViewHolder extends RecyclerView.ViewHolder {

        ImageView bg_image,icon_image;
        LinearLayout layout;

        public CollageViewHolder(View view) {
            super(view);

            // Views are looked up once per inflated row so that later binds avoid repeated
            // findViewById calls.
            bg_image = view.findViewById(R.id.bg_image);
            icon_image = view.findViewById(R.id.bg_icon);
            layout = view.findViewById(R.id.layout);
        }
    }
}
