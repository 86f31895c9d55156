package zyxd.ycm.live.data;

/**
 * What the home page asks of its top-index (filter tab) data.
 */
public interface HomeTopIndexDataImpl {

    /** Whether the age filter is shown on the home screen. */
    boolean showScreenAge();
}
