/*
 * Holds one book row read by DBservice: its name and chapter total, set once and only read
 * afterwards, shown in the list as e.g. "name (50)".
 */
package gonext.malayalam.db;

public class BibleCategory {
    private String zName = null;
    private int zTotalChapters = 0;

    public BibleCategory(String zName, int zTotalChapters) {
        this.zName = zName;
        this.zTotalChapters = zTotalChapters;
    }

    public String getzName() {
        return zName;
    }

    public int getzTotalChapters() {
        return zTotalChapters;
    }
}
