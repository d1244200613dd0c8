/*
 * Lets the user pair a shop category with an entry from a sectioned list of collections,
 * categories and tags for one code and profile, and shows and deletes the existing pairings.
 * onCreate reads the code, profile ID and section flags from the intent, builds both pick lists
 * and loads the current maps from CollectionArrayUtil. The two pickers only change collectionIndex
 * and categoryIndex; the add button sends a create request built from those indexes, and each
 * row's delete callback sends a delete request for that row. Both server answers rebuild this
 * profile's entry in Constants.categoryMapModel, store it, and refresh the list, the empty-state
 * text and the total.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.kennyc.bottomsheet.BottomSheet;
import com.evnelio.R;
import com.evnelio.adapter.ChannelCollectionAdapter;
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
import com.evnelio.model.NetworkCategoryMapModel;
import com.evnelio.model.UserProfile.NetworkCategoryMap;
import com.evnelio.preference.MyPreference;
import com.evnelio.utils.CollectionArrayUtil;
import com.evnelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for both ripple buttons and both picker rows, so onComplete and onClick
 * dispatch on view ID.
 */
public class UserMapCategoryActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener, View.OnClickListener {
    private RecyclerView mMapRecyclerView;
    LinearLayout category_linear, collection_linear;
    /**
     * Static, so every instance shares it; each onCreate replaces it with a fresh list of category
     * names in Constants.userCategory order, and categoryIndex indexes into it.
     */
    public static List<String> categoryspinnerArray;
    /**
     * Flat list for the collection picker: section headers (isSection true) mixed with selectable
     * entries that carry the title, key and type sent by updateCategoryMap.
     */
    List<CombineCollectionModel> collectionspinnerArray;
    /**
     * Current positions in collectionspinnerArray and categoryspinnerArray; only the pickers and
     * onActivityResult change them after onCreate.
     */
    private int collectionIndex = 0, categoryIndex = 0;
    MyPreference myPrefrence;
    /**
     * Code and profile ID from the intent; every CollectionArrayUtil lookup and every request uses
     * this pair.
     */
    String selectedCode = "", selectedProfileID = "";
    /**
     * Rows shown in the map list; deleteMapCategory resolves the adapter's row position against
     * this list.
     */
    ArrayList<CategoryCollectionMapModel> categoryMapModelArray;
    UserCollectionMapAdapter adapter;
    Textview_Proximanova_Heading total_text;
    Textview_Proximanova_Content no_text;
    Textview_Proximanova_Content collection_text, category_text;
    TextView collection_title;
    /**
     * A single sheet is shared by both pickers, so opening either one first dismisses whatever
     * sheet is open.
     */
    BottomSheet bottomSheet;
    /**
     * Intent flags that add the category and tag sections to the collection picker.
     */
    boolean categoryPresent = false, tagPresent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_map_category);
        // getStringExtra returns null when an extra is absent, so these values replace the ""
        // defaults.
        selectedCode = getIntent().getStringExtra("Code");
        selectedProfileID = getIntent().getStringExtra("SelectedProfileID");
        categoryPresent = getIntent().getBooleanExtra("Category", false);
        tagPresent = getIntent().getBooleanExtra("Tag", false);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        myPrefrence = new MyPreference(this);
        RippleView mBackRipple = findViewById(R.id.deleteIcon);
        mBackRipple.setOnRippleCompleteListener(this);
        RippleView add_btn = findViewById(R.id.add_btn_layout);
        mMapRecyclerView = findViewById(R.id.map_recycler);
        setupRecylerview(mMapRecyclerView);
        total_text = findViewById(R.id.total_text);
        collection_title = findViewById(R.id.collection_title);
        category_linear = findViewById(R.id.category_layout);
        collection_linear = findViewById(R.id.collection_layout);
        no_text = findViewById(R.id.no_text);
        category_text = findViewById(R.id.category_text);
        collection_text = findViewById(R.id.collection_text);
        add_btn.setOnRippleCompleteListener(this);
        collection_linear.setOnClickListener(this);
        category_linear.setOnClickListener(this);
        // The first category name is preselected.
        categoryIndex = 0;
        categoryspinnerArray = new ArrayList<>();
        collectionspinnerArray = new ArrayList<>();
        categoryMapModelArray = new ArrayList<>();
        String code = selectedCode;

        // The category names follow Constants.userCategory order, so a position here is also a
        // position in that list.
        for (int i = 0; i < Constants.userCategory.size(); i++) {
            categoryspinnerArray.add(Constants.userCategory.get(i).getCategoryName());
        }
        // Reads index 0 without a size check, so Constants.userCategory needs at least one entry
        // when the screen opens.
        category_text.setText(categoryspinnerArray.get(categoryIndex));
        String collectionTittle = CollectionArrayUtil.getCollectionTitle(code);
        // A title of exactly three space-separated words supplies its third word as the section
        // name, e.g. "Your Saved Boards" gives "Boards"; any other word count keeps "Collection".
        String[] splitArray = collectionTittle.split(" ");
        String collectionSection = "Collection";
        if (splitArray.length == 3)
            collectionSection = splitArray[2];
        collection_title.setText(collectionSection);
        TextView pageTitle = findViewById(R.id.pageTittle);
        pageTitle.setText("Map Categories to " + collectionSection);
        // index 0 is the section header, so the first real collection is preselected
        collectionIndex = 1;
        // The header row goes in first, so the collection entries start at index 1.
        CombineCollectionModel model1 = new CombineCollectionModel();
        model1.setSection(true);
        model1.setSectionTittle(collectionSection);
        collectionspinnerArray.add(model1);
        // A fresh empty list is passed in each time; the returned list holds the titles, and each
        // title is mapped back to its key with the same code and profile ID.
        List<String> colArray = CollectionArrayUtil.getCollectionArray(new ArrayList<>(), code, selectedProfileID);
        for (int i = 0; i < colArray.size(); i++) {
            CombineCollectionModel model = new CombineCollectionModel();
            model.setSection(false);
            model.setCollectionTittle(colArray.get(i).toString());
            model.setCollectionKey(CollectionArrayUtil.getCollectionKey(code, colArray.get(i).toString(), selectedProfileID));
            // The type is looked up per code, not per title, so every entry in this section gets
            // the same type.
            model.setCollectionType(CollectionArrayUtil.getCollectionType(code));
            collectionspinnerArray.add(model);
        }
        // Category entries are appended after the collections under their own header, named by the
        // same three-word rule as the collection title.
        if (categoryPresent) {
            String catFromText = CollectionArrayUtil.getCategoryTitle(code);
            String catP[] = catFromText.split(" ");
            String categorySection = "Category";
            if (catP.length == 3)
                categorySection = catP[2];
            CombineCollectionModel model2 = new CombineCollectionModel();
            model2.setSection(true);
            model2.setSectionTittle(categorySection);
            collectionspinnerArray.add(model2);
            List<String> categArray = CollectionArrayUtil.getCategoryArray(new ArrayList<>(), code, selectedProfileID);
            for (int i = 0; i < categArray.size(); i++) {
                CombineCollectionModel model = new CombineCollectionModel();
                model.setSection(false);
                model.setCollectionTittle(categArray.get(i).toString());
                model.setCollectionKey(CollectionArrayUtil.getCategoryKey(code, categArray.get(i).toString(), selectedProfileID));
                model.setCollectionType(CollectionArrayUtil.getCategoryType(code));
                collectionspinnerArray.add(model);
            }
        }
        // Tag entries come last, under a fixed "Tag" header, with keys and type resolved the same
        // way.
        if (tagPresent) {
            CombineCollectionModel model2 = new CombineCollectionModel();
            model2.setSection(true);
            model2.setSectionTittle("Tag");
            collectionspinnerArray.add(model2);
            List<String> tagArray = CollectionArrayUtil.getTagArray(new ArrayList<>(),code,selectedProfileID);
            for (int i = 0; i < tagArray.size(); i++) {
                CombineCollectionModel model = new CombineCollectionModel();
                model.setSection(false);
                model.setCollectionTittle(tagArray.get(i).toString());
                model.setCollectionKey(CollectionArrayUtil.getTagKey(code, tagArray.get(i).toString(),selectedProfileID));
                model.setCollectionType(CollectionArrayUtil.getTagType(code));
                collectionspinnerArray.add(model);
            }
        }
        // If getCollectionArray returns nothing, index 1 is the category or tag header when one of
        // those sections was added, and otherwise lies past the end so the text is left unset.
        if (collectionIndex < collectionspinnerArray.size())
            collection_text.setText(collectionspinnerArray.get(collectionIndex).getCollectionTittle());
        // The total comes from CollectionArrayUtil for this code and profile, not from the size of
        // the list shown.
        total_text.setText("Total Maps : " + CollectionArrayUtil.getCollectionMapCount(code,selectedProfileID));
        // The adapter must exist before the loaded rows are handed to it.
        setAdapter();
        // The returned list may be a different object from the one the adapter was built with, so
        // it is passed to the adapter explicitly with setFeedResponse.
        categoryMapModelArray = CollectionArrayUtil.getCollectionMapArray(categoryMapModelArray, code,selectedProfileID);
        // With no maps, the list is hidden and the empty-state text is shown instead.
        if (categoryMapModelArray != null && categoryMapModelArray.size() > 0) {
            adapter.setFeedResponse(categoryMapModelArray);
        } else {
            mMapRecyclerView.setVisibility(View.GONE);
            no_text.setVisibility(View.VISIBLE);
        }
    }

    private void setupRecylerview(RecyclerView recyclerView) {
        LinearLayoutManager mLayoutManger = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManger);
    }

    /**
     * The adapter reports a row position through the callback, and that position is used directly
     * as an index into categoryMapModelArray.
     */
    private void setAdapter() {
        adapter = new UserCollectionMapAdapter(this, categoryMapModelArray, new TabShareInstantPage.OnCheckClickInterface() {
            @Override
            public void getCallBack(int index) {
                deleteMapCategory(index);
            }
        });
        mMapRecyclerView.setAdapter(adapter);
    }

    /**
     * The add button submits the current pair of picks; the delete icon only closes the screen.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        switch (rippleView.getId()) {
            case R.id.add_btn_layout:
                updateCategoryMap();
                break;
            case R.id.deleteIcon:
                finish();
                break;
        }
    }

    /**
     * Sends a delete request for the row at position, using that row's board type, board ID and
     * category ID plus the screen's code and profile ID, then rebuilds this profile's cached map
     * entry from the maps the server returns.
     */
    private void deleteMapCategory(int position) {
        showDialog();
        Log.d("delete", "_" + position);
        SignInApi mApi = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // The row object is kept so the matching row can be removed from the list when the answer
        // arrives.
        final CategoryCollectionMapModel deleteModel = categoryMapModelArray.get(position);
        Call<ResponseBody> call = mApi.getDeleteMapCategory("1",
                myPrefrence.getAuthorisationToken(),
                selectedCode,
                categoryMapModelArray.get(position).getBoardType(),
                categoryMapModelArray.get(position).getBoardId(),
                categoryMapModelArray.get(position).getCategoryId(),
                selectedProfileID);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The progress dialog is dismissed before any check, so it closes on error answers
                // as well; an unsuccessful HTTP status does nothing more.
                dismisDialog();
                if (response.isSuccessful()) {
                    try {
                        String response_str = response.body().string();
                        JSONObject jsonObject = new JSONObject(response_str);
                        // error_code 0 means success; any other value shows the server's
                        // error_message in a warning dialog.
                        int error_code = jsonObject.getInt("error_code");
                        if (error_code == 0) {
                            JSONObject response_data = jsonObject.getJSONObject("response_data");
                            // getJSONObject throws if maps is missing; the catch below only logs
                            // it, so the list and total stay as they were.
                            JSONObject mapObject = response_data.getJSONObject("maps");
                            NetworkCategoryMapModel model = new NetworkCategoryMapModel();
                            boolean found = false;
                            if (mapObject != null && mapObject.length() > 0) {
                                // Maps are nested first by code and then by profile ID; a missing
                                // level means no maps remain for this profile.
                                JSONObject codeMaps = mapObject.optJSONObject(selectedCode);
                                // With either level missing, mapObject becomes null and
                                // String.valueOf turns it into "null", which parses to JSON null,
                                // so Gson returns null and the no-count branch is taken.
                                mapObject = codeMaps != null ? codeMaps.optJSONObject(selectedProfileID) : null;
                                JsonParser parser = new JsonParser();
                                JsonElement mJson = parser.parse(String.valueOf(mapObject));
                                Gson gson = new Gson();
                                NetworkCategoryMap categoryMap = gson.fromJson(mJson, NetworkCategoryMap.class);
                                // Only a positive count marks maps as available; each list is
                                // copied onto the fresh model only when it is non-null and
                                // non-empty, so empty lists stay unset.
                                if (categoryMap != null && categoryMap.getCount() > 0) {
                                    Log.d("Count", "_" + categoryMap.getCount());
                                    model.setCode(selectedCode);
                                    model.setProfileChannelId(selectedProfileID);
                                    model.setCollectionAvailable(true);
                                    model.setCount(categoryMap.getCount());
                                    if (categoryMap.getBoard() != null && categoryMap.getBoard().size() > 0)
                                        model.setBoard(categoryMap.getBoard());
                                    if (categoryMap.getCategory() != null && categoryMap.getCategory().size() > 0)
                                        model.setCategory(categoryMap.getCategory());
                                    if (categoryMap.getCollection() != null && categoryMap.getCollection().size() > 0)
                                        model.setCollection(categoryMap.getCollection());
                                    if (categoryMap.getHunt() != null && categoryMap.getHunt().size() > 0)
                                        model.setHunt(categoryMap.getHunt());
                                    if (categoryMap.getList() != null && categoryMap.getList().size() > 0)
                                        model.setList(categoryMap.getList());
                                    if (categoryMap.getGarment() != null && categoryMap.getGarment().size() > 0)
                                        model.setGarment(categoryMap.getGarment());
                                    if (categoryMap.getSex() != null && categoryMap.getSex().size() > 0)
                                        model.setSex(categoryMap.getSex());
                                    if (categoryMap.getTag() != null && categoryMap.getTag().size() > 0)
                                        model.setTag(categoryMap.getTag());
                                    if (categoryMap.getKit() != null && categoryMap.getKit().size() > 0)
                                        model.setKit(categoryMap.getKit());
                                    if (categoryMap.getBlog() != null && categoryMap.getBlog().size() > 0)
                                        model.setBlog(categoryMap.getBlog());
                                } else {
                                    // A null map or a zero count still produces an entry for this
                                    // code and profile, with count 0 and no maps available.
                                    Log.d("Count", "_No count");
                                    model.setCode(selectedCode);
                                    model.setProfileChannelId(selectedProfileID);
                                    model.setCollectionAvailable(false);
                                    model.setCount(0);
                                }
                            } else {
                                Log.d("Count", "_No count");
                                model.setCode(selectedCode);
                                model.setProfileChannelId(selectedProfileID);
                                model.setCollectionAvailable(false);
                                model.setCount(0);
                            }
                            // Finds the first cached entry whose profile ID matches; if none
                            // matches, the cache is neither changed nor stored again.
                            int listIndex = 0;
                            for (int i = 0; i < Constants.categoryMapModel.size(); i++) {
                                if (Constants.categoryMapModel.get(i).getProfileChannelId().contentEquals(selectedProfileID)) {
                                    listIndex = i;
                                    found = true;
                                    break;
                                }
                            }
                            if (found) {
                                Constants.categoryMapModel.set(listIndex, model);
                                // The whole cache list is stored under
                                // "collection_category_mapping" after the entry is replaced.
                                Utils.storeSaleLayout(UserMapCategoryActivity.this, Constants.categoryMapModel, "collection_category_mapping");
                            }
                            // The deleted row itself is removed locally, wherever it stands
                            // when the server answers.
                            categoryMapModelArray.remove(deleteModel);
                            // The list and empty-state text switch visibility so that exactly one
                            // of them shows for the new row count.
                            if (categoryMapModelArray.size() > 0) {
                                if (no_text.getVisibility() == View.VISIBLE)
                                    no_text.setVisibility(View.GONE);
                                if (mMapRecyclerView.getVisibility() == View.GONE)
                                    mMapRecyclerView.setVisibility(View.VISIBLE);
                                adapter.setFeedResponse(categoryMapModelArray);
                            } else {
                                mMapRecyclerView.setVisibility(View.GONE);
                                no_text.setVisibility(View.VISIBLE);
                            }
                            // The total is read again after the cache has been replaced.
                            total_text.setText("Total Maps : " + CollectionArrayUtil.getCollectionMapCount(selectedCode,selectedProfileID));
                        } else {
                            CustomDialogs.showWarningDialog(UserMapCategoryActivity.this,
                                    jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception mException) {
                        // Any parse or JSON error ends up here, is only logged, and leaves the
                        // screen unchanged.
                        Log.d("AppPosition", "Response FDail exmes_" + mException.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismisDialog();
                // Transport failures show the no-network warning, whatever the cause.
                CustomDialogs.showWarningDialog(UserMapCategoryActivity.this,
                        getResources().getString(R.string.warnning_no_network),
                        getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * Sends a create request pairing the selected picker entry's type and key with the ID of the
     * selected category name, then rebuilds the cached entry and reloads the rows.
     */
    private void updateCategoryMap() {
        // If the list is shorter than collectionIndex, e.g. only the header at index 0, a toast is
        // shown and no request is sent.
        if (collectionIndex >= collectionspinnerArray.size()) {
            Toast.makeText(UserMapCategoryActivity.this, "No Collection found", Toast.LENGTH_SHORT).show();
            return;
        }
        showDialog();
        SignInApi mApi = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // The category is sent as an ID looked up from its display name, so duplicate names
        // resolve to whatever that lookup returns for the name.
        Call<ResponseBody> call = mApi.getCreateMapCategory(
                "1",
                myPrefrence.getAuthorisationToken(),
                selectedCode,
                collectionspinnerArray.get(collectionIndex).getCollectionType(),
                collectionspinnerArray.get(collectionIndex).getCollectionKey(),
                CollectionArrayUtil.getShopCategoryIdByName(categoryspinnerArray.get(categoryIndex).toString()),
                selectedProfileID);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismisDialog();
                if (response.isSuccessful()) {
                    try {
                        String response_str = response.body().string();
                        JSONObject jsonObject = new JSONObject(response_str);
                        int error_code = jsonObject.getInt("error_code");
                        if (error_code == 0) {
                            JSONObject response_data = jsonObject.getJSONObject("response_data");
                            // All three levels are required here; if any is missing, getJSONObject
                            // throws and the catch logs it, so nothing is refreshed.
                            JSONObject mapObject = response_data.getJSONObject("maps")
                                    .getJSONObject(selectedCode)
                                    .getJSONObject(selectedProfileID);
                            JsonParser parser = new JsonParser();
                            JsonElement mJson = parser.parse(mapObject.toString());

                            Gson gson = new Gson();
                            NetworkCategoryMap categoryMap = gson.fromJson(mJson, NetworkCategoryMap.class);
                            boolean found = false;
                            NetworkCategoryMapModel model = new NetworkCategoryMapModel();
                            int listIndex = 0;
                            // The replacement model is only filled once a matching profile entry
                            // is found; the loop breaks on the first match.
                            for (int i = 0; i < Constants.categoryMapModel.size(); i++) {
                                if (Constants.categoryMapModel.get(i).getProfileChannelId().contentEquals(selectedProfileID)) {
                                    listIndex = i;
                                    found = true;
                                    // Same rule as in deleteMapCategory: a positive count marks
                                    // maps available and copies only non-empty lists; otherwise
                                    // count 0 and not available.
                                    if (categoryMap != null && categoryMap.getCount() > 0) {
                                        Log.d("Count", "_" + categoryMap.getCount());
                                        model.setCode(selectedCode);
                                        model.setProfileChannelId(selectedProfileID);
                                        model.setCollectionAvailable(true);
                                        model.setCount(categoryMap.getCount());
                                        if (categoryMap.getBoard() != null && categoryMap.getBoard().size() > 0)
                                            model.setBoard(categoryMap.getBoard());
                                        if (categoryMap.getCategory() != null && categoryMap.getCategory().size() > 0)
                                            model.setCategory(categoryMap.getCategory());
                                        if (categoryMap.getCollection() != null && categoryMap.getCollection().size() > 0)
                                            model.setCollection(categoryMap.getCollection());
                                        if (categoryMap.getHunt() != null && categoryMap.getHunt().size() > 0)
                                            model.setHunt(categoryMap.getHunt());
                                        if (categoryMap.getList() != null && categoryMap.getList().size() > 0)
                                            model.setList(categoryMap.getList());
                                        if (categoryMap.getGarment() != null && categoryMap.getGarment().size() > 0)
                                            model.setGarment(categoryMap.getGarment());
                                        if (categoryMap.getSex() != null && categoryMap.getSex().size() > 0)
                                            model.setSex(categoryMap.getSex());
                                        if (categoryMap.getTag() != null && categoryMap.getTag().size() > 0)
                                            model.setTag(categoryMap.getTag());
                                        if (categoryMap.getKit() != null && categoryMap.getKit().size() > 0)
                                            model.setKit(categoryMap.getKit());
                                        if (categoryMap.getBlog() != null && categoryMap.getBlog().size() > 0)
                                            model.setBlog(categoryMap.getBlog());
                                    } else {
                                        Log.d("Count", "_No count");
                                        model.setCode(selectedCode);
                                        model.setProfileChannelId(selectedProfileID);
                                        model.setCollectionAvailable(false);
                                        model.setCount(0);
                                    }
                                    break;
                                }
                            }
                            if (found) {
                                Constants.categoryMapModel.set(listIndex, model);
                                Utils.storeSaleLayout(UserMapCategoryActivity.this, Constants.categoryMapModel, "collection_category_mapping");
                            }
                            // Unlike delete, which removes one row locally, the rows are reloaded
                            // in full from CollectionArrayUtil after the cache update.
                            categoryMapModelArray = CollectionArrayUtil.getCollectionMapArray(categoryMapModelArray, selectedCode,selectedProfileID);
                            if (categoryMapModelArray.size() > 0) {
                                if (no_text.getVisibility() == View.VISIBLE)
                                    no_text.setVisibility(View.GONE);
                                if (mMapRecyclerView.getVisibility() == View.GONE)
                                    mMapRecyclerView.setVisibility(View.VISIBLE);
                                adapter.setFeedResponse(categoryMapModelArray);
                            } else {
                                mMapRecyclerView.setVisibility(View.GONE);
                                no_text.setVisibility(View.VISIBLE);
                            }
                            // The total is read again once the new maps have been cached.
                            total_text.setText("Total Maps : " + CollectionArrayUtil.getCollectionMapCount(selectedCode,selectedProfileID));
                        } else {
                            CustomDialogs.showWarningDialog(UserMapCategoryActivity.this,
                                    jsonObject.getString("error_message"), getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception mException) {
                        Log.d("AppPosition", "Response FDail exmes_" + mException.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismisDialog();
                CustomDialogs.showWarningDialog(UserMapCategoryActivity.this,
                        getResources().getString(R.string.warnning_no_network),
                        getResources().getString(R.string.ok), true).show();
            }
        });

    }

    protected CustomProgressDialog progressDialog;

    /**
     * Any dialog already showing is dismissed first, so at most one is on screen;
     * setCancelable(true) lets the user close it while the request is still running.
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
     * Any exception from dismissing is ignored, so closing the dialog never interrupts response
     * handling.
     */
    private void dismisDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Dispatches taps on the two picker fields to the matching picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.category_layout:
                showCategoryLayout();
                break;
            case R.id.collection_layout:
                showCollectionLayout();
                break;
        }
    }

    /**
     * With more than 20 names, the user picks on a search screen whose answer comes back in
     * onActivityResult under request code 126; otherwise a bottom sheet list is shown.
     */
    private void showCategoryLayout() {
        if (categoryspinnerArray != null && categoryspinnerArray.size() > 0) {
            if (bottomSheet != null)
                bottomSheet.dismiss();
            // long category lists are picked on a separate search screen
            if (categoryspinnerArray.size() > 20) {
                Intent mIntent = new Intent(this, UserSearchCategoryActivity.class);
                startActivityForResult(mIntent, 126);
            } else {
                View sheetContent = LayoutInflater.from(this).inflate(R.layout.view_map_category_layout, null);
                ListView mListView = sheetContent.findViewById(R.id.collection_listView);
                ImageView mCancel = sheetContent.findViewById(R.id.cancelIcon);
                // The current categoryIndex is passed so the list can mark the current pick; a tap
                // stores the new position, updates the label and closes the sheet.
                ChannelCollectionAdapter adapter = new ChannelCollectionAdapter(this, R.layout.view_collection_layout, categoryspinnerArray, categoryIndex, new TabShareInstantPage.OnCheckClickInterface() {
                    @Override
                    public void getCallBack(int pos) {
                        categoryIndex = pos;
                        category_text.setText(categoryspinnerArray.get(categoryIndex));
                        if (bottomSheet != null) {
                            bottomSheet.dismiss();
                        }
                    }
                });
                mListView.setAdapter(adapter);
                // Above 7 rows the list height is fixed at 270 dp, so the sheet does not grow with
                // the list.
                if (categoryspinnerArray.size() > 7) {
                    mListView.getLayoutParams().height = Utils.dpToPx(this, 270);
                }
                // The sheet cannot be cancelled by outside taps or back, so only a pick or the
                // cancel icon closes it.
                bottomSheet = new BottomSheet.Builder(this).setView(sheetContent).setCancelable(false).create();
                mCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bottomSheet != null) {
                            bottomSheet.dismiss();
                        }
                    }
                });
                bottomSheet.show();
            }
        } else
            Toast.makeText(UserMapCategoryActivity.this, "No Category found",
                    Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles only request 126 with RESULT_OK; the chosen category comes back by name under the
     * "Category" extra and is matched to a position.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 126 && resultCode == RESULT_OK) {
            Bundle mBundle = data.getExtras();
            String category = mBundle.getString("Category");
            int indexVal = foundIndex(category);
            // A name that is not in the list leaves the current selection unchanged.
            if (indexVal != -1) {
                categoryIndex = indexVal;
                category_text.setText(categoryspinnerArray.get(indexVal));
            }
        }
    }

    /**
     * Linear search for the first exact text match; for example, with ["Shoes","Bags"], "Bags"
     * gives 1 and "Hats" gives -1.
     */
    private int foundIndex(String content) {
        for (int i = 0; i < categoryspinnerArray.size(); i++) {
            if (categoryspinnerArray.get(i).contentEquals(content))
                return i;
        }
        return -1;
    }

    /**
     * Shows the whole sectioned list, headers included; the adapter's position indexes
     * collectionspinnerArray directly, so the stored index matches what updateCategoryMap reads.
     */
    private void showCollectionLayout() {
        if (collectionspinnerArray != null && collectionspinnerArray.size() > 0) {
            if (bottomSheet != null)
                bottomSheet.dismiss();
            View sheetContent = LayoutInflater.from(this).inflate(R.layout.view_map_collection_layout, null);
            RecyclerView recyclerView = sheetContent.findViewById(R.id.collection_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            ImageView mCancel = sheetContent.findViewById(R.id.cancelIcon);
            Textview_Proximanova_Heading top_heading = sheetContent.findViewById(R.id.heading);
            // The sheet heading reuses the section name derived in onCreate.
            top_heading.setText(collection_title.getText().toString());
            UserCombineCollectionAdapter adapter = new UserCombineCollectionAdapter(this,collectionspinnerArray, collectionIndex, new TabShareInstantPage.OnCheckClickInterface() {
                @Override
                public void getCallBack(int pos) {
                    collectionIndex = pos;
                    collection_text.setText(collectionspinnerArray.get(collectionIndex).getCollectionTittle());
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                }
            });
            recyclerView.setAdapter(adapter);
            // Same sizing rule as the category sheet: above 7 rows, including headers, the height
            // is fixed at 270 dp.
            if (collectionspinnerArray.size() > 7) {
                recyclerView.getLayoutParams().height = Utils.dpToPx(this, 270);
            }
            // Not cancelable, so only a pick or the cancel icon closes this sheet.
            bottomSheet = new BottomSheet.Builder(this).setView(sheetContent).setCancelable(false).create();
            mCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                }
            });
            bottomSheet.show();
        } else
            Toast.makeText(UserMapCategoryActivity.this, "No Collection found",
                    Toast.LENGTH_SHORT).show();
    }
}
