/*
 * Shows the user's uploaded images in a two-column grid, loaded page by page, and lets the user
 * pick up to Constants.shoutout_max_count of them. The image list, the adapter and the selection
 * live in shared static fields of Constants. Picking an image appends its object, URL and id to
 * three parallel lists at the same index, and unpicking removes that index from all three, after
 * which the host activity is told through onProductChangeListener. Paging is driven by the
 * adapter's load-more callback. serviceprogress prevents overlapping requests, and pagenumb is
 * stepped back when a page fails so the next scroll asks for it again.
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
import com.evnelio.adapter.UploadedImagesGridAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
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
import retrofit2.Retrofit;

public class UplaodedImageSelectionFragment extends Fragment {
    private RecyclerView mDashbrdRecyclerView;
    GridLayoutManager layoutManager;
    MyPreference myPreference;
    AVLoadingIndicatorView midleBar;
    Textview_Proximanova_Content no_text;
    /**
     * The page to request next; it starts at 1, grows only through loadMore(), and is stepped back
     * by one, never below 1, when a request fails.
     */
    int pagenumb;
    /**
     * Whether the server reported more pages; it gates the load-more callback and decides whether
     * the last grid position spans the full row.
     */
    private boolean loadMore = false;
    /**
     * True from the moment a request is queued until its reply or failure is handled, so repeated
     * load-more callbacks while scrolling start only one request.
     */
    private boolean serviceprogress = false;
    /**
     * These flags only choose the wording of the selection-limit warning, and isVideo wins if both
     * are set.
     */
    private boolean isVideo = false, isCollage = false;
    DashboardFragment.onProductChangeListener onProductChangeListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement DashboardFragment.onProductChangeListener; any
            // other host fails at attach time with a ClassCastException instead of on the first
            // selection.
            onProductChangeListener = (DashboardFragment.onProductChangeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onFragmentChangeListener");
        }
    }


    /**
     * Clears the selected flag of the first grid item whose URL equals the argument and redraws
     * only that cell, passing the item as a payload. The three selection lists are left as they
     * are. Nothing happens if the list is empty or no URL matches.
     */
    public void updateArrayList(String uplaoded_image) {
        Log.d("MyPrint", "Second fragment__" + uplaoded_image);
        if (Constants.uploaded_images_list != null && Constants.uploaded_images_list.size() > 0) {
            for (int i = 0; i < Constants.uploaded_images_list.size(); i++) {
                if (Constants.uploaded_images_list.get(i).getImage().contentEquals(uplaoded_image)) {
                    Constants.uploaded_images_list.get(i).setSelected(false);
                    if (Constants.uploaded_image_Adapter != null) {
                        Constants.uploaded_image_Adapter.notifyItemChanged(i, Constants.uploaded_images_list.get(i));
                    }
                    break;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_product_image_selection, container, false);
        Bundle bundle = getArguments();
        // getArguments must not be null here; both flags default to false when their keys are
        // absent.
        isVideo = bundle.getBoolean("is_video", false);
        isCollage = bundle.getBoolean("is_collage", false);
        myPreference = new MyPreference(getActivity());
        no_text = (Textview_Proximanova_Content) rootView.findViewById(R.id.no_text);
        mDashbrdRecyclerView = (RecyclerView) rootView.findViewById(R.id.gallery_gridview);
        mDashbrdRecyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        mDashbrdRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemAnimator itemAnimator = mDashbrdRecyclerView.getItemAnimator();
        // Turning off change animations and zeroing their duration lets a selection toggle redraw
        // its cell in place instead of animating the change.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mDashbrdRecyclerView.getItemAnimator().setChangeDuration(0);
        mDashbrdRecyclerView.getItemAnimator().endAnimations();
        midleBar = (AVLoadingIndicatorView) rootView.findViewById(R.id.middleBar);
        // A fresh shared list is created on every view creation and must exist before setAdapter
        // hands it to the adapter. Together with pagenumb = 1 and loadMore = true, this restarts
        // paging from the first page.
        Constants.uploaded_images_list = new ArrayList<>();
        pagenumb = 1;
        loadMore = true;
        // Hides the empty-state text and the grid and shows the spinner, then builds the adapter,
        // then requests page 1. The reply finds the adapter already stored in Constants because it
        // arrives later on the main thread.
        setInitialValue();
        setAdapter();
        setServiceResponse();
        return rootView;
    }

    private void setInitialValue() {
        if (no_text.getVisibility() == View.VISIBLE) {
            no_text.setVisibility(View.GONE);
        }
        if (mDashbrdRecyclerView.getVisibility() == View.VISIBLE) {
            mDashbrdRecyclerView.setVisibility(View.GONE);
        }
        if (midleBar.getVisibility() == View.GONE) {
            midleBar.setVisibility(View.VISIBLE);
        }
    }

    private void setAdapter() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displaymetrics);
        int screen_width = displaymetrics.widthPixels;
        // Each cell is half the screen width after 12dp is subtracted; for example, a 1080-pixel
        // screen on which 12dp converts to 36 pixels gives (1080 - 36) / 2 = 522 pixels.
        int itemWidth = (screen_width - Utils.dpToPx(getActivity(), 12)) / 2;
        Constants.uploaded_image_Adapter = new UploadedImagesGridAdapter(getActivity(), Constants.uploaded_images_list, itemWidth, new DashboardDialogActivity.OnImageClickInterface() {
            @Override
            public void getCallBack(int position) {
                // Membership is tested by image URL, so two grid items with the same URL count as
                // one selection.
                if (Constants.selectedProductsImage.contains(Constants.uploaded_images_list.get(position).getImage())) {
                    Constants.uploaded_images_list.get(position).setSelected(false);
                    // The first matching index j is removed from all three parallel lists in the
                    // same step, so the object, URL and id of every remaining selection still
                    // share one index; the host is notified only when a match is found.
                    for (int j = 0; j < Constants.selectedProductsImage.size(); j++) {
                        if (Constants.selectedProductsImage.get(j).contentEquals(Constants.uploaded_images_list.get(position).getImage())) {
                            Constants.selectedProducts.remove(j);
                            Constants.selectedProductsImage.remove(j);
                            Constants.selectedProductIds.remove(j);

                            onProductChangeListener.filterCategoryChange("UpdateBottom", true, "");
                            break;
                        }
                    }
                    Constants.uploaded_image_Adapter.notifyItemChanged(position, Constants.uploaded_images_list.get(position));
                } else {
                    // The limit check counts the URL list. With a limit of 5 and five already
                    // chosen, the tap only shows the warning; with four chosen, the image becomes
                    // the fifth selection.
                    int selectedLimit = Constants.shoutout_max_count;
                    // The default wording names a GIF, and the video and collage modes replace
                    // only the last word.
                    String message = "You can select upto " + Constants.shoutout_max_count + " images. Remove an image to replace or proceed to create your GIF.";
                    if (isVideo) {
                        message = "You can select upto " + Constants.shoutout_max_count + " images. Remove an image to replace or proceed to create your Video.";
                    } else if (isCollage) {
                        message = "You can select upto " + Constants.shoutout_max_count + " images. Remove an image to replace or proceed to create your Collage.";
                    }
                    if (Constants.selectedProductsImage.size() < selectedLimit) {
                        Constants.uploaded_images_list.get(position).setSelected(true);
                        // The three lists are appended in the same order they are removed from
                        // above, so index i refers to the same image in each.
                        Constants.selectedProducts.add(Constants.uploaded_images_list.get(position));
                        Constants.selectedProductsImage.add(Constants.uploaded_images_list.get(position).getImage());
                        Constants.selectedProductIds.add(Constants.uploaded_images_list.get(position).getId());
                        onProductChangeListener.filterCategoryChange("UpdateBottom", true, "");

                        Constants.uploaded_image_Adapter.notifyItemChanged(position, Constants.uploaded_images_list.get(position));
                    } else {
                        CustomDialogs.showWarningDialog(getActivity(), message, getResources().getString(R.string.ok), true).show();
                    }
                }
            }
        }, new DashboardFragment.OnLoadMoreInterface() {
            @Override
            public void getLoadMoreCallBack() {
                // The adapter's request for more items is ignored once the last page has arrived
                // or while a page is still loading.
                if (loadMore && !serviceprogress) {
                    loadMore();
                }
            }
        }, loadMore);
        Constants.uploaded_image_Adapter.setHasStableIds(true);
        mDashbrdRecyclerView.setAdapter(Constants.uploaded_image_Adapter);
        // The trailing load-more item spans the whole row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // loadMore is read on every layout pass, so the span follows the latest reply.
                // With loadMore true and 19 items, position 18 spans both columns; with loadMore
                // false, every position spans one.
                return (loadMore && position == layoutManager.getItemCount() - 1) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    private void setServiceResponse() {
        // Set before the call is queued and cleared on every outcome below, so load-more callbacks
        // that arrive in the meantime are dropped.
        serviceprogress = true;
        String pagenum = Integer.toString(pagenumb);
        Log.d("number", "_" + pagenum);
        String type = "others";
        Retrofit retrofit = RetrofitInstance.getRetrofitInstance();
        SignInApi apiService = retrofit.create(SignInApi.class);
        // The page number is sent as a string; the remaining arguments are fixed values and the
        // stored auth token.
        Call<ResponseBody> call = apiService.getEvnelioGalleryImages(type, "1", myPreference.getAuthorisationToken(), "18", pagenum, "all");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String jsonString = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // Only an error_code of 0 hides the spinner and shows the grid; a body
                        // without error_code throws into the catch below.
                        if (jsonObject.getInt("error_code") == 0) {
                            if (midleBar.getVisibility() == View.VISIBLE) {
                                midleBar.setVisibility(View.GONE);
                            }
                            if (mDashbrdRecyclerView.getVisibility() == View.GONE) {
                                mDashbrdRecyclerView.setVisibility(View.VISIBLE);
                            }
                            if (no_text.getVisibility() == View.VISIBLE) {
                                no_text.setVisibility(View.GONE);
                            }
                            JSONObject response_data = jsonObject.getJSONObject("response_data");
                            JSONArray image_data = response_data.optJSONArray("data");
                            // A missing or empty "data" array ends paging. With no images loaded
                            // it hides the grid and shows the empty-state text.
                            if (image_data != null && image_data.length() > 0) {
                                for (int i = 0; i < image_data.length(); i++) {
                                    UserDashProductImages userDashProductImages = new UserDashProductImages();
                                    String value = image_data.get(i).toString();
                                    JSONObject jsonObjectNotification = new JSONObject(value);
                                    // url falls back to an empty string and fills both the image
                                    // and the thumbnail, whereas id is required and throws into
                                    // the catch when it is absent.
                                    userDashProductImages.setImage(jsonObjectNotification.optString("url"));
                                    userDashProductImages.setThumbnail(jsonObjectNotification.optString("url"));
                                    userDashProductImages.setId(jsonObjectNotification.getString("id"));
                                    userDashProductImages.setUrl("");
                                    userDashProductImages.setName("");
                                    userDashProductImages.setSelected(false);
                                    userDashProductImages.setProduct(false);
                                    // Items are appended to the shared list, so pages accumulate
                                    // in the order they are requested.
                                    Constants.uploaded_images_list.add(userDashProductImages);
                                }
                                serviceprogress = false;
                                // has_more is required, and its absence throws into the catch. Its
                                // value is passed to the adapter and decides whether the load-more
                                // callback will fetch again.
                                if (response_data.getBoolean("has_more")) {
                                    loadMore = true;
                                } else {
                                    loadMore = false;
                                }
                                Constants.uploaded_image_Adapter.setFeedResponse(Constants.uploaded_images_list, loadMore);
                            } else {
                                serviceprogress = false;
                                loadMore = false;
                                if (Constants.uploaded_images_list.size() > 0) {
                                    Constants.uploaded_image_Adapter.setFeedResponse(Constants.uploaded_images_list, loadMore);
                                } else {
                                    if (mDashbrdRecyclerView.getVisibility() == View.VISIBLE) {
                                        mDashbrdRecyclerView.setVisibility(View.GONE);
                                    }
                                    no_text.setVisibility(View.VISIBLE);
                                    no_text.setText("You don't seem to uploaded any images yet. Start uploading some images from gallery right away.");
                                }
                            }
                        } else {
                            // A nonzero error_code steps the page back so that the next load-more
                            // asks for the same page again. For example, a failed page 3 leaves
                            // pagenumb at 2, and the next scroll requests page 3. The grid and the
                            // empty-state text keep their current visibility.
                            serviceprogress = false;
                            midleBar.setVisibility(View.GONE);
                            if (pagenumb > 1) {
                                pagenumb--;
                            }
                            // error_message is read with optString, so a reply without it shows an
                            // empty warning.
                            CustomDialogs.showWarningDialog(getActivity(), jsonObject.optString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                        // The page is not asked again: the images read before the fault are kept,
                        // and the same page would fail at the same item.
                        serviceprogress = false;
                        midleBar.setVisibility(View.GONE);
                        Constants.uploaded_image_Adapter.setFeedResponse(Constants.uploaded_images_list, loadMore);
                    }
                } else {
                    // A non-2xx HTTP reply rolls the page back the same way, but it shows no
                    // dialog and leaves the spinner as it is.
                    serviceprogress = false;
                    if (pagenumb > 1) {
                        pagenumb--;
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                serviceprogress = false;
                if (pagenumb > 1) {
                    pagenumb--;
                }
                midleBar.setVisibility(View.GONE);
                // Any transport failure is reported as the no-network warning, whatever its cause.
                CustomDialogs.showWarningDialog(getActivity(), getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    private void loadMore() {
        // Offline, the page number is not advanced and nothing is requested, so the next load-more
        // callback tries again.
        if (Utils.checkNetworkConnection(getActivity())) {
            pagenumb++;
            setServiceResponse();
        }
    }
}
