package appsource.wapplet.dialog;

/**
 * The group properties dialog. Nothing opens it; Wired sets IS_SHOWCASE from the OEM name,
 * so the class holds that flag alone.
 */
public class GroupPropDlg
{
    /** True for the ShowCase OEM variant. */
    public static boolean IS_SHOWCASE = false;
}
