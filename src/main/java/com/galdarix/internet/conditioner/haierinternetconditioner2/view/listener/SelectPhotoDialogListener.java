/*
 * Reports the position chosen in a selection dialog as an int.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener;

public interface SelectPhotoDialogListener {
	void onSelectChanged(int position);
}
