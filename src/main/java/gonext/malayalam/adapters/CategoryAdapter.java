/*
 * Shows Bible categories as "name (chapters)" rows that can be narrowed by a text query; tapping a
 * row asks the hosting CategoryActivity to load that category's contents. Rows are read only from
 * filteredCategories, which starts empty and is filled only by the filter's publishResults.
 * Nothing appears until getFilter().filter() has run at least once, and an empty query shows every
 * category. The filter copies the full list on the first getFilter call.
 */
package gonext.malayalam.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gonext.malayalam.CategoryActivity;
import gonext.malayalam.R;
import gonext.malayalam.db.BibleCategory;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.HomeImageViewHolder> implements Filterable {
    private Context context = null;
    private List<BibleCategory> bibleCategories = new ArrayList<BibleCategory>();
    /**
     * Backs getItemCount, binding and tap lookup; every position in this adapter refers to this
     * list.
     */
    private List<BibleCategory> filteredCategories = new ArrayList<BibleCategory>();
    private CategoryActivity categoryActivity = null;

    public CategoryAdapter(Context context, int resource, List<BibleCategory> objects) {
        // The context must be a CategoryActivity, or this cast throws ClassCastException.
        this.categoryActivity = (CategoryActivity) context;
        this.bibleCategories = objects;
        this.context = context;
    }

    static private class CategoryFilter extends Filter {
        private final CategoryAdapter adapter;
        private final List<BibleCategory> originalList;
        private List<BibleCategory> filteredList;

        private CategoryFilter(CategoryAdapter adapter, List<BibleCategory> originalList) {
            super();
            this.adapter = adapter;
            // A copy taken once, so later changes to the adapter's list are not seen by the
            // filter.
            this.originalList = new ArrayList<>(originalList);
            this.filteredList = new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Filter runs this on a worker thread; a fresh list each call keeps the earlier
            // results untouched.
            filteredList = new ArrayList<>();
            FilterResults results = new FilterResults();

            // The query is trimmed only after this length check, so an all-space query trims to ""
            // and matches every item through contains.
            if (constraint.length() == 0) {
                filteredList.addAll(originalList);
            } else {
                final String filterPattern = constraint.toString().toLowerCase().trim();

                for (final BibleCategory bibleCategory : originalList) {
                    // Matching uses the same text the row displays, so the count matches too; for
                    // example "gen" matches "Genesis (50)" and "50" matches it as well.
                    String name = bibleCategory.getzName() +" (" + bibleCategory.getzTotalChapters() + ")";
                    if (name.toLowerCase().contains(filterPattern)) {
                        filteredList.add(bibleCategory);
                    }
                }
            }
            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread and replaces the displayed rows with the new result before
            // refreshing.
            adapter.filteredCategories.clear();
            adapter.filteredCategories.addAll((ArrayList<BibleCategory>) results.values);
            adapter.notifyDataSetChanged();
        }
    }

    private CategoryFilter categoryFilter = null;

    @Override
    public Filter getFilter() {
        if (this.categoryFilter == null) {
            this.categoryFilter = new CategoryFilter(this, this.bibleCategories);
        }
        return this.categoryFilter;
    }

    public class HomeImageViewHolder extends RecyclerView.ViewHolder  {

        protected TextView name;

        public HomeImageViewHolder(View itemView) {
            super(itemView);

            this.name = itemView.findViewById(R.id.name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position indexes the filtered list, so the category opened is the one
                    // shown in the tapped row.
                    int pos = getAdapterPosition();
                    BibleCategory bibleCategory = filteredCategories.get(pos);

                    categoryActivity.getContents(bibleCategory.getzName());
                }
            });

        }
    }

    @Override
    public HomeImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_list_item, viewGroup, false);

        return new HomeImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(HomeImageViewHolder holder, int i) {
        BibleCategory bibleCategory = filteredCategories.get(i);

        // This must stay in the same format as the filter's text so a search matches what the user
        // sees.
        holder.name.setText(bibleCategory.getzName() + " (" + bibleCategory.getzTotalChapters() + ")");

    }

    @Override
    public int getItemCount() {
        return filteredCategories.size();
    }
}
