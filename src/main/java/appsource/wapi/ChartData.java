package appsource.wapi;

import appsource.util.Util;
import appsource.util.ViewLabel;

import java.awt.Color;
import java.awt.Font;
import java.net.URL;

/**
 * Data structures and access for the description of a chart.<br>
 * The axis access methods take an axis ordinal
 * ({@link #Y}, {@link #X} or {@link #Y2}).<br>
 */
public class ChartData
	extends PropertyData {
	// --- Axis identification ----------------------------------------------
	/** Ordinal for main Y axis. */
	public final static int Y = 1;
	/** Ordinal for X axis. */
	public final static int X = 2;
	/** Ordinal for secondary Y axis. */
	public final static int Y2 = 3;

	// --- Chart types ------------------------------------------------------
	public final static int  CT_Bar = 1, CT_Line = 2, CT_Pie = 3, CT_Quad = 4;
	public final static int  CT_Area = 5, CT_Gantt = 6, CT_Multi = 7, CT_Marks = 8;
	public final static int  CT_Cube = 9;
	public final static int  CT_Doughnut = 10, CT_Pyramid = 11, CT_Spline = 12;
	public final static int  CT_CurveArea = 13, CT_Pareto = 14, CT_Surface = 15;
	public final static int  CT_Step = 16, CT_Bubble = 17, CT_Contour = 18;
	public final static int  CT_Polar = 19, CT_HorzBar = 20, CT_Default = 21;

	/** Doughnut and pyramid charts behave like pie charts. */
	public static boolean isPieLike (int type) {
		return type == CT_Pie || type == CT_Doughnut || type == CT_Pyramid;
	}

	/** Current chart type, see {@link #CT_Bar} .. {@link #CT_Default} */
	protected int  chartType;
	/**
	 * Stays null here; only the shown setters and readers work on the other fields.
	 */
	protected String[] chartProps = null;
	/** Header section, also contains font data. */
	public ViewLabel  headerLabel;
	/** Footer. */
	public ViewLabel  footerLabel;
	/** Y axis title (left), also contains font data. */
	public ViewLabel  leftLabel;
	/** Secondary Y axis (right) title, also contains font data. */
	public ViewLabel  rightLabel;
	/** Apply to bar, area or line charts: 0=no, 1=yes, 2=stacked up to 100%? */
	protected int  stacked;
	/** Apply to bar or area charts: all bars or curves next to each other? */
	protected boolean  cluster,
	/** Apply to the charts treated so far: 3D plot? */
	             chart3D;
	/** Default colors, used when there are not enough value colors. */
	public Color[] defColors;
	/** Application provided colors. */
	public Color[] valueColors;
	/** Background colors of the chart and of the plotting area. */
	public Color backColor, plotAreaColor;
	/** Series legend label. */
	public ViewLabel  serLegLabel;
	/**
	 * Series legend location in the lower two bits,
	 * the bit 8 set means the series legend is visible.
	 */
	protected int serLegLoc;
	/** Series legend background color. */
	public Color serLegBGColor;
	/** Legend label. */
	public ViewLabel  legendLabel;
	/** Legend location in the lower two bits, the bit 8 set means the legend is visible. */
	protected int legendLoc;
	/** Legend background color. */
	public Color legendBGColor;
	/**
	 * Member name for the X axis of {@link #CT_Quad} charts.
	 * Cf. {@link #quadXMemPos}.
	 */
	public String  quadXMem,
	/**
	 * Member name for the Y axis of {@link #CT_Quad} charts.
	 * Cf. {@link #quadYMemPos}.
	 */
	             quadYMem;
	/** Array position of {@link #quadXMem}, -1 if not set. */
	public int quadXMemPos,
	/** Array position of {@link #quadYMem}, -1 if not set. */
	           quadYMemPos;
	/** Name of chart background image. */
	public String  backImageFile;
	/**
	 * Read from the property strings after the image file name; set to 0 by the defaults.
	 */
	public int backImageStyle;
	/** URL of chart background image. */
	public URL backImageURL;
	/** Axis data for the axis in index position 1. */
	protected AxisData yAxis,
	/** Axis data for the axis in index position 2. */
	                   xAxis,
	/** Axis data for the axis in index position 3. */
	                   y2Axis;
	/** Subclass for storing the series specific charting information. */
	protected SeriesData[] seriesData;
	/** Number of tightly scrolled groups in a gantt chart. */
	protected int scrollGroupCount;
	/** Time unit of the X axis for a gantt chart. */
	public int ganttTimeUnit;

	/** Empty and default constructor. */
	public ChartData () {
		setDefaults();
	}

	/**
	 * Return a representative color list.
	 * Filled when there are not enough application defined colors.
	 */
	public Color[] getDefColorList () {
		// Built fresh on each call, so valueColors and defColors never share one array and
		// changing one leaves the other alone.
		final Color[] DEFAULT_FILL_COLORS = new Color[17];
		DEFAULT_FILL_COLORS[0] =  new Color(255,255,0);
		DEFAULT_FILL_COLORS[1] =  new Color(204,0,0);
		DEFAULT_FILL_COLORS[2] =  new Color(0,255,0);
		DEFAULT_FILL_COLORS[3] =  new Color(255,0,255);
		DEFAULT_FILL_COLORS[4] =  new Color(153,0,153);
		DEFAULT_FILL_COLORS[5] =  new Color(0,178,235);
		DEFAULT_FILL_COLORS[6] =  new Color(0,0,128);
		DEFAULT_FILL_COLORS[7] =  new Color(125,198,34);
		DEFAULT_FILL_COLORS[8] =  new Color(255,204,0);
		DEFAULT_FILL_COLORS[9] =  new Color(0,0,255);
		DEFAULT_FILL_COLORS[10] =  new Color(233,231,101);
		DEFAULT_FILL_COLORS[11] =  new Color(191,191,191);
		DEFAULT_FILL_COLORS[12] =  new Color(168,164,0);
		DEFAULT_FILL_COLORS[13] =  new Color(169,131,79);
		DEFAULT_FILL_COLORS[14] =  new Color(82,132,19);
		DEFAULT_FILL_COLORS[15] =  new Color(255,249,157);
		DEFAULT_FILL_COLORS[16] =  new Color(255,102,0);
		return DEFAULT_FILL_COLORS;
	}

	/** Reset all items to their defaults. */
	public void setDefaults () {
		chartType = CT_Bar;
		headerLabel=new ViewLabel(null,Color.yellow,"Helvetica",Font.PLAIN,12,0);
		footerLabel=new ViewLabel(null,Color.white,"Helvetica",Font.PLAIN,10,0);
		leftLabel=new ViewLabel(null,Color.white,"Helvetica",Font.PLAIN,10,90);
		rightLabel=new ViewLabel(null,Color.white,"Helvetica",Font.PLAIN,10,270);
		stacked = 0;  cluster = false;  chart3D = false;
		backColor = new Color(64,64,128);
		plotAreaColor = new Color(0,0,255);
		// Both legends share one label object, so a font change on one shows on the other.
		serLegLabel = legendLabel =
			new ViewLabel("",Color.white,"Helvetica",Font.PLAIN,10,0);
		// 10 is binary 1010: visible (bit 8) at location 2; 11 gives the legend location 3, also
		// visible.
		serLegLoc=10;
		serLegBGColor = new Color(64,64,128);
		legendLoc=11;
		legendBGColor = new Color(64,64,128);
		quadXMemPos = -1;  quadXMem = "";
		quadYMemPos = -1;  quadYMem = "";
		backImageFile = "";
		backImageStyle = 0;  backImageURL = null;
		xAxis = new AxisData ();
		yAxis = new AxisData ();
		y2Axis = new AxisData ();
		valueColors = getDefColorList ();
		defColors = getDefColorList ();
		// At least one series always exists, so getSeries can fall back to index 0.
		seriesData = new SeriesData [1];
		seriesData [0] = new SeriesData ();
		ganttTimeUnit = 1;
		scrollGroupCount = 0;
	}

	public int getChartType () {
		return chartType;
	}

	public void setStacked100 (boolean on) {
		stacked = on ? 2 : 0;
	}

	public boolean isStacked () {
		return stacked != 0;
	}

	public boolean isStacked100 () {
		return stacked == 2;
	}

	public boolean isCluster () {
		return cluster;
	}

	/** Test whether the chart is plotted in 3D. */
	public boolean is3D () {
		return chart3D;
	}

	public boolean isHoriz () {
		return chartType == CT_HorzBar;
	}

	/** Test whether the series legend is visible. */
	public boolean isSerLegVisible () {
		return (serLegLoc & 8) != 0;
	}

	/** Series legend location, the lower two bits of the stored value. */
	public int getSerLegLoc () {
		return serLegLoc & 3;
	}

	/** Test whether the legend is visible. */
	public boolean isLegendVisible () {
		return (legendLoc & 8) != 0;
	}

	/** Legend location, the lower two bits of the stored value. */
	public int getLegendLoc () {
		return legendLoc & 3;
	}

	/** Return the member name of the X axis for {@link #CT_Quad} charts. */
	public String getQuadXMem () {
		return quadXMem;
	}

	/** Return the member name of the Y axis for {@link #CT_Quad} charts. */
	public String getQuadYMem () {
		return quadYMem;
	}

	/** Test whether the chart has a background image. */
	public boolean isBackImaged () {
		return backImageURL != null;
	}

	/** Return the time unit of the X axis for a gantt chart. */
	public int getGanttTimeUnit () {
		return ganttTimeUnit;
	}

	public int getScrollGroupCount () {
		return scrollGroupCount;
	}

	// --- Setting -----------------------------------------------------------
	/** Read the chart description from the japi strings. */
	public void setFromJapiStrings (PropertyDataElement pde) {
		super.setFromJapiStrings (pde);
		// Items are read in a fixed order; adding, removing or reordering a read shifts every
		// later field.
		String[] items = pde.getDataElements ();
		// A short item list throws on the first missing index; the exception is swallowed, so the
		// fields read so far keep their new values and the rest keep their old ones.
		try {
			int pos = 0;
			chartType = getNextInt (items [pos++], chartType);
			headerLabel.setTitle (items [pos++]);
			headerLabel.setFontFromJapi (items [pos++]);
			footerLabel.setTitle (items [pos++]);
			footerLabel.setFontFromJapi (items [pos++]);
			leftLabel.setTitle (items [pos++]);
			leftLabel.setFontFromJapi (items [pos++]);
			rightLabel.setTitle (items [pos++]);
			rightLabel.setFontFromJapi (items [pos++]);
			stacked = getNextInt (items [pos++], stacked);
			cluster = getNextBoolean (items [pos++], cluster);
			chart3D = getNextBoolean (items [pos++], chart3D);
			backColor=getNextColor(items[pos++],backColor);
			plotAreaColor=getNextColor(items[pos++],plotAreaColor);
			serLegLabel.setFontFromJapi(items[pos++]);
			serLegLoc=getNextInt(items[pos++], serLegLoc);
			serLegBGColor=getNextColor(items[pos++],serLegBGColor);
			// The legend shares the series legend label again after it was read, and no separate
			// legend font is read.
			legendLabel = serLegLabel;
			legendLoc=getNextInt(items[pos++], legendLoc);
			legendBGColor=getNextColor(items[pos++],legendBGColor);
			// The positions are stored before the reads so setQuadXMem and setQuadYMem can write a
			// changed member back to the same item slot.
			quadXMemPos = pos;
			quadXMem = getNextString (items [pos++], quadXMem);
			quadYMemPos = pos;
			quadYMem = getNextString (items [pos++], quadYMem);
			backImageFile = getNextString (items [pos++], backImageFile);
			backImageStyle = getNextInt (items [pos++], backImageStyle);
			yAxis = new AxisData (getNextString (items [pos++], ""));
			xAxis = new AxisData (getNextString (items [pos++], ""));
			y2Axis = new AxisData (getNextString (items [pos++], ""));
			// A count of 0 or a bad count keeps the previous colors; each color takes one item, so
			// a wrong count misaligns the series items that follow. A list that ends before the
			// counted items keeps the previous colors or series as well.
			int colCount = getNextInt (items [pos++], 0);
			if (colCount > 0) {
				Color[] colors = new Color [colCount];
				for (int ii = 0;  ii < colCount;  ii ++)
					colors [ii] = getNextColor (items [pos++], Color.yellow);
				valueColors = colors;
			}
			int seriesCount = getNextInt (items [pos++], 0);
			// With no series sent the previous series array, at least one entry, stays in place.
			if (seriesCount > 0) {
				SeriesData[] series = new SeriesData [seriesCount];
				for (int ii = 0;  ii < seriesCount;  ii ++)
					series [ii] = new SeriesData (getNextString (items [pos++], ""));
				seriesData = series;
			}
			scrollGroupCount = getNextInt (items [pos++], scrollGroupCount);
		} catch (Exception E) {}
	}

	/** Set a new quad X member . */
	public void setQuadXMem (String mem)  {
		quadXMem = mem;
		// A negative position means the strings were never read, so there is no item to write
		// back.
		if (quadXMemPos < 0)
			return;
		element.setItem (quadXMemPos, quadXMem);
	}

	/** Set a new quad Y member . */
	public void setQuadYMem (String mem)  {
		quadYMem = mem;
		if (quadYMemPos < 0)
			return;
		element.setItem (quadYMemPos, quadYMem);
	}

	/** Change the gantt time unit after a chart update. */
	public void setGanttTimeUnit (int timeUnit) {
		ganttTimeUnit = timeUnit;
	}

	/**
	 * Return an index defined color or a representative default color.
	 * Negative indices are treated as their positive counterparts.
	 */
	public Color getValueColors (int value) {
		// Example: with 17 default colors and 3 value colors, -20 becomes 20 and maps to
		// defColors[3].
		if (value < 0)
			value = -value;
		if (value < valueColors.length)
			return valueColors [value];
		return defColors [value % defColors.length];
	}

	// --- Series data access -----------------------------------------------
	/** Return the number of series. */
	public int getSeriesCount () {
		return seriesData.length;
	}

	/** Test whether the specified series is set to be the right axis. */
	public boolean isSeriesAxisY2 (int series) {
		return getSeries (series).isAxisY2;
	}

	/** Test whether the text of the specified series values shall be displayed. */
	public boolean isSeriesShowValues (int series) {
		return getSeries (series).showValues;
	}

	/** Test whether the specified series has to be displayed. */
	public boolean isSeriesVisible (int series) {
		return getSeries (series).visible;
	}

	/** Test whether the specified series has a border. */
	public boolean isSeriesBorder (int series) {
		return getSeries (series).isBorder;
	}

	/** Color of the border of the specified series. */
	public Color getSeriesBorderColor (int series) {
		return getSeries (series).borderColor;
	}

	/** Line style of the specified series. */
	public int getSeriesLineStyle (int series) {
		return getSeries (series).lineStyle;
	}

	/** Line width of the specified series. */
	public int getSeriesLineWidth (int series) {
		return getSeries (series).lineWidth;
	}

	/** Symbol style of the specified series. */
	public int getSeriesMarkerStyle (int series) {
		return getSeries (series).markerStyle;
	}

	/** Size of marker style of the specified series. */
	public int getSeriesMarkerSize (int series) {
		return getSeries (series).markerSize;
	}

	/** Bar shape of a bar chart series. */
	public int getSeriesBarType (int series) {
		return getSeries (series).shape;
	}

	/** Return any type (applicable for {@link #CT_Multi} charts) of the specified series */
	public int getSeriesType (int series) {
		// Only multi charts use a per-series type; every other chart reports its own type for all
		// series.
		return chartType == CT_Multi ?
						getSeries (series).seriesType : chartType;
	}

	/** Return the color of a series. */
	public Color getSeriesColor (int series) {
		// Negative indices are mirrored like getValueColors; an index past the series list takes a
		// default color.
		if (series < 0)
			series = -series;
		if (series < seriesData.length)
			return getSeries (series).color;
		return defColors [series % defColors.length];
	}

	/**
	 * Any index out of range silently returns the first series instead of throwing.
	 */
	private SeriesData getSeries (int series) {
		SeriesData sd;
		try {
			sd = seriesData [series];
		} catch (Exception E_unused) {
			sd = seriesData [0];
		}
		return sd;
	}

	// --- class SeriesData -------------------------------------------------
	/** Data over a series of charted data. A series is a trace of values. */
	class SeriesData {
		int seriesType;
		/** Show values on chart? */
		boolean showValues;
		/** For marks mode - point style used on data points */
		int markerStyle;
		/** For marks mode - point size used on data points */
		int markerSize;
		/** color of this series. */
		Color color;
		/** Color of the border. */
		Color  borderColor;
		/** Apply to bar, area or line charts: is there a border around the data? */
		boolean isBorder;
		/** Line style (line charts only). */
		int lineStyle;
		/** Apply to line charts: the width of the line in pixels */
		int lineWidth;
		/** Use the secondary Y axis for this series? */
		boolean isAxisY2;
		/** Show or hide this series in the chart. */
		boolean visible;
		/** Shape to draw this series' points in. */
		int shape;

		public SeriesData () {
			seriesType = CT_Bar;
			showValues = false;
			markerStyle = 2;  markerSize = 4;
			color = Color.yellow;
			borderColor = Color.black;
			isBorder = true;
			lineStyle = 0;  lineWidth = 1;
			isAxisY2 = false;
			visible = true;
			shape = 0;
		}

		public SeriesData (String encoded) {
			this ();
			// Series fields are separated by the group separator character inside a single outer
			// item.
			String[] items = Util.parseTokenChar (encoded, '\u001d');
			setFromJapiStrings (items);
		}

		public void setFromJapiStrings (String[] items) {
			try {
				int pos = 0;
				// A short list stops at the first missing item, leaving the constructor defaults
				// for the rest.
				color = getNextColor (items [pos++], color);
				visible = getNextBoolean (items [pos++], visible);
				seriesType = getNextInt (items [pos++], seriesType);
				showValues = getNextBoolean (items [pos++], showValues);
				markerSize = getNextInt (items [pos++], markerSize);
				markerStyle = getNextInt (items [pos++], markerStyle);
				isBorder = getNextBoolean (items [pos++], isBorder);
				borderColor = getNextColor (items [pos++], borderColor);
				lineWidth = getNextInt (items [pos++], lineWidth);
				lineStyle = getNextInt (items [pos++], lineStyle);
				isAxisY2 = getNextBoolean (items [pos++], isAxisY2);
				shape = getNextInt (items [pos++], shape);
			} catch (Exception E_unused) {}
		}
	}

	// --- Axis access ------------------------------------------------------
	/** Test whether the specified axis in this chart is visible. */
	public boolean isAxisVisible (int axisNo) {
		return getAxis (axisNo).visible;
	}

	/** Test whether the specified axis is automatically managed. */
	public boolean isAxisAuto (int axisNo) {
		return getAxis (axisNo).autoAxis;
	}

	/** Minimum value of the specified axis, ignored if {@link #isAxisAuto}. */
	public double getAxisMin (int axisNo) {
		return getAxis (axisNo).min;
	}

	/** Maximum value of this specified axis, ignored if {@link #isAxisAuto}. */
	public double getAxisMax (int axisNo) {
		return getAxis (axisNo).max;
	}

	/** Step value of this specified axis, ignored if {@link #isAxisAuto}. */
	public double getAxisStep (int axisNo) {
		return getAxis (axisNo).step;
	}

	/** Scaling of the values on the specified axis. */
	public double getAxisScaleUnit (int axisNo) {
		return getAxis (axisNo).scaleUnit;
	}

	/** Number of decimals to display for the values of an axis. */
	public int getAxisDecimals (int axisNo) {
		return getAxis (axisNo).decimals;
	}

	/** Return the label (text and font) of an axis. */
	public ViewLabel getAxisLabel (int axisNo) {
		return getAxis (axisNo).label;
	}

	/** Return the format of the values displayed on an axis. */
	public int getAxisFormat (int axisNo) {
		return getAxis (axisNo).format;
	}

	/** Does the specified axis have staggered labels? */
	public boolean isAxisStaggered (int axisNo) {
		return getAxis (axisNo).isStaggered;
	}

	/** Test whether an axis data shall be displayed with grid lines. */
	public boolean isAxisGrid (int axisNo) {
		return getAxis (axisNo).isGrid;
	}

	/** Width of the grid lines for an axis. */
	public int getAxisGridWidth (int axisNo) {
		return getAxis (axisNo).gridWidth;
	}

	/** Style of the grid lines for an axis. */
	public int getAxisGridStyle (int axisNo) {
		return getAxis (axisNo).gridStyle;
	}

	/** Grid line color of this specified axis. */
	public Color getAxisGridColor (int axisNo) {
		return getAxis (axisNo).gridColor;
	}

	// --- Axis access - private --------------------------------------------
	private AxisData getAxis (int axisNo) {
		// Any ordinal other than Y or X, including invalid ones, selects the secondary Y axis.
		if (axisNo == Y)
			return yAxis;
		if (axisNo == X)
			return xAxis;
		return y2Axis;
	}

	// --- class AxisData ---------------------------------------------------
	/** Class to hold all axes data. */
	class AxisData {
		/** The axis is visible */
		boolean  visible;
		/** flag to hide text */
		boolean  hideText;
		/** true - enable auto pick min,max and step */
		boolean  autoAxis;
		/** Axis range, step and scaling unit. */
		double   max, min, step, scaleUnit;
		/** number of decimals to use for numbers on axis. */
		int      decimals;
		/** draw staggered axis text? */
		boolean  isStaggered;
		/** draw grid lines for this data? */
		boolean  isGrid;
		/** grid line style and width */
		int      gridStyle, gridWidth;
		/** color of grid line */
		Color    gridColor;
		/** format of the values */
		int      format;
		/** text and font */
		ViewLabel  label;
		/** alternate colors on this axis */
		boolean  interlaced;
		/** what sort of tick mark */
		int      tickMark;

		public AxisData () {
			visible = true;
			autoAxis = true;
			max = min = 0;
			step = 0;
			decimals = 2;
			scaleUnit = 1;
			isStaggered = false;
			isGrid = false;
			gridWidth = 1;  gridStyle = 0;
			gridColor = Color.black;
			format = 1;
			label = new ViewLabel ("ON", Color.white, "Helvetica",
										Font.PLAIN, 10, 0);
			interlaced = false;
			tickMark = 3;
			hideText = false;
		}

		/**
		 * Constructor to create AxisData from a string sent by the server.
		 * Takes data as a string from database and parses it into the axis members.<br>
		 *
		 * @param inString Group separator ('\u001d') separated parameters description.
		 */
		public AxisData (String inString) {
			this ();
			String[] items = Util.parseTokenChar (inString, '\u001d');
			setFromJapiStrings (items);
		}

		public void setFromJapiStrings (String[] items) {
			try {
				int pos = 0;
				visible = getNextBoolean (items [pos++], visible);
				min = getNextDouble (items [pos++], min);
				max = getNextDouble (items [pos++], max);
				step = getNextDouble (items [pos++], step);
				isStaggered = getNextBoolean (items [pos++], isStaggered);
				// The angle is read before the font items but applied after them, so the font
				// setters cannot overwrite it.
				int angle = getNextInt (items [pos++], this.label.getFontAngle ());
				scaleUnit = getNextDouble (items [pos++], scaleUnit);
				decimals = getNextInt (items [pos++], decimals);
				format = getNextInt (items [pos++], format);
				label.setFontName (items [pos++]);
				label.setColor (getNextColor (items [pos++], label.getColor ()));
				label.setFontStyle (getNextInt (items [pos++], label.getFontStyle ()));
				label.setFontSizeFromJapi (getNextInt (items [pos++], label.getFontSize ()));
				label.setFontAngle (angle);
				interlaced = getNextBoolean (items [pos++], interlaced);
				tickMark = getNextInt (items [pos++], tickMark);
				isGrid = getNextBoolean (items [pos++], isGrid);
				gridWidth = getNextInt (items [pos++], gridWidth);
				gridStyle = getNextInt (items [pos++], gridStyle);
				gridColor = getNextColor (items [pos++], gridColor);
				hideText = getNextBoolean (items [pos++], hideText);
				// The auto flag is optional at the end of the list.
				if (pos < items.length)
					autoAxis = getNextBoolean (items [pos++], autoAxis);
				else {
					// no auto axis flag sent: set automatic axis values if
					// step, min and max are without information
					autoAxis = (step == 0) && (min == max) && (min == step);
					// also set the minimum step etc. values that are displayed initially
					if (autoAxis) {
						max = 100;  min = 0;  step = 10;
					}
				}
			} catch (Exception E_unused) {}
		}
	}
}
