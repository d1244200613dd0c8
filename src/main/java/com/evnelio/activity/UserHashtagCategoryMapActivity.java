/*
 * Lets the user link categories to their hashtag clouds on one screen. It lists the existing
 * category-to-cloud maps, adds a new map from the two current picks, and deletes a map from its
 * row. The cloud list comes from the shared Constants.user_hashtag_list, while the category list
 * and the existing maps both arrive in one server reply requested from onCreate. The user picks a
 * cloud and a category through bottom sheets, or through a separate search screen when there are
 * more than 20 categories; collectionIndex and categoryIndex hold those picks. Create and delete
 * go to the server first and change categoryMapModelArray only after a reply whose success flag is
 * true, then refresh the list, the empty text and the total.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.adapter.UserCollectionMapAdapter;
import com.evnelio.adapter.UserCombineCollectionAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.CategoryCollectionMapModel;
import com.evnelio.model.CombineCollectionModel;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.Utils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click handler: ripple completions route close and add, and plain clicks route
 * the two picker rows.
 */
public class UserHashtagCategoryMapActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener, View.OnClickListener {
    private RecyclerView mMapRecyclerView;
    AVLoadingIndicatorView mainBar;
    Textview_Proximanova_Heading total_text;
    TextView collection_title;
    MyPreference myPrefrence;
    /**
     * Picker sources. Cloud entries are built from the shared hashtag list and category entries
     * from the server reply; both keep the id as the collection key and the display name as the
     * title.
     */
    List<CombineCollectionModel> collectionspinnerArray, categoryspinnerArray;
    /**
     * Existing maps shown in the recycler. The adapter is handed this same list object, and create
     * and delete change it in place before handing it over again.
     */
    ArrayList<CategoryCollectionMapModel> categoryMapModelArray;
    UserCollectionMapAdapter adapter;
    /**
     * Current positions in the two picker lists. Both start at 0, so the first cloud and the first
     * category are preselected once their lists are filled.
     */
    private int collectionIndex = 0, categoryIndex = 0;
    protected CustomProgressDialog progressDialog;
    Textview_Proximanova_Content no_text, category_text, collection_text;
    /**
     * One sheet slot shared by both pickers, so opening either picker first dismisses whatever
     * sheet is still held here.
     */
    BottomSheet bottomSheet;
    LinearLayout category_linear, collection_linear;

    @Override
    public void onComplete(RippleView rippleView) {
        // The id of the ripple view that finished decides the action: the close icon ends the
        // screen and the add button tries to create a map.
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                finish();
                break;
            case R.id.add_btn_layout:
                updateCategoryMap();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The two picker rows open their pickers; any other id is ignored.
        switch (view.getId()) {
            case R.id.collection_layout:
                showCollectionLayout();
                break;
            case R.id.category_layout:
                showCategoryLayout();
                break;
        }
    }

