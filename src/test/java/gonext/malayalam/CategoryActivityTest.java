/*
 * Drives the list screen under Robolectric against the bundled database, covering the book list
 * and its filter, reading and resizing a book's verses, the read marker, bookmarks and sharing.
 * Every action is followed by settle, because filtering finishes on a background thread and posts
 * its rows to the main looper. Rows are read from the views the RecyclerView has attached. Popup
 * actions go through a row's settings view and the latest popup menu. Expectations rest on the
 * test data: two books with 50 and 21 chapters, and three verses in the first.
 */
package gonext.malayalam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gonext.malayalam.db.DBservice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {
    private static final String GENESIS = "ഉല്പത്തി";
    private CategoryActivity activity;
    private RecyclerView list;

    @Before
    public void open() throws InterruptedException {
        // setup runs create, start and resume, so onCreate has already loaded the books and
        // triggered the first filter before the list is read.
        activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        list = activity.findViewById(R.id.list);
        settle();
    }

    /** Lets the filters' background thread finish, then runs what it posted to the main looper. */
    static void settle() throws InterruptedException {
        // Five rounds of a 20 ms sleep followed by a main-looper idle give the filter thread time
        // to finish and then run what it posted.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private List<String> texts(int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads attached row views, not the adapter, so the result is what is actually laid
            // out.
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private void search(String text) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.search)).setText(text);
        settle();
    }

    private void menu(int id) throws InterruptedException {
        shadowOf(activity).clickMenuItem(id);
        settle();
    }

    private void click(int position) throws InterruptedException {
        list.getChildAt(position).performClick();
        settle();
    }

    private void popup(int position, int action) throws InterruptedException {
        list.getChildAt(position).findViewById(R.id.settings).performClick();
        // The popup is taken from Robolectric's latest popup menu, so this must follow the click
        // that opened it.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(action, 0);
        settle();
    }

    private List<Integer> pins() {
        List<Integer> pins = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.pin_marker).getVisibility() == View.VISIBLE) {
                pins.add(i);
            }
        }
        return pins;
    }

    private String shared() {
        // The share goes through a chooser, so the send intent sits inside the started chooser
        // intent as EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void listsBooksAndFiltersThem() throws InterruptedException {
        assertEquals(Arrays.asList(GENESIS + " (50)", "യോഹന്നാൻ (21)"), texts(R.id.name));
        search("യോഹ");
        assertEquals(Arrays.asList("യോഹന്നാൻ (21)"), texts(R.id.name));
        // The filter also matches the chapter count shown in the row text, so "(50)" keeps only
        // the first book.
        search("(50)");
        assertEquals(Arrays.asList(GENESIS + " (50)"), texts(R.id.name));
        // An empty query brings both books back.
        search("");
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void readsABookFiltersAndResizesVersesAndGoesBack() throws InterruptedException {
        // Row 0 is the first book; clicking it switches the list to that book's three verses.
        click(0);
        assertEquals(Arrays.asList(GENESIS + " 1:1", GENESIS + " 1:3", GENESIS + " 2:1"), texts(R.id.title));
        assertEquals("ആദിയിൽ ദൈവം ആകാശവും ഭൂമിയും സൃഷ്ടിച്ചു.", texts(R.id.subtitle).get(0));
        // Filtering verses matches their text, which leaves only the 1:3 row.
        search("വെളിച്ചം");
        assertEquals(Arrays.asList(GENESIS + " 1:3"), texts(R.id.title));
        // Text starts at the activity's 15; larger gives 17, two smaller steps reach 13, and the
        // title follows the same size as the subtitle.
        assertEquals(15f, ((TextView) list.getChildAt(0).findViewById(R.id.subtitle)).getTextSize(), 0f);
        menu(R.id.text_larger);
        assertEquals(17f, ((TextView) list.getChildAt(0).findViewById(R.id.subtitle)).getTextSize(), 0f);
        menu(R.id.text_smaller);
        menu(R.id.text_smaller);
        assertEquals(13f, ((TextView) list.getChildAt(0).findViewById(R.id.title)).getTextSize(), 0f);
        // The first Back leaves the verses for the book list; the second, from the book list,
        // finishes the activity.
        activity.onBackPressed();
        settle();
        assertEquals(2, texts(R.id.name).size());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readMarkerPinsOneVerseAndStays() throws InterruptedException {
        click(0);
        assertEquals(Arrays.asList(), pins());
        // Clicking a verse row saves it as the read marker, shows a toast and pins that row only.
        click(1);
        assertEquals("Successfully Readmarker added", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(1), pins());
        activity.onBackPressed();
        settle();
        // The second book has no row with the first book's marker id, so nothing is pinned.
        click(1);
        assertEquals(Arrays.asList(), pins());
        activity.onBackPressed();
        settle();
        click(0);
        // Reopening the first book pins the same row again, taken from the saved marker.
        assertEquals(Arrays.asList(1), pins());
    }

    @Test
    public void bookmarksAVerseOnce() throws InterruptedException {
        click(1);
        popup(0, R.id.bookmark);
        assertEquals("Successfully Bookmark added", ShadowToast.getTextOfLatestToast());
        // A second bookmark of the same verse is refused with a toast, and the table still holds
        // one row.
        popup(0, R.id.bookmark);
        assertEquals("Bookmark already added", ShadowToast.getTextOfLatestToast());
        // A fresh helper opens the same database file the activity wrote to.
        assertEquals(1, new DBservice(activity).getBookmarks().size());
    }

    @Test
    public void listsAndDeletesBookmarks() throws InterruptedException {
        click(0);
        popup(2, R.id.bookmark);
        popup(0, R.id.bookmark);
        menu(R.id.bookmarks);
        // Bookmarks list in save order, so 2:1, bookmarked first, comes first.
        assertEquals(Arrays.asList(GENESIS + " 2:1", GENESIS + " 1:1"), texts(R.id.title));
        popup(0, R.id.delete);
        assertEquals(Arrays.asList(GENESIS + " 1:1"), texts(R.id.title));
        assertEquals(1, new DBservice(activity).getBookmarks().size());
        // The remaining bookmark is the first verse, whose content id is 1 in the test data.
        assertEquals(1, new DBservice(activity).getBookmarks().get(0).getContentId());
        activity.onBackPressed();
        settle();
        assertEquals(2, texts(R.id.name).size());
    }

    @Test
    public void sharesVersesAndBookmarks() throws InterruptedException {
        // Opens the second book and shares its verse row 1, then bookmarks that verse and shares
        // it again from the bookmark list.
        click(1);
        popup(1, R.id.share);
        String verse = "യോഹന്നാൻ 1:2 അവൻ ആദിയിൽ ദൈവത്തോടുകൂടെ ആയിരുന്നു.- Bible App - Malayalam http://onelink.to/example";
        assertEquals("ഇന്ന് വചനം : " + verse, shared());
        popup(1, R.id.bookmark);
        menu(R.id.bookmarks);
        popup(0, R.id.share);
        // Both shares carry the same verse text after a prefix that differs only in spacing: the
        // verse list puts a space before the colon, the bookmark list does not.
        assertEquals("ഇന്ന് വചനം: " + verse, shared());
    }
}
