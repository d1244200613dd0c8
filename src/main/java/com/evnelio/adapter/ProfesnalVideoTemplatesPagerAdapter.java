/*
 * Binds template options to cards that show a thumbnail, a name, a duration and a check mark for
 * the selected template. Two tap targets report to DashboardFragment.OnClickInterface. The card
 * sends "Select" with the position, but only while that item is unselected, and the sample label
 * sends "Sample" for any item. The adapter never sets isSelected itself, so the check mark moves
 * only after the caller updates the models and refreshes, for example through setFeedResponse.
 */
package com.evnelio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.fragment.DashboardFragment;
import com.evnelio.model.VideoEditOptionModel;
import com.evnelio.utils.Utils;

import java.util.ArrayList;

public class ProfesnalVideoTemplatesPagerAdapter extends RecyclerView.Adapter<ProfesnalVideoTemplatesPagerAdapter.ThemeViewHolder> {
    private Context context;
    /**
     * Replaced wholesale by setFeedResponse; the adapter stores the reference it is given rather
     * than a copy.
     */
    private ArrayList<VideoEditOptionModel> productList;
    private LayoutInflater inflater;
    private View.OnClickListener onClickListener;
    private DashboardFragment.OnClickInterface mOnCheckClickInterface;

    public ProfesnalVideoTemplatesPagerAdapter(Context contxt, ArrayList<VideoEditOptionModel> products, DashboardFragment.OnClickInterface mOnCheckClickInterface) {
        context = contxt;
        productList = products;
        this.mOnCheckClickInterface = mOnCheckClickInterface;

    }

    @Override
    public ProfesnalVideoTemplatesPagerAdapter.ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.professional_video_template_adapter_item, parent,false);

        return new ThemeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ProfesnalVideoTemplatesPagerAdapter.ThemeViewHolder holder, final int position) {

        Utils.setImageWithOutHeight(context,productList.get(position).getPath(),holder.productImage,holder.mProgressBar);

        holder.part_name.setText(productList.get(position).getName());
        holder.part_duration.setText(productList.get(position).getDuration());

        // Both branches set visibility so a recycled card never keeps another row's check mark.
        if(productList.get(position).isSelected()){
            holder.imageCheck.setVisibility(View.VISIBLE);
        }else{
            holder.imageCheck.setVisibility(View.GONE);
        }

        holder.product_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state is read when the card is tapped, not when it is bound, so
                // once the caller has selected this item a later tap sends nothing.
                if(!productList.get(position).isSelected()){
                    mOnCheckClickInterface.getCallBack("Select",position);
                }
            }
        });

        holder.sampleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends regardless of selection, so a sample can be viewed for the current
                // template too.
                mOnCheckClickInterface.getCallBack("Sample",position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A zero-size list shows no cards; a null list would throw here.
        return productList.size();
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout product_layout;
        ImageView productImage,imageCheck;
        ProgressBar mProgressBar;
        public TextView part_name;
        public TextView part_duration;
        Textview_Proximanova_Heading sampleText;

        public ThemeViewHolder(View itemView) {
            super(itemView);

            product_layout = itemView.findViewById(R.id.product_layout);
            productImage = (ImageView) itemView.findViewById(R.id.product_image);
            imageCheck = (ImageView) itemView.findViewById(R.id.imageCheck);
            mProgressBar =itemView.findViewById(R.id.progressBar1);
            part_name = itemView.findViewById(R.id.grid_name);
            part_duration = itemView.findViewById(R.id.grid_duration);
            sampleText = itemView.findViewById(R.id.sampleText);

        }
    }

    /**
     * Swaps in a new list and redraws all rows; the position captured by each click listener is
     * refreshed on that rebind.
     */
    public void setFeedResponse(ArrayList<VideoEditOptionModel> products){
        productList = products;
        notifyDataSetChanged();
    }
}
