package appsource.wapi;

/**
 * Description of an entry in the hierarchical database option tree.<br>
 */

public class DatabaseOption {
	/** Indicates that this item is a toggle item. */
	public static int motToggle = 0;

	/** Indicates that this item is a menu item only which will contain toggles below it. */
	public static int motHolder = 1;

	/** Indicates that this item is a dialog item, no checking taking allowed */
	public static int motDialog = 2;

	/** Indicates that this item is just a blank item in the menu. */
	public static int motBlank = 3;

	/**
	 * The name is stored without leading blanks and without its first ampersand; the blank count
	 * becomes the level.
	 */
	String  name, textTag;
	boolean checked, enabled, visible, needDim;
	int level, flags, tag, type;

	/** Constructor using initialization; the need dim flag is always set. */
	public DatabaseOption (String name, int tag,
		String selModeID, int flags, int type,
		boolean needDim, boolean checked, boolean enabled,
		boolean visible) {
		setName (name);
		this.tag = tag;
		textTag = selModeID;
		this.flags = flags;
		this.type = type;
		// The needDim argument is ignored, so copy always yields true as well.
		this.needDim = true;
		this.checked = checked;
		this.enabled = enabled;
		this.visible = visible;
	}

	/** Return a copy of this option. */
	public DatabaseOption copy () {
		DatabaseOption ret = new DatabaseOption (name, tag, textTag, flags, type,
			   needDim, checked, enabled, visible);
		// The stored name is already stripped, so the copy takes this option's name and level
		// as they are rather than those setName derives from it again.
		ret.name = name;
		ret.level = level;
		return ret;
	}

	/** get name of this DB option */
	public String getName () {
		return name;
	}

	/** Set name of this opt. */
	public void setName (String str) {
		// A null or empty name gives an empty name at level 0.
		if (str == null  ||  str.length () < 1) {
			name = "";
			level = 0;
		}
		else {
			String	out;
			// Only spaces count toward the level; tabs and other whitespace are kept in the name.
			int offset = 0, i;
			//Count heading white spaces to get semantic level
			while (offset < str.length ()  &&  str.charAt (offset) == ' ')
				offset ++;
			level = offset;
			// strip heading blanks and the first & (accelerator key)
			out = str.substring(offset);
			// Only the first ampersand is removed, e.g. "  &File" gives level 2 and name "File"; a
			// trailing "A&" gives "A".
			i = out.indexOf('&');
			if (i >= 0) {
				str = out;
				out = str.substring (0,i);
				if (++i < str.length ())
					out = out + str.substring (i);
			}
			name = out;
		}
	}

	/** Return whether this option is checked or not */
	public boolean isChecked () {
		return checked;
	}

	/** Set whether this opt is checked or not. */
	public void setChecked (boolean onOff) {
		checked = onOff;
	}

	/** true=enabled, false=disabled */
	public boolean isEnabled () {
		return enabled;
	}

	/** Set whether the opt is enabled or not. */
	public void setEnabled (boolean onOff) {
		enabled = onOff;
	}

	/** Is the opt shown at all? */
	public boolean isVisible () {
		return visible;
	}

	/** Set whether this opt is visible at all. */
	public void setVisible (boolean onOff) {
		visible = onOff;
	}

	/** Get the level of heading blanks, i.e. semantic level */
	public int getLevel () {
		return level;
	}

	/**
	 * Returns the index number tag belonging to this item. Not to be confused
	 * with the text tag belonging to this object.
	 */
	public int getTag () {
		return tag;
	}

	/** Return type */
	public int getType () {
		return type;
	}

	/** Return the flags. */
	public int getFlags () {
		return flags;
	}

	/** Set flags */
	public void setFlags (int flags) {
		this.flags = flags;
	}

	/**
	 * Returns the name tag belonging to this item. The name tag tells other pieces of code
	 * what/which database function this holds, so one name can be shown while
	 * different text tags lead to different code paths for an entry.
	 */
	public String getTextTag () {
		return textTag;
	}

	/** Returns the text ID of this item, the same as the text tag. */
	public String getSelModeID () {
		return textTag;
	}

	/**
	 * This tells us whether this opt is for selection. It says this if the text ID tag is
	 * not "N" (see {@link #getSelModeID}).
	 */
	public boolean isSelectionMode () {
		// Throws if the text tag is null; any tag other than exactly "N", including the empty
		// string, means selection mode.
		return ! textTag.equals ("N");
	}

	public String toString () {
		StringBuffer out = new StringBuffer ("DB Opt: " + getName ());
		out.append (", tag: ").append (tag).append (", text tag: ").append (textTag);
		out.append (", flags: ").append (flags).append (", type: ").append (type);
		out.append (", need dim: ").append (needDim);
		out.append (", ck: ").append (checked).append (", en: ").append (enabled);
		out.append (", vis: ").append (visible);
		out.append (", level: ").append (level);
		return out.toString ();
	}

}
