/*
 * Holds one verse row as read by DBservice, fixed at construction. getKey joins name, ZINDEX and
 * ZVERSION into the row label: name X, index 1, version 3 gives "X 1:3".
 */
package gonext.malayalam.db;

public class BibleContent {
    private int Z_PK = 0;
    private String ZINDEX_NAME = null;
    private int ZINDEX = 0;
    private int ZVERSION = 0;
    private String ZCONTENT = null;

    public BibleContent(int Z_PK, String ZINDEX_NAME, int ZINDEX, int ZVERSION, String ZCONTENT) {
        this.Z_PK = Z_PK;
        this.ZINDEX_NAME = ZINDEX_NAME;
        this.ZINDEX = ZINDEX;
        this.ZVERSION = ZVERSION;
        this.ZCONTENT = ZCONTENT;
    }

    public int getZ_PK() {
        return Z_PK;
    }

    public String getZINDEX_NAME() {
        return ZINDEX_NAME;
    }

    public int getIndex() {
        return ZINDEX;
    }

    public int getZVERSION() {
        return ZVERSION;
    }

    public String getZCONTENT() {
        return ZCONTENT;
    }

    public String getKey() {
        return ZINDEX_NAME + " " + ZINDEX + ":" + ZVERSION;
    }
}
