/*
 * Shows the verses of one selection as BibleContent rows with a text size that can change, a
 * search filter, and a pin on the row that holds the current read marker. Each row's settings icon
 * opens a popup to bookmark or share the verse. Rows come only from filteredContents, which is
 * filled through the filter, so getFilter().filter() must run before anything shows. Tapping a row
 * saves it as the read marker through Utils, then reads the marker back and redraws so the pin
 * moves. DBservice lookups keep one bookmark per verse primary key.
 */
package gonext.malayalam.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import gonext.malayalam.R;
import gonext.malayalam.db.BibleContent;
import gonext.malayalam.db.Bookmark;
import gonext.malayalam.db.DBservice;
import gonext.malayalam.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.HomeImageViewHolder> implements Filterable {
    private Context context = null;
    private List<BibleContent> bibleContents = new ArrayList<BibleContent>();
    /**
     * Every displayed row and every click lookup goes through this list; it is empty until the
     * first filter result.
     */
    private List<BibleContent> filteredContents = new ArrayList<BibleContent>();

    private String key = "";
    private DBservice dBservice = null;
    /**
     * Holds the Z_PK of the pinned verse; with -1, no row shows the pin unless a verse has that
     * key.
     */
    private int readMarkerId = -1;
    /**
     * Passed to TextView.setTextSize, which reads the value as scaled pixels.
     */
    private int textSize = 15;

    static private class CategoryFilter extends Filter {
        private final ContentAdapter adapter;
        private final List<BibleContent> originalList;
        private List<BibleContent> filteredList;

        private CategoryFilter(ContentAdapter adapter, List<BibleContent> originalList) {
            super();
            this.adapter = adapter;
            // A snapshot taken once, so later changes to bibleContents are not seen by the filter.
            this.originalList = new ArrayList<>(originalList);
            this.filteredList = new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            filteredList = new ArrayList<>();
            FilterResults results = new FilterResults();

            // An empty query shows every verse; a non-empty one is lowercased and trimmed before
            // matching.
            if (constraint.length() == 0) {
                filteredList.addAll(originalList);
            } else {
                final String filterPattern = constraint.toString().toLowerCase().trim();

                for (final BibleContent bibleContent : originalList) {
                    // Key and verse text are joined with no separator, so a query can match across
                    // the join between the end of the key and the start of the verse.
                    String name = bibleContent.getKey() + bibleContent.getZCONTENT();
                    if (name.toLowerCase().contains(filterPattern)) {
                        filteredList.add(bibleContent);
                    }
                }
            }
            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            adapter.filteredContents.clear();
            // Runs on the main thread and swaps in the new result before redrawing every row.
            adapter.filteredContents.addAll((ArrayList<BibleContent>) results.values);
            adapter.notifyDataSetChanged();
        }
    }

    private CategoryFilter categoryFilter = null;

    @Override
    public Filter getFilter() {
        // Created on first use, so the snapshot is the list as it was at that moment.
        if (this.categoryFilter == null) {
            this.categoryFilter = new CategoryFilter(this, this.bibleContents);
        }
        return this.categoryFilter;
    }

    public ContentAdapter(Context context, int resource, List<BibleContent> objects, String key, int readMarkerId, int textSize) {
        this.bibleContents = objects;
        this.context = context;
        this.key = key;
        dBservice = new DBservice(context);
        this.readMarkerId = readMarkerId;
        this.textSize = textSize;
    }

    public class HomeImageViewHolder extends RecyclerView.ViewHolder  {

        protected TextView title;
        protected TextView subtitle;
        protected ImageView pin_marker;

        public HomeImageViewHolder(View itemView) {
            super(itemView);

            this.title = itemView.findViewById(R.id.title);
            this.subtitle = itemView.findViewById(R.id.subtitle);
            this.pin_marker = itemView.findViewById(R.id.pin_marker);
            ImageView settings = itemView.findViewById(R.id.settings);
            settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BibleContent bibleContent = filteredContents.get(getAdapterPosition());

                    showPopup(v, bibleContent);
                }
            });


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BibleContent bibleContent = filteredContents.get(getAdapterPosition());

                    // The marker is stored with the index name, version, index and primary key of
                    // the tapped verse.
                    Utils.saveReadMarker(context, bibleContent.getZINDEX_NAME(), bibleContent.getZVERSION(), bibleContent.getIndex(), bibleContent.getZ_PK());

                    // The pin id is read back from the stored marker rather than taken from the
                    // tapped verse. Any failure while reading it is only printed and the pin stays
                    // where it was.
                    JSONObject readMarkerJson = Utils.getReadMarker(context);
                    try {
                        readMarkerId = readMarkerJson.getInt("id");
                        notifyDataSetChanged();
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }

                    // This toast shows even when reading the id back failed.
                    Toast.makeText(context, "Successfully Readmarker added", Toast.LENGTH_SHORT).show();

                }
            });

        }
    }

    @Override
    public HomeImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.content_list_item, viewGroup, false);

        return new HomeImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HomeImageViewHolder holder, int i) {
        BibleContent bibleContent = filteredContents.get(i);

        holder.title.setText(bibleContent.getKey());
        holder.subtitle.setText(bibleContent.getZCONTENT());

        // The size is applied on every bind so that rows recycled after a resize pick up the new
        // value.
        holder.title.setTextSize(textSize);
        holder.subtitle.setTextSize(textSize);

        // Both branches set visibility because views are recycled; without the GONE branch, a
        // reused row would keep an old pin.
        if(bibleContent.getZ_PK() == readMarkerId){
            holder.pin_marker.setVisibility(View.VISIBLE);
        }
        else{
            holder.pin_marker.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return filteredContents.size();
    }

    public void showPopup(View v, final BibleContent bibleContent) {
        PopupMenu popup = new PopupMenu(context, v);
        //Inflating the Popup using xml file
        popup.inflate(R.menu.content_list_menu);

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()){
                    case R.id.bookmark:

                        // Bookmarks are looked up by the verse's Z_PK, so a verse already
                        // bookmarked is not saved again.
                        Bookmark bookmark = dBservice.getBookmark(bibleContent.getZ_PK());

                        if(bookmark == null) {

                            Bookmark newBookmark = new Bookmark();
                            newBookmark.setContent(bibleContent.getZCONTENT());
                            newBookmark.setKey(bibleContent.getKey());
                            newBookmark.setContentId(bibleContent.getZ_PK());
                            dBservice.saveBookMark(newBookmark);
                            Toast.makeText(context, "Successfully Bookmark added", Toast.LENGTH_SHORT).show();

                        }
                        else{
                            Toast.makeText(context, "Bookmark already added", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case R.id.share:

                        // Same share format as bookmarks, with a space before the colon in the
                        // label.
                        Utils.share(context,"ഇന്ന് വചനം : "+bibleContent.getKey()+" " + bibleContent.getZCONTENT() + "- Bible App - Malayalam http://onelink.to/example");

                        break;
                }

                // Returning false leaves the click unconsumed.
                return false;
            }
        });

        popup.show(); //showing popup menu
    }

    /**
     * Stores the new size and rebinds all rows, which is where onBindViewHolder applies it to the
     * title and subtitle.
     */
    public void resize(int textSize){
        this.textSize = textSize;
        notifyDataSetChanged();
    }
}
