/*
 * Lets the user map shop categories to the board or section rows of one profile's collection and
 * delete existing maps, keeping a shared in-memory cache and its stored copy in step with the
 * server. onCreate reads the code and profile id from the launching intent, builds the category
 * name list from Constants.userCategory and a flat list of board and section rows, then fills the
 * map list from the cache through CollectionArrayUtil. Picking a category or collection only moves
 * an index. The add button posts the selected pair and a row's delete callback posts its removal.
 * Each successful reply rebuilds that profile's cache entry in Constants.categoryMapModel, stores
 * it, and refreshes the list and the total.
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
import com.evnelio.adapter.UserCombineBoardAdapter;
import com.evnelio.fonts.Textview_Proximanova_Content;
import com.evnelio.fonts.Textview_Proximanova_Heading;
import com.evnelio.helper.Constants;
import com.evnelio.helper.CustomDialogs;
import com.evnelio.helper.CustomProgressDialog;
import com.evnelio.jobservice.RetrofitInstance;
import com.evnelio.jobservice.SignInApi;
import com.evnelio.model.BoardSectionModel;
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
 * Handles both ripple buttons through onComplete and both picker rows through onClick, so the same
 * instance serves as listener for every view it wires up.
 */
public class UserMapBoardActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener,
        View.OnClickListener {

    /**
     * Category names in the same order as Constants.userCategory, so categoryIndex indexes both;
     * it is static and rebuilt on each onCreate.
     */
    public static List<String> categoryspinnerArray;
    /**
     * Flattened picker rows: each board row is followed directly by its sections, and
     * collectionIndex points into this list.
     */
    List<CombineCollectionModel> collectionspinnerArray;
    private RecyclerView mMapRecyclerView;
    MyPreference myPrefrence;
    /**
     * Current picker selections; both start at 0, so the first category and the first board row
     * are preselected.
     */
    private int collectionIndex = 0;
    private int categoryIndex = 0;
    LinearLayout category_linear, collection_linear;
    BottomSheet bottomSheet;
    Textview_Proximanova_Content category_text, collection_text, no_text;
    UserCollectionMapAdapter adapter;
    /**
     * Maps shown in the list for selectedCode and selectedProfileID; replaced by whatever
     * CollectionArrayUtil returns after each load or add.
     */
    ArrayList<CategoryCollectionMapModel> categoryMapModelArray;
    TextView collection_title;
    protected CustomProgressDialog progressDialog;
    Textview_Proximanova_Heading total_text;
    /**
     * Filled from the "Code" and "SelectedProfileID" extras and sent with every create and delete
     * request.
     */
    String selectedCode = "", selectedProfileID = "";
    /**
     * Read from the "Category" and "Tag" extras, false when absent.
     */
    boolean categoryPresent = false, tagPresent = false;

    @Override
    public void onComplete(RippleView rippleView) {
        // add_btn_layout sends the current selection to the server; deleteIcon closes the screen.
        switch (rippleView.getId()) {
            case R.id.add_btn_layout:
                updateCategoryMap();
                break;

            case R.id.deleteIcon:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_map_category);
        // getStringExtra gives null when an extra is absent, replacing the empty-string defaults.
        selectedCode = getIntent().getStringExtra("Code");
        selectedProfileID = getIntent().getStringExtra("SelectedProfileID");
        categoryPresent = getIntent().getBooleanExtra("Category", false);
        tagPresent = getIntent().getBooleanExtra("Tag", false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        myPrefrence = new MyPreference(this);
        RippleView deleteIcon = findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);
        mMapRecyclerView = (RecyclerView) findViewById(R.id.map_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mMapRecyclerView.setLayoutManager(layoutManager);
        RippleView add_btn_layout = (RippleView) findViewById(R.id.add_btn_layout);
        total_text = (Textview_Proximanova_Heading) findViewById(R.id.total_text);
        collection_title = (TextView) findViewById(R.id.collection_title);
        category_linear = findViewById(R.id.category_layout);
        collection_linear = findViewById(R.id.collection_layout);
        no_text = findViewById(R.id.no_text);
        category_text = findViewById(R.id.category_text);
        collection_text = findViewById(R.id.collection_text);

        add_btn_layout.setOnRippleCompleteListener(this);
        collection_linear.setOnClickListener(this);
        category_linear.setOnClickListener(this);
        categoryIndex = 0;
        categoryspinnerArray = new ArrayList<>();
        collectionspinnerArray = new ArrayList<>();
        categoryMapModelArray = new ArrayList<>();
        // Copies only the names; the category id is looked up again by name when a map is created.
        for (int i = 0; i < Constants.userCategory.size(); i++) {
            categoryspinnerArray.add(Constants.userCategory.get(i).getCategoryName());
        }
        // Reads index 0, so this relies on Constants.userCategory holding at least one entry when
        // the screen opens.
        category_text.setText(categoryspinnerArray.get(categoryIndex));
        String tittle = CollectionArrayUtil.getCollectionTitle(selectedCode);
        // The title is split on single spaces and only an exact three-word title is used, taking
        // its last word; for example "X Y Boards" gives "Boards", while one, two or four words
        // keep "Collection".
        String[] attr_value_string_array = tittle.split(" ");
        String collect_tittle = "Collection";
        if (attr_value_string_array.length == 3) {
            collect_tittle = attr_value_string_array[2];
        }
        collection_title.setText(collect_tittle);
        Textview_Proximanova_Heading pageTittle = (Textview_Proximanova_Heading) findViewById(R.id.pageTittle);
        pageTittle.setText("Map Categories to " + collect_tittle);
        // Collection Logic
        collectionIndex = 0;
        // Loads the "pinterest" board list for the selected profile into a fresh empty list.
        List<BoardSectionModel> boardSectionArray = CollectionArrayUtil.getBoardSectionArray(new ArrayList<>(), "pinterest", selectedProfileID);
        // Flattens boards and sections: two boards with two and zero sections give four rows,
        // board 1, its two sections, then board 2, so index 3 is board 2.
        for (int i = 0; i < boardSectionArray.size(); i++) {
            CombineCollectionModel model = new CombineCollectionModel();
            // Board rows carry section flag true and type "board"; their own sections below carry
            // false and type "section". The type and key are what updateCategoryMap sends.
            model.setSection(true);
            model.setCollectionTittle(boardSectionArray.get(i).getBoardName());
            model.setCollectionKey(boardSectionArray.get(i).getBoardId());
            model.setCollectionType("board");
            collectionspinnerArray.add(model);
            for (int j = 0; j < boardSectionArray.get(i).getSection_detail().size(); j++) {
                CombineCollectionModel model1 = new CombineCollectionModel();
                model1.setSection(false);
                model1.setCollectionTittle(boardSectionArray.get(i).getSection_detail().get(j).getSectionName());
                model1.setCollectionKey(boardSectionArray.get(i).getSection_detail().get(j).getSectionId());
                model1.setCollectionType("section");
                collectionspinnerArray.add(model1);
            }
        }
        // Index 0 is the default selection; without any board row the text is left unset.
        if (collectionIndex < collectionspinnerArray.size())
            collection_text.setText(collectionspinnerArray.get(collectionIndex).getCollectionTittle());
        // Collection logic end
        total_text.setText("Total Maps : " + CollectionArrayUtil.getCollectionMapCount(selectedCode, selectedProfileID));
        // The adapter is created first, over the still-empty list, so it exists before
        // setFeedResponse is called with the loaded maps.
        setAdapter();
        // The returned list replaces the field; the null check below covers a null result, which
        // shows the empty-state text instead of the list.
        ArrayList<CategoryCollectionMapModel> responseModel = CollectionArrayUtil.getCollectionMapArray(categoryMapModelArray, selectedCode, selectedProfileID);
        categoryMapModelArray = responseModel;
        if (categoryMapModelArray != null && categoryMapModelArray.size() > 0) {
            adapter.setFeedResponse(responseModel);
        } else {
            mMapRecyclerView.setVisibility(View.GONE);
            no_text.setVisibility(View.VISIBLE);
        }
    }

    private void setAdapter() {
        // The adapter reports a row's position when its delete control is used, which becomes the
        // index into categoryMapModelArray.
        adapter = new UserCollectionMapAdapter(this, categoryMapModelArray, new TabShareInstantPage.OnCheckClickInterface() {
            @Override
            public void getCallBack(int position) {
                deleteMapCategory(position);
            }
        });
        mMapRecyclerView.setAdapter(adapter);
    }

    /**
     * Sends a delete for the map at deletePosition, then rebuilds this profile's cache entry from
     * the maps in the reply and removes the row locally.
     */
    private void deleteMapCategory(int deletePosition) {
        showDialog();
        Log.d("delete", "_" + deletePosition);
        SignInApi apiInterface = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // Captures the row before the call so the later remove works by object, not by a position
        // that might no longer match when the reply arrives.
        final CategoryCollectionMapModel deleteModel = categoryMapModelArray.get(deletePosition);
        // Board type, board id and category id all come from the row being deleted; the code and
        // profile are this screen's.
        apiInterface.getDeleteMapCategory("1", myPrefrence.getAuthorisationToken(), selectedCode,
                categoryMapModelArray.get(deletePosition).getBoardType(), categoryMapModelArray.get(deletePosition).getBoardId(),
                categoryMapModelArray.get(deletePosition).getCategoryId(), selectedProfileID).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Closes the progress dialog before any checks, so it closes on every outcome,
                // including a non-2xx reply that is otherwise ignored.
                dismisDialog();
                if (response.isSuccessful()) {
                    try {
                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        // The integer code is turned into a string, so a reply with error_code 0
                        // gives "0" and takes the success path.
                        String errorCode = jsonObject.getInt("error_code") + "";
                        if (errorCode.contentEquals("0")) {
                            JSONObject respData = jsonObject.getJSONObject("response_data");
                            // A reply without "maps" throws. That is caught below, so the cache
                            // and the list stay as they were.
                            JSONObject dataObj = respData.getJSONObject("maps");
                            NetworkCategoryMapModel newModel = new NetworkCategoryMapModel();
                            // An empty "maps" object takes the else branch and records this
                            // profile as having no maps and a count of 0.
                            if (dataObj != null && dataObj.length() > 0) {
                                // A missing code or profile key means no maps remain for this
                                // profile.
                                JSONObject dataObj1 = dataObj.optJSONObject(selectedCode);
                                JSONObject dataObj2 = dataObj1 != null ? dataObj1.optJSONObject(selectedProfileID) : null;
                                JsonParser parser = new JsonParser();
                                // When the profile key is absent, dataObj2 is null and
                                // String.valueOf yields "null", which parses to a JSON null; Gson
                                // then returns null and the no-count branch below runs.
                                JsonElement element = parser.parse(String.valueOf(dataObj2));
                                Gson gson = new Gson();
                                NetworkCategoryMap networkCategoryMap = gson.fromJson(element, NetworkCategoryMap.class);
                                // Only a positive count marks the collection as available; each
                                // list is copied only when present and non-empty, leaving the
                                // others as the new model holds them.
                                if (networkCategoryMap != null && networkCategoryMap.getCount() > 0) {
                                    Log.d("Count", "_" + networkCategoryMap.getCount());
                                    newModel.setCode(selectedCode);
                                    newModel.setProfileChannelId(selectedProfileID);
                                    newModel.setCollectionAvailable(true);
                                    newModel.setCount(networkCategoryMap.getCount());
                                    if (networkCategoryMap.getBoard() != null && networkCategoryMap.getBoard().size() > 0) {
                                        newModel.setBoard(networkCategoryMap.getBoard());
                                    }
                                    if (networkCategoryMap.getSection() != null && networkCategoryMap.getSection().size() > 0) {
                                        newModel.setSection(networkCategoryMap.getSection());
                                    }
                                    if (networkCategoryMap.getCategory() != null && networkCategoryMap.getCategory().size() > 0) {
                                        newModel.setCategory(networkCategoryMap.getCategory());
                                    }
                                    if (networkCategoryMap.getCollection() != null && networkCategoryMap.getCollection().size() > 0) {
                                        newModel.setCollection(networkCategoryMap.getCollection());
                                    }
                                    if (networkCategoryMap.getHunt() != null && networkCategoryMap.getHunt().size() > 0) {
                                        newModel.setHunt(networkCategoryMap.getHunt());
                                    }
                                    if (networkCategoryMap.getList() != null && networkCategoryMap.getList().size() > 0) {
                                        newModel.setList(networkCategoryMap.getList());
                                    }
                                    if (networkCategoryMap.getGarment() != null && networkCategoryMap.getGarment().size() > 0) {
                                        newModel.setGarment(networkCategoryMap.getGarment());
                                    }
                                    if (networkCategoryMap.getSex() != null && networkCategoryMap.getSex().size() > 0) {
                                        newModel.setSex(networkCategoryMap.getSex());
                                    }
                                    if (networkCategoryMap.getTag() != null && networkCategoryMap.getTag().size() > 0) {
                                        newModel.setTag(networkCategoryMap.getTag());
                                    }
                                    if (networkCategoryMap.getKit() != null && networkCategoryMap.getKit().size() > 0) {
                                        newModel.setKit(networkCategoryMap.getKit());
                                    }
                                    if (networkCategoryMap.getBlog() != null && networkCategoryMap.getBlog().size() > 0) {
                                        newModel.setBlog(networkCategoryMap.getBlog());
                                    }
                                } else {
                                    Log.d("Count", "_No count");
                                    newModel.setCode(selectedCode);
                                    newModel.setProfileChannelId(selectedProfileID);
                                    newModel.setCollectionAvailable(false);
                                    newModel.setCount(0);
                                }
                            } else {
                                Log.d("Count", "_No count");
                                newModel.setCode(selectedCode);
                                newModel.setProfileChannelId(selectedProfileID);
                                newModel.setCollectionAvailable(false);
                                newModel.setCount(0);
                            }
                            // post delete from model array
                            boolean isModelPresent = false;
                            int modelPosition = 0;
                            // Finds the first cache entry for this profile id; the code is not
                            // compared.
                            for (int i = 0; i < Constants.categoryMapModel.size(); i++) {
                                if (Constants.categoryMapModel.get(i).getProfileChannelId().contentEquals(selectedProfileID)) {
                                    isModelPresent = true;
                                    modelPosition = i;
                                    break;
                                }
                            }
                            // With no matching entry the new model is dropped and the cache and
                            // its stored copy are left as they were; the local list below is still
                            // updated.
                            if (isModelPresent) {
                                Constants.categoryMapModel.set(modelPosition, newModel);
                                // Persists the whole cache under "collection_category_mapping", so
                                // the stored copy follows every change to the in-memory list.
                                Utils.storeSaleLayout(UserMapBoardActivity.this, Constants.categoryMapModel, "collection_category_mapping");
                            }
                            // Update Data
                            categoryMapModelArray.remove(deleteModel);
                            // Shows the list and hides the empty text while rows remain; when the
                            // last row goes the two swap back.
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
                            // Recomputed from the updated cache, so after a delete the total
                            // reflects the server's maps rather than a local decrement.
                            total_text.setText("Total Maps : " + CollectionArrayUtil.getCollectionMapCount(selectedCode, selectedProfileID));
                        } else {
                            // A non-zero code shows the server's error_message in a warning dialog
                            // and leaves list, cache and total untouched.
                            String msg = jsonObject.getString("error_message");
                            CustomDialogs.showWarningDialog(UserMapBoardActivity.this, msg, getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception exm) {
                        // Any failure while reading or parsing the reply is only logged; the
                        // progress dialog is already closed at this point.
                        Log.d("AppPosition", "Response FDail exmes_" + exm.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed request (no connection or similar) closes the progress dialog and shows
                // the generic no-network warning.
                dismisDialog();
                CustomDialogs.showWarningDialog(UserMapBoardActivity.this, UserMapBoardActivity.this.getResources().getString(R.string.warnning_no_network),
                        UserMapBoardActivity.this.getResources().getString(R.string.ok), true).show();
            }
        });
    }


    /**
     * Creates a map between the selected category and the selected board or section row, then
     * refreshes the cache entry and the list from the reply.
     */
    private void updateCategoryMap() {
        // Stops before any request when there are no collection rows, since collectionIndex would
        // not point at a row.
        if (collectionIndex >= collectionspinnerArray.size()) {
            Toast.makeText(this, "No Collection found", Toast.LENGTH_SHORT).show();
            return;
        }
        showDialog();
        SignInApi apiInterface = RetrofitInstance.getRetrofitInstance().create(SignInApi.class);
        // Sends the selected row's type ("board" or "section") and key, plus the category id found
        // from the selected category's name.
        apiInterface.getCreateMapCategory("1", myPrefrence.getAuthorisationToken(), selectedCode,
                collectionspinnerArray.get(collectionIndex).getCollectionType(), collectionspinnerArray.get(collectionIndex).getCollectionKey(),
                CollectionArrayUtil.getShopCategoryIdByName(categoryspinnerArray.get(categoryIndex).toString()), selectedProfileID).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismisDialog();
                if (response.isSuccessful()) {
                    try {
                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        String errorCode = jsonObject.getInt("error_code") + "";
                        // Same success check as deleteMapCategory: error_code 0 becomes "0".
                        if (errorCode.contentEquals("0")) {
                            JSONObject respData = jsonObject.getJSONObject("response_data");
                            JSONObject dataObj = respData.getJSONObject("maps");
                            // Uses getJSONObject for the code and profile keys, so a reply without
                            // them throws, is caught below, and leaves the cache and list
                            // unchanged.
                            JSONObject dataObj1 = dataObj.getJSONObject(selectedCode);
                            JSONObject dataObj2 = dataObj1.getJSONObject(selectedProfileID);
                            JsonParser parser = new JsonParser();
                            JsonElement element = parser.parse(dataObj2.toString());
                            Gson gson = new Gson();
                            NetworkCategoryMap networkCategoryMap = gson.fromJson(element, NetworkCategoryMap.class);
                            NetworkCategoryMapModel newModel = new NetworkCategoryMapModel();
                            boolean checkPresent = false;
                            int modelPosition = 0;
                            // The new model is built only when a cache entry for this profile id
                            // exists, and it replaces the first match.
                            for (int i = 0; i < Constants.categoryMapModel.size(); i++) {
                                if (Constants.categoryMapModel.get(i).getProfileChannelId().contentEquals(selectedProfileID)) {
                                    checkPresent = true;
                                    modelPosition = i;
                                    // Post the value to the model and store it
                                    if (networkCategoryMap != null && networkCategoryMap.getCount() > 0) {
                                        Log.d("Count", "_" + networkCategoryMap.getCount());
                                        newModel.setCode(selectedCode);
                                        newModel.setProfileChannelId(selectedProfileID);
                                        newModel.setCollectionAvailable(true);
                                        newModel.setCount(networkCategoryMap.getCount());
                                        if (networkCategoryMap.getBoard() != null && networkCategoryMap.getBoard().size() > 0) {
                                            newModel.setBoard(networkCategoryMap.getBoard());
                                        }
                                        if (networkCategoryMap.getSection() != null && networkCategoryMap.getSection().size() > 0) {
                                            newModel.setSection(networkCategoryMap.getSection());
                                        }
                                    } else {
                                        Log.d("Count", "_No count");
                                        newModel.setCode(selectedCode);
                                        newModel.setProfileChannelId(selectedProfileID);
                                        newModel.setCollectionAvailable(false);
                                        newModel.setCount(0);
                                    }

                                    break;
                                }
                            }
                            if (checkPresent) {
                                Constants.categoryMapModel.set(modelPosition, newModel);
                                // Persists the full cache under the same key deleteMapCategory
                                // uses, keeping the stored copy consistent across both actions.
                                Utils.storeSaleLayout(UserMapBoardActivity.this, Constants.categoryMapModel, "collection_category_mapping");
                            }
                            // Unlike the delete path, the whole list is rebuilt from the updated
                            // cache, so the new map appears in the position CollectionArrayUtil
                            // gives it.
                            categoryMapModelArray = CollectionArrayUtil.getCollectionMapArray(categoryMapModelArray, selectedCode, selectedProfileID);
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
                            // The total is read back from the cache after it has been updated
                            // above.
                            total_text.setText("Total Maps : " + CollectionArrayUtil.getCollectionMapCount(selectedCode, selectedProfileID));
                        } else {
                            // A non-zero code shows the server's message and leaves the selection
                            // and list as they were.
                            String msg = jsonObject.getString("error_message");
                            CustomDialogs.showWarningDialog(UserMapBoardActivity.this, msg, getResources().getString(R.string.ok), true).show();
                        }
                    } catch (Exception exm) {
                        // Parse failures are only logged; nothing else changes on screen.
                        Log.d("AppPosition", "Response FDail exmes_" + exm.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismisDialog();
                CustomDialogs.showWarningDialog(UserMapBoardActivity.this, UserMapBoardActivity.this.getResources().getString(R.string.warnning_no_network),
                        UserMapBoardActivity.this.getResources().getString(R.string.ok), true).show();
            }
        });
    }

    /**
     * Closes any progress dialog still showing before creating a new one, so only the dialog in
     * progressDialog is open and the next dismiss reaches it.
     */
    private void showDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        progressDialog = new CustomProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.wait));
        // Cancelable, so the user can close the wait dialog while the request keeps running.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Closes the current progress dialog when it is showing; any exception thrown while closing is
     * ignored.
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


    @Override
    public void onClick(View v) {
        // Opens the category picker or the collection picker depending on which row was tapped.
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
     * Picks a category either on a search screen or in a bottom sheet list, depending on how many
     * names there are.
     */
    private void showCategoryLayout() {
        if (categoryspinnerArray != null && categoryspinnerArray.size() > 0) {
            // Closes any sheet still open before another picker is opened.
            if (bottomSheet != null) {
                bottomSheet.dismiss();
            }
            // More than 20 names go to the search screen, started with request code 126, which
            // onActivityResult matches; 20 or fewer stay in the bottom sheet.
            if (categoryspinnerArray.size() > 20) {
                // The search screen lists the titles it finds on UserMapCategoryActivity.
                UserMapCategoryActivity.categoryspinnerArray = new ArrayList<>(categoryspinnerArray);
                Intent intent = new Intent(this, UserSearchCategoryActivity.class);
                startActivityForResult(intent, 126);
            } else {
                View v = LayoutInflater.from(this).inflate(R.layout.view_map_category_layout, null);
                ListView rv = v.findViewById(R.id.collection_listView);
                ImageView cancelIcon = v.findViewById(R.id.cancelIcon);
                // The adapter receives the current categoryIndex so it can mark the current
                // choice; a tap sets the index, updates the label and closes the sheet.
                ChannelCollectionAdapter adapter = new ChannelCollectionAdapter(this, R.layout.view_collection_layout,
                        categoryspinnerArray, categoryIndex, new TabShareInstantPage.OnCheckClickInterface() {
                    @Override
                    public void getCallBack(int position) {
                        categoryIndex = position;
                        category_text.setText(categoryspinnerArray.get(categoryIndex));
                        if (bottomSheet != null) {
                            bottomSheet.dismiss();
                        }
                    }
                });
                rv.setAdapter(adapter);
                // With more than seven names the list height is fixed at 270 dp; eight names
                // scroll, seven or fewer take their natural height.
                if (categoryspinnerArray.size() > 7) {
                    rv.getLayoutParams().height = Utils.dpToPx(this, 270);
                }
                // Not cancelable, so the sheet closes only through cancelIcon or a pick.
                bottomSheet = new BottomSheet.Builder(this).setView(v).setCancelable(false).create();
                cancelIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case (126): {
                // A cancelled search leaves the current category selection as it is.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = intent.getExtras();
                    String categoryName = bundle.getString("Category");
                    int position = foundIndex(categoryName);
                    // A name not in the list (-1) leaves the current selection unchanged.
                    if (position != -1) {
                        categoryIndex = position;
                        category_text.setText(categoryspinnerArray.get(categoryIndex));
                    }
                }
                break;
            }
        }
    }

    /**
     * Returns the first index whose name exactly matches, case-sensitive, so with duplicate names
     * the earliest one wins; -1 when none matches.
     */
    private int foundIndex(String categoryName) {
        for (int i = 0; i < categoryspinnerArray.size(); i++) {
            if (categoryspinnerArray.get(i).contentEquals(categoryName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows the flattened board and section rows in a bottom sheet; picking one only moves
     * collectionIndex and updates the label.
     */
    private void showCollectionLayout() {
        if (collectionspinnerArray != null && collectionspinnerArray.size() > 0) {
            if (bottomSheet != null) {
                bottomSheet.dismiss();
            }
            View v = LayoutInflater.from(this).inflate(R.layout.view_map_collection_layout, null);
            RecyclerView rv = v.findViewById(R.id.collection_recycler);
            rv.setLayoutManager(new LinearLayoutManager(this));
            ImageView cancelIcon = v.findViewById(R.id.cancelIcon);
            Textview_Proximanova_Heading heading = (Textview_Proximanova_Heading) v.findViewById(R.id.heading);
            // The sheet's heading copies the collection title worked out in onCreate.
            heading.setText(collection_title.getText().toString());
            // Receives the current collectionIndex so the adapter can mark the selected row; its
            // callback position indexes collectionspinnerArray directly.
            UserCombineBoardAdapter adapter = new UserCombineBoardAdapter(this, collectionspinnerArray,
                    collectionIndex, new TabShareInstantPage.OnCheckClickInterface() {
                @Override
                public void getCallBack(int position) {
                    collectionIndex = position;
                    collection_text.setText(collectionspinnerArray.get(collectionIndex).getCollectionTittle());
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                }
            });
            rv.setAdapter(adapter);
            // Same height rule as the category sheet: more than seven rows caps the list at 270
            // dp.
            if (collectionspinnerArray.size() > 7) {
                rv.getLayoutParams().height = Utils.dpToPx(this, 270);
            }
            // Replaces any earlier sheet reference, so cancelIcon and the row callback close this
            // sheet.
            bottomSheet = new BottomSheet.Builder(this).setView(v).setCancelable(false).create();
            cancelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bottomSheet != null) {
                        bottomSheet.dismiss();
                    }
                }
            });
            bottomSheet.show();
        } else {
            // Shown when no board rows were loaded for this profile, so nothing can be picked.
            Toast.makeText(this, "No Collection found", Toast.LENGTH_SHORT).show();
        }
    }
}
