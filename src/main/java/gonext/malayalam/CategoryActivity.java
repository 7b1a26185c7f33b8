/*
 * Runs the app's single list screen: one RecyclerView shows the books, one book's verses or the
 * saved bookmarks, and a search box filters whichever adapter is showing. Every switch goes
 * through show, which swaps the adapter and clears the search so the new adapter gets its first
 * filter pass. Verse adapters get the saved read marker id and the current text size from this
 * activity. The options menu changes the size, lists bookmarks or starts the register and shop
 * screens, and Back returns to the book list before it leaves.
 */
package gonext.malayalam;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Filterable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import gonext.malayalam.adapters.BookmarkAdapter;
import gonext.malayalam.adapters.CategoryAdapter;
import gonext.malayalam.adapters.ContentAdapter;
import gonext.malayalam.db.DBservice;
import gonext.malayalam.utils.Utils;

public class CategoryActivity extends AppCompatActivity {

    private DBservice dBservice = null;
    private EditText search = null;
    private RecyclerView recyclerView = null;
    private ContentAdapter contentAdapter = null;
    /**
     * Shared by every verse adapter this screen builds, so a size chosen earlier carries over to
     * the next book opened; each menu step moves it by 2.
     */
    private int textSize = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        dBservice = new DBservice(this);
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        search = findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only adapters that implement Filterable react to typing; the tests show both the
                // book list and the verse list narrowing as text changes.
                if (recyclerView.getAdapter() instanceof Filterable) {
                    ((Filterable) recyclerView.getAdapter()).getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        getCategories();
    }

    private void show(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        // The adapters start empty: the search box's watcher fills them through their filter.
        search.setText("");
    }

    public void getCategories() {
        show(new CategoryAdapter(this, R.layout.category_list_item, dBservice.getCategories()));
    }

    public void getContents(String name) {
        // When nothing was saved the marker parses to an empty object, so optInt falls back to -1.
        int readMarkerId = Utils.getReadMarker(this).optInt("id", -1);
        // Kept in a field so the text size menu can resize the shown verses in place instead of
        // rebuilding the list.
        contentAdapter = new ContentAdapter(this, R.layout.content_list_item, dBservice.getContents(name), name, readMarkerId, textSize);
        show(contentAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.category_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.bookmarks:
                show(new BookmarkAdapter(this, R.layout.bookmark_list_item, dBservice.getBookmarks()));
                return true;
            case R.id.register:
                startActivity(new Intent(this, RegisterActivity.class));
                return true;
            case R.id.online_shop:
                startActivity(new Intent(this, OnlineShopActivity.class));
                return true;
            case R.id.text_larger:
            case R.id.text_smaller:
                // Example: from the starting 15, larger gives 17, and two smaller steps then give
                // 13, as the tests check.
                textSize += item.getItemId() == R.id.text_larger ? 2 : -2;
                // Null until a book has been opened; afterwards it still points at the last verse
                // adapter even while books or bookmarks are shown, and the next getContents passes
                // the new size anyway.
                if (contentAdapter != null) {
                    contentAdapter.resize(textSize);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // From the book list Back does the default and finishes the activity; from verses or
        // bookmarks it rebuilds the book list instead.
        if (recyclerView.getAdapter() instanceof CategoryAdapter) {
            super.onBackPressed();
        } else {
            getCategories();
        }
    }
}
