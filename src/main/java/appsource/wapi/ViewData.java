/*
 * Caches one view's result set and display state on the client side and fires load, focus and
 * removal events through the owning View. setDataStats sizes a single grid in which the first
 * dimAcross.length rows are across-header rows and the first dimDown.length columns are
 * down-header columns. setDataRow then fills that grid one row at a time and records trimmed raw
 * member names in acrossMembers or downMembers. The lookup methods (isDataCell, isAcrossMember,
 * getMemberAt, getMemberPath) read coordinates against those same arrays. clearAllData and
 * clearResultSet reset fields to empty arrays rather than null, so the length-based lookups keep
 * working before any data arrives.
 */
package appsource.wapi;

import appsource.util.Util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ViewData {

    private View myView;
    private boolean canBackOne;
    private boolean canMemSearch;
    private boolean writeBackSupported;
    private boolean writeBackAllowed;
    /**
     * Marker text for a missing value; isNumericDataCell treats a cell equal to it as non-numeric.
     */
    private String missingText;

    /**
     * -1 until setResultInfo supplies a display type; clearAllData restores -1.
     */
    private int displayType;
    private int displayAcross;
    private int displayDown;

    // pages data
    private int currentPage;
    /**
     * Display form of pageMembers built by setPagesInfo, one entry per page member in the same
     * order.
     */
    private String[] pages;

    // InfoList Info...
    private Hashtable infoItemTable;
    /**
     * Info-list keys in the order setInfoList read them, because the Hashtable itself keeps no
     * order.
     */
    private int[] infoItemKeys;

    // flags that track whether data is loaded
    private boolean dataLoaded;
    private boolean dataLoading;

    // cached data - data rows and cols don't include across and down dims
    private int dataRows, dataCols, totalRows, totalCols;
    /**
     * Sized totalRows by totalCols; holds header display names as well as data values, so data row
     * r sits at grid row r + dimAcross.length.
     */
    private String data[][];
    /**
     * totalRows rows by dimDown.length columns; only rows at or below the across-header rows are
     * filled by setDataRow, and the rows above stay null.
     */
    private String downMembers[][];
    /**
     * dimAcross.length rows by totalCols columns; it holds the trimmed raw member names of the
     * across-header rows.
     */
    private String acrossMembers[][];
    private String[] dimAcross;
    private String[] dimDown;
    private String[] dimPages;
    private String[] pageMembers;

    private String[] dimFilters;
    private String[] dimWareHouse;

    // Traffic Lighting Information
    // Traffic Lighting Definition 1 = row Wise, 2 = col wise 0 = none
    private int tlDef;
    /**
     * Stored exactly as passed to setTrafficLights; tlDef says whether it applies by row or by
     * column.
     */
    private int[][] tlData;

    // CellFormats info
    // key is row,column[start at 0]
    private Hashtable cellFormatsTable;

    // Server Sent stored information
    private int viewHandle; // server handle
    /**
     * Kept by copy, unlike viewHandle, which copy resets.
     */
    private int parentHandle; // parent server handle
    private DatabaseOption[] browserOptions;
    private byte[] formDescription;

    // Custom View Properties
    private Hashtable dispProps;

    private boolean isChanged = false;

    /**
     * Both tables must exist before clearAllData, because clearResultSet calls clear on them. The
     * load flags are set here since clearAllData leaves them alone. dispProps stays null until
     * setOptionStrings first runs.
     */
    public ViewData(View parent) {
        myView = parent;
        infoItemTable = new Hashtable();
        cellFormatsTable = new Hashtable();
        clearAllData();
        dataLoaded = false;
        dataLoading = false;
    }

    /**
     * Resets the server-sent flags and display info, then the result set. Handles, dispProps and
     * the load flags keep their values.
     */
    public void clearAllData() {
        isDispChanged = false;
        isChanged = false;
        canBackOne = false;
        canMemSearch = false;
        writeBackSupported = false;
        writeBackAllowed = false;
        missingText = "";
        displayType = -1;
        displayAcross = -1;
        displayDown = -1;
        formDescription = new byte[0];
        browserOptions = new DatabaseOption[0];
        clearResultSet();
    }

    /**
     * Empty arrays keep getAllDims, isDataCell and the member lookups free of null checks.
     * currentPage -1 marks "no pages", which toString reports.
     */
    public void clearResultSet() {
        infoItemTable.clear();
        cellFormatsTable.clear();
        infoItemKeys = new int[0];
        dimAcross = new String[0];
        dimDown = new String[0];
        dimPages = new String[0];
        dimFilters = new String[0];
        dimWareHouse = new String[0];
        pageMembers = new String[0];
        data = new String[0][0];
        downMembers = new String[0][0];
        acrossMembers = new String[0][0];
        totalCols = totalRows = dataRows = dataCols = 0;
        tlDef = 0;
        tlData = new int[0][0];
        pages = new String[0];
        currentPage = -1;
    }

    /**
     * Builds a new ViewData owned by the given parent, not by this view. Plain fields are assigned
     * directly and arrays and tables go through Util.clone. Browser options are copied one element
     * at a time with DatabaseOption.copy.
     */
    public ViewData copy(View parent) {
        ViewData ret = new ViewData(parent);
        ret.canBackOne = canBackOne;
        ret.canMemSearch = canMemSearch;
        ret.writeBackSupported = writeBackSupported;
        ret.writeBackAllowed = writeBackAllowed;
        ret.displayType = displayType;
        ret.displayAcross = displayAcross;
        ret.displayDown = displayDown;
        ret.currentPage = currentPage;
        ret.dataLoaded = dataLoaded;
        ret.dataLoading = dataLoading;
        ret.dataRows = dataRows;
        ret.dataCols = dataCols;
        ret.totalRows = totalRows;
        ret.totalCols = totalCols;

        // The copy starts without a server handle of its own; only the parent handle carries over.
        ret.viewHandle = 0;
        ret.parentHandle = parentHandle;
        ret.isDispChanged = isDispChanged;
        ret.isChanged = isChanged;

        ret.data = Util.clone(data);
        ret.downMembers = Util.clone(downMembers);
        ret.acrossMembers = Util.clone(acrossMembers);

        ret.dimAcross = Util.clone(dimAcross);
        ret.dimDown = Util.clone(dimDown);
        ret.dimPages = Util.clone(dimPages);
        ret.pageMembers = Util.clone(pageMembers);
        ret.dimFilters = Util.clone(dimFilters);
        ret.dimWareHouse = Util.clone(dimWareHouse);

        ret.tlDef = tlDef;
        ret.tlData = Util.clone(tlData);
        ret.pages = Util.clone(pages);
        ret.formDescription = Util.clone(formDescription);
        ret.infoItemKeys = Util.clone(infoItemKeys);
        ret.missingText = Util.clone(missingText);
        ret.infoItemTable = Util.clone(infoItemTable);
        ret.cellFormatsTable = Util.clone(cellFormatsTable);

        ret.dispProps = Util.clone(dispProps);

        // setBrowserOptions may store null; in that case the copy keeps the empty array its
        // constructor made.
        if (browserOptions != null) {
            ret.browserOptions = new DatabaseOption[browserOptions.length];
            for (int i = 0; i < browserOptions.length; i++) {
                ret.browserOptions[i] = browserOptions[i].copy();
            }
        }

        return ret;
    }

    public View getView() {
        return myView;
    }

    // Data fetching methods
    public boolean isDataLoaded() {
        return dataLoaded;
    }

    /**
     * Only true fires events: VIEW_DATA_LOADED, then VIEW_CHANGED, then the view's clearLastDim.
     * Passing false just lowers the flag.
     */
    public void setDataLoaded(boolean b) {
        dataLoaded = b;
        if (b) {
            myView.sendViewEvent(ViewEvent.VIEW_DATA_LOADED);
            myView.sendViewEvent(ViewEvent.VIEW_CHANGED);
            myView.clearLastDim();
        }
    }

    public boolean isDataLoading() {
        return dataLoading;
    }

    /**
     * Lowers dataLoaded first, and silently, whenever the loading state changes. setDataLoaded
     * leaves dataLoading as it is, so the two flags are managed separately.
     */
    public void setDataLoading(boolean b) {
        setDataLoaded(false);
        dataLoading = b;
        if (b) {
            myView.sendViewEvent(ViewEvent.VIEW_DATA_LOADING);
        }
    }

    /**
     * The event goes out before myView.clear(), so listeners still see the view's contents while
     * handling VIEW_REMOVED.
     */
    public void remove() {
        myView.sendViewEvent(ViewEvent.VIEW_REMOVED);
        myView.clear();
    }

    public void gainFocus() {
        myView.sendViewEvent(ViewEvent.VIEW_GAIN_FOCUS);
    }

    public void lostFocus() {
        myView.sendViewEvent(ViewEvent.VIEW_LOST_FOCUS);
    }

    // View Creation methods
    public int getParentHandle() {
        return parentHandle;
    }

    public void setParentHandle(int p) {
        parentHandle = p;
    }

    public int getViewHandle() {
        return viewHandle;
    }

    public void setViewHandle(int h) {
        viewHandle = h;
    }

    public void setFormDescription(byte[] html) {
        formDescription = html;
    }

    public byte[] getFormDescription() {
        return formDescription;
    }

    /**
     * Returns null both when no properties exist yet and when the key is absent.
     */
    public PropertyDataElement getPropertyDataElement(String key) {
        if (dispProps != null) {
            return (PropertyDataElement) dispProps.get(key);
        } else {
            return null;
        }
    }

    /**
     * Creates the property table lazily. A new PropertyDataElement built from false and the
     * options replaces any entry already under the key.
     */
    public void setOptionStrings(String key, String[] options) {
        if (dispProps == null) {
            dispProps = new Hashtable();
        }
        PropertyDataElement adt = new PropertyDataElement(false, options);
        dispProps.put(key, adt);
    }

    /**
     * Returns an empty array instead of null for a missing table or key, so callers such as
     * toString can iterate directly.
     */
    public String[] getOptionStrings(String key) {
        if (dispProps != null) {
            PropertyDataElement adt = getPropertyDataElement(key);
            if (adt != null) {
                return adt.getDataElements();
            }
        }
        return new String[0];
    }

    /**
     * Clears the dirty flag of one property; it does nothing when the table or the key is absent.
     */
    public void setCleanOptionString(String key) {
        if (dispProps != null) {
            PropertyDataElement adt = getPropertyDataElement(key);
            if (adt != null) {
                adt.setDirtyFlag(false);
            }
        }
    }

    public void setChanged(boolean isChanged) {
        this.isChanged = isChanged;
    }

    /**
     * True if the explicit flag is set or any display property reports dirty; the first dirty
     * entry found ends the scan.
     */
    public boolean isChanged() {
        if (isChanged) {
            return true;
        }
        Vector toStore = new Vector();
        // check for changed elements
        if (dispProps != null) {
            Enumeration propEnum = dispProps.keys();
            while (propEnum.hasMoreElements()) {
                String toSave = (String) propEnum.nextElement();
                PropertyDataElement prop = (PropertyDataElement) dispProps.get(toSave);
                if (prop.isDirty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects the keys of dirty properties in Hashtable enumeration order, not insertion order.
     * Returns an empty array when there are none or when no table exists.
     */
    public String[] getKeysForChangedOptions() {
        Vector toStore = new Vector();
        // check for changed elements
        if (dispProps != null) {
            Enumeration propEnum = dispProps.keys();
            while (propEnum.hasMoreElements()) {
                String toSave = (String) propEnum.nextElement();
                PropertyDataElement prop = (PropertyDataElement) dispProps.get(toSave);
                if (prop.isDirty()) {
                    toStore.addElement(toSave);
                }
            }
            String keysToStore[] = new String[toStore.size()];
            if (toStore.size() > 0) {
                toStore.copyInto(keysToStore);
            }
            return keysToStore;
        } else {
            return new String[0];
        }

    }

    // Data display methods
    public int getDisplayType() {
        return displayType;
    }

    /**
     * Package-private; within this class only clearAllData and copy write it.
     */
    boolean isDispChanged;

    /**
     * The dc argument goes into isChanged, so a new result info can raise or clear the explicit
     * change flag.
     */
    public void setResultInfo(int type, boolean backone, String missing, boolean wbs, boolean wba, int dispA, int dispD, boolean dc, boolean cms) {
        displayType = type;
        canBackOne = backone;
        missingText = missing;
        writeBackSupported = wbs;
        writeBackAllowed = wba;
        displayAcross = dispA;
        displayDown = dispD;
        isChanged = dc;
        canMemSearch = cms;
    }

    /**
     * Each page member string is tab-separated. The tokenizer also returns the tabs as tokens, so
     * the loop takes tokens in pairs: the member is mapped through getMemberDispName and its tab
     * is appended unchanged. For example "A\tB" gives the tokens "A", "\t", "B" and the result
     * disp(A) + "\t" + disp(B).
     */
    public void setPagesInfo(int currentPage, String[] pageMembers) {
        this.currentPage = currentPage;
        this.pageMembers = pageMembers;
        pages = new String[pageMembers.length];
        for (int i = 0; i < this.pageMembers.length; i++) {
            StringBuffer pageSB = new StringBuffer();
            StringTokenizer st = new StringTokenizer(this.pageMembers[i], String.valueOf('\t'),
                    true);
            while (st.hasMoreTokens()) {
                pageSB.append(myView.getMemberDispName(st.nextToken()));
                if (st.hasMoreTokens()) {
                    pageSB.append(st.nextToken());
                }
            }
            pages[i] = pageSB.toString();
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public String[] getPageMembers() {
        return pageMembers;
    }

    public String[] getPages() {
        return pages;
    }

    public String[] getPageDims() {
        return dimPages;
    }

    public String[] getFilters() {
        return dimFilters;
    }

    public String[] getAcross() {
        return dimAcross;
    }

    public String[] getDown() {
        return dimDown;
    }

    public String[] getWarehouse() {
        return dimWareHouse;
    }

    public String[][] getData() {
        return data;
    }

    public String[][] getDownMembers() {
        return downMembers;
    }

    public String[][] getAcrossMembers() {
        return acrossMembers;
    }

    /**
     * Concatenates the dimension lists in the order across, down, pages, filters, warehouse. With
     * lengths 2, 1, 1, 0, 0 the result has 4 entries: across at 0-1, down at 2 and the page
     * dimension at 3.
     */
    public String[] getAllDims() {
        int sz = dimAcross.length + dimDown.length + dimPages.length + dimFilters.length + dimWareHouse.length;
        String[] allDims = new String[sz];
        int index = 0;
        System.arraycopy(dimAcross, 0, allDims, index, dimAcross.length);
        index += dimAcross.length;
        System.arraycopy(dimDown, 0, allDims, index, dimDown.length);
        index += dimDown.length;
        System.arraycopy(dimPages, 0, allDims, index, dimPages.length);
        index += dimPages.length;
        System.arraycopy(dimFilters, 0, allDims, index, dimFilters.length);
        index += dimFilters.length;
        System.arraycopy(dimWareHouse, 0, allDims, index, dimWareHouse.length);
        index += dimWareHouse.length;
        return allDims;
    }

    /**
     * Data cells lie below the across-header rows and right of the down-header columns. Say there
     * are 2 across dims, 1 down dim and 3x4 data, giving a 5x5 grid. Then (2,1) is the first data
     * cell and (1,3) is a header.
     */
    public boolean isDataCell(int row, int col) {
        return row >= dimAcross.length && col >= dimDown.length && row < totalRows && col < totalCols;
    }

    /**
     * A cell counts as numeric only when its text begins with a space and differs from
     * missingText; an empty string fails the first test.
     */
    public boolean isNumericDataCell(int row, int col) {
        if (isDataCell(row, col)) {
            String lstr = data[row][col];
            return (lstr.length() > 0 && lstr.charAt(0) == ' ') && !lstr.equals(missingText);
        }
        return false;
    }

    /**
     * True for headers at the innermost level, nearest the data: the last across-header row, or
     * the last down-header column.
     */
    public boolean isInnerMostMember(int row, int col) {
        if (isAcrossMember(row, col)) {
            return row == dimAcross.length - 1;
        }
        if (isDownMember(row, col)) {
            return col == dimDown.length - 1;
        }
        return false;
    }

    /**
     * downMembers[row].length equals dimDown.length because of how setDataStats allocates it. So
     * corner cells left of the down-header width are excluded. With 2 across dims and 1 down dim,
     * (0,0) is false and (0,1) is true.
     */
    public boolean isAcrossMember(int row, int col) {
        if (row < 0 || col < 0) {
            return false;
        }
        return row < acrossMembers.length && col >= downMembers[row].length && col < acrossMembers[row].length;
    }

    /**
     * True in rows below the across headers and columns within the down-header width; the
     * bottom-left block of the grid.
     */
    public boolean isDownMember(int row, int col) {
        if (row < 0 || col < 0) {
            return false;
        }
        return row < downMembers.length && col < downMembers[row].length && row >= acrossMembers.length;
    }

    /**
     * An across header's row indexes dimAcross and a down header's column indexes dimDown; any
     * other cell gives null.
     */
    public String getDimensionAt(int row, int col) {
        if (isAcrossMember(row, col)) {
            return dimAcross[row];
        } else if (isDownMember(row, col)) {
            return dimDown[col];
        } else {
            return null;
        }
    }

    /**
     * Encodes the header position as "A" plus the row or "D" plus the column, for example across
     * row 1 gives "A1" and down column 0 gives "D0".
     */
    public String getDimRefAt(int row, int col) {
        if (isAcrossMember(row, col)) {
            return "A" + row;
        } else if (isDownMember(row, col)) {
            return "D" + col;
        } else {
            return null;
        }
    }

    /**
     * Header rows are sparse: a member spanning several cells appears only in its first cell and
     * the rest are blank. The lookup walks left along an across row, or up a down column, to the
     * nearest non-blank entry without crossing into the corner block. For example, across cells
     * "Q1", "", "Q2" starting at column 1 make column 2 return "Q1".
     */
    public String getMemberAt(int row, int col) {
        if (row < 0 || col < 0) {
            return null;
        }
        try {
            if (row < acrossMembers.length) {
                if (col >= downMembers[row].length && col < acrossMembers[row].length) {
                    for (int i = col; i >= downMembers[row].length; i--) {
                        if (acrossMembers[row][i].trim().length() > 0) {
                            return acrossMembers[row][i];
                        }
                    }
                }
            } else {
                // Uses row 0's width because every downMembers row has dimDown.length columns.
                if (col < downMembers[0].length && row >= acrossMembers.length && row < downMembers.length) {
                    for (int i = row; i >= acrossMembers.length; i--) {
                        if (downMembers[i][col].trim().length() > 0) {
                            return downMembers[i][col];
                        }
                    }
                }
            }
        } catch (Exception e) {
            // ignored, treated as no member
        }
        return null;
    }

    /**
     * Returns the members from the outermost level down to the cell's own level. For an across
     * header the rows above are read in the same column; for a down header the columns to the left
     * are read in the same row. Because getMemberAt scans for spanning members, a cell at across
     * row 1, column 3 yields {getMemberAt(0,3), member at (1,3)}.
     */
    public String[] getMemberPath(int inrow, int incol) {
        String lmem = getMemberAt(inrow, incol);
        if (lmem == null) {
            return null;
        }
        int row = inrow;
        int col = incol;
        String lpaths[] = null;
        if (row < acrossMembers.length) {
            lpaths = new String[row + 1];
            lpaths[row] = lmem;
            while (--row >= 0) {
                lpaths[row] = getMemberAt(row, col);
            }
        } else {
            lpaths = new String[col + 1];
            lpaths[col] = lmem;
            while (--col >= 0) {
                lpaths[col] = getMemberAt(row, col);
            }
        }
        return lpaths;
    }

    public int getDataRowCount() {
        return dataRows;
    }

    public int getDataColCount() {
        return dataCols;
    }

    public int getTotalRowCount() {
        return totalRows;
    }

    public int getTotalColCount() {
        return totalCols;
    }

    public int[] getInfoItemKeys() {
        return infoItemKeys;
    }

    /**
     * The key is boxed to match the Integer keys stored by setInfoList; an absent key gives an
     * empty array.
     */
    public String[] getInfoItem(int item) {
        String ret[] = (String[]) infoItemTable.get(new Integer(item));
        return (ret != null) ? ret : new String[0];
    }

    /**
     * Writes each key on its own line followed by its values indented four spaces, in infoItemKeys
     * order. For example key 3 with {"x","y"} becomes "3\n    x\n    y\n".
     */
    public String infoListToString() {
        StringBuffer sb = new StringBuffer();
        int keys[] = getInfoItemKeys();
        for (int i = 0; i < keys.length; i++) {
            sb.append(keys[i]).append("\n");
            String[] ii = getInfoItem(keys[i]);
            for (int j = 0; j < ii.length; j++) {
                sb.append("    ").append(ii[j]).append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * The input is flat: a key, a count, then that many values, repeated. For example
     * {"7","2","a","b","9","0"} yields 7 -> {a,b} and 9 -> {}, with keys {7,9}. The keys buffer
     * uses the input length as an upper bound, since each item takes at least two entries. On a
     * parse error or truncated input, items parsed so far stay in the table and infoItemKeys keeps
     * its old value. The table is not cleared here.
     */
    public void setInfoList(String[] infoListData) {
        int index = 0;
        int itemCount = 0;
        int[] keys = new int[infoListData.length];
        try {
            while (index < infoListData.length) {
                Integer itemKey = new Integer(infoListData[index++]);
                int itemLength = Integer.parseInt(infoListData[index++]);
                String itemValues[] = new String[itemLength];
                for (int i = 0; i < itemLength; i++) {
                    itemValues[i] = infoListData[index++];
                }
                infoItemTable.put(itemKey, itemValues);
                keys[itemCount++] = itemKey.intValue();
            }
            infoItemKeys = new int[itemCount];
            System.arraycopy(keys, 0, infoItemKeys, 0, itemCount);
        } catch (Exception e) {
            System.err.println("ERROR: InfoList Parse Exception");
        }
    }

    /**
     * Each across dimension adds a header row and each down dimension adds a header column. For
     * example 3x4 data with 2 across and 1 down gives a 5x5 grid. The arrays are allocated fresh,
     * dropping old cells, so this must run before setDataRow; cells stay null until their row is
     * set.
     */
    public void setDataStats(int dR, int dC, String[] dimA, String[] dimD, String[] dimP, String[] dimF, String[] dimW) {
        dataRows = dR;
        dataCols = dC;
        totalRows = dataRows + dimA.length;
        totalCols = dataCols + dimD.length;
        dimAcross = dimA;
        dimDown = dimD;
        dimPages = dimP;
        dimFilters = dimF;
        dimWareHouse = dimW;
        data = new String[totalRows][totalCols];
        downMembers = new String[totalRows][dimD.length];
        acrossMembers = new String[dimA.length][totalCols];
    }

    /**
     * Header rows put every field's display name into data and its trimmed raw name into
     * acrossMembers; the first dimDown.length of these are corner positions. Other rows treat the
     * first dimDown.length fields the same way for downMembers and copy the remaining values
     * unchanged.
     */
    public void setDataRow(int row, String[] f) {
        if (row < dimAcross.length) {
            for (int i = 0; i < f.length; i++) {
                data[row][i] = myView.getMemberDispName(f[i]);
                acrossMembers[row][i] = f[i].trim();
            }
        } else {
            for (int i = 0; i < dimDown.length; i++) {
                data[row][i] = myView.getMemberDispName(f[i]);
                downMembers[row][i] = f[i].trim();
            }
            for (int i = dimDown.length; i < f.length; i++) {
                data[row][i] = f[i];
            }
        }
    }

    // Traffic Lighting Data
    public int[][] getTrafficLights() {
        return tlData;
    }

    public boolean isTrafficLighting() {
        return tlDef != 0;
    }

    public boolean isRowTL() {
        return tlDef == 1;
    }

    /**
     * Sets tlDef to 1 for rows or 2 for columns; only clearResultSet returns it to 0.
     */
    public void setTrafficLights(boolean rowTL, int[][] data) {
        tlDef = rowTL ? 1 : 2;
        tlData = data;
    }

    /**
     * Each input row starts with a grid row number, followed by one format per column from column
     * 0. Zeros are skipped, since a lookup miss already yields 0. For example {4, 0, 12} stores
     * only key "4,1" with value 12. Earlier formats are discarded first.
     */
    public void setCellFormats(int[][] data) {
        cellFormatsTable.clear();
        for (int row = 0; row < data.length; row++) {
            for (int col = 1; col < data[row].length; col++) {
                if (data[row][col] != 0) {
                    cellFormatsTable.put(String.valueOf(data[row][0]).concat(",").concat(String.valueOf(col - 1)),
                            new Integer(data[row][col]));
                }
            }
        }
    }

    /**
     * Builds the same "row,col" key as setCellFormats; cells with no stored format return 0.
     */
    public int getCellFormats(int row, int col) {
        Integer cf = (Integer) cellFormatsTable.get(String.valueOf(row).concat(",").concat(String.valueOf(col)));
        if (cf == null) {
            return 0;
        }
        return cf.intValue();
    }

    // Misc (other) Data
    public void setBrowserOptions(DatabaseOption[] options) {
        browserOptions = options;
    }

    public DatabaseOption[] getBrowserOptions() {
        return browserOptions;
    }

    public boolean getCanBackOne() {
        return canBackOne;
    }

    public boolean getCanMemberSearch() {
        return canMemSearch;
    }

    public void setCanBackOne(boolean c) {
        canBackOne = c;
    }

    public String getMissingText() {
        return missingText;
    }

    public void setMissingText(String mT) {
        missingText = mT;
    }

    public boolean isWriteBackSupported() {
        return writeBackSupported;
    }

    public void setWriteBackSupported(boolean writeBackSupported) {
        this.writeBackSupported = writeBackSupported;
    }

    public boolean isWriteBackAllowed() {
        return writeBackAllowed;
    }

    public void setWriteBackAllowed(boolean writeBackAllowed) {
        this.writeBackAllowed = writeBackAllowed;
    }

    /**
     * Appends the label, then either ": (Null)" or "[n]" followed by each element prefixed by sep,
     * then a newline. For example "Down", {"Region"}, ", " gives "Down[1], Region\n".
     */
    private StringBuffer fmtSL(StringBuffer sb, String label, String[] sl, String sep) {
        int i;
        sb.append(label);
        if (sl == null) {
            sb.append(": (Null)\n");
        } else {
            sb.append('[').append(sl.length).append(']');
            for (i = 0; i < sl.length; i++) {
                sb.append(sep).append(sl[i]);
            }
            sb.append('\n');
        }
        return sb;
    }

    /**
     * Dumps the full state for debugging; it reads myView.getName(), so the owning view must be
     * set.
     */
    public String toString() {
        String sep = ", ";
        String nl = "\n";
        String indent = "   ";

        StringBuffer sB = new StringBuffer("\n----- ViewData -----\n\n");

        sB.append(getClass().getName()).append("@").append(Integer.toHexString(hashCode())).append(nl);

        sB.append("View: ").append(myView.getName()).append(sep);
        sB.append("Handle: ").append(viewHandle).append(sep).append("Parent H: ").append(parentHandle).append(nl);
        sB.append("DispType: ").append(displayType).append("   (").append(displayAcross).append(sep).append(displayDown).append(")\n");
        sB.append("Data Loading: ").append(dataLoading).append(sep).append("Data Loaded: ").append(dataLoaded).append(sep);
        sB.append("Writeback Support: ").append(writeBackSupported).append(sep).append("Allowed: ").append(writeBackAllowed).append(nl);
        sB.append("Missing text: ").append(missingText).append(sep).append("Backone: ").append(canBackOne).append(nl).append(nl);
        sB.append("Rows: ").append(totalRows).append(sep).append("Columns: ").append(totalCols).append(sep);
        sB.append("Data Rows: ").append(dataRows).append(sep).append("Data Columns: ").append(dataCols).append(nl);

        fmtSL(sB, "Across", dimAcross, sep);
        fmtSL(sB, "Down", dimDown, sep);
        fmtSL(sB, "Pages", dimPages, sep);
        fmtSL(sB, "Filters", dimFilters, sep);
        fmtSL(sB, "Warehouse", dimWareHouse, sep);

        sB.append(nl);
        sB.append("Data:");
        if (data == null) {
            sB.append(" (Null)\n");
        } else {
            sB.append(nl);
            for (int r = 0; r < data.length; r++) {
                for (int c = 0; c < data[r].length; c++) {
                    sB.append(data[r][c]).append(sep);
                }
                sB.append(nl);
            }
            sB.append(nl);
        }

        if (tlDef == 0) {
            sB.append("No Traffic Lighting\n");
        } else {
            if (tlDef == 1) {
                sB.append("Traffic Lighting on Rows\n");
            } else if (tlDef == 2) {
                sB.append("Traffic Lighting on Cols\n");
            }
            for (int r = 0; r < tlData.length; r++) {
                for (int c = 0; c < tlData[r].length; c++) {
                    sB.append(tlData[r][c]).append(sep);
                }
                sB.append(nl);
            }
            sB.append(nl);
        }

        if (currentPage < 0) {
            sB.append("No Pages");
        } else {
            // fmtSL appends the count after this label, so the output reads like "Pages [2] of
            // [5], ...".
            fmtSL(sB, "Pages [" + currentPage + "] of ", pages, sep);
        }

        sB.append(nl);

        sB.append("Browser Options:");
        if (browserOptions == null) {
            sB.append(" (Null)\n");
        } else {
            sB.append(nl);
            for (int i = 0; i < browserOptions.length; i++) {
                sB.append(browserOptions[i]).append(nl);
            }
        }

        sB.append("Info List:\n").append(infoListToString());

        sB.append(nl);
        // Only these fixed property keys are printed; any other keys in dispProps do not appear in
        // the dump.
        fmtSL(sB, "ChartProps", getOptionStrings("ChartProps"), nl);
        sB.append(nl);
        fmtSL(sB, "ChartColors", getOptionStrings("ChartColors"), nl);
        sB.append(nl);
        fmtSL(sB, "SpreadSheetProps", getOptionStrings("SpreadSheetProps"), nl);
        sB.append(nl);
        fmtSL(sB, "PinboardProps", getOptionStrings("PinboardProps"), nl);
        sB.append(nl);
        fmtSL(sB, "ViewScreen", getOptionStrings("ViewScreen"), nl);
        sB.append(nl);
        fmtSL(sB, "ViewNote", getOptionStrings("ViewNote"), nl);
        sB.append(nl);
        fmtSL(sB, "DbNote", getOptionStrings("DbNote"), nl);
        sB.append(nl);

        sB.append("CellFormats: ").append(cellFormatsTable.toString());
        sB.append(nl);

        return sB.toString();
    }

}
