package com.talderel.www.uHomeHaierGoodAir.base;

import android.support.v4.app.Fragment;

/**
 * Base of the home tabs' fragments (a support-v4 Fragment, so that child fragment managers work).
 */
public class BaseFragment extends Fragment {
}
