/*
 * Declares an empty abstract class; it adds no fields or methods.
 */
package zyxd.ycm.live.utils;

public abstract class AbstractUtilsMarker {
}
