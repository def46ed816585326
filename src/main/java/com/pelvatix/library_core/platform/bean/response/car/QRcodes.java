package com.pelvatix.library_core.platform.bean.response.car;

import com.pelvatix.library_core.platform.bean.base.BaseRes;

/**
 * Text of a vehicle's share QR code.
 */
public class QRcodes extends BaseRes<String> {
}
