/*
 * Shows a two-column grid of product images fetched page by page from the dashboard image endpoint
 * and lets the user pick up to Constants.shoutout_max_count of them. Loaded items live in the
 * shared Constants.products_list. Picks are kept in three parallel shared lists (selectedProducts,
 * selectedProductsImage, selectedProductIds) that must stay index-aligned. onCreateView resets the
 * list, builds the adapter and requests page 1. The adapter's load-more callback then requests
 * further pages while has_more was true and no request is running, and after every pick or removal
 * the host activity is told through filterCategoryChange("UpdateBottom", ...).
 */
package com.evnelio.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.evnelio.R;
import com.evnelio.activity.DashboardDialogActivity;
import com.evnelio.adapter.GIFGalleryGridAdapter;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.ImagesOfProduct;
import com.evnelio.model.UserDashProductImages;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductImageSelectionFragment extends Fragment {

    private RecyclerView mDashbrdRecyclerView;
    /**
     * True while the server reported more pages through has_more; it gates the adapter's load-more
     * callback and makes the last grid cell span both columns.
     */
    private boolean loadMore = false;
    /**
     * Set while a page request is in flight so that a second scroll-triggered load is not started;
     * it is reset on success, in the exception handler and in onPageFailed.
     */
    private boolean serviceprogress=false;
    MyPreference myPreference;
    private boolean isVideo = false;
    private boolean isCollage = false;
    GridLayoutManager layoutManager;
    /**
     * 1-based page number of the most recent request; loadMore raises it before each request and
     * onPageFailed lowers it again.
     */
    int pagenumb;

    /**
     * The host activity, cast in onAttach; it receives "UpdateBottom" after each selection change.
     */
    DashboardFragment.onProductChangeListener onProductChangeListener;
    AVLoadingIndicatorView midleBar;







    /**
     * The host activity must implement DashboardFragment.onProductChangeListener, or attaching
     * fails with a ClassCastException whose message includes the activity's toString.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            onProductChangeListener = (DashboardFragment.onProductChangeListener) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onFragmentChangeListener");
        }
    }


    /**
     * Clears the selection flag of the first loaded product whose image URL equals image and
     * redraws only that cell. Later duplicates keep their flag, and nothing happens when the list
     * is null or empty or has no match. The three selection lists are not touched here.
     */
    public void updateArrayList(String image) {
        if (Constants.products_list != null && Constants.products_list.size() > 0) {
            for (int k = 0; k < Constants.products_list.size(); k++) {
                if (Constants.products_list.get(k).getImage().contentEquals(image)) {
                    Constants.products_list.get(k).setSelected(false);
                    if(Constants.products_list_Adapter!=null){
                        Constants.products_list_Adapter.notifyItemChanged(k, Constants.products_list.get(k));
                    }

                    break;
                }
            }
        }
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_product_image_selection, container, false);
        Bundle bundle = getArguments();
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // bundle; both flags default to false and only change the wording of the limit warning.
        isVideo = bundle.getBoolean("is_video",false);
        isCollage = bundle.getBoolean("is_collage",false);

        myPreference = new MyPreference(getActivity());
        mDashbrdRecyclerView = (RecyclerView) mView.findViewById(R.id.gallery_gridview);
        mDashbrdRecyclerView.setHasFixedSize(true);
        layoutManager =new GridLayoutManager(getActivity(), 2);
        mDashbrdRecyclerView.setLayoutManager(layoutManager);
        // Change animations are turned off so that notifyItemChanged after a selection toggle
        // redraws the cell in place instead of cross-fading it.
        if (mDashbrdRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mDashbrdRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        mDashbrdRecyclerView.getItemAnimator().setChangeDuration(0);
        mDashbrdRecyclerView.getItemAnimator().endAnimations();
        midleBar = (AVLoadingIndicatorView) mView.findViewById(R.id.middleBar);
        // The shared list is replaced before setAdapter so that the new adapter and the later
        // parse loop work on the same fresh list; items from an earlier view are dropped.
        Constants.products_list=new ArrayList<>();
        pagenumb=1;
        // Set before setAdapter, which passes it to the adapter, so the grid starts in load-more
        // mode until the first page reports has_more.
        loadMore = true;
        setInitialValue();
        setAdapter();
        // Requests page 1 with an empty category; the grid stays hidden behind the loading bar
        // until a page parses with error_code 0.
        setServiceResponse("");
        return mView;
    }



    private void setInitialValue() {
        if (mDashbrdRecyclerView.getVisibility() == View.VISIBLE) {
            mDashbrdRecyclerView.setVisibility(View.GONE);
        }
        if (midleBar.getVisibility() == View.GONE) {
            midleBar.setVisibility(View.VISIBLE);
        }
    }






    private void setAdapter() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width of one grid cell: the screen width less 12dp, split over two columns. For a
        // 1080px-wide screen where 12dp converts to 36px, this gives (1080 - 36) / 2 = 522.
        int screen_width = (displayMetrics.widthPixels - Utils.dpToPx(getActivity(), 12)) / 2;
        Constants.products_list_Adapter = new GIFGalleryGridAdapter(getActivity(), Constants.products_list,
                screen_width, new DashboardDialogActivity.OnImageClickInterface() {



            @Override
            public void getCallBack(int pos) {
                // A tap on an image that is already picked removes it. The image URL is the lookup
                // key, and its index in selectedProductsImage is used to remove the matching entry
                // from all three parallel lists.
                if(Constants.selectedProductsImage.contains(Constants.products_list.get(pos).getImage())){
                    Constants.products_list.get(pos).setSelected(false);
                    for(int p=0;p<Constants.selectedProductsImage.size();p++){
                        if(Constants.selectedProductsImage.get(p).contentEquals(Constants.products_list.get(pos).getImage())) {
                            Constants.selectedProducts.remove(p);
                            Constants.selectedProductsImage.remove(p);
                            Constants.selectedProductIds.remove(p);
                            // The host is notified only when a matching entry was removed; the
                            // cell is redrawn either way.
                            onProductChangeListener.filterCategoryChange("UpdateBottom", true, "");
                            break;
                        }
                    }
                    Constants.products_list_Adapter.notifyItemChanged(pos, Constants.products_list.get(pos));

                }else{

                    // Video takes precedence over collage when both flags are set; with neither
                    // set, the message speaks of a GIF.
                    String max_text = "You can select upto "+Constants.shoutout_max_count+" images. Remove an image to replace or proceed to create your GIF.";
                    if(isVideo){
                        max_text = "You can select upto "+Constants.shoutout_max_count+" images. Remove an image to replace or proceed to create your Video.";
                    }else if(isCollage){
                        max_text = "You can select upto "+Constants.shoutout_max_count+" images. Remove an image to replace or proceed to create your Collage.";
                    }
                   int  max = Constants.shoutout_max_count;
                    // A pick is accepted only below the limit. With a limit of 5 and five images
                    // already picked, 5 < 5 fails and the warning dialog is shown instead.
                    if(Constants.selectedProductsImage.size()<max){
                        Constants.products_list.get(pos).setSelected(true);
                        Constants.selectedProducts.add(Constants.products_list.get(pos));
                        Constants.selectedProductsImage.add(Constants.products_list.get(pos).getImage());
                        Constants.selectedProductIds.add(Constants.products_list.get(pos).getId());
                        onProductChangeListener.filterCategoryChange("UpdateBottom", true, "");
                        Constants.products_list_Adapter.notifyItemChanged(pos, Constants.products_list.get(pos));

                    }else{
                        CustomDialogs.showWarningDialog(getActivity(), max_text,
                                getResources().getString(R.string.ok), true).show();
                    }
                }



            }


        },new DashboardFragment.OnLoadMoreInterface() {
            @Override
            public void getLoadMoreCallBack() {
                // Ignored once has_more was false or while a request is still running.
                if (loadMore) {
                    if(!serviceprogress){
                        loadMore();
                    }

                }
            }
        },loadMore);



        Constants.products_list_Adapter.setHasStableIds(true);
        mDashbrdRecyclerView.setAdapter(Constants.products_list_Adapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // While more pages may follow, the last adapter position takes the full row of 2
                // columns. If the adapter reports 19 items, position 18 spans 2 and every other
                // position spans 1.
                return (loadMore && position == layoutManager.getItemCount() - 1) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

   /**
    * Requests one page of 18 products for pagenumb and appends the parsed products to
    * Constants.products_list in Retrofit's callback. An error_code other than 0, an unsuccessful
    * HTTP response and a network failure all go through onPageFailed, and the last two also show
    * the no-network dialog.
    */
   private void setServiceResponse(String category) {
       // Marked before the call so that the load-more callback cannot start an overlapping
       // request.
       serviceprogress = true;
       String pagenumber= Integer.toString(pagenumb);
       SignInApi signInApi = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
       Call<ResponseBody> call = signInApi.getImageDashboard("1", myPreference.getAuthorisationToken(),pagenumber, "18", category);
       call.enqueue(new Callback<ResponseBody>() {
           @Override
           public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
               if (response.isSuccessful()) {
                   try {
                       String data = response.body().string();
                       JSONObject jObj = new JSONObject(data);
                       // getInt throws if error_code is missing, which lands in the catch block
                       // below rather than in onPageFailed.
                       int error_code = jObj.getInt("error_code");
                       if (error_code == 0) {
                           if (midleBar.getVisibility() == View.VISIBLE) {
                               midleBar.setVisibility(View.GONE);
                           }
                           if (mDashbrdRecyclerView.getVisibility() == View.GONE) {
                               mDashbrdRecyclerView.setVisibility(View.VISIBLE);
                           }
                           JSONObject response_data = jObj.getJSONObject("response_data");
                           JSONArray products = response_data.optJSONArray("products");
                           if(products!=null && products.length()>0){
                               for (int i = 0; i < products.length(); i++) {
                                   UserDashProductImages models = new UserDashProductImages();
                                   String gifModelDatas = products.get(i).toString();
                                   JSONObject gifModelData = new JSONObject(gifModelDatas);
                                   String thumbnail = gifModelData.optString("thumbnail");
                                   String image = gifModelData.optString("image");
                                   String id = gifModelData.optString("id");
                                   JSONArray images = gifModelData.optJSONArray("images");
                                   if (image != null && image.length() > 0 && !image.contentEquals("null")) {
                                       models.setImage(image);
                                   } else if (thumbnail != null && thumbnail.length() > 0 && !thumbnail.contentEquals("null")) {
                                       models.setImage((!thumbnail.contains("http") ? "https:" + thumbnail : thumbnail));
                                   }

                                   if (thumbnail != null && thumbnail.length() > 0 && !thumbnail.contentEquals("null")) {
                                       models.setThumbnail(!thumbnail.contains("http") ? "https:" + thumbnail : thumbnail);
                                   }
                                   models.setId(id);
                                   if (images != null && images.length() > 0) {
                                       // l counts only non-empty objects, so the added images stay
                                       // contiguous even when some array slots are empty or are
                                       // not objects.
                                       int l = 0;
                                       for (int m = 0; m < images.length(); m++) {
                                           JSONObject config_obj = images.optJSONObject(m);
                                           if (config_obj != null && config_obj.length() > 0) {
                                               String url = config_obj.optString("url");
                                               ImagesOfProduct imageObj = new ImagesOfProduct("", url, "", false);
                                               models.getImages().add(l, imageObj);
                                               l++;
                                           }
                                       }
                                   }
                                   // getString throws when name is missing, which ends the whole
                                   // page in the catch block; products already added from this
                                   // page stay in the list.
                                   models.setName(gifModelData.getString("name"));
                                   models.setUrl(gifModelData.optString("url"));
                                   models.setSelected(false);
                                   models.setProduct(true);
                                   Constants.products_list.add(models);
                               }
                               serviceprogress=false;
                               // getBoolean throws if has_more is absent, which also ends in the
                               // catch block and leaves loadMore unchanged.
                               if(response_data.getBoolean("has_more")){
                                   loadMore = true;
                               }else{
                                   loadMore = false;
                               }
                               // Hands the grown list and the new paging flag to the adapter,
                               // which also received loadMore when it was constructed.
                               Constants.products_list_Adapter.setFeedResponse(Constants.products_list,loadMore);
                           }else{
                               // An empty page ends paging. It hides the grid only when no
                               // earlier page has loaded products. The loading bar has already
                               // been hidden above.
                               loadMore = false;
                               Constants.products_list_Adapter.setFeedResponse(Constants.products_list,loadMore);
                               if (Constants.products_list.isEmpty() && mDashbrdRecyclerView.getVisibility() == View.VISIBLE) {
                                   mDashbrdRecyclerView.setVisibility(View.GONE);
                               }
                           }
                       }else{
                           onPageFailed();
                       }
                   }catch (Exception e){
                       // Any parse or read error resets the request flag and refreshes the adapter
                       // with what is already loaded. pagenumb is kept, so the next load-more asks
                       // for the page after it.
                       Log.d("AppPosition","Response FDail exmes_"+e.getMessage());
                       serviceprogress=false;
                       Constants.products_list_Adapter.setFeedResponse(Constants.products_list,loadMore);
                   }
               }else{
                   onPageFailed();
                   CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network),
                           getResources().getString(R.string.ok), true).show();
               }
           }
           @Override
           public void onFailure(Call<ResponseBody> call, Throwable t) {
               onPageFailed();
               CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network),
                       getResources().getString(R.string.ok), true).show();
           }
       });
   }


    /**
     * Undoes the increment made in loadMore so that the next scroll requests the same page again;
     * page 1 is never lowered. The loading bar is hidden, but the grid's visibility is left as it
     * is.
     */
    private void onPageFailed() {
        serviceprogress = false;
        if (pagenumb > 1) {
            pagenumb--;
        }
        if (midleBar.getVisibility() == View.VISIBLE) {
            midleBar.setVisibility(View.GONE);
        }
    }

    private void loadMore(){
        // Without a connection nothing is requested and pagenumb stays unchanged; serviceprogress
        // stays false, so a later scroll can try again.
        if(Utils.checkNetworkConnection(getActivity())) {
            pagenumb=pagenumb+1;
            setServiceResponse("");
        }
    }

}
