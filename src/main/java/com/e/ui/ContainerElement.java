/*
 * Abstract base for the layout-container elements that adds nothing to NinePatchSkin beyond the
 * shared constructor.
 */
package com.e.ui;

import android.content.Context;

import mm.sms.purchasesdk.e.d;

public abstract class ContainerElement extends NinePatchSkin {
	public ContainerElement(d config, Context context) {
		super(config, context);
	}
}
