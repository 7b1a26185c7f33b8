/*
 * Mutable bookmark row that DBservice fills from the KEY, CONTENT and CONTENT_ID columns;
 * contentId is the only field that getBookmark and deleteBookmark match on.
 */
package gonext.malayalam.db;

public class Bookmark {
    private String key = null;
    private String content = null;
    private int contentId = 0;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }
}
