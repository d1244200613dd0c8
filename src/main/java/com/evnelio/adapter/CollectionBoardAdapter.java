/*
 * Shows a vertical list of boards. Each row is a header with the board name and a read-only check
 * box, with a nested list of that board's sections beneath it. onBindViewHolder resets a recycled
 * row and fills the header. When the board has sections, it attaches a fresh LinearLayoutManager
 * and BoardSectionAdapter to the row's inner RecyclerView. Header taps go to the
 * OnImageClickInterface with the board position, and section taps go to the
 * OnPromotionClickInterface. setFeedResponse swaps in a new list and redraws every row.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnelio.R;
import com.evnelio.activity.DashboardDialogActivity;
import com.evnelio.activity.StandardPromotionActivity;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.model.BoardSectionModel;

import java.util.ArrayList;
import java.util.List;

public class CollectionBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {


    /**
     * Receives the position of a tapped board header.
     */
    private DashboardDialogActivity.OnImageClickInterface mOnClickInterface;
    /**
     * Receives the board and section positions from taps inside a nested section list.
     */
    private StandardPromotionActivity.OnPromotionClickInterface mOnSectionClickInterface;
    private Activity                    activity;
    private List<BoardSectionModel> data=null;
    private ArrayList<BoardSectionModel> CustomListViewValuesArr;

    public CollectionBoardAdapter(Activity activity, List<BoardSectionModel> data,
                                  DashboardDialogActivity.OnImageClickInterface mOnClickInterface,
                                  StandardPromotionActivity.OnPromotionClickInterface mOnSectionClickInterface)
    {
        this.mOnClickInterface =mOnClickInterface;
        this.mOnSectionClickInterface =mOnSectionClickInterface;


        this.activity = activity;
        this.data=data;

        CustomListViewValuesArr = new ArrayList<>();
        CustomListViewValuesArr.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;

        // Every row uses the header layout whatever the view type, since getItemViewType returns a
        // single value.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_board_section_item_header, parent, false);
            return new SectionViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {



            final SectionViewHolder sectionViewHolder  = (SectionViewHolder) holder;
         // Reset first because holders are reused; a row that showed sections for one board must
         // not keep them when it is rebound to a board without any.
         sectionViewHolder.recyclerView.setVisibility(View.GONE);
            // Cleared before the selection check below, because that check only ever sets the box
            // to true.
            sectionViewHolder.section_checkBox.setChecked(false);

            sectionViewHolder.list_item_section_text.setText(data.get(position).getBoardName());


            if (data.get(position).getSelected()) {

                sectionViewHolder.section_checkBox.setChecked(true);
            }


        // The box only mirrors getSelected and ignores taps. Selection changes through the header
        // callback and a new feed from the caller.
        sectionViewHolder.section_checkBox.setClickable(false);

        sectionViewHolder.board_header_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClickInterface.getCallBack(position);
            }
        });

           // A null or empty section list leaves the inner list hidden, as reset above.
           if ( data.get(position).getSection_detail()!= null && data.get(position).getSection_detail().size()>0) {

               sectionViewHolder.recyclerView.setVisibility(View.VISIBLE);
               LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
               sectionViewHolder.recyclerView.setLayoutManager(layoutManager);
               // A new adapter and layout manager are built on every bind, so the nested list
               // always matches the board now bound to this row.
               sectionViewHolder.recyclerView.setAdapter(new BoardSectionAdapter(activity, data.get(position).getSection_detail(),
                       new DashboardDialogActivity.OnImageClickInterface() {
                           @Override
                           public void getCallBack(int selectedPostion) {

                               // report board position together with the clicked section position
                               mOnSectionClickInterface.getCallBack(position,selectedPostion);

                           }
                       }));
           }



    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Keeps the given list by reference, and notifyDataSetChanged rebinds every row.
     */
    public void setFeedResponse(List<BoardSectionModel> response) {

        data = response;

        this.notifyDataSetChanged();
    }





    /**
     * Returns 1 for every row, so the argument is never consulted.
     */
    @Override
    public int getItemViewType(int viewType) {

      return  1;
    }

    /**
     * View holder with no image
     * instead it has header text
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {


        private Textview_Proximanova_Content list_item_section_text;


        private CheckBox section_checkBox;

        private LinearLayout board_header_layout;

        RecyclerView recyclerView;

        public SectionViewHolder(View view) {
            super(view);


            list_item_section_text= (Textview_Proximanova_Content) view.findViewById(R.id.list_item_section_text);
            section_checkBox= (CheckBox) view.findViewById(R.id.section_checkBox);

            board_header_layout= (LinearLayout) view.findViewById(R.id.board_header_layout);
            recyclerView = (RecyclerView) view.findViewById(R.id.rvSections);
        }

    }


    public class ActivityViewHolder extends RecyclerView.ViewHolder {

        private Textview_Proximanova_Content list_item_text;

        private CheckBox item_checkBox;

        private LinearLayout board_tem_layout;
        public ActivityViewHolder(View view) {
            super(view);

            list_item_text= (Textview_Proximanova_Content) view.findViewById(R.id.list_item_text);
            item_checkBox= (CheckBox) view.findViewById(R.id.item_checkBox);

            board_tem_layout=(LinearLayout) view.findViewById(R.id.board_tem_layout);

        }

    }


}
