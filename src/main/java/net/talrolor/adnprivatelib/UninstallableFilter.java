/*
 * Supplies the include_uninstallable query parameter as an IQueryParameter, with one constant for
 * each setting.
 */
package net.talrolor.adnprivatelib;

import com.alwaysallthetime.adnlib.IQueryParameter;

public enum UninstallableFilter implements IQueryParameter {

    EXCLUDE_UNINSTALLABLE("include_uninstallable", false),
    INCLUDE_UNINSTALLABLE("include_uninstallable", true);

    private String paramKey;
    private String paramValue;

    UninstallableFilter(String paramKey, boolean value) {
        this.paramKey = paramKey;
        // The flag becomes "1" or "0", so EXCLUDE_UNINSTALLABLE sends include_uninstallable=0.
        this.paramValue = value ? "1" : "0";
    }

    @Override
    public final String getName() {
        return paramKey;
    }

    @Override
    public final String getValue() {
        return paramValue;
    }
}
