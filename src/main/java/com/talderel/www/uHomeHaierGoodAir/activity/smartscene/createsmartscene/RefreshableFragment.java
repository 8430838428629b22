package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene;

/**
 * A wizard page that rereads what earlier pages set each time it is shown again.
 */
public interface RefreshableFragment {

    void refresh();
}
