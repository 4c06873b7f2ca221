/*
 * Static, process-wide playback state: last seek position, a resume flag, two track identifiers
 * and a loading flag, shared without creating instances.
 */
package com.brimebex.holyquran.helperclasses;

public class MediaPlayerHolderValues {
     public static int lastSeekPosition = 0;
     public static boolean needresumeing = false;
     public static int  trackID = -1;
    public static String parentTrackID = "-1";
    public static boolean _doneloadingmediaplayerenstatnce=false;
}
