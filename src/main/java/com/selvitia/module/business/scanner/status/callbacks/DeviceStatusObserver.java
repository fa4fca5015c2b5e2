/*
 * Receives one device's availability result together with its position.
 */
package com.selvitia.module.business.scanner.status.callbacks;

import com.selvitia.module.business.models.VolutionDevice;

public interface DeviceStatusObserver {

    void updateListItem(VolutionDevice device, int position, boolean deviceAvailable);

}
