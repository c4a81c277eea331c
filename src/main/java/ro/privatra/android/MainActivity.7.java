package ro.privatra.android;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import ro.privatra.android.model.CustomDataStructure;

/**
 * Builds the home screen's category rows iv to xii, with vix between viii and x. Each row reads a
 * fixed slot of arr_categories and arr_categories_description, from 3 for iv up to 11 for xii, so
 * both arrays need at least 12 entries before the row methods run.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    //Categories
    private String[] arr_categories;
    /**
     * Parallel to arr_categories: the same slot holds the text shown on the row whose tap sends
     * that slot's value.
     */
    private String[] arr_categories_description;

    // category button
    protected Button mCategory_button_iv;
    protected Button mCategory_button_v;
    protected Button mCategory_button_vi;
    protected Button mCategory_button_vii;
    protected Button mCategory_button_viii;
    protected Button mCategory_button_vix;
    protected Button mCategory_button_x;
    protected Button mCategory_button_xi;
    protected Button mCategory_button_xii;

    //recyclerviews
    private RecyclerView mRecyclerView_iv;
    private RecyclerView mRecyclerView_v;
    private RecyclerView mRecyclerView_vi;
    private RecyclerView mRecyclerView_vii;
    private RecyclerView mRecyclerView_viii;
    private RecyclerView mRecyclerView_vix;
    private RecyclerView mRecyclerView_x;
    private RecyclerView mRecyclerView_xi;
    private RecyclerView mRecyclerView_xii;

    //Category cards
    protected CardView mCardView_iv;
    protected CardView mCardView_v;
    protected CardView mCardView_vi;
    protected CardView mCardView_vii;
    protected CardView mCardView_viii;
    protected CardView mCardView_vix;
    protected CardView mCardView_x;
    protected CardView mCardView_xi;
    protected CardView mCardView_xii;


    //Datasets
    private ArrayList<CustomDataStructure> mDataset_iv;
    private ArrayList<CustomDataStructure> mDataset_v;
    private ArrayList<CustomDataStructure> mDataset_vi;
    private ArrayList<CustomDataStructure> mDataset_vii;
    private ArrayList<CustomDataStructure> mDataset_viii;
    private ArrayList<CustomDataStructure> mDataset_vix;
    private ArrayList<CustomDataStructure> mDataset_x;
    private ArrayList<CustomDataStructure> mDataset_xi;
    private ArrayList<CustomDataStructure> mDataset_xii;


    //Scroll listeners and adapters
    RecyclerView.OnScrollListener scrollListener_iv;
    RecyclerView.OnScrollListener scrollListener_v;
    RecyclerView.OnScrollListener scrollListener_vi;
    RecyclerView.OnScrollListener scrollListener_vii;
    RecyclerView.OnScrollListener scrollListener_viii;
    RecyclerView.OnScrollListener scrollListener_vix;
    RecyclerView.OnScrollListener scrollListener_x;
    RecyclerView.OnScrollListener scrollListener_xi;
    RecyclerView.OnScrollListener scrollListener_xii;
    public RecyclerViewAdapter adapter;
    private RecyclerViewAdapter adapter_iv;
    private RecyclerViewAdapter adapter_v;
    private RecyclerViewAdapter adapter_vi;
    private RecyclerViewAdapter adapter_vii;
    private RecyclerViewAdapter adapter_viii;
    private RecyclerViewAdapter adapter_vix;
    private RecyclerViewAdapter adapter_x;
    private RecyclerViewAdapter adapter_xi;
    private RecyclerViewAdapter adapter_xii;


    //Category rows ( iv - xii)
    private void initView_iv(final int category_index) {
        try {
            mCategory_button_iv = findViewById(R.id.category_button_iv);
            mCardView_iv = findViewById(R.id.cardView_iv);
            mCategory_button_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    // The array is read when the button is tapped, not when the listener is set,
                    // so the extra carries whatever arr_categories[3] holds at tap time.
                    intent.putExtra("category", arr_categories[3]);
                    startActivity(intent);
                }
            });

            // The card sends the same extra as the button, so a tap anywhere on the row opens the
            // same category.
            mCardView_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[3]);
                    startActivity(intent);
                }
            });

            //Instantiate
            mRecyclerView_iv = findViewById(R.id.horizontal_recycler_view_IV);
            TextView mTextView = findViewById(R.id.id_category_name_iv);
            // The label is set once while the row is built; changing arr_categories_description
            // afterwards does not update it.
            mTextView.setText(arr_categories_description[3]);

            //Horizontal layout manager
            final LinearLayoutManager mLinearLayout_iv = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView_iv.setLayoutManager(mLinearLayout_iv);

            //Specify an adapter
            adapter_iv = new RecyclerViewAdapter(MainActivity.this, 3, null);
            mRecyclerView_iv.setAdapter(adapter_iv);
            // Hands over the list the field references now; assigning a new list to mDataset_iv
            // later does not reach this adapter.
            adapter_iv.setItems(mDataset_iv);
            adapter_iv.addFooter();

            //Manage swiping
            ItemTouchHelper.Callback callback_iv = new ItemTouchHelperCallback(adapter_iv);
            ItemTouchHelper touchHelper_iv = new ItemTouchHelper(callback_iv);
            touchHelper_iv.attachToRecyclerView(mRecyclerView_iv);
            // The field is read here, once; a listener assigned to scrollListener_iv after this
            // call is never attached to this row.
            mRecyclerView_iv.addOnScrollListener(scrollListener_iv);

            // Only 0 hides the card; any other value leaves it visible. This is the last step, so
            // the card stays visible whenever an earlier step of the row throws.
            if (category_index == 0) {
                mCardView_iv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Error viewIV: " + e.getMessage());
        }
    }

    /**
     * Same steps as initView_iv for row v, reading slot 4; a failure skips the rest of this row
     * only.
     */
    private void initView_v(final int category_index) {
        try {
            mCategory_button_v = findViewById(R.id.category_button_v);
            mCardView_v = findViewById(R.id.cardView_v);
            mCategory_button_v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[4]);
                    startActivity(intent);
                }
            });

            mCardView_v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[4]);
                    startActivity(intent);
                }
            });

            //Instantiate
            mRecyclerView_v = findViewById(R.id.horizontal_recycler_view_V);
            TextView mTextView = findViewById(R.id.id_category_name_v);
            mTextView.setText(arr_categories_description[4]);

            //Horizontal layout manager
            final LinearLayoutManager mLinearLayout_v = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView_v.setLayoutManager(mLinearLayout_v);

            //Specify an adapter
            adapter_v = new RecyclerViewAdapter(MainActivity.this, 3, null);
            mRecyclerView_v.setAdapter(adapter_v);
            adapter_v.setItems(mDataset_v);
            adapter_v.addFooter();

            //Manage swiping
            ItemTouchHelper.Callback callback_v = new ItemTouchHelperCallback(adapter_v);
            ItemTouchHelper touchHelper_v = new ItemTouchHelper(callback_v);
            touchHelper_v.attachToRecyclerView(mRecyclerView_v);
            mRecyclerView_v.addOnScrollListener(scrollListener_v);

            // Only 0 hides the card, and only when every earlier step succeeded.
            if (category_index == 0) {
                mCardView_v.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Error viewV: " + e.getMessage());
        }
    }

    /**
     * Same steps as initView_iv for row vi, reading slot 5; a failure skips the rest of this row
     * only.
     */
    private void initView_vi(final int category_index) {
        try {
            mCategory_button_vi = findViewById(R.id.category_button_vi);
            mCardView_vi = findViewById(R.id.cardView_vi);
            mCategory_button_vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[5]);
                    startActivity(intent);
                }
            });

            mCardView_vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[5]);
                    startActivity(intent);
                }
            });

            //Instantiate
            mRecyclerView_vi = findViewById(R.id.horizontal_recycler_view_VI);
            TextView mTextView = findViewById(R.id.id_category_name_vi);
            mTextView.setText(arr_categories_description[5]);

            //Horizontal layout manager
            final LinearLayoutManager mLinearLayout_vi = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView_vi.setLayoutManager(mLinearLayout_vi);

            //Specify an adapter
            adapter_vi = new RecyclerViewAdapter(MainActivity.this, 3, null);
            mRecyclerView_vi.setAdapter(adapter_vi);
            adapter_vi.setItems(mDataset_vi);
            adapter_vi.addFooter();

            //Manage swiping
            ItemTouchHelper.Callback callback_vi = new ItemTouchHelperCallback(adapter_vi);
            ItemTouchHelper touchHelper_vi = new ItemTouchHelper(callback_vi);
            touchHelper_vi.attachToRecyclerView(mRecyclerView_vi);
            mRecyclerView_vi.addOnScrollListener(scrollListener_vi);

            // Only 0 hides the card, and only when every earlier step succeeded.
            if (category_index == 0) {
                mCardView_vi.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Error viewVI: " + e.getMessage());
        }
    }

    /**
     * Same steps as initView_iv for row vii, reading slot 6; a failure skips the rest of this row
     * only.
     */
    private void initView_vii(final int category_index) {
        try {
            mCategory_button_vii = findViewById(R.id.category_button_vii);
            mCardView_vii = findViewById(R.id.cardView_vii);
            mCategory_button_vii.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[6]);
                    startActivity(intent);
                }
            });

            mCardView_vii.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[6]);
                    startActivity(intent);
                }
            });

            //Instantiate
            mRecyclerView_vii = findViewById(R.id.horizontal_recycler_view_VII);
            TextView mTextView = findViewById(R.id.id_category_name_vii);
            mTextView.setText(arr_categories_description[6]);

            //Horizontal layout manager
            final LinearLayoutManager mLinearLayout_vii = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView_vii.setLayoutManager(mLinearLayout_vii);

            //Specify an adapter
            adapter_vii = new RecyclerViewAdapter(MainActivity.this, 3, null);
            mRecyclerView_vii.setAdapter(adapter_vii);
            adapter_vii.setItems(mDataset_vii);
            adapter_vii.addFooter();

            //Manage swiping
            ItemTouchHelper.Callback callback_vii = new ItemTouchHelperCallback(adapter_vii);
            ItemTouchHelper touchHelper_vii = new ItemTouchHelper(callback_vii);
            touchHelper_vii.attachToRecyclerView(mRecyclerView_vii);
            mRecyclerView_vii.addOnScrollListener(scrollListener_vii);

            // Only 0 hides the card, and only when every earlier step succeeded.
            if (category_index == 0) {
                mCardView_vii.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Error viewVI: " + e.getMessage());
        }

    }

    /**
     * Same steps as initView_iv for row viii, reading slot 7; a failure skips the rest of this row
     * only.
     */
    private void initView_viii(final int category_index) {
        try {
            mCategory_button_viii = findViewById(R.id.category_button_viii);
            mCardView_viii = findViewById(R.id.cardView_viii);
            mCategory_button_viii.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[7]);
                    startActivity(intent);
                }
            });

            mCardView_viii.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[7]);
                    startActivity(intent);
                }
            });

            //Instantiate
            mRecyclerView_viii = findViewById(R.id.horizontal_recycler_view_VIII);
            TextView mTextView = findViewById(R.id.id_category_name_viii);
            mTextView.setText(arr_categories_description[7]);

            //Horizontal layout manager
            final LinearLayoutManager mLinearLayout_viii = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView_viii.setLayoutManager(mLinearLayout_viii);

            //Specify an adapter
            adapter_viii = new RecyclerViewAdapter(MainActivity.this, 3, null);
            mRecyclerView_viii.setAdapter(adapter_viii);
            adapter_viii.setItems(mDataset_viii);
            adapter_viii.addFooter();

            //Manage swiping
            ItemTouchHelper.Callback callback_viii = new ItemTouchHelperCallback(adapter_viii);
            ItemTouchHelper touchHelper_viii = new ItemTouchHelper(callback_viii);
            touchHelper_viii.attachToRecyclerView(mRecyclerView_viii);
            mRecyclerView_viii.addOnScrollListener(scrollListener_viii);

            // Only 0 hides the card, and only when every earlier step succeeded.
            if (category_index == 0) {
                mCardView_viii.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Error viewVI: " + e.getMessage());
        }

    }

    /**
     * Same steps as initView_iv for row vix, reading slot 8; a failure skips the rest of this row
     * only.
     */
    private void initView_vix(final int category_index) {
        try {
            mCategory_button_vix = findViewById(R.id.category_button_vix);
            mCardView_vix = findViewById(R.id.cardView_vix);
            mCategory_button_vix.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[8]);
                    startActivity(intent);
                }
            });

            mCardView_vix.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[8]);
                    startActivity(intent);
                }
            });

            //Instantiate
            mRecyclerView_vix = findViewById(R.id.horizontal_recycler_view_VIX);
            TextView mTextView = findViewById(R.id.id_category_name_vix);
            mTextView.setText(arr_categories_description[8]);

            //Horizontal layout manager
            final LinearLayoutManager mLinearLayout_vix = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView_vix.setLayoutManager(mLinearLayout_vix);

            //Specify an adapter
            adapter_vix = new RecyclerViewAdapter(MainActivity.this, 3, null);
            mRecyclerView_vix.setAdapter(adapter_vix);
            adapter_vix.setItems(mDataset_vix);
            adapter_vix.addFooter();

            //Manage swiping
            ItemTouchHelper.Callback callback_vix = new ItemTouchHelperCallback(adapter_vix);
            ItemTouchHelper touchHelper_vix = new ItemTouchHelper(callback_vix);
            touchHelper_vix.attachToRecyclerView(mRecyclerView_vix);
            mRecyclerView_vix.addOnScrollListener(scrollListener_vix);

            // Only 0 hides the card, and only when every earlier step succeeded.
            if (category_index == 0) {
                mCardView_vix.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Error viewVI: " + e.getMessage());
        }

    }

    /**
     * Same steps as initView_iv for row x, reading slot 9; a failure skips the rest of this row
     * only.
     */
    private void initView_x(final int category_index) {
        try {
            mCategory_button_x = findViewById(R.id.category_button_x);
            mCardView_x = findViewById(R.id.cardView_x);
            mCategory_button_x.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[9]);
                    startActivity(intent);
                }
            });

            mCardView_x.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[9]);
                    startActivity(intent);
                }
            });

            //Instantiate
            mRecyclerView_x = findViewById(R.id.horizontal_recycler_view_X);
            TextView mTextView = findViewById(R.id.id_category_name_x);
            mTextView.setText(arr_categories_description[9]);

            //Horizontal layout manager
            final LinearLayoutManager mLinearLayout_x = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView_x.setLayoutManager(mLinearLayout_x);

            //Specify an adapter
            adapter_x = new RecyclerViewAdapter(MainActivity.this, 3, null);
            mRecyclerView_x.setAdapter(adapter_x);
            adapter_x.setItems(mDataset_x);
            adapter_x.addFooter();

            //Manage swiping
            ItemTouchHelper.Callback callback_x = new ItemTouchHelperCallback(adapter_x);
            ItemTouchHelper touchHelper_x = new ItemTouchHelper(callback_x);
            touchHelper_x.attachToRecyclerView(mRecyclerView_x);
            mRecyclerView_x.addOnScrollListener(scrollListener_x);

            // Only 0 hides the card, and only when every earlier step succeeded.
            if (category_index == 0) {
                mCardView_x.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Error viewVI: " + e.getMessage());
        }

    }

    /**
     * Same steps as initView_iv for row xi, reading slot 10; a failure skips the rest of this row
     * only.
     */
    private void initView_xi(final int category_index) {
        try {
            mCategory_button_xi = findViewById(R.id.category_button_xi);
            mCardView_xi = findViewById(R.id.cardView_xi);
            mCategory_button_xi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[10]);
                    startActivity(intent);
                }
            });

            mCardView_xi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[10]);
                    startActivity(intent);
                }
            });

            //Instantiate
            mRecyclerView_xi = findViewById(R.id.horizontal_recycler_view_XI);
            TextView mTextView = findViewById(R.id.id_category_name_xi);
            mTextView.setText(arr_categories_description[10]);

            //Horizontal layout manager
            final LinearLayoutManager mLinearLayout_xi = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView_xi.setLayoutManager(mLinearLayout_xi);

            //Specify an adapter
            adapter_xi = new RecyclerViewAdapter(MainActivity.this, 3, null);
            mRecyclerView_xi.setAdapter(adapter_xi);
            adapter_xi.setItems(mDataset_xi);
            adapter_xi.addFooter();

            //Manage swiping
            ItemTouchHelper.Callback callback_xi = new ItemTouchHelperCallback(adapter_xi);
            ItemTouchHelper touchHelper_xi = new ItemTouchHelper(callback_xi);
            touchHelper_xi.attachToRecyclerView(mRecyclerView_xi);
            mRecyclerView_xi.addOnScrollListener(scrollListener_xi);

            // Only 0 hides the card, and only when every earlier step succeeded.
            if (category_index == 0) {
                mCardView_xi.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Error viewVI: " + e.getMessage());
        }

    }

    /**
     * Same steps as initView_iv for row xii, reading slot 11, the highest slot any row uses, so
     * this row sets the minimum array length of 12.
     */
    private void initView_xii(final int category_index) {
        try {
            mCategory_button_xii = findViewById(R.id.category_button_xii);
            mCardView_xii = findViewById(R.id.cardView_xii);
            mCategory_button_xii.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[11]);
                    startActivity(intent);
                }
            });

            mCardView_xii.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, ProductsFromCategory.class);
                    intent.putExtra("category", arr_categories[11]);
                    startActivity(intent);
                }
            });

            //Instantiate
            mRecyclerView_xii = findViewById(R.id.horizontal_recycler_view_XII);
            TextView mTextView = findViewById(R.id.id_category_name_xii);
            mTextView.setText(arr_categories_description[11]);

            //Horizontal layout manager
            final LinearLayoutManager mLinearLayout_xii = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mRecyclerView_xii.setLayoutManager(mLinearLayout_xii);

            //Specify an adapter
            adapter_xii = new RecyclerViewAdapter(MainActivity.this, 3, null);
            mRecyclerView_xii.setAdapter(adapter_xii);
            adapter_xii.setItems(mDataset_xii);
            adapter_xii.addFooter();

            //Manage swiping
            ItemTouchHelper.Callback callback_xii = new ItemTouchHelperCallback(adapter_xii);
            ItemTouchHelper touchHelper_xii = new ItemTouchHelper(callback_xii);
            touchHelper_xii.attachToRecyclerView(mRecyclerView_xii);
            mRecyclerView_xii.addOnScrollListener(scrollListener_xii);

            // Only 0 hides the card, and only when every earlier step succeeded.
            if (category_index == 0) {
                mCardView_xii.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Error viewVI: " + e.getMessage());
        }

    }




}
