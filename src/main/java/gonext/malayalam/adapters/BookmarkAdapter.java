/*
 * Lists saved bookmarks in a RecyclerView, with the key as title and the content as subtitle. Each
 * row's settings icon opens a popup to delete or share the bookmark. A delete removes the row
 * through DBservice and also from the list passed to the constructor. The adapter keeps that list
 * by reference, so the caller's list loses the item too.
 */
package gonext.malayalam.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gonext.malayalam.R;
import gonext.malayalam.db.Bookmark;
import gonext.malayalam.db.DBservice;
import gonext.malayalam.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.HomeImageViewHolder> {
    private Context context = null;
    /**
     * The constructor replaces this with the caller's list, and later removals change that same
     * list.
     */
    private List<Bookmark> bookmarks = new ArrayList<Bookmark>();
    private DBservice dBservice = null;

    public BookmarkAdapter(Context context, int resource, List<Bookmark> objects) {
        this.bookmarks = objects;
        this.context = context;
        dBservice = new DBservice(context);
    }

    public class HomeImageViewHolder extends RecyclerView.ViewHolder  {

        protected TextView title;
        protected TextView subtitle;

        public HomeImageViewHolder(View itemView) {
            super(itemView);

            this.title = itemView.findViewById(R.id.title);
            this.subtitle = itemView.findViewById(R.id.subtitle);
            ImageView settings = itemView.findViewById(R.id.settings);

            settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time so it follows earlier deletes. It is read
                    // twice, once for the lookup and once for pos.
                    Bookmark bookmark = bookmarks.get(getAdapterPosition());
                    showPopup(v, bookmark, getAdapterPosition());
                }
            });

        }
    }

    @Override
    public HomeImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bookmark_list_item, viewGroup, false);

        return new HomeImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HomeImageViewHolder holder, int i) {
        Bookmark bookmark = bookmarks.get(i);
        holder.title.setText(bookmark.getKey());

        holder.subtitle.setText(bookmark.getContent());

    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    /**
     * pos is captured when the menu opens, so it must still point at the same bookmark when Delete
     * is chosen.
     */
    public void showPopup(View v, final Bookmark bookmark,final int pos) {
        PopupMenu popup = new PopupMenu(context, v);
        //Inflating the Popup using xml file
        popup.inflate(R.menu.bookmar_list_menu);

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                switch (item.getItemId()){
                    case R.id.delete:

                        if(bookmark != null){

                            dBservice.deleteBookmark(bookmark);
                            // Removes the item by index after the database delete; for example,
                            // deleting index 2 of 5 leaves 4 items, with the old index 3 now at 2.
                            bookmarks.remove(pos);
                            // A full refresh rebinds every row so the shifted rows show their new
                            // items.
                            notifyDataSetChanged();
                        }


                        break;
                    case R.id.share:

                       // The shared text is a Malayalam label, then the key, a space, the content
                       // and an app link.
                       Utils.share(context,"ഇന്ന് വചനം: "+bookmark.getKey()+" " + bookmark.getContent()+ "- Bible App - Malayalam http://onelink.to/example" );

                        break;
                }

                // Returning false leaves the click unconsumed.
                return false;
            }
        });

        popup.show(); //showing popup menu
    }
}
