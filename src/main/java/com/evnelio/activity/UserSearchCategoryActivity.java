/*
 * Shows a searchable list of category names and returns the one the user picks to the activity
 * that started it. onCreate wires the RecyclerView and the close ripple, then setCategoryAdapter
 * copies the names out of UserMapCategoryActivity.categoryspinnerArray and builds the adapter
 * around a pick callback. Typing lowercases the query and hands it to the adapter's filter. A pick
 * puts the category into a RESULT_OK intent and finishes.
 */
package com.evnelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.evnelio.R;
import com.evnelio.adapter.UserSearchCategoryAdapter;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.Locale;

public class UserSearchCategoryActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {
    private RecyclerView contactListView;
    private MaterialEditText searchEditText;
    private ArrayList<String> categoryArray;
    private UserSearchCategoryAdapter mContactListAdapter;

    @Override
    public void onComplete(RippleView rippleView) {
        // Only the close icon is handled here; any other ripple id falls through the switch with
        // no effect.
        switch (rippleView.getId()) {
            case R.id.deleteIcon:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_search_category);

        contactListView = (RecyclerView) findViewById(R.id.activity_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        contactListView.setLayoutManager(layoutManager);
        searchEditText = (MaterialEditText) findViewById(R.id.editText1);

        RippleView deleteIcon = (RippleView) findViewById(R.id.deleteIcon);
        deleteIcon.setOnRippleCompleteListener(this);

        // The list must exist before setCategoryAdapter fills it. The adapter it creates must
        // exist before the text watcher below can call filter.
        categoryArray = new ArrayList<String>();
        setCategoryAdapter();

        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than the Editable argument and lowercases with the
                // default locale, so typing "Food" sends "food" to the adapter's filter.
                String text = searchEditText.getText().toString().toLowerCase(Locale.getDefault());
                mContactListAdapter.filter(text);
            }
        });
    }

    //setting the adapter for all shop category
    private void setCategoryAdapter() {
        // Copies each element's toString once, at creation, so later changes to the source list
        // are not seen by this screen.
        for (int i = 0; i < UserMapCategoryActivity.categoryspinnerArray.size(); i++) {
            categoryArray.add(UserMapCategoryActivity.categoryspinnerArray.get(i).toString());
        }
        // The callback puts the chosen category under the key "Category", sets RESULT_OK and
        // closes, so a caller that used startActivityForResult receives it in onActivityResult.
        mContactListAdapter = new UserSearchCategoryAdapter(UserSearchCategoryActivity.this, categoryArray, new OnSearchClickInterface() {
            @Override
            public void getSearchCallBack(String category) {
                Bundle bundle = new Bundle();
                Intent mIntent = new Intent();
                bundle.putString("Category", category);
                mIntent.putExtras(bundle);
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
        contactListView.setAdapter(mContactListAdapter);
    }

    /**
     * Contract between this activity and UserSearchCategoryAdapter: getSearchCallBack receives the
     * category string that was picked.
     */
    public interface OnSearchClickInterface {
        public void getSearchCallBack(String category);
    }
}
