/*
 * Holds shared keys, directory and file names, tool and color indices, default stroke sizes, and
 * recording-mode numbers as static members, so callers compare against names instead of bare
 * literals. The file holds no logic and no instances.
 */
package com.calsazo.livemeeting.sdk;

public class Constants
{
    public static final String PAPER_WIDTH ="paper_width";
    public static final String PAPER_HEIGHT = "paper_height";
    public static final String BG_LAYER = "BG_LAYER";
    public static final String DRAWING_LAYER = "DRAWING_LAYER";
    public static final String PIC_LAYER = "PIC_LAYER";

    /**
     * Unlike most members here, these two are not final, so any code can reassign them at runtime.
     * Readers then see the last stored value rather than 1080 by 1920.
     */
    public static float STANDARD_WIDTH = 1080.0f;
    public static float STANDARD_HEIGHT = 1920.0f;

    /**
     * As a compile-time constant, this value is inlined into any class that reads it. Changing it
     * means recompiling those classes too.
     */
    public static final boolean LOG = false;
    public static final String TEMP_ROOT = "tempRoot";
    public static final String TEMP_WB_DIR = "tempWB";
    public static final String TEMP_WB_PNG_DIR = "tempWBPNG";
    public static final int REQUEST_CODE_TAKE_PHOTO = 666;

    /**
     * Each of the six tool ids from 0 to 5 is distinct, so one int field can hold the selected
     * tool.
     */
    public static final int CHINESE_PEN= 2;
    public static final int INK_PEN = 0;
    public static final int ROUND_PEN= 3;
    public static final int MARKER_PEN= 4;
    public static final int PENCIL = 1;
    public static final int ERASER = 5;
    /* common color */
    public static final int androidOriange=0xFFFF6600;
    public static final int androidTomato=0xFFF69679;
    public static final int androidGrassGreen=0xFF007236;
    public static final int androidLimeGreen=0xFF00904A;
    public static final int androidMidnightBlue=0xFF002157;
    public static final int androidPurple=0xFF92278F;
    public static final int androidDrakPink=0xFFEC008C;
    public static final int androidBrightYellow=0xFFFFBD2D;
    public static final int androidDashColor=0xFFD7D7D7;
    public static final int androidSeaBlue=0xFF0B70BA;
    public static final int androidBrown=0xFF603913;
    public static final int androidLightGray=0xFF959595;

    /* ppt color */
    public static final int androidPCTBlue=0xFF0071BC;
    public static final int androidPCTRed=0xFFEA1C24;
    public static final int androidPCTGreen=0xFF008F45;
    public static final int androidPCTYellow=0xFFFFBC11;
    public static final int androidPCTOrange=0xFFFD8000;

    public static final String MP4 = ".mp4";
    public static final String MP4_SUFFIX_NAME = "bisheng.mp4";
    public static final String SCREENSHOT_SUFFIX_NAME = "screenshot.png";
    public static final String SNAPSHOT_SUFFIX = ".png";
    public static final String SCREENSHOTS = "ScreenShots";
    public static final String VIDEO_DIR = "Video";
    public static final String RECORDER_TEMP_VIDEO = "recorderVideo";
    public static final String TEMP_VIDEO = "tempVideo";


    public static final String SENDER = "0";
    public static final String ROLE = "role";
    public static final String APPTYPE = "appType";
    public static final int APPTYPE_PAD = 0;
    public static final int APPTYPE_PHONE = 1;
    /**
     * The eraser default of 32 is over five times the 6 used for pens.
     */
    public static final float DEFAULT_STROKE_WIDTH = 6f;
    public static final float DEFAULT_STROKE_WIDTH_ERASER = 32f;
    public static final int LASERPEN_DRAW_ICON = 0;
    /**
     * Thickness slots run 0, 1, 2 for thin, mid and thick, in order of the value rather than the
     * declaration order. POS_CLEAR is -1, so it never collides with a valid slot.
     */
    public static final int POS_THIN = 0;
    public static final int POS_THICK = 2;
    public static final int POS_MID = 1;
    public static final int POS_CLEAR = -1;
    /**
     * Color slots 0 to 4 share the range of the thickness slots, so a slot number means nothing
     * without knowing which list it indexes.
     */
    public static final int POS_BLACK = 0;
    public static final int POS_RED = 1;
    public static final int POS_BLUE = 2;
    public static final int POS_GREEN = 3;
    public static final int POS_YELLOW = 4;
    // 全屏ppt显示
    public static final int IMG_MODE = 0;
    public static final int PDF_MODE = 1;
    public static final int ERROR_LOAD_PDF=0; //加载PDF错误
    public static final int ERROR_LOAD_PDF_NUM=1;
    public static final int ERASER_COLOR = 0xFFF7F7F7;
    public static final float ERASER_COLOR_20 = 1f;

    public static final int MAX_USER= 1;

    // 白板录制 参数
    public static final int FINISH_WARN_SECONDS= 120;
    /**
     * This is one day in milliseconds: 1000*60*60*24 = 86,400,000. That product is computed in int
     * arithmetic before the cast, and it fits within the int range.
     */
    public static final long AUDIO_TIME_TOTAL=(long)(1000*60*60*24);//音频时间段
    public static final int AUDIO_REC= 2;
    public static final int AUDIO_PLAY= 3;
    /**
     * The recording and playback mode ids are all distinct: 0, 1, 2, 3, 4, 5, 7 and 8.
     */
    public static final int WB_REC= 0;
    public static final int WB_PLAY= 1;
    public static final int WB_REC2= 4;
    public static final int WB_PLAY2= 5;
    public static final int LOCAL_REC = 7;
    public static final int STUDNET_LIVE = 8;
}
