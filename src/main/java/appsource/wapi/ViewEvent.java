package appsource.wapi;

public class ViewEvent {

    public static final int VIEW_DATA_LOADED = 1;   /* Data has been loaded   */
    public static final int VIEW_DATA_LOADING = 2;  /* Data is loading  */
    public static final int VIEW_CHANGED = 3;       /* The underlying presentation has changed */
    public static final int VIEW_GAIN_FOCUS = 4;    /* View has gained the focus */
    public static final int VIEW_LOST_FOCUS = 5;    /* View has lost the focus  */
    public static final int VIEW_REMOVED = 6;       /* The underlying presentation has been removed */

    /**
     * Bounds of the id range, used to check that an id is one of the constants above.
     */
    public static final int IO_FIRST = VIEW_DATA_LOADED;
    public static final int IO_LAST = VIEW_REMOVED;
    Object source;
    int id;

    /**
     * No check is made that evt lies between IO_FIRST and IO_LAST.
     */
    public ViewEvent(Object src, int evt) {
        source = src;
        id = evt;
    }

    public Object getSource() {
        return source;
    }

    public int getId(){
        return id;
    }

    public String toString(){
        return "VIEW EVENT ID:"+id;
    }
}
