package appsource.wapi;

import appsource.util.Util;

import java.awt.Color;
import java.awt.Point;
import java.util.Vector;

// contains the data specific to pinboards that resides in the property list

// val1: imageFilename:string
//       sizing info: imageWidth:int, imageHeight:int
// val2: pboard name:string, scalable flag: boolean
//       hide null pins:boolean, null color:color
//|Pins|
// val3: pin count:int
//        per pin: memberName:string x:int y:int [nextBoard:string]
//|Pin image|
// val4: pin image filename:string
//	       bg color:color
// val5: active color:color, hot spot (x:int,y:int)
//	       pin frames:int
public class PinboardData extends PropertyData
{
    Vector imageList;
    String imageFilename, pbName;
    int imageWidth, imageHeight;
    boolean isStretch, hideNulls;
    Color nullColor;
    int pinCount;
    /**
     * After setFromJapiStrings its length equals pinCount. setDefaults leaves it null, and the pin
     * accessors then return null.
     */
    PinData[] pinData;	
    String pinFilename;
    Color bgColor, actColor;
    Point hotSpot;
    int frameCount;

    public PinboardData()
    {
        super();
        setDefaults();
    }

    public PinboardData(String[] pbData)
    {
        super();
        
        setFromJapiStrings(pbData);
    }

    // accessors

    public String getImageFilename()
    {
        return(imageFilename);
    }

    public int getImageWidth()
    {
        return(imageWidth);
    }

    public int getImageHeight()
    {
        return(imageHeight);
    }

    public String getPbName()
    {
        return(pbName);
    }

    public boolean isStretch()
    {
        return(isStretch);
    }

    public boolean isHideNulls()
    {
        return(hideNulls);
    }

    public Color getNullColor()
    {
        return(nullColor);
    }

    public int getPinCount()
    {
        return(pinCount);
    }

    public PinData[] getPinData()
    {
        return(pinData);
    }

    public String getPinFilename()
    {
        return(pinFilename);
    }

    public Color getBgColor()
    {
        return(bgColor);
    }

    public Color getActColor()
    {
        return(actColor);
    }


    public Point getHotSpot()
    {
        return(hotSpot);
    }

    public int getFrameCount()
    {
        return(frameCount);
    }

               // returns member name, next board to launch,
	       //     x, y location

    public String getPinMember(int index)
    {
        try
        {
            // Out-of-range indexes and a null array are caught alike. new String on a null member
            // name also throws, so that case gives null too.
            return(new String(pinData[index].memberName));
        }
        catch(Exception e)
        {
            return(null);
        }
    }

    public String getPinNextBoard(int index)
    {
        try
        {
            // nextBoard is null for a pin given with only three tokens, so this returns null for
            // it.
            return(new String(pinData[index].nextBoard));
        }
        catch(Exception e)
        {
            return(null);
        }
    }

    public Point getPinLocation(int index)
    {
        try
        {
            return(new Point(pinData[index].x,
			     pinData[index].y));
        }
        catch(Exception e)
        {
            return(null);
        }
    }

    public void setDefaults()
    {
        imageFilename=null;
        imageWidth=0;
        imageHeight=0;
        pbName="";
        isStretch=false;
        hideNulls=false;
        nullColor=Color.white;
        pinCount=0;
        pinData=null;
        pinFilename=null;
        bgColor=Color.white;
        actColor=Color.black;
        hotSpot=new Point(0,0);
        frameCount=0;
    }

    /**
     * Fixed layout: indexes 0-2 hold the image file and size; 3-6 the name, stretch flag,
     * hide-nulls flag and null color; 7 is skipped; 8 holds the pin count. One entry per pin
     * follows, then the pin file, background color, active color, hot-spot x and y, and frame
     * count. With 2 pins the last read is index 16, so the array needs 9 + pinCount + 6 = 17
     * entries. A shorter array throws after the earlier fields have already been set.
     */
    public void setFromJapiStrings(String[] pbData)
    {
        int i=0;

        propStrings=pbData;

        // Resetting first means no field value from an earlier call survives this one.
        setDefaults();

        imageFilename=getNextString(pbData[i++], null);
        imageWidth=getNextInt(pbData[i++], 0);
        imageHeight=getNextInt(pbData[i++], 0);

        pbName=getNextString(pbData[i++], null);
        isStretch=getNextBoolean(pbData[i++], false);
        hideNulls=getNextBoolean(pbData[i++], false);
        nullColor=getNextColor(pbData[i++], Color.white);

        i++; // skipped entry

        pinCount=getNextInt(pbData[i++], 0);

        // A negative pin count makes this allocation throw NegativeArraySizeException.
        pinData=new PinData[pinCount];

        for (int y=0; y<pinCount; y++)
            pinData[y]=new PinData(getNextString(pbData[i++], ""));


        pinFilename=getNextString(pbData[i++], null);
        bgColor=getNextColor(pbData[i++], Color.white);
        actColor=getNextColor(pbData[i++], Color.black);
        hotSpot=new Point(getNextInt(pbData[i++],0),
                          getNextInt(pbData[i++],0));
        frameCount=getNextInt(pbData[i++], 0);

    }

    /**
     * Extends PropertyData so that it can use the same getNext readers on its own tokens. As a
     * non-static inner class, each instance holds a reference to its enclosing PinboardData.
     */
    class PinData extends PropertyData
    {
        int x;
        int y;
        String memberName;
        String nextBoard;


        PinData(String pinString)
        {
            String[] pinData = 
	      Util.parseTokenString(pinString, '\u001e');

            // Needs at least member, x and y; with fewer tokens all four fields stay null or 0.
            // Example: "East", sep, "40", sep, "25" gives a pin at (40, 25) with no next board.
            // Tokens after the fourth are ignored.
            if (pinData.length>2)
            {
                int i=0;

                memberName=getNextString(pinData[i++], null);
                x=getNextInt(pinData[i++], 0);
                y=getNextInt(pinData[i++], 0);

                if (pinData.length>3) nextBoard=getNextString(pinData[i++], null);
            }
            else
            {
                memberName=null;
                x=0;
                y=0;
                nextBoard=null;
            }
        }
    }
}
