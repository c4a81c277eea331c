/*
 * Screen that lists genres with expandable artist rows, fed by GenreAdapter with GenreDataFactory
 * data. A button toggles a classic genre group, and the adapter's expand state is saved and
 * restored with the activity bundle.
 */
package ro.privatra.android.expand;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ro.privatra.android.GenreDataFactory;
import ro.privatra.android.R;

public class ExpandActivity extends AppCompatActivity {
    public GenreAdapter adapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expand);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is the runtime class name, so renaming the class changes the text on screen.
        getSupportActionBar().setTitle(getClass().getSimpleName());

        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // With change animations off, rows that change when a group toggles are rebound in place
        // instead of cross-faded.
        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        adapter = new GenreAdapter(GenreDataFactory.makeGenres());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        Button toggleButton = findViewById(R.id.toggle_button);
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Each click builds a new classic genre group with GenreDataFactory and passes it
                // to the adapter's toggleGroup.
                adapter.toggleGroup(GenreDataFactory.makeClassicGenre());
            }
        });
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Called after super, so the adapter's expand state goes into the same bundle as the
        // activity state.
        adapter.onSaveInstanceState(outState);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate has built the adapter, so the adapter exists when it reads back its
        // saved expand state.
        adapter.onRestoreInstanceState(savedInstanceState);
    }
}
