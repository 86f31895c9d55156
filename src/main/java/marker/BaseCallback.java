package marker;

import app.common.c_2;

/**
 * Declares no members of its own; it only joins the c_2 type.
 */
public interface BaseCallback extends c_2 {
}
