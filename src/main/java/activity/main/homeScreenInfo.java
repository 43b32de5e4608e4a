/*
 * Integer codes 0 to 8 that label UI states and pages, such as loading, connection state, input
 * source, home page and music page.
 */
package activity.main;

public class homeScreenInfo{
    public static final int UI_Loading = 0;
    public static final int UI_AllPage = 1;
    public static final int UI_ConnectState = 2;
    public static final int UI_ConnectERROR = 3;
    public static final int UI_InputSource = 4;
    public static final int UI_HomePage = 5;
    public static final int UI_MusicPage = 6;
    public static final int UI_Encryption = 7;
    public static final int UI_Floder = 8;
}
