// Stands in for XXPermissions' (com.hjq.permissions) OnPermission, which no registry serves.
package com.hjq.permissions;

import java.util.List;

/** The answer to a permission request, on the main thread. */
public interface OnPermission {
    /** Some or all ({@code isAll}) of the asked permissions are granted. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Some permissions are denied; {@code quick} when one of them is denied for good. */
    void noPermission(List<String> denied, boolean quick);
}
