/*
 * Lists shops and blogs from ConsumerOtherShop entries; each row shows a person's name, a shop or
 * blog title and a type icon. getView inflates the given row resource once per recycled view and
 * keeps its children in a Holder stored as the tag. It then picks each label by a chain of
 * fallbacks: full name before email, and shop title before shop name before blog shop name. Icons
 * come from the shop's type logo or the blog's type icon through Utils, else a bundled no-image
 * picture. A finished ripple on the row reports its position to the OnCheckClickInterface.
 */
package com.evnelio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.activity.TabShareInstantPage;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.model.Helper.ConsumerOtherShop;
import com.evnelio.utils.Utils;

import java.util.List;

public class ConsumerShopAdapter extends ArrayAdapter<ConsumerOtherShop>

{
    /**
     * Kept as a Context, but getView casts it back to Activity to reach its layout inflater.
     */
    private Context activity;
    private int resource;
    private List<ConsumerOtherShop> mParseList;
    private TabShareInstantPage.OnCheckClickInterface mOnClickInterface;

    public ConsumerShopAdapter(Activity context, int resource, List<ConsumerOtherShop> objects,
                               TabShareInstantPage.OnCheckClickInterface mOnClickInterface) {

        // The superclass holds the list, so getItem(position) returns the ConsumerOtherShop at
        // that index.
        super(context, resource, objects);
        this.activity = context;
        this.resource = resource;
        this.mParseList = objects;
        this.mOnClickInterface = mOnClickInterface;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        // Inflate the layout if its null
        if (convertView == null) {
            // parent is passed with attachToRoot false, so the row's layout parameters come from
            // the list without the view being added to it here.
            convertView = ((Activity)activity).getLayoutInflater().inflate(resource, parent, false);
            // Instantiate and initialize our ViewHolder
            final Holder holder = new Holder(
                    (Textview_Proximanova_Content) convertView.findViewById(R.id.username),
                    (Textview_Proximanova_Heading) convertView.findViewById(R.id.usershop),
                    (ImageView) convertView.findViewById(R.id.current_image),
                    (ProgressBar) convertView.findViewById(R.id.progressBar1),
                    (RippleView)convertView. findViewById(R.id.collection_layout)

            );

            convertView.setTag(holder);
        }



        // Read for both new and recycled views, because the holder built above is kept only as the
        // tag.
        final Holder holder = (Holder) convertView.getTag();


        /**
         * Email
         */
        String userFirstName=null;

        // The name path runs only when a user exists and has a first or last name set. Otherwise
        // the row shows the user's email, or empty text when there is no user.
        if(getItem(position).getUser()!=null && (getItem(position).getUser().getFirstName()!=null || getItem(position).getUser().getLastName()!=null)) {

            // An empty first name counts as absent and starts the name as "".
            if (getItem(position).getUser()!=null && getItem(position).getUser().getFirstName() != null && getItem(position).getUser().getFirstName().length() > 0) {

                    userFirstName=getItem(position).getUser().getFirstName();
            }
            else
                userFirstName="";

            // The last name is appended after a space even when the first name is empty. So first
            // null and last "Lee" give " Lee", while first "Ann" and last "Lee" give "Ann Lee".
            if(getItem(position).getUser()!=null && getItem(position).getUser().getLastName() != null  && getItem(position).getUser().getLastName().length() > 0){
                userFirstName+=" "+ getItem(position).getUser().getLastName();
            }

            // This is empty only when both parts were empty strings, such as first "" and last "".
            // In that case the email is shown instead.
            if (userFirstName!= null && userFirstName.length() > 0) {

                holder.email.setText(userFirstName);
            }
            else
                holder.email.setText(getItem(position).getUser().getEmail());


        }else holder.email.setText(getItem(position).getUser() != null ? getItem(position).getUser().getEmail() : "");
        /**
         * Shop name or Blog name
         */



        if(getItem(position).getShop() != null && getItem(position).getShop().getShopTitle() != null && getItem(position).getShop().getShopTitle().length() > 0)
        {
            // A non-empty shop title wins, and the shop name is the next choice.
            holder.name.setText(getItem(position).getShop().getShopTitle());

        }
        else if(getItem(position).getShop() != null && getItem(position).getShop().getShopName() != null&& getItem(position).getShop().getShopName().length() > 0)
        {
            holder.name.setText(getItem(position).getShop().getShopName());


        }
        else if(getItem(position).getBlog() != null && getItem(position).getBlog().getRelatedShopName() != null&& getItem(position).getBlog().getRelatedShopName().length() > 0)
        {
            // Blog rows get a suffix, so "Garden" shows as "Garden - Blog(s)".
            holder.name.setText(getItem(position).getBlog().getRelatedShopName() +" - Blog(s)");
        }
        else
        {
            // Cleared so a recycled row does not keep the previous entry's title.
            holder.name.setText("");
        }


        if(getItem(position).getShop() != null && getItem(position).getShop().getShopTypeLogo() != null&& getItem(position).getShop().getShopTypeLogo().length() > 0)
        {
            // Icons follow the same shop-before-blog order as the title.
            Utils.setImageWithOutHeight(activity, getItem(position).getShop().getShopTypeLogo(), holder.image, holder.progressBar);
        }
        else if(getItem(position).getBlog() != null && getItem(position).getBlog().getBlogTypeIcon() != null&& getItem(position).getBlog().getBlogTypeIcon().length() > 0)
        {
            Utils.setImageWithOutHeight(activity, getItem(position).getBlog().getBlogTypeIcon(), holder.image, holder.progressBar);

        }
        else
        {
            // Hides the spinner because no load starts, and sets a fallback image so a recycled
            // row never shows the previous entry's icon.
            holder.progressBar.setVisibility(View.GONE);
            holder.image.setImageResource(R.drawable.no_image_found);
        }

        // Rebound on each call so a reused row reports its current position; the callback fires
        // when the ripple animation completes.
        holder.collectionLayout.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                mOnClickInterface.getCallBack(position);
            }
        });
        return convertView;
    }

    /**
     * ViewHolder Pattern
     * So we don't have to call findViewById()
     * Everytime we need to use the layout
     */
    class Holder {
        Textview_Proximanova_Content email;
        Textview_Proximanova_Heading name;
        ImageView image;

        ProgressBar progressBar;
        RippleView collectionLayout;

        public Holder(Textview_Proximanova_Content email, Textview_Proximanova_Heading name, ImageView image, ProgressBar progressBar, RippleView collectionLayout) {

            this.email = email;
            this.name = name;
            this.image = image;
            this.progressBar=progressBar;
            this.collectionLayout = collectionLayout;
        }
    }
}