    /**
     * Wires views and listeners, then builds the cloud list synchronously before the map request
     * starts, because the request's reply fills only categories and maps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_map_category);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        myPrefrence = new MyPreference(this);
        RippleView imgDeleteIcon = (RippleView) findViewById(R.id.deleteIcon);
        imgDeleteIcon.setOnRippleCompleteListener(this);
        Textview_Proximanova_Heading heading_title = (Textview_Proximanova_Heading) findViewById(R.id.pageTittle);
        heading_title.setText("Map Categories to Hashtag Clouds");
        mMapRecyclerView = (RecyclerView) findViewById(R.id.map_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mMapRecyclerView.setLayoutManager(linearLayoutManager);
        mainBar = (AVLoadingIndicatorView) findViewById(R.id.mainBar);
        RippleView add_btn_layout = (RippleView) findViewById(R.id.add_btn_layout);
        total_text = (Textview_Proximanova_Heading) findViewById(R.id.total_text);
        collection_title = (TextView) findViewById(R.id.collection_title);
        category_linear = (LinearLayout) findViewById(R.id.category_layout);
        collection_linear = (LinearLayout) findViewById(R.id.collection_layout);
        no_text = (Textview_Proximanova_Content) findViewById(R.id.no_text);
        category_text = (Textview_Proximanova_Content) findViewById(R.id.category_text);
        collection_text = (Textview_Proximanova_Content) findViewById(R.id.collection_text);
        add_btn_layout.setOnRippleCompleteListener(this);
        collection_linear.setOnClickListener(this);
        category_linear.setOnClickListener(this);
        collection_title.setText("Hashtag Clouds");
        categoryIndex = 0;
        collectionIndex = 0;
        // Clears the static title list that the category search screen reads, so titles from an
        // earlier visit do not linger before the next search launch fills it.
        UserMapCategoryActivity.categoryspinnerArray = new ArrayList<>();
        categoryspinnerArray = new ArrayList<>();
        collectionspinnerArray = new ArrayList<>();
        categoryMapModelArray = new ArrayList<>();
        // With no hashtag clouds, no adapter is set and no request is made; the add button then
        // stops at its empty-cloud toast.
        if (Constants.user_hashtag_list != null && Constants.user_hashtag_list.size() > 0) {
            for (int i = 0; i < Constants.user_hashtag_list.size(); i++) {
                CombineCollectionModel combineCollectionModel = new CombineCollectionModel();
                combineCollectionModel.setSection(false);
                combineCollectionModel.setCollectionTittle(Constants.user_hashtag_list.get(i).getName());
                combineCollectionModel.setCollectionKey(Constants.user_hashtag_list.get(i).getId());
                combineCollectionModel.setCollectionType("collection");
                collectionspinnerArray.add(combineCollectionModel);
            }
            // collectionIndex is 0 here, so the first cloud's name is shown as the default pick.
            collection_text.setText(collectionspinnerArray.get(collectionIndex).getCollectionTittle());
            no_text.setVisibility(View.GONE);
            // Hides both the list and the empty text and shows the spinner until the map request
            // answers.
            mMapRecyclerView.setVisibility(View.GONE);
            mainBar.setVisibility(View.VISIBLE);
            // The adapter must exist before the request is sent, because the response handler
            // calls setFeedResponse on it.
            setAdapter();
            getServiceResponse();
        }
    }

    /**
     * Fetches categories and existing maps in one call. Results are appended to
     * categoryspinnerArray and categoryMapModelArray, which onCreate creates empty just before its
     * call here, so the appends start from empty lists.
     */
    private void getServiceResponse() {
        SignInApi stagingapi = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        Call<ResponseBody> call = stagingapi.getHashtagCategoryMap("1", myPrefrence.getAuthorisationToken());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismisDialog();
                // Only an HTTP success reads the body; any other status hides the spinner and
                // shows the network warning instead.
                if (response.isSuccessful()) {
                    try {
                        if (mainBar.getVisibility() == View.VISIBLE) {
                            mainBar.setVisibility(View.GONE);
                        }
                        String res_string = response.body().string();
                        JSONObject jsonObj = new JSONObject(res_string);
                        // An error_code of 0 means the payload is usable; any other value shows
                        // the server's error_message and leaves both the list and the empty text
                        // hidden.
                        if (jsonObj.getInt("error_code") == 0) {
                            JSONObject res_data = jsonObj.getJSONObject("response_data");
                            JSONArray category_map_array = res_data.getJSONArray("category_hashtag_set_maps");
                            JSONArray category_array = res_data.getJSONArray("categories");
                            if (category_array != null && category_array.length() > 0) {
                                for (int i = 0; i < category_array.length(); i++) {
                                    CombineCollectionModel combineCollectionModel = new CombineCollectionModel();
                                    // Each array entry is turned back into text and parsed again
                                    // as its own JSONObject before its fields are read; a missing
                                    // key throws and ends parsing in the catch below.
                                    String category_object = category_array.get(i).toString();
                                    JSONObject obj = new JSONObject(category_object);
                                    combineCollectionModel.setSection(false);
                                    combineCollectionModel.setCollectionKey(obj.getString("category_id"));
                                    combineCollectionModel.setCollectionTittle(obj.getString("category_name"));
                                    combineCollectionModel.setCollectionType("category");
                                    categoryspinnerArray.add(combineCollectionModel);
                                }
                            }
                            // categoryIndex is still 0 here, so the first category is shown as the
                            // default pick.
                            if (categoryspinnerArray.size() > 0) {
                                category_text.setText(categoryspinnerArray.get(categoryIndex).getCollectionTittle());
                            }
                            if (category_map_array != null && category_map_array.length() > 0) {
                                for (int i = 0; i < category_map_array.length(); i++) {
                                    CategoryCollectionMapModel categoryMapModel = new CategoryCollectionMapModel();
                                    String categoryMapJson = category_map_array.get(i).toString();
                                    JSONObject obj = new JSONObject(categoryMapJson);
                                    categoryMapModel.setCategoryId(obj.getString("category_id"));
                                    categoryMapModel.setCategoryName(obj.getString("category_name"));
                                    categoryMapModel.setBoardId(obj.getString("hashtag_set_id"));
                                    categoryMapModel.setBoardName(obj.getString("hashtag_set_name"));
                                    // The board type is filled from the entry's user_id, matching
                                    // a locally created map, which stores the signed-in user's id
                                    // there.
                                    categoryMapModel.setBoardType(obj.getString("user_id"));
                                    categoryMapModelArray.add(categoryMapModel);
                                }
                            }
                            // A non-empty result shows the recycler and hands the list to the
                            // adapter, while an empty one shows no_text instead. The total is set
                            // in both cases; for example, three maps gives Total Maps : 3, and
                            // none gives Total Maps : 0.
                            if (categoryMapModelArray.size() > 0) {
                                if (no_text.getVisibility() == View.VISIBLE) {
                                    no_text.setVisibility(View.GONE);
                                }
                                if (mMapRecyclerView.getVisibility() == View.GONE) {
                                    mMapRecyclerView.setVisibility(View.VISIBLE);
                                }
                                adapter.setFeedResponse(categoryMapModelArray);
                            } else {
                                mMapRecyclerView.setVisibility(View.GONE);
                                no_text.setVisibility(View.VISIBLE);
                            }
                            total_text.setText("Total Maps : " + categoryMapModelArray.size());
                        } else {
                            CustomDialogs.showWarningDialog(UserHashtagCategoryMapActivity.this, jsonObj.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                } else {
                    mainBar.setVisibility(View.GONE);
                    CustomDialogs.showWarningDialog(UserHashtagCategoryMapActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismisDialog();
                CustomDialogs.showWarningDialog(UserHashtagCategoryMapActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * Builds the map list adapter once over categoryMapModelArray. The int in its callback is the
     * tapped row's position, which is passed straight to delete.
     */
    private void setAdapter() {
        adapter = new UserCollectionMapAdapter(this, categoryMapModelArray, new TabShareInstantPage.OnCheckClickInterface() {
            @Override
            public void getCallBack(int type) {
                deleteMapCategory(type);
            }
        });
        mMapRecyclerView.setAdapter(adapter);
    }

    /**
     * deletePosition is the row the adapter reported. That same row is removed locally only
     * after the server confirms, so a refused or failed request leaves the row in place.
     */
    private void deleteMapCategory(final int deletePosition) {
        showDialog();
        Log.d("delete", "_" + deletePosition);
        SignInApi stagingapi = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // The row's model is captured now, so the later removal targets this object even if
        // positions have shifted by the time the reply arrives.
        final CategoryCollectionMapModel deleteModel = categoryMapModelArray.get(deletePosition);
        // The server identifies the map by the user, the category id and the hashtag cloud id,
        // which the model stores as category id and board id.
        Call<ResponseBody> call = stagingapi.getDeleteHastagMap("1", myPrefrence.getAuthorisationToken(), myPrefrence.getUserId(), deleteModel.getCategoryId(), deleteModel.getBoardId());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismisDialog();
                if (response.isSuccessful()) {
                    try {
                        String res_string = response.body().string();
                        JSONObject jsonObj = new JSONObject(res_string);
                        // Success is read from a boolean success field. A missing field counts as
                        // false, so the server's message is shown and the row stays.
                        if (jsonObj.optBoolean("success", false)) {
                            // Raises the shared Constants.editHashtag flag only after the server
                            // has confirmed the change.
                            Constants.editHashtag = true;
                            categoryMapModelArray.remove(deleteModel);
                            // Removing the last map switches the screen to the empty text;
                            // otherwise the adapter gets the same list, now one row shorter.
                            if (categoryMapModelArray.size() > 0) {
                                if (no_text.getVisibility() == View.VISIBLE) {
                                    no_text.setVisibility(View.GONE);
                                }
                                if (mMapRecyclerView.getVisibility() == View.GONE) {
                                    mMapRecyclerView.setVisibility(View.VISIBLE);
                                }
                                adapter.setFeedResponse(categoryMapModelArray);
                            } else {
                                mMapRecyclerView.setVisibility(View.GONE);
                                no_text.setVisibility(View.VISIBLE);
                            }
                            total_text.setText("Total Maps : " + categoryMapModelArray.size());
                        } else {
                            CustomDialogs.showWarningDialog(UserHashtagCategoryMapActivity.this, jsonObj.getString("message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception e) {
                        Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismisDialog();
                CustomDialogs.showWarningDialog(UserHashtagCategoryMapActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * Creates a map from the current cloud and category picks. The checks run in order: a cloud
     * must exist, a category must exist, and the chosen category must not already have a map.
     */
    private void updateCategoryMap() {
        if (collectionspinnerArray.size() == 0) {
            Toast.makeText(this, "No Hashtag cloud found", Toast.LENGTH_SHORT).show();
            return;
        }
        if (categoryspinnerArray.size() == 0) {
            Toast.makeText(this, "No Category found", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean already_present = false;
        // Duplicates are judged by category id alone, so a category already linked to any cloud is
        // refused, not only the exact same pair. For example, if category 7 maps to cloud A, then
        // choosing category 7 with cloud B still shows the error dialog.
        for (int i = 0; i < categoryMapModelArray.size(); i++) {
            if (categoryMapModelArray.get(i).getCategoryId().contentEquals(categoryspinnerArray.get(categoryIndex).getCollectionKey())) {
                already_present = true;
                break;
            }
        }
        if (already_present) {
            CustomDialogs.showWarningDialog(UserHashtagCategoryMapActivity.this, getResources().getString(R.string.error_cat_hash_map), getResources().getString(R.string.ok), true).show();
        } else {
            showDialog();
            SignInApi stagingapi = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
            // Sends the collection keys of the picked entries: the category id from the category
            // list and the hashtag cloud id from the cloud list.
            Call<ResponseBody> call = stagingapi.getCreateHastagMap("1", myPrefrence.getAuthorisationToken(), myPrefrence.getUserId(), categoryspinnerArray.get(categoryIndex).getCollectionKey(), collectionspinnerArray.get(collectionIndex).getCollectionKey());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    dismisDialog();
                    if (response.isSuccessful()) {
                        try {
                            String res_string = response.body().string();
                            JSONObject jsonObj = new JSONObject(res_string);
                            if (jsonObj.optBoolean("success", false)) {
                                Constants.editHashtag = true;
                                // The new row is built locally from the picks rather than read
                                // back from the server. The indexes are read when the reply
                                // arrives, so a pick changed while the request was in flight is
                                // what gets stored.
                                CategoryCollectionMapModel categoryMapModel = new CategoryCollectionMapModel();
                                categoryMapModel.setCategoryId(categoryspinnerArray.get(categoryIndex).getCollectionKey());
                                categoryMapModel.setCategoryName(categoryspinnerArray.get(categoryIndex).getCollectionTittle());
                                categoryMapModel.setBoardId(collectionspinnerArray.get(collectionIndex).getCollectionKey());
                                categoryMapModel.setBoardName(collectionspinnerArray.get(collectionIndex).getCollectionTittle());
                                // The board type takes the signed-in user's id, the same kind of
                                // value the fetch fills from user_id.
                                categoryMapModel.setBoardType(myPrefrence.getUserId());
                                categoryMapModelArray.add(categoryMapModel);
                                if (categoryMapModelArray.size() > 0) {
                                    if (no_text.getVisibility() == View.VISIBLE) {
                                        no_text.setVisibility(View.GONE);
                                    }
                                    if (mMapRecyclerView.getVisibility() == View.GONE) {
                                        mMapRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                    adapter.setFeedResponse(categoryMapModelArray);
                                } else {
                                    mMapRecyclerView.setVisibility(View.GONE);
                                    no_text.setVisibility(View.VISIBLE);
                                }
                                total_text.setText("Total Maps : " + categoryMapModelArray.size());
                            } else {
                                CustomDialogs.showWarningDialog(UserHashtagCategoryMapActivity.this, jsonObj.getString("message"), getResources().getString(R.string.ok), true).show();
                            }
                        } catch (Exception e) {
                            Log.d("AppPosition", "Response FDail exmes_" + e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    dismisDialog();
                    CustomDialogs.showWarningDialog(UserHashtagCategoryMapActivity.this, getResources().getString(R.string.warnning_no_network), getResources().getString(R.string.ok), true).show();
                }
            });
        }
    }

    /**
     * Keeps at most one progress dialog: a dialog still showing is dismissed before a new one
     * replaces it in the field. Because the dialog is cancelable, the user can close it early; the
     * reply is still handled when it comes.
     */
    private void showDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait));
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is already closed, so every callback can call it
     * without checking first, including the fetch, which never opened one.
     */
    private void dismisDialog() {
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Opens the category picker. With more than 20 categories it hands the titles to the search
     * screen through the static list and waits on request code 126; with 20 or fewer it shows a
     * bottom sheet list. An empty list only shows a toast.
     */
    private void showCategoryLayout() {
        if (categoryspinnerArray != null && categoryspinnerArray.size() > 0) {
            if (bottomSheet != null) {
                bottomSheet.dismiss();
            }
            if (categoryspinnerArray.size() > 20) {
                // Only titles are shared, not models, which is why onActivityResult has to map the
                // returned title back to a position.
                UserMapCategoryActivity.categoryspinnerArray = new ArrayList<String>();
                for (int i = 0; i < categoryspinnerArray.size(); i++) {
                    UserMapCategoryActivity.categoryspinnerArray.add(categoryspinnerArray.get(i).getCollectionTittle());
                }
                startActivityForResult(new Intent(this, UserSearchCategoryActivity.class), 126);
            } else {
                View contentView = LayoutInflater.from(this).inflate(R.layout.view_map_collection_layout, null);
                RecyclerView mContactRecycler = (RecyclerView) contentView.findViewById(R.id.collection_recycler);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                mContactRecycler.setLayoutManager(linearLayoutManager);
                ImageView cancel = (ImageView) contentView.findViewById(R.id.cancelIcon);
                Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) contentView.findViewById(R.id.heading);
                title.setText("Categories");
                // The adapter is given the current categoryIndex to mark the selection. The int in
                // the callback is the tapped position, which is stored as the new categoryIndex
                // before the sheet closes.
                UserCombineCollectionAdapter combineCollectionAdapter = new UserCombineCollectionAdapter(this, categoryspinnerArray, categoryIndex, new TabShareInstantPage.OnCheckClickInterface() {
                    @Override
                    public void getCallBack(int type) {
                        categoryIndex = type;
                        category_text.setText(categoryspinnerArray.get(categoryIndex).getCollectionTittle());
                        if (bottomSheet != null) {
                            bottomSheet.dismiss();
                        }
                    }
                });
                mContactRecycler.setAdapter(combineCollectionAdapter);
                // With more than 7 rows the list height is fixed at 270 dp, converted to pixels,
                // so a long list scrolls inside the sheet; with 7 or fewer rows the layout's
                // height is kept.
                if (categoryspinnerArray.size() > 7) {
                    ViewGroup.LayoutParams params = mContactRecycler.getLayoutParams();
                    params.height = Utils.dpToPx(this, 270);
                }
                // Built as not cancelable, so the sheet is closed through the cancel icon or by a
                // pick. It is kept in the shared field so that either picker can dismiss it later.
                bottomSheet = new BottomSheet.Builder(this).setView(contentView).setCancelable(false).create();
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bottomSheet != null) {
                            bottomSheet.dismiss();
                        }
                    }
                });
                bottomSheet.show();
            }
        } else {
            Toast.makeText(this, "No Category found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen returns a category title, not an index, so
        // the title is matched back to a position. A title not found in the list leaves the
        // current selection unchanged.
        if (requestCode == 126 && resultCode == RESULT_OK) {
            String type = data.getExtras().getString("Category");
            int index = foundIndex(type);
            if (index != -1) {
                categoryIndex = index;
                category_text.setText(categoryspinnerArray.get(categoryIndex).getCollectionTittle());
            }
        }
    }

    /**
     * Searches linearly for an exact title match, and the first match wins, so if two categories
     * share a title the earlier position is chosen. For example, with titles Food and Travel,
     * Travel gives 1 and Music gives -1.
     */
    private int foundIndex(String j) {
        int index = -1;
        for (int i = 0; i < categoryspinnerArray.size(); i++) {
            if (categoryspinnerArray.get(i).getCollectionTittle().contentEquals(j)) {
                index = i;
                break;
            }
        }
        return index;
    }


    /**
     * Opens the cloud picker, always as a bottom sheet whatever the count. It uses the same 7-row
     * height cap and the same shared sheet slot as the category picker, and a pick updates
     * collectionIndex and the cloud label.
     */
    private void showCollectionLayout() {
        if (collectionspinnerArray != null && collectionspinnerArray.size() > 0) {
            if (bottomSheet != null) {
                bottomSheet.dismiss();
            }
            View contentView = LayoutInflater.from(this).inflate(R.layout.view_map_collection_layout, null);
            RecyclerView mContactRecycler = (RecyclerView) contentView.findViewById(R.id.collection_recycler);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            mContactRecycler.setLayoutManager(linearLayoutManager);
            ImageView cancel = (ImageView) contentView.findViewById(R.id.cancelIcon);
            Textview_Proximanova_Heading title = (Textview_Proximanova_Heading) contentView.findViewById(R.id.heading);
            title.setText("Hashtag Clouds");
            // The int passed back is the tapped row's position in collectionspinnerArray, and it
            // becomes the new collectionIndex used by the next add.
            UserCombineCollectionAdapter combineCollectionAdapter = new UserCombineCollectionAdapter(this, collectionspinnerArray, collectionIndex, new TabShareInstantPage.OnCheckClickInterface() {
                @Override
                public void getCallBack(int type) {
                    collectionIndex = type;
                    collection_text.setText(collectionspinnerArray.get(collectionIndex).getCollectionTittle());
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                }
            });
            mContactRecycler.setAdapter(combineCollectionAdapter);
            if (collectionspinnerArray.size() > 7) {
                ViewGroup.LayoutParams params = mContactRecycler.getLayoutParams();
                params.height = Utils.dpToPx(this, 270);
            }
            bottomSheet = new BottomSheet.Builder(this).setView(contentView).setCancelable(false).create();
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                }
            });
            bottomSheet.show();
        } else {
            Toast.makeText(this, "No Hashtag cloud found", Toast.LENGTH_SHORT).show();
        }
    }

}
