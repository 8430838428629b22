/*
 * Holds three permission flags, view, set and control, as boxed Booleans tagged with @JsonKey
 * names equal to the fields; each starts as null, so unboxing an unset flag throws
 * NullPointerException.
 */
package com.galdarix.uhome.account.model.geamodel;

import com.galdarix.library.json.annotation.JsonKey;

public class GEAAuthInfo {

    @JsonKey(name="view")
    private Boolean view;

    @JsonKey(name="set")
    private Boolean set;

    @JsonKey(name="control")
    private Boolean control;

    public Boolean getView() {
        return view;
    }

    public void setView(Boolean view) {
        this.view = view;
    }

    public Boolean getSet() {
        return set;
    }

    public void setSet(Boolean set) {
        this.set = set;
    }

    public Boolean getControl() {
        return control;
    }

    public void setControl(Boolean control) {
        this.control = control;
    }
}
